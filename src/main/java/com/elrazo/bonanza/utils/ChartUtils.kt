package com.elrazo.bonanza.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat

/**
 * 柱状图：按标签与数值在 chart 上画出柱子、数值和标签
 */
object ChartUtils {

    /**
     * @param textSize 标签文字大小（sp）
     * @param colorRes 柱子颜色资源
     */
    fun showBarChart(chart: View?, labels: List<String>, values: List<Float>, description: String?,
                     textSize: Float, colorRes: Int) {
        if (chart == null) return
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, chart.resources.displayMetrics)
        chart.background = BarsDrawable(labels.toList(), values.toList(), description ?: "", px,
                ContextCompat.getColor(chart.context, colorRes))
        chart.invalidate()
    }

    private class BarsDrawable(private val labels: List<String>, private val values: List<Float>,
                               private val description: String, textSize: Float, barColor: Int) : Drawable() {
        private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = barColor }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.DKGRAY
            this.textSize = textSize
            textAlign = Paint.Align.CENTER
        }
        private val axisPaint = Paint().apply { color = Color.LTGRAY }

        override fun draw(canvas: Canvas) {
            val count = minOf(labels.size, values.size)
            val b = bounds
            val textH = textPaint.textSize * 1.5f
            val top = b.top + textH + if (description.isEmpty()) 0f else textH
            val axisY = b.bottom - textH
            canvas.drawLine(b.left.toFloat(), axisY, b.right.toFloat(), axisY, axisPaint)
            if (description.isNotEmpty()) canvas.drawText(description, b.exactCenterX(), b.top + textH, textPaint)
            if (count == 0) return
            val max = values.take(count).maxOrNull()?.takeIf { it > 0f } ?: 1f
            val slot = b.width().toFloat() / count
            for (i in 0 until count) {
                val cx = b.left + slot * (i + 0.5f)
                val h = (axisY - top) * (values[i].coerceAtLeast(0f) / max)
                canvas.drawRect(cx - slot * 0.3f, axisY - h, cx + slot * 0.3f, axisY, barPaint)
                canvas.drawText(labels[i], cx, b.bottom - textPaint.descent(), textPaint)
                val v = values[i]
                val text = if (v == v.toLong().toFloat()) v.toLong().toString() else v.toString()
                canvas.drawText(text, cx, axisY - h - textPaint.descent(), textPaint)
            }
        }

        override fun setAlpha(alpha: Int) {
            barPaint.alpha = alpha
            textPaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            barPaint.colorFilter = colorFilter
        }

        @Suppress("OVERRIDE_DEPRECATION")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
