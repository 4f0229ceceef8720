package com.elrazo.bonanza.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object AppDateUtils {

    /** 按 pattern 解析日期，返回毫秒时间戳的字符串；解析不了返回 "0" */
    @JvmStatic
    fun toTimestamp(date: String?, pattern: String): String {
        if (date.isNullOrBlank()) return "0"
        return try {
            SimpleDateFormat(pattern, Locale.CHINA).parse(date)?.time?.toString() ?: "0"
        } catch (e: ParseException) {
            "0"
        }
    }

    fun date2TimeStamp(date: String?, pattern: String): String = toTimestamp(date, pattern)

    fun formatDate(millis: Long, pattern: String): String =
            SimpleDateFormat(pattern, Locale.CHINA).format(Date(millis))

    /**
     * 取月份数字（不补零），例如 "2023-04" 或 "202304" 得 "4"。
     * pattern 为空时取最后两位数字作月份。
     */
    fun getMonth(date: String?, pattern: String): String {
        if (date.isNullOrBlank()) return ""
        if (pattern.isNotEmpty()) {
            try {
                val parsed = SimpleDateFormat(pattern, Locale.CHINA).parse(date) ?: return ""
                val calendar = Calendar.getInstance()
                calendar.time = parsed
                return (calendar.get(Calendar.MONTH) + 1).toString()
            } catch (e: ParseException) {
                return ""
            }
        }
        val digits = date.filter { it.isDigit() }
        val month = digits.takeLast(2).toIntOrNull() ?: return date
        return month.toString()
    }
}
