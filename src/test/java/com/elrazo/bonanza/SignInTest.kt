package com.elrazo.bonanza

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TabHost
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.AppRun.idleUntil
import com.elrazo.bonanza.model.data.user.LoginAccountResponse
import com.elrazo.bonanza.AppRun.next
import com.elrazo.bonanza.AppRun.toast
import com.elrazo.bonanza.AppRun.type
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.view.main.activity.agreement.AgreementActivity
import com.elrazo.bonanza.view.main.activity.main.MainActivity
import com.elrazo.bonanza.view.main.activity.privacy.PrivacyActivity
import com.elrazo.bonanza.view.main.activity.sweep.SweepActivity
import com.elrazo.bonanza.view.main.activity.web.WebViewActivity
import com.elrazo.bonanza.view.mine.activity.setting.SettingActivity
import com.elrazo.bonanza.view.mine.fragment.mine2.Mine2Fragment
import com.elrazo.bonanza.view.score.activity.mineScore.MineScoreActivity
import com.elrazo.bonanza.view.statistical.fragment.common.CommonStatisticalFragment
import com.elrazo.bonanza.view.user.activity.choice.ChoiceLoginActivity
import com.elrazo.bonanza.view.user.activity.columnsOEM.ColumnsOemActivity
import com.elrazo.bonanza.view.user.activity.confirmLogin.ConfirmLoginActivity
import com.elrazo.bonanza.view.user.activity.login.loginID.LoginIdActivity
import com.elrazo.bonanza.view.user.activity.login.loginPhone.LoginPhoneActivity
import com.elrazo.bonanza.view.user.activity.login.loginPwd.LoginPwdActivity
import com.elrazo.bonanza.view.user.activity.modify.account.ModifyAccountActivity
import com.elrazo.bonanza.view.user.activity.modify.pwd.ModifyPwdActivity
import com.elrazo.bonanza.view.user.activity.modify.result.ModifyPwdResultActivity
import com.elrazo.bonanza.view.user.activity.pwd.ForgetPwdActivity
import com.elrazo.bonanza.view.user.activity.register.RegisterActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import per.goweii.actionbarex.common.ActionBarCommon

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @After
    fun waitForWhatTheScreensLoad() = AppRun.settle()

    private fun click(a: Activity, id: Int) {
        Thread.sleep(1010)
        a.findViewById<View>(id).performClick()
        idleUntil(1) { false }
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun title(a: Activity) = a.findViewById<ActionBarCommon>(R.id.mABC).titleTextView.text.toString()

    private fun toastBecomes(msg: String) = assertTrue("toast: ${toast()}", idleUntil { toast() == msg })

    private fun <T : Activity> opens(from: Activity, cls: Class<T>): T {
        assertTrue(idleUntil { AppRun.nextStartedName(from) != null })
        return next(from, cls).also { idleUntil(1) { false } }
    }

    /** Taps the child view of list row i (the list's refresh header and header come first). */
    private fun tapRow(rv: RecyclerView, i: Int, child: Int) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        rv.findViewHolderForAdapterPosition(i + 2)!!.itemView.findViewById<View>(child).performClick()
    }

    @Test
    fun u1SmsCodeLoginOfTwoOemUserChoosesTheOem() {
        val login = AppRun.start(LoginPwdActivity::class.java)
        type(login.findViewById(R.id.mPhone), "13900139000")
        click(login, R.id.mSwitchLoginTv)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.mSmsLL).visibility)
        click(login, R.id.mSend)
        toastBecomes("验证码已发送")
        type(login.findViewById(R.id.mCode), "12345")
        click(login, R.id.mLogin)
        toastBecomes("请输入6位的验证码")
        type(login.findViewById(R.id.mCode), "123456")
        click(login, R.id.mLogin)
        val oem = opens(login, ColumnsOemActivity::class.java)
        assertEquals("登录", title(oem))
        val rv = oem.findViewById<IRecyclerView>(R.id.mRV)
        val rows = (rv.iAdapter as BaseQuickAdapter<*, *>).data.map { (it as LoginAccountResponse.OemInfo).oemName }
        assertEquals(listOf("示例一号机构", "示例二号机构"), rows)
        tapRow(rv, 1, R.id.mSelect)
        assertTrue(oem.isFinishing)
        assertTrue(idleUntil { AppRun.nextStartedName(login) == MainActivity::class.java.name })
        assertEquals("OEM002", SPUtils.getString("OEM_UID"))
    }

    @Test
    fun u2OlderPathsChoiceToLoginIdAndPhoneToConfirm() {
        val choice = AppRun.start(ChoiceLoginActivity::class.java)
        click(choice, R.id.mPhone)
        val id = opens(choice, LoginIdActivity::class.java)
        type(id.findViewById(R.id.mPhone), "13900139000")
        type(id.findViewById(R.id.mPwd), "a1234567")
        click(id, R.id.mLogin)
        tapRow(opens(id, ColumnsOemActivity::class.java).findViewById(R.id.mRV), 0, R.id.mSelect)
        assertTrue(idleUntil { AppRun.nextStartedName(id) == MainActivity::class.java.name })
        assertEquals("13900139000", SPUtils.getUserInfo()?.mobile)
        assertEquals("OEM001", SPUtils.getString("OEM_UID"))
        val phone = AppRun.start(LoginPhoneActivity::class.java)
        phone.findViewById<View>(R.id.mNext).performClick()
        val confirm = next(phone, ConfirmLoginActivity::class.java)
        confirm.findViewById<View>(R.id.mConfirm).performClick()
        assertEquals("确认登录", toast())
    }

    @Test
    fun u3RegisterWithInviteCodeThenLoginIsPrefilled() {
        val login = AppRun.start(LoginPwdActivity::class.java)
        click(login, R.id.mRegisterTv)
        val reg = opens(login, RegisterActivity::class.java)
        type(reg.findViewById(R.id.mPhone), "15800158000")
        type(reg.findViewById(R.id.mPwd), "b1234567")
        type(reg.findViewById(R.id.mConfirmPwd), "b1234568")
        type(reg.findViewById(R.id.mInvite), "A1000009")
        click(reg, R.id.mSend)
        toastBecomes("验证码已发送")
        type(reg.findViewById(R.id.mCode), "123456")
        click(reg, R.id.mRegister)
        assertEquals("两次输入密码不一致，请修改", toast())
        type(reg.findViewById(R.id.mConfirmPwd), "b1234567")
        click(reg, R.id.mRegister)
        assertEquals("请勾选用户服务协议和隐私政策！", toast())
        reg.findViewById<View>(R.id.mIvCheck).performClick()
        click(reg, R.id.mRegister)
        toastBecomes("注册成功")
        val back = opens(reg, LoginPwdActivity::class.java)
        assertEquals("15800158000", text(back, R.id.mPhone))
        val main = AppRun.login("15800158000", "b1234567")
        assertEquals("广州示例服务商", SPUtils.getUserInfo()?.officeName)
        main.findViewById<TabHost>(R.id.tabhost).currentTab = 3
        assertTrue(idleUntil { main.findViewById<TextView>(R.id.mName)?.text?.endsWith("示例服务商") == true })
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mNameStatus).visibility)
        assertEquals("去认证", text(main, R.id.mNameStatus))
        click(main, R.id.mIV)
        assertEquals("0.00", text(main, R.id.mUseAmount))
        click(main, R.id.mIntegralDetail)
        val score = opens(main, MineScoreActivity::class.java)
        assertTrue(idleUntil { text(score, R.id.mScore) == "0.00" })
    }

    @Test
    fun s4ScanFillsTheInviteCode() {
        val reg = AppRun.start(RegisterActivity::class.java)
        click(reg, R.id.mSweep)
        val scan = shadowOf(reg).peekNextStartedActivityForResult()
        val sweep = opens(reg, SweepActivity::class.java)
        click(sweep, R.id.mIvClose)
        assertTrue(sweep.isFinishing)
        shadowOf(reg).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "http://x/reg?developCode=A1000002&from=qr"))
        assertEquals("A1000002", text(reg, R.id.mInvite))
    }

    @Test
    fun u4ForgottenPasswordIsReset() {
        val login = AppRun.start(LoginPwdActivity::class.java)
        click(login, R.id.mForPwd)
        val pwd = opens(login, ForgetPwdActivity::class.java)
        type(pwd.findViewById(R.id.mPhone), "13800138000")
        click(pwd, R.id.mSend)
        toastBecomes("验证码已发送")
        type(pwd.findViewById(R.id.mCode), "123456")
        type(pwd.findViewById(R.id.mPwd), "a1234567")
        type(pwd.findViewById(R.id.mConfirmPwd), "a1234568")
        click(pwd, R.id.mConfirm)
        assertEquals("两次密码不一致", toast())
        type(pwd.findViewById(R.id.mConfirmPwd), "a1234567")
        click(pwd, R.id.mConfirm)
        toastBecomes("密码重置成功")
        assertTrue(pwd.isFinishing)
    }

    @Test
    fun u5u6ChangePasswordShowsResultAndChangeAccountSwapsSections() {
        val main = AppRun.login("13500135000")
        main.findViewById<TabHost>(R.id.tabhost).currentTab = 3
        idleUntil(2) { main.findViewById<View>(R.id.mSetting) != null }
        click(main, R.id.mSetting)
        val setting = opens(main, SettingActivity::class.java)
        click(setting, R.id.mModifyPwd)
        val modify = opens(setting, ModifyPwdActivity::class.java)
        click(modify, R.id.mSend)
        toastBecomes("验证码已发送")
        assertTrue(idleUntil(2) { text(modify, R.id.mSend).endsWith("s") })
        type(modify.findViewById(R.id.mOldPwd), "a1234567")
        type(modify.findViewById(R.id.mNewPwd), "c7654321")
        type(modify.findViewById(R.id.mConfirmPwd), "c7654321")
        type(modify.findViewById(R.id.mCode), "123456")
        click(modify, R.id.mConfirm)
        toastBecomes("密码修改成功")
        val result = opens(modify, ModifyPwdResultActivity::class.java)
        assertEquals("修改登录密码", title(result))
        click(result, R.id.mConfirm)
        assertTrue(result.isFinishing && modify.isFinishing && setting.isFinishing)

        val setting2 = AppRun.start(SettingActivity::class.java)
        click(setting2, R.id.mModifyAccount)
        val account = opens(setting2, ModifyAccountActivity::class.java)
        assertEquals("修改账号", title(account))
        click(account, R.id.mConfirm)
        assertEquals("完成", text(account, R.id.mConfirm))
        assertEquals(View.GONE, account.findViewById<View>(R.id.mOldLL).visibility)
        assertEquals(View.VISIBLE, account.findViewById<View>(R.id.mNewLL).visibility)
    }

    @Test
    fun s2MainTabsSwitchAndDoubleBackExits() {
        val main = AppRun.login()
        val host = main.findViewById<TabHost>(R.id.tabhost)
        assertEquals("首页", host.findViewById<TextView>(R.id.tabText).text)
        host.currentTab = 1
        assertTrue(idleUntil(2) { main.supportFragmentManager.findFragmentByTag("统计").let { it is CommonStatisticalFragment && it.isVisible } })
        val stats = main.supportFragmentManager.findFragmentByTag("统计")!!
        assertTrue(idleUntil { (stats.requireView().findViewById<IRecyclerView>(R.id.mRV).iAdapter?.itemCount ?: 0) > 0 })
        idleUntil(1) { false }
        host.currentTab = 3
        assertTrue(idleUntil { main.supportFragmentManager.findFragmentByTag("我的").let { it is Mine2Fragment && it.isVisible } })
        assertFalse(stats.isVisible)
        assertTrue(idleUntil { main.findViewById<TextView>(R.id.mName)?.text?.isNotEmpty() == true })
        main.onBackPressed()
        assertEquals("再按一次退出程序", toast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun s3WebPageAndItsJsBridge() {
        val login = AppRun.start(LoginPwdActivity::class.java)
        click(login, R.id.mYHXY)
        val web = opens(login, WebViewActivity::class.java)
        assertEquals("用户协议", title(web))
        val view = web.findViewById<WebView>(R.id.webView)
        assertEquals("https://docs.example/#/serveAgreement", shadowOf(view).lastLoadedUrl)
        val bridge = shadowOf(view).getJavascriptInterface("WVJBInterface")
        val send = bridge.javaClass.getMethod("send", String::class.java).apply { isAccessible = true }
        fun js(action: String, value: String = "") {
            val data = JSONObject().put("action", action).put("value", value)
            send.invoke(bridge, JSONObject().put("handlerName", "nativeCallback").put("data", data).toString())
            idleUntil(2) { false }
        }
        js("clipboard", "A1000001")
        val clip = web.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("A1000001", clip.primaryClip!!.getItemAt(0).text.toString())
        js("goto", "https://docs.example/#/help")
        val nested = shadowOf(web).nextStartedActivityForResult.intent
        assertEquals("https://docs.example/#/help", nested.getBundleExtra("extra_key")!!.getString("web_url"))
        js("checkNewVersion")
        toastBecomes("目前是最新版本")
        js("close", "pre_refresh")
        assertTrue(web.isFinishing)
        assertTrue(shadowOf(web).resultIntent.getBooleanExtra("web_auto_refresh", false))
        js("logout")
        assertEquals(LoginPwdActivity::class.java.name, AppRun.nextStartedName(web))
    }

    @Test
    fun s6AgreementAndPrivacyPages() {
        assertEquals("用户协议", title(AppRun.start(AgreementActivity::class.java)))
        assertEquals("隐私政策", title(AppRun.start(PrivacyActivity::class.java)))
    }
}
