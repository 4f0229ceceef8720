package com.elrazo.bonanza.utils

import android.content.Context
import android.content.pm.PackageManager

object AppCheckUtils {

    private const val ALIPAY_PACKAGE = "com.eg.android.AlipayGphone"

    fun isAlipayInstalled(context: Context?): Boolean = isInstalled(context, ALIPAY_PACKAGE)

    private fun isInstalled(context: Context?, packageName: String): Boolean {
        if (context == null) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
