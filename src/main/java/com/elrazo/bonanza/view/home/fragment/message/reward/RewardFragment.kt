/*
 * Shows reward message rows in a vertical pull-to-refresh list with a load-more footer. initViews
 * fills rewardInfos with three generated rows, passes them to a new adapter and switches the
 * multi-state view to content. initListeners stores the list's footer and registers this fragment
 * for refresh and load-more. The callbacks dereference footerView, so initListeners must run
 * before them. Neither callback fetches data: each changes the footer or refresh indicator and
 * resets it after 3000 ms, and onDestroyView removes the pending refresh callbacks.
 */
package com.elrazo.bonanza.view.home.fragment.message.reward

import android.annotation.SuppressLint
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.MessageRewardResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.home.adapter.MessageRewardAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_message.*

class RewardFragment : LazyLoadFragment<RewardContract.View, RewardPresenter>(), OnLoadMoreListener, OnRefreshListener,
        RewardContract.View{

    private var footerView: LoadMoreFooterView? = null
    private val rewardInfos = arrayListOf<MessageRewardResponse.MessageRewardInfo>()
    private var rewardAdapter: MessageRewardAdapter? = null
    private val refreshHandler = Handler()

    override fun createPresenter(): RewardPresenter? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_message
    }

    // The loading status is set only when the footer is gone or errored and there are more than 10
    // rows, so with the three rows from loadData it never appears. The footer is set to GONE 3000
    // ms later either way.
    override fun onLoadMore() {
        if (footerView!!.isGoneOrError()) {
            if (rewardAdapter!!.itemCount > 10) {
                footerView!!.status = LoadMoreFooterView.Status.LOADING
            }
        }
        Handler().postDelayed({
            footerView!!.status = LoadMoreFooterView.Status.GONE
        }, 3000)
    }

    override fun onRefresh() {
        footerView!!.status = LoadMoreFooterView.Status.GONE
        // Uses refreshHandler rather than a new Handler so that onDestroyView can cancel this
        // callback.
        refreshHandler.postDelayed({
            mRV.setRefreshing(false)
        }, 3000)
    }

    @SuppressLint("WrongConstant")
    private fun loadData() {
        rewardInfos.clear()
        for (i in 0..2) {
            // The first row (i=0) gets one label and rows 1 and 2 get the other.
            var sign = if (i==0) "商户达标" else "交易达成"
            // The last field appends the index to a fixed digit string, so i=2 yields
            // "1234567892".
            var info = MessageRewardResponse.MessageRewardInfo("奖励到账", "09-10  10:01:03", "100.00元", sign,"123456789$i")
            rewardInfos.add(info)
        }
        //线性布局
        val manager = LinearLayoutManager(activity)
        mRV.layoutManager = manager
        manager.orientation = LinearLayoutManager.VERTICAL //设置为纵向滑动
        rewardAdapter = MessageRewardAdapter()
        rewardAdapter!!.setNewData(rewardInfos)
        mRV.iAdapter = rewardAdapter
    }

    override fun initViews() {
        super.initViews()
        loadData()
        MultiStateUtils.toContent(mMSV)
    }

    override fun initListeners() {
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun onDestroyView() {
        refreshHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
