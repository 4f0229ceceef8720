/*
 * Shows a paged list of merchants and drives DirectlyPresenter through three page modes. Each load
 * path (onRefresh, onLoadMore, the mSRL swipe and onRefreshEvent) sets pageMode and, where it
 * applies, the filter fields before calling loadMerchants, and the presenter reads them back
 * through the getter methods. Replies arrive as showMerchants, showEmpty or showError. showLoading
 * and hideLoading pick the indicator that fits the current mode.
 */
package com.elrazo.bonanza.view.home.fragment.header.merchantList.directly

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.MerchantResponse
import com.elrazo.bonanza.model.event.MerchantListRefreshEvent
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.activity.header.merchantList.MerchantListActivity
import com.elrazo.bonanza.view.home.adapter.DirectlyAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_directly_merchant.*

class DirectlyFragment : LazyLoadFragment<DirectlyContract.View, DirectlyPresenter>(),
    OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
    DirectlyContract.View {

    // 业务系统代码
    private var developType: String = "1"
    // 页面模式    1 --- 正常（默认，不加载更多）    2 --- 刷新    3 --- 加载更多
    private var pageMode = 1
    // 商户名称
    private var merchantName: String = ""
    // These four filters, like merchantName, start empty; the presenter sends them as mobile,
    // productSN, developDateBeg and developDateEnd.
    private var phone: String = ""
    private var terminalNum: String = ""
    private var startTime: String = ""
    private var endTime: String = ""

    // 底部文字
    private var bottomText: String? = null

    // Taken from mRV in initListeners; until then it is null and the safe calls on it do nothing.
    private var loadMoreFooterView: LoadMoreFooterView? = null

    private var adapter: DirectlyAdapter? = null

    // 为 false 时加载更多的请求尚未结束，不再重复发起
    private var canLoadMore = true

    override fun getLayoutId() = R.layout.home_fragment_directly_merchant

    override fun createPresenter(): DirectlyPresenter? = DirectlyPresenter()

    override fun getPageMode() = pageMode

    // Mode 2 makes showLoading and hideLoading drive mRV's refresh indicator, and makes the
    // presenter restart at page 1.
    override fun onRefresh() {
        pageMode = 2
        (presenter as DirectlyPresenter?)?.loadMerchants(true)
    }

    override fun onLoadMore() {
        pageMode = 3
        // canLoadMore is set back to true in hideLoading, whatever the mode. Until then, further
        // load-more callbacks send no request.
        if (canLoadMore) {
            canLoadMore = false
            (presenter as DirectlyPresenter?)?.loadMerchants(true)
        }
    }

    override fun showEmpty() {
        adapter?.let {
            // Clears the list only when it holds items, then shows the empty state.
            if (it.itemCount > 0) it.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun showMerchants(it: MerchantResponse.MerchantInfo, isLastPage: Boolean) {
        mSRL.isRefreshing = false
        MultiStateUtils.showContent(mMSV)
        // On the last page, load-more is turned off and the footer shows THE_END; otherwise
        // load-more stays on with the footer hidden.
        if (isLastPage) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooterView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooterView?.status = LoadMoreFooterView.Status.GONE
        }
        // Modes 1 and 2 replace the list with this page. Mode 3 passes the page to adapter.addData
        // instead.
        if (getPageMode() != 3) {
            adapter!!.setNewData(it.resultList)
            // A first page with no rows still switches to the empty state after showContent above.
            if (it.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            adapter!!.addData(it.resultList)
        }
    }

    override fun showError(msg: String?) {
        mSRL.isRefreshing = false
        showMessage(msg)
    }

    override fun getMerchantName(): String? {
        return merchantName
    }

    override fun getPhone(): String? {
        return phone
    }

    override fun getTerminalNum(): String? {
        return terminalNum
    }

    override fun getStartTime(): String? {
        return startTime
    }

    override fun getEndTime(): String? {
        return endTime
    }

    override fun getDevelopType(): String? {
        return developType
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked position is shifted back by 2 before the item lookup, so position 2 reads
        // adapter item 0; the item must be a MerchantItemInfo or the cast throws.
        val clickData = adapter!!.getItem(position - 2) as MerchantResponse.MerchantItemInfo
        when (view!!.id) {
            // 转为报备
            R.id.mReportTV -> {
                // The clicked item goes into pendingBundle under "fragment_directly"; if
                // pendingBundle is null, nothing is stored and null is passed on.
                pendingBundle?.putSerializable("fragment_directly", clickData)
                NavigationManager.openBasiceBusinessSecond(activity, pendingBundle)
            }
        }
    }

    // Mode 1 uses the base loading display, mode 2 mRV's refresh indicator and mode 3 the footer's
    // LOADING status; any other value shows nothing.
    override fun showLoading() {
        when (getPageMode()) {
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooterView?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        // This is reset before the mode check, so a finished request of any mode reopens
        // load-more.
        canLoadMore = true
        when (getPageMode()) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                loadMoreFooterView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    // This only stops the mSRL spinner; showMerchants and showEmpty switch between the content and
    // empty states.
    override fun showContent() {
        mSRL.isRefreshing = false
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = DirectlyAdapter()
        mRV.setIAdapter(adapter)
        adapter!!.setOnItemChildClickListener(this)
    }

    override fun initViews() {
        super.initViews()
        // The empty state shows until the first page arrives.
        MultiStateUtils.showEmpty(mMSV)
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        // The footer must be a LoadMoreFooterView, or this cast throws.
        loadMoreFooterView = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)

        bottomText?.let {
            loadMoreFooterView?.setBottomTxt(it)
        }
        // mRV's own pull-to-refresh is turned off, so refreshing runs through mSRL, whose listener
        // below resets to mode 1.
        mRV.setRefreshEnabled(false)
        mSRL.setColorSchemeResources(R.color.common_tv_color_yellow)
        // The mSRL spinner settles 150 pixels down without scaling. It is shown at once for the
        // first load, which starts at the end of this method in the default mode 1.
        mSRL.setProgressViewEndTarget(false, 150)
        mSRL.isRefreshing = true
        // This clears all five filters before reloading. pageMode is reset to 1 so the reload
        // replaces the list with the first page.
        mSRL.setOnRefreshListener {
            pageMode = 1
            merchantName = ""
            phone = ""
            terminalNum = ""
            startTime = ""
            endTime = ""
            (presenter as DirectlyPresenter?)?.loadMerchants(true)
        }
        (presenter as DirectlyPresenter?)?.loadMerchants(true)
    }

    private fun showRightText(msg: String?) {
        (activity as MerchantListActivity).setRightText(msg ?: "")
    }

    // This copies all five filters from the event and reloads. pageMode is reset to 1 so the
    // filtered results replace the list.
    fun onRefreshEvent(merchantListRefreshEvent: MerchantListRefreshEvent) {
        pageMode = 1
        merchantName = merchantListRefreshEvent.merchantName
        phone = merchantListRefreshEvent.phone
        terminalNum = merchantListRefreshEvent.terminalNum
        startTime = merchantListRefreshEvent.startTime
        endTime = merchantListRefreshEvent.endTime
        (presenter as DirectlyPresenter?)?.loadMerchants(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
