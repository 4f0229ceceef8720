/*
 * Lists merchants with name, development date and a masked phone number; updateDevelopType stores
 * developType, which each bind then reads.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.MerchantResponse

/**
 * @Package：com.elrazo.bonanza.view.home.adapter
 * @FileName：ShcxAdapter
 * @describe：商户查询
 */
class ShcxAdapter : BaseQuickAdapter<MerchantResponse.MerchantItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_shcx) {

    /**
     * Empty until updateDevelopType sets it; setting it does not itself rebind rows already shown.
     */
    var developType = ""
    fun updateDevelopType(developType : String) {
        this.developType = developType
    }

    override fun convert(helper: BaseViewHolder, item: MerchantResponse.MerchantItemInfo) {
        helper.let {
            item.let { bean ->
                it.setText(R.id.mTitle, bean.mbrName)
                it.setText(R.id.mDate, bean.developDate)
                if (developType == "1") {
                    // The regex keeps the first three and last four digits of each eleven-digit
                    // run, so 13812345678 becomes 138****5678. A null mobile passes null to
                    // setText.
                    it.setText(R.id.mPhone, bean?.mobile?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(),"$1****$2"))
                } else {
                    it.setText(R.id.mPhone, bean?.mobile?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(),"$1****$2"))
                }

            }
        }
    }


}
