/*
 * Opens a date picker and writes the chosen date into the given TextView as yyyy-MM-dd text. show
 * builds the picker with a custom layout and stores it in timePickerView so that the layout's
 * confirm and cancel buttons can reach it. It then displays the picker. When a date is chosen, the
 * select callback formats it through toDateString.
 */
package com.elrazo.bonanza.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.elrazo.bonanza.R
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 时间选择器
 */
object PickerTimeUtils{
    /**
     * Shared across calls and replaced by each show. The button handlers read it when clicked, so
     * buttons from an earlier picker act on the newest one.
     */
    private var timePickerView: TimePickerView? = null
    @SuppressLint("ResourceAsColor")
    fun show(context: Context,view: TextView){
        timePickerView = TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            view.text = toDateString(date)
        }).a(R.layout.home_dialog_layout_time, CustomListener { v ->
            var mConfirm = v.findViewById<TextView>(com.pos.fuyu.R.id.mConfirm)
            var mCancel = v.findViewById<TextView>(R.id.mCancel)
            mConfirm.setOnClickListener {
                timePickerView!!.m()
                timePickerView!!.f()
            }
            //取消按钮
            mCancel.setOnClickListener {
                timePickerView!!.f()
            }
        })
            .i(16)
            .a(booleanArrayOf(true, true, true, false, false, false))//显示年/月/日，不显示时/分/秒
            .a("年","月","日","时","分","秒")
            .a(2.2f)
            .a(0,0,0,0,0,0)
            .f(false)
            .k(context.resources.getColor(R.color.line_gray))
            .a()
        timePickerView!!.d()
    }

    private fun toDateString(date: Date): String {
        Log.d("getTime()", "choice date millis: ${date.time}")
        // Formats with the device's default time zone and locale, zero-padding month and day to
        // two digits.
        var sdf = SimpleDateFormat("yyyy-MM-dd")
        var mDate = sdf.format(date)
        return mDate
    }
}
