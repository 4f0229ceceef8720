package com.elrazo.bonanza

import android.view.View
import com.elrazo.bonanza.AppRun.idleUntil
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.view.main.activity.guide.GuideActivity
import com.elrazo.bonanza.view.main.activity.main.MainActivity
import com.elrazo.bonanza.view.main.activity.splash.SplashActivity
import com.elrazo.bonanza.view.user.activity.login.loginPwd.LoginPwdActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {

    @After
    fun waitForWhatTheScreensLoad() = AppRun.settle()

    @Test
    fun firstStartShowsPolicyThenGuideThenLogin() {
        val splash = AppRun.start(SplashActivity::class.java)
        val policy = ShadowDialog.getLatestDialog()
        assertTrue(policy.isShowing)
        policy.findViewById<View>(R.id.mAgree).performClick()
        val image = splash.findViewById<SimpleDraweeView>(R.id.mSDV)
        assertTrue(idleUntil { AppRun.shows(image, "picture.png") })
        assertTrue(idleUntil { AppRun.nextStartedName(splash) != null })
        val guide = AppRun.next(splash, GuideActivity::class.java)
        idleUntil(3) { false }
        guide.findViewById<View>(R.id.guide_ignore_txt)?.performClick()
        assertEquals(LoginPwdActivity::class.java.name, AppRun.nextStartedName(guide))
    }

    @Test
    fun loginRefusesWrongPasswordAndOpensMainWithTheRightOne() {
        val login = AppRun.start(LoginPwdActivity::class.java)
        AppRun.type(login.findViewById(R.id.mPhone), "13800138000")
        AppRun.type(login.findViewById(R.id.mPwd), "a7654321")
        login.findViewById<View>(R.id.mLogin).performClick()
        assertTrue(idleUntil { AppRun.toast() == "密码错误" })
        AppRun.type(login.findViewById(R.id.mPwd), "a1234567")
        Thread.sleep(1100)
        login.findViewById<View>(R.id.mLogin).performClick()
        assertTrue(idleUntil { AppRun.nextStartedName(login) == MainActivity::class.java.name })
        assertNull(AppRun.next(login, MainActivity::class.java).findViewById<View>(R.id.mABC))
    }
}
