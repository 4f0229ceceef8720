/*
 * Binds the serial-numbered units of one stock model to list rows. The model name and a status
 * string are set once for the whole list through setModel and setStatus. convert reads both on
 * every row, so they need to be set before the data binds. The status decides whether the
 * merchant, contact and activation-time rows are shown and filled.
 */
package com.elrazo.bonanza.view.business.adapter

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.business.StockDetailResponse

class InvertoryAdapter : BaseQuickAdapter<StockDetailResponse.StockDetailItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_stock) {

    private var model = ""

    private var status = ""

    override fun convert(helper: BaseViewHolder, item: StockDetailResponse.StockDetailItemInfo) {
        helper.setText(R.id.mXingHao, model)
            .setText(R.id.mJiFang, item.productSN)

        val mActiveMerchantLL = helper.getView<LinearLayout>(R.id.mActiveMerchantLL)
        val mContactLL = helper.getView<LinearLayout>(R.id.mContactLL)
        val mActiveTimeLL = helper.getView<LinearLayout>(R.id.mActiveTimeLL)

        // Only "unActivated" and "activate" are handled; any other status, including the default
        // empty string, leaves the visibility of the three rows untouched.
        when (status) {
            "unActivated" -> {
                mActiveMerchantLL.visibility = View.GONE
                mContactLL.visibility = View.GONE
                mActiveTimeLL.visibility = View.GONE

            }
            "activate" -> {
                mActiveMerchantLL.visibility = View.VISIBLE
                mContactLL.visibility = View.VISIBLE
                mActiveTimeLL.visibility = View.VISIBLE

                helper.setText(R.id.mActiveMerchant, item.merName)
                    .setText(R.id.mContactTV, item.merMobile)
                    .setText(R.id.mActiveTime, item.merOpenDate)
            }
        }
    }

    fun setModel(model: String?) {
        this.model = model ?: ""
    }

    fun setStatus(status: String) {
        this.status = status
    }
}
