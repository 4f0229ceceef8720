/*
 * Groups app-wide helpers that read the app label, version name and version code from
 * PackageManager and compare dotted version strings. Others work out the distribution channel from
 * an APK entry name, from Walle, or from manifest meta-data. A last helper rewrites the display
 * density so layouts scale to a screen 360 dp wide. Most helpers keep no state and fall back to
 * null, an empty string, 0 or a fixed channel on failure. The density helper captures the original
 * density on its first call and keeps the user's font scale through later calls.
 */
package com.elrazo.bonanza.utils

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import com.meituan.android.walle.WalleChannelReader
import es.dmoral.toasty.Toasty
import java.io.IOException
import java.util.StringTokenizer
import java.util.regex.Pattern
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

object AppUtils {
    private const val TAG = "AppUtils"

    /**
     * Serves both as the name prefix of an APK entry under META-INF and as the manifest meta-data
     * key for the channel.
     */
    private const val channelMetaKey = "BUGLY_APP_CHANNEL"

    /**
     * Get application name.
     *
     * @param context A valid android context.
     * @return App name.
     */
    fun getAppName(context: Context): String? {
        return try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(
                context.packageName, 0
            )
            // The label is read through its resource id; only a missing package is caught, and it
            // maps to null.
            val labelRes = packageInfo.applicationInfo.labelRes
            context.resources.getString(labelRes)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "error: getAppName: NameNotFoundException", e)
            null
        }

    }

    /**
     * Get version name.
     *
     * @param context A valid android context.
     * @return versionName of the app, or empty string if nothing found.
     */
    fun getVersionName(context: Context?): String {
        // A null context and a failed package lookup both end at the empty-string return below.
        if (null != context) {
            try {
                val packageManager = context.packageManager
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                return packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(TAG, "error: ${e.message}", e)
            }
        }

        return ""
    }

    /**
     * Get version code.
     *
     * @param context A valid android context.
     * @return versionCode of the app, or 0 if nothing found.
     */
    fun getVersionCode(context: Context): Int {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "error: ${e.message}", e)
            return 0
        }
    }

    /**
     * Whether the remote version is higher than the local version.
     */
    fun isNewerVersion(local_verison: String, remoteVersion: String?): Boolean {
        // A null or blank remote version is never treated as newer.
        if (remoteVersion == null || remoteVersion.isBlank()) {
            return false
        }
        val s_version = parseVersion(remoteVersion)
        val cur_version = parseVersion(local_verison)

        (0 until s_version.size).forEach {
            if (s_version[it] > cur_version[it]){
                return true
            } else if (s_version[it] < cur_version[it]) {
                return false
            }
        }
        return false
    }

    /**
     * Splits on dots into a fixed three-slot array, and missing trailing parts stay 0, so "2.1"
     * becomes [2,1,0] and equals "2.1.0". A non-numeric part throws NumberFormatException to the
     * caller.
     */
    private fun parseVersion(version: String): IntArray {
        val versions = IntArray(3)
        val tokenizer = StringTokenizer(version, ".")
        var i = 0
        while (tokenizer.hasMoreElements()) {
            versions[i] = Integer.parseInt(tokenizer.nextToken())
            i++
        }
        return versions
    }

    /**
     * Reads the channel from the name of a META-INF entry in the APK, or "debug" if none.
     */
    fun getChannelFromApk(context: Context): String {
        // sourceDir is the path of the installed base APK, which is opened as a zip so its entry
        // names can be scanned.
        val apkPath = context.applicationInfo.sourceDir
        var zipFile: ZipFile? = null
        var apkChannel = ""

        try {
            zipFile = ZipFile(apkPath)

            val entries = zipFile.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement() as ZipEntry
                val entryName = entry.name
                // The first entry whose name contains the key wins. If nothing matches or the zip
                // can't be read, apkChannel stays empty and the method returns "debug".
                if (entryName.contains("META-INF/${channelMetaKey}")) {
                    apkChannel = entryName
                    break
                }
            }
        } catch (e: IOException) {
            Log.e(TAG, "getChannelFromManifest: ", e)
        } finally {
            try {
                zipFile?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        // Example: entry "META-INF/BUGLY_APP_CHANNEL_abc" splits into [META-INF/BUGLY, APP,
        // CHANNEL, abc]. The result is everything after the key and its underscore, "abc".
        val split = Regex("_").split(apkChannel, 0)
        // Keeps the prefix up to the last non-empty part, so trailing empty parts are dropped.
        // When no entry was found, the empty name splits into one empty part and channelList stays
        // empty.
        var channelList: List<String> = arrayListOf()
        if (split.isNotEmpty()) {
            for (ix in split.indices.reversed()) {
                if (split[ix].isNotEmpty()) {
                    channelList = split.take(ix + 1)
                    break
                }
            }
        }
        // Two or more parts means the name has underscores, and the channel is the text after the
        // full key and its underscore. For "META-INF/BUGLY_APP_CHANNEL_" that text is empty, so
        // the result is "debug".
        if (channelList.size >= 2) {
            apkChannel = apkChannel.substringAfter("META-INF/${channelMetaKey}_", "")
        } else {
            apkChannel = ""
        }
        return if (TextUtils.isEmpty(apkChannel)) {
            "debug"
        } else {
            apkChannel
        }
    }

    /**
     * get walle channel, which is injected from build tool.
     *
     * @param context app context
     */
    fun getWalleChannel(context: Context?): String? {
        // Looks up the Walle channel first and then the manifest meta-data under the key. A
        // missing package gives a fixed constant, and a null context keeps this initial value. A
        // missing meta-data key makes getString return null, which is returned unchanged.
        var channel: String? = "OFFICAIL"
        if (context != null) {
            channel = WalleChannelReader.getChannel(context.applicationContext)

            if (channel.isNullOrBlank()) {
                try {
                    channel = context.packageManager
                        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                        .metaData
                        .getString(channelMetaKey)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    channel = "SLLSJZSAPP"
                }

            }
        }
        return channel
    }

    fun getDownloadUrl(context: Context?, version: String?): String {
        // Only whether a version is present matters: a null or blank version gives an empty
        // string, and any other gives the fixed download address.
        return if (version == null || version.isBlank()) {
            if (context != null) {
                Toasty.a(context, "未获取到版本").show()
            }
            ""
        } else {
            "https://app-api.example/app-api/" + "/Users/devuser/Downloads/" + "app.apk"
        }
    }

    /**
     * Removes every character outside 0-9, so "v1.2-b3" gives "123".
     */
    fun extractDigits(s: String): String {
        val p = Pattern.compile("[^0-9]")
        val matcher = p.matcher(s)
        return matcher.replaceAll("").trim { it <= ' ' }
    }

    /**
     * Zero means not yet captured, and setCustomDensity uses this as its first-call flag.
     */
    private var originalDensity = 0f
    private var originalScaledDensity = 0f

    fun setCustomDensity(context: Context, application: Application) {
        val appDisplayMetrics: DisplayMetrics = application.resources.displayMetrics

        //  初始化刚开始应用
        if (originalDensity == 0f) {
            // Captures the system values once per process, before the code below overwrites them,
            // and registers the font listener only that one time.
            originalDensity = appDisplayMetrics.density
            originalScaledDensity = appDisplayMetrics.scaledDensity

            // 监听 字体assets变化
            application.registerComponentCallbacks(object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration?) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // A change in the user's font scale refreshes the stored scaled density,
                        // so the next call keeps the new ratio.
                        originalScaledDensity = application.resources.displayMetrics.scaledDensity
                    }
                }

                override fun onLowMemory() {
                }
            })
        }

        // Spreads the width in pixels over 360 dp, so a screen 1080 px wide gives density 3.0 and
        // densityDpi 480. The scaled density keeps the font ratio: an original 2.75 with scaled
        // 3.025 gives a ratio of 1.1 and a result of 3.3.
        val targetDensity: Float = appDisplayMetrics.widthPixels / 360f
        val targetScaledDensity: Float = targetDensity * (originalScaledDensity / originalDensity)
        val targetDensityDpi: Int = (targetDensity * 160).toInt()

        appDisplayMetrics.density = targetDensity
        appDisplayMetrics.scaledDensity = targetScaledDensity
        appDisplayMetrics.densityDpi = targetDensityDpi

        // The context's resources hold their own metrics, which must also be overwritten for
        // layouts inflated through that context to see the new density.
        val activityDisplayMetrics: DisplayMetrics = context.resources.displayMetrics
        activityDisplayMetrics.scaledDensity = targetScaledDensity
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.densityDpi = targetDensityDpi
    }
}
