package com.elrazo.bonanza

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TabHost
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.aspsine.irecyclerview.IRecyclerView
import com.elrazo.bonanza.AppRun.idleUntil
import com.elrazo.bonanza.view.business.activity.brand.BrandActivity
import com.elrazo.bonanza.view.business.activity.choiceBrand.ChoiceBrandActivity
import com.elrazo.bonanza.view.business.activity.choiceModel.ChoiceModelActivity
import com.elrazo.bonanza.view.business.activity.commodityTransfer.CommodityTransferActivity
import com.elrazo.bonanza.view.business.activity.entryRecord.EntryRecordActivity
import com.elrazo.bonanza.view.business.activity.instockQuantity.InstockQuantityActivity
import com.elrazo.bonanza.view.business.activity.inventory.InventoryActivity
import com.elrazo.bonanza.view.business.activity.machinery.MachineryActivity
import com.elrazo.bonanza.view.business.activity.oderDetail.OrderDetailActivity
import com.elrazo.bonanza.view.business.activity.outRecord.OutRecordActivity
import com.elrazo.bonanza.view.business.activity.seekActive.SeekActiveActivity
import com.elrazo.bonanza.view.business.activity.target.TargetActivity
import com.elrazo.bonanza.view.business.activity.tradeOrder.TradeOrderActivity
import com.elrazo.bonanza.view.business.activity.transfer.TransferProcessActivity
import com.elrazo.bonanza.view.business.fragment.business.BusinessFragment
import com.elrazo.bonanza.view.business.fragment.tradeOrder.shopping.ShoppingFragment
import com.elrazo.bonanza.view.common.activity.payResult.CommonPayResultActivity
import com.elrazo.bonanza.view.common.activity.rise.detail.RiseDetailActivity
import com.elrazo.bonanza.view.common.activity.rise.detailStatus.RiseDetailStatusActivity
import com.elrazo.bonanza.view.home.activity.header.hbgl.HbglActivity
import com.elrazo.bonanza.view.home.activity.header.hdgz.kthd.KthdActivity
import com.elrazo.bonanza.view.main.activity.main.MainActivity
import com.elrazo.bonanza.view.mine.activity.bind.changeCard.ChangeCardActivity
import com.elrazo.bonanza.view.statistical.fragment.statistical.StatisticalFragment
import com.google.android.material.tabs.TabLayout
import com.kennyc.view.MultiStateView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class BusinessTest {

    @After
    fun waitForWhatTheScreensLoad() = AppRun.settle()

    private fun texts(v: View?): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun see(a: Activity, vararg words: String) =
        assertTrue("${words.toList()} in ${texts(a.window.decorView)}", idleUntil { texts(a.window.decorView).containsAll(words.toList()) })

    private fun find(v: View, text: String): TextView? = when {
        v is TextView && v.isShown && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Taps the list row (or the view with that id inside it) that shows the text. */
    private fun tap(a: Activity, text: String, id: Int = 0) {
        assertTrue("no $text in ${texts(a.window.decorView)}", idleUntil { find(a.window.decorView, text) != null })
        var row: View = find(a.window.decorView, text)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        (if (id == 0) row else row.findViewById(id)).performClick()
        idleUntil(1) { false }
    }

    private fun tab(main: MainActivity, i: Int) {
        main.findViewById<TabHost>(R.id.tabhost).currentTab = i
        idleUntil(1) { false }
    }

    private fun host(main: FragmentActivity, f: Fragment) {
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        idleUntil(1) { false }
    }

    private fun <T : Activity> open(cls: Class<T>, extras: Bundle = Bundle()): T =
        Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls).putExtra("extra_key", extras)).setup().get()

    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        assertTrue(idleUntil { AppRun.nextStartedName(from) != null })
        return AppRun.next(from, cls)
    }

    @Test
    fun b1_businessTabShowsStockAndServerMenusAndRoutesThem() {
        val main = AppRun.login()
        tab(main, 2)
        see(main, "库存管理", "我的库存", "商品转让", "入库记录", "出库记录", "交易订单", "商城订单", "权益订单", "信用卡办理")
        tap(main, "信用卡办理")
        val cards = next(main, RiseDetailActivity::class.java)
        see(cards, "信用卡办理", "中信银行信用卡")
        assertEquals(View.GONE, cards.findViewById<View>(R.id.mTabLayout).visibility)
        host(main, BusinessFragment())
        main.findViewById<View>(R.id.mTradeOrder).performClick()
        see(next(main, TradeOrderActivity::class.java), "商城订单")
    }

    @Test
    fun b2_myStockListsProductsAndTheirMachines() {
        val main = AppRun.login()
        tab(main, 2)
        tap(main, "我的库存")
        val brand = next(main, BrandActivity::class.java)
        see(brand, "我的库存", "产品1", "产品2", "产品3", "产品4")
        // After an empty answer, a refresh that brings rows shows them again.
        brand.showEmpty()
        brand.onRefresh()
        assertTrue(idleUntil { brand.findViewById<MultiStateView>(R.id.mMSV).viewState == MultiStateView.VIEW_STATE_CONTENT })
        tap(brand, "产品3")
        val stock = next(brand, InventoryActivity::class.java)
        see(stock, "库存详情", "已激活", "未激活", "SN2024000003")
        assertEquals(null, find(stock.window.decorView, "SN2024000001"))
    }

    @Test
    fun b3_transferChosenMachinesToAPartner() {
        val main = AppRun.login()
        tab(main, 2)
        tap(main, "商品转让")
        see(next(main, CommodityTransferActivity::class.java), "商品转让")
        host(main, BusinessFragment())
        main.findViewById<View>(R.id.mMachinery).performClick()
        val brand = next(main, ChoiceBrandActivity::class.java)
        tap(brand, "通道2")
        val model = next(brand, ChoiceModelActivity::class.java)
        tap(model, "产品1", R.id.mGo)
        val machines = next(model, MachineryActivity::class.java)
        see(machines, "SN2024000001", "SN2024000002", "SN2024000004")
        assertTrue(find(machines.window.decorView, "SN2024000003") == null)
        machines.findViewById<View>(R.id.mConfirm).performClick()
        assertEquals("请选择机具", AppRun.toast())
        tap(machines, "SN2024000001")
        tap(machines, "SN2024000004")
        assertEquals("2", machines.findViewById<TextView>(R.id.mNum).text.toString())
        machines.findViewById<View>(R.id.mConfirm).performClick()
        val transfer = next(machines, TransferProcessActivity::class.java)
        transfer.findViewById<View>(R.id.mConfirm).performClick()
        assertEquals("请选择要转让的对象", AppRun.toast())
        Thread.sleep(1100)
        transfer.findViewById<View>(R.id.mTransferLL).performClick()
        val target = next(transfer, TargetActivity::class.java)
        tap(target, "机构2")
        assertTrue(target.isFinishing)
        assertEquals("机构2", transfer.findViewById<TextView>(R.id.mName).text.toString())
        Thread.sleep(1100)
        transfer.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(done.window!!.decorView).containsAll(listOf("转让通知", "机具已转让至对方库存")))
        done.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertTrue(idleUntil { find(machines.window.decorView, "SN2024000001") == null })
        see(machines, "SN2024000002")
        assertEquals(null, find(machines.window.decorView, "SN2024000004"))
    }

    @Test
    fun b4_productPromotionActivitiesOpenTheirDetail() {
        val main = AppRun.login()
        host(main, BusinessFragment())
        main.findViewById<View>(R.id.mMachinery).performClick()
        val brand = next(main, ChoiceBrandActivity::class.java)
        see(brand, "选择品牌", "通道1", "通道2", "通道3", "通道4")
        tap(brand, "通道1")
        val model = next(brand, ChoiceModelActivity::class.java)
        see(model, "选择商品", "产品1", "产品2")
        tap(model, "产品1", R.id.mLL3)
        val active = next(model, SeekActiveActivity::class.java)
        see(active, "活动列表", "开通返现活动", "交易达标奖励")
        tap(active, "交易达标奖励")
        assertEquals(KthdActivity::class.java.name, AppRun.nextStartedName(active))
    }

    @Test
    fun b5_stockInAndOutBatchesAndTheSnsOfOne() {
        val main = AppRun.login()
        tab(main, 2)
        tap(main, "入库记录")
        val entry = next(main, EntryRecordActivity::class.java)
        see(entry, "入库记录", "ORD0001", "ORD0002")
        assertEquals(null, find(entry.window.decorView, "ORD0003"))
        tap(entry, "ORD0001")
        val batch = next(entry, InstockQuantityActivity::class.java)
        see(batch, "SN2024000001", "SN2024000002", "SN2024000003")
        assertEquals(null, find(batch.window.decorView, "SN2024000004"))
        tap(main, "出库记录")
        val out = next(main, OutRecordActivity::class.java)
        see(out, "出库记录", "ORD0003", "ORD0004")
        assertEquals(null, find(out.window.decorView, "ORD0001"))
    }

    @Test
    fun b6_goodsAndRightsOrdersAndAnOrderDetail() {
        val main = AppRun.login()
        tab(main, 2)
        tap(main, "商城订单")
        val goods = next(main, TradeOrderActivity::class.java)
        see(goods, "商城订单", "实付款 ¥ 100.00 元", "实付款 ¥ 200.00 元", "实付款 ¥ 300.00 元")
        tap(goods, "实付款 ¥ 200.00 元", R.id.mDetailTV)
        val detail = next(goods, OrderDetailActivity::class.java)
        see(detail, "ORD0002")
        tap(main, "权益订单")
        val rights = next(main, TradeOrderActivity::class.java)
        see(rights, "权益订单", "订单号 : ORD0001", "订单号 : ORD0002")
        val shopping = ShoppingFragment()
        host(main, shopping)
        shopping.userVisibleHint = true
        assertEquals(10, shopping.requireView().findViewById<IRecyclerView>(R.id.mRV).iAdapter.itemCount)
    }

    @Test
    fun st1_dashboardByPeriodAndItsDrillDowns() {
        val main = AppRun.login()
        tab(main, 1)
        see(main, "我的收益", "280.50", "伙伴数量", "12", "信用卡办理", "6", "贷款办理")
        main.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(1)!!.select()
        see(main, "5.00", "2")
        assertEquals(null, find(main.window.decorView, "贷款办理"))
        main.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(3)!!.select()
        see(main, "145.00", "4", "3")
        tap(main, "伙伴数量")
        assertEquals(HbglActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tap(main, "我的收益")
        assertEquals(ChangeCardActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tap(main, "信用卡办理")
        val month = next(main, RiseDetailActivity::class.java)
        see(month, "信用卡办理", "我的推广", "团队推广", "中信银行信用卡")
        assertEquals(null, find(month.window.decorView, "广发银行信用卡"))
        // Recreated as after a rotation, the screen restores both pages and shows its list.
        val turned = Robolectric.buildActivity(RiseDetailActivity::class.java, month.intent).setup().apply { recreate() }.get()
        see(turned, "中信银行信用卡")
        tap(main, "团队推广", R.id.mBottomTv2)
        val team = next(main, RiseDetailActivity::class.java).intent.getBundleExtra("extra_key")!!
        assertEquals("团队推广" to "2", team.getString("COMMON_STATISTICAL_FRAGMENT_TITLE") to team.getString("COMMON_STATISTICAL_FRAGMENT_QUERY_TYPE"))
    }

    @Test
    fun st2_categoryStatisticsTabs() {
        val main = AppRun.login()
        val stats = StatisticalFragment()
        host(main, stats)
        val pager = stats.requireView().findViewById<ViewPager>(R.id.mVP)
        see(main, "交易统计", "伙伴统计", "收益统计", "终端统计", "商户统计")
        val expected = listOf(listOf("12笔", "7笔", "5笔"), listOf("12人", "5人", "7人"), listOf("总收益", "450.50元"), listOf("团队终端", "终端总数", "我的终端"), listOf("9人", "4人", "5人"))
        for ((page, words) in expected.withIndex()) {
            pager.currentItem = page
            assertTrue("page $page: ${texts(pager)}", idleUntil { texts(pager).containsAll(words) })
        }
    }

    @Test
    fun cm1_businessPromotionOrdersMineAndTeam() {
        val main = AppRun.login()
        tab(main, 1)
        tap(main, "信用卡办理")
        val rise = next(main, RiseDetailActivity::class.java)
        see(rise, "中信银行信用卡", "广发银行信用卡")
        assertEquals(null, find(rise.window.decorView, "招商银行信用卡"))
        rise.findViewById<ViewPager>(R.id.mVP).currentItem = 1
        see(rise, "浦发银行信用卡", "光大银行信用卡")
    }

    @Test
    fun cm2_ordersFilteredByStatus() {
        AppRun.login()
        val status = open(RiseDetailStatusActivity::class.java, Bundle().apply {
            putString("COMMON_STATISTICAL_FRAGMENT_BUS_CODE", "8002")
            putString("COMMON_STATISTICAL_FRAGMENT_TITLE", "信用卡办理")
        })
        see(status, "信用卡办理", "招商银行信用卡", "中信银行信用卡", "广发银行信用卡", "平安银行信用卡")
        status.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(2)!!.select()
        assertTrue(idleUntil { find(status.window.decorView, "招商银行信用卡") == null })
        see(status, "中信银行信用卡", "广发银行信用卡")
        assertEquals(null, find(status.window.decorView, "平安银行信用卡"))
    }

    @Test
    fun cm3_paymentSuccessPageLeavesOnlyByConfirm() {
        val done = open(CommonPayResultActivity::class.java)
        see(done, "支付完成", "支付成功")
        done.onBackPressed()
        assertTrue(!done.isFinishing)
        done.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(done.isFinishing)
    }
}
