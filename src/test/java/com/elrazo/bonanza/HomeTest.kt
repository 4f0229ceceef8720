package com.elrazo.bonanza

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.aspsine.irecyclerview.IRecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.model.data.home.hdcx.ActiveListResponse
import com.elrazo.bonanza.view.home.activity.footer.banner.BannerDetailActivity
import com.elrazo.bonanza.view.business.activity.choiceBrand.ChoiceBrandActivity
import com.elrazo.bonanza.view.college.activity.college.CollegeActivity
import com.elrazo.bonanza.view.exercise.activity.exercise.ExerciseListActivity
import com.elrazo.bonanza.view.home.activity.header.hbgl.HbglActivity
import com.elrazo.bonanza.view.home.activity.header.merchantList.MerchantListActivity
import com.elrazo.bonanza.view.home.activity.header.spcg.SpcgActivity
import com.elrazo.bonanza.view.home.activity.header.yqhb.YqhbActivity
import com.elrazo.bonanza.view.member.activity.rights.MineRightsActivity
import com.elrazo.bonanza.view.order.activity.payResult.PayResultActivity
import com.elrazo.bonanza.view.report.activity.report.ReportActivity
import com.elrazo.bonanza.view.report.activity.terminalBind.TerminalBindingActivity
import com.elrazo.bonanza.view.score.activity.score.ScoreActivity
import com.elrazo.bonanza.view.sms.activity.SmsCodeActivity
import com.elrazo.bonanza.view.home.activity.header.hbxq.HbxqActivity
import com.elrazo.bonanza.view.home.activity.header.hdcx.HdcxActivity
import com.elrazo.bonanza.view.home.activity.header.hdgz.dbhd.DbhdActivity
import com.elrazo.bonanza.view.home.activity.header.hdgz.kthd.KthdActivity
import com.elrazo.bonanza.view.home.activity.header.hdjd.dbjd.DbjdActivity
import com.elrazo.bonanza.view.home.activity.header.hdjd.ktjd.KtjdActivity
import com.elrazo.bonanza.view.home.activity.header.hysj.HysjActivity
import com.elrazo.bonanza.view.home.activity.header.spxq.SpxqActivity
import com.elrazo.bonanza.view.home.activity.header.syxq.dbxq.DbxqActivity
import com.elrazo.bonanza.view.home.activity.header.syxq.ktxq.KtxqActivity
import com.elrazo.bonanza.view.home.activity.increment.spread.SpreadActivity
import com.elrazo.bonanza.view.home.activity.merchandise.MerchandiseActivity
import com.elrazo.bonanza.view.home.activity.more.MoreMenuActivity
import com.elrazo.bonanza.view.home.activity.more.level.SecondaryMenuActivity
import com.elrazo.bonanza.view.home.activity.notice.NoticeActivity
import com.elrazo.bonanza.view.home.activity.notice.detail.NoticeDetailActivity
import com.elrazo.bonanza.view.home.activity.picture.BannerPictureActivity
import com.elrazo.bonanza.view.home.activity.tellerConsole.TellerConsoleActivity
import com.elrazo.bonanza.view.home.fragment.footer.FooterItemFragment
import com.elrazo.bonanza.view.home.fragment.home.HomeFragment
import com.elrazo.bonanza.view.home.fragment.home2.Home2Fragment
import com.elrazo.bonanza.view.home.fragment.home3.Home3Fragment
import com.elrazo.bonanza.view.home.fragment.home4.Home4Fragment
import com.elrazo.bonanza.view.home.fragment.home5.Home5Fragment
import com.elrazo.bonanza.view.main.activity.main.MainActivity
import com.elrazo.bonanza.view.main.activity.web.WebViewActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @After
    fun waitForWhatTheScreensLoad() = AppRun.settle()

    /** AppRun.idleUntil, going on past the toast Bugly's failed upgrade check posts without a context. */
    private fun idleUntil(seconds: Long = 10, done: () -> Boolean): Boolean {
        repeat(5) {
            try {
                return AppRun.idleUntil(seconds, done)
            } catch (e: NullPointerException) {
                if (e.stackTrace.none { it.className.startsWith("com.tencent.bugly") }) throw e
            }
        }
        return done()
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(v: View) = views(v).filterIsInstance<TextView>().map { it.text.toString() }
    private fun texts(a: Activity) = texts(a.window.decorView)

    /** Taps the shown text the way a finger would: the nearest view around it that takes clicks. */
    private fun tap(a: Activity, text: String): Boolean {
        val v = views(a.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } ?: return false
        return generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        idleUntil(3) { AppRun.nextStartedName(from) != null }
        return AppRun.next(from, cls)
    }

    private fun rows(rv: View) = (rv as IRecyclerView).iAdapter?.itemCount ?: 0

    /** Row i (data index) of a refresh list, laid out so it can be tapped. */
    private fun row(rv: RecyclerView, i: Int): View {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 6000)
        return rv.findViewHolderForAdapterPosition(i + 2)!!.itemView
    }

    /** The text of view [id] in each row of a refresh list. */
    private fun column(rv: RecyclerView, id: Int) = (0 until rows(rv)).map { row(rv, it).findViewById<TextView>(id).text.toString() }

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.mRV)
    private fun title(a: Activity) = a.findViewById<View>(R.id.mABC).let { texts(it) }

    /** Signs in and waits for the home tab's menus, banner, notices and business tabs. */
    private fun home(): Pair<MainActivity, Home5Fragment> {
        val main = AppRun.login()
        val home = main.supportFragmentManager.fragments.first { it is Home5Fragment } as Home5Fragment
        val tabs = home.requireView().findViewById<TabLayout>(R.id.mTabLayout)
        assertTrue(idleUntil { tabs.tabCount == 2 && "公告1" in texts(main) })
        return main to home
    }

    /** A screen nothing opens, started from the manifest with the bundle its callers would pass. */
    private fun <T : Activity> startWith(cls: Class<T>, extras: Bundle): T {
        AppRun.login()
        val intent = Intent(RuntimeEnvironment.getApplication(), cls).putExtra("extra_key", extras)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun footer(home: Home5Fragment): RecyclerView {
        val f = home.childFragmentManager.fragments.first { it is FooterItemFragment }
        val rv = f.requireView().findViewById<RecyclerView>(R.id.mRV)
        assertTrue(idleUntil { rows(rv) == 2 })
        return rv
    }

    @Test
    fun h1HomeShowsMenuGridBannerNoticesAndBusinessTabs() {
        val (main, home) = home()
        val shown = texts(main)
        assertTrue(shown.containsAll(listOf("商学院", "快捷收款", "伙伴管理", "更多", "信用卡", "贷款", "公告4")))
        assertTrue("帮助中心" !in shown)
        val banner = home.requireView().findViewById<ViewGroup>(R.id.mBanner).getChildAt(0) as ViewPager
        assertEquals(4, banner.adapter!!.count)
        assertTrue(ShadowDialog.getShownDialogs().none { "卡片正在审核中，暂时无法操作，请您耐心等待~" in texts(it.window!!.decorView) })
        for (old in listOf(HomeFragment(), Home2Fragment(), Home3Fragment(), Home4Fragment())) {
            main.supportFragmentManager.beginTransaction().add(R.id.realtabcontent, old).commitNow()
            assertNotNull(old.view)
            // Closed once built: Home3Fragment asks for the menu again on each menu answer.
            main.supportFragmentManager.beginTransaction().remove(old).commitNow()
        }
    }

    @Test
    fun h2QuickPayMenuChecksTheBoundCardAfterThePermissions() {
        val (main, _) = home()
        assertTrue(tap(main, "快捷收款"))
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.let { "卡片正在审核中，暂时无法操作，请您耐心等待~" in texts(it.window!!.decorView) } == true })
        // The second home style asks for the bound card after the same permissions.
        val second = Home2Fragment()
        main.supportFragmentManager.beginTransaction().add(R.id.realtabcontent, second).commitNow()
        second.onItemClick("9", "快捷收款")
        assertTrue(idleUntil { second.childFragmentManager.findFragmentByTag("test") != null })
    }

    @Test
    fun h3MoreMenuShowsBusinessAndFunctionGroupsAndOpensOne() {
        val (main, _) = home()
        assertTrue(tap(main, "更多"))
        val more = next(main, MoreMenuActivity::class.java)
        assertTrue(idleUntil { texts(more).containsAll(listOf("业务功能", "功能", "信用卡", "贷款", "帮助中心")) })
        list(more).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list(more).layout(0, 0, 1080, 6000)
        for ((label, cls) in listOf("伙伴管理" to HbglActivity::class.java, "我的权益" to MineRightsActivity::class.java, "活动查询" to HdcxActivity::class.java,
                "商城采购" to SpcgActivity::class.java, "商户入网" to ReportActivity::class.java, "商户管理" to MerchantListActivity::class.java,
                "邀请伙伴" to YqhbActivity::class.java, "积分兑换" to ScoreActivity::class.java, "终端绑定" to TerminalBindingActivity::class.java,
                "选择品牌" to ChoiceBrandActivity::class.java, "商学院" to CollegeActivity::class.java)) {
            assertTrue(label, tap(more, label))
            assertEquals(label, cls.name, shadowOf(more).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun h4BusinessLineListsItsProductsOnTheHomeTabAndItsOwnScreen() {
        val (main, home) = home()
        val credit = footer(home)
        assertEquals(listOf("商品1", "商品2"), column(credit, R.id.mBankName))
        assertTrue(tap(main, "更多"))
        val more = next(main, MoreMenuActivity::class.java)
        for ((menu, goods, campaigns) in listOf(Triple("信用卡", listOf("商品1", "商品2"), listOf("新机激活返现活动", "交易达标奖励活动")),
                Triple("贷款", listOf("商品3", "商品4"), listOf("伙伴拓展激励活动", "年末冲量活动")))) {
            assertTrue(idleUntil { tap(more, menu) })
            val second = next(more, SecondaryMenuActivity::class.java)
            val grid = second.supportFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.mRV)
            assertTrue(idleUntil { rows(grid) == 2 })
            assertEquals(goods, column(grid, R.id.mBankName))
            assertEquals(menu, second.findViewById<per.goweii.actionbarex.common.ActionBarCommon>(R.id.mABC).titleTextView.text.toString())
            AppRun.tapBarWord(second, "活动")
            val active = list(next(second, ExerciseListActivity::class.java))
            assertTrue(idleUntil { rows(active) == 2 })
            assertEquals(campaigns, column(active, R.id.mActiveName))
        }
    }

    @Test
    fun h5PromoteAProductShowsItsQrCodeAndApplyLink() {
        val (main, home) = home()
        row(footer(home), 0).findViewById<View>(R.id.mPromote).performClick()
        val spread = next(main, SpreadActivity::class.java)
        assertEquals("商品1", spread.findViewById<TextView>(R.id.mGoodsName).text.toString())
        assertEquals("权益:V1", spread.findViewById<TextView>(R.id.mLevel).text.toString())
        assertNotNull(spread.findViewById<ImageView>(R.id.mIV).drawable)
        spread.findViewById<View>(R.id.mPopularizes).performClick()
        assertTrue(idleUntil(3) { AppRun.toast() == "当前设备没有安装微信客户端！" })
        Thread.sleep(1100)
        spread.findViewById<View>(R.id.mApply).performClick()
        assertEquals(WebViewActivity::class.java.name, AppRun.nextStartedName(spread))
    }

    @Test
    fun h6NoticesListThenOneNoticeInFull() {
        val (main, home) = home()
        home.requireView().findViewById<View>(R.id.mTopIV).performClick()
        val notices = next(main, NoticeActivity::class.java)
        assertTrue(idleUntil { rows(list(notices)) == 10 })
        // Eleven notices come as two pages: the first keeps load-more on, and it brings the last.
        assertTrue((list(notices) as IRecyclerView).isLoadMoreEnabled)
        notices.onLoadMore()
        assertTrue(idleUntil { rows(list(notices)) == 11 })
        row(list(notices), 1).performClick()
        val detail = next(notices, NoticeDetailActivity::class.java)
        assertEquals("公告2", detail.findViewById<TextView>(R.id.mName).text.toString())
        assertEquals("示例内容2", detail.findViewById<TextView>(R.id.mContent).text.toString())
    }

    @Test
    fun h7BannerPictureOpensFromTheBannerAndDetailFromTheManifest() {
        val (main, home) = home()
        val pager = home.requireView().findViewById<ViewGroup>(R.id.mBanner).getChildAt(0) as ViewPager
        pager.setCurrentItem(2, false)
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 400)
        assertTrue(views(pager).filterIsInstance<SimpleDraweeView>().any { AppRun.shows(it, "picture.png") })
        views(pager).drop(1).first { it.parent == pager && it.left == pager.scrollX }.performClick()
        val picture = next(main, BannerPictureActivity::class.java)
        assertTrue("详情" in title(picture))
        assertTrue("详情" in title(startWith(BannerDetailActivity::class.java, Bundle())))
    }

    @Test
    fun h8PartnersListDirectAndTeamWithCounts() {
        val (main, _) = home()
        assertTrue(tap(main, "伙伴管理"))
        val hbgl = next(main, HbglActivity::class.java)
        assertTrue(idleUntil { hbgl.findViewById<TextView>(R.id.mTV1).text.toString() == "3" })
        assertTrue("伙伴管理" in title(hbgl))
        val team = hbgl.supportFragmentManager.fragments[1].requireView().findViewById<RecyclerView>(R.id.mRV)
        hbgl.findViewById<ViewPager>(R.id.mVP).currentItem = 1
        assertTrue(idleUntil { rows(team) == 2 })
        assertTrue("机构3" in texts(row(team, 0)))
    }

    @Test
    fun h9PartnerDetailShowsActivatedMerchantsAndRevenue() {
        val (main, _) = home()
        assertTrue(tap(main, "伙伴管理"))
        val hbgl = next(main, HbglActivity::class.java)
        val direct = hbgl.supportFragmentManager.fragments[0].requireView().findViewById<RecyclerView>(R.id.mRV)
        assertTrue(idleUntil { rows(direct) == 3 })
        row(direct, 0).performClick()
        val hbxq = next(hbgl, HbxqActivity::class.java)
        val tabs = hbxq.supportFragmentManager.fragments.map { it.requireView().findViewById<RecyclerView>(R.id.mRV) }
        assertTrue(idleUntil { rows(tabs[0]) >= 3 })
        hbxq.findViewById<ViewPager>(R.id.mVP).currentItem = 1
        assertTrue(idleUntil { rows(tabs[1]) == 8 })
        val panel = hbxq.findViewById<View>(R.id.mChoiceLL)
        assertEquals(View.GONE, panel.visibility)
        assertTrue(tap(hbxq, "时间"))
        assertEquals(View.VISIBLE, panel.visibility)
    }

    @Test
    fun h10MembershipUpgradeShowsChannelsAndPays() {
        val hysj = startWith(HysjActivity::class.java, Bundle())
        val tabs = hysj.findViewById<TabLayout>(R.id.mTabLayout)
        assertTrue(idleUntil { tabs.tabCount == 4 })
        assertEquals("1", hysj.findViewById<TextView>(R.id.mVipLevel).text.toString())
        val page = hysj.supportFragmentManager.fragments[0].requireView()
        assertEquals("1 (张伟)", page.findViewById<TextView>(R.id.mHbjbTV).text.toString())
        page.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(idleUntil { AppRun.nextStartedName(hysj) == TellerConsoleActivity::class.java.name })
        val teller = next(hysj, TellerConsoleActivity::class.java)
        assertEquals("100.00", teller.findViewById<TextView>(R.id.mAmountTV).text.toString())
        assertTrue(idleUntil { rows(list(teller)) == 4 })
        row(list(teller), 1).performClick()
        teller.findViewById<View>(R.id.mConfirm).performClick()
        val sms = next(teller, SmsCodeActivity::class.java)
        views(sms.findViewById(R.id.mVCI)).filterIsInstance<EditText>().first().setText("123457")
        sms.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(idleUntil { AppRun.toast() == "验证码错误" })
        views(sms.findViewById(R.id.mVCI)).filterIsInstance<EditText>().first().setText("123456")
        Thread.sleep(1100)
        sms.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(idleUntil { AppRun.nextStartedName(sms) == PayResultActivity::class.java.name })
    }

    /** Home, "更多", then "活动查询": the promotion activities, loaded. */
    private fun hdcx(): HdcxActivity {
        val (main, _) = home()
        assertTrue(tap(main, "更多"))
        val more = next(main, MoreMenuActivity::class.java)
        assertTrue(idleUntil { tap(more, "活动查询") })
        val hdcx = next(more, HdcxActivity::class.java)
        assertTrue(idleUntil { rows(list(hdcx)) == 4 })
        return hdcx
    }

    private fun dbhd(): DbhdActivity {
        val item = ActiveListResponse.ActivateItemInfo("ACT0002", "活动2", "2", "1", "CHA0002", "通道2", "PRO0002", "产品2", "1", "PRO0002", "2024-05-02", "2024-06-02", "1", "", "")
        val dbhd = startWith(DbhdActivity::class.java, Bundle().apply { putSerializable("Hdcx_DBHD", item) })
        assertTrue(idleUntil { rows(list(dbhd)) == 1 })
        return dbhd
    }

    @Test
    fun h11PromotionActivitiesDetailAndGoods() {
        val hdcx = hdcx()
        row(list(hdcx), 1).performClick()
        val kthd = next(hdcx, KthdActivity::class.java)
        assertTrue(idleUntil { rows(list(kthd)) == 1 })
        kthd.findViewById<View>(R.id.mBuy).performClick()
        val goods = next(kthd, MerchandiseActivity::class.java)
        assertEquals("ACT0002", goods.getActiveCode())
        assertTrue(idleUntil { rows(list(goods)) == 4 })
        row(list(goods), 0).performClick()
        assertEquals(SpxqActivity::class.java.name, AppRun.nextStartedName(goods))
        val dbhd = dbhd()
        dbhd.findViewById<View>(R.id.mBuy).performClick()
        assertEquals(SpxqActivity::class.java.name, AppRun.nextStartedName(dbhd))
    }

    @Test
    fun h12ActivityProgressByDateRangeAndItsEarnings() {
        val hdcx = hdcx()
        row(list(hdcx), 0).performClick()
        val kthd = next(hdcx, KthdActivity::class.java)
        kthd.findViewById<View>(R.id.mBuyAcitivity).performClick()
        val ktjd = next(kthd, KtjdActivity::class.java)
        val pass = ktjd.supportFragmentManager.fragments[0].requireView().findViewById<RecyclerView>(R.id.mRV)
        idleUntil(2) { false }
        assertEquals(0, rows(pass))
        ktjd.findViewById<TextView>(R.id.mStartTime).text = "2099-01-01"
        ktjd.findViewById<View>(R.id.mSeek).performClick()
        assertTrue(idleUntil(3) { AppRun.toast() == "起始日期不能大于结束日期" })
        Thread.sleep(1100)
        ktjd.findViewById<TextView>(R.id.mStartTime).text = "2024-05-01"
        ktjd.findViewById<TextView>(R.id.mEndTime).text = "2024-05-02"
        ktjd.findViewById<View>(R.id.mSeek).performClick()
        assertTrue(idleUntil { rows(pass) == 2 })
        assertEquals(listOf("SN2024000001", "SN2024000005"), column(pass, R.id.mSn))
        Thread.sleep(1100)
        ktjd.findViewById<ViewPager>(R.id.mVP).currentItem = 1
        ktjd.findViewById<View>(R.id.mSeek).performClick()
        val flunk = ktjd.supportFragmentManager.fragments[1].requireView().findViewById<RecyclerView>(R.id.mRV)
        assertTrue(idleUntil { column(flunk, R.id.mSn) == listOf("SN2024000006", "SN2024000009") })
        Thread.sleep(1100)
        ktjd.findViewById<View>(R.id.mHeader).performClick()
        val ktxq = next(ktjd, KtxqActivity::class.java)
        assertTrue(idleUntil { column(list(ktxq), R.id.mTV2) == listOf("SN2024000001", "SN2024000005") })
        val dbhd = dbhd()
        dbhd.findViewById<View>(R.id.mAward).performClick()
        val dbjd = next(dbhd, DbjdActivity::class.java)
        dbjd.findViewById<TextView>(R.id.mStartTime).text = "2024-05-02"
        dbjd.findViewById<TextView>(R.id.mEndTime).text = "2024-05-03"
        dbjd.findViewById<View>(R.id.mSeek).performClick()
        assertTrue(idleUntil { column(dbjd.supportFragmentManager.fragments[0].requireView().findViewById<RecyclerView>(R.id.mRV), R.id.mSn) == listOf("SN2024000002", "SN2024000007") })
        Thread.sleep(1100)
        dbjd.findViewById<View>(R.id.mHeader).performClick()
        val dbxq = next(dbjd, DbxqActivity::class.java)
        assertTrue(idleUntil { column(list(dbxq), R.id.mTV2) == listOf("SN2024000002", "SN2024000007") })
    }
}
