/*
 * Shows a pull-to-refresh, load-more list of merchant activations, turning each merchant into one
 * row per device. loadType records which gesture started the current request (1 initial, 2
 * refresh, 3 load-more). It picks the loading indicator to show and hide, and it decides whether
 * results replace activateInfos or extend it. initViews builds the adapter before the first load,
 * so later updates only need notifyDataSetChanged. Office code and develop type are read from the
 * hosting HbxqActivity, so the fragment must be attached to that activity.
 */
package com.elrazo.bonanza.view.home.fragment.header.hbxq.activate

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.ActivateResponse
import com.elrazo.bonanza.model.data.home.MerchantResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.home.activity.header.hbxq.HbxqActivity
import com.elrazo.bonanza.view.home.adapter.ActivateAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_activate.*

/**
 * Activate Fragment Page
 *
 * @PackgeName:com.elrazo.bonanza.view.home.fragment.header.hbxq.activate
 */
class ActivateFragment : LazyLoadFragment<ActivateContract.View, ActivatePresenter>(), ActivateContract.View, OnLoadMoreListener, OnRefreshListener{



    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private var adapter: ActivateAdapter? = null
    // Rows shown in the list: cleared when an initial load or refresh returns data, and extended
    // on load-more.
    private val activateInfos: ArrayList<ActivateResponse.ActivateInfo> = arrayListOf()
    // Starts at 1 so the load from initViews uses the full-page loading indicator.
    private var loadType = 1
    // Blocks a second load-more while one is running. It is set back to true when a load-more or a
    // refresh finishes loading.
    private var canLoadMore = true

    /**
     * 当前要查询的商户状态
     */
    private var merOpenStatus:String? = "0"




    override fun getLayoutId(): Int {
        return R.layout.home_fragment_activate
    }

    override fun initViews() {
        super.initViews()
        initRecyclerView()
        (presenter as ActivatePresenter?)?.loadData(true)
    }

    override fun getLoadType(): Int {
        return this.loadType
    }

    override fun initListeners() {
        super.initListeners()
        footerView =
            mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        if (bottomText != null) {
            footerView?.setBottomTxt(bottomText)
        }
    }

    /**
     * 加载更多
     */
    override fun onLoadMore() {
        // Set before loadData so the presenter reads 3 and keeps its current pageIndex instead of
        // going back to page 1.
        loadType = 3
        if (canLoadMore) {
            canLoadMore = false
            (presenter as ActivatePresenter?)?.loadData(true)
        }
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh() {
        // Refresh does not check canLoadMore; any type other than 3 makes the presenter restart at
        // page 1.
        loadType = 2
        (presenter as ActivatePresenter?)?.loadData(true)
    }

    override fun createPresenter(): ActivatePresenter? {
        return ActivatePresenter()
    }

    override fun showLoading() {
        when (loadType) {
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> footerView?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        when (loadType) {
            1 -> super.hideLoading()
            2 -> {
                canLoadMore = true
                mRV?.setRefreshing(false)
            }
            3 -> {
                canLoadMore = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    /**
     * 无数据
     */
    override fun showEmptyState() {
        // Old rows are cleared only if some are showing, for example when a refresh now returns
        // nothing.
        if ((adapter?.itemCount ?: 0) > 0) {
            activateInfos.clear()
            adapter?.notifyDataSetChanged()
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun showMerchantList(
        merchantInfo: MerchantResponse.MerchantInfo,
        theEnd: Boolean
    ) {
        // theEnd is true when the page just loaded equals totalPage; the list then stops asking
        // for more and the footer shows the end marker.
        if (theEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }
        // An initial load or refresh replaces the rows, while a load-more appends them. An empty
        // first page shows the empty state but leaves any earlier rows in place.
        if (loadType != 3) {
            if (merchantInfo.resultList.isNotEmpty()) {
                activateInfos.clear()
                appendActivateInfos(merchantInfo.resultList)
            } else {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            appendActivateInfos(merchantInfo.resultList)
        }
    }


    private fun appendActivateInfos(merchantInfos:List<MerchantResponse.MerchantItemInfo>){

        // A merchant with devices gives one row per device serial, and one with no devices gives a
        // single row with an empty serial. For example, merchants with 3 and 0 devices add 4 rows.
        for (index in 0 until merchantInfos.size){
                if (merchantInfos[index].deviceList!!.isNotEmpty()){
                    for (index2 in 0 until merchantInfos[index].deviceList!!.size){
                        activateInfos.add(ActivateResponse.ActivateInfo(merchantInfos[index].mbrName,
                            merchantInfos[index].developDate,
                            merchantInfos[index].deviceList!![index2].productSN))
                    }
                }else{
                    activateInfos.add(ActivateResponse.ActivateInfo(merchantInfos[index].mbrName,merchantInfos[index].developDate,""))
                }

        }
        adapter!!.notifyDataSetChanged()



    }




    override fun showMessage19(message: String?) {
        showMessage(message)
    }

    override fun getOfficeCode(): String? {
        // The cast fails unless the fragment sits in HbxqActivity; getDevelopType has the same
        // need.
        return (activity as HbxqActivity).getSonOfficeCode()
    }

    override fun getMerOpenStatus(): String? {
        return this.merOpenStatus
    }

    override fun getDevelopType(): String? {
        return (activity as HbxqActivity).developType
    }



    private fun initRecyclerView(){
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = ActivateAdapter()
        adapter!!.setNewData(activateInfos)
        mRV.iAdapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
