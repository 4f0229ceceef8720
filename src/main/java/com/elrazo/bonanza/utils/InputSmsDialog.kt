/*
 * Shows a bottom-anchored dialog built from the SMS input layout. Its only wired control is the
 * close icon, which dismisses it. No value is returned to the caller, and a touch outside does not
 * close it.
 */
package com.elrazo.bonanza.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.elrazo.bonanza.R

object InputSmsDialog {

    interface InputAmountListener {
        fun onAmountEntered(amount: String)
    }
    fun show(context: Context) {

        val dialog = Dialog(context,R.style.DialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.home_dialog_layout_input_sms, null)
        val mClose = view.findViewById<ImageView>(com.pos.fuyu.R.id.mClose)


        dialog.setContentView(view)

        // 设置点击外部不消失
        dialog.setCanceledOnTouchOutside(false)
        // 设置显示的方向和大小
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.dialog_anim_style)
        // Unlike the amount dialog, both dimensions are MATCH_PARENT, so the window is sized to
        // fill the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        mClose.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })



        dialog.show()
    }

    private fun validateAccount(s: String, context: Context):Boolean {
        return if (s.length >= 16){
            true
        }else{
            Toast.makeText(context,"请输入正确的银行卡号",Toast.LENGTH_SHORT).show()
            false
        }
    }

}
