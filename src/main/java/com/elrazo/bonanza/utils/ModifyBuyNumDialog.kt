/*
 * Asks for a purchase quantity in a centered dialog and hands it back only after it passes range
 * and stock checks. show displays the dialog first, then wires the buttons. The confirm handler
 * parses the text, runs checkBuyNum and, on success, calls onNumChosen and dismisses. Every
 * failure shows a centered toast and leaves the dialog open for another try.
 */
package com.elrazo.bonanza.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.elrazo.bonanza.R
import com.elrazo.bonanza.widgets.ClearEditText

/**
 * @describe :购买数量确认
 */
object ModifyBuyNumDialog{
    /**
     *  @param context
     * @param maxBuyNum  最大购买数量
     * @param minBuyNum 最小购买数量
     * @param stockNum  可配库存
     * @param listener 确认购买数量回调
     */
    fun show(context: Context, maxBuyNum: String?,minBuyNum: String?,stockNum: String?, listener: ChooseBuyNumListener){
        var dialog = Dialog(context,R.style.DialogTheme)
        var mView = LayoutInflater.from(context).inflate(R.layout.home_dialog_layout_modify_buy_num,null)
        var mConfirm = mView.findViewById<TextView>(com.pos.fuyu.R.id.mConfirm)
        var mCancel = mView.findViewById<TextView>(R.id.mCancel)
        var mEditNum = mView.findViewById<ClearEditText>(R.id.mNum)
        dialog.setContentView(mView)
        dialog.setCanceledOnTouchOutside(false)
        var window = dialog.window
        window!!.let {
            it.setGravity(Gravity.CENTER)
            it.setWindowAnimations(R.style.dialog_anim_style)
            it.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        dialog?.show()

        //取消按钮
        mCancel.setOnClickListener {
            dialog.dismiss()
        }
        //确认按钮按钮
        mConfirm.setOnClickListener {
            var buyNum = mEditNum.text.toString()
            // Empty or non-integer text stops here with a toast. Negative numbers still parse and
            // go on to the range checks.
            if (buyNum.toIntOrNull() == null){
                showToast(context,"请输入正确的购买数量")
                return@setOnClickListener
            }
            if (checkBuyNum(buyNum,maxBuyNum,minBuyNum,stockNum,context)){
                // The listener gets the text exactly as typed, so "007" is checked as 7 but
                // reported as "007".
                listener.onNumChosen(buyNum)
                dialog.dismiss()
            }
        }
    }

    /**
     * 校验购买数量
     */
    fun checkBuyNum(buyNum: String,maxBuyNum: String?,minBuyNum: String?,stockNum: String?,context: Context):Boolean{
        // The checks run in a fixed order and the first failure wins: below minimum, then minimum
        // above stock, then above maximum, then above stock. With min 5, max 20, stock 10 and
        // input 12, the first three pass and the stock check rejects it. All three limits must be
        // non-null integer strings, or parsing throws.
        return  if (buyNum.toInt() < minBuyNum!!.toInt()){
            showToast(context,"不能小于最低购买数量${minBuyNum} 件")
            false
        }else if (minBuyNum!!.toInt() > stockNum!!.toInt()){
            showToast(context,"最小购买数不能大于商品剩余数,请联系管理员")
            false
        }else if (buyNum.toInt() > maxBuyNum!!.toInt()){
            showToast(context,"不能大于最多购买数量${maxBuyNum} 件")
            false
        }else if(buyNum.toInt() > stockNum!!.toInt()){
            showToast(context,"超出库存数量${stockNum} 件")
            false
        }else{
            true
        }
    }

    fun showToast(context: Context,msg: String){
        var toast = Toast.makeText(context,"$msg",Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER,0,0)
        toast.show()
    }
    interface ChooseBuyNumListener{
        fun onNumChosen(num: String)
    }
}
