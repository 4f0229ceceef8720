/*
 * Builds a home screen as a pull-to-refresh list whose header holds a banner carousel and monthly
 * earnings, whose body is a grid of menu entries, and whose footer holds a notice marquee plus
 * tabs over a pager of per-menu fragments. initViews binds the header and footer widgets, and
 * initListeners wires scrolling and refresh and then starts loading through the presenter.
 * Presenter callbacks fill the widgets and chain further loads: banner results call setupBanners,
 * which requests notices, and the home-page menu result requests the app menu. Banner, marquee and
 * grid clicks all end in onItemClick, onMenuItemClick or onSubItemClick, which write extras into a
 * shared bundle and navigate. onItemClick stores currentType before asking for permissions, and
 * showBindCard later branches on it, so these calls depend on their order.
 */
package com.elrazo.bonanza.view.home.fragment.home3

import android.Manifest
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.androidkun.xtablayout.XTabLayout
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
import com.elrazo.bonanza.model.data.home.HomeEarnResponse
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.HomePageDynamicResponse
import com.elrazo.bonanza.model.data.home.QueryCltNoticeMagListResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.LogUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.home.adapter.HomePageDynamicAdapter
import com.elrazo.bonanza.view.home.fragment.footer.FooterItemFragment
import com.elrazo.bonanza.view.main.update.UpdateAppService
import com.elrazo.bonanza.widgets.CommonDialogFragment
import com.elrazo.bonanza.widgets.MyViewPager
import com.elrazo.bonanza.widgets.VerticalScrollLinearLayoutManager
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import com.stx.xhb.xbanner.XBanner
import com.sunfusheng.marqueeview.MarqueeView
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView

import kotlinx.android.synthetic.main.home_fragment_home_new_style_3.*

import org.litepal.LitePal

/**
 * Implements the view contract plus both click interfaces, so the presenter, the grid adapter, the
 * banners and the marquee all report back into this one object.
 */
class Home3Fragment : PermissionsFragment<Home3Contract.View, Home3Presenter>(), View.OnClickListener, OnClickItemViewClickListener,
    Home3Contract.View {
    /**
     * These widget fields are nullable because they are looked up by hand in the inflated header
     * and footer during initViews. The later !! uses therefore need presenter callbacks to arrive
     * after initViews has run.
     */
    private var menuAdapter: HomePageDynamicAdapter? = null
    private var noticeMarquee: MarqueeView<String>? = null
    private var noticeLayout: LinearLayout? = null
    private var tabLayout: XTabLayout? = null
    private var viewPager: MyViewPager? = null
    private var bannerView: XBanner? = null
    private var totalAmountLayout: LinearLayout? = null
    private var totalAmountView: TextView? = null
    private var ktzdView: TextView? = null
    private var hbxzView: TextView? = null

    private var loadMoreFooter: LoadMoreFooterView? = null

    /**
     * setupBanners gives this same list to XBanner, and both the image loader and the click
     * handler read it by position, so it is fully rebuilt before each setupBanners call.
     */
    private val bannerList = ArrayList<BannerInfoUrl>()
    /**
     * Holds at most eight grid cells, filled by showHomePageAppMenu.
     */
    private val menuInfos = ArrayList<HomePageAppMenuInfoResponse.HomePageMenuInfo>()
    /**
     * Always holds a single section that wraps menuInfos, because the adapter takes a list of
     * sections.
     */
    private val dynamicInfos = ArrayList<HomePageDynamicResponse.DynamicInfo>()
    /**
     * Kept in the same order as cltNoticeMagLists, so a marquee click index maps straight back to
     * its notice.
     */
    private val noticeNames = ArrayList<String>()

    /**
     * menuNames and menuFragments are parallel lists: the title at index j belongs to the fragment
     * at index j.
     */
    val menuNames = ArrayList<String>()
    val menuFragments = ArrayList<Fragment>()
    /**
     * Holds the last type passed to onItemClick. showBindCard acts on "9" or "10"; any other
     * value, including the initial empty one, leads to the error message there.
     */
    private var currentType: String = ""

    /**
     * Requested when onItemClick gets type "9" or "10"; onPermissionGranted then continues the
     * flow.
     */
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )
    /**
     * A single tip shown for all three permissions, passed to requestPermissions together with
     * them.
     */
    private val permissionTips = arrayOf("申请手机信息相关权限")

    override fun createPresenter(): Home3Presenter? = Home3Presenter()

    /**
     * Only stops the refresh spinner.
     */
    override fun showContent() {
       mSRL.isRefreshing = false
    }

    /**
     * Delegates to BigDecimalUtils.isAbove, using the companion constant wanUnit ("10000") as the
     * threshold.
     */
    private fun isAboveWanUnit(string: String): Boolean {
        return BigDecimalUtils.isAbove(string, wanUnit)
    }

    /**
     * Rebuilds the marquee text from the response. An empty notice list clears noticeNames but
     * does not restart the marquee or replace its click listener.
     */
    override fun showNoticeList(it: QueryCltNoticeMagListResponse.QueryCltNoticeMagListInfo) {
        //公告
        this.noticeNames.clear()
        if (it.cltNoticeMagLists.isNotEmpty()) {
            for (i in 0 until it.cltNoticeMagLists.size) {
                // A null name becomes an empty entry instead of being skipped, so that positions
                // stay in line with cltNoticeMagLists.
                noticeNames.add(it.cltNoticeMagLists[i].ntsName ?: "")
            }
            noticeMarquee?.startWithList(noticeNames)
            // The listener captures this response, so index i is read from this notice list and
            // not from a later one.
            noticeMarquee?.setOnItemClickListener(object : MarqueeView.OnItemClickListener {
                override fun onItemClick(i: Int, textView: TextView) {
                    val noticeItem = it.cltNoticeMagLists[i]
                    pendingBundle?.putSerializable("NOTICE_ITEM_INFO", noticeItem)
                    NavigationManager.openNoticeDetail(activity, pendingBundle)
                }
            })
        }
    }

    override fun showMessage25(msg: String?) {
        showMessage(msg)
    }

    /**
     * Shows the earnings block. A null monthEarn is formatted as "0", and the two counts are
     * placed into fixed text followed by unit suffixes.
     */
    override fun showHomeEarn(it: HomeEarnResponse.HomeEarnInfo) {
        totalAmountLayout!!.visibility = View.VISIBLE
        totalAmountView!!.text = BigDecimalUtils.format(it.monthEarn?:"0")
        ktzdView!!.text = "本月开通终端  ${it.monthOpen}" + "台"
        hbxzView!!.text = "本月伙伴新增  ${it.monthAddOffice}" + "人"
    }

    /**
     * On failure the whole earnings block is hidden rather than left showing old numbers.
     */
    override fun showHomeEarnError(msg: String?) {
        totalAmountLayout!!.visibility = View.GONE
    }

    /**
     * Rebuilds bannerList from the response. An empty response adds one placeholder whose fields
     * are all empty, so this path never passes an empty list to setupBanners.
     */
    override fun showBanner(it: BannerMouldResponse.BannerMouldInfo) {
        bannerList.clear()
        if (it.bannerList.isNotEmpty()) {
            for (i in 0 until it.bannerList.size) {
                bannerList.add(BannerInfoUrl(it.bannerList[i]))
            }
        } else {
            bannerList.add(BannerInfoUrl(BannerMouldResponse.BannerInfo("", "", "", "", "")))
        }
        setupBanners()
    }

    /**
     * Reuses whatever bannerList already holds. On a first load that fails, this is an empty list.
     */
    override fun showBannerError(msg: String?) {
        setupBanners()
    }

    /**
     * Binds data, the image loader and the click handler, then asks for notices, so notices load
     * only after banners have either succeeded or failed.
     */
    private fun setupBanners() {
        bannerView!!.setBannerData(R.layout.home_layout_banner_item_3, bannerList)
        bannerView!!.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(
                banner: XBanner?,
                model: Any?,
                view: View,
                position: Int
            ) {
                val mSDV: SimpleDraweeView = view.findViewById(R.id.image)
                // A null image URL is passed to Fresco as an empty string.
                FrescoUtils.loadUriImage(bannerList[position].xBannerUrl.img ?: "", mSDV)

            }
        })
        // A click handler is attached only when there is at least one banner, which is not the
        // case only after an error before any success.
        if (bannerList.isNotEmpty()) {
            bannerView!!.setOnItemClickListener(object : XBanner.OnItemClickListener {
                override fun onItemClick(banner: XBanner?, model: Any?, view: View, position: Int) {
                    // Dispatches on target. "4" opens a web view with param as the URL, "3" opens
                    // a picture screen with param as the image, "2" goes to the menu flow, and any
                    // other value does nothing.
                    when (bannerList[position].xBannerUrl.target) {
                        "4" -> {
                            onSubItemClick("详情", bannerList[position].xBannerUrl.param)

                        }

                        "2" -> {
                            // The param "8000" builds a stub menu item that carries only menuUid,
                            // with every other field empty or 0, and sends it through
                            // onMenuItemClick.
                            if (bannerList[position].xBannerUrl.param == "8000") {
                                val menuItemInfo = HomePageAppMenuInfoResponse.HomePageMenuInfo(
                                    bannerList[position].xBannerUrl.menuUid,
                                    "", "", "", "", "", "", "", "", "", 0
                                )
                                onMenuItemClick(menuItemInfo)
                            } else {
                                // Any other param is treated as an onItemClick type with an empty
                                // title. For example, param "7" opens openYqhb.
                                onItemClick(bannerList[position].xBannerUrl.param, "")
                            }

                        }

                        "3" -> {
                            pendingBundle?.putString(
                                "Banner_FRAGMENT_URL_PIC",
                                bannerList[position].xBannerUrl.param
                            )
                            pendingBundle?.putString("Banner_FRAGMENT_URL_TITLE", "详情")
                            NavigationManager.openBannerPicture(activity, pendingBundle)

                        }

                        else -> {

                        }
                    }
                }
            })
        }
        (presenter as Home3Presenter?)?.loadNotice(false)
    }

    /**
     * Builds one tab per entry with busFlag "0" and a busCode other than "8005". For example,
     * three such entries where one has busCode "8005" give two tabs.
     */
    private fun setupMenuTabs(list: List<HomePageAppMenuInfoResponse.HomePageMenuInfo>) {
        menuNames.clear()
        menuFragments.clear()
        for (j in 0 until list.size) {
            if (list[j].busFlag=="0"&&list[j].busCode!="8005"){
                menuNames.add(list[j].menuName ?: "")

                menuFragments.add(
                    FooterItemFragment(list[j])
                )
            }

        }


        // Existing pager children are cleared before a fresh adapter is attached.
        viewPager?.removeAllViews()
        val adapter = MyFragmentPagerAdapter(
            childFragmentManager!!,
            menuFragments,
            menuNames
        )
        viewPager?.adapter = adapter
        // Setting the limit to the tab count keeps every tab fragment alive. With zero tabs the
        // limit becomes 0.
        viewPager?.offscreenPageLimit = menuNames.size
        // The tab titles come from menuNames through the adapter.
        tabLayout?.setupWithViewPager(viewPager)
    }

    override fun showAppMenu(it: AppMenuInfoResponse.MenuInfo) {
    }

    override fun showAppMenuError(msg: String?) {
    }

    /**
     * Caps the grid at eight cells. More than eight apps gives the first seven plus a "更多" cell
     * that carries "100000", the value onItemClick maps to openMoreMenu. For example, 12 apps
     * become indices 0 to 6 plus that cell. Exactly eight apps are all shown unchanged.
     */
    override fun showHomePageAppMenu(it: HomePageAppMenuInfoResponse.HomePageAppMenuInfo) {
        // With an empty app list the grid and tabs keep their previous contents.
        if (it.apps!!.isNotEmpty()) {
            val itApplist = it.apps!!

            menuInfos.clear()
            dynamicInfos.clear()
            if (itApplist.size > 8) {
                for (i in 0..6) {
                    menuInfos.add(itApplist[i])
                }
                menuInfos.add(
                    HomePageAppMenuInfoResponse.HomePageMenuInfo(
                        "",
                        "http://assets.example/images/more.png",
                        "1",
                        "100000",
                        "0",
                        "0",
                        "更多",
                        "1",
                        "",
                        "",
                        0
                    )
                )
            } else {
                for (i in 0 until itApplist.size) {
                    menuInfos.add(itApplist[i])
                }
            }

            val mdyamicInfo = HomePageDynamicResponse.DynamicInfo("功能", menuInfos)
            dynamicInfos.add(mdyamicInfo)
            menuAdapter!!.setData(dynamicInfos)

            // Tabs are built from the full app list, not from the truncated grid.
            setupMenuTabs(itApplist)

        }

        (presenter as Home3Presenter?)?.loadAppMenu(false)
        // The spinner stops whether or not any apps arrived.
        mSRL.isRefreshing = false

    }

    override fun showHomePageAppMenuError(msg: String?) {
        mSRL.isRefreshing = false
        showMessage(msg)
    }

    /**
     * Only result entries of type "2" are acted on. Status "0" continues by currentType, "1" shows
     * an under-review dialog, "2" to "4" open identity verification, and "5" opens card binding
     * with a flag. An empty result list opens openOpenQuick.
     */
    override fun showBindCard(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        if (it.resultList.isNotEmpty()) {
            for (i in 0 until it.resultList.size) {
                if (it.resultList[i].type == "2") {
                    when (it.resultList[i].status) {
                        "0" -> {
                            when (currentType) {
                                "10" -> {
                                    NavigationManager.openPosCollect(
                                        activity,
                                        pendingBundle
                                    )
                                }
                                "9" -> {

                                    // The real name and account number are saved under these keys
                                    // before openQuickPay is called.
                                    SPUtils.putString2("Home_REAL_NAME", it.resultList[i].realName)
                                    SPUtils.putString2(
                                        "Home_ACCOUNT_NO",
                                        it.resultList[i].accountNo
                                    )

                                    NavigationManager.openQuickPay(
                                        activity,
                                        pendingBundle
                                    )
                                }
                                else -> {
                                    showMessage("账号异常，稍后尝试！")
                                }
                            }
                        }
                        "1" -> {
                            // The dialog's positive button has an empty action, so it only closes
                            // the dialog.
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
                            pendingBundle?.putBoolean("CASH_IS_SHOW_USER_DATA", true)
                            NavigationManager.openBindYhc(activity, pendingBundle)
                        }
                        else -> {
                        }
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

    /**
     * Passes version handling to UpdateAppService in auto mode, using the application context
     * instead of the activity.
     */
    override fun showVersion(it: VersionResponse.VersionInfo) {
        UpdateAppService(MyApp.mContext, UpdateAppService.modeAuto).handleVersion(it, true)
    }

    override fun showVersionError(msg: String?) {
    }

    /**
     * Inflates the header and footer with no parent, adds them to the list, binds their widgets,
     * and then attaches the grid adapter with this fragment as its click listener.
     */
    override fun initViews() {
        super.initViews()
        toolbar_title.text="首页"
        // The !! requires the fragment to be attached to a context at this point.
        mOutRV.layoutManager = VerticalScrollLinearLayoutManager(context!!)

        val headView =
            LayoutInflater.from(activity)
                .inflate(R.layout.home_layout_header_view_new_style, null, false)
        val footView =
            LayoutInflater.from(activity)
                .inflate(R.layout.home_layout_footer_view_new_style, null, false)
        mOutRV.addHeaderView(headView)
        mOutRV.addFooterView(footView)

        bindBannerViews(headView)
        bindMarqueeViews(footView)

        menuAdapter = HomePageDynamicAdapter()
        // The adapter is set after the header and footer have been added to the list.
        mOutRV!!.setIAdapter(menuAdapter)
        menuAdapter!!.setOnClickItemViewClickListener(this)

    }

    private fun bindMarqueeViews(footView: View?) {
        footView?.let {
            noticeMarquee = it.findViewById(R.id.mMV)
            noticeLayout = it.findViewById(R.id.mNoticeLL)
            tabLayout = it.findViewById(R.id.tabLayout)
            viewPager = it.findViewById(R.id.fragment_yqgl_viewPager)

        }
    }

    private fun bindBannerViews(headView: View?) {
        headView?.let {
            bannerView = it.findViewById(R.id.mBannerView)
            totalAmountLayout = it.findViewById(R.id.mTotalAmountLL)
            totalAmountView = it.findViewById(R.id.mTotalAmountTV)
            ktzdView = it.findViewById(R.id.mktzdTV)
            hbxzView = it.findViewById(R.id.mHbxzTV)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        // The list's own refresh flag is turned on, but pull-to-refresh is handled by mSRL.
        // Load-more is turned off.
        mOutRV.setRefreshEnabled(true)
        mOutRV.setLoadMoreEnabled(false)
        mSRL.setColorSchemeResources(R.color.common_tv_color_yellow)
        mSRL.setProgressViewEndTarget(false, 200)
        // The spinner shows at once for the initial load that starts at the end of this method.
        mSRL.isRefreshing = true
        // pull-to-refresh is only allowed while the sticky scroll view is at its top
        mStickSv.viewTreeObserver.addOnScrollChangedListener {
            if (mSRL != null) {
                LogUtils.log(
                    "Swipe_Refresh_layout的状态",
                    (mStickSv.scrollY <= 0).toString()
                )
                // For example, scrollY 150 disables swipe, and scrollY 0 turns it back on.
                mSRL.isEnabled = mStickSv.scrollY <= 0
            }
        }

        // The tab bar gets a solid background only while it is stuck to the top.
        mStickSv.addOnViewStickyListener(object : StickyNestedScrollView.OnViewStickyListener {
            override fun onSticky(stickyView: View?) {
                tabLayout?.setBackgroundResource(R.color.colorPrimary)
            }

            override fun onUnSticky(stickyView: View?) {
                tabLayout?.setBackgroundResource(0)

            }
        })



        // Returning true tells mSRL that the child can still scroll up, which blocks refresh.
        // Refresh is allowed only when item 0 is the first fully visible item.
        mSRL.setOnChildScrollUpCallback { _, _ ->
            if (mStickSv == null) {
                false
            } else {
                val layoutManager = mOutRV.layoutManager as LinearLayoutManager
                layoutManager.findFirstCompletelyVisibleItemPosition() != 0
            }
        }

        // A refresh reloads business data with false and pauses both carousels.
        mSRL.setOnRefreshListener {
            (presenter as Home3Presenter?)?.loadBusData(false)
            stopCarousels()


        }
        loadMoreFooter = mOutRV.loadMoreFooterView as LoadMoreFooterView?
        mTopIV.setOnClickListener {
            NavigationManager.openNotice(activity, pendingBundle)
        }

        (presenter as Home3Presenter?)?.loadBusData(true)
    }

    /**
     * The carousels run only while the fragment is started and are paused again in onStop.
     */
    override fun onStart() {
        super.onStart()
        startCarousels()
    }

    override fun onStop() {
        super.onStop()
        stopCarousels()
    }

    /**
     * Sets the status bar colour, dark icons and window fitting for this screen.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.colorTheme)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    private fun stopCarousels() {
        bannerView?.stopAutoPlay()
        //公告轮播停止监听
        noticeMarquee?.stopFlipping()
    }

    private fun startCarousels() {
        bannerView?.startAutoPlay()
        //公告轮播开始
        noticeMarquee?.startFlipping()
    }

    /**
     * busCode "8005", the same code that setupMenuTabs leaves out, opens openSpcg with the menu
     * name as its title. Every other item opens the secondary menu with the item serialized into
     * the bundle.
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
     * Writes into navigationBundle rather than pendingBundle, keyed with web_title and web_url.
     */
    override fun onSubItemClick(title: String?, url: String?) {
        navigationBundle?.putString("web_title", title)
        navigationBundle?.putString("web_url", url)
        NavigationManager.openWebView(activity, navigationBundle)
    }

    /**
     * Maps both short codes and 9000-range codes to the same screen. For example, "3" and "9009"
     * both open the exercise list. Types "9" and "10" ask for permissions instead of navigating,
     * and the type is stored first for showBindCard.
     */
    override fun onItemClick(type: String?, title: String?) {
        currentType = type!!
        pendingBundle?.putString("HOME_TITLE", title)
        when (type) {
            "1", "9003" -> {
                NavigationManager.openHbgl(activity, pendingBundle)
            }
            "2", "9004" -> {
                NavigationManager.openMineRights(activity, pendingBundle)
            }
            "3", "9009" -> {
                NavigationManager.openExerciseList(activity, pendingBundle)
            }
            "4", "9001" -> {
                NavigationManager.openSpcg(activity, pendingBundle)
            }
            "5", "9006" -> {
                // Opens the LitePal database before the report screen is started.
                LitePal.getDatabase()
                NavigationManager.openReport(activity, pendingBundle)
            }
            "6", "9007" -> {
                NavigationManager.openMerchantList(activity, pendingBundle)
            }
            "7", "9002" -> {
                NavigationManager.openYqhb(activity, pendingBundle)
            }
            "8" -> {
                NavigationManager.openChoiceBrand(activity, pendingBundle)
            }
            "9", "10" -> {
                requestPermissions(permissions, permissionTips)
            }
            "11", "9008" -> {
                NavigationManager.openTerminalBinding(activity, pendingBundle)
            }
            "9005" -> {
                NavigationManager.openScore(activity, pendingBundle)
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
            else -> {
            }
        }
    }

    /**
     * A public entry point that only refreshes the earnings figures, passing true.
     */
    fun reloadData() {
        (presenter as Home3Presenter?)?.loadHomeEarn(true)
    }

    /**
     * After the permissions are granted, the presenter loads the fast-payment data.
     */
    override fun onPermissionGranted() {
        (presenter as Home3Presenter?)?.loadFastHome()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_home_new_style_3
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * wanUnit is the threshold used by isAboveWanUnit. The two labels are income captions in yuan
     * and in units of ten thousand yuan.
     */
    companion object {
        val wanUnit = "10000"
        val incomeLabelYuan = "收益总额(元)"
        val incomeLabelWan = "收益总额(万元)"
    }
}
