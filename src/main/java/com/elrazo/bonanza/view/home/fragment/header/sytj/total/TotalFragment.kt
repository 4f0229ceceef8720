/*
 * Shows a vertical list of two fixed SytjInfo rows built in memory, with refresh and load-more
 * handled by the fragment itself. initViews fills the list through loadData, then switches mMSV to
 * its content state. initListeners caches the footer and registers both listeners. No data is
 * requested: the callbacks only change footer and spinner state on 3000 ms timers.
 */
package com.elrazo.bonanza.view.home.fragment.header.sytj.total

import android.annotation.SuppressLint
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.SytjResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.home.adapter.SytjAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_message.*

class TotalFragment:LazyLoadFragment<TotalContract.View, TotalPresenter>(),OnLoadMoreListener,OnRefreshListener, TotalContract.View{

    private  var adapter:SytjAdapter?=null
    private  val items = ArrayList<SytjResponse.SytjInfo>()
    private var footerView: LoadMoreFooterView? = null
    // Its queue is cleared in onDestroyView, so the refresh-end callback cannot run after the view
    // is gone.
    private val refreshHandler = Handler()


    override fun createPresenter():TotalPresenter? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_message
    }

    // The footer switches to loading only when it is gone or in error and the adapter has more
    // than 10 items. Either way, it is hidden again 3000 ms later.
    override fun onLoadMore() {
        //模拟数据请求不成功
        if (footerView!!.isGoneOrError()) {
            if (adapter!!.itemCount > 10) {
                footerView!!.status = LoadMoreFooterView.Status.LOADING
            }
        }

        Handler().postDelayed({ footerView!!.status = LoadMoreFooterView.Status.GONE }, 3000)
    }

    override fun onRefresh() {
        footerView!!.status = LoadMoreFooterView.Status.GONE
        refreshHandler.postDelayed({ mRV.isRefreshing = false }, 3000)
    }

    @SuppressLint("WrongConstant")
    private fun loadData() {
        // Clearing first keeps repeated calls at exactly two rows.
        items.clear()
        for (i in 0..1) {
            val item = SytjResponse.SytjInfo(if (i==0) "个人收益" else "团队收益", "81055.80", "1555.80", "815055.80")
            items.add(item)
        }

        val linearLayoutManager = LinearLayoutManager(activity)
        mRV!!.layoutManager = linearLayoutManager
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        adapter = SytjAdapter()

        adapter!!.setNewData(items)
        mRV!!.setIAdapter(adapter)
    }



    override fun initViews() {
        super.initViews()
        loadData()
        MultiStateUtils.toContent(mMSV)
    }

    override fun initListeners() {
        // This is cached before the listeners are registered, because both callbacks dereference
        // footerView with !!.
        footerView = mRV!!.loadMoreFooterView as LoadMoreFooterView?
        mRV!!.setOnRefreshListener(this)
        mRV!!.setOnLoadMoreListener(this)
    }

    override fun onDestroyView() {
        refreshHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
