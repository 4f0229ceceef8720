/*
 * Shows cash message rows in a vertical pull-to-refresh list with a load-more footer. initViews
 * fills the cashInfos list with three generated rows, passes it to a new adapter and switches the
 * multi-state view to content. initListeners takes the list's footer and registers this fragment
 * for refresh and load-more. Both callbacks need footerView to be set by initListeners first. They
 * only change the footer and refresh indicator and reset them after 3000 ms, and onDestroyView
 * drops pending refresh callbacks.
 */
package com.elrazo.bonanza.view.home.fragment.message.cash

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.MessageCashResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.home.adapter.MessageCashAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_message.*

class CashFragment : LazyLoadFragment<CashContract.View, CashPresenter>(), OnLoadMoreListener, OnRefreshListener,
        CashContract.View{

    private var footerView: LoadMoreFooterView? = null
    private val cashInfos = arrayListOf<MessageCashResponse.MessageCashInfo>()
    private var cashAdapter: MessageCashAdapter? = null
    private val refreshHandler = Handler(Looper.getMainLooper())

    override fun createPresenter(): CashPresenter? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_message
    }

    // Shows the loading footer only when it is gone or errored and the adapter holds more than 10
    // rows; with the three rows from loadData the footer keeps its state. In every case the footer
    // returns to GONE 3000 ms later.
    override fun onLoadMore() {
        if (footerView!!.isGoneOrError()) {
            if (cashAdapter!!.itemCount > 10) {
                footerView!!.status = LoadMoreFooterView.Status.LOADING
            }
        }
        Handler().postDelayed({
            footerView!!.status = LoadMoreFooterView.Status.GONE
        }, 3000)
    }

    override fun onRefresh() {
        footerView!!.status = LoadMoreFooterView.Status.GONE
        // Posted on refreshHandler so that onDestroyView can remove it before mRV's view is torn
        // down.
        refreshHandler.postDelayed({
            mRV.setRefreshing(false)
        }, 3000)
    }

    @SuppressLint("WrongConstant")
    private fun loadData() {
        cashInfos.clear()
        // Builds three rows; the amount strings come from templates, so i=2 gives "10002元" and
        // "9982元".
        for (i in 0..2) {
            var info = MessageCashResponse.MessageCashInfo("提现通知", "09-10  10:01:03", "1000${i}元", "998${i}元", "已到账")
            cashInfos.add(info)
        }
        //线性布局
        val manager = LinearLayoutManager(activity)
        mRV.layoutManager = manager
        manager.orientation = LinearLayoutManager.VERTICAL //设置为纵向滑动
        cashAdapter = MessageCashAdapter()
        cashAdapter!!.setNewData(cashInfos)
        mRV.iAdapter = cashAdapter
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
