/*
 * Lists merchant transactions with merchant name, date, product serial and amount.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.MerchantTradeResponse
import com.elrazo.bonanza.utils.BigDecimalUtils

/**
 * @Package：com.elrazo.bonanza.view.home.adapter
 * @FileName：ShjyAdapter
 * @describe：商户交易
 */
class ShjyAdapter : BaseQuickAdapter<MerchantTradeResponse.MerchantTradeItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_shjy) {

    override fun convert(helper: BaseViewHolder, item: MerchantTradeResponse.MerchantTradeItemInfo) {
        helper.let {
            item.let { bean ->
                it.setText(R.id.mTitle, bean.merName)
                it.setText(R.id.mDate, bean.txpDate)
                it.setText(R.id.mProductSn, bean.productSn)
                // The yuan unit character is appended after BigDecimalUtils formats txnAmt; unlike
                // RevenueAdapter, no default is given for a null amount.
                it.setText(com.pos.fuyu.R.id.mAmount, BigDecimalUtils.formatAmount(bean.txnAmt) + "元")
            }
        }
    }

}
