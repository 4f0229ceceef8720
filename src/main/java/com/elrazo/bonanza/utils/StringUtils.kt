package com.elrazo.bonanza.utils

/**
 * 卡号、证件号、姓名的脱敏显示
 */
object StringUtils {

    /** 保留前 4 位和后 4 位，例如 "6222021234567890" 得 "6222 **** **** 7890" */
    fun formatCardNo(cardNo: String?): String {
        val no = cardNo?.replace(" ", "") ?: return ""
        if (no.length <= 8) return no
        return no.substring(0, 4) + " **** **** " + no.substring(no.length - 4)
    }

    fun maskAccountNo(accountNo: String?): String = formatCardNo(accountNo)

    /** 保留前 4 位和后 4 位，中间每位换成 * */
    fun formatCertNo(certNo: String?): String {
        val no = certNo?.trim() ?: return ""
        if (no.length <= 8) return no
        return no.substring(0, 4) + "*".repeat(no.length - 8) + no.substring(no.length - 4)
    }

    fun maskCertNbr(certNo: String?): String = formatCertNo(certNo)

    fun maskCertNo(certNo: String?): String = formatCertNo(certNo)

    /** 只显示姓名最后一个字，例如 "张三丰" 得 "**丰" */
    fun formatName(name: String?): String {
        val n = name?.trim() ?: return ""
        if (n.length <= 1) return n
        return "*".repeat(n.length - 1) + n.substring(n.length - 1)
    }

    fun maskName(name: String?): String = formatName(name)

    fun maskRealName(name: String?): String = formatName(name)

    fun formatAmount(amount: String?): String = BigDecimalUtils.formatAmount(amount)
}
