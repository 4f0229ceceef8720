/*
 * Application entry point that sets up process-wide services when the app starts: shared
 * preferences, leak detection, upgrade and hot-patch hooks, screen-size adaptation, image loading,
 * a local database, and one shared OkHttpClient. onCreate runs the setup steps in a fixed order,
 * and later steps rely on earlier ones, such as the version check reading preferences that
 * SPUtils.init prepared. The companion object holds the state that other code reads: the
 * application instance, its context and the HTTP client. attachBaseContext runs before onCreate
 * and installs MultiDex and the patch loader first.
 */
package com.elrazo.bonanza.appl

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import android.widget.Toast

import androidx.multidex.MultiDex

import com.facebook.drawee.backends.pipeline.Fresco
import com.elrazo.bonanza.expand.getChannelName
import com.elrazo.bonanza.utils.BuglyUtil
import com.elrazo.bonanza.utils.SPUtils
import com.squareup.leakcanary.LeakCanary
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.interfaces.BetaPatchListener
import com.tencent.bugly.beta.upgrade.UpgradeStateListener

import java.util.Locale
import java.util.concurrent.TimeUnit

import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import me.jessyan.autosize.utils.AutoSizeLog

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import org.litepal.LitePal

class MyApp : Application() {
    private val TAG = "OnUILifecycleListener"
    override fun onCreate() {
        super.onCreate()
        /**
         * LeakCanary 用于检测内存泄露
         */
        initLeakCanary()
        /**
         * 初始化SharedPreferences
         */
        SPUtils.init(this)
        // Set early so that code run by the later init steps can reach the application through the
        // companion.
        instance = this
        initLateData()
        initBugly()
        initAutoSize()
        initFresco()
        // Must run after SPUtils.init, because it reads and writes the stored install version.
        checkIsUpdateInstall()
        initLitePal()
    }

    private fun initLitePal() {
        LitePal.initialize(this);
    }

    private fun checkIsUpdateInstall() {

        // A stored value of -1 means no version code has been saved yet, so this is treated as a
        // fresh install.
        val beforeVersionCode = SPUtils.getInt("PREVIOUS_INSTALL_VERSION", -1)
        val currentCode = com.elrazo.bonanza.utils.AppUtils.getVersionCode(this)
        // User data is cleared on a fresh install or when the version code has grown. For example,
        // stored 5 and current 6 clears data and stores 6. Stored 6 and current 6 does nothing,
        // and a lower current code also does nothing.
        if (beforeVersionCode == -1) {
            //未安装过版本
            cleanOldUserData(currentCode)
        } else {

            //已安装版本
            if (currentCode > beforeVersionCode!!) {
                cleanOldUserData(currentCode)
            }
        }
    }


    //当此时需要清除缓存
    //清除老版本用户数据
    private fun cleanOldUserData(current: Int) {
        SPUtils.saveUserInfo(null)
        SPUtils.putBoolean(SPUtils.showGuideKey, false)
        SPUtils.putBoolean(SPUtils.agreePolicyKey, false)
        // Storing the current code means the next launch of the same version skips the clearing.
        SPUtils.putInt("PREVIOUS_INSTALL_VERSION", current)
    }


    private fun initFresco() {
        Fresco.initialize(this)
    }

    private fun initAutoSize() {
        // The multi-process setup is done before checkAndInit so that adaptation also covers
        // processes other than the main one.
        AutoSize.initCompatMultiProcess(this)
        AutoSize.checkAndInit(this)
        AutoSizeConfig.getInstance().setCustomFragment(true).setExcludeFontScale(true)
        // Font scaling is fixed at 0.8 here, and setExcludeFontScale above keeps the system font
        // size from changing it.
        AutoSizeConfig.getInstance().setPrivateFontScale(0.8f)
        AutoSizeConfig.getInstance().setOnAdaptListener(object : onAdaptListener {
            override fun onAdaptBefore(target: Any?, activity: Activity?) {
                AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptBefore!", ""))
            }

            override fun onAdaptAfter(target: Any?, activity: Activity?) {
                AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptAfter!", ""))
            }
        })
            .setUseDeviceSize(true)

    }

    private fun initAutoLayout() {

    }

    companion object {
        /**
         * Assigned in initLateData. Reading it before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mContext: Context
        var instance: Application? = null
            private set
        lateinit var globalOkHttpClient: OkHttpClient
        var requestSuffix: HashMap<String, String> = HashMap()
        var isDecryption = false

        /**
         * Non-null accessor that throws if it is called before onCreate has assigned instance.
         */
        fun instance(): Application = instance!!

    }


    private fun initBugly() {

        // Beta is configured and both listeners are set before Bugly.init, so they are in place
        // when the SDK starts.
        BuglyUtil.initBeta()
        Beta.upgradeStateListener = object : UpgradeStateListener {
            override fun onUpgradeFailed(b: Boolean) {
                Log.d(TAG, "upgradeStateListener upgrade fail")
            }

            override fun onUpgradeSuccess(b: Boolean) {
                Log.d(TAG, "upgradeStateListener upgrade success")
            }

            override fun onUpgradeNoVersion(b: Boolean) {
                Log.d(TAG, "upgradeStateListener upgrade has no new version")
            }

            override fun onUpgrading(b: Boolean) {
                Log.d(TAG, "upgradeStateListener upgrading")
            }

            override fun onDownloadCompleted(b: Boolean) {
                Log.d(TAG, "upgradeStateListener download apk file success")
            }


        }

        Beta.betaPatchListener = object : BetaPatchListener {
            override fun onPatchReceived(patchFile: String) {
                Toast.makeText(applicationContext, patchFile, Toast.LENGTH_SHORT).show()
            }

            override fun onDownloadReceived(savedLength: Long, totalLength: Long) {
                Toast.makeText(
                    applicationContext, String.format(
                        Locale.getDefault(), "%s %d%%",
                        Beta.strNotificationDownloading,
                        (if (totalLength != 0L) savedLength * 100 / totalLength else 0L).toInt()
                    ), Toast.LENGTH_SHORT
                )
                    .show()
            }

            override fun onDownloadSuccess(msg: String) {
                Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onDownloadFailure(msg: String) {
                Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onApplySuccess(msg: String) {
                Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onApplyFailure(msg: String) {
                Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onPatchRollback() {
                Toast.makeText(applicationContext, "onPatchRollback", Toast.LENGTH_SHORT).show()
            }

        }
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)

    }

    private fun initLeakCanary() {
        // LeakCanary runs its heap analysis in a separate process, and installing it there as well
        // is skipped.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this)
        }
    }


    private fun initLateData() {
        mContext = applicationContext
        globalOkHttpClient = OkHttpClient.Builder()
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                    // The channel name is read again for every request rather than once when the
                    // client is built.
                    val ch = this@MyApp.getChannelName()
                    if ("GRAYSCALE" != ch) {
                        return chain.proceed(request)
                    } else {
                        // 灰度渠道的请求带上标记头
                        return chain.proceed(
                            request.newBuilder().header(
                                "zlcf-umark",
                                "1"
                            ).build()
                        )
                    }
                }

            })
            .writeTimeout(45, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
            .connectTimeout(45, TimeUnit.SECONDS)
            .build();
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex must be installed before Tinker, so that classes from secondary dex files load
        // when the patch loader starts.
        MultiDex.install(this)
        /*启用热更新*/
        Beta.installTinker()
    }


}
