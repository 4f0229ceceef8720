/*
 * Shows one level of an area list, loaded page by page through ReportAreaPresenter, with
 * pull-to-refresh and load-more on mRV. The presenter reads areaCode, loadState and, in the "bind"
 * case, token and office code from this view, and answers through showData, showEmpty or
 * showError. loadState chooses both the loading indicator and whether results replace or extend
 * the list. areaCode sets the level: "-1" is the first, a code equal to
 * Constants.ProvinceCityCountry.community the second, any other the last.
 */
package com.elrazo.bonanza.view.report.activity.area

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.mine.AddrAreaResponse
import com.elrazo.bonanza.model.data.report.ReportAreaResponse
import com.elrazo.bonanza.model.data.user.UserResponse
import com.elrazo.bonanza.model.event.AddrAreaEvent
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.Constants
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.view.report.adapter.ReportAreaAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.mine_activity_addr_area.*

@Suppress("NAME_SHADOWING")
class ReportAreaActivity : BackBaseActivity<ReportAreaContract.View, ReportAreaPresenter>(), OnLoadMoreListener, OnRefreshListener, ReportAreaContract.View {

    // Taken from the "code" extra, or "-1" when absent; it sets the title, the branch taken on
    // item click and the areaCode request parameter.
    private var areaCode: String? = null
    private var areaName: String? = null
    private var adapter: ReportAreaAdapter? = null
    private var loadMoreFooter: LoadMoreFooterView? = null
    private var bottomTxt: String? = null
    private val addrAreaItems = arrayListOf<AddrAreaResponse.AddrAreaItemInfo>()
    // 1: initial load, 2: refresh, 3: load more
    private var loadState = 1
    /**
     * 是否可加载更多
     */
    private var canLoadMore = true
    // Set only when comeFrom is "bind"; getToken and getOfficeCode dereference it, and the
    // presenter calls them only in that same case.
    private var userInfo: UserResponse.UserInfo? = null
    // Read in initData from the "Bind_COME_FROM" preference, not from the navigation bundle.
    private var comeFrom: String? = null

    override fun createPresenter(): ReportAreaPresenter? {
        return newPresenter()
    }

    override fun getComeFrom(): String? {
        return comeFrom
    }

    override fun getAreaCode(): String? {
        return areaCode
    }

    override fun getToken(): String? {
        return userInfo!!.token
    }

    override fun getOfficeCode(): String? {
        return userInfo!!.officeCode
    }

    // The presenter resets its page counter unless this is 3, so only a load-more asks for the
    // next page.
    override fun getLoadState(): Int {
        return loadState
    }

    override fun onLoadMore() {
        loadState = 3
        if (canLoadMore) {
            // Stays false until hideLoading ends the state-3 load or a refresh starts, so repeated
            // scroll-to-bottom events send one request at a time.
            canLoadMore = false
            presenter?.loadData(true)
        }
    }

    // State 2 makes the presenter restart at page 1, showData replace the list and the refresh
    // spinner show; load-more is allowed again.
    override fun onRefresh() {
        loadState = 2
        canLoadMore = true
        presenter?.loadData(true);
    }

    override fun showEmpty() {
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    // With isEnd false, load-more stays enabled. For states 1 and 2 the footer is set to GONE
    // again below, so THE_END stays visible only after a load-more.
    override fun showData(info: ReportAreaResponse.ReportAreaInfo, isEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (isEnd) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        }
        else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }
        if (loadState != 3) {
            adapter!!.setNewData((info.resultList))
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            // A full load that returns no rows falls back to the empty state.
            if (info.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        }
        else {
            // This local shadows the field of the same name, which the class-level NAME_SHADOWING
            // suppression allows.
            val addrAreaItems = info.resultList
            adapter!!.addData(addrAreaItems)
        }
    }

    override fun showError(msg: String?) {
        super.showMessage(msg)
    }

    override fun initRecyclerView() {
        mRV.setLayoutManager(LinearLayoutManager(this));
        // Created here, so initListener, which sets the item click on it, needs this to have run
        // first.
        adapter = ReportAreaAdapter()
        mRV.iAdapter = adapter
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        // loadState is still 1 here, so the base class loading display is used and page 1 is
        // requested.
        presenter?.loadData(true)
    }

    override fun initListener() {
        super.initListener()
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView
        bottomTxt?.let { loadMoreFooter?.setBottomTxt(it) }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        adapter?.setOnItemClickListener { adapter, _, position ->
            // the list has two header rows before the first item
            val info = adapter.getItem(position - 2) as ReportAreaResponse.ReportAreaItemInfo
            // First level: the picked values go into Constants.ProvinceCityCountry, and code and
            // name go into pendingBundle, which the next instance reads in initData as its own
            // areaCode and areaName.
            if (areaCode == "-1") {
                Constants.ProvinceCityCountry.community = info.code ?: ""
                Constants.ProvinceCityCountry.province = info.code ?: ""
                Constants.ProvinceCityCountry.city = info.name ?: ""
                Constants.ProvinceCityCountry.postCode = info.gbCode ?: ""
                pendingBundle?.putString("code", info.code)
                pendingBundle?.putString("name", info.name)
                if (comeFrom == "bind") {
                    pendingBundle?.putSerializable("Bind_USER_INFO", userInfo)
                }
                NavigationManager.openReportArea(this,pendingBundle)
            }
            else if (areaCode == Constants.ProvinceCityCountry.community) {
                // Second level: the same pattern, storing into district, street and region before
                // opening the next level.
                Constants.ProvinceCityCountry.district = info.code ?: ""
                Constants.ProvinceCityCountry.street = info.name ?: ""
                Constants.ProvinceCityCountry.region = info.gbCode ?: ""
                pendingBundle?.putString("code", info.code)
                pendingBundle?.putString("name", info.name)
                if (comeFrom == "bind") {
                    pendingBundle?.putSerializable("Bind_USER_INFO", userInfo)
                }
                NavigationManager.openReportArea(this,pendingBundle)
            }
            else {
                // Last level: the event combines the values stored on the first two levels with
                // the picked item.
                val event = AddrAreaEvent()
                event.code = 1000002
                event.provinceCode = Constants.ProvinceCityCountry.province
                event.provinceName = Constants.ProvinceCityCountry.city
                event.cityCode = Constants.ProvinceCityCountry.district
                event.cityName = Constants.ProvinceCityCountry.street
                event.countryCode = info.code ?: ""
                event.countryName = info.name ?: ""
                postEvent(event)
                // Closes every ReportAreaActivity instance, so the whole chain of level screens
                // ends at once.
                AppManager.finishActivitiesByClass(ReportAreaActivity::class.java)
            }
        }
    }

    override fun initData() {
        super.initData()
        areaCode = navigationBundle?.getString("code") ?: "-1"
        areaName = navigationBundle?.getString("name")
        comeFrom = SPUtils.getString("Bind_COME_FROM")
        if (comeFrom == "bind") {
            userInfo = navigationBundle?.getSerializable("Bind_USER_INFO") as UserResponse.UserInfo
        }
        // The title follows the same three-way level test as the item click handler.
        if (areaCode == "-1") {
            setActionBarTitle("选择省")
        }
        else if (areaCode == Constants.ProvinceCityCountry.community) {
            setActionBarTitle("选择市")
        }
        else {
            setActionBarTitle("选择区")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_addr_area
    }

    fun newPresenter(): ReportAreaPresenter? {
        return ReportAreaPresenter()
    }

    // State 1 uses the base class display, state 2 the pull-to-refresh spinner and state 3 the
    // footer's loading status.
    override fun showLoading() {
        when(loadState) {
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooter?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        when(loadState) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            // Ending a load-more here is what lets onLoadMore send the next request.
            3 -> {
                canLoadMore = true
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }
}
