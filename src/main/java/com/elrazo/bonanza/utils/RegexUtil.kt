package com.elrazo.bonanza.utils

/**
 * 身份证号、邮箱、数字格式校验
 */
object RegexUtil {

    private val ID_18 = Regex("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$")
    private val ID_15 = Regex("^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$")
    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
    private val NUMERIC = Regex("^\\d+$")
    private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val CHECK_CODES = "10X98765432"

    /** 18 位身份证校验出生日期格式与末位校验码，15 位只校验格式 */
    fun isIdCard(idCard: String?): Boolean {
        val id = idCard?.trim() ?: return false
        if (ID_15.matches(id)) return true
        if (!ID_18.matches(id)) return false
        var sum = 0
        for (i in 0 until 17) {
            sum += (id[i] - '0') * WEIGHTS[i]
        }
        return CHECK_CODES[sum % 11] == id[17].uppercaseChar()
    }

    fun isIdcard(idCard: String?): Boolean = isIdCard(idCard)

    fun isEmail(email: String?): Boolean = email != null && EMAIL.matches(email.trim())

    fun isNumeric(str: String?): Boolean = str != null && NUMERIC.matches(str)
}
