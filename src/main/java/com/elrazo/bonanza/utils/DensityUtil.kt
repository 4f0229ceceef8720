package com.elrazo.bonanza.utils

import android.content.Context

/**
 * dp 与 px 换算、屏幕尺寸
 */
object DensityUtil {

    fun dip2px(context: Context, dp: Float): Int =
            (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = dip2px(context, dp.toFloat())

    /** [宽, 高]，单位 px */
    fun getScreenWH(context: Context): IntArray {
        val metrics = context.resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }
}
