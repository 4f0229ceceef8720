package com.elrazo.bonanza.utils

object MapUtils {

    /** "k1=v1&k2=v2" sorted by key; entries with a null value are left out. */
    fun toSortedString(params: Map<String, String?>): String =
        params.entries.filter { it.value != null }.sortedBy { it.key }
            .joinToString("&") { "${it.key}=${it.value}" }
}
