/*
 * Shrinks a single-line text view's font until its whole text fits the view's width. Text changes
 * and width changes both call fitText, which measures with a private TextPaint copy. It steps the
 * size down one pixel at a time from the size captured at construction, stops at a floor, then
 * applies the result as sp.
 */
package com.elrazo.bonanza.widgets

import android.content.Context
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * 用于解决 在一行内展示很多文字(单行)时需要自动修改textSize进行显示
 */
class AutoTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var paint :Paint ?= null
    //当前的文本大小
    private var currentTextSize = 0f
    //最小的文本大小
    private val minTextSize = 9f

    /**
     * While width is still 0, before the first layout, fitText does nothing, so early calls leave
     * the size alone and onSizeChanged fits the text once a width exists.
     */
    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        fitText(text.toString(), width)
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    init {
        gravity = gravity or Gravity.CENTER_VERTICAL
        setLines(1)
        initPaint()
    }

    /**
     * Measuring on a copy keeps trial sizes off the drawn paint; currentTextSize is never updated,
     * so every fit starts from the original size rather than the last shrunk one.
     */
    private fun initPaint() {
        paint = TextPaint()
        paint?.set(getPaint())
        //当前使用的字体大小
        currentTextSize = textSize
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w != oldw) {
            fitText(text.toString(), w)
        }
    }

    private fun fitText(text: String, width: Int) {
        if (width > 0) {
            //可用宽度，去掉两边的padding
            val availableWidth = width - paddingLeft - paddingRight
            //当前的文本大小
            var trySize = currentTextSize
            paint!!.textSize = trySize
            //判断当前的文本的宽度大于目标宽度
            while (paint!!.measureText(text) > availableWidth) {
                //修改当前的文本大小并且赋值给画笔
                trySize--

                if (trySize <= minTextSize) {
                    trySize = minTextSize
                    break
                }
                paint!!.textSize = trySize
            }

            //赋值给textSize,TextView的原有方法
            setTextSize(pxToSp(context, trySize))

        }
    }

    companion object {

        fun pxToSp(context: Context, pxValue: Float): Float {
            val fontScale = context.resources.displayMetrics.scaledDensity
            return pxValue / fontScale
        }
    }

}
