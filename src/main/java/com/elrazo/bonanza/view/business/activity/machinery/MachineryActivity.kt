/*
 * Shows a paged list of stock items for one product code and lets the user tick items one at a
 * time or all at once. It then passes the ticked items' SNs on to the transfer screen. The
 * presenter fetches pages and calls back renderStockDetail, showEmpty or showError. loadMode is
 * set before each request: it tells the presenter whether to restart at page one, and tells this
 * screen whether to replace or append rows and which loading indicator to use. checkedItems,
 * allChecked and each item's isCheck flag are kept in step by onItemClick, toggleSelectAll and
 * updateSelectState. initRecyclerView must run before any selection code, because that code reads
 * adapter with !!.
 */
package com.elrazo.bonanza.view.business.activity.machinery

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.business.StockDetailResponse.StockDetailInfo
import com.elrazo.bonanza.model.data.business.StockDetailResponse.StockDetailItemInfo
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.MachineryListEvent
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.business.adapter.MachineryAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_activity_machinery.*

class MachineryActivity : BackBaseActivity<MachineryContract.View, MachineryPresenter>(), OnLoadMoreListener,
    OnRefreshListener, BaseQuickAdapter.OnItemClickListener, MachineryContract.View {

    private var loadMoreFooter: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private var adapter: MachineryAdapter? = null
    private var allChecked = false
    var isItemChecked = false
    // Mode 1 uses the base loading view, 2 the pull-to-refresh spinner and 3 the load-more footer;
    // the presenter restarts at page one unless the mode is 3.
    private var loadMode = 1//1为初始化2为刷新3为加载
    // Cleared when a load-more request starts and set again only in hideLoading for mode 3, so a
    // second load-more or a refresh is ignored until that request ends.
    private var canLoadMore = true
    private var productCode = ""//商品标识码
    private var productSn = ""//商品标识sn
    // Its size is what the bottom counter shows, and it is compared with the adapter's row count
    // to decide allChecked.
    private var checkedItems: MutableList<StockDetailItemInfo> = ArrayList()// 选中集合

    // Rebuilt on each confirm from the adapter rows' isCheck flags, not from checkedItems.
    private val selectedSnList = ArrayList<String>()//已经过选择的机具SN号

    override fun getLoadMode(): Int {
        return loadMode
    }


    override fun createPresenter(): MachineryPresenter? {
        return newPresenter()
    }

    // Only the select-all flag and icon are reset here; items already ticked keep their state.
    override fun onLoadMore() {
        allChecked = false
        mIVBottom.setImageResource(R.drawable.user_icon_uncheck)
        loadMode = 3
        if (canLoadMore) {
            canLoadMore = false
            (presenter as MachineryPresenter?)?.loadData(true)
        }
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still running.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        // Clearing first makes the counter read 0; with rows still shown allChecked becomes false,
        // but with an empty adapter 0 == 0 makes it true.
        checkedItems.clear()
        updateSelectState()
        loadMode = 2
        (presenter as MachineryPresenter?)?.loadData(true)
    }

    override fun showEmpty() {
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmptyView(mMSV)
    }

    override fun renderStockDetail(stockResponse: StockDetailInfo, isEnd: Boolean) {
        MultiStateUtils.showContentView(mMSV)
        // isEnd is true once the presenter has reached the last page: it switches load-more off
        // and sets the footer to THE_END; otherwise the footer is hidden and load-more stays on.
        if (isEnd == true) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END!!
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE!!
        }

        // Load-more appends the page; init and refresh replace the rows, and an empty replacement
        // switches back to the empty view that was just hidden.
        if (loadMode == 3) {
            val result = stockResponse.resultList
            adapter!!.addData(result)
        } else {
            adapter!!.setNewData(stockResponse.resultList)
            if (stockResponse.resultList.isEmpty()) {
                MultiStateUtils.showEmptyView(mMSV)
            }
        }
    }

    override fun showError(msg: String?) {
        showMessage(msg)
    }

    override fun getProductCode(): String? {
        return productCode
    }

    /**
     * 点击列表的某一行
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked position is shifted down by two before it indexes the adapter's data, and
        // the same shifted index is the row that is refreshed.
        val index = position - 2
        val item =
            adapter!!.getItem(index) as StockDetailItemInfo

        // isItemChecked records the item's new state; unticking also turns allChecked off.
        if (item.isCheck) {
            item.isCheck = false
            allChecked = false
            isItemChecked = false
        } else {
            item.isCheck = true
            isItemChecked = true
        }
        adapter.notifyItemChanged(index)

        // Unticking removes the first entry with the same productSN, and ticking appends the item.
        // Example: with 3 rows, ticking two gives size 2 and updateSelectState leaves allChecked
        // false; ticking the third gives 3 == 3 and sets it true.
        if (checkedItems.isNotEmpty()) {
            if (!isItemChecked) {
                for (i in 0 until checkedItems.size) {
                    if (item.productSN == checkedItems[i].productSN) {
                        checkedItems.removeAt(i)
                        break
                    }
                }
            } else {
                checkedItems.add(item)
            }
        } else {
            if (isItemChecked) {
                checkedItems.add(item)
            }
        }

        updateSelectState()
    }

    override fun initRecyclerView() {
        mRV.setLayoutManager(LinearLayoutManager(this))
        adapter = MachineryAdapter()
        mRV.setIAdapter(adapter)
        adapter!!.setOnItemClickListener(this)
        adapter!!.setProductSN(productSn)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            com.pos.fuyu.R.id.mConfirm -> confirmSelection()
            // The icon and its label both toggle select-all.
            R.id.mIVBottom, R.id.mTV -> toggleSelectAll()
        }
    }


    override fun initView() {
        loadMoreFooter = mRV.getLoadMoreFooterView() as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        if (null != bottomText) {
            loadMoreFooter?.setBottomTxt(bottomText!!)
        }
        mIVBottom.setOnClickListener(this)
        mTV.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
    }

    // The adapter is created here, before the first request, so the first response (loadMode still
    // 1) has an adapter to fill.
    override fun loadData() {
        super.loadData()
        initRecyclerView()
        (presenter as MachineryPresenter?)?.loadData(true)
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("选择机具")
        // Missing extras fall back to empty strings; productCode is sent with every page request
        // and passed on at confirm.
        this.productCode = navigationBundle?.getString("Choice_model_PRODUCT_CODE") ?: ""
        this.productSn = navigationBundle?.getString("Choice_model_PRODUCT_SN") ?: ""
    }

    fun newPresenter(): MachineryPresenter? {
        return MachineryPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.business_activity_machinery
    }

    override fun showLoading() {
        when (loadMode) {
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooter?.status = LoadMoreFooterView.Status.LOADING!!
        }
    }

    override fun hideLoading() {
        when (loadMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                // Ending a load-more request is the only place where canLoadMore is set back to
                // true.
                canLoadMore = true
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE!!
            }
        }
    }

    /**
     * 机具列表更新事件
     */
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == 1000007) {
            val machineryListEvent = event as MachineryListEvent
            if (machineryListEvent.updateList) {
                // Setting allChecked to true first makes toggleSelectAll take its untick branch,
                // which clears every isCheck flag and checkedItems. The list is then reloaded from
                // page one with showLoading false.
                allChecked = true
                toggleSelectAll()
                loadMode = 1
                (presenter as MachineryPresenter?)?.loadData(false)
            }
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    // Flips select-all over the adapter's current rows: unticking empties checkedItems, and
    // ticking refills it with every loaded row so its size equals the row count.
    private fun toggleSelectAll() {
        if (allChecked) {
            for (i in 0 until adapter!!.data.size) {
                adapter!!.data[i].isCheck = false
            }
            checkedItems.clear()
            allChecked = false
        } else {
            for (i in 0 until adapter!!.data.size) {
                adapter!!.data[i].isCheck = true
            }
            allChecked = true
            checkedItems.clear()
            checkedItems.addAll(adapter!!.data)
        }
        adapter!!.notifyDataSetChanged()

        updateBottomBar()
    }

    private fun updateSelectState() {
        // Select-all counts as on when the ticked count equals the loaded row count, including
        // when both are zero.
        allChecked = adapter!!.data.size == checkedItems.size

        updateBottomBar()
    }

    private fun updateBottomBar() {
        if (allChecked) {
            mIVBottom.setImageResource(R.drawable.mine_icon_checked)
        } else {
            mIVBottom.setImageResource(R.drawable.mine_icon_unchecked)
        }

        if (checkedItems.isNotEmpty()) {
            mNum.text = checkedItems.size.toString()
        } else {
            mNum.text = "0"
        }
    }

    // Reads isCheck from every loaded row, so rows ticked one by one and rows ticked through
    // select-all both count. With none ticked it shows a prompt and stays on this screen;
    // otherwise the SN list and product code go into pendingBundle for the transfer screen.
    private fun confirmSelection() {
        selectedSnList.clear()
        for (i in 0 until adapter!!.data.size) {
            val item =
                adapter!!.data[i]
            if (item.isCheck) {
                selectedSnList.add(item.productSN!!)
            }
        }

        if (selectedSnList.isEmpty()) {
            showMessage("请选择机具")
            return
        }
        pendingBundle?.putStringArrayList("Machinery_SN_LIST", selectedSnList)
        pendingBundle?.putString("Machinery_PRODUCT_CODE", this.productCode)
        NavigationManager.openTransferProcess(this, pendingBundle)
    }
}
