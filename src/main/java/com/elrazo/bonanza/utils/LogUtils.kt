package com.elrazo.bonanza.utils

import android.util.Log

/**
 * 调试日志
 */
object LogUtils {

    fun d(tag: String?, msg: String?) {
        Log.d(tag ?: "LogUtils", msg ?: "null")
    }

    fun log(tag: String?, msg: String?) = d(tag, msg)
}
