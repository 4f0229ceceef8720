package com.elrazo.bonanza

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.AppRun.idleUntil
import com.elrazo.bonanza.AppRun.next
import com.elrazo.bonanza.model.data.home.ShoppingResponse
import com.elrazo.bonanza.model.data.business.ProductOrderListResponse
import com.elrazo.bonanza.model.event.AddrAreaEvent
import com.elrazo.bonanza.model.event.BankBranchEvent
import com.elrazo.bonanza.view.business.activity.oderDetail.OrderDetailActivity
import com.elrazo.bonanza.view.detection.activity.detection.DetectionActivity
import com.elrazo.bonanza.view.detection.activity.order.DetectionOrderActivity
import com.elrazo.bonanza.view.home.activity.tellerConsole.TellerConsoleActivity
import com.elrazo.bonanza.view.home.fragment.home5.Home5Fragment
import com.elrazo.bonanza.view.main.activity.web.WebViewActivity
import com.elrazo.bonanza.view.mine.activity.area.AddrAreaActivity
import com.elrazo.bonanza.view.order.activity.address.AddressActivity
import com.elrazo.bonanza.view.order.activity.addressList.AddressListActivity
import com.elrazo.bonanza.view.order.activity.modifyAddress.ModifyAddressActivity
import com.elrazo.bonanza.view.order.activity.order.OrderActivity
import com.elrazo.bonanza.view.order.activity.payResult.PayResultActivity
import com.elrazo.bonanza.view.pos.activity.collect.PosCollectActivity
import com.elrazo.bonanza.view.pos.activity.detail.PosDetailActivity
import com.elrazo.bonanza.view.pos.fragment.collect.PosCollectFragment
import com.elrazo.bonanza.view.pos.fragment.tradeDetail.TradeDetailFragment
import com.elrazo.bonanza.view.quick.activity.card.add.QuickAddCardActivity
import com.elrazo.bonanza.view.quick.activity.card.bind.QuickBindCardActivity
import com.elrazo.bonanza.view.quick.activity.collect.QuickPayActivity
import com.elrazo.bonanza.view.quick.activity.complemental.ComplementalActivity
import com.elrazo.bonanza.view.quick.activity.detail.QuickDetailActivity
import com.elrazo.bonanza.view.quick.activity.open.OpenQuickActivity
import com.elrazo.bonanza.view.quick.activity.personal.QuickPersonalActivity
import com.elrazo.bonanza.view.quick.activity.result.QuickBindCardResultActivity
import com.elrazo.bonanza.view.quick.fragment.bag.CardBagFragment
import com.elrazo.bonanza.view.quick.fragment.collect.QuickCollectFragment
import com.elrazo.bonanza.view.quick.fragment.mine.QuickMineFragment
import com.elrazo.bonanza.view.quick.fragment.records.TradeRecordsFragment
import com.elrazo.bonanza.view.score.activity.cashier.CashierDeskActivity
import com.elrazo.bonanza.view.score.activity.detail.ProductsDetailActivity
import com.elrazo.bonanza.view.score.activity.mineScore.MineScoreActivity
import com.elrazo.bonanza.view.score.activity.order.ScoreOrderActivity
import com.elrazo.bonanza.view.score.activity.record.ExchangeRecordActivity
import com.elrazo.bonanza.view.score.activity.result.ExchangeResultActivity
import com.elrazo.bonanza.view.score.activity.rule.RuleActivity
import com.elrazo.bonanza.view.score.activity.score.ScoreActivity
import com.elrazo.bonanza.view.score.fragment.obtain.ObtainFragment
import com.elrazo.bonanza.view.sms.activity.SmsCodeActivity
import com.elrazo.bonanza.view.user.activity.login.loginPwd.LoginPwdActivity
import com.pos.fuyu.activity.ProcessActivity
import com.vellevan.interfaces.NFCToolListener
import com.vellevan.model.Result
import com.vellevan.model.TradeData
import com.vellevan.model.UserInfo
import com.vellevan.nfctool.NFCTool
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OrderScoreQuickTest {

    @After
    fun waitForWhatTheScreensLoad() = AppRun.settle()

    private fun list(a: Activity, id: Int = R.id.mRV) = a.findViewById<IRecyclerView>(id)

    private fun rows(rv: RecyclerView?) = ((rv as? IRecyclerView)?.iAdapter as? BaseQuickAdapter<*, *>)?.data?.size ?: -1

    /** Row i (data index) of a refresh list, laid out. */
    private fun row(rv: RecyclerView, i: Int): View {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return rv.findViewHolderForAdapterPosition(i + 2)!!.itemView
    }

    /** Taps row i (data index) of a refresh list, or the child view [child] of that row. */
    private fun tap(rv: RecyclerView, i: Int, child: Int = 0) = row(rv, i).let { (if (child == 0) it else it.findViewById(child)).performClick() }

    private fun text(a: Activity, id: Int) = text(a.findViewById<TextView>(id))
    /** The orders 兑换记录 lists. */
    private fun exchanged(a: Activity) = (list(a).iAdapter as BaseQuickAdapter<*, *>).data.map { it as ProductOrderListResponse.ProductOrderItemInfo }
    private fun text(v: TextView) = v.text.toString()

    private fun homeTap(type: String, title: String, phone: String = "13800138000"): Activity {
        val main = AppRun.login(phone)
        val home = main.supportFragmentManager.fragments.filterIsInstance<Home5Fragment>().first()
        home.onItemClick(type, title)
        return main
    }

    private fun score(phone: String = "13800138000"): ScoreActivity {
        val main = homeTap("8", "积分兑换", phone)
        val s = next(main, ScoreActivity::class.java)
        assertTrue(idleUntil { rows(list(s)) > 0 })
        return s
    }

    private fun mineTab(a: FragmentActivity, id: Int) {
        a.findViewById<android.widget.TabHost>(R.id.tabhost).currentTab = 3
        idleUntil(2) { a.findViewById<View>(id) != null }
        a.findViewById<View>(id).performClick()
    }

    private inline fun <reified F : Fragment> frag(a: FragmentActivity): F {
        idleUntil(3) { all(a).any { it is F } }
        return all(a).filterIsInstance<F>().firstOrNull() ?: error(all(a).toString())
    }

    private fun all(a: FragmentActivity): List<Fragment> = a.supportFragmentManager.fragments.flatMap { tree(it) }

    private fun tree(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { tree(it) }

    private fun edit(v: View): TextView? = when (v) {
        is android.widget.EditText -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { edit(v.getChildAt(it)) }
        else -> null
    }

    private fun dialogWith(id: Int) = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    private fun fv(f: Fragment, id: Int): View = f.requireView().findViewById(id)

    private fun positive() {
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil(1) { false }
    }

    private fun tab(th: android.widget.TabHost, i: Int) {
        th.tabWidget.getChildTabViewAt(i)?.performClick() ?: th.setCurrentTab(i)
        idleUntil(2) { false }
    }

    private fun dialogText(): String = ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }.orEmpty()

    private fun texts(v: View): String = if (v is android.view.ViewGroup) (0 until v.childCount).joinToString("|") { texts(v.getChildAt(it)) } else (v as? TextView)?.text?.toString().orEmpty()

    private fun <T : Activity> open(cls: Class<T>, extras: Bundle): T =
        Robolectric.buildActivity(cls, Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls).putExtra("extra_key", extras)).setup().get()

    @Test
    fun o2AddressesAddEditDelete() {
        val main = AppRun.login()
        mineTab(main, R.id.mAddress)
        val list = next(main, AddressListActivity::class.java)
        assertTrue(idleUntil { rows(list(list)) >= 2 })
        val n = rows(list(list))
        assertEquals("收货地址管理", list.findViewById<per.goweii.actionbarex.common.ActionBarCommon>(R.id.mABC).titleTextView.text.toString())
        AppRun.tapBarWord(list, "新增")
        val add = next(list, AddressActivity::class.java)
        AppRun.type(add.findViewById(R.id.mName), "李雷")
        add.findViewById<View>(R.id.mConfirm).performClick()
        assertEquals("请输入联系人手机号", AppRun.toast())
        AppRun.type(add.findViewById(R.id.mPhone), "13712345678")
        AppRun.type(add.findViewById(R.id.mAddr), "人民路1号")
        Thread.sleep(1100)
        add.findViewById<View>(R.id.mAreaLL).performClick()
        var area: Activity = add
        for (i in listOf(0, 0, 1)) {
            area = next(area, AddrAreaActivity::class.java)
            assertTrue(idleUntil { rows(list(area)) > 0 })
            tap(list(area), i)
        }
        assertTrue(idleUntil { text(add, R.id.mAreaTV) == "北京市北京市朝阳区" })
        Thread.sleep(1100)
        add.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(idleUntil { add.isFinishing })
        assertTrue(idleUntil { rows(list(list)) == n + 1 })
        val shown = { row(list(list), n).findViewById<TextView>(R.id.mAddressTV).text.toString() }
        assertEquals("北京市北京市朝阳区人民路1号", shown())
        tap(list(list), n, R.id.mEditTV)
        var edit = next(list, ModifyAddressActivity::class.java)
        assertEquals("北京市北京市朝阳区", text(edit, R.id.mAreaTV))
        edit.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(idleUntil { edit.isFinishing })
        assertEquals("修改成功", AppRun.toast())
        assertTrue(idleUntil { shown() == "北京市北京市朝阳区人民路1号" })
        Thread.sleep(1100)
        tap(list(list), n, R.id.mEditTV)
        edit = next(list, ModifyAddressActivity::class.java)
        assertEquals("李雷", text(edit, R.id.mName))
        AppRun.tapBarWord(edit, "删除")
        assertTrue(idleUntil { edit.isFinishing })
        assertEquals("删除成功", AppRun.toast())
        assertTrue(idleUntil { rows(list(list)) == n })
    }

    @Test
    fun sc1ScoreMallListsProductsAndPoints() {
        val s = score()
        assertEquals(4, rows(list(s)))
        assertTrue(idleUntil { text(s, R.id.mScore) != "0" })
    }

    @Test
    fun sc2BuyWithPointsGoesToCashierThenSms() {
        val s = score()
        assertTrue(idleUntil { text(s, R.id.mScore) != "0" })
        val points = text(s, R.id.mScore).toDouble()
        tap(list(s), 2)
        val detail = next(s, ProductsDetailActivity::class.java)
        assertEquals("产品3", text(detail, R.id.mTV1))
        detail.findViewById<View>(R.id.mConfirm).performClick()
        val order = next(detail, ScoreOrderActivity::class.java)
        idleUntil(2) { false }
        order.findViewById<View>(R.id.mAddressLL).performClick()
        order.findViewById<View>(R.id.mConfirm).performClick()
        assertEquals("请先去添加收货地址！", AppRun.toast())
        order.findViewById<View>(R.id.mSelfLL).performClick()
        order.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(idleUntil { AppRun.nextStartedName(order) != null })
        val desk = next(order, CashierDeskActivity::class.java)
        assertTrue(idleUntil { rows(list(desk)) > 0 })
        assertEquals("5.00", text(desk, R.id.mAmountTV))
        val code = text(desk, R.id.mOrderCodeTV)
        desk.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(idleUntil { AppRun.nextStartedName(desk) != null })
        val sms = next(desk, SmsCodeActivity::class.java)
        assertEquals("确认兑换", text(sms, R.id.mConfirm))
        sms.findViewById<View>(R.id.mConfirm).performClick()
        assertEquals("请输入验证码！", AppRun.toast())
        Thread.sleep(1100)
        sms.findViewById<View>(R.id.mSend).performClick()
        assertTrue(idleUntil(2) { text(sms, R.id.mPhone) == "验证码已发送至: 138****8000" })
        for ((typed, refused) in listOf("12345" to "请输入正确的验证码！", "123456" to null)) {
            AppRun.type(edit(sms.findViewById(R.id.mVCI))!!, typed)
            Thread.sleep(1100)
            sms.findViewById<View>(R.id.mConfirm).performClick()
            if (refused != null) assertEquals(refused, AppRun.toast())
        }
        assertTrue(idleUntil { AppRun.nextStartedName(sms) == ExchangeResultActivity::class.java.name })
        s.findViewById<View>(R.id.mExchange).performClick()
        val records = next(s, ExchangeRecordActivity::class.java)
        assertTrue(idleUntil { rows(list(records)) > 0 })
        val first = exchanged(records)[0]
        assertEquals(code to "5.00", first.orderCode to first.amount)
        val again = score()
        assertTrue(idleUntil { text(again, R.id.mScore) != "0" })
        assertEquals(points - 5, text(again, R.id.mScore).toDouble(), 0.001)
    }

    @Test
    fun sc4MineScoreStatement() {
        val main = AppRun.login()
        mineTab(main, R.id.mIntegralDetail)
        val m = next(main, MineScoreActivity::class.java)
        assertTrue(idleUntil { rows(list(m)) == 4 && text(m, R.id.mScore) != "0" })
        m.findViewById<View>(R.id.mAll).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.mMinus).performClick()
        assertTrue(idleUntil { rows(list(m)) == 2 })
    }

    @Test
    fun sc5ExchangeRecordsAndDetail() {
        val s = score()
        s.findViewById<View>(R.id.mExchange).performClick()
        val r = next(s, ExchangeRecordActivity::class.java)
        assertTrue(idleUntil { rows(list(r)) > 0 })
        // Only points orders (payType 6) are listed: the seed's ORD0005-6, never its goods orders ORD0001-4.
        val orders = exchanged(r)
        assertTrue(orders.map { it.orderCode }.containsAll(listOf("ORD0005", "ORD0006")))
        assertEquals(setOf("6"), orders.map { it.payType }.toSet())
        tap(list(r), 0)
        next(r, OrderDetailActivity::class.java)
    }

    @Test
    fun sc6PointsRules() {
        val s = score()
        AppRun.tapBarWord(s, "规则")
        val r = next(s, RuleActivity::class.java)
        assertTrue(idleUntil { rows(r.findViewById(R.id.mRV)) == 10 })
        // 11 rules: the list's load-more appends the 11th to the first page.
        (r.supportFragmentManager.fragments.first { it is ObtainFragment } as OnLoadMoreListener).onLoadMore()
        assertTrue(idleUntil { rows(r.findViewById(R.id.mRV)) == 11 })
    }

    @Test
    fun d1d2d3ReviewAccount() {
        val login = AppRun.start(LoginPwdActivity::class.java)
        AppRun.type(login.findViewById(R.id.mPhone), "13000000000")
        AppRun.type(login.findViewById(R.id.mPwd), "a1234567")
        login.findViewById<View>(R.id.mLogin).performClick()
        assertTrue(idleUntil { AppRun.nextStartedName(login) != null })
        val d = next(login, DetectionActivity::class.java)
        assertTrue(idleUntil { rows(d.findViewById(R.id.mRV)) > 0 })
        d.findViewById<android.widget.TabHost>(R.id.tabhost).currentTab = 1
        assertTrue(idleUntil { d.findViewById<TextView>(R.id.mName)?.text?.isNotEmpty() == true })
        d.findViewById<View>(R.id.mAddress).performClick()
        assertEquals(AddressListActivity::class.java.name, shadowOf(d).nextStartedActivity?.component?.className)
        Thread.sleep(1100)
        d.findViewById<View>(R.id.mOrderRecords).performClick()
        val o = next(d, DetectionOrderActivity::class.java)
        assertTrue(idleUntil { rows(list(o)) > 0 })
        tap(list(o), 0, R.id.mDetailTV)
        next(o, OrderDetailActivity::class.java)
    }

    @Test
    fun q1OpenQuickGoesToIdVerify() {
        AppRun.login()
        val open = AppRun.start(OpenQuickActivity::class.java)
        open.findViewById<View>(R.id.mSlOpen).performClick()
        assertEquals(com.elrazo.bonanza.view.mine.activity.bind.idVerify.IDVerifyActivity::class.java.name, AppRun.nextStartedName(open))
        assertTrue(open.isFinishing)
    }

    @Test
    fun q4CollectByBoundCardShowsFeePassesFaceCheckAndOpensResultPage() {
        AppRun.login()
        val pay = AppRun.start(QuickPayActivity::class.java)
        val f = frag<QuickCollectFragment>(pay)
        fv(f, R.id.mSlNext).performClick()
        assertEquals("请输入金额", AppRun.toast())
        AppRun.type(fv(f, R.id.mAmount), "500")
        Thread.sleep(1100)
        fv(f, R.id.mChoiceCard).performClick()
        assertTrue(idleUntil { dialogWith(R.id.mRV) != null })
        val rv = dialogWith(R.id.mRV)!!.findViewById<IRecyclerView>(R.id.mRV)
        assertTrue(rows(rv) >= 2)
        tap(rv, 0)
        idleUntil(1) { false }
        assertTrue((fv(f, R.id.mCardTV) as TextView).text.isNotBlank())
        // 500.00 is above the card's limit (100.00): the big rate 0.0060 gives a fee of 3.00.
        assertEquals(listOf("3.00 元", "497.00 元"), listOf(R.id.mFeeTV, R.id.mSjdzTV).map { (fv(f, it) as TextView).text.toString() })
        Thread.sleep(1100)
        fv(f, R.id.mSlNext).performClick()
        assertTrue(idleUntil { dialogText().contains("您即将开启刷脸流程") })
        positive()
        assertTrue(idleUntil { AppRun.nextStartedName(pay) == WebViewActivity::class.java.name })
        val code = shadowOf(pay).peekNextStartedActivity().getBundleExtra("extra_key")!!.getString("web_url")!!.substringAfter("files/pay-").removeSuffix(".html")
        assertTrue(code.startsWith("QP"))
        assertTrue(pay.isFinishing)
        val again = AppRun.start(QuickPayActivity::class.java)
        tab(again.findViewById(R.id.mQuickMft), 1)
        (fv(frag<QuickMineFragment>(again), R.id.mTabLayout) as com.google.android.material.tabs.TabLayout).getTabAt(1)!!.select()
        val rr = fv(frag<TradeRecordsFragment>(again), R.id.mRV) as IRecyclerView
        assertTrue(idleUntil { rows(rr) > 4 })
        tap(rr, 0)
        val d = next(again, QuickDetailActivity::class.java)
        assertTrue(idleUntil { texts(d.window.decorView).let { it.contains(code) && it.contains("¥500.00 元") && it.contains("¥3.00 元") && it.contains("成功") } })
    }

    @Test
    fun p3NfcToolKeepsUsersAndTradeSignatures() {
        AppRun.nfcPhone()
        val host = AppRun.start(Activity::class.java)
        val results = ArrayList<Result>()
        val tool = NFCTool.getInstance(object : NFCToolListener {
            override fun onNfcEnabled() {}
            override fun onNfcDisabled() {}
            override fun onCardDetected() {}
            override fun onWaitingCard() {}
            override fun onReadingCard() {}
            override fun onReSwipeCard() {}
            override fun onReadCardSuccess(cardNo: String?) {}
            override fun onTrading() {}
            override fun onTradeResult(result: Result, tradeType: Result.TradeType?) { results.add(result) }
            override fun onInputPin(cardNo: String?) = ""
        }, "127.0.0.1", AppRun.backend.port(), AppRun.backend.port())
        val user = UserInfo().apply { setMerNo("MEM0009"); setName("测试商户"); setCardNo("6217000000000009"); setRate("0.60") }
        assertEquals("00", tool.register(user).respCode)
        assertEquals("94", tool.register(user).respCode)
        assertEquals("0.38", tool.updateUserRate(user.apply { setRate("0.38") }).rate)
        assertEquals("14", tool.updateUserCardNo(user.apply { setCardNo("62170") }).respCode)
        tool.initNFC(host)
        val hold = { call: () -> Unit -> val n = results.size + 1; Thread { call() }.apply { isDaemon = true }.start(); assertTrue(idleUntil { if (results.size < n) tool.onNewIntent(AppRun.cardIntent()); results.size == n }) }
        hold { tool.queryBalance(TradeData()) }
        val order = TradeData().apply { setAmount("1000"); setOrderNo("NT0009"); setMerNo("MEM0009") }
        hold { tool.pay(order) }
        assertEquals("00", results[1].respCode)
        hold { tool.queryBalance(TradeData()) }
        // The card's balance (fen) is lowered by the 10.00 paid.
        assertEquals(listOf("00", "00"), listOf(results[0].respCode, results[2].respCode))
        assertEquals(results[0].amount.toLong() - 1000, results[2].amount.toLong())
        assertEquals("25", tool.getSignature(order).respCode)
        assertEquals("00", tool.uploadSignature(order.apply { setSignature("c2lnbg==") }).respCode)
        assertEquals("c2lnbg==", tool.getSignature(order).signature)
        assertEquals(listOf("NT0009"), tool.queryTradeList(order).tradeList.map { it.orderNo })
        assertEquals("25", tool.queryTradeResult(TradeData().apply { setOrderNo("NT0000") }).respCode)
    }

    @Test
    fun q5AddPaymentCardBySmsCode() {
        AppRun.login()
        val pay = AppRun.start(QuickPayActivity::class.java)
        tab(pay.findViewById(R.id.mQuickMft), 1)
        val rv = fv(frag<CardBagFragment>(pay), R.id.mRV) as IRecyclerView
        assertTrue(idleUntil { rows(rv) >= 6 })
        tap(rv, rows(rv) - 1, R.id.mSlAdd)
        val add = next(pay, QuickAddCardActivity::class.java)
        add.findViewById<View>(R.id.mSend).performClick()
        assertEquals("请输入信用卡号", AppRun.toast())
        AppRun.type(add.findViewById(R.id.mCard), "6225880000001234")
        AppRun.type(add.findViewById(R.id.mPhone), "13712345678")
        Thread.sleep(1100)
        add.findViewById<View>(R.id.mSend).performClick()
        assertTrue(idleUntil { AppRun.toast() == "验证码已发送" })
        AppRun.type(add.findViewById(R.id.mCode), "123456")
        Thread.sleep(1100)
        add.findViewById<View>(R.id.mSlNext).performClick()
        assertTrue(idleUntil { dialogText().contains("付款卡绑定成功") })
    }

    @Test
    fun q6q7CardBagDeleteAndTradeRecords() {
        val main = homeTap("9", "快捷收款", "13300133000")
        assertTrue(idleUntil { AppRun.nextStartedName(main) == QuickPayActivity::class.java.name })
        val pay = next(main, QuickPayActivity::class.java)
        tab(pay.findViewById(R.id.mQuickMft), 1)
        idleUntil(3) { false }
        val bag = frag<CardBagFragment>(pay)
        val rv = fv(bag, R.id.mRV) as IRecyclerView
        // 孙丽 has one card: the header, that card and the add row.
        assertTrue(idleUntil { rows(rv) == 3 })
        tap(rv, rows(rv) - 1, R.id.mSlAdd)
        assertEquals("*丽", text(next(pay, QuickAddCardActivity::class.java), R.id.mRealName))
        tap(rv, 1, R.id.mDeleteCard)
        idleUntil(1) { false }
        assertTrue(dialogText().contains("确定要删除当前的卡片"))
        positive()
        assertTrue(idleUntil { dialogText().contains("银行卡解绑成功") })
        positive()
        // The emptied list no longer shows the deleted card.
        assertTrue(idleUntil { rows(rv) == 0 })
        (fv(frag<QuickMineFragment>(pay), R.id.mTabLayout) as com.google.android.material.tabs.TabLayout).getTabAt(1)!!.select()
        val records = frag<TradeRecordsFragment>(pay)
        val rr = fv(records, R.id.mRV) as IRecyclerView
        assertTrue(idleUntil { rows(rr) == 4 })
        tap(rr, 3)
        val d = next(pay, QuickDetailActivity::class.java)
        assertTrue(idleUntil { texts(d.window.decorView).contains("¥400.00 元") })
        assertTrue(texts(d.window.decorView).contains("ORD0004"))
    }

    @Test
    fun p1p2PosCollectAndRecords() {
        AppRun.login()
        AppRun.nfcPhone()
        val pos = AppRun.start(PosCollectActivity::class.java)
        AppRun.nfcPhone(pos)
        val f = frag<PosCollectFragment>(pos)
        fv(f, R.id.mSlNext).performClick()
        assertEquals("请输入交易金额！", AppRun.toast())
        AppRun.type(fv(f, R.id.mAmount), "88.00")
        Thread.sleep(1100)
        fv(f, R.id.mSlNext).performClick()
        // The check service asks this merchant for a face check, which passes, then the amount is confirmed.
        assertTrue(idleUntil { dialogWith(R.id.mCommit) != null })
        assertTrue(texts(dialogWith(R.id.mCommit)!!.window!!.decorView).contains("88.00元"))
        dialogWith(R.id.mCommit)!!.findViewById<View>(R.id.mCommit).performClick()
        next(pos, ProcessActivity::class.java)
        assertTrue(AppRun.holdCard { AppRun.toast() == "00" })
        val trade = NFCTool.getInstance().queryTradeList(TradeData().apply { setMerNo("MEM0001") }).tradeList.last()
        assertEquals("6217001234567890", trade.cardNo)
        assertEquals("8800", NFCTool.getInstance().queryTradeResult(trade).amount)
        tab(pos.findViewById(R.id.mPosMft), 1)
        val t = frag<TradeDetailFragment>(pos)
        val rv = fv(t, R.id.mRV) as IRecyclerView
        // The trade just paid is listed first, paid, with the merchant's 0.60% fee.
        assertTrue(idleUntil { rows(rv) > 4 })
        tap(rv, 0)
        val d = next(pos, PosDetailActivity::class.java)
        assertTrue(texts(d.window.decorView).let { it.contains(trade.orderNo) && it.contains("¥88.00 元") && it.contains("¥0.53 元") && it.contains("成功") })
    }

    @Test
    fun o1PlaceMallOrderByDeliveryOpensCashier() {
        // 林涛 has 200.00 left: the balance row offers that much of the 300.00 order, so paying it by balance stops at the cashier.
        val short = mallOrder("13100131000")
        assertEquals("余额支付 （余额：¥ 200.00）", text(row(list(short), 1).findViewById(R.id.mName)))
        tap(list(short), 1)
        Thread.sleep(1100)
        short.findViewById<View>(R.id.mConfirm).performClick()
        idleUntil(2) { false }
        assertEquals(null, AppRun.nextStartedName(short))
        val desk = mallOrder("13800138000")
        assertEquals("余额支付 （余额：¥ 300.00）", text(row(list(desk), 1).findViewById(R.id.mName)))
        tap(list(desk), 1)
        Thread.sleep(1100)
        desk.findViewById<View>(R.id.mConfirm).performClick()
        val sms = next(desk, SmsCodeActivity::class.java)
        AppRun.type(edit(sms.findViewById(R.id.mVCI))!!, "123456")
        sms.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(idleUntil { AppRun.nextStartedName(sms) == PayResultActivity::class.java.name })
    }

    /** Signs in as [phone], places three 产品1 (300.00) for delivery to the picked address and returns the cashier with its pay types. */
    private fun mallOrder(phone: String): TellerConsoleActivity {
        AppRun.login(phone)
        val item = ShoppingResponse.ShoppingItemInfo("0", "CHA0001", "通道1", "PRO0001", "产品1", "1", "PRO0001", "100.00", "1", "3", "300.00", "", "", "", "3", "20", "100", "3", "")
        val order = open(OrderActivity::class.java, Bundle().apply { putSerializable("SHOPPING_ORDER_ITEM_INFO", arrayListOf(item)); putString("ORDER_SOURCE", "0") })
        assertTrue(idleUntil { texts(order.window.decorView).contains("世纪大道100号") })
        assertEquals("300.00", text(order, R.id.mATV))
        order.findViewById<View>(R.id.mAddressIV).performClick()
        val pick = next(order, AddressListActivity::class.java)
        assertTrue(idleUntil { rows(list(pick)) >= 2 })
        tap(list(pick), 0)
        assertTrue(idleUntil { texts(order.window.decorView).contains("建国路88号") })
        order.findViewById<View>(R.id.mAddressLL).performClick()
        order.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(idleUntil { AppRun.nextStartedName(order) != null })
        val desk = next(order, TellerConsoleActivity::class.java)
        assertTrue(text(desk, R.id.mOrderCodeTV).startsWith("SO"))
        assertTrue(idleUntil { rows(list(desk)) == 4 })
        return desk
    }

    @Test
    fun sc3PointsOrderPaidByBankTransferShowsInExchangeRecords() {
        // 13600136000 exchanges 产品3 and pays by bank transfer: the order is paid and listed first in 兑换记录.
        val s = score("13600136000")
        tap(list(s), 2)
        val detail = next(s, ProductsDetailActivity::class.java)
        detail.findViewById<View>(R.id.mConfirm).performClick()
        val order = next(detail, ScoreOrderActivity::class.java)
        idleUntil(2) { false }
        order.findViewById<View>(R.id.mSelfLL).performClick()
        order.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(idleUntil { AppRun.nextStartedName(order) != null })
        val desk = next(order, CashierDeskActivity::class.java)
        assertTrue(idleUntil { rows(list(desk)) == 4 })
        val code = text(desk, R.id.mOrderCodeTV)
        tap(list(desk), 2)
        assertTrue(idleUntil { text(desk, R.id.mBankAccount) == "6222020200000001" })
        AppRun.pickPhoto(desk, R.id.mRLUpload)
        Thread.sleep(1100)
        desk.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(idleUntil { AppRun.nextStartedName(desk)?.endsWith("CommonPayResultActivity") == true })
        s.findViewById<View>(R.id.mExchange).performClick()
        val records = next(s, ExchangeRecordActivity::class.java)
        assertTrue(idleUntil { rows(list(records)) >= 2 })
        assertEquals(code, exchanged(records)[0].orderCode)
    }

    @Test
    fun q2PersonalInfoAndSettlementCardToResult() {
        AppRun.login()
        val p = AppRun.start(QuickPersonalActivity::class.java)
        AppRun.type(p.findViewById(R.id.mName), "张伟")
        AppRun.type(p.findViewById(R.id.mID), "11010519900101123")
        p.findViewById<View>(R.id.mSend).performClick()
        assertEquals("请输入正确的身份证", AppRun.toast())
        AppRun.type(p.findViewById(R.id.mID), "110105199001011234")
        AppRun.type(p.findViewById(R.id.mStartTime), "2020-01-01")
        AppRun.type(p.findViewById(R.id.mEndTime), "2040-01-01")
        AppRun.type(p.findViewById(R.id.mSettlementAccount), "6222020200009999")
        AppRun.type(p.findViewById(R.id.mPhone), "13712345678")
        EventBus.getDefault().post(AddrAreaEvent().apply { code = 1000002; provinceCode = "110000"; cityCode = "110100"; countryCode = "110105"; provinceName = "北京市"; cityName = "北京市"; countryName = "朝阳区" })
        EventBus.getDefault().post(BankBranchEvent().apply { code = 1000003; bankCode = "ICBC"; bankName = "中国工商银行"; subCode = "S01"; subName = "工商银行朝阳支行" })
        for (id in listOf(R.id.mUploadFaceFront, R.id.mUploadFaceBack, R.id.mUploadFaceHand, R.id.mUploadBank)) AppRun.pickPhoto(p, id)
        Thread.sleep(1100)
        p.findViewById<View>(R.id.mSend).performClick()
        assertTrue(idleUntil { !p.findViewById<TextView>(R.id.mSend).isEnabled })
        AppRun.type(p.findViewById(R.id.mCode), "123456")
        Thread.sleep(1100)
        p.findViewById<View>(R.id.mSlNext).performClick()
        assertTrue(idleUntil { AppRun.nextStartedName(p) == QuickBindCardResultActivity::class.java.name })
    }

    @Test
    fun q3ComplementHandheldPhotoThenBindCard() {
        AppRun.login("13200132000")
        val c = open(ComplementalActivity::class.java, Bundle().apply { putString("HOME_GROUP_CODE", "9") })
        assertTrue(idleUntil { text(c, R.id.mID) == "440305198808086211" })
        assertEquals("周杰", text(c, R.id.mName))
        c.findViewById<View>(R.id.mSlNext).performClick()
        assertEquals("请上传身份证手持照", AppRun.toast())
        AppRun.pickPhoto(c, R.id.mUploadFaceHand)
        Thread.sleep(1100)
        c.findViewById<View>(R.id.mSlNext).performClick()
        assertTrue(idleUntil { dialogText().contains("点击去绑卡进行绑卡") })
        positive()
        assertEquals(QuickBindCardActivity::class.java.name, AppRun.nextStartedName(c))
        val again = open(ComplementalActivity::class.java, Bundle().apply { putString("HOME_GROUP_CODE", "9") })
        assertTrue(idleUntil { text(again, R.id.mID) == "440305198808086211" })
    }
}
