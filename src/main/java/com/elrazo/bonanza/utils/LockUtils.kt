/*
 * Returns two string resources read through the given context, R.string.app_pri and
 * R.string.server_pub, each unchanged and looked up again on every call.
 */
package com.elrazo.bonanza.utils

import android.content.Context
import com.elrazo.bonanza.R

object LockUtils {
    /**
     * 根据传递过来的context拿到预置的私钥
     */
    fun getPrivateKey(context: Context): String {
        val appPri = context.resources.getString(R.string.app_pri)

        return appPri
    }

    fun getServerPublicKey(context: Context): String {
        val appPri = context.resources.getString(R.string.server_pub)

        return appPri
    }



}
