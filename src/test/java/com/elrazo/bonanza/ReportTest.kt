package com.elrazo.bonanza

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.irecyclerview.IRecyclerView
import com.elrazo.bonanza.AppRun.idleUntil
import com.elrazo.bonanza.model.data.report.micro.MicroMerchantBasic
import com.elrazo.bonanza.model.event.AddrAreaEvent
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.view.home.activity.header.merchantList.MerchantListActivity
import com.elrazo.bonanza.view.home.fragment.home5.Home5Fragment
import com.elrazo.bonanza.view.main.activity.main.MainActivity
import com.elrazo.bonanza.view.mine.activity.area.AddrAreaActivity
import com.elrazo.bonanza.view.mine.activity.bank.BankActivity
import com.elrazo.bonanza.view.mine.activity.bank.branch.BankBranchActivity
import com.elrazo.bonanza.view.report.activity.area.ReportAreaActivity
import com.elrazo.bonanza.view.report.activity.bank.ReportBankActivity
import com.elrazo.bonanza.view.report.activity.bank.branch.ReportBankBranchActivity
import com.elrazo.bonanza.view.report.activity.business.account.AccountBusinessActivity
import com.elrazo.bonanza.view.report.activity.business.basic.BasiceBusinessActivity
import com.elrazo.bonanza.view.report.activity.business.product.ProductBusinessActivity
import com.elrazo.bonanza.view.report.activity.businessSecond.account.AccountBusinessSecondActivity
import com.elrazo.bonanza.view.report.activity.businessSecond.basic.BasiceBusinessSecondActivity
import com.elrazo.bonanza.view.report.activity.businessSecond.product.ProductBusinessSecondActivity
import com.elrazo.bonanza.view.report.activity.industry.IndustryActivity
import com.elrazo.bonanza.view.report.activity.industry.second.IndustrySecondActivity
import com.elrazo.bonanza.view.report.activity.person.account.AccountActivity
import com.elrazo.bonanza.view.report.activity.person.basic.BasiceActivity
import com.elrazo.bonanza.view.report.activity.person.product.ProductActivity
import com.elrazo.bonanza.view.report.activity.rate.RateActivity
import com.elrazo.bonanza.view.report.activity.report.ReportActivity
import com.elrazo.bonanza.view.report.activity.result.MerchantInNetResultActivity
import com.elrazo.bonanza.view.report.activity.terminalBind.TerminalBindingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import per.goweii.actionbarex.common.ActionBarCommon
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ReportTest {

    @After
    fun waitForWhatTheScreensLoad() = AppRun.settle()

    @Test
    fun r1_chooseOnboardingTypeAndDropTheDraftOnLeaving() {
        val report = openReport()
        assertTrue(has(report.window.decorView, "小微商户入网") && has(report.window.decorView, "企业商户入网"))
        row(report, "小微商户入网")
        val basic = AppRun.next(report, BasiceActivity::class.java)
        type(basic, R.id.mName, "李娜")
        basic.onBackPressed()
        assertTrue(idleUntil { basic.isFinishing })
        assertEquals("李娜", LitePal.findFirst(MicroMerchantBasic::class.java)?.mercName)
        report.onBackPressed()
        click(waitDialog("是否放弃本次商户入网？如放弃本次入网，商户信息需重新录入！"), "放弃")
        assertTrue(report.isFinishing)
        assertNull(LitePal.findFirst(MicroMerchantBasic::class.java))
    }

    @Test
    fun r2_onboardMicroMerchant() {
        val report = openReport()
        row(report, "小微商户入网")
        val basic = AppRun.next(report, BasiceActivity::class.java)
        tap(basic, R.id.mConfirm)
        assertEquals("请输入商户姓名", AppRun.toast())
        type(basic, R.id.mName, "陈静")
        type(basic, R.id.mPhone, "13712345678")
        type(basic, R.id.mIdentity, "110105198803052816")
        type(basic, R.id.mStartTime, "2020-01-01")
        type(basic, R.id.mEndTime, "长期")
        tap(basic, R.id.mBusinessScopeLL)
        val industry = AppRun.next(basic, IndustryActivity::class.java)
        row(industry, "名称2")
        row(AppRun.next(industry, IndustrySecondActivity::class.java), "名称3")
        assertEquals("名称3", text(basic, R.id.mBusinessScope))
        tap(basic, R.id.mBusinessAddressLL)
        pickArea(basic, AddrAreaActivity::class.java)
        assertEquals("北京市北京市朝阳区", text(basic, R.id.mBusinessAddress))
        type(basic, R.id.mAddress, "朝阳路1号")
        tap(basic, R.id.mConfirm)

        val product = AppRun.next(basic, ProductActivity::class.java)
        type(product, R.id.mTerminalNum, "SN100200300")
        tap(product, R.id.mProductType)
        click(waitDialog("电签POS"), "电签POS")
        tap(product, R.id.mProfitType)
        click(waitDialog("200.00"), "200.00")
        tap(product, R.id.mSettlementMode)
        click(waitDialog("标签1"), "标签1")
        tap(product, R.id.mPolicySigns)
        click(waitDialog("POL0002 政策2"), "POL0002 政策2")
        tap(product, R.id.mProductRateLl)
        val rate = AppRun.next(product, RateActivity::class.java)
        row(rate, "0.61%")
        assertEquals("0.61%", text(product, R.id.mBorrowTV))
        tap(product, R.id.mConfirm)

        val account = AppRun.next(product, AccountActivity::class.java)
        type(account, R.id.mName, "陈静")
        type(account, R.id.mCard, "6222020200005678")
        tap(account, R.id.mOpen)
        assertEquals("请先选择开户地址！", AppRun.toast())
        tap(account, R.id.mAddress)
        pickArea(account, AddrAreaActivity::class.java)
        tap(account, R.id.mOpen)
        val bank = AppRun.next(account, BankActivity::class.java)
        row(bank, "招商银行")
        row(AppRun.next(bank, BankBranchActivity::class.java), "招商银行北京分行")
        assertEquals("招商银行北京分行", text(account, R.id.mOpen))
        type(account, R.id.mPhone, "13712345678")
        photo(account, R.id.mUploadFaceFront) { account.cardPositivePhoto() }
        photo(account, R.id.mUploadFaceBack) { account.cardNegativePhoto() }
        photo(account, R.id.mUploadBank) { account.cardHandHoldPhoto() }
        tap(account, R.id.mConfirm)
        assertTrue(idleUntil { AppRun.nextStartedName(account) != null })
        val result = AppRun.next(account, MerchantInNetResultActivity::class.java)
        assertEquals("小微商户入网", result.findViewById<ActionBarCommon>(R.id.mABC).titleTextView.text.toString())
        assertTrue(report.isFinishing && basic.isFinishing && product.isFinishing && account.isFinishing)
        val merchants = openFromHome("9003", MerchantListActivity::class.java)
        assertTrue(idleUntil { has(merchants.window.decorView, "陈静") })
    }

    @Test
    fun r3_onboardEnterpriseMerchantUpToTheAccountStep() {
        val report = openReport()
        row(report, "企业商户入网")
        val basic = AppRun.next(report, BasiceBusinessActivity::class.java)
        type(basic, R.id.mName, "北京示例餐饮有限公司")
        tap(basic, R.id.mLicenseType)
        click(waitDialog("标签1"), "标签1")
        type(basic, R.id.mLicenseNo, "91110105MA01ABCD1X")
        type(basic, R.id.mLicenseStartTime, "2019-06-01")
        type(basic, R.id.mLicenseEndTime, "长期")
        tap(basic, R.id.mBusinessScopeLL)
        val industry = AppRun.next(basic, IndustryActivity::class.java)
        row(industry, "名称1")
        row(AppRun.next(industry, IndustrySecondActivity::class.java), "名称4")
        tap(basic, R.id.mBusinessAddressLL)
        pickArea(basic, AddrAreaActivity::class.java)
        type(basic, R.id.mAddress, "建国路8号")
        type(basic, R.id.mLegalName, "赵强")
        type(basic, R.id.mLegalPhone, "13712345678")
        type(basic, R.id.mLegalIdNo, "110105198803052816")
        type(basic, R.id.mLegalStartTime, "2018-01-01")
        type(basic, R.id.mLegalEndTime, "2038-01-01")
        type(basic, R.id.mContactName, "王五")
        type(basic, R.id.mContactPhone, "13912345678")
        for (id in listOf(R.id.mUploadIdFront, R.id.mUploadIdBack, R.id.mUploadLicense, R.id.mUploadHoldLicense, R.id.mUploadPremises, R.id.mUploadDoor)) {
            photo(basic, id) { basic.getUploadUrl() }
        }
        tap(basic, R.id.mConfirm)
        assertEquals("请先上传业务员与店员、法人合照", AppRun.toast())
        photo(basic, R.id.mUploadGroup) { basic.getStaffPhoto() }
        tap(basic, R.id.mConfirm)

        val product = AppRun.next(basic, ProductBusinessActivity::class.java)
        type(product, R.id.mTerminalNum, "SN500600700")
        chooseProductTerms(product)
        tap(product, R.id.mConfirm)
        val account = AppRun.next(product, AccountBusinessActivity::class.java)
        tap(account, R.id.mConfirm)
        assertEquals("请选择账户类型", AppRun.toast())
    }

    @Test
    fun r4_convertMerchantToReportFromItsStoredDetailsUpToTheAccountStep() {
        val list = openFromHome("9003", MerchantListActivity::class.java)
        val rv = find(list.window.decorView) { it is RecyclerView && it.isShown } as RecyclerView
        var position = 0
        assertTrue(idleUntil { rv.scrollToPosition(position++ % maxOf(1, rv.adapter?.itemCount ?: 1)); has(list.window.decorView, "刘洋") })
        find(list.window.decorView) { it.id == R.id.mReportTV && it.isShown }!!.performClick()
        val basic = AppRun.next(list, BasiceBusinessSecondActivity::class.java)
        assertTrue(idleUntil { text(basic, R.id.mLegalIdNo) == "110101199001011237" })
        assertEquals(listOf("刘洋", "刘洋", "13800138003", "91110105MA01EFGH3Z"), listOf(R.id.mName, R.id.mLegalName, R.id.mLegalPhone, R.id.mLicenseNo).map { text(basic, it) })
        tap(basic, R.id.mConfirm)
        assertEquals("请选择营业执照类型", AppRun.toast())
        tap(basic, R.id.mLicenseType)
        click(waitDialog("标签1"), "标签1")
        tap(basic, R.id.mBusinessScopeLL)
        val industry = AppRun.next(basic, IndustryActivity::class.java)
        row(industry, "名称1")
        row(AppRun.next(industry, IndustrySecondActivity::class.java), "名称4")
        tap(basic, R.id.mBusinessAddressLL)
        pickArea(basic, AddrAreaActivity::class.java)
        tap(basic, R.id.mConfirm)

        val product = AppRun.next(basic, ProductBusinessSecondActivity::class.java)
        assertEquals("SN2024000001", text(product, R.id.mTerminalNum))
        chooseProductTerms(product)
        assertEquals("0.60%", text(product, R.id.mBorrowTV))
        tap(product, R.id.mConfirm)
        val account = AppRun.next(product, AccountBusinessSecondActivity::class.java)
        tap(account, R.id.mConfirm)
        assertEquals("请选择账户类型", AppRun.toast())
    }

    @Test
    fun r5_bindTerminalToMerchant() {
        val bind = terminalUpToRate("MER0002")
        row(AppRun.next(bind, RateActivity::class.java), "0.60%")
        tap(bind, R.id.mTerminalBind)
        click(waitDialog("标签1"), "标签1")
        tap(bind, R.id.mConfirm)
        assertTrue(idleUntil { AppRun.nextStartedName(bind) != null })
        val result = AppRun.next(bind, MerchantInNetResultActivity::class.java)
        assertEquals("终端绑定成功", text(result, R.id.mTV))
    }

    @Test
    fun r6_pickTerminalRatePairsDebitAndCreditAndHandsTheChoiceBack() {
        val bind = terminalUpToRate("MER0001")
        val rate = AppRun.next(bind, RateActivity::class.java)
        assertTrue(idleUntil { has(rate.window.decorView, "0.61%") && has(rate.window.decorView, "0.60%") })
        row(rate, "0.61%")
        assertTrue(rate.isFinishing)
        assertEquals("0.61%", text(bind, R.id.mBorrowTV))
        assertEquals("0.61%", text(bind, R.id.mLendTV))
    }

    @Test
    fun r7_reportPickersHandBackAreaAndBranch() {
        AppRun.login()
        EventBus.getDefault().register(this)
        val area = AppRun.start(ReportAreaActivity::class.java)
        // Scrolling to the end asks for the next page, so no province is listed twice.
        val provinces = area.findViewById<IRecyclerView>(R.id.mRV)
        assertTrue(idleUntil { provinces.iAdapter?.itemCount == 3 })
        area.onLoadMore()
        idleUntil(1) { false }
        assertEquals(3, provinces.iAdapter?.itemCount)
        pickArea(area, ReportAreaActivity::class.java, first = area)
        val picked = events.last() as AddrAreaEvent
        assertEquals(listOf("北京市", "北京市", "朝阳区"), listOf(picked.provinceName, picked.cityName, picked.countryName))
        val bank = AppRun.start(ReportBankActivity::class.java)
        row(bank, "招商银行")
        val branch = AppRun.next(bank, ReportBankBranchActivity::class.java)
        row(branch, "招商银行深圳南山支行")
        assertEquals(1000015, events.last().code)
        assertTrue(branch.isFinishing)
        EventBus.getDefault().unregister(this)
    }

    private val events = mutableListOf<BaseEvent>()

    @Subscribe
    fun onEvent(event: BaseEvent) {
        events += event
    }

    /** Terminal binding filled in as a user would, up to opening the rate list. */
    private fun terminalUpToRate(merCode: String): TerminalBindingActivity {
        val bind = openFromHome("9007", TerminalBindingActivity::class.java)
        tap(bind, R.id.mMerchantType)
        rowAt(waitDialog(null), 0)
        type(bind, R.id.mTerminalNum, "SN300400500")
        type(bind, R.id.mMerchantName, "张伟")
        type(bind, R.id.mMerchantNum, merCode)
        type(bind, R.id.mPhone, "13800138001")
        tap(bind, R.id.mProductType)
        click(waitDialog("电签POS"), "电签POS")
        tap(bind, R.id.mProfitType)
        click(waitDialog("100.00"), "100.00")
        tap(bind, R.id.mSettlementMode)
        click(waitDialog("标签2"), "标签2")
        tap(bind, R.id.mProductFee)
        assertEquals(RateActivity::class.java.name, AppRun.nextStartedName(bind))
        return bind
    }

    /** Terminal type, profit type, settlement, double-free, policy and rate, as picked on a business product step. */
    private fun chooseProductTerms(product: Activity) {
        tap(product, R.id.mProductType)
        click(waitDialog("电签POS"), "电签POS")
        tap(product, R.id.mProfitType)
        click(waitDialog("300.00"), "300.00")
        tap(product, R.id.mSettlementMode)
        click(waitDialog("标签1"), "标签1")
        tap(product, R.id.mDoubleImmunity)
        click(waitDialog("标签2"), "标签2")
        tap(product, R.id.mPolicySigns)
        click(waitDialog("POL0001 政策1"), "POL0001 政策1")
        tap(product, R.id.mProductFee)
        row(AppRun.next(product, RateActivity::class.java), "0.60%")
    }

    private fun openReport(): ReportActivity = openFromHome("9006", ReportActivity::class.java)

    private fun <T : Activity> openFromHome(busCode: String, cls: Class<T>): T {
        val main: MainActivity = AppRun.login()
        val home = fragments(main.supportFragmentManager).first { it is Home5Fragment } as Home5Fragment
        home.onItemClick(busCode, null)
        return AppRun.next(main, cls).also { idleUntil(2) { false } }
    }

    private fun fragments(fm: FragmentManager): List<Fragment> =
            fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Province, city and district levels of an area picker, first row, second, third. */
    private fun <T : Activity> pickArea(from: Activity, cls: Class<T>, first: Activity? = null) {
        var level: Activity = first ?: AppRun.next(from, cls)
        for (name in listOf("北京市", "北京市")) {
            row(level, name)
            level = AppRun.next(level, cls)
        }
        row(level, "朝阳区")
    }

    private fun photo(account: Activity, id: Int, uploaded: () -> String?) {
        tap(account, id)
        click(waitDialog(null).findViewById(R.id.mTop))
        val pick = shadowOf(account).nextStartedActivityForResult
        val file = File(account.cacheDir, "photo$id.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(idleUntil { !uploaded().isNullOrBlank() })
    }

    private var lastTap = 0L

    /** A tap on a screen's view; BaseActivity ignores a second tap within one second. */
    private fun tap(a: Activity, id: Int) {
        val wait = 1100 - (System.currentTimeMillis() - lastTap)
        if (wait > 0) Thread.sleep(wait)
        a.findViewById<View>(id).performClick()
        lastTap = System.currentTimeMillis()
        idleUntil(1) { false }
    }

    private fun type(a: Activity, id: Int, text: String) = AppRun.type(a.findViewById(id), text)

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    private fun waitDialog(text: String?): View {
        assertTrue("no dialog with $text (${AppRun.toast()})", idleUntil {
            ShadowDialog.getLatestDialog()?.isShowing == true && (text == null || has(dialog(), text))
        })
        return dialog()
    }

    private fun find(v: View, test: (View) -> Boolean): View? {
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun has(root: View, text: String) = find(root) { it is TextView && it.isShown && it.text.toString() == text } != null

    private fun rows(root: View): List<View> {
        val rv = find(root) { it is RecyclerView } as RecyclerView
        return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { rv.getChildAdapterPosition(it) >= 2 }
    }

    private fun rowAt(root: View, index: Int) = click(rows(root)[index])

    /** Waits for a list row showing the text, then taps it. */
    private fun row(a: Activity, text: String) {
        assertTrue("no row $text in ${a.javaClass.simpleName} (${AppRun.toast()})", idleUntil { has(a.window.decorView, text) })
        click(a.window.decorView, text)
    }

    private fun click(root: View, text: String) = click(find(root) { it is TextView && it.isShown && it.text.toString() == text }!!)

    /** Taps the list row (or view) holding the given view. */
    private fun click(view: View) {
        var v = view
        while (v.parent is View && v.parent !is RecyclerView && v.parent !is AbsListView) v = v.parent as View
        val list = v.parent
        if (list is AbsListView) list.performItemClick(v, list.getPositionForView(v), 0) else if (list is RecyclerView) v.performClick() else view.performClick()
        idleUntil(1) { false }
    }
}
