package com.elrazo.bonanza

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.elrazo.bonanza.utils.CountTimeUtils
import com.elrazo.bonanza.view.main.activity.main.MainActivity
import com.elrazo.bonanza.view.user.activity.login.loginPwd.LoginPwdActivity
import org.robolectric.Robolectric
import per.goweii.actionbarex.common.ActionBarCommon
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.backend.Backend
import java.time.Duration

/** Starts the back-end stand-in once and walks the app from its launcher the way a user taps. */
object AppRun {
    val backend: Backend by lazy {
        Backend.start(0).also {
            System.setProperty("bonanza.api.base", it.baseUrl())
            System.setProperty("fuyu.pos.base", "http://127.0.0.1:${it.port()}/fuyu")
            System.setProperty("vellevan.trade.ip", "127.0.0.1")
            System.setProperty("vellevan.trade.port", it.port().toString())
        }
    }

    /**
     * Runs the main looper until done. Bugly cannot start under this host (it reads /proc/0), so its
     * upgrade check's toast without a context is passed over.
     */
    fun idleUntil(seconds: Long = 10, done: () -> Boolean): Boolean {
        backend
        repeat((seconds * 10).toInt()) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            } catch (e: NullPointerException) {
                if (e.stackTrace.none { it.className.startsWith("com.tencent.bugly") }) throw e
            }
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Whether a request is on its way: an RxJava io thread at work, or one inside a Retrofit call. */
    private fun requestsInFlight() = Thread.getAllStackTraces().any { (thread, stack) ->
        thread.name.startsWith("RxCachedThreadScheduler") && (thread.state == Thread.State.RUNNABLE || stack.any { it.className.startsWith("retrofit2.") })
    }

    /**
     * Runs the main looper until every request the open screens sent has been answered and its answer shown,
     * so that no answer outlives its test (the next test's host would run it).
     */
    fun settle() {
        var quiet = 0
        check(idleUntil(30) {
            quiet = if (requestsInFlight() || !shadowOf(Looper.getMainLooper()).isIdle) 0 else quiet + 1
            quiet >= 5
        }) { "requests still in flight" }
    }

    private val started = ArrayList<ActivityController<*>>()
    private var startedIn: Any? = null

    /** Destroys the screens a previous test left open and frees the shared countdowns, as a user leaving the app. */
    private fun leavePreviousTest() {
        val app = RuntimeEnvironment.getApplication()
        if (startedIn === app) return
        started.forEach { runCatching { it.pause().stop().destroy() } }
        started.clear()
        CountTimeUtils.clearCountDowns()
        startedIn = app
    }

    private fun <T : Activity> keep(controller: ActivityController<T>): T {
        started.add(controller)
        return controller.get()
    }

    /** Starts an activity from the manifest, as a user who accepts every permission prompt. */
    fun <T : Activity> start(cls: Class<T>): T {
        backend
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*info.requestedPermissions)
        leavePreviousTest()
        // This host has no native libraries: Fresco decodes in Java here.
        Fresco.shutDown()
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).experiment().setNativeCodeDisabled(true).build())
        return keep(Robolectric.buildActivity(cls).setup())
    }

    /** The activity the given one started last, created and resumed. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        check(intent?.component?.className == cls.name) { "expected ${cls.name}, got ${intent?.component}" }
        return keep(Robolectric.buildActivity(cls, intent).setup())
    }

    /** Recreates an activity started here, as after a rotation, and returns the new one. */
    fun recreate(a: Activity): Activity = started.first { it.get() === a }.recreate().get()

    /** Logs in from the login screen as the stand-in's user and returns the main screen it opens. */
    fun login(phone: String = "13800138000", password: String = "a1234567"): MainActivity {
        val login = start(LoginPwdActivity::class.java)
        type(login.findViewById(R.id.mPhone), phone)
        type(login.findViewById(R.id.mPwd), password)
        login.findViewById<View>(R.id.mLogin).performClick()
        check(idleUntil { nextStartedName(login) == MainActivity::class.java.name }) { "login failed: ${toast()}" }
        return next(login, MainActivity::class.java).also { settle() }
    }

    fun nextStartedName(from: Activity): String? = shadowOf(from).peekNextStartedActivity()?.component?.className

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Taps the title bar's right-hand word, which must show and read [word]. */
    fun tapBarWord(a: Activity, word: String) = a.findViewById<ActionBarCommon>(R.id.mABC).rightTextView.let {
        check(it.isShown && it.text.toString() == word) { "bar word: ${it.text}" }
        it.performClick()
    }

    fun type(view: View, text: String) {
        (view as TextView).text = text
    }

    /** Taps an upload area, picks "album" in the choice dialog and returns a photo from the gallery. */
    fun pickPhoto(a: Activity, upload: Int) {
        Thread.sleep(1100)
        a.findViewById<View>(upload).performClick()
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.mTop) != null }.findViewById<View>(R.id.mTop).performClick()
        val f = java.io.File(a.cacheDir, "p${System.nanoTime()}.jpg")
        f.outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        val req = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
        idleUntil(3) { false }
    }

    /** Whether Fresco was given the stand-in's placeholder image [name] for this view (this host draws none). */
    fun shows(view: SimpleDraweeView, name: String) = "uri=${backend.baseUrl()}files/$name," in view.controller.toString()

    /** The host as a phone with NFC switched on, and location switched on (for the app and the given screens) with a fix. */
    fun nfcPhone(vararg screens: Context) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        (screens.toList() + app).forEach { shadowOf(it.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true) }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 22.54; longitude = 114.05; time = System.currentTimeMillis() })
    }

    /** What NFC hands on when the bank card (stub.BankCard) is held to the phone. */
    fun cardIntent(): Intent = Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG,
        Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L))

    /** Holds the bank card to the phone until done: the screen that has NFC's foreground dispatch gets it each time it is found. */
    fun holdCard(done: () -> Boolean): Boolean = idleUntil {
        val screen = shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).enabledActivity
        if (!done()) started.firstOrNull { it.get() === screen }?.newIntent(cardIntent())
        done()
    }
}
