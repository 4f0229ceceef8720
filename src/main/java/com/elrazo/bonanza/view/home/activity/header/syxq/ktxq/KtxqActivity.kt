/*
 * Shows a paged list of records for one code and time, with pull-to-refresh and a load-more
 * footer, and acts as the view for KtxqPresenter. The field pageState records why the current
 * request was made: 1 for the first load, 2 for a pull refresh, 3 for a load-more. The presenter
 * reads it through getRequestType to choose the page, and the loading and showData callbacks read
 * it to choose the indicator and whether rows are replaced or appended.
 */
package com.elrazo.bonanza.view.home.activity.header.syxq.ktxq

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.home.hdcx.ActiveAllOfficeResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.home.adapter.syxq.KtxqAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_activity_syxq.*

class KtxqActivity : BackBaseActivity<KtxqContract.View, KtxqPresenter>(), KtxqContract.View, OnLoadMoreListener, OnRefreshListener {
    private var adapter: KtxqAdapter? = null

    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private var pageState: Int = 1
    // Gates load-more: onLoadMore sends a request only while this is true and then clears it, and
    // hideLoading in state 3 sets it back, so repeated scroll events during one load send a single
    // request.
    private var loading: Boolean = true

    private var activeCode: String? = null
    private var activeTime: String? = null

    // Sets the load-more gate again so that a later load-more can send a request.
    override fun onRefresh() {
        pageState = 2
        loading = true
        (presenter as? KtxqPresenter)?.loadData(isRefresh = true)
    }

    // The presenter ignores isRefresh and chooses the page from getRequestType, so setting 3 first
    // makes it keep its advanced pageIndex.
    override fun onLoadMore() {
        pageState = 3
        if (loading) {
            loading = false
            (presenter as? KtxqPresenter)?.loadData(isRefresh = true)
        }
    }

    override fun getRequestType(): Int {
        return pageState
    }

    override fun showEmpty() {
        // Rows from an earlier load are cleared so the empty state does not sit over old data.
        if (adapter?.itemCount ?: 0 > 0) {
            adapter?.data = null
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun showData(info: ActiveAllOfficeResponse.ActiveAllOfficeInfo, isLastPage: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (isLastPage) {
            //最后一页
            mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            //加载更多
            mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }
        // On a first load or a refresh, the rows are replaced and the footer is hidden, which
        // overrides the THE_END status set above. Only a load-more appends rows.
        if (pageState != 3) {
            adapter!!.data = info.resultList
            footerView?.status = LoadMoreFooterView.Status.GONE
            if (info.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            adapter!!.addData(info.resultList)
        }
    }

    override fun showError(msg: String?) {
        showMessage(msg)
    }

    override fun getActiveCode(): String? {
        return activeCode
    }

    override fun getActiveTime(): String? {
        return activeTime
    }


    override fun getLayoutId(): Int {
        return R.layout.home_activity_syxq
    }


    override fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = KtxqAdapter()
        mRV.setIAdapter(adapter)
    }



    // The adapter is created before the request because showData uses it with !!.
    override fun loadData() {
        super.loadData()
        initRecyclerView()
        (presenter as? KtxqPresenter)?.loadData(isRefresh = true)
    }


    override fun initViews() {
        super.initViews()
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        bottomText?.let { footerView?.setBottomTxt(it) }

        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }


    override fun initData() {
        super.initData()
        setActionBarTitle("收益详情")

        activeCode = navigationBundle?.getString("Ktjd_ACTIVE_CODE")
        // A missing time becomes an empty string, while a missing code stays null, and both are
        // sent as request parameters.
        activeTime = navigationBundle?.getString("Ktjd_ACTIVE_TIME") ?: ""
    }


    fun newPresenter(): KtxqPresenter? {
        return KtxqPresenter()
    }






    override fun showLoading() {
        // Each request type has its own indicator: the base page loader, the list's refresh
        // spinner, or the footer's loading state.
        when (pageState) {
            1 -> {
                super.showLoading()
            }
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> {
                footerView?.status = LoadMoreFooterView.Status.LOADING
            }
        }

    }

    override fun hideLoading() {
        when (pageState) {
            1 -> {
                super.hideLoading()
            }
            2 -> {
                mRV?.setRefreshing(false)

            }
            3 -> {
                loading = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }

    }

    override fun createPresenter(): KtxqPresenter? {
        return newPresenter()
    }



}
