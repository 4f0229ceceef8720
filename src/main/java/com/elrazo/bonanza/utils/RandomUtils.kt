package com.elrazo.bonanza.utils

import java.security.SecureRandom

object RandomUtils {

    private const val CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
    private val random = SecureRandom()

    fun getRandomNumbersAndLetters(length: Int): String =
        (1..length).map { CHARS[random.nextInt(CHARS.length)] }.joinToString("")
}
