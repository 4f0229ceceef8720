// Stand-in for the Android host: starts the back-end stand-in and the launcher activity under
// Robolectric on a phone with NFC and a location fix, walks to the main tabs as a user would, collects
// 88.00 on the NFC POS screen with the bank card stub.BankCard, and saves each screen as a PNG under
// target/screens/. Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package stub

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.LinearLayout
import android.widget.TabHost
import com.elrazo.bonanza.AppRun
import com.elrazo.bonanza.R
import com.elrazo.bonanza.view.main.activity.guide.GuideActivity
import com.elrazo.bonanza.view.main.activity.main.MainActivity
import com.elrazo.bonanza.view.main.activity.splash.SplashActivity
import com.elrazo.bonanza.view.pos.activity.collect.PosCollectActivity
import com.elrazo.bonanza.view.user.activity.login.loginPwd.LoginPwdActivity
import com.pos.fuyu.activity.ProcessActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private fun save(activity: Activity, name: String) = save(activity.window.decorView, name)

    private fun save(root: View, name: String) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.absolutePath}")
    }

    @Test
    fun start() {
        AppRun.nfcPhone()
        val splash = AppRun.start(SplashActivity::class.java)
        save(splash, "1-splash")
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.mAgree)?.performClick()
        AppRun.idleUntil { AppRun.nextStartedName(splash) != null }
        val guide = AppRun.next(splash, GuideActivity::class.java)
        AppRun.idleUntil(2) { false }
        save(guide, "2-guide")
        guide.findViewById<View>(R.id.guide_ignore_txt)?.performClick()
        val login = AppRun.next(guide, LoginPwdActivity::class.java)
        save(login, "3-login")
        AppRun.type(login.findViewById(R.id.mPhone), "13800138000")
        AppRun.type(login.findViewById(R.id.mPwd), "a1234567")
        login.findViewById<View>(R.id.mLogin).performClick()
        AppRun.idleUntil { AppRun.nextStartedName(login) != null }
        val main = AppRun.next(login, MainActivity::class.java)
        AppRun.idleUntil(3) { false }
        // Robolectric's TabHost puts tab indicators on the host itself; a phone puts them in the TabWidget.
        val host = main.findViewById<TabHost>(R.id.tabhost)
        (0 until host.childCount).map { host.getChildAt(it) }.filter { it.findViewById<View>(R.id.tabText) != null }
            .forEach { host.removeView(it); host.tabWidget.addView(it, LinearLayout.LayoutParams(0, 150, 1f)) }
        save(main, "4-main")
        posCollect()
    }

    private fun posCollect() {
        // This account's settlement card is under review, so the home menu does not open the POS screen: opened directly.
        val pos = AppRun.start(PosCollectActivity::class.java)
        AppRun.nfcPhone(pos)
        AppRun.idleUntil(2) { false }
        AppRun.type(pos.findViewById(R.id.mAmount), "88.00")
        pos.findViewById<View>(R.id.mSlNext).performClick()
        AppRun.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.mCommit) != null }
        val amount = ShadowDialog.getLatestDialog()
        save(amount.window!!.decorView, "5-pos-amount")
        amount.findViewById<View>(R.id.mCommit).performClick()
        val card = AppRun.next(pos, ProcessActivity::class.java)
        save(card, "6-card")
        AppRun.holdCard { AppRun.toast() == "00" }
        println("POS trade result: ${AppRun.toast()}")
    }
}
