/*
 * Shows two fixed summary rows in a vertical refresh and load-more list, with no data fetched.
 * initViews builds the rows, gives them to a SytjAdapter and switches mMSV to content.
 * initListeners then takes the list's footer and registers this fragment for refresh and
 * load-more. Both callbacks only change indicator states, then reset them after 3000 ms through
 * posted callbacks.
 */
package com.elrazo.bonanza.view.home.fragment.header.sytj.today

import android.annotation.SuppressLint
import android.os.Handler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.SytjResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.home.adapter.SytjAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_message.*

/**
 * 此类作用：本日
 */
class TodayFragment : LazyLoadFragment<TodayContract.View, TodayPresenter>(), TodayContract.View, OnLoadMoreListener, OnRefreshListener {

    override fun getLayoutId(): Int =
        R.layout.home_fragment_message

    private var footer: LoadMoreFooterView? = null
    private var adapter: SytjAdapter? = null
    private val refreshHandler = Handler()
    private val infos = ArrayList<SytjResponse.SytjInfo>()

    override fun createPresenter(): TodayPresenter? {
        return null
    }

    override fun onLoadMore() {
        // The footer is moved to LOADING only when it is gone or in error and the adapter reports
        // more than 10 items; for example, 11 items with a GONE footer gives LOADING.
        if (footer!!.isGoneOrError()) {
            if (adapter!!.itemCount > 10) {
                footer!!.status = LoadMoreFooterView.Status.LOADING
            }
        }
        // Posted whichever branch ran, so the footer always returns to GONE 3000 ms later.
        Handler().postDelayed({ footer!!.status = LoadMoreFooterView.Status.GONE }, 3000)
    }

    override fun onRefresh() {
        footer!!.status = LoadMoreFooterView.Status.GONE
        // Ends the refresh indicator 3000 ms after the pull.
        refreshHandler.postDelayed({ mRV.setRefreshing(false) }, 3000)
    }

    @SuppressLint("WrongConstant")
    private fun setupList() {
        // Clearing first keeps a repeated setup from adding the two rows twice.
        infos.clear()
        (0..1).forEach {
            val title = if (it == 0) "个人收益" else "团队收益"
            // Each row shares the same fixed amounts and differs only in its title.
            val info = SytjResponse.SytjInfo(title, "81055.80", "1555.80", "815055.80")
            infos.add(info)
        }
        val mLayoutManager = LinearLayoutManager(activity)
        mRV.setLayoutManager(mLayoutManager)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        adapter = SytjAdapter()
        adapter!!.setData(infos)
        mRV.setIAdapter(adapter)
    }

    override fun initViews() {
        super.initViews()

        setupList()

        MultiStateUtils.showContent(mMSV)
    }

    override fun initListeners() {
        // The footer is stored before the listeners are registered, because onLoadMore and
        // onRefresh dereference it with !!.
        footer = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun onDestroyView() {
        // Drops the pending refresh reset so it cannot reach mRV after the view is destroyed.
        refreshHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

}
