/*
 * Shows a vertical list of profit-share messages built locally from three fixed sample records,
 * with pull-to-refresh and load-more gestures that only change indicators. initViews fills the
 * list and switches the multi-state view to its content state, while initListeners takes the
 * footer view and registers this fragment for both gestures. Both callbacks dereference the footer
 * with !!, so initListeners must run before any gesture arrives. Each callback hides its indicator
 * again after 3000 ms, and nothing is fetched or appended.
 */
package com.elrazo.bonanza.view.home.fragment.message.share

import android.annotation.SuppressLint
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.MessageShareResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.home.adapter.MessageShareAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_message.*

/**
 * 分润消息
 */
class ShareFragment: LazyLoadFragment<ShareContract.View, SharePresenter>(), OnLoadMoreListener,
        OnRefreshListener, ShareContract.View {

    override fun createPresenter(): SharePresenter? = null

    override fun onLoadMore() {
        if (loadMoreFooter!!.isGoneOrError()) {
            // The footer switches to LOADING only when the adapter reports more than 10 items, for
            // example 11; at 10 or fewer its status is left unchanged.
            if (adapter!!.itemCount > 10) loadMoreFooter!!.status = LoadMoreFooterView.Status.LOADING
        }
        // Every call, whichever branch ran, posts its own reset to GONE 3000 ms later on the
        // current thread's looper.
        Handler().postDelayed({
            loadMoreFooter!!.status = LoadMoreFooterView.Status.GONE
        }, 3000)
    }

    override fun onRefresh() {
        // Refreshing clears the footer at once; only the refresh spinner waits for the delay.
        loadMoreFooter!!.status = LoadMoreFooterView.Status.GONE
        Handler().postDelayed({
            // The safe call skips the stop when the synthetic view lookup gives null by the time
            // the delay ends.
            mRV?.setRefreshing(false)
        }, 3000)

    }

    // Assigned in initListeners; until then the callbacks' !! would throw.
    private var loadMoreFooter: LoadMoreFooterView? = null

    private var adapter: MessageShareAdapter? = null

    // This is the list handed to the adapter, and clearing it first keeps a repeated initData from
    // duplicating rows.
    private val messages = arrayListOf<MessageShareResponse.MessageShareInfo>()

    override fun getLayoutId(): Int = R.layout.home_fragment_message


    @SuppressLint("WrongConstant")
    private fun initData() {
        messages.clear()
        // The inclusive range 0..2 makes three rows whose sn values differ only in the last digit,
        // giving "1234567890" to "1234567892".
        for(i in 0..2){
            val info = MessageShareResponse.MessageShareInfo(desc = "分润到账",date = "09-10  10:01:03",money = "10.21元",
                    merchant = "XXXXX", sn = "123456789${i}")
            messages.add(info)
        }
        val manager = LinearLayoutManager(activity)
        mRV.layoutManager = manager
        manager.orientation = LinearLayoutManager.VERTICAL
        adapter = MessageShareAdapter()
        adapter!!.setData(messages)
        mRV.iAdapter = adapter
    }

    override fun initViews() {
        super.initViews()
        initData()
        MultiStateUtils.toContent(mMSV)
    }

    override fun initListeners() {
        // The cast throws if the list supplies any other footer type.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

}
