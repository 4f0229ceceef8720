/*
 * Shows a bottom-anchored, full-width input dialog and passes the entered text to the caller's
 * listener only after it passes a length check. The close icon dismisses without calling the
 * listener, and a touch outside does not dismiss.
 */
package com.elrazo.bonanza.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.elrazo.bonanza.R
import com.elrazo.bonanza.widgets.ClearEditText

object InputAmountDialog {

    interface InputAmountListener {
        fun onAmountEntered(amount: String)
    }
    fun show(context: Context,listener: InputAmountListener) {

        val dialog = Dialog(context,R.style.DialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.mine_dialog_layout_input_amount, null)
        val close = view.findViewById<ImageView>(com.pos.fuyu.R.id.mClose)
        val next = view.findViewById<TextView>(R.id.mNext)
        val account = view.findViewById<ClearEditText>(R.id.mBankCard)

        dialog.setContentView(view)

        // 设置点击外部不消失
        dialog.setCanceledOnTouchOutside(false)
        // 设置显示的方向和大小
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        close.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })


        next.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A rejected entry shows a toast and leaves the dialog open. An accepted one is
                // reported first and the dialog dismissed after, so the listener runs while the
                // dialog is still showing.
                if(validateAccount(account.text.toString(),context)){
                    listener.onAmountEntered(account.text.toString())
                    dialog.dismiss()
                }
            }
        })

        dialog.show()
    }

    private fun validateAccount(s: String, context: Context):Boolean {
        // Only length is checked, so any 16 or more characters pass, digits or not, while 15
        // characters fail.
        return if (s.length >= 16){
            true
        }else{
            Toast.makeText(context,"请输入正确的银行卡号",Toast.LENGTH_SHORT).show()
            false
        }
    }

}
