package com.elrazo.bonanza

import android.app.Activity
import android.content.ContentUris
import android.os.Bundle
import android.provider.MediaStore
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.elrazo.bonanza.AppRun.idleUntil
import com.elrazo.bonanza.model.data.home.JfscResponse
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.common.activity.payResult.CommonPayResultActivity
import com.elrazo.bonanza.view.home.activity.header.hdcx.HdcxActivity
import com.elrazo.bonanza.view.home.activity.header.hdgz.kthd.KthdActivity
import com.elrazo.bonanza.view.home.activity.header.jfsc.JfscActivity
import com.elrazo.bonanza.view.home.activity.header.merchantList.MerchantListActivity
import com.elrazo.bonanza.view.home.activity.header.merchantList.slide.SlideSlipActivity
import com.elrazo.bonanza.view.home.activity.header.shcx.ShcxActivity
import com.elrazo.bonanza.view.home.activity.header.shjh.ShjhActivity
import com.elrazo.bonanza.view.home.activity.header.shjy.ShjyActivity
import com.elrazo.bonanza.view.home.activity.header.spcg.SpcgActivity
import com.elrazo.bonanza.view.home.activity.header.spxq.SpxqActivity
import com.elrazo.bonanza.view.home.activity.header.sytj.SytjActivity
import com.elrazo.bonanza.view.home.activity.header.yqhb.YqhbActivity
import com.elrazo.bonanza.view.home.activity.message.StationMessageActivity
import com.elrazo.bonanza.view.home.activity.more.MoreMenuActivity
import com.elrazo.bonanza.view.home.activity.ranking.RankingActivity
import com.elrazo.bonanza.view.home.activity.tellerConsole.TellerConsoleActivity
import com.elrazo.bonanza.view.home.fragment.home5.Home5Fragment
import com.elrazo.bonanza.view.main.activity.main.MainActivity
import com.elrazo.bonanza.view.report.activity.businessSecond.basic.BasiceBusinessSecondActivity
import com.elrazo.bonanza.view.order.activity.order.OrderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import per.goweii.actionbarex.common.ActionBarCommon

@RunWith(RobolectricTestRunner::class)
class HomeShopTest {

    @After
    fun waitForWhatTheScreensLoad() = AppRun.settle()

    private fun home(main: MainActivity) = main.supportFragmentManager.fragments.first { it is Home5Fragment } as Home5Fragment

    private fun <T : Activity> open(from: Activity, cls: Class<T>, tap: () -> Unit): T {
        tap()
        idleUntil(3) { AppRun.nextStartedName(from) != null }
        return AppRun.next(from, cls)
    }

    private fun <T : Activity> fromHome(code: String, title: String, cls: Class<T>, phone: String = "13800138000"): T {
        val main = AppRun.login(phone)
        return open(main, cls) { home(main).onItemClick(code, title) }
    }

    private fun <T : Activity> fromMain(cls: Class<T>, go: (MainActivity) -> Unit): T {
        val main = AppRun.login()
        return open(main, cls) { go(main) }
    }

    private fun list(root: View, id: Int = R.id.mRV) = root.findViewById<IRecyclerView>(id)
    private fun rows(rv: RecyclerView) = (rv as IRecyclerView).iAdapter?.itemCount ?: 0
    private fun loaded(rv: RecyclerView, n: Int = 2) = idleUntil { rows(rv) >= n }

    private fun row(rv: RecyclerView, i: Int): View {
        if (rv.findViewHolderForAdapterPosition(i + 2) == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 6000)
        }
        return rv.findViewHolderForAdapterPosition(i + 2)!!.itemView
    }

    private fun withText(v: View, s: String): View? = if (v is TextView && v.text.toString() == s) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { withText(g.getChildAt(it), s) } }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun tab(host: FragmentActivity, index: Int): Fragment {
        val vp = host.findViewById<ViewPager>(R.id.mVP)
        vp.currentItem = index
        idleUntil(1) { false }
        return (vp.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(index)
    }

    private fun toastIs(msg: String) = idleUntil(5) { AppRun.toast() == msg }

    /** The ranking board of the activity in row [index] of 活动查询, signed in as [phone]. */
    private fun board(index: Int, phone: String = "13800138000"): View {
        val main = AppRun.login(phone)
        val more = open(main, MoreMenuActivity::class.java) { home(main).onItemClick("100000", "更多") }
        val hdcx = open(more, HdcxActivity::class.java) { more.onItemClick("3", "活动促销") }
        val acts = list(hdcx.window.decorView)
        assertTrue(loaded(acts, 4))
        val kthd = open(hdcx, KthdActivity::class.java) { row(acts, index).performClick() }
        assertTrue(idleUntil { kthd.findViewById<View>(R.id.mRanking).isShown })
        return open(kthd, RankingActivity::class.java) { kthd.findViewById<View>(R.id.mRanking).performClick() }.window.decorView
    }

    @Test
    fun rankingShowsTheBoardAndMyPlace() {
        val ranking = board(3)
        assertTrue(idleUntil { text(ranking, R.id.mCurrentName) == "张伟" })
        assertEquals("第 1 名", text(ranking, R.id.mOrderPositionTV))
        assertEquals(4, rows(list(ranking)))
        val other = board(1)
        assertTrue(idleUntil { text(other, R.id.mOrderPositionTV) == "第 3 名" })
        assertEquals(3, rows(list(other)))
        val offBoard = board(3, "13400134000")
        assertTrue(idleUntil { text(offBoard, R.id.mCurrentName) == "钱进" })
        assertEquals("未入榜", text(offBoard, R.id.mOrderPositionTV))
        assertEquals(5, rows(list(offBoard)))
    }

    @Test
    fun shopOpensAProductAndAddsItToTheCart() {
        val spcg = fromHome("4", "商城采购", SpcgActivity::class.java)
        val goods = list(tab(spcg, 0).requireView())
        assertTrue(loaded(goods, 4))
        val cart = list(tab(spcg, 1).requireView())
        assertTrue(loaded(cart))
        val inCart = rows(cart)
        val spxq = open(spcg, SpxqActivity::class.java) { row(goods, 1).performClick() }
        assertTrue(idleUntil { text(spxq.window.decorView, R.id.mTitle) == "产品2" })
        assertEquals(listOf("200.00", "¥258.00", "示例内容2"), listOf(R.id.mPrice, R.id.mPrice2, R.id.mDesc).map { text(spxq.window.decorView, it) })
        spxq.findViewById<View>(R.id.mAdd).performClick()
        withText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!.performClick()
        assertTrue(toastIs("商品已添加到购物车"))
        assertTrue(idleUntil { rows(cart) == inCart + 1 })
        val added = row(cart, inCart)
        assertEquals("产品2", text(added, R.id.mTVHint))
        assertTrue(AppRun.shows(added.findViewById(R.id.mIcon), "goods.png"))
        Thread.sleep(1100)
        spxq.findViewById<View>(R.id.mBuy).performClick()
        val order = open(spxq, OrderActivity::class.java) { withText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!.performClick() }
        // Buy-now of the minimum 4 at 200.00: the order page's total is what the placed order charges (no change prompt).
        assertEquals("800.00", text(order.window.decorView, R.id.mATV))
        idleUntil(2) { false }
        open(order, TellerConsoleActivity::class.java) { order.findViewById<View>(R.id.mConfirm).performClick() }
    }

    @Test
    fun cartChecksTheMinimumChangesACountAndChecksOut() {
        val spcg = fromHome("4", "商城采购", SpcgActivity::class.java)
        val cart = tab(spcg, 1).requireView()
        val items = list(cart)
        assertTrue(loaded(items))
        row(items, 0).findViewById<View>(R.id.mMinus).performClick()
        assertTrue(toastIs("不能小于最低购买数量3 件"))
        row(items, 0).findViewById<View>(R.id.mBuyNum).performClick()
        withText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!.performClick()
        assertTrue(toastIs("请输入正确的购买数量"))
        ShadowDialog.getLatestDialog().dismiss()
        val count = text(cart, R.id.mNum).toInt()
        row(items, 0).findViewById<View>(R.id.mPlus).performClick()
        assertTrue(idleUntil { text(cart, R.id.mNum) == "${count + 1}" })
        cart.findViewById<View>(R.id.mConfirm).performClick()
        assertEquals(OrderActivity::class.java.name, AppRun.nextStartedName(spcg))
    }

    @Test
    fun pendingOrderDeletesOneAndPaysAnother() {
        val spcg = fromHome("4", "商城采购", SpcgActivity::class.java)
        val cart = tab(spcg, 1).requireView()
        assertTrue(loaded(list(cart)))
        val order = open(spcg, OrderActivity::class.java) { cart.findViewById<View>(R.id.mConfirm).performClick() }
        idleUntil(2) { false }
        val placed = open(order, TellerConsoleActivity::class.java) { order.findViewById<View>(R.id.mConfirm).performClick() }
        val code = text(placed.window.decorView, R.id.mOrderCodeTV)
        val orders = list(tab(spcg, 2).requireView())
        assertTrue(loaded(orders))
        val before = rows(orders)
        assertEquals(code, text(row(orders, 0), R.id.mOrder))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(0, before - 1).map { row(orders, it).findViewById<View>(R.id.mPay).visibility })
        row(orders, before - 1).findViewById<View>(R.id.mDelete).performClick()
        assertTrue(toastIs("删除订单成功"))
        assertTrue(idleUntil { rows(orders) == before - 1 })
        val teller = open(spcg, TellerConsoleActivity::class.java) { row(orders, 0).findViewById<View>(R.id.mPay).performClick() }
        assertEquals(code, text(teller.window.decorView, R.id.mOrderCodeTV))
    }

    @Test
    fun cashierBankRemittanceAsksForTheVoucherThenTheOrderLeavesPending() {
        // 13600136000 pays its first pending order by bank transfer.
        val spcg = fromHome("4", "商城采购", SpcgActivity::class.java, "13600136000")
        val orders = list(tab(spcg, 2).requireView())
        assertTrue(loaded(orders))
        val before = rows(orders)
        val code = text(row(orders, 0), R.id.mOrder)
        val teller = open(spcg, TellerConsoleActivity::class.java) { row(orders, 0).findViewById<View>(R.id.mPay).performClick() }
        val types = list(teller.window.decorView)
        assertTrue(loaded(types, 4))
        row(types, 2).performClick()
        assertTrue(idleUntil { text(teller.window.decorView, R.id.mAccountName).isNotEmpty() })
        teller.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(toastIs("请上传打款凭证截图"))
        AppRun.pickPhoto(teller, R.id.mRLUpload)
        Thread.sleep(1100)
        open(teller, CommonPayResultActivity::class.java) { teller.findViewById<View>(R.id.mConfirm).performClick() }
        val pending = list(tab(fromHome("4", "商城采购", SpcgActivity::class.java, "13600136000"), 2).requireView())
        assertTrue(idleUntil { rows(pending) == before - 1 })
        assertTrue((0 until rows(pending)).none { text(row(pending, it), R.id.mOrder) == code })
    }

    @Test
    fun merchantListFiltersByNameAndOpensTheReport() {
        val host = fromHome("1", "商户列表", MerchantListActivity::class.java)
        val direct = list(tab(host, 0).requireView())
        assertTrue(loaded(direct, 3))
        val slide = open(host, SlideSlipActivity::class.java) { host.findViewById<ActionBarCommon>(R.id.mABC).rightTextView.performClick() }
        AppRun.type(slide.findViewById(R.id.mMerchantName), "刘洋")
        slide.findViewById<View>(R.id.mSearch).performClick()
        assertTrue(idleUntil { rows(direct) == 1 })
        assertEquals("刘洋", text(row(direct, 0), R.id.mCompanyNameTV))
        row(direct, 0).findViewById<View>(R.id.mReportTV).performClick()
        assertEquals(BasiceBusinessSecondActivity::class.java.name, AppRun.nextStartedName(host))
    }

    @Test
    fun merchantLookupOpensItsTrades() {
        val shcx = fromMain(ShcxActivity::class.java) { NavigationManager.openShcx(it, Bundle()) }
        val merchants = list(shcx.window.decorView)
        assertTrue(loaded(merchants, 3))
        val shjy = open(shcx, ShjyActivity::class.java) { row(merchants, 0).performClick() }
        val trades = list(shjy.window.decorView)
        assertTrue(idleUntil { rows(trades) == 2 })
        assertEquals(listOf("张伟", "张伟"), (0..1).map { text(row(trades, it), R.id.mTitle) })
        assertEquals("150.00", text(shjy.window.decorView, R.id.mZsTvValue))
        Thread.sleep(1100)
        shcx.findViewById<View>(R.id.mTdLL).performClick()
        assertTrue(idleUntil { rows(merchants) == 1 && text(row(merchants, 0), R.id.mTitle) == "李娜" })
        val team = open(shcx, ShjyActivity::class.java) { row(merchants, 0).performClick() }
        assertTrue(idleUntil { rows(list(team.window.decorView)) == 1 })
        assertEquals("李娜", text(row(list(team.window.decorView), 0), R.id.mTitle))
    }

    @Test
    fun activateTerminalChecksNameThenSucceeds() {
        val shjh = fromMain(ShjhActivity::class.java) { NavigationManager.openShjh(it, Bundle()) }
        shjh.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(toastIs("商户名称不能为空"))
        AppRun.type(shjh.findViewById(R.id.mName), "李四便利店")
        AppRun.type(shjh.findViewById(R.id.mPhone), "13712345678")
        AppRun.type(shjh.findViewById(R.id.mSN), "SN2024000009")
        Thread.sleep(1100)
        shjh.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(idleUntil { shjh.supportFragmentManager.findFragmentByTag("test") != null })
        // Recreated after a rotation, the result dialog has lost its buttons' actions and closes.
        val turned = AppRun.recreate(shjh) as FragmentActivity
        assertTrue(idleUntil { turned.supportFragmentManager.findFragmentByTag("test") == null })
    }

    @Test
    fun invitePosterShowsMyCode() {
        val yqhb = fromHome("2", "邀请伙伴", YqhbActivity::class.java)
        assertTrue(idleUntil { withText(yqhb.window.decorView, "A1000001") != null })
        for (shown in listOf("A1000001", "北京示例服务商")) assertTrue(shown, withText(yqhb.window.decorView, shown)!!.getGlobalVisibleRect(Rect()))
        var link = ""
        assertTrue(idleUntil {
            val bmp = (yqhb.window.decorView.findViewById<ImageView>(R.id.mQrc).drawable as? BitmapDrawable)?.bitmap ?: return@idleUntil false
            val px = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
            link = runCatching { MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px)))).text }.getOrDefault("")
            link.isNotEmpty()
        })
        assertTrue(link, link.contains("register?developCode=A1000001&"))
        yqhb.findViewById<View>(R.id.mShare).performClick()
        assertTrue(toastIs("当前设备没有安装微信客户端！"))
        Thread.sleep(1100)
        yqhb.findViewById<View>(R.id.mSave).performClick()
        assertTrue(toastIs("图片已保存到相册"))
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val id = yqhb.contentResolver.query(images, arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.IS_PENDING), null, null, null)!!
            .use { assertEquals(1, it.count); it.moveToFirst(); assertEquals(0, it.getInt(1)); it.getLong(0) }
        val saved = yqhb.contentResolver.openInputStream(ContentUris.withAppendedId(images, id)).use { BitmapFactory.decodeStream(it) }
        val header = yqhb.findViewById<View>(R.id.mHeaderLL)
        assertEquals(header.width to header.height, saved.width to saved.height)
        assertTrue(saved.height > yqhb.findViewById<View>(R.id.mBanner).height)
        assertEquals(Color.WHITE, saved.getPixel(0, saved.height - 1))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun earningsStatisticsShowFourTabs() {
        val sytj = fromMain(SytjActivity::class.java) { NavigationManager.openSytj(it, Bundle()) }
        assertEquals(4, sytj.findViewById<ViewPager>(R.id.mVP).adapter!!.count)
        assertEquals(2, rows(list(tab(sytj, 0).requireView())))
    }

    @Test
    fun stationMessagesListSystemNotices() {
        val msg = fromMain(StationMessageActivity::class.java) { NavigationManager.openStationMessage(it, Bundle()) }
        assertEquals(3, rows(list(tab(msg, 0).requireView())))
        assertTrue(rows(list(tab(msg, 3).requireView())) > 0)
    }

    @Test
    fun pointsMallListsItemsAndPicksALevel() {
        val jfsc = fromMain(JfscActivity::class.java) { NavigationManager.openJfsc(it, Bundle()) }
        val items = list(jfsc.window.decorView)
        assertEquals(11, rows(items))
        row(items, 0).findViewById<View>(R.id.mLL2).performClick()
        val first = (items.iAdapter as BaseQuickAdapter<*, *>).getItem(0) as JfscResponse.JfscInfo
        assertTrue(first.level2 && !first.level)
    }
}
