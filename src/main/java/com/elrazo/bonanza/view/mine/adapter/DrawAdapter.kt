/*
 * Binds each withdrawal method row: it loads the icon through FrescoUtils, shows the name, a
 * masked account hint and a checked or unchecked marker taken from isSelect. Entries whose name
 * marks a bank card show the bank name plus the last four characters of the account. Other entries
 * go through a phone test, then an "@" test for email, and otherwise show the account as is, with
 * realName placed in front.
 */
package com.elrazo.bonanza.view.mine.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.mine.OfficeDrawTypeListResponse
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.PhoneUtils

/**
 * 类名：DrawAdapter
 * 类的用途：提现页面的列表展示
 */
class DrawAdapter : BaseQuickAdapter<OfficeDrawTypeListResponse.OfficeDrawTypeItemInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_draw) {

    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?, info: OfficeDrawTypeListResponse.OfficeDrawTypeItemInfo?) {
        if (helper == null || info == null) return
        val mIvIcon = helper.getView<SimpleDraweeView>(R.id.mIvIcon)
        FrescoUtils.loadUriImage(info.iconUrl ?: "", mIvIcon)

        helper.setText(R.id.mTvName, info.name)
        // Entries whose name contains "银行卡" take the bank-card branch, and name is asserted
        // non-null here.
        if (info.name!!.contains("银行卡")) {
            //截取银行卡后四位
            val accountNo = info.accountNo
            if (!accountNo.isNullOrBlank()) {
                // Keeps the final four characters: "6222001234567890" gives "7890", shown as
                // "(bankName 7890)".
                val bankId = accountNo!!.substring(accountNo.length-4,accountNo.length)
                val s = info.bankName + " " + bankId
                helper.setText(R.id.mTvName2, "($s)")
            } else {
                helper.setText(R.id.mTvName2, "")
            }
        } else {
            //其他几种提现方式 ,直接用基础工具类判断

            val  accountNo = info.accountNo
            if (accountNo.isNullOrBlank()){
                helper.setText(R.id.mTvName2, "")
            }else {
                //包含@也是邮箱
                var replacePhoneOrMail = "";
                // A phone number keeps its first three and last four characters around " **** ":
                // "13812345678" becomes "138 **** 5678".
                if (PhoneUtils.isPhone(accountNo)) {
                    val begin = accountNo!!.substring(0,3)
                    val endStr = accountNo.substring(accountNo.length-4,accountNo.length)
                    replacePhoneOrMail = begin + " **** " + endStr
                } else if (accountNo!!.contains("@")){
                    val replaceAll = accountNo.split("@");
                    val s = replaceAll[0];
                    val s1 = replaceAll[1];
                    if(s.length > 3){
                        val begin = s.substring(0,3)
                        replacePhoneOrMail = begin + " **** @" + s1
                    } else {
                        replacePhoneOrMail = accountNo
                    }
                } else{
                    replacePhoneOrMail = info.accountNo!!
                }
                // realName is joined directly before the masked value, with no separator between
                // them.
                helper.setText(R.id.mTvName2, "(" + info.realName + replacePhoneOrMail + ")")
            }
        }
        //选中状态

        if (info.isSelect)
            // The marker is set on every bind, in both branches, so a recycled row never keeps the
            // previous row's icon.
            helper.setImageResource(R.id.mIvChoice, R.drawable.mine_icon_checked)
        else
            helper.setImageResource(R.id.mIvChoice, R.drawable.mine_icon_unchecked)
    }
}
