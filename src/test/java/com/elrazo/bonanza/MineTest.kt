package com.elrazo.bonanza

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TabHost
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.AppRun.idleUntil
import com.elrazo.bonanza.AppRun.toast
import com.elrazo.bonanza.model.data.mine.DrawRuleResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawDetailResponse
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.view.detection.activity.detection.DetectionActivity
import com.elrazo.bonanza.view.main.activity.main.MainActivity
import com.elrazo.bonanza.view.main.activity.web.WebViewActivity
import com.elrazo.bonanza.view.mine.activity.area.AddrAreaActivity
import com.elrazo.bonanza.view.mine.activity.bank.BankActivity
import com.elrazo.bonanza.view.mine.activity.bank.branch.BankBranchActivity
import com.elrazo.bonanza.view.mine.activity.bind.card.BindCardActivity
import com.elrazo.bonanza.view.mine.activity.bind.changeCard.ChangeCardActivity
import com.elrazo.bonanza.view.mine.activity.bind.idVerify.IDVerifyActivity
import com.elrazo.bonanza.view.mine.activity.bind.modify.ModifyCardActivity
import com.elrazo.bonanza.view.mine.activity.bind.reattach.ReattachCardActivity
import com.elrazo.bonanza.view.mine.activity.bind.result.BindYhcResultActivity
import com.elrazo.bonanza.view.mine.activity.bind.showInfo.ShowInfoActivity
import com.elrazo.bonanza.view.mine.activity.bind.yhc.BindYhcActivity
import com.elrazo.bonanza.view.mine.activity.bind.zfb.BindZfbActivity
import com.elrazo.bonanza.view.mine.activity.cash.CashActivity
import com.elrazo.bonanza.view.mine.activity.cashAccount.CashAccountActivity
import com.elrazo.bonanza.view.mine.activity.cashRecords.CashRecordsActivity
import com.elrazo.bonanza.view.mine.activity.draw.DrawActivity
import com.elrazo.bonanza.view.mine.activity.draw.apply.DrawApplyActivity
import com.elrazo.bonanza.view.mine.activity.drawAccount.DrawAccountActivity
import com.elrazo.bonanza.view.mine.activity.drawRecords.DrawRecordsActivity
import com.elrazo.bonanza.view.mine.activity.earnDetail.EarnDetailActivity
import com.elrazo.bonanza.view.mine.activity.html.LocalHtmlActivity
import com.elrazo.bonanza.view.mine.activity.integral.IntegralActivity
import com.elrazo.bonanza.view.mine.activity.personInfo.PersonInfoActivity
import com.elrazo.bonanza.view.mine.activity.record.RecordActivity
import com.elrazo.bonanza.view.mine.activity.revenue.RevenueActivity
import com.elrazo.bonanza.view.mine.activity.setting.SettingActivity
import com.elrazo.bonanza.view.mine.activity.userInfo.UserInfoActivity
import com.elrazo.bonanza.view.mine.activity.verify.VerifyActivity
import com.elrazo.bonanza.view.mine.activity.xbind.electronic.BindElectronicActivity
import com.elrazo.bonanza.view.mine.activity.xbind.modify.XModifyCardActivity
import com.elrazo.bonanza.view.mine.fragment.mine.MineFragment
import com.elrazo.bonanza.view.user.activity.login.loginPwd.LoginPwdActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MineTest {

    @After
    fun waitForWhatTheScreensLoad() = AppRun.settle()

    private fun mine(phone: String = "13800138000"): MainActivity {
        val main = AppRun.login(phone)
        main.findViewById<TabHost>(R.id.tabhost).currentTab = 3
        assertTrue(idleUntil { main.findViewById<TextView>(R.id.mName)?.text?.endsWith("示例服务商") == true })
        return main
    }

    private fun <T : Activity> tap(from: Activity, id: Int, cls: Class<T>): T {
        from.findViewById<View>(id).performClick()
        idleUntil(2) { AppRun.nextStartedName(from) != null }
        return AppRun.next(from, cls).also { idleUntil(2) { false } }
    }

    private fun <T : Activity> startWith(cls: Class<T>, extras: Bundle): T {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls).putExtra("extra_key", extras)
        return Robolectric.buildActivity(cls, intent).setup().get().also { idleUntil(2) { false } }
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun rows(a: Activity, id: Int = R.id.mRV): BaseQuickAdapter<*, *> {
        val rv = a.findViewById<RecyclerView>(id)
        return ((rv as? IRecyclerView)?.iAdapter ?: rv.adapter) as BaseQuickAdapter<*, *>
    }

    private fun laidOut(a: Activity): RecyclerView = a.findViewById<RecyclerView>(R.id.mRV).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 20000)
    }

    /** Taps the row of data item [index]; IRecyclerView puts two header rows first. */
    private fun clickRow(a: Activity, index: Int) = laidOut(a).let { rv ->
        rv.findViewHolderForAdapterPosition(index + if (rv is IRecyclerView) 2 else 0)!!.itemView.performClick()
    }

    /** The first shown row's child view with the given id. */
    private fun rowView(a: Activity, id: Int): View = laidOut(a).let { rv ->
        (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<View>(id) }.first()
    }

    /** The older "我的" page, hosted in the main screen as a fragment container would. */
    private fun oldMine(): Pair<MainActivity, View> {
        val main = AppRun.login()
        val page = MineFragment()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        assertTrue(idleUntil { page.view?.findViewById<TextView>(R.id.mIntegralTV)?.text == "100.00" })
        return main to page.requireView()
    }

    private fun latestDialogText(): String? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(R.id.mContent)?.text?.toString()

    private var lastClick = 0L

    /** Taps a view the way a user does: BaseActivity ignores taps within a second of the last one. */
    private fun click(a: Activity, id: Int) {
        val wait = 1001 - (System.currentTimeMillis() - lastClick)
        if (wait > 0) Thread.sleep(wait)
        a.findViewById<View>(id).performClick()
        lastClick = System.currentTimeMillis()
    }

    private fun type(a: Activity, id: Int, value: String) = AppRun.type(a.findViewById(id), value)

    /** Region, then bank, then branch, as the form's pickers hand them back. */
    private fun pickAreaAndBank(form: Activity) {
        click(form, R.id.mAreaLL)
        var area = AppRun.next(form, AddrAreaActivity::class.java)
        for (level in 0..2) {
            assertTrue(idleUntil { rows(area).itemCount == listOf(3, 1, 2)[level] })
            clickRow(area, 0)
            if (level < 2) area = AppRun.next(area, AddrAreaActivity::class.java)
        }
        idleUntil(1) { false }
        click(form, R.id.mBankLL)
        val bank = AppRun.next(form, BankActivity::class.java)
        assertTrue(idleUntil { rows(bank).itemCount == 4 })
        clickRow(bank, 0)
        val branch = AppRun.next(bank, BankBranchActivity::class.java)
        assertTrue(idleUntil { rows(branch).itemCount == 2 })
        clickRow(branch, 1)
        idleUntil(1) { false }
    }

    /** A photo picked from the gallery through the upload button's chooser. */
    private fun photo(a: Activity, id: Int) {
        click(a, id)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mTop).performClick()
        val pick = shadowOf(a).nextStartedActivityForResult
        val f = File(a.cacheDir, "p${System.nanoTime()}.jpg")
        f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
        idleUntil(2) { false }
    }

    private fun idVerify(name: String, id: String): Activity {
        AppRun.login()
        val verify = startWith(IDVerifyActivity::class.java, Bundle().apply { putString("CASH_COME_SOURCE", "CASH") })
        type(verify, R.id.mName, name)
        type(verify, R.id.mID, id)
        click(verify, R.id.mConfirm)
        idleUntil { AppRun.nextStartedName(verify) != null }
        return verify
    }

    @Test
    fun m01_mineTabShowsAccountAndRevealsAmounts() {
        val main = mine()
        assertEquals("138****8000", text(main, R.id.mNormalName))
        assertEquals("******", text(main, R.id.mUseAmount))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mNameStatusPass).visibility)
        main.findViewById<View>(R.id.mIV).performClick()
        assertEquals("12800.00", text(main, R.id.mUseAmount))
        assertEquals("100.00", text(main, R.id.mTotalAmount))
        val (_, page) = oldMine()
        assertEquals("******", page.findViewById<TextView>(R.id.mUseAmount).text.toString())
        assertTrue(page.findViewById<TextView>(R.id.mName).text.isNotEmpty())
    }

    @Test
    fun m02_withdrawChecksAmountThenConfirmsAndApplies() {
        val draw = tap(mine("13500135000"), R.id.mCashOut, DrawActivity::class.java)
        assertTrue(idleUntil { rows(draw).itemCount == 3 && text(draw, R.id.mCashAmount).isNotEmpty() })
        idleUntil(1) { false }
        click(draw, R.id.mConfirm)
        assertEquals("请输入提现金额", toast())
        type(draw, R.id.mAmount, "5")
        click(draw, R.id.mConfirm)
        assertEquals("当前提现金额小于最低提现金额！", toast())
        assertEquals("2.00 元+0.60%", (rows(draw, R.id.mRuleRV).data[0] as DrawRuleResponse.DrawRuleInfo).desc)
        type(draw, R.id.mAmount, "250")
        click(draw, R.id.mConfirm)
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("231.71", confirm.findViewById<TextView>(R.id.mAmount).text.toString())
        assertEquals("-¥3.50", confirm.findViewById<TextView>(R.id.mFee).text.toString())
        confirm.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(idleUntil { AppRun.nextStartedName(draw) == DrawApplyActivity::class.java.name })
    }

    @Test
    fun m02b_olderCashScreenAndSmsVerifiedWithdrawal() {
        val (main, page) = oldMine()
        page.findViewById<View>(R.id.mCashOut).performClick()
        val cash = AppRun.next(main, CashActivity::class.java)
        idleUntil(2) { false }
        type(cash, R.id.mAmount, "20")
        cash.findViewById<View>(R.id.mConfirm).performClick()
        assertTrue(idleUntil { latestDialogText() == "已完成提现,等待审核中" })
        val verify = startWith(VerifyActivity::class.java, Bundle().apply { putString("Cash_TRADE_TYPE", "1"); putString("Cash_TRADE_AMOUNT", "20") })
        click(verify, R.id.mSend)
        assertTrue(idleUntil { toast() == "验证码已发送" })
        type(verify, R.id.mCode, "123456")
        click(verify, R.id.mConfirm)
        assertTrue(idleUntil { AppRun.nextStartedName(verify) == DrawApplyActivity::class.java.name })
    }

    @Test
    fun m03_withdrawalRecordsAndRetryOfAFailedOne() {
        val main = mine()
        val draw = tap(main, R.id.mCashOut, DrawActivity::class.java)
        AppRun.tapBarWord(draw, "提现记录")
        val list = AppRun.next(draw, DrawRecordsActivity::class.java)
        assertTrue(idleUntil { rows(list).itemCount >= 4 })
        val drawFailed = rows(list).data.indexOfFirst { (it as OfficeDrawDetailResponse.DrawDetailInfo).drawStatus == "出款失败" }
        laidOut(list).findViewHolderForAdapterPosition(drawFailed + 2)!!.itemView.findViewById<View>(R.id.mTvTip).performClick()
        assertTrue((rows(list).data[drawFailed] as OfficeDrawDetailResponse.DrawDetailInfo).isShowDesc)
        laidOut(list).findViewHolderForAdapterPosition(drawFailed + 2)!!.itemView.findViewById<View>(R.id.mReplaceCard).performClick()
        assertEquals(DrawAccountActivity::class.java.name, AppRun.nextStartedName(list))
        assertTrue(list.isFinishing)
        val records = tap(main, R.id.mCashingRecords, CashRecordsActivity::class.java)
        assertTrue(idleUntil { rows(records).itemCount >= 4 })
        val failed = rows(records).data.indexOfFirst { (it as OfficeDrawDetailResponse.DrawDetailInfo).drawStatus == "出款失败" }
        val row = laidOut(records).findViewHolderForAdapterPosition(failed + 2)!!.itemView
        row.findViewById<View>(R.id.mReCash).performClick()
        assertTrue(idleUntil { records.isFinishing })
        assertEquals("成功", toast())
    }

    @Test
    fun m04_withdrawalAccountsListedAddedAndCardUnderReviewRefused() {
        val accounts = tap(mine(), R.id.mCashAccount, DrawAccountActivity::class.java)
        assertTrue(idleUntil { rows(accounts).itemCount == 3 })
        assertTrue(rowView(accounts, R.id.mBankNum).isShown && rowView(accounts, R.id.mBankName).isShown)
        assertTrue(Regex("\\*{4} \\*{4} \\d{4} \\S+银行").matches(listOf(R.id.mBankNum, R.id.mBankName).joinToString(" ") { (rowView(accounts, it) as TextView).text }))
        rowView(accounts, R.id.mElectronicReplace).performClick()
        assertTrue(idleUntil(2) { latestDialogText() == "电子卡片正在审核中，暂时无法操作，请您耐心等待~" })
        val fresh = tap(mine("13200132000"), R.id.mCashAccount, DrawAccountActivity::class.java)
        assertTrue(idleUntil { rows(fresh).itemCount == 3 })
        rowView(fresh, R.id.mElectronicAdd).apply { assertTrue(isShown) }.performClick()
        assertEquals(IDVerifyActivity::class.java.name, shadowOf(fresh).nextStartedActivity.component?.className)
        rowView(fresh, R.id.mBankAccountAdd).apply { assertTrue(isShown) }.performClick()
        val zfb = AppRun.next(fresh, BindZfbActivity::class.java)
        idleUntil(2) { false }
        type(zfb, R.id.mName, "周杰")
        type(zfb, R.id.mAccount, "13912345678")
        type(zfb, R.id.mCode, "123456")
        click(zfb, R.id.mConfirm)
        assertTrue(idleUntil { latestDialogText() == "绑定成功" })
        val bound = tap(mine("13200132000"), R.id.mCashAccount, DrawAccountActivity::class.java)
        assertTrue(idleUntil { rows(bound).itemCount == 3 })
        assertTrue(rowView(bound, R.id.mZFBBindLayout).isShown)
        assertEquals("周杰", (rowView(bound, R.id.mShowName) as TextView).text.toString())
    }

    @Test
    fun m04b_olderAccountsScreenShowsTheBoundCardThenOpensAlipayBinding() {
        AppRun.login()
        val cash = startWith(CashAccountActivity::class.java, Bundle())
        assertTrue(idleUntil { cash.findViewById<View>(R.id.mBindYHC).visibility == View.VISIBLE })
        assertEquals("6222 **** **** 0004", text(cash, R.id.mYHCTV))
        click(cash, R.id.mReplaceZFB)
        assertEquals(BindZfbActivity::class.java.name, AppRun.nextStartedName(cash))
    }

    @Test
    fun m09_changeTheSettlementCard() {
        val accounts = tap(mine("13600136000"), R.id.mCashAccount, DrawAccountActivity::class.java)
        assertTrue(idleUntil { rows(accounts).itemCount == 3 })
        rowView(accounts, R.id.mReplace).performClick()
        val modify = AppRun.next(accounts, ModifyCardActivity::class.java)
        idleUntil(2) { false }
        type(modify, R.id.mAccountNo, "6222020200006666")
        pickAreaAndBank(modify)
        type(modify, R.id.mPhone, "13800138000")
        click(modify, R.id.mSend)
        assertTrue(idleUntil { toast() == "验证码已发送" })
        type(modify, R.id.mCode, "123456")
        click(modify, R.id.mConfirm)
        assertTrue(idleUntil { AppRun.nextStartedName(modify) == BindYhcResultActivity::class.java.name })
    }

    @Test
    fun m09b_reattachCardOpenedFromTheManifest() {
        AppRun.login()
        val reattach = startWith(ReattachCardActivity::class.java, Bundle())
        type(reattach, R.id.mAccountNo, "6222020200005555")
        pickAreaAndBank(reattach)
        type(reattach, R.id.mPhone, "13800138000")
        click(reattach, R.id.mSend)
        assertTrue(idleUntil { toast() == "验证码已发送" })
        type(reattach, R.id.mCode, "123456")
        click(reattach, R.id.mConfirm)
        assertTrue(idleUntil { latestDialogText() == "提交成功" })
    }

    @Test
    fun m09c_replaceTheBankCardFromTheElectronicAccountRow() {
        val accounts = tap(mine("13300133000"), R.id.mCashAccount, DrawAccountActivity::class.java)
        assertTrue(idleUntil { rows(accounts).itemCount == 3 })
        rowView(accounts, R.id.mElectronicReplace).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mTop).performClick()
        val modify = AppRun.next(accounts, XModifyCardActivity::class.java)
        assertTrue(idleUntil { text(modify, R.id.mName).isNotEmpty() })
        type(modify, R.id.mAccountNo, "6222020200004444")
        assertTrue(idleUntil(4) { modify.findViewById<View>(R.id.mPhoneLL).visibility == View.VISIBLE })
        pickAreaAndBank(modify)
        type(modify, R.id.mPhone, "13800138000")
        click(modify, R.id.mSend)
        assertTrue(idleUntil { toast() == "提交成功" })
        type(modify, R.id.mCode, "654321")
        click(modify, R.id.mConfirm)
        assertTrue(idleUntil { toast() == "验证码错误" })
        type(modify, R.id.mCode, "123456")
        click(modify, R.id.mConfirm)
        assertTrue(idleUntil { toast() == "提交成功" })
    }

    @Test
    fun m09d_changeTheBankCardWithItsPhotosFromMyIncome() {
        val main = AppRun.login("13300133000")
        main.findViewById<TabHost>(R.id.tabhost).currentTab = 1
        assertTrue(idleUntil { main.supportFragmentManager.findFragmentByTag("统计")?.view != null })
        val stats = main.supportFragmentManager.findFragmentByTag("统计")!!.requireView().findViewById<IRecyclerView>(R.id.mRV)
        assertTrue(idleUntil { (stats.iAdapter?.itemCount ?: 0) > 0 })
        stats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        stats.layout(0, 0, 1080, 20000)
        stats.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val change = AppRun.next(main, ChangeCardActivity::class.java)
        assertTrue(idleUntil { text(change, R.id.mName).isNotEmpty() })
        type(change, R.id.mAccountNo, "6222020200003333")
        pickAreaAndBank(change)
        type(change, R.id.mPhone, "13800138000")
        click(change, R.id.mSend)
        assertTrue(idleUntil { toast() == "验证码已发送" })
        type(change, R.id.mCode, "123456")
        click(change, R.id.mConfirm)
        assertEquals("请上传银行卡正面照片", toast())
        photo(change, R.id.mUploadBank)
        photo(change, R.id.mUploadBankBack)
        click(change, R.id.mConfirm)
        assertTrue(idleUntil { toast() == "提交成功" })
    }

    @Test
    fun m05_realNameCheckRefusesEmptyNameThenOpensCardBinding() {
        val main = mine("13100131000")
        val verify = tap(main, R.id.mNameStatus, IDVerifyActivity::class.java)
        click(verify, R.id.mConfirm)
        assertEquals("请输入真实姓名", toast())
        type(verify, R.id.mName, "韩梅梅")
        type(verify, R.id.mID, "110101199003071233")
        click(verify, R.id.mConfirm)
        assertTrue(idleUntil { AppRun.nextStartedName(verify) != null })
        val bind = AppRun.next(verify, BindCardActivity::class.java)
        assertEquals("韩梅梅", text(bind, R.id.mName))
        assertEquals("110101199003071233", text(bind, R.id.mID))
    }

    @Test
    fun m06_bindSettlementCardThenVerifiedHolderIsShown() {
        val bind = AppRun.next(idVerify("李雷", "110101199003071233"), BindCardActivity::class.java)
        type(bind, R.id.mAccountNo, "6222020200009999")
        pickAreaAndBank(bind)
        type(bind, R.id.mPhone, "13800138000")
        click(bind, R.id.mSend)
        assertTrue(idleUntil { toast() == "验证码已发送" })
        type(bind, R.id.mCode, "123456")
        click(bind, R.id.mConfirm)
        assertTrue(idleUntil { AppRun.nextStartedName(bind) == BindYhcResultActivity::class.java.name })
        AppRun.next(bind, BindYhcResultActivity::class.java)
        val show = AppRun.next(idVerify("李雷", "110101199003071233"), ShowInfoActivity::class.java)
        assertTrue(idleUntil { text(show, R.id.mAccountNo) == "6222020200009999" })
        assertEquals("李雷", text(show, R.id.mName))
        assertEquals("北京市北京市", text(show, R.id.mAreaTV))
    }

    @Test
    fun m07_bindBankCardWithPhotos() {
        val main = AppRun.login("13400134000")
        val menu = ArrayList<View>().also { main.window.decorView.findViewsWithText(it, "快捷收款", View.FIND_VIEWS_WITH_TEXT) }
        generateSequence(menu.first()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        assertTrue(idleUntil { AppRun.nextStartedName(main) == BindYhcActivity::class.java.name })
        val yhc = AppRun.next(main, BindYhcActivity::class.java)
        assertTrue(idleUntil { text(yhc, R.id.mName) == "钱进" })
        type(yhc, R.id.mStartTime, "2020-01-01")
        type(yhc, R.id.mEndTime, "长期")
        type(yhc, R.id.mAccountNo, "6222020200008888")
        pickAreaAndBank(yhc)
        type(yhc, R.id.mPhone, "13800138000")
        click(yhc, R.id.mSend)
        assertTrue(idleUntil { toast() == "验证码已发送" })
        type(yhc, R.id.mCode, "123456")
        click(yhc, R.id.mConfirm)
        assertEquals("请上传身份证正面照", toast())
        for (id in listOf(R.id.mUploadFaceFront, R.id.mUploadFaceBack, R.id.mUploadFaceHand, R.id.mUploadBank, R.id.mUploadBankBg)) photo(yhc, id)
        click(yhc, R.id.mConfirm)
        assertTrue(idleUntil { AppRun.nextStartedName(yhc) == BindYhcResultActivity::class.java.name })
    }

    @Test
    fun m08_electronicAccountAddsACard() {
        val accounts = tap(mine("13700137000"), R.id.mCashAccount, DrawAccountActivity::class.java)
        assertTrue(idleUntil { rows(accounts).itemCount == 2 })
        rowView(accounts, R.id.mElectronic).also { assertTrue(it.isShown) }.performClick()
        val add = AppRun.next(accounts, BindElectronicActivity::class.java)
        assertTrue(idleUntil { text(add, R.id.mName) == "何伟" })
        assertEquals("440106198704153315", text(add, R.id.mID))
        type(add, R.id.mStartTime, "2020-01-01")
        type(add, R.id.mEndTime, "长期")
        type(add, R.id.mAccountNo, "6222020200007777")
        pickAreaAndBank(add)
        type(add, R.id.mPhone, "13800138000")
        click(add, R.id.mSend)
        assertTrue(idleUntil { add.findViewById<View>(R.id.mConfirm).isEnabled })
        type(add, R.id.mCode, "123456")
        click(add, R.id.mConfirm)
        assertTrue(idleUntil { AppRun.nextStartedName(add) == BindYhcResultActivity::class.java.name })
        val bound = tap(mine("13700137000"), R.id.mCashAccount, DrawAccountActivity::class.java)
        assertTrue(idleUntil { rows(bound).itemCount == 2 })
        assertEquals(listOf("**** **** 0031", "**** **** 7777"), listOf(R.id.mBankNum, R.id.mElectronicCard).map { (rowView(bound, it) as TextView).text.toString() })
    }

    @Test
    fun m10_bindAlipayFromWithdrawal() {
        val draw = tap(mine("13500135000"), R.id.mCashOut, DrawActivity::class.java)
        assertTrue(idleUntil { rows(draw).itemCount == 3 })
        idleUntil(1) { false }
        clickRow(draw, 2)
        type(draw, R.id.mAmount, "100")
        click(draw, R.id.mConfirm)
        val zfb = AppRun.next(draw, BindZfbActivity::class.java)
        idleUntil(2) { false }
        type(zfb, R.id.mName, "赵敏")
        type(zfb, R.id.mAccount, "zhaomin@163.com")
        click(zfb, R.id.mSend)
        assertTrue(idleUntil { toast() == "验证码已发送" })
        type(zfb, R.id.mCode, "123456")
        click(zfb, R.id.mConfirm)
        assertTrue(idleUntil { latestDialogText() == "绑定成功" })
        val again = tap(mine("13500135000"), R.id.mCashOut, DrawActivity::class.java)
        assertTrue(idleUntil { rows(again).itemCount == 3 })
        assertEquals(listOf("(中国工商银行 0001)", "(赵敏6222020200000002)", "(赵敏zha **** @163.com)"),
            (0..2).map { laidOut(again).findViewHolderForAdapterPosition(it + 2)!!.itemView.findViewById<TextView>(R.id.mTvName2).text.toString() })
    }

    @Test
    fun m11_regionBankAndBranchHandedBackToTheForm() {
        val bind = AppRun.next(idVerify("王强", "110101199003071233"), BindCardActivity::class.java)
        click(bind, R.id.mBankLL)
        assertEquals("请先选择省市区", toast())
        pickAreaAndBank(bind)
        assertEquals("北京市北京市东城区", text(bind, R.id.mAreaTV))
        assertEquals("中国工商银行上海浦东支行", text(bind, R.id.mBankTV))
    }

    @Test
    fun m12_incomeRecordsThenDetailOfOneType() {
        val record = tap(mine(), R.id.mRevenueRecords, RecordActivity::class.java)
        assertTrue(idleUntil { rows(record).itemCount == 4 })
        assertEquals("430.50元", text(record, R.id.mTotal))
        clickRow(record, 1)
        val detail = AppRun.next(record, EarnDetailActivity::class.java)
        assertTrue(idleUntil { rows(detail).itemCount == 2 })
        val revenue = AppRun.start(RevenueActivity::class.java)
        assertTrue(idleUntil { rows(revenue).itemCount == 8 && text(revenue, R.id.mTotalMoney) == "430.50" })
    }

    @Test
    fun m13_userInfoShowsOfficeData() {
        val info = tap(mine("13100131000"), R.id.mHeadPhoto, UserInfoActivity::class.java)
        assertTrue(idleUntil { text(info, R.id.mNickName) == "广州示例服务商" })
        assertEquals("131****1000", text(info, R.id.mPhoneName))
        assertEquals("A1000009", text(info, R.id.mInvitationCode))
        assertEquals("林涛", text(info, R.id.mName))
        assertEquals("4401**********2314", text(info, R.id.mID))
        assertEquals("*伟", text(info, R.id.mHigherLevel))
        val login = AppRun.start(LoginPwdActivity::class.java)
        type(login, R.id.mPhone, "13000000000")
        type(login, R.id.mPwd, "a1234567")
        click(login, R.id.mLogin)
        assertTrue(idleUntil { AppRun.nextStartedName(login) != null })
        val detection = AppRun.next(login, DetectionActivity::class.java)
        detection.findViewById<TabHost>(R.id.tabhost).currentTab = 1
        idleUntil(2) { false }
        val person = tap(detection, R.id.mPerson, PersonInfoActivity::class.java)
        assertTrue(idleUntil { text(person, R.id.mName) == "检测账号" })
    }

    @Test
    fun m14_settingsCheckVersionAndOpenAgreement() {
        val setting = tap(mine(), R.id.mSetting, SettingActivity::class.java)
        click(setting, R.id.mVersion)
        assertEquals("目前是最新的版本", toast())
        click(setting, R.id.mUser)
        val web = shadowOf(setting).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertEquals("用户协议", web.getBundleExtra("extra_key")?.getString("web_title"))
    }

    @Test
    fun m15_logoutClearsUserAndOpensLogin() {
        val setting = tap(mine(), R.id.mSetting, SettingActivity::class.java)
        click(setting, R.id.mLoginOut)
        idleUntil(1) { false }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil(1) { false }
        assertNull(SPUtils.getUserInfo()?.token)
        assertEquals(LoginPwdActivity::class.java.name, AppRun.nextStartedName(setting))
    }

    @Test
    fun m16_pointsDetailFromTheOlderMinePage() {
        val (main, page) = oldMine()
        page.findViewById<View>(R.id.mIntegralLL).performClick()
        val integral = AppRun.next(main, IntegralActivity::class.java)
        assertEquals(2, rows(integral).itemCount)
    }

    @Test
    fun m17_localHtmlLoadsThePageItIsGiven() {
        val html = startWith(LocalHtmlActivity::class.java, Bundle().apply {
            putString("HTML_URL", "file:///android_asset/none.html"); putString("HTML_TITLE", "说明")
        })
        assertEquals("file:///android_asset/none.html", shadowOf(html.findViewById<android.webkit.WebView>(R.id.mWebView)).lastLoadedUrl)
    }
}
