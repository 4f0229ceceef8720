/*
 * Shows a centred, content-sized modal dialog with three text buttons and passes each click to a
 * PolicyListener supplied by the caller. Back presses and outside touches cannot close it, so in
 * this code only the agree button dismisses it, after calling onAgree.
 */
package com.elrazo.bonanza.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import com.elrazo.bonanza.R

//用户隐私协议弹窗
object UserPolicyDialog {

    interface PolicyListener {
        fun onPrivacy()
        fun onUserAgreement()
        fun onAgree()
    }

    fun show(context: Context, listener: PolicyListener) {
        val dialog = Dialog(context, R.style.DialogTheme)
        //加载布局view
        val view = LayoutInflater.from(context).inflate(R.layout.home_dialog_layout_user_policy, null)
        // 设置view
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        //获取dialog所在的窗体
        val dialogWindow = dialog.window
        //居中显示
        dialogWindow!!.setGravity(Gravity.CENTER)
        //设置动画效果
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style)
        //宽高自适应内容
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()

        val mPrivacy = view.findViewById<TextView>(R.id.mPrivacy)
        val mUserAgreement = view.findViewById<TextView>(R.id.mUserAgreement)
        val mAgree = view.findViewById<TextView>(R.id.mAgree)
        // The privacy and user agreement clicks do not dismiss, so the dialog is still showing
        // when the caller handles them and after it returns.
        mPrivacy.setOnClickListener { listener.onPrivacy() }
        mUserAgreement.setOnClickListener { listener.onUserAgreement() }
        // onAgree runs before dismiss, so the listener still sees the dialog open.
        mAgree.setOnClickListener { listener.onAgree();dialog.dismiss() }
    }
}
