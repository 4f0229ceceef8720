package com.elrazo.bonanza.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    const val TYPE_NONE = 0
    const val TYPE_WIFI = 1
    const val TYPE_MOBILE = 2
    const val TYPE_OTHER = 3

    /** 0 无网络，1 WiFi，2 移动网络，3 其他 */
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context?): Int {
        if (context == null) return TYPE_NONE
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return TYPE_NONE
        val info = cm.activeNetworkInfo
        if (info == null || !info.isConnected) return TYPE_NONE
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> TYPE_WIFI
            ConnectivityManager.TYPE_MOBILE -> TYPE_MOBILE
            else -> TYPE_OTHER
        }
    }
}
