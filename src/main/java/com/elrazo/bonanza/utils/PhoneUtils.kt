package com.elrazo.bonanza.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.util.UUID

/**
 * 手机号校验与设备信息
 */
object PhoneUtils {

    private val MOBILE = Regex("^1[3-9]\\d{9}$")

    private const val PREFS = "com.elrazo.bonanza.device"
    private const val KEY_DEVICE_ID = "device_id"

    /** 中国大陆 11 位手机号 */
    fun isPhoneNumber(phone: String?): Boolean = phone != null && MOBILE.matches(phone.trim())

    fun isMobile(phone: String?): Boolean = isPhoneNumber(phone)

    fun isMobileNumber(phone: String?): Boolean = isPhoneNumber(phone)

    fun isPhone(phone: String?): Boolean = isPhoneNumber(phone)

    fun isValid(phone: String?): Boolean = isPhoneNumber(phone)

    fun isValidMobile(phone: String?): Boolean = isPhoneNumber(phone)

    fun isValidPhone(phone: String?): Boolean = isPhoneNumber(phone)

    fun checkPhone(phone: String?): Boolean = isPhoneNumber(phone)

    /** 屏幕尺寸达到 large 视为平板 */
    fun isTablet(context: Context?): Boolean {
        if (context == null) return false
        val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * IMEI when READ_PHONE_STATE is granted and the system still gives it; otherwise ANDROID_ID;
     * otherwise an id generated once and kept in preferences.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(context: Context?): String {
        if (context == null) return ""
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                val imei = tm?.deviceId
                if (!imei.isNullOrBlank()) return imei
            } catch (e: Exception) {
            }
        }
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrBlank() && androidId != "9774d56d682e549c") return androidId
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val stored = prefs.getString(KEY_DEVICE_ID, null)
        if (!stored.isNullOrBlank()) return stored
        val id = UUID.randomUUID().toString().replace("-", "")
        prefs.edit().putString(KEY_DEVICE_ID, id).apply()
        return id
    }

    fun getDeviceId(context: Context?): String = getImei(context)

    /** 设备序列号，取不到时用设备标识代替 */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getDeviceSn(context: Context?): String {
        var sn: String? = null
        try {
            sn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL
        } catch (e: Exception) {
        }
        return if (sn.isNullOrBlank() || sn == Build.UNKNOWN) getImei(context) else sn
    }
}
