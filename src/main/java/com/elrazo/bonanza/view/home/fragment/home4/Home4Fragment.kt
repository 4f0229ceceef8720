/*
 * Drives a home screen whose presenter fetches banner, menu, bind-card and version data and calls
 * the view methods here. Those methods fill the fragment's lists and rebind the banner, a top
 * RecyclerView and a ViewPager of tabs. Clicks from the banner, the menu adapter and the tabs lead
 * to onItemClick, onMenuItemClick and onSubItemClick, which fill a bundle and open screens through
 * NavigationManager. Codes "9" and "10" take a longer route: a permission request, then
 * onPermissionGranted, a bind-card query and showBindCardResult, which reads currentType to pick
 * the target. Pull-to-refresh is switched on and off by scroll position, sticky state and page
 * changes, and banner autoplay pauses while a refresh runs.
 */
package com.elrazo.bonanza.view.home.fragment.home4

import android.Manifest
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.barlibrary.ImmersionBar
import com.elrazo.bonanza.R
import com.elrazo.bonanza.appl.MyApp
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.PermissionsFragment
import com.elrazo.bonanza.listener.OnClickItemViewClickListener
import com.elrazo.bonanza.model.data.common.VersionResponse
import com.elrazo.bonanza.model.data.home.BannerInfoUrl
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.HomePageDynamicResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.home.adapter.HomePageDynamicAdapter
import com.elrazo.bonanza.view.home.fragment.footer.FooterItemFragment
import com.elrazo.bonanza.view.main.update.UpdateAppService
import com.elrazo.bonanza.widgets.CommonDialogFragment
import com.stx.xhb.xbanner.XBanner
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView
import kotlinx.android.synthetic.main.home_fragment_home_new_style_4.*
import org.litepal.LitePal
import java.io.Serializable

/**
 * Acts as its own presenter view, its own click listener and the item listener of the top adapter,
 * so presenter results and user clicks both arrive in this class.
 */
class Home4Fragment : PermissionsFragment<Home4Contract.View, Home4Presenter>(), View.OnClickListener, OnClickItemViewClickListener, Home4Contract.View {

    /**
     * Stays null until setupTopRecycler runs; showHomePageAppMenu dereferences it with !!, so menu
     * data must not be delivered before initViews.
     */
    private var dynamicAdapter: HomePageDynamicAdapter? = null
    /**
     * Vp的适配器
     */
    private var pagerAdapter: MyFragmentPagerAdapter? = null

    /**
     * Read by both the image loader and the click listener in setupBanner by banner position, so
     * it must keep the same order and size as the data handed to the banner.
     */
    private val bannerList: ArrayList<BannerInfoUrl> = ArrayList()
    /**
     * Holds at most eight entries for the top grid; showHomePageAppMenu rebuilds it.
     */
    private val menuList: ArrayList<HomePageAppMenuInfoResponse.HomePageMenuInfo> = ArrayList()
    /**
     * Holds a single section wrapping menuList, which is passed to the top adapter.
     */
    private val dynamicInfoList: ArrayList<HomePageDynamicResponse.DynamicInfo> = ArrayList()
    //Tab
    private val menuNames = ArrayList<String>()
    /**
     * Kept index-aligned with menuNames, so tab N shows name N over fragment N.
     */
    private val menuFragments = ArrayList<Fragment>()

    /**
     * Written by onItemClick and read later in showBindCardResult, after the permission and
     * bind-card round trip, to decide between the POS screen ("10") and quick pay ("9").
     */
    private var currentType: String = ""
    /**
     * Requested by onItemClick for codes "9" and "10"; on success, onPermissionGranted continues
     * the flow.
     */
    private val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
    private val phoneInfoPermissionNotice = arrayOf("申请手机信息相关权限")

    override fun createPresenter(): Home4Presenter? {
        return newPresenter()
    }

    /**
     * Clears the list before copying, so a repeated response replaces the banners instead of
     * appending to them. An empty response still yields one entry whose five fields are empty
     * strings, so the banner always has exactly one item in that case.
     */
    override fun showBannerMould(it: BannerMouldResponse.BannerMouldInfo) {
        bannerList.clear()
        if (it.bannerList.isNotEmpty()){
            for (index in 0 until it.bannerList.size){
                bannerList.add(BannerInfoUrl(it.bannerList[index]))
            }
        }else{
            bannerList.add(BannerInfoUrl(BannerMouldResponse.BannerInfo("","","","","")))
        }
        setupBanner()
    }

    override fun showBannerError(s: String?) {
        // Rebinds whatever bannerList already holds, so banners from an earlier successful load
        // stay on screen after a failed reload.
        setupBanner()
    }

    /**
     * Banner相关设置
     */
    private fun setupBanner(){
        // Sets the data, the loader and the click listener again on every call, so each call
        // replaces the earlier ones.
        mBanner!!.setBannerData(R.layout.home_layout_banner_item_3,bannerList)
        mBanner!!.loadImage(object: XBanner.XBannerAdapter{
            override fun loadBanner(banner: XBanner?, model: Any?, view: View, i: Int) {
                val mSDV = view.findViewById<SimpleDraweeView>(R.id.banner_iv)
                // A null img is passed on as an empty string.
                FrescoUtils.loadUriImage(bannerList[i].xBannerUrl.img?:"",mSDV)
            }
        })

        // Before any successful load the list can still be empty, and then no click listener is
        // attached.
        if (bannerList.isNotEmpty()){
            // Chooses by target: "2" opens a menu function, "3" a picture page, "4" a web page.
            // Any other target does nothing.
            mBanner!!.setOnItemClickListener { _, _, _, position ->
                when (bannerList[position].xBannerUrl.target) {
                    "2" -> {//功能菜单
                        // Param "8000" builds a menu info that carries only menuUid (the other
                        // strings empty, the count 0) and sends it through onMenuItemClick. Any
                        // other param is treated as an item code, with an empty title.
                        if (bannerList[position].xBannerUrl.param == "8000"){
                            val menuInfo = HomePageAppMenuInfoResponse.HomePageMenuInfo(bannerList[position].xBannerUrl.menuUid,"","","","","","","","","",0)
                            onMenuItemClick(menuInfo)
                        }else{
                            onItemClick(bannerList[position].xBannerUrl.param, "")
                        }
                    }
                    "3" -> { //跳转图片地址
                        // pendingBundle is nullable: when it is null the puts are skipped, but
                        // openBannerPicture is still called.
                        pendingBundle?.putString("Banner_FRAGMENT_URL_PIC", bannerList[position].xBannerUrl.param)
                        pendingBundle?.putString("Banner_FRAGMENT_URL_TITLE", "详情")
                        NavigationManager.openBannerPicture(activity, pendingBundle)
                    }
                    "4" -> { //h5
                        // The banner param becomes the web_url in onSubItemClick, and "详情" becomes
                        // the title.
                        onSubItemClick("详情", bannerList[position].xBannerUrl.param)
                    }
                }
            }
        }
    }

    /**
     * Returns the live list, so callers see it cleared and refilled whenever setupMenuTabs runs.
     */
    fun getTabTitles(): ArrayList<String> {
        return menuNames
    }

    fun getTabFragments(): ArrayList<Fragment> {
        return menuFragments
    }

    /**
     * 设置Adapter
     */
    fun setPagerAdapter(pagerAdapter: MyFragmentPagerAdapter?) {
        this.pagerAdapter = pagerAdapter
    }

    /**
     * 获取Adapter
     */
    fun getPagerAdapter(): MyFragmentPagerAdapter? {
        return pagerAdapter
    }

    /**
     * Only entries with busFlag "0" and a busCode other than "8005" become tabs. For example,
     * three apps with busFlags "0", "1", "0", where the third has busCode "8005", give one tab. A
     * new adapter is built on every call.
     */
    private fun setupMenuTabs(menuList: List<HomePageAppMenuInfoResponse.HomePageMenuInfo>){
        menuNames.clear()
        menuFragments.clear()
        /**
         * 业务流
         */
        for (index in menuList.indices){
            if (menuList[index].busFlag == "0" && menuList[index].busCode != "8005"){
                /**
                 * 名称
                 */
                menuNames.add(menuList[index].menuName ?: "")
                /**
                 * 底部
                 */
                menuFragments.add(FooterItemFragment(menuList[index]))
            }
        }

        mVP.removeAllViews()
        // The child fragment manager is used because the tab pages are nested inside this
        // fragment.
        pagerAdapter = MyFragmentPagerAdapter(childFragmentManager!!, menuFragments, menuNames)
        mVP?.setAdapter(pagerAdapter)
        // The tab titles come from the adapter, which holds menuNames.
        mTabLayout?.setupWithViewPager(mVP)
    }

    override fun showHomePageAppMenu(it: HomePageAppMenuInfoResponse.HomePageAppMenuInfo) {
        // Undoes what the refresh listener did: it hides the spinner, re-enables nested scrolling
        // and restarts banner autoplay. This happens even when the apps list is empty.
        mSRL.isRefreshing = false
        mStickSv.isNestedScrollingEnabled = true
        startBannerAutoPlay()
        // apps must be non-null here. An empty list keeps the previous menus and tabs.
        if (it.apps!!.isNotEmpty()){
            menuList.clear()
            dynamicInfoList.clear()
            // More than eight apps gives the first seven plus an eighth entry carrying "100000",
            // which onItemClick routes to the more-menu screen. For example, 12 apps give 7 + 1 =
            // 8 entries, and exactly 8 apps are all shown.
            val topSize = 8
            if (it.apps!!.size > topSize){
                for (index in 0..6){
                    menuList.add(it.apps!![index])
                }
                val menuInfo = HomePageAppMenuInfoResponse.HomePageMenuInfo("","http://cdn.example/menu/more.png","1","100000","0", "0",
                        "更多","1","", "",0)
                menuList.add(menuInfo)
            }else{
                for (index in it.apps!!.indices){
                    menuList.add(it.apps!![index])
                }
            }

            val dynamicInfo = HomePageDynamicResponse.DynamicInfo("功能",menuList)
            dynamicInfoList.add(dynamicInfo)
            dynamicAdapter!!.setNewData(dynamicInfoList)

            // The tabs are built from the full apps list, not from the truncated grid list.
            setupMenuTabs(it.apps!!)
        }
    }

    /**
     * Resets the refresh and scroll state in the same way as the success path, then shows the
     * error text.
     */
    override fun showHomePageError(s: String?) {
        mSRL.isRefreshing = false
        mStickSv.isNestedScrollingEnabled = true
        startBannerAutoPlay()
        showMessage(s)
    }

    override fun showContent() {

    }

    /**
     * Every result entry is checked, but only entries of type "2" act. For those, status "0" opens
     * the screen chosen by currentType, "1" shows an under-review dialog, "2" to "4" open ID
     * verification and "5" opens binding. Several type "2" entries can each trigger a navigation.
     */
    override fun showBindCardResult(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        if (it.resultList.isNotEmpty()){
            for (index in 0 until it.resultList.size){
                when(it.resultList[index].type){
                    "2"->{
                        when(it.resultList[index].status) {
                            "0" -> {//开通成功
                                when (currentType) {
                                    "10" -> {
                                        //开通POS
                                        NavigationManager.openPosCollect(activity, pendingBundle)
                                    }
                                    "9" -> {
                                        //开通快捷
                                        SPUtils.putString2("Home_REAL_NAME",it.resultList.get(index).realName)
                                        // Stores the real name and account number from this result
                                        // entry before quick pay opens.
                                        SPUtils.putString2("Home_ACCOUNT_NO",it.resultList.get(index).accountNo)
                                        NavigationManager.openQuickPay(activity, pendingBundle)
                                    }
                                    else -> {
                                        showMessage("账号异常，稍后尝试！")
                                    }
                                }
                            }
                            "1"->{
                                // The positive button's action is empty; the dialog is cancelable.
                                CommonDialogFragment.CommonDialogBuilder()
                                    .withMessage("卡片正在审核中，暂时无法操作，请您耐心等待~")
                                    .setTitle("温馨提示")
                                    .setPositiveButton("我知道了"){

                                    }
                                    .setCancelable(true).create().show(childFragmentManager, "test")

                            }
                            "2","3","4"->{
                                NavigationManager.openIDVerify(activity, pendingBundle)
                            }
                            "5"->{//被锁---惠生活
                                // The flag goes into pendingBundle before the bind screen opens.
                                pendingBundle?.putBoolean("CASH_IS_SHOW_USER_DATA",true)
                                NavigationManager.openBindYhc(activity, pendingBundle)
                            }
                        }
                    }
                }
            }
        }else{
            // An empty result list means no card is bound yet, so the quick-open screen is shown.
            NavigationManager.openOpenQuick(activity, pendingBundle)
        }
    }

    override fun showBindCardError(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        showMessage(it.msg)
    }

    override fun showVersionInfo(it: VersionResponse.VersionInfo) {
        // Hands the version info to UpdateAppService in auto mode, using the application context
        // rather than the activity.
        UpdateAppService(MyApp.mContext,UpdateAppService.modeAuto).handleVersion(it,true)
    }

    override fun showVersionError(s: String?) {

    }

    /**
     * Creates the adapter that showHomePageAppMenu fills, and registers this fragment so item
     * clicks reach its listener methods.
     */
    private fun setupTopRecycler(){
        mTopRV.layoutManager = LinearLayoutManager(activity)
        dynamicAdapter = HomePageDynamicAdapter()
        mTopRV!!.adapter = dynamicAdapter
        dynamicAdapter!!.setOnClickItemViewClickListener(this)
    }

    override fun initViews() {
        super.initViews()
        toolbar_title.text = "首页"
        setupTopRecycler()
    }

    override fun initListeners() {
        mSRL.setColorSchemeResources(R.color.common_tv_color_yellow)
        mSRL.setProgressViewEndTarget(false, 200)// 滑动距离
        // Shows the spinner right away for the initial load requested at the end of this method.
        mSRL.isRefreshing = true

        // Keeps three pages on each side of the current tab alive instead of recreating them.
        mVP.offscreenPageLimit = 3

        // 仅在滚动到顶部时允许下拉刷新
        mStickSv.viewTreeObserver.addOnScrollChangedListener{
            mSRL?.let {
                // Allows a pull only at the very top, so a downward drag elsewhere scrolls the
                // content instead.
                mSRL.isEnabled = mStickSv.scrollY == 0
            }
        }

        mStickSv.addOnViewStickyListener(object : StickyNestedScrollView.OnViewStickyListener {
            override fun onSticky(view: View?) {
                // While the tab bar is stuck, refresh is off and the bar gets a solid background.
                mSRL.isEnabled = false
                mTabLayout?.setBackgroundResource(R.color.colorPrimary)
            }

            // Reverses onSticky: refresh is allowed again and the tab bar background is cleared.
            override fun onUnSticky(view: View?) {
                mSRL.isEnabled = true
                mTabLayout?.setBackgroundResource(0)
            }

        })
        mVP?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Any page scroll state change or page selection turns refresh on again until the
                // next scroll event sets it from scrollY.
                mSRL.isEnabled = true
            }

            override fun onPageSelected(position: Int) {
                mSRL.isEnabled = true
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })

        // During a refresh, nested scrolling and banner autoplay are paused; showHomePageAppMenu
        // or showHomePageError restores both.
        mSRL.setOnRefreshListener {
            mStickSv.isNestedScrollingEnabled = false
            (presenter as Home4Presenter?)?.loadBusinessData(false)
            stopBannerAutoPlay()
        }
        (presenter as Home4Presenter?)?.loadBusinessData(true)
    }

    /**
     * Reloads only the banner data; menus and tabs are left as they are.
     */
    fun reloadData() {
        (presenter as Home4Presenter?)?.loadBannerMould(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_home_new_style_4
    }

    /**
     * Returns a new presenter on every call; createPresenter relies on this.
     */
    fun newPresenter(): Home4Presenter? {
        return Home4Presenter()
    }

    override fun onStart() {
        super.onStart()
        // Banner autoplay runs only while the fragment is started.
        startBannerAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        // Stops autoplay to match onStart.
        stopBannerAutoPlay()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.colorTheme)
            .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
            .statusBarDarkFont(true)
            .init()

    }

    /**
     *停止滚动
     */
    private fun stopBannerAutoPlay() {
        mBanner?.stopAutoPlay()
    }

    /**
     * 滚动开始
     */
    private fun startBannerAutoPlay() {
        mBanner?.startAutoPlay()

    }

    /**
     * Code "8005", which setupMenuTabs also keeps out of the tabs, opens procurement with the menu
     * name as its title. Every other menu is serialized into the bundle for the secondary menu
     * screen.
     */
    override fun onMenuItemClick(menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo) {
        when(menuInfo.busCode){
            "8005"->{//商圈采购
                pendingBundle?.putString("HOME_TITLE",menuInfo.menuName)
                NavigationManager.openSpcg(activity, pendingBundle)
            }
            else->{
                pendingBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM",menuInfo as Serializable)
                NavigationManager.openSecondaryMenu(activity, pendingBundle)
            }
        }
    }

    /**
     * Uses navigationBundle, not pendingBundle, so web navigation does not carry keys set by the
     * other handlers.
     */
    override fun onSubItemClick(s: String?, s1: String?) {
        navigationBundle?.putString("web_title",s)
        navigationBundle?.putString("web_url",s1)
        NavigationManager.openWebView(activity, navigationBundle)
    }

    /**
     * Records the code in currentType and the title in the bundle before choosing a route. Codes
     * "9" and "10" do not navigate here; they go through the permission flow. Several codes share
     * a target, for example "1" and "9003". An unknown code changes currentType and the title but
     * opens nothing.
     */
    override fun onItemClick(h: String?, s: String?) {
        currentType = h!!
        pendingBundle?.putString("HOME_TITLE",s)
        when (h) {
            "1" -> {
                //红包 1
                NavigationManager.openHbgl(activity, pendingBundle)
            }
            "2" -> {
                //我的权益 2
                NavigationManager.openMineRights(activity, pendingBundle)
            }
            "3" -> {
                //活动查询3
                NavigationManager.openHdcx(activity, pendingBundle)
            }
            "4" -> {
                //商品采购 4
                NavigationManager.openSpcg(activity, pendingBundle)
            }
            "5", "9006" -> {
                //数据报表 5
                LitePal.getDatabase()
                // The LitePal.getDatabase() call just above opens or creates the local database
                // before the report screen opens.
                NavigationManager.openReport(activity, pendingBundle)
            }
            "6" -> {
                //商家列表6
                NavigationManager.openMerchantList(activity, pendingBundle)
            }
            "7" -> {
                //邀请优惠 7
                NavigationManager.openYqhb(activity, pendingBundle)
            }
            "8" -> {
                //选品中心 8
                NavigationManager.openChoiceBrand(activity, pendingBundle)
            }

            "9" -> {
                //申请快捷 9
                requestPermissions(permissions, phoneInfoPermissionNotice)
            }
            "10" -> {
                //申请POS 10
                requestPermissions(permissions, phoneInfoPermissionNotice)
            }
            "11" -> {
                //终端绑定 11
                NavigationManager.openTerminalBinding(activity, pendingBundle)
            }
            /**
             * 相应二级菜单
             */
            "9001" -> {
                //9001 能获取的地方,加入购物车入口
                NavigationManager.openSpcg(activity, pendingBundle)
            }
            "9002" -> {
                //9002 获取奖励，邀请优惠红包入口
                NavigationManager.openYqhb(activity, pendingBundle)
            }
            "9003" -> {
                //9003 领取红包，列表页面入口
                NavigationManager.openHbgl(activity, pendingBundle)
            }
            "9004" -> {
                //9004 我的权益，领取红包，管理红包入口
                NavigationManager.openMineRights(activity, pendingBundle)
            }
            "9005" -> {
                //9005 积分中心，积分入口展示
                NavigationManager.openScore(activity, pendingBundle)
            }
            "9007" -> {
                //9007 商家管理，商户支付入口
                NavigationManager.openMerchantList(activity, pendingBundle)
            }
            "9008" -> {
                //9008 终端绑定,进入默认商户
                NavigationManager.openTerminalBinding(activity, pendingBundle)
            }
            "9009" -> {
                // 9009 活动查询，查询入口
                NavigationManager.openHdcx(activity, pendingBundle)
            }
            "9010" -> {
                //9010 学院入口
                NavigationManager.openCollege(activity, pendingBundle)
            }
            "100000" -> {
                //更多 100000
                NavigationManager.openMoreMenu(activity, pendingBundle)
            }
        }
    }

    /**
     * Both loads start after permission is granted; the bind-card reply arrives in
     * showBindCardResult, where currentType picks the screen.
     */
    override fun onPermissionGranted() {
        (presenter as Home4Presenter?)?.loadFastData()
        (presenter as Home4Presenter?)?.loadBindCard()
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
