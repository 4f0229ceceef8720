/*
 * Shows a paged list of outbound stock records in a pull-to-refresh, load-more recycler view and
 * opens a detail screen for a tapped record. loadState is shared with the presenter through
 * getLoadState, which uses it to decide whether to restart at page one. showLoading, hideLoading
 * and showOrders also use it to pick the full-screen loader, the refresh header or the footer.
 * initData wires the listeners and asks for the first page; refresh and load-more call loadOrders
 * again, and replies come back through showOrders, showEmpty or showError. canLoadMore keeps a
 * load-more and a refresh from overlapping.
 */
package com.elrazo.bonanza.view.business.activity.outRecord

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.business.StockOrderResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.business.adapter.EntryRecordAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_activity_entry_record.*

class OutRecordActivity: BackBaseActivity<OutRecordContract.View, OutRecordPresenter>(), OnLoadMoreListener, OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, OutRecordContract.View{

    private var loadMoreFooter : LoadMoreFooterView?=null
    private var bottomText : String?=null
    private var adapter: EntryRecordAdapter?=null
    // 1 首次加载，2 下拉刷新，3 加载更多
    private var loadState=1
    // Cleared when a load-more request starts and set again in hideLoading under state 3, so
    // repeated scroll-to-bottom events send one request at a time.
    private var canLoadMore=true

    override fun getLayoutId() = R.layout.business_activity_entry_record

    override fun initView(){
        initRecyclerView()
    }

    override fun initTitle(){
        super.initTitle()
        setActionBarTitle("出库记录")
    }

    override fun createPresenter(): OutRecordPresenter? = OutRecordPresenter()

    override fun initData() {
        super.initData()
        // The footer is cast to LoadMoreFooterView so its status can be switched between LOADING,
        // GONE and THE_END.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.let {
            loadMoreFooter?.setBottomTxt(it)
        }
        (presenter as OutRecordPresenter?)?.loadOrders(true)
    }

    override fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = EntryRecordAdapter()
        mRV.iAdapter = adapter
        adapter!!.onItemClickListener = this
        adapter!!.setType(1);
    }

    // Each load state has its own indicator: state 1 the base class loader, state 2 the
    // pull-to-refresh header, state 3 the footer.
    override fun showLoading() {
        when(loadState){
            2->{
                mRV?.setRefreshing(true)
            }
            3->{
                loadMoreFooter?.status= LoadMoreFooterView.Status.LOADING
            }
            1->{super.showLoading()}
        }
    }

    override fun hideLoading() {
        when(loadState){
            2->{
                mRV?.setRefreshing(false)
            }
            3->{
                // Re-enabling load-more only after the request ends is what lets the next
                // onLoadMore send a request.
                canLoadMore=true
                loadMoreFooter?.status= LoadMoreFooterView.Status.GONE
            }
            1->{super.hideLoading()}
        }
    }

    override fun showError(msg: String?)  = showMessage(msg)

    override fun getLoadState(): Int = loadState

    /**
     * 展示列表
     */
    override fun showOrders(orderInfo: StockOrderResponse.StockOrderInfo, isLastPage: Boolean){
        // On the last page load-more is switched off and the footer shows the end marker;
        // otherwise load-more stays on with the footer hidden.
        if (isLastPage){
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status= LoadMoreFooterView.Status.THE_END
        }else{
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status= LoadMoreFooterView.Status.GONE
        }

        // States 1 and 2 replace the list with the fetched page and only state 3 appends, so a
        // refresh after paging drops the earlier pages.
        if (loadState!= 3){
            adapter!!.setNewData(orderInfo.resultList)
            if (orderInfo.resultList.isEmpty()){
                // An empty first or refreshed page switches the multi-state view to its empty
                // layout.
                MultiStateUtils.toEmpty(mMSV)
            }
        }else{
            adapter!!.addData(orderInfo.resultList)
        }
    }

    override fun onLoadMore() {
        // loadState is set before the check so hideLoading and showOrders treat the reply as an
        // appended page.
        loadState= 3
        if (canLoadMore){
            canLoadMore=false
            (presenter as OutRecordPresenter?)?.loadOrders(true)
        }
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still running.
        if (!canLoadMore) {
            // The refresh header the widget turned on is stopped at once, since no request will
            // end it.
            mRV?.setRefreshing(false)
            return
        }
        loadState= 2
        (presenter as OutRecordPresenter?)?.loadOrders(true)
    }

    override fun showEmpty(){
        if (adapter?.itemCount?: 0 >0){
            adapter?.setNewData(null)
        }
        // The empty layout is shown whatever the adapter held.
        MultiStateUtils.toEmpty(mMSV)
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Subtracting 2 turns the recycler position into the adapter's data index, so a tap at
        // position 2 reads item 0; its batch number travels in the shared navigation bundle.
        val info = adapter?.getItem(position - 2)  as StockOrderResponse.StockOrderItemInfo
        navigationBundle?.putString("RECORD_BATCH_NO",info.batchNo)
        NavigationManager.openInstockQuantity(this,navigationBundle)
    }
}
