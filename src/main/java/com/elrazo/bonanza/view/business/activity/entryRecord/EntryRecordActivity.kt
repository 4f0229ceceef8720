/*
 * Shows a paged list of stock-in records with pull-to-refresh and load-more. initData wires the
 * list listeners and asks the presenter for the first page. The presenter reads loadMode through
 * getLoadMode to decide whether to restart at page one, then calls back into showStockOrders or
 * showEmpty. loadMode picks which indicator showLoading and hideLoading drive and whether results
 * replace or append rows. canLoadMore blocks overlapping load-more and refresh requests until
 * hideLoading clears it. Tapping a row opens the in-stock quantity screen for that record's batch.
 */
package com.elrazo.bonanza.view.business.activity.entryRecord

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.business.StockOrderResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.business.adapter.EntryRecordAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_activity_entry_record.*

/**
 * @Description 入库记录
 */
class EntryRecordActivity :BackBaseActivity<EntryRecordContract.View, EntryRecordPresenter>(),EntryRecordContract.View,
        OnLoadMoreListener,OnRefreshListener,BaseQuickAdapter.OnItemClickListener{
    private var adapter : EntryRecordAdapter?=null
    private var bottomText : String?=null
    private var loadMoreFooter : LoadMoreFooterView?=null
    override fun getLayoutId(): Int  = R.layout.business_activity_entry_record
    fun newPresenter(): EntryRecordPresenter? = EntryRecordPresenter()
    override fun initViews() {
        initRecyclerView()
    }
    /**
     *   加载状态：1 初始加载，2 下拉刷新，3 加载更多
     */
    private var loadMode : Int = 1
    override fun getLoadMode(): Int= loadMode

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("入库记录")
    }
    override fun initData() {
        super.initData()
        // The footer is cached here so the load states can set its status; every later use goes
        // through ?. so a missing footer is skipped.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.also {
            loadMoreFooter?.setBottomTxt(it)
        }
        (presenter as EntryRecordPresenter?)?.requestData(true)
    }
    /**
     *   是否允许加载更多--防止重复请求
     */
    private var canLoadMore :Boolean = true

    override fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = EntryRecordAdapter()
        mRV.iAdapter = adapter
        adapter!!.setOnItemClickListener(this)
        adapter!!.setType(0)
    }

    override fun showEmpty() {
        // Existing rows are cleared first so the empty state does not sit over stale data; an
        // empty adapter is left as is.
        if (( adapter?.itemCount?:0)>0 ) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.setEmptyState(mMSV)
    }

    override fun showStockOrders(info: StockOrderResponse.StockOrderInfo,isEnd :Boolean) {
        // isEnd from the presenter turns load-more off and shows the end footer; otherwise
        // load-more is switched back on and the footer hidden.
        if (isEnd) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }
        // Mode 3 appends the page; modes 1 and 2 replace the whole list, so a refresh after pages
        // 1 to 3 were loaded leaves page 1 alone.
        when (loadMode) {
            3 -> {
                info.resultList.run {
                    adapter!!.addData(this)
                }
            }
            else -> {
                adapter!!.setNewData(info.resultList)
                if (info.resultList.isEmpty()){
                    MultiStateUtils.setEmptyState(mMSV)
                }
            }
        }
    }

    override fun showMessage4(msg: String?) {
       showMessage(msg)
    }

    override fun createPresenter(): EntryRecordPresenter?  = newPresenter()
    override fun showLoading() {
        when(loadMode){
            1->{
                super.showLoading()
            }
            2->{
                mRV?.setRefreshing(true)
            }
            3->{
                loadMoreFooter?.status = LoadMoreFooterView.Status.LOADING
            }
        }
    }
    // Only mode 3 resets canLoadMore, so a load-more stays blocked until its request's loading
    // ends.
    override fun hideLoading() {
        when(loadMode){
            1->{
                super.hideLoading()
            }
            2->{
                mRV?.setRefreshing(false)
            }
            3->{
                canLoadMore = true
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun onLoadMore() {
        loadMode = 3
        // loadMode is set to 3 even when the request is skipped, so the load-more already running
        // still appends its page.
        if (canLoadMore) {
            canLoadMore = false
            (presenter as EntryRecordPresenter?)?.requestData(true)
        }
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still running.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        loadMode = 2
        (presenter as EntryRecordPresenter?)?.requestData(true)
    }
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked position is shifted back by two before the item is read. The item's batch
        // number goes into the navigation bundle under RECORD_BATCH_NO before the in-stock
        // quantity screen opens.
        val stockOrderItemInfo = adapter?.getItem(position - 2) as StockOrderResponse.StockOrderItemInfo
        navigationBundle?.putString("RECORD_BATCH_NO",stockOrderItemInfo.batchNo)
        NavigationManager.openInstockQuantity(this,navigationBundle)
    }
}
