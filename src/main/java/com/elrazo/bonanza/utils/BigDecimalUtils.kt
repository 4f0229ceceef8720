package com.elrazo.bonanza.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Money arithmetic on decimal strings. A null, blank or non-numeric value counts as 0; results
 * are plain strings (no grouping), rounded half up.
 */
object BigDecimalUtils {

    private val TEN_THOUSAND = BigDecimal("10000")

    private fun of(value: String?): BigDecimal {
        return try {
            if (value.isNullOrBlank()) BigDecimal.ZERO else BigDecimal(value.trim())
        } catch (e: NumberFormatException) {
            BigDecimal.ZERO
        }
    }

    private fun text(value: BigDecimal, scale: Int): String =
            value.setScale(scale, RoundingMode.HALF_UP).toPlainString()

    /** 金额保留两位小数，例如 "12.5" 得 "12.50" */
    @JvmStatic
    fun formatAmount(value: String?): String = text(of(value), 2)

    fun format(value: String?): String = formatAmount(value)

    fun formatMoney(value: String?): String = formatAmount(value)

    /** 以万为单位，保留两位小数，例如 "123456" 得 "12.35" */
    fun formatTenThousand(value: String?): String =
            text(of(value).divide(TEN_THOUSAND, 2, RoundingMode.HALF_UP), 2)

    fun formatTenThousandAmount(value: String?): String = formatTenThousand(value)

    fun add(v1: String?, v2: String?, scale: Int): String = text(of(v1).add(of(v2)), scale)

    fun subtract(v1: String?, v2: String?, scale: Int): String = text(of(v1).subtract(of(v2)), scale)

    fun multiply(v1: String?, v2: String?, scale: Int): String = text(of(v1).multiply(of(v2)), scale)

    fun max(v1: String?, v2: String?, scale: Int): String = text(of(v1).max(of(v2)), scale)

    fun isGreaterThan(v1: String?, v2: String?): Boolean = of(v1) > of(v2)

    fun isGreater(v1: String?, v2: String?): Boolean = isGreaterThan(v1, v2)

    fun isGreaterOrEqual(v1: String?, v2: String?): Boolean = of(v1) >= of(v2)

    /** 是否达到 v2（含等于） */
    fun isAbove(v1: String?, v2: String?): Boolean = isGreaterOrEqual(v1, v2)

    /** 按数值比较，"10" 与 "10.00" 相等 */
    fun isAmountEqual(v1: String?, v2: String?): Boolean = of(v1).compareTo(of(v2)) == 0

    fun isAmountMatch(v1: String?, v2: String?): Boolean = isAmountEqual(v1, v2)
}
