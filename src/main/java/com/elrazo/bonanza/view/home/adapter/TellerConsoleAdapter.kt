/*
 * Lists cashier payment methods, each with a label, a Fresco-loaded icon and a check mark driven
 * by isCheck. Only payCode "2" changes the label, adding the balance to it.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.order.PayTypeResponse
import com.elrazo.bonanza.utils.FrescoUtils

/**
 * 收银台支付方式列表
 */
class TellerConsoleAdapter: BaseQuickAdapter<PayTypeResponse.PayTypeItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_teller_console) {
    override fun convert(helper: BaseViewHolder, item: PayTypeResponse.PayTypeItemInfo) {
        item.let { payTypeItem->
            if(payTypeItem.payCode != null){
                // Codes 1, 4 and any other value show payName alone. Code 2 appends the balance,
                // so an amount of 50.00 adds （余额：¥ 50.00）. If payName is null, ?.plus yields null
                // and no balance is shown.
                when(payTypeItem.payCode){
                    "1" ->{
                        helper.setText(R.id.mName, payTypeItem.payName)
                    }
                    "2" ->{
                        helper.setText(R.id.mName, payTypeItem.payName?.plus(" （余额：¥ ${payTypeItem.amount}）"))
                    }
                    "4" ->{
                        helper.setText(R.id.mName, payTypeItem.payName)
                    }
                    else -> {
                        helper.setText(R.id.mName, payTypeItem.payName)
                    }
                }
            }else{
                helper.setText(R.id.mName, payTypeItem.payName)
            }
            val icon = helper.getView<SimpleDraweeView>(R.id.mIcon)
            icon.let { str ->
                val  url = item.payPhotoURL?:""
                FrescoUtils.loadUriImage(url, str)
            }
            // Both branches set an icon, so a recycled row always shows the current item's
            // isCheck.
            if(item.isCheck){
                helper.setImageResource(R.id.mImage, R.drawable.mine_icon_checked)
            }else{
                helper.setImageResource(R.id.mImage, R.drawable.mine_icon_unchecked)
            }
        }
    }

}
