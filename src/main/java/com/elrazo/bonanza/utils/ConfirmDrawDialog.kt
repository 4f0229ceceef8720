/*
 * Shows a centered withdrawal confirmation dialog with an amount, a fee and a second deduction,
 * and calls ConfirmDrawListener.onConfirm only when the confirm button is tapped. All views are
 * filled and all listeners set before show, so the dialog never appears without its texts.
 */
package com.elrazo.bonanza.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.elrazo.bonanza.R

//确认提现
object ConfirmDrawDialog {
    fun show(context: Context, amount: String?, fee: String?, individual: String?, listener: ConfirmDrawListener) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = LayoutInflater.from(context)
                .inflate(R.layout.mine_dialog_layout_confirm_draw, null)
        val amountView = view.findViewById<TextView>(com.pos.fuyu.R.id.mAmount)
        val feeView = view.findViewById<TextView>(R.id.mFee)
        val individualView = view.findViewById<TextView>(R.id.mIndividual)

        val closeView = view.findViewById<ImageView>(com.pos.fuyu.R.id.mClose)
        val confirmView = view.findViewById<TextView>(com.pos.fuyu.R.id.mConfirm)

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        //设置弹出位置
        window!!.setGravity(Gravity.CENTER)
        //设置动画
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)


        amountView.text = amount
        // Fee and individual get a minus and yuan prefix, e.g. fee "2.00" shows "-¥2.00"; a null
        // value shows as "-¥null" through the string template.
        feeView.text = "-¥$fee"
        individualView.text = "-¥$individual"
        confirmView.setOnClickListener {
            listener.onConfirm()
            dialog.dismiss()
        }

        // The close icon dismisses without calling the listener, as does the back key.
        closeView.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    interface ConfirmDrawListener {
        fun onConfirm()
    }
}
