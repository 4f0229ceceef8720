/*
 * Drives the home tab screen by rendering the callbacks that HomePresenter sends back, around a
 * four-column menu grid with a banner layout and a balance/shortcut layout attached. Loading
 * starts with loadVersion in initListeners. When banner data or a banner error arrives,
 * setupBanner asks for the app menu, and the menu callbacks stop the refresh spinner. Menu taps,
 * banner taps and shortcut buttons all lead to NavigationManager. Codes 9 and 10 first request
 * permissions, and once they are granted showBindCardInfo routes on the groupCode kept from the
 * last menu tap.
 */
package com.elrazo.bonanza.view.home.fragment.home

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.barlibrary.ImmersionBar
import com.elrazo.bonanza.R
import com.elrazo.bonanza.appl.MyApp
import com.elrazo.bonanza.base.PermissionsFragment
import com.elrazo.bonanza.model.data.common.VersionResponse
import com.elrazo.bonanza.model.data.home.AppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.BannerInfoUrl
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.HomeEarnResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.view.home.adapter.HomeAdapter
import com.elrazo.bonanza.view.main.update.UpdateAppService
import com.elrazo.bonanza.widgets.CommonDialogFragment
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import com.stx.xhb.xbanner.XBanner
import com.sunfusheng.marqueeview.MarqueeView
import kotlinx.android.synthetic.main.home_fragment_home.*

class HomeFragment : PermissionsFragment<HomeContract.View, HomePresenter>(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener, HomeContract.View {

    override fun createPresenter(): HomePresenter? {
        return HomePresenter()
    }

    /** 关闭刷新*/
    override fun showContent() {
        // One of the places that stops the spinner that initListeners turns on.
        mSRL.isRefreshing = false
    }

    /** 判断数据是否达到变更单位条件*/
    private fun isAboveThreshold(value: String): Boolean {
        // Compares the amount string with the companion threshold "10000" through BigDecimalUtils;
        // callers pass "0" when the amount is null.
        return BigDecimalUtils.isAbove(value, getUnitThreshold())
    }

    /** 本月收益加载成功*/
    override fun showHomeEarnInfo(info: HomeEarnResponse.HomeEarnInfo) {
        // Made visible on success and INVISIBLE on error, so the layout keeps its space either
        // way.
        monthLayout!!.visibility = View.VISIBLE
        // Both the label and the formatter follow the threshold check: above it, formatTenThousand
        // with aboveThresholdUnit; otherwise formatAmount with belowThresholdUnit. A null
        // monthEarn is handled as "0".
        if (isAboveThreshold(info.monthEarn ?: "0")) {
            monthDescText!!.text = aboveThresholdUnit
            monthEarnText!!.text = BigDecimalUtils.formatTenThousand(info.monthEarn ?: "0")
        } else {
            monthDescText!!.text = belowThresholdUnit
            monthEarnText!!.text = BigDecimalUtils.formatAmount(info.monthEarn ?: "0")
        }
        monthOpenText!!.text = info.monthOpen
        monthAddOfficeText!!.text = info.monthAddOffice
    }

    /** 本月收益加载失败*/
    override fun showHomeEarnError(message: String?) { monthLayout!!.visibility = View.INVISIBLE }

    override fun showMenuInfo(info: AppMenuInfoResponse.MenuInfo) {}

    /** Banner模板接口加载成功*/
    override fun showBannerMould(info: BannerMouldResponse.BannerMouldInfo) {
        // Rebuilt on every response so old slides never mix with new ones.
        bannerList.clear()
        if (info.bannerList.isNotEmpty()) {
            val size = info.bannerList.size
            for (i in 0 until size) bannerList.add(BannerInfoUrl(info.bannerList[i]))
        } else {
            // With no slides the list still gets one entry whose fields are all empty, so after
            // this method the banner always holds exactly one or more items and the click listener
            // below is installed.
            bannerList.add(BannerInfoUrl(BannerMouldResponse.BannerInfo("", "", "", "", "")))
        }
        setupBanner()
    }

    /** Banner模板接口加载失败*/
    override fun showBannerError(message: String?) { setupBanner() }

    /** 设置轮播图*/
    private fun setupBanner() {
        (presenter as HomePresenter?)?.loadAppMenu()
        // The menu request just above runs on both the banner success and error paths. On the
        // error path the banner reuses whatever bannerList already holds, which is empty if the
        // first load fails.
        banner!!.setBannerData(R.layout.home_layout_banner_item_2, bannerList)
        banner!!.loadImage { _, _, view, position ->
            val imageView = view.findViewById<SimpleDraweeView>(R.id.mBI)
            // Each slide's image is read from the same bannerList index the banner reports; a null
            // img is passed on as "".
            FrescoUtils.loadUriImage(bannerList[position].xBannerUrl.img ?: "", imageView)
        }
        if (bannerList.isNotEmpty()) {
            // Dispatches on target: "2" reuses the group-code routing with the slide's param, "3"
            // opens a picture page, "4" opens param as a web page with an empty title, and
            // anything else shows a message. This route does not update groupCode.
            banner!!.setOnItemClickListener { _, _, _, position ->
                when (bannerList[position].xBannerUrl.target) {
                    "2" -> navigateByGroupCode(bannerList[position].xBannerUrl.param)
                    "3" -> {
                        // navigationBundle is nullable; when it is null these puts are skipped and
                        // the navigation still runs.
                        navigationBundle?.putString("Banner_FRAGMENT_URL_PIC", bannerList[position].xBannerUrl.param)
                        navigationBundle?.putString("Banner_FRAGMENT_URL_TITLE", "")
                        NavigationManager.openBannerPicture(activity, navigationBundle)
                    }
                    "4" -> openWebPage("", bannerList[position].xBannerUrl.param)
                    else -> showMessage("")
                }
            }
        }
    }

    /** 系统版本信息页加载成功*/
    override fun showVersionInfo(info: VersionResponse.VersionInfo) {
        // Passes the version result to UpdateAppService in auto mode, built with the application
        // context.
        UpdateAppService(MyApp.mContext, UpdateAppService.modeAuto).handleVersion(info, true)
    }

    /** 首页菜单接口加载成功*/
    override fun showAppMenuInfo(info: AppMenuInfoResponse.AppMenuInfo) {
        mSRL.isRefreshing = false
        // An empty apps list leaves the previous menu in place. Otherwise only entries whose
        // funStatus is "0" are kept; for example, three apps with funStatus "0", "1", "0" give a
        // two-item grid.
        if (info.apps!!.isNotEmpty()) {
            menuList.clear()
            val size = info.apps!!.size
            for (i in 0 until size) if (info.apps!![i].funStatus == "0") menuList.add(info.apps!![i])
            // menuList is cleared and refilled in place, and the same instance is handed to the
            // adapter each time.
            adapter!!.setNewData(menuList)
        }
    }

    /** 首页菜单接口加载失败*/
    override fun showAppMenuError(message: String?) {
        mSRL.isRefreshing = false
        showMessage(message)
    }

    /** 绑卡信息加载成功*/
    override fun showBindCardInfo(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        // Only result entries with type "2" take an action, and their status picks it. Status "0"
        // goes to the feature chosen by groupCode: "9" is quick pay and "10" is POS collect.
        // Status "1" shows a dialog saying the card is still under review, "2" opens the personal
        // page, "3" and "4" open card opening or binding, and "5" passes groupCode to the
        // supplement page. Each matching entry runs its own action. An empty list opens card
        // opening directly.
        if (info.resultList.isNotEmpty()) {
            val size = info.resultList.size
            for (i in 0 until size) {
                when (info.resultList[i].type) {
                    "2" -> when (info.resultList[i].status) {
                        "0" -> when (groupCode) {
                            "9" -> {
                                // The real name and account number are saved under these keys
                                // before quick pay opens.
                                SPUtils.putString2("Home_REAL_NAME", info.resultList[i].realName)
                                SPUtils.putString2("Home_ACCOUNT_NO", info.resultList[i].accountNo)
                                NavigationManager.openQuickPay(activity, navigationBundle)
                            }
                            "10" -> NavigationManager.openPosCollect(activity, navigationBundle)
                            else -> showMessage("")
                        }
                        "1" -> CommonDialogFragment.CommonDialogBuilder()
                                .withMessage("卡片正在审核中，暂时无法操作，请您耐心等待~")
                                .setTitle("")
                                .setPositiveButton("") {}
                                .setCancelable(true)
                                .create()
                                .show(childFragmentManager, "test")
                        "2" -> NavigationManager.openQuickPersonal(activity, navigationBundle)
                        "3" -> when (groupCode) {
                            "9" -> NavigationManager.openOpenQuick(activity, navigationBundle)
                            else -> NavigationManager.openBindYhc(activity, navigationBundle)
                        }
                        "4" -> when (groupCode) {
                            "9" -> NavigationManager.openOpenQuick(activity, navigationBundle)
                            else -> NavigationManager.openBindYhc(activity, navigationBundle)
                        }
                        "5" -> {
                            // groupCode here is the value set by the last menu tap in onItemClick.
                            navigationBundle?.putString("HOME_GROUP_CODE", groupCode)
                            NavigationManager.openComplemental(activity, navigationBundle)
                        }
                    }
                }
            }
        } else
            NavigationManager.openOpenQuick(activity, navigationBundle)
    }

    /** 绑卡信息加载失败*/
    override fun showBindCardError(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) { showMessage(info.msg) }

    /** 切换密码可调式*/
    private fun togglePasswordVisibility(view: ImageView) {
        // passwordHidden starts true, and the display is chosen before the flag flips. The first
        // tap shows the closed-eye icon and "******", the second shows the open-eye icon and the
        // balance field, and taps alternate from then on.
        if (passwordHidden) {
            view.setImageResource(R.drawable.home_icon_ycmm)
            balanceText!!.text = "******"
        } else {
            view.setImageResource(R.drawable.home_icon_xsmm)
            balanceText!!.text = balance
        }
        passwordHidden = !passwordHidden
    }

    /** 列表具体信息点击时间 功能对应相应的点击事件*/
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The list position is shifted down by two before indexing the adapter data, so position 2
        // maps to the first menu item.
        val info = adapter!!.data[position - 2] as AppMenuInfoResponse.MenuInfo
        // With funFlag "0", groupCode is stored for showBindCardInfo and then routed; any other
        // value opens funUrl in a web page titled with the menu name.
        if (info.funFlag == "0") {
            groupCode = info.groupCode.toString()
            navigateByGroupCode(info.groupCode)
        } else openWebPage(info.name, info.funUrl)
    }

    override fun initViews() {
        super.initViews()
        mRV.apply {
            // Four menu items per row.
            layoutManager = GridLayoutManager(activity, 4)
        }
        val footerView = LayoutInflater.from(activity).inflate(R.layout.home_layout_footer_view, null, false)
        val headerView = LayoutInflater.from(activity).inflate(R.layout.home_layout_header_view, null, false)
        // The banner layout is attached above the list and the balance/shortcut layout below it.
        // The two bind helpers then look up their views inside these inflated layouts.
        mRV.addHeaderView(footerView)
        mRV.addFooterView(headerView)
        bindHeaderViews(headerView)
        bindBannerView(footerView)
        adapter = HomeAdapter()
        mRV.setIAdapter(adapter)
        adapter!!.setOnItemClickListener(this)
        // In Kotlin, splitting by an empty delimiter yields one entry per character plus an empty
        // entry at each end, so the marquee gets six lines here.
        mMV?.startWithList("。。。。".split(""))
    }

    override fun onClick(view: View?) {
        // Shortcut buttons open their screens directly with navigationBundle; mEyeIV toggles the
        // balance mask and mJfSc only shows a message.
        when (view?.id) {
            R.id.mStationLL -> NavigationManager.openStationMessage(activity, navigationBundle)
            R.id.mSYTJ -> {
            }
            R.id.mHbGl -> NavigationManager.openHbgl(activity, navigationBundle)
            R.id.mHySj -> NavigationManager.openHysj(activity, navigationBundle)
            R.id.mHdCx -> NavigationManager.openHdcx(activity, navigationBundle)
            R.id.mSpCg -> NavigationManager.openSpcg(activity, navigationBundle)
            R.id.mShJh -> NavigationManager.openShjh(activity, navigationBundle)
            R.id.mYqhb -> NavigationManager.openYqhb(activity, navigationBundle)
            R.id.mShCx -> NavigationManager.openShcx(activity, navigationBundle)
            R.id.mShJy -> NavigationManager.openShjy(activity, navigationBundle)
            R.id.mJfSc -> showMessage("")
            R.id.mEyeIV -> togglePasswordVisibility(view as ImageView)
        }
    }

    private fun bindBannerView(view: View?) {
        view?.let {
            // The banner stays null until this runs; setupBanner and the playback helpers depend
            // on it.
            banner = it.findViewById(R.id.banner)
        }
    }

    private fun bindHeaderViews(view: View?) {
        view?.let {
            balanceText = it.findViewById(R.id.mMoney)
            mMV = it.findViewById(R.id.mMV)
            eyeIcon = it.findViewById(R.id.mEyeIV)
            // The eye icon and every shortcut LinearLayout route their clicks to onClick on this
            // fragment.
            eyeIcon!!.setOnClickListener(this)
            it.findViewById<LinearLayout>(R.id.mSYTJ).setOnClickListener(this)
            it.findViewById<LinearLayout>(R.id.mHbGl).setOnClickListener(this)
            it.findViewById<LinearLayout>(R.id.mHySj).setOnClickListener(this)
            it.findViewById<LinearLayout>(R.id.mHdCx).setOnClickListener(this)
            it.findViewById<LinearLayout>(R.id.mSpCg).setOnClickListener(this)
            it.findViewById<LinearLayout>(R.id.mShJh).setOnClickListener(this)
            it.findViewById<LinearLayout>(R.id.mShCx).setOnClickListener(this)
            it.findViewById<LinearLayout>(R.id.mShJy).setOnClickListener(this)
            it.findViewById<LinearLayout>(R.id.mJfSc).setOnClickListener(this)
            it.findViewById<LinearLayout>(R.id.mYqhb).setOnClickListener(this)
            // The month earnings views are kept as fields because showHomeEarnInfo and
            // showHomeEarnError fill them later.
            monthLayout = it.findViewById(R.id.mMonthLL)
            monthEarnText = it.findViewById(R.id.mMonthEarn)
            monthDescText = it.findViewById(R.id.mMonthDesc)
            monthOpenText = it.findViewById(R.id.mMonthOpen)
            monthAddOfficeText = it.findViewById(R.id.mMonthAddOffice)
        }
    }

    override fun initListeners() {
        mListen.setOnClickListener(this)
        mEmail.setOnClickListener(this)
        // The list's own pull-to-refresh and load-more are off, so refreshing goes through the
        // outer SwipeRefreshLayout.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
        mSRL.setColorSchemeResources(R.color.colorTitleBg1)
        // The spinner does not scale and comes to rest 300 pixels from the top.
        mSRL.setProgressViewEndTarget(false, 300)
        // The spinner is on from the start until showContent or a menu callback turns it off.
        mSRL.isRefreshing = true
        // A pull reloads starting from the version request and pauses the banner and marquee,
        // which resume only at the next onStart.
        mSRL.setOnRefreshListener {
            (presenter as HomePresenter?)?.loadVersion()
            stopPlayback()
        }
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        (presenter as HomePresenter?)?.loadVersion()
    }

    override fun onStart() {
        super.onStart()
        // Banner auto-play and marquee flipping run only while the fragment is started.
        startPlayback()
    }

    override fun onStop() {
        super.onStop()
        stopPlayback()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // The status bar takes the theme color with dark icons, and the content fits the system
        // windows.
        ImmersionBar.with(this).statusBarColor(R.color.colorTheme).fitsSystemWindows(true).statusBarDarkFont(true).init()
    }

    private fun stopPlayback() {
        // The null checks cover calls made before the banner and marquee have been bound.
        if (banner != null) banner!!.stopAutoPlay()
        if (mMV != null) mMV!!.stopFlipping()
    }

    private fun startPlayback() {
        if (banner != null) banner!!.startAutoPlay()
        if (mMV != null) mMV!!.startFlipping()
    }

    private fun openWebPage(title: String?, url: String?) {
        // Uses pendingBundle rather than navigationBundle; if it is null, the title and URL are
        // not added but the web view still opens.
        pendingBundle?.putString("web_title", title)
        pendingBundle?.putString("web_url", url)
        NavigationManager.openWebView(activity, pendingBundle)
    }

    private fun navigateByGroupCode(groupCode: String?) {
        // Maps menu and banner group codes to screens. Codes 9 and 10 request storage, audio and
        // camera permissions instead of navigating, and the screen they reach is picked later in
        // showBindCardInfo from groupCode. Unknown or null codes show a message.
        when (groupCode) {
            "1" -> NavigationManager.openHbgl(activity, navigationBundle)
            "2" -> NavigationManager.openHysj(activity, navigationBundle)
            "3" -> NavigationManager.openHdcx(activity, navigationBundle)
            "4" -> NavigationManager.openSpcg(activity, navigationBundle)
            "5" -> NavigationManager.openReport(activity, navigationBundle)
            "6" -> NavigationManager.openShcx(activity, navigationBundle)
            "7" -> NavigationManager.openYqhb(activity, navigationBundle)
            "8" -> NavigationManager.openChoiceBrand(activity, navigationBundle)
            "9" -> requestPermissions(permissions, defaultParams)
            "10" -> requestPermissions(permissions, defaultParams)
            "11" -> NavigationManager.openTerminalBinding(activity, navigationBundle) //终端绑定
            else -> showMessage("")
        }
    }

    // The bind-card result from the second call arrives in showBindCardInfo, which chooses the
    // screen for the pending group code.
    override fun onPermissionGranted() { //拿到权限之后加载数据
        (presenter as HomePresenter?)?.loadHomeEarn()
        (presenter as HomePresenter?)?.loadBindCard()
    }

    fun showMenuInfoError(message: String?) {}

    override fun showVersionError(message: String?) { /** 版本校验出错处理*/ }

    override fun getLayoutId(): Int { return R.layout.home_fragment_home }

    /** 列表适配器*/
    private var adapter: HomeAdapter? = null
    /** 轮播图*/
    private var banner: XBanner? = null
    /** 现有余额*/
    var balanceText: TextView? = null
    /** 状态切换*/
    var eyeIcon: ImageView? = null
    /** 消息列表滚动*/
    var mMV: MarqueeView<Any>? = null
    /** 本月收益*/
    var monthEarnText: TextView? = null
    /** 本月收益描述*/
    var monthDescText: TextView? = null
    /** 本月开通*/
    var monthOpenText: TextView? = null
    /** 本月新增*/
    var monthAddOfficeText: TextView? = null
    /** 本月收益布局*/
    var monthLayout: LinearLayout? = null
    /** 加载更多*/
    private var loadMoreFooter: LoadMoreFooterView? = null
    /** 轮播图数据*/
    private val bannerList: ArrayList<BannerInfoUrl> = ArrayList()
    /** 菜单列表数据*/
    private val menuList: ArrayList<AppMenuInfoResponse.MenuInfo> = ArrayList()
    /** 状态切换*/
    private var passwordHidden = true
    /** 当前余额*/
    private var balance = "0.00"
    /** 跳转参数*/
    private var groupCode = ""

    // Requested together before group codes 9 and 10 can proceed.
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA)

    private val defaultParams = arrayOf(
        "")

    companion object {
        // The threshold that isAboveThreshold compares month earnings against; the two unit
        // strings are the labels shown on either side of it.
        private var unitThreshold: String = "10000"
        private var belowThresholdUnit: String = ""
        private var aboveThresholdUnit: String = ""
        fun getUnitThreshold(): String{ return unitThreshold }
        fun getBelowThresholdUnit(): String{ return belowThresholdUnit }
        fun getAboveThresholdUnit(): String{ return aboveThresholdUnit }
    }
}
