package com.elrazo.bonanza.utils

import android.content.Context
import android.webkit.CookieManager

object CookieUtils {

    /** 给 domain 写入 "key=value" 形式的 cookie，供 WebView 页面读取 */
    fun setCookies(context: Context?, domain: String, vararg cookies: String) {
        val manager = CookieManager.getInstance()
        manager.setAcceptCookie(true)
        for (cookie in cookies) {
            manager.setCookie(domain, cookie)
        }
        manager.flush()
    }
}
