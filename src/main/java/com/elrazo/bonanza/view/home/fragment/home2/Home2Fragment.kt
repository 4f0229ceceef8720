/*
 * Home tab screen that builds a dynamic list from the menu service, fills a header with a banner
 * carousel and monthly earnings, and routes taps to other screens. Loading is chained:
 * initListeners asks the presenter for the app menu, and showAppMenuInfo then asks for a second
 * menu load. A banner answer or error calls refreshBannerView, which requests earnings for the
 * header. Menu types "9" and "10" first request permissions, and the bind-card result is then read
 * against the remembered currentType to pick a screen. Banner autoplay follows onStart and onStop
 * and pauses while a pull-to-refresh runs.
 */
package com.elrazo.bonanza.view.home.fragment.home2

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.aspsine.irecyclerview.IRecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.barlibrary.ImmersionBar
import com.elrazo.bonanza.R
import com.elrazo.bonanza.appl.MyApp
import com.elrazo.bonanza.base.PermissionsFragment
import com.elrazo.bonanza.listener.OnClickItemViewClickListener
import com.elrazo.bonanza.model.data.common.VersionResponse
import com.elrazo.bonanza.model.data.home.AppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.BannerInfoUrl
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.DynamicResponse
import com.elrazo.bonanza.model.data.home.HomeEarnResponse
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.view.home.adapter.DynamicAdapter
import com.elrazo.bonanza.view.main.update.UpdateAppService
import com.elrazo.bonanza.widgets.CommonDialogFragment
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import com.stx.xhb.xbanner.XBanner
import org.litepal.LitePal

class Home2Fragment : PermissionsFragment<Home2Contract.View, Home2Presenter>(), View.OnClickListener,
    OnClickItemViewClickListener, Home2Contract.View {

    /**
     * Views found in the inflated header by bindViews. They stay null until initViews runs, and
     * the earnings and banner methods dereference them with !!, so those callbacks must arrive
     * after initViews.
     */
    private var bannerView: XBanner? = null
    private var totalAmountLayout: LinearLayout? = null
    private var totalAmountText: TextView? = null
    private var openTerminalText: TextView? = null
    private var newPartnerText: TextView? = null

    private var adapter: DynamicAdapter? = null
    private var loadMoreFooter: LoadMoreFooterView? = null
    /**
     * Backing list handed to the banner. The image loader and click listener index into it by
     * position, so it must match what setBannerData was given.
     */
    private val banners = arrayListOf<BannerInfoUrl>()
    /**
     * menuItems and dynamicItems are reused buffers, cleared and refilled on each non-empty menu
     * answer, so the adapter sees only the latest load.
     */
    private val menuItems = arrayListOf<AppMenuInfoResponse.MenuInfo>()
    private val dynamicItems = arrayListOf<DynamicResponse.DynamicInfo>()
    /**
     * Menu type of the last tapped item. It lets showBindCardInfo tell a "9" tap from a "10" tap
     * after the permission and bind-card round trips; any other value ends in the error message.
     */
    private var currentType = ""
    /**
     * All three are requested together for types "9" and "10", while the description array has one
     * entry.
     */
    private val permissions = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.RECORD_AUDIO",
        "android.permission.CAMERA"
    )
    private val permissionDesc = arrayOf(
        "申请手机信息相关权限"
    )

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.colorTheme)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    override fun getLayoutId() = R.layout.home_fragment_home_new_style

    /**
     * bindViews runs before the adapter is set, so the header fields exist before any presenter
     * callback touches them.
     */
    override fun initViews() {
        super.initViews()
        requireView().findViewById<IRecyclerView>(R.id.mRV).layoutManager = LinearLayoutManager(activity)
        // Inflated with a null parent and attachToRoot false, because the list attaches it itself
        // through addHeaderView.
        val mFooterView = LayoutInflater.from(activity).inflate(R.layout.home_layout_footer_view_new_style, null, false)
        requireView().findViewById<IRecyclerView>(R.id.mRV).addHeaderView(mFooterView)
        bindViews(mFooterView)
        adapter = DynamicAdapter()
        requireView().findViewById<IRecyclerView>(R.id.mRV).iAdapter = adapter
        adapter!!.setOnClickItemViewClickListener(this)
    }

    override fun initListeners() {
        requireView().findViewById<LinearLayout>(R.id.mListen).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mEmail).setOnClickListener(this)
        // The list's own pull and load-more are off, so refreshing is left to the surrounding
        // SwipeRefreshLayout alone.
        requireView().findViewById<IRecyclerView>(R.id.mRV).setRefreshEnabled(false)
        requireView().findViewById<IRecyclerView>(R.id.mRV).setLoadMoreEnabled(false)
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSRL).setColorSchemeResources(R.color.colorTitleBg1)
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSRL).setProgressViewEndTarget(false, 300)
        // The spinner is shown up front because the first menu load starts at the end of this
        // method. showAppMenuInfo, showAppMenuError or showContent clear it.
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSRL).isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSRL).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter?.loadAppMenu()
                // Autoplay stops while data reloads. The menu answer or error restarts it.
                stopBannerAutoPlay()
            }
        })
        loadMoreFooter = (requireView().findViewById<IRecyclerView>(R.id.mRV).loadMoreFooterView as LoadMoreFooterView?)
        presenter?.loadAppMenu()
    }

    /**
     * Null-guarded, so with no header every field stays null.
     */
    private fun bindViews(mFooterView: View?) {
        if (mFooterView != null) {
            bannerView = mFooterView.findViewById<XBanner>(R.id.mXB)
            totalAmountLayout = mFooterView.findViewById<LinearLayout>(R.id.mTotalAmountLL)
            totalAmountText = mFooterView.findViewById<TextView>(R.id.mTotalAmountTV)
            openTerminalText = mFooterView.findViewById<TextView>(R.id.mktzdTV)
            newPartnerText = mFooterView.findViewById<TextView>(R.id.mHbxzTV)
        }
    }

    /**
     * Stops the spinner and restarts autoplay before touching data, so both happen even when the
     * list is left unchanged.
     */
    override fun showAppMenuInfo(it: AppMenuInfoResponse.AppMenuInfo) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSRL).isRefreshing = false
        startBannerAutoPlay()
        // An empty apps list keeps the previous menu on screen. apps itself is assumed non-null.
        if (it.apps!!.isNotEmpty()) {
            menuItems.clear()
            dynamicItems.clear()
            for (i in 0 until it.apps.size) {
                // Only entries whose funStatus is "0" become menu items. For example, three apps
                // with statuses "0", "1", "0" give a two-item menu.
                if (it.apps[i].funStatus == "0") {
                    menuItems.add(it.apps[i])
                }
            }
            // The whole filtered menu is wrapped as one section, so the adapter gets a one-element
            // list here.
            val menuInfo = DynamicResponse.DynamicInfo("功能", menuItems)
            dynamicItems.add(menuInfo)
            this@Home2Fragment.adapter!!.setData(dynamicItems)

        }
        // Requested whether or not the apps list was empty, which continues the load chain.
        presenter?.loadAppMenu2()
    }

    /**
     * Matches the success path for the spinner and autoplay, but keeps the existing list and skips
     * the second menu load.
     */
    override fun showAppMenuError(message: String?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSRL).isRefreshing = false
        startBannerAutoPlay()
        showMessage(message)
    }

    /**
     * monthEarn falls back to "0" before formatting, while the terminal and partner counts are
     * inserted into the text as they arrive.
     */
    override fun showHomeEarnInfo(it: HomeEarnResponse.HomeEarnInfo) {
        totalAmountLayout!!.visibility = View.VISIBLE
        totalAmountText!!.text = BigDecimalUtils.formatAmount(it.monthEarn ?: "0")
        openTerminalText!!.text = "本月开通终端  ${it.monthOpen}台"
        newPartnerText!!.text = "本月伙伴新增  ${it.monthAddOffice}人"
    }

    /**
     * Uses INVISIBLE rather than GONE, so the row keeps its space in the header.
     */
    override fun showHomeEarnError(message: String?) {
        totalAmountLayout!!.visibility = View.INVISIBLE
    }

    /**
     * Rebuilds the banner list from scratch, with each server banner becoming one page.
     */
    override fun showBannerMould(it: BannerMouldResponse.BannerMouldInfo) {
        banners.clear()
        if (!it.bannerList.isEmpty()) {
            for (i in 0 until it.bannerList.size) {
                banners.add(BannerInfoUrl(it.bannerList[i]))
            }
        } else {
            // With no banners, one placeholder page is added so the carousel still has an entry
            // and its click listener is registered.
            banners.add(BannerInfoUrl(BannerMouldResponse.BannerInfo("", "", "", "", "")))
        }
        refreshBannerView()
    }

    /**
     * Keeps whatever banners were loaded before and still triggers the earnings request through
     * refreshBannerView.
     */
    override fun showBannerError(message: String?) {
        refreshBannerView()
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mListen -> {
                NavigationManager.openMerchantList(activity, pendingBundle)
            }
            R.id.mEmail -> {
                NavigationManager.openStationMessage(activity, pendingBundle)
            }
        }
    }

    /**
     * Both banner callbacks end here, so every banner answer also starts one earnings request.
     */
    private fun refreshBannerView() {
        presenter?.loadHomeEarn(false)
        bannerView!!.setBannerData(R.layout.home_layout_banner_item_2, banners)
        bannerView!!.loadImage { _, model, view, position ->
            val mSDV = view.findViewById<SimpleDraweeView>(R.id.mSDV)
            // A null img is replaced before it is passed to Fresco.
            val uri = banners[position].xBannerUrl.img ?: ""
            FrescoUtils.loadUriImage(uri, mSDV)
        }
        // Routes clicks by banner target. "2" reuses the menu dispatch with param as the menu
        // type, "3" opens a picture page with param as the image, "4" opens a web page with param
        // as the URL, and any other target shows a notice.
        if (banners.isNotEmpty()) {
            bannerView!!.setOnItemClickListener { _, model, view, position ->
                when (banners[position].xBannerUrl.target) {
                    "2" -> onItemClick(banners[position].xBannerUrl.param, "")
                    "3" -> {
                        pendingBundle?.putString("Banner_FRAGMENT_URL_PIC", banners[position].xBannerUrl.param)
                        pendingBundle?.putString("Banner_FRAGMENT_URL_TITLE", "详情")
                        NavigationManager.openBannerPicture(activity, pendingBundle)
                    }
                    "4" -> {
                        onSubItemClick("详情", banners[position].xBannerUrl.param)
                    }
                    else -> showMessage("敬请期待")
                }
            }
        }
    }

    /**
     *  银行卡绑定信息
     */
    override fun showBindCardInfo(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        // An empty result list leads to the quick-open screen instead of any card check.
        if (it.resultList.isNotEmpty()) {
            for (i in 0 until it.resultList.size) {
                // Only entries of type "2" are acted on. The loop does not stop early, so several
                // type "2" entries each trigger their own action.
                when (it.resultList[i].type) {
                    "2" -> {
                        // Status "0" goes on to the screen picked by currentType, "1" shows an
                        // under-review dialog, "2" to "4" open identity verification, and "5" sets
                        // a flag and opens card binding. Any other status does nothing.
                        when (it.resultList[i].status) {
                            "0" -> when (currentType) {
                                "9" -> {
                                    // Name and account number are saved to preferences just before
                                    // quick pay opens.
                                    SPUtils.putString2("Home_REAL_NAME", it.resultList[i].realName)
                                    SPUtils.putString2("Home_ACCOUNT_NO", it.resultList[i].accountNo)
                                    NavigationManager.openQuickPay(activity, pendingBundle)
                                }
                                "10" -> NavigationManager.openPosCollect(activity, pendingBundle)
                                else -> showMessage("账号异常，稍后尝试！")
                            }
                            "1" -> {
                                CommonDialogFragment.CommonDialogBuilder()
                                    .withMessage("卡片正在审核中，暂时无法操作，请您耐心等待~")
                                    .setTitle("温馨提示")
                                    .setPositiveButton("我知道了") { }
                                    .setCancelable(true)
                                    .create()
                                    .show(childFragmentManager, "test")
                            }
                            "2", "3", "4" -> {
                                NavigationManager.openIDVerify(activity, pendingBundle)
                            }
                            "5" -> {
                                pendingBundle?.putBoolean("CASH_IS_SHOW_USER_DATA", true)
                                NavigationManager.openBindYhc(activity, pendingBundle)
                            }
                        }
                    }
                }
            }
        } else {
            NavigationManager.openOpenQuick(activity, pendingBundle)
        }
    }

    /**
     * Only the msg field of the failed response is shown.
     */
    override fun showBindCardError(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        showMessage(it.msg)
    }

    /**
     * 停止banner自动轮播
     */
    private fun stopBannerAutoPlay() {
        if (bannerView != null) bannerView!!.stopAutoPlay()
    }

    /**
     * 开始banner自动轮播
     */
    private fun startBannerAutoPlay() {
        if (bannerView != null) bannerView!!.startAutoPlay()
    }

    /**
     * 创建presenter
     */
    override fun createPresenter(): Home2Presenter? {
        return Home2Presenter()
    }

    /**
     * 点击item
     */
    override fun onSubItemClick(type: String?, param: String?) {
        // Title and URL go into navigationBundle, which is a different bundle from the
        // pendingBundle the other routes use.
        navigationBundle?.putString("web_title", type)
        navigationBundle?.putString("web_url", param)
        NavigationManager.openWebView(activity, navigationBundle)
    }

    override fun onItemClick(type: String?, param: String?) {
        // Stored before dispatch so it survives the permission request. A null type throws here.
        currentType = type!!
        when (type) {
            "1" -> NavigationManager.openHbgl(activity, pendingBundle)

            "2" -> NavigationManager.openHysj(activity, pendingBundle)

            "3" -> NavigationManager.openHdcx(activity, pendingBundle)

            "4" -> NavigationManager.openSpcg(activity, pendingBundle)

            "5" -> {
                // Opens or creates the LitePal database before the report screen is shown.
                LitePal.getDatabase()
                NavigationManager.openReport(activity, pendingBundle)
            }

            "6" -> NavigationManager.openMerchantList(activity, pendingBundle)

            "7" -> NavigationManager.openYqhb(activity, pendingBundle)

            "8" -> NavigationManager.openChoiceBrand(activity, pendingBundle)

            "9" -> requestPermissions(permissions, permissionDesc)

            "10" -> requestPermissions(permissions, permissionDesc)

            "11" -> NavigationManager.openTerminalBinding(activity, pendingBundle)

            else -> showMessage("敬请期待")

        }
    }

    /**
     * Autoplay is tied to visibility: it starts here and stops in onStop.
     */
    override fun onStart() {
        super.onStart()
        startBannerAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        stopBannerAutoPlay()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only asks the presenter for earnings with true. Nothing here touches an event bus.
     */
    fun unregisterEventBus() {
        presenter?.loadHomeEarn(true)
    }

    private fun isAboveThreshold(s: String): Boolean = BigDecimalUtils.isGreater(s, amountThreshold)

    companion object {
        val amountThreshold = "10000"//收益万临界值(元)
        val earnLabel = "收益总额(元)"//收益标签(元)
        val earnLabelWan = "收益总额(万元)"//收益标签(万元)
    }

    fun showMessage24(message: String?) {
    }

    /**
     * Granting permissions starts the version check and loads the bind-card info, whose result
     * opens quick pay or POS collect for types "9" and "10".
     */
    override fun onPermissionGranted() {
        presenter?.loadVersion()
        presenter?.loadBindCard()
    }

    /**
     * Passes the version answer to UpdateAppService in auto mode with the application context
     * rather than this fragment's activity.
     */
    override fun showVersionInfo(it: VersionResponse.VersionInfo) {
        UpdateAppService(MyApp.mContext, UpdateAppService.modeAuto).handleVersion(it, true)
    }

    override fun showVersionError(message: String?) {
    }

    override fun onMenuItemClick(menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo) {
    }

    override fun showMenuInfo(it: AppMenuInfoResponse.MenuInfo) {
    }

    /**
     * Clears the refresh spinner, as the menu callbacks do.
     */
    override fun showContent() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSRL).isRefreshing = false
    }
}
