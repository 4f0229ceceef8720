package com.elrazo.bonanza.utils

import java.security.MessageDigest

object MD5Utils {

    /** Lowercase hex MD5 of the UTF-8 bytes. */
    fun encrypt(data: String): String =
        MessageDigest.getInstance("MD5").digest(data.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
