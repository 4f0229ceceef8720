/*
 * Drives a home screen built from presenter callbacks: a pull-to-refresh header, a banner
 * carousel, a scrolling notice marquee, a menu grid in a recycler adapter and a tab strip of pager
 * fragments. initListeners starts the first load with loadBusinessData(true). showHomePageAppMenu
 * fills the grid and pager and then calls loadHomeTab. setupBanner, reached from both banner
 * callbacks, ends by calling loadNoticeList(false), so menu, banner and notices are requested in a
 * chain. Banner taps and adapter clicks lead to onItemClick, onMenuItemClick or onSubItemClick,
 * which fill pendingBundle or navigationBundle and hand it to NavigationManager.
 */
package com.elrazo.bonanza.view.home.fragment.home5

import android.annotation.SuppressLint
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.elrazo.bonanza.R
import com.elrazo.bonanza.appl.MyApp
import com.elrazo.bonanza.base.PermissionsFragment
import com.elrazo.bonanza.listener.OnClickItemViewClickListener
import com.elrazo.bonanza.model.data.common.VersionResponse
import com.elrazo.bonanza.model.data.home.AppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.BannerInfoUrl
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.HomePageDynamicResponse
import com.elrazo.bonanza.model.data.home.QueryCltNoticeMagListResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.LogUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.home.adapter.HomePageDynamicAdapter
import com.elrazo.bonanza.view.home.fragment.footer.FooterItemFragment
import com.elrazo.bonanza.view.main.update.UpdateAppService
import com.elrazo.bonanza.widgets.CommonDialogFragment
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import com.stx.xhb.xbanner.XBanner
import com.sunfusheng.marqueeview.MarqueeView
import kotlinx.android.synthetic.main.home_fragment_home_new_style_5.*
import org.litepal.LitePal

/**
 * description ：首页样式5
 */

class Home5Fragment : PermissionsFragment<Home5Contract.View, Home5Presenter>(), View.OnClickListener, OnClickItemViewClickListener, Home5Contract.View {

    /**
     * Created in initViews and attached to mOutRV; showHomePageAppMenu dereferences it with !!, so
     * that callback must not arrive before initViews has run.
     */
    private var adapter: HomePageDynamicAdapter? = null

    /**
     * Stays null until the first non-empty notice list arrives, so the safe calls in stopPlayback
     * and startPlayback skip the marquee until then.
     */
    private var marqueeView: MarqueeView<String>? = null

    private var loadMoreFooter: LoadMoreFooterView? = null

    /**
     * Backs the XBanner data, the image loader and the click lookup by position; showBannerMould
     * rebuilds it every time and never leaves it empty.
     */
    private val bannerList = ArrayList<BannerInfoUrl>()

    /**
     * Holds at most eight entries: up to seven menus from the response, plus a synthetic entry
     * when the response has more than eight.
     */
    private val appMenuList = ArrayList<HomePageAppMenuInfoResponse.HomePageMenuInfo>()

    /**
     * Holds one section that wraps appMenuList, and the adapter is given this list, so both lists
     * are cleared before each refill.
     */
    private val dynamicList = ArrayList<HomePageDynamicResponse.DynamicInfo>()

    private val noticeTitles = ArrayList<String>()

    /**
     * Tab titles, index-aligned with fragments; setupViewPager adds to both in the same pass so
     * the pager adapter pairs each title with its fragment.
     */
    val menuNames = ArrayList<String>()

    val fragments = ArrayList<Fragment>()

    /**
     * Type code of the last onItemClick; showBindCardResult reads it later to choose between the
     * "9" and "10" destinations.
     */
    private var currentType = ""

    override fun createPresenter(): Home5Presenter? = Home5Presenter()

    /**
     * Only ends the refresh spinner; it leaves all content unchanged.
     */
    override fun showContent() {
        mSRL.isRefreshing = false
    }

    override fun getLayoutId(): Int =
        R.layout.home_fragment_home_new_style_5

    /**
     * Requested only for types "9" and "10" in onItemClick, together with the single rationale
     * message below.
     */
    private val permissions = arrayOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA")
    private val rationaleMessages = arrayOf(
            "申请手机信息相关权限")

    fun resetState() {
    }

    /**
     * An empty list leaves the previous titles, marquee and click listener untouched.
     */
    override fun showNoticeList(it: QueryCltNoticeMagListResponse.QueryCltNoticeMagListInfo) {
        if (it.cltNoticeMagLists.isNotEmpty()) {
            noticeTitles.clear()
            for (i in 0 until it.cltNoticeMagLists.size) {
                // Null names become empty strings so titles stay index-aligned with
                // cltNoticeMagLists: tapping title 2 opens cltNoticeMagLists[2].
                noticeTitles.add(it.cltNoticeMagLists[i].ntsName ?: "")
            }
            marqueeView = mMarqueeView as MarqueeView<String>?
            marqueeView?.startWithList(noticeTitles)
            // The listener captures this response, so a later non-empty list replaces both the
            // titles and the items a tap resolves to.
            marqueeView?.setOnItemClickListener { position, _ ->
                pendingBundle?.putSerializable("NOTICE_ITEM_INFO", it.cltNoticeMagLists[position])
                NavigationManager.openNoticeDetail(activity, pendingBundle)
            }
        }
    }

    override fun showNoticeError(msg: String?) {
        showMessage(msg)
    }

    override fun showAppMenuInfo(it: AppMenuInfoResponse.MenuInfo) {
    }

    /**
     * A response with three banners gives three pages; an empty one gives a single placeholder
     * page.
     */
    override fun showBannerMould(it: BannerMouldResponse.BannerMouldInfo) {
        bannerList.clear()
        if (it.bannerList.isNotEmpty()) {
            for (i in 0 until it.bannerList.size) {
                bannerList.add(BannerInfoUrl(it.bannerList[i]))
            }
        } else {
            // The placeholder has empty fields, so its image loads from an empty string and its
            // empty target falls into the click handler's else branch, which does nothing.
            bannerList.add(BannerInfoUrl(BannerMouldResponse.BannerInfo("", "", "", "", "")))
        }
        setupBanner()
    }

    /**
     * Reuses whatever bannerList already held, which is empty if no banner has loaded yet;
     * setupBanner still requests the notices, so the marquee loads even when the banner fails.
     */
    override fun showBannerError(msg: String?) {
        setupBanner()
    }

    private fun setupBanner() {
        // The item layout must contain mPicSDV, which the image loader below looks up in each page
        // view.
        mBanner!!.setBannerData(R.layout.home_layout_banner_item_3, bannerList)
        mBanner!!.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                // A null image path is passed on as an empty string.
                FrescoUtils.loadUriImage(bannerList[position].xBannerUrl.img ?: "", view!!.findViewById(R.id.mPicSDV))
            }
        })

        // The list is empty only when showBannerError comes before any showBannerMould; then no
        // click listener is set.
        if (bannerList.isNotEmpty()) {
            mBanner!!.setOnItemClickListener { _, _, _, position ->
                when (bannerList[position].xBannerUrl.target) {
                    "2" -> {
                        // For param "8000" it builds a menu entry whose only non-empty field is
                        // the banner's menuUid and routes it through onMenuItemClick.
                        if (bannerList[position].xBannerUrl.param == "8000") {
                            onMenuItemClick(HomePageAppMenuInfoResponse.HomePageMenuInfo(bannerList[position].xBannerUrl.menuUid, "", "", "", "", "", "", "", "", "", 0))
                        } else {
                            // Any other param is treated as an onItemClick type code, with an
                            // empty title.
                            onItemClick(bannerList[position].xBannerUrl.param, "")
                        }
                    }
                    "3" -> {
                        // Target "3" treats param as a picture address for the picture screen.
                        pendingBundle?.putString("Banner_FRAGMENT_URL_PIC", bannerList[position].xBannerUrl.param)
                        pendingBundle?.putString("Banner_FRAGMENT_URL_TITLE", "详情")
                        NavigationManager.openBannerPicture(activity, pendingBundle)
                    }
                    "4" -> {
                        // Target "4" treats param as a web address and opens it through
                        // onSubItemClick.
                        onSubItemClick("详情", bannerList[position].xBannerUrl.param)
                    }
                    else -> {
                    }
                }
            }
        }
        presenter?.loadNoticeList(false)
    }

    /**
     * Keeps only menus with busFlag "0" whose busCode is not "8005": from five menus, two with
     * busFlag "1", three tabs result.
     */
    private fun setupViewPager(list: List<HomePageAppMenuInfoResponse.HomePageMenuInfo>) {
        menuNames.clear()
        fragments.clear()
        for (i in 0 until list.size) {
            if (list[i].busFlag == "0" && list[i].busCode != "8005") {
                menuNames.add(list[i].menuName ?: "")
                fragments.add(FooterItemFragment(list[i]))
            }
        }
        // Old pages are removed before the new adapter is set, so a refresh does not leave stale
        // tab views.
        mVP?.removeAllViews()
        val pagerAdapter = MyFragmentPagerAdapter(childFragmentManager, fragments, menuNames)
        mVP?.adapter = pagerAdapter
        // The limit equals the tab count, so every tab fragment stays alive after its first load.
        mVP?.offscreenPageLimit = menuNames.size
        mTabLayout?.setupWithViewPager(mVP)
    }

    /**
     * apps must be non-null. An empty list leaves the grid and pager as they were, yet loadHomeTab
     * is still called.
     */
    override fun showHomePageAppMenu(it: HomePageAppMenuInfoResponse.HomePageAppMenuInfo) {
        mSRL.isRefreshing = false
        if (it.apps!!.isNotEmpty()) {
            appMenuList.clear()
            dynamicList.clear()
            // Twelve apps give indices 0..6 plus one appended entry, eight in all; exactly eight
            // apps are all shown and nothing is appended.
            if (it.apps.size > 8) {
                for (i in 0..6) {
                    appMenuList.add(it.apps[i])
                }
                // This appended entry carries "100000", the same code that onItemClick maps to the
                // more-menu screen.
                appMenuList.add(HomePageAppMenuInfoResponse.HomePageMenuInfo("", "http://assets.example/menu/more.png", "1", "100000", "0", "0", "更多", "1", "", "", 0))
            } else {
                for (i in 0 until it.apps.size) {
                    appMenuList.add(it.apps[i])
                }
            }
            dynamicList.add(HomePageDynamicResponse.DynamicInfo("功能", appMenuList))
            adapter!!.setData(dynamicList)
            // The pager gets the full app list, not the truncated grid list.
            setupViewPager(it.apps)
        }
        // The banner follows the menu; its setup loads the notices.
        presenter?.loadHomeTab()
    }

    /**
     * Restarts the playback that the refresh stopped, since no new banner will arrive.
     */
    override fun showHomePageError(msg: String?) {
        mSRL.isRefreshing = false
        startPlayback()
        showMessage(msg)
    }

    /**
     * An empty result list opens the quick-open screen. Otherwise only type "2" entries are acted
     * on, each one on its own, and statuses outside the listed cases do nothing.
     */
    override fun showBindCardResult(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        if (it.resultList.isNotEmpty()) {
            for (i in 0 until it.resultList.size) {
                when (it.resultList[i].type) {
                    "2" -> {
                        when (it.resultList[i].status) {
                            "0" -> {
                                when (currentType) {
                                    "9" -> {
                                        // The real name and account number are saved before quick
                                        // pay opens, so that screen can read them back.
                                        SPUtils.putString2("Home_REAL_NAME", it.resultList[i].realName)
                                        SPUtils.putString2("Home_ACCOUNT_NO", it.resultList[i].accountNo)
                                        NavigationManager.openQuickPay(activity, pendingBundle)
                                    }
                                    "10" -> {
                                        NavigationManager.openPosCollect(activity, pendingBundle)
                                    }
                                    else -> {
                                        showMessage("账号异常，稍后尝试！")
                                    }
                                }
                            }
                            "1" -> {
                                // Status "1" only shows a notice dialog, with no navigation.
                                CommonDialogFragment.CommonDialogBuilder()
                                        .withMessage("卡片正在审核中，暂时无法操作，请您耐心等待~")
                                        .setTitle("温馨提示")
                                        .setPositiveButton("我知道了") {}
                                        .setCancelable(true)
                                        .create()
                                        .show(childFragmentManager, "test")
                            }
                            "2", "3", "4" -> {
                                NavigationManager.openIDVerify(activity, pendingBundle)
                            }
                            "5" -> {
                                // Status "5" sets the flag in pendingBundle before the bind screen
                                // opens.
                                pendingBundle?.putBoolean("CASH_IS_SHOW_USER_DATA", true)
                                NavigationManager.openBindYhc(activity, pendingBundle)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        } else {
            NavigationManager.openOpenQuick(activity, pendingBundle)
        }
    }

    override fun showBindCardError(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        showMessage(it.msg)
    }

    override fun showVersionInfo(it: VersionResponse.VersionInfo) {
        // Runs the update service in auto mode on the application context.
        val updateAppService = UpdateAppService(MyApp.mContext, UpdateAppService.modeAuto)
        updateAppService.handleVersion(it, true)
    }

    override fun showVersionError(msg: String?) {
    }

    override fun showGenericError(msg: String?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews() {
        super.initViews()

        toolbar_title.text = "首页"

        // The adapter is attached before its click listener is set, and both happen before any
        // data callback can use it.
        mOutRV.setLayoutManager(LinearLayoutManager(activity))
        adapter = HomePageDynamicAdapter()
        mOutRV!!.iAdapter = adapter
        adapter!!.setOnClickItemViewClickListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {

        // mOutRV's own refresh and load-more are turned off, so the SwipeRefreshLayout alone
        // handles pull-to-refresh.
        loadMoreFooter = mOutRV.loadMoreFooterView as LoadMoreFooterView?
        mOutRV.setRefreshEnabled(false)
        mOutRV.setLoadMoreEnabled(false)

        //设置下拉动画的颜色值
        mSRL.setColorSchemeResources(R.color.common_tv_color_yellow)
        // The spinner stops 200 pixels down and does not scale.
        mSRL.setProgressViewEndTarget(false, 200)
        //首次进入显示刷新状态
        mSRL.isRefreshing = true
        mSRL.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Passes false, unlike the true used for the first load below.
                presenter?.loadBusinessData(false)
                // Banner and marquee stop while data reloads. The reloaded banner and notices, or a
                // menu error, restart them.
                stopPlayback()
            }
        })

        // These casts require mABL to sit in a CoordinatorLayout with an AppBarLayout.Behavior;
        // any other parent or behavior throws ClassCastException.
        val params = mABL.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                // Returning true lets the app bar be dragged directly, not only through the
                // scrolling content.
                return true
            }
        })

        mABL.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i ->
            LogUtils.d("SwipeRefreshLayout的状态", (i >= 0).toString())
            // Pull-to-refresh is allowed only while the bar is fully expanded: offset 0 enables
            // it, and an offset of -40 disables it, so an upward drag scrolls the bar back first.
            mSRL.isEnabled = i >= 0
        })

        mTopIV.setOnClickListener {
            NavigationManager.openNotice(activity, pendingBundle)
        }

        // The first load runs while the spinner set above is already showing.
        presenter?.loadBusinessData(true)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorTheme)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init()
    }

    override fun onStart() {
        super.onStart()
        // Playback resumes each time the fragment becomes visible and pauses in onStop.
        startPlayback()
    }

    override fun onStop() {
        super.onStop()
        stopPlayback()
    }

    /**
     * 停止切换
     */
    private fun stopPlayback() {
        mBanner?.stopAutoPlay()
        marqueeView?.stopFlipping()
    }

    /**
     * 重新切换
     */
    private fun startPlayback() {
        mBanner?.startAutoPlay()
        marqueeView?.startFlipping()
    }

    /**
     * busCode "8005" opens that screen with only the title; every other menu is passed whole to
     * the secondary menu.
     */
    override fun onMenuItemClick(menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo) {
        if (menuInfo.busCode == "8005") {
            pendingBundle?.putString("HOME_TITLE", menuInfo.menuName)
            NavigationManager.openSpcg(activity, pendingBundle)
        } else {
            pendingBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM", menuInfo)
            NavigationManager.openSecondaryMenu(activity, pendingBundle)
        }

    }

    /**
     * This uses navigationBundle, not pendingBundle, so the web title and address stay apart from
     * the keys the other handlers write.
     */
    override fun onSubItemClick(title: String?, url: String?) {
        navigationBundle?.putString("web_title", title)
        navigationBundle?.putString("web_url", url)
        NavigationManager.openWebView(activity, navigationBundle)
    }

    override fun onItemClick(type: String?, title: String?) {
        // A null type throws here. Unknown codes navigate nowhere but still overwrite currentType
        // and HOME_TITLE.
        currentType = type!!
        pendingBundle?.putString("HOME_TITLE", title)
        when (type) {
            "1", "9003" -> {
                NavigationManager.openMerchantList(activity, pendingBundle)
            }
            "2", "9004" -> {
                NavigationManager.openYqhb(activity, pendingBundle)
            }
            "3", "9009" -> {
                NavigationManager.openExerciseList(activity, pendingBundle)
            }
            "4", "9001" -> {
                NavigationManager.openSpcg(activity, pendingBundle)
            }
            "5", "9006" -> {
                // The LitePal database is opened before the report screen starts.
                LitePal.getDatabase()
                NavigationManager.openReport(activity, pendingBundle)
            }
            "6", "9007" -> {
                NavigationManager.openTerminalBinding(activity, pendingBundle)
            }
            "7", "9002" -> {
                NavigationManager.openMineRights(activity, pendingBundle)
            }
            "8" -> {
                NavigationManager.openScore(activity, pendingBundle)
            }
            "9", "10" -> {
                // Types "9" and "10" navigate nowhere here; they ask for permissions, and
                // currentType keeps which type asked.
                requestPermissions(permissions, rationaleMessages)
            }
            "11", "9008" -> {
                NavigationManager.openHbgl(activity, pendingBundle)
            }
            "9005" -> {
                NavigationManager.openMyRights(activity, pendingBundle)
            }
            "9010" -> {
                NavigationManager.openCollege(activity, pendingBundle)
            }
            "9011" -> {
                NavigationManager.openMyRights(activity, pendingBundle)
            }
            "100000" -> {
                NavigationManager.openMoreMenu(activity, pendingBundle)
            }
        }
    }

    override fun onPermissionGranted() {
        // Runs once the permissions requested for types "9" and "10" are granted.
        presenter?.loadFastData()
    }
}
