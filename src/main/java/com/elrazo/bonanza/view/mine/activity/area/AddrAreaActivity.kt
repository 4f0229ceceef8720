/*
 * Shows one level of a three-step area picker (province, city, district) as a refreshable,
 * pageable list. initData works out the level from the "code" in the navigation bundle, compared
 * with the shared Constants.ProvinceCityCountry fields. A click either stores the choice in those
 * fields and opens a new instance for the next level, or, at the last level, posts an
 * AddrAreaEvent and closes every instance. AddrAreaPresenter reads its request inputs through the
 * View getters. requestMode picks the loading indicator and whether results replace or extend the
 * list.
 */
package com.elrazo.bonanza.view.mine.activity.area

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.mine.AddrAreaResponse
import com.elrazo.bonanza.model.data.user.UserResponse
import com.elrazo.bonanza.model.event.AddrAreaEvent
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.Constants
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.view.mine.adapter.AddrAreaAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView

class AddrAreaActivity : BackBaseActivity<AddrAreaContract.View, AddrAreaPresenter>(), OnLoadMoreListener, OnRefreshListener,
  AddrAreaContract.View {
  override fun getLayoutId(): Int =
    R.layout.mine_activity_addr_area

  private var comeFrom: String? = null

  override fun getComeFrom(): String? {
    return comeFrom
  }

  /**
   * The presenter calls this and getOfficeCode only when comeFrom is "bind", and that is also the
   * only case in which initData sets userInfo; in any other flow the !! would throw.
   */
  override fun getToken(): String? {
    return userInfo!!.token
  }

  override fun getOfficeCode(): String? {
    return userInfo!!.officeCode
  }

  /**
   * Defaults to "-1" in initData when the bundle has no code, and "-1" marks the province level.
   */
  private var areaCode: String? = null

  override fun getAreaCode(): String? {
    return areaCode
  }

  private var areaName: String? = null
  private var adapter: AddrAreaAdapter? = null
  private val items: ArrayList<AddrAreaResponse.AddrAreaItemInfo> = ArrayList()
  private var footerView: LoadMoreFooterView? = null
  private var bottomText: String? = null
  private var userInfo: UserResponse.UserInfo? = null

  // 1 = initial load, 2 = pull to refresh, 3 = load more
  private var requestMode = 1

  override fun getRequestMode(): Int {
    return requestMode
  }

  override fun createPresenter(): AddrAreaPresenter? {
    return newPresenter()
  }

  /**
   * requestMode becomes 3 even if a load-more is already running; canLoadMore then blocks a second
   * request until hideLoading in mode 3 sets it back to true.
   */
  override fun onLoadMore() {
    requestMode = 3
    if (canLoadMore) {
      canLoadMore = false
      (presenter as AddrAreaPresenter?)?.loadAreas(true)
    }
  }

  override fun onRefresh() {
    // While a load-more is in flight, canLoadMore is false, so a pull to refresh is cancelled at
    // once and the two requests never overlap.
    if (!canLoadMore) {
      findViewById<IRecyclerView>(R.id.mRV)?.setRefreshing(false)
      return
    }
    requestMode = 2
    (presenter as AddrAreaPresenter?)?.loadAreas(true)
  }

  override fun showEmptyState() {
    if (adapter?.itemCount ?: 0 > 0) {
      adapter?.setNewData(null)
    }
    MultiStateUtils.toEmpty(findViewById(R.id.mMSV))
  }

  override fun showAreaInfo(it: AddrAreaResponse.AddrAreaInfo, isTheEnd: Boolean) {
    MultiStateUtils.toContent(findViewById(R.id.mMSV))
    if (isTheEnd) {
      findViewById<IRecyclerView>(R.id.mRV).setLoadMoreEnabled(false)
      footerView?.status = LoadMoreFooterView.Status.THE_END
    } else {
      findViewById<IRecyclerView>(R.id.mRV).setLoadMoreEnabled(true)
      footerView?.status = LoadMoreFooterView.Status.GONE
    }
    // Mode 3 appends the page to the current list; modes 1 and 2 replace the whole list and switch
    // to the empty state when the page has no items.
    if (requestMode == 3) {
      adapter!!.addData(it.resultList)
    } else {
      adapter!!.setNewData(it.resultList)
      footerView?.status = LoadMoreFooterView.Status.GONE
      if (it.resultList.isNullOrEmpty()) {
        MultiStateUtils.toEmpty(findViewById(R.id.mMSV))
      }
    }
  }

  override fun showError(message: String?) {
    showMessage(message)
  }

  private fun setupRecyclerView() {
    findViewById<IRecyclerView>(R.id.mRV).layoutManager = LinearLayoutManager(this)
    adapter = AddrAreaAdapter()
    findViewById<IRecyclerView>(R.id.mRV).iAdapter = adapter
  }

  override fun initView() {
    super.initView()
    setupRecyclerView()
    (presenter as AddrAreaPresenter?)?.loadAreas(true)
  }

  override fun initViews() {
    super.initViews()
    footerView = findViewById<IRecyclerView>(R.id.mRV).loadMoreFooterView as LoadMoreFooterView?
    bottomText?.let {
      footerView?.setBottomTxt(it)
    }
    findViewById<IRecyclerView>(R.id.mRV).setOnRefreshListener(this)
    findViewById<IRecyclerView>(R.id.mRV).setOnLoadMoreListener(this)
    // The safe call attaches this listener only if setupRecyclerView has already created the
    // adapter; with the two header rows, a click at position 2 maps to adapter item 0.
    adapter?.setOnItemClickListener { adapter, view, position ->
      // IRecyclerView places two header rows before the adapter items
      val it = adapter.getItem(position - 2) as AddrAreaResponse.AddrAreaItemInfo
      // At the province level the code goes into both community and province. The next instance
      // compares its areaCode with community: picking code P opens a screen with areaCode P, which
      // equals community, so that screen is the city level.
      if (areaCode == "-1") {
        Constants.ProvinceCityCountry.community = it.code ?: ""
        Constants.ProvinceCityCountry.province = it.code ?: ""
        Constants.ProvinceCityCountry.city = it.name ?: ""
        pendingBundle?.putString("code", it.code)
        pendingBundle?.putString("name", it.name)
        if (comeFrom == "bind") {
          pendingBundle?.putSerializable("Bind_USER_INFO", userInfo)
        }
        NavigationManager.openAddrArea(this, pendingBundle)
      } else if (areaCode == Constants.ProvinceCityCountry.community) {
        // At the city level the choice goes into district and street; the next instance gets the
        // city code as areaCode, which does not match community, so it lands in the final branch.
        Constants.ProvinceCityCountry.district = it.code ?: ""
        Constants.ProvinceCityCountry.street = it.name ?: ""
        pendingBundle?.putString("code", it.code)
        pendingBundle?.putString("name", it.name)
        if (comeFrom == "bind") {
          pendingBundle?.putSerializable("Bind_USER_INFO", userInfo)
        }
        NavigationManager.openAddrArea(this, pendingBundle)
      } else {
        // At the final level the event combines the picks stored in the shared fields by the
        // earlier screens with the clicked item; then every open AddrAreaActivity is finished so
        // the whole picker closes at once.
        val addrAreaEvent = AddrAreaEvent()
        addrAreaEvent.code = 1000002
        addrAreaEvent.provinceCode = Constants.ProvinceCityCountry.province
        addrAreaEvent.provinceName = Constants.ProvinceCityCountry.city
        addrAreaEvent.cityCode = Constants.ProvinceCityCountry.district
        addrAreaEvent.cityName = Constants.ProvinceCityCountry.street
        addrAreaEvent.countryCode = it.code ?: ""
        addrAreaEvent.countryName = it.name ?: ""
        postEvent(addrAreaEvent)
        AppManager.finishActivitiesByClass(AddrAreaActivity::class.java)
      }
    }
  }

  override fun initData() {
    super.initData()
    areaCode = navigationBundle?.getString("code") ?: "-1"
    areaName = navigationBundle?.getString("name")
    // comeFrom comes from shared preferences rather than the bundle, so each level reads the same
    // stored key.
    comeFrom = SPUtils.getString("Bind_COME_FROM")
    if (comeFrom == "bind") {
      // In the bind flow the bundle must carry Bind_USER_INFO, because the non-null cast throws if
      // it is absent; the click handler forwards it to each next level for this reason.
      userInfo = navigationBundle?.getSerializable("Bind_USER_INFO") as UserResponse.UserInfo
    }
    // These titles follow the same three-way test that the click handler uses to pick its branch.
    if (areaCode == "-1") {
      setActionBarTitle("选择省")
    } else if (areaCode == Constants.ProvinceCityCountry.community) {
      setActionBarTitle("选择市")
    } else {
      setActionBarTitle("选择区")
    }
  }

  fun newPresenter(): AddrAreaPresenter? {
    return AddrAreaPresenter()
  }

  override fun showLoading() {
    // Mode 1 uses the base full-screen loader, mode 2 the pull-to-refresh spinner and mode 3 the
    // footer.
    when (requestMode) {
      1 -> super.showLoading()
      2 -> findViewById<IRecyclerView>(R.id.mRV)?.setRefreshing(true)
      3 -> footerView?.status = LoadMoreFooterView.Status.LOADING
    }
  }

  override fun hideLoading() {
    when (requestMode) {
      1 -> super.hideLoading()
      2 -> findViewById<IRecyclerView>(R.id.mRV)?.setRefreshing(false)
      3 -> {
        // Allows onLoadMore to start another request once the one it started has finished.
        canLoadMore = true
        footerView?.status = LoadMoreFooterView.Status.GONE
      }
    }
  }

  private var canLoadMore = true

}
