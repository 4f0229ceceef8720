/*
 * Shows a vertical list of system notices built from three identical sample records, with refresh
 * and load-more gestures that only toggle indicators. initViews builds the list and moves the
 * multi-state view to content, and initListeners stores the footer and registers this fragment as
 * the listener. Because both callbacks use the footer through !!, they depend on initListeners
 * having run first. Each callback restores its indicator after a 3000 ms delay and loads no data.
 */
package com.elrazo.bonanza.view.home.fragment.message.sys

import android.annotation.SuppressLint
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.MessageSysResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.home.adapter.MessageSysAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_message.*

/**
 * 系统消息
 */
class SysFragment : LazyLoadFragment<SysContract.View, SysPresenter>(), OnLoadMoreListener,
        OnRefreshListener, SysContract.View {
    override fun createPresenter(): SysPresenter? = null

    override fun onLoadMore() {
        if (loadMoreFooter!!.isGoneOrError()) {
            // LOADING is shown only above 10 adapter items; a count of 10 or fewer leaves the
            // footer as it was.
            if (adapter!!.itemCount > 10) loadMoreFooter!!.status = LoadMoreFooterView.Status.LOADING
        }
        // A reset to GONE is queued on every call, so each repeated gesture adds another delayed
        // reset.
        Handler().postDelayed({
            loadMoreFooter!!.status = LoadMoreFooterView.Status.GONE
        }, 3000)
    }

    override fun onRefresh() {
        // The footer is hidden immediately, while the refresh spinner is stopped only after 3000
        // ms.
        loadMoreFooter!!.status = LoadMoreFooterView.Status.GONE
        Handler().postDelayed({
            mRV?.setRefreshing(false)
        }, 3000)

    }

    // Set by initListeners; any gesture before that makes the !! dereferences throw.
    private var loadMoreFooter: LoadMoreFooterView? = null

    private var adapter: MessageSysAdapter? = null

    // The adapter's data source, cleared before refilling so a second initData does not double the
    // rows.
    private val messages = arrayListOf<MessageSysResponse.MessageSysInfo>()

    override fun getLayoutId(): Int = R.layout.home_fragment_message


    @SuppressLint("WrongConstant")
    private fun initData() {
        messages.clear()
        // The range 0..2 is inclusive, so three equal notices are added.
        for(i in 0..2){
            val info = MessageSysResponse.MessageSysInfo(
                    desc = "统一付款通知",
                    date = "09-10  10:01:03",
                    content = "人工手写的系统通知消息人工手写的系统通知消息人工手写的 系统通知消息人工手写的系统通知消息人工手写的系统通知消 "
            )
            messages.add(info)
        }
        val manager = LinearLayoutManager(activity)
        mRV.layoutManager = manager
        manager.orientation = LinearLayoutManager.VERTICAL
        adapter = MessageSysAdapter()
        adapter!!.setData(messages)
        mRV.iAdapter = adapter
    }

    // The list must be populated before the multi-state view is switched to its content state.
    override fun initViews() {
        super.initViews()
        initData()
        MultiStateUtils.toContent(mMSV)
    }

    override fun initListeners() {
        // Throws on the cast if the list's footer is not a LoadMoreFooterView.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }
}
