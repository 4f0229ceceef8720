/*
 * Builds bottom-anchored choice sheets from one shared three-row layout and reports which row was
 * tapped. show relabels the top and center rows by a type code and forwards top and center taps to
 * a ChooseItemListener. showDate either copies the top row's label into the caller's TextView or
 * passes that TextView to PickerTimeUtils to pick a date. In both methods every tap closes the
 * dialog, and the bottom row only closes it.
 */
package com.elrazo.bonanza.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.elrazo.bonanza.R

object ChoiceDialog {
    fun show(context: Context, type: String, listener: ChooseItemListener) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = LayoutInflater.from(context)
                .inflate(R.layout.mine_dialog_layout_choice_end_time, null)

        val topView = view.findViewById<TextView>(R.id.mTop)
        val centerView = view.findViewById<TextView>(R.id.mCenter)
        val bottomView = view.findViewById<TextView>(R.id.mBottom)
        // Only the codes "0" and "1" relabel the rows; any other code keeps the layout's own texts
        // and center visibility, e.g. "2" shows the sheet unchanged.
        when (type) {
            "0" -> {
                topView.text = "相册"
                centerView.text = "相机"
                centerView.visibility = View.VISIBLE
            }
            "1" -> {
                topView.text = "修改结算卡"
                centerView.text = "修改手机号"
                centerView.visibility = View.VISIBLE
            }
        }

        dialog.setContentView(view)
        // Outside touches are ignored, so the sheet closes only through a row tap or the back key.
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        //设置弹出位置
        window!!.setGravity(Gravity.BOTTOM)
        //设置动画
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()

        // The listener runs before dismiss, while the dialog is still open; attaching listeners
        // after show works because both run on the UI thread before any tap is handled.
        topView.setOnClickListener {
            listener.onTopClick()
            dialog.dismiss()
        }

        centerView.setOnClickListener {
            listener.onCenterClick()
            dialog.dismiss()
        }

        bottomView.setOnClickListener {
            dialog.dismiss()
        }
    }

    fun showDate(context: Context, tv: TextView) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = LayoutInflater.from(context)
                .inflate(R.layout.mine_dialog_layout_choice_end_time, null)

        val topView = view.findViewById<TextView>(R.id.mTop)
        val centerView = view.findViewById<TextView>(R.id.mCenter)
        val bottomView = view.findViewById<TextView>(R.id.mBottom)
        topView.text = "长期"
        centerView.text = "选择日期"

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        //设置弹出位置
        window!!.setGravity(Gravity.BOTTOM)
        //设置动画
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()

        topView.setOnClickListener {
            // Copies the label shown on the top row, so the caller's field gets exactly what that
            // row reads.
            tv.text = topView.text
            dialog.dismiss()
        }

        centerView.setOnClickListener {
            // The picker writes into the same TextView, and this sheet closes right after opening
            // it.
            PickerTimeUtils.show(context, tv)
            dialog.dismiss()
        }

        bottomView.setOnClickListener {
            dialog.dismiss()
        }
    }

    interface ChooseItemListener {

        fun onTopClick()

        fun onCenterClick()

    }
}
