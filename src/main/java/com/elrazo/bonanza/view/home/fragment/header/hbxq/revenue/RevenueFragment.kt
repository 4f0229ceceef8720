/*
 * Shows a paged list of office earnings in a refreshable RecyclerView and hands loading to
 * RevenuePresenter. A first load in initViews, pull-to-refresh and load-more all call the same
 * presenter method, and requestMode tells the presenter and this fragment's loading and result
 * methods which case is running. Results either replace the adapter's list or, in mode 3, are
 * appended, while the footer shows whether more pages exist. The host must be an HbxqActivity,
 * because the office code and develop type are read from it.
 */
package com.elrazo.bonanza.view.home.fragment.header.hbxq.revenue

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.MerchantTradeResponse
import com.elrazo.bonanza.model.data.mine.OfficeEarnDetailResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.home.activity.header.hbxq.HbxqActivity
import com.elrazo.bonanza.view.home.adapter.RevenueAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_revenue.*

class RevenueFragment : LazyLoadFragment<RevenueContract.View, RevenuePresenter>(),OnLoadMoreListener,OnRefreshListener,RevenueContract.View {

    private var adapter: RevenueAdapter?=null
    private var bottomText:String?=null
    private var loadMoreFooter: LoadMoreFooterView? = null
    // 请求类型 1 首页 2 下拉刷新 3 上啦加载
    private var requestMode = 1
    // Guards load-more so only one page request is in flight. It is cleared in onLoadMore and
    // re-armed by hideLoading in modes 2 and 3.
    private var loadingMore = true

    override fun createPresenter(): RevenuePresenter? {
        return RevenuePresenter()
    }

    override fun getRequestMode(): Int {
        return requestMode
    }

    // The mode is set to 3 even when the guard blocks the request, so a later loading callback is
    // treated as load-more.
    override fun onLoadMore() {
        requestMode = 3
        if(loadingMore){
            loadingMore = false
            (presenter as RevenuePresenter?)?.loadOfficeEarnDetail(true)
        }
    }

    override fun onRefresh() {
        requestMode = 2
        (presenter as RevenuePresenter?)?.loadOfficeEarnDetail(true)
    }

    override fun showEarnDetail(
        data: OfficeEarnDetailResponse.OfficeEarnDetailInfo,
        isEnd: Boolean
    ) {
        // Footer and load-more state follow isEnd on every result, whatever the request mode.
        if(isEnd){
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        }else{
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }
        // In modes 1 and 2 the page replaces the list, and an empty first page switches the
        // multi-state view to its empty state.
        if(requestMode!=3){
            adapter!!.setNewData(data.resultList)
            if(data.resultList.isEmpty()){
                MultiStateUtils.toEmpty(mMSV)
            }
        }else{
            // Load-more pages are appended; other modes replace the list.
            adapter!!.addData(data.resultList)
        }

    }

    override fun showEarnError(msg: String?) {
        showMessage(msg)
    }


    override fun showEmpty() {
        // The adapter is cleared only when it holds items, then the empty state is shown in every
        // case.
        if(adapter?.itemCount?:0>0){
            adapter?.setNewData(null)
        }
        MultiStateUtils.toEmpty(mMSV)
    }

    override fun showMerchantTrade(data: MerchantTradeResponse.MerchantTradeInfo,isEnd:Boolean) {
        if(isEnd){
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        }else{
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }
        if(requestMode!=3){
            if(data.resultList.isEmpty()){
                MultiStateUtils.toEmpty(mMSV)
            }
        }else{
            data.resultList
        }
    }
    override fun showMerchantError(msg: String?) {
        showMessage(msg)
    }

    private fun setupRecyclerView(){
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = RevenueAdapter()
        mRV.iAdapter = adapter
    }

    override fun initViews() {
        super.initViews()
        setupRecyclerView()
        (presenter as RevenuePresenter?)?.loadOfficeEarnDetail(true)
    }

    override fun initListeners() {
        super.initListeners()
        // The footer is taken from the RecyclerView here, so footer updates before initListeners
        // runs do nothing.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        // The footer text is applied only when bottomText is non-null.
        bottomText?.let { loadMoreFooter?.setBottomTxt(it) }
    }

    override fun getOfficeCode(): String? {
        // If the host is not an HbxqActivity, this cast throws.
        return (activity as HbxqActivity).getSonOfficeCode()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_revenue
    }

    override fun getDevelopType():String? =(activity as HbxqActivity).developType

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Mode 1 uses the base class's loading indicator, mode 2 the pull-to-refresh spinner and mode
    // 3 the footer. Any other value shows nothing.
    override fun showLoading() {
        when(requestMode){
            1-> super.showLoading()
            2-> mRV?.setRefreshing(true)
            3-> loadMoreFooter?.status = LoadMoreFooterView.Status.LOADING
        }
    }
    override fun hideLoading() {
        // Modes 2 and 3 re-arm the load-more guard. Mode 1 leaves it as it is, and it starts as
        // true.
        when(requestMode){
            1-> super.hideLoading()
            2->{
                loadingMore = true
                mRV?.setRefreshing(false)
            }
            3->{
                loadingMore = true
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }
}
