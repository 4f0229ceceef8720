/*
 * Context extensions that read the app's version name, the device's Wi-Fi MAC address and the
 * distribution channel, plus two functions that return fixed strings.
 */
package com.elrazo.bonanza.expand

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import com.meituan.android.walle.WalleChannelReader

/**
 * Throws NameNotFoundException when the package manager cannot find this package.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun Context.getVersionName(): String = packageManager.getPackageInfo(packageName, 0).versionName

@SuppressLint("WifiManagerLeak")
fun Context.getWifiMacAddress(): String {
    val telephonyManager = this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // 设备号只被读取，返回值始终是去掉冒号的 WiFi MAC 地址
    try {
        val deviceId = telephonyManager.deviceId
        if (deviceId.isNullOrBlank()) {
            telephonyManager.deviceId
        } else {
            deviceId
        }
    } catch (e: Exception) {

    }catch (e: Throwable) {

    }
    val manager = this.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val info = manager.connectionInfo
    // Strips the colons, so aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
    return info.macAddress.replace(":", "")
}

fun Context.getChannelName(): String {
    val channel: String? = WalleChannelReader.getChannel(this.applicationContext)
    // A Walle channel wins when present; otherwise the manifest meta-data value BUGLY_APP_CHANNEL
    // is used, and when that is absent a built-in default name.
    return if (channel.isNullOrEmpty()) {
        val appInfo = this.packageManager
                .getApplicationInfo(this.packageName, PackageManager.GET_META_DATA)
         appInfo.metaData.getString("BUGLY_APP_CHANNEL") ?:"SLLSJZSAPP"
    } else {
        channel
    }
}

fun Context.getPublicKey(): String = "ZZz2ZbEGwIDAQAB"

fun Context.getKeyString(): String = "YOUR_PRIVATE_KEY_PART"
