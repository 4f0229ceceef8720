/*
 * Binds shop-goods items to footer rows with an image, name, description, a price text without a
 * prefix, a best-seller badge, and a promote button registered for child clicks. The price text
 * follows the same unitType and unit rules as in BusinessListAdapter.
 */
package com.elrazo.bonanza.view.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.share.PageBusShopListResponse
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.FrescoUtils

class FooterListAdapter :
    BaseQuickAdapter<PageBusShopListResponse.SonMenuItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_footer_item) {

    override fun convert(holder: BaseViewHolder?, item: PageBusShopListResponse.SonMenuItemInfo) {
        holder?.let {
            val mIconIV = it.getView<SimpleDraweeView>(R.id.mSDV)
            FrescoUtils.loadUriImage(item.menuImg ?: "", mIconIV)

            it.setText(R.id.mBankName, item.goodsName)
            it.setText(R.id.mBusinessDescription, item.goodsAdv)
            // The plain price is shown unless unitType is not "1" and the unit contains 万 but not
            // 元. For example, price "5" with unit "万" shows "5 万", while unit "万元" shows just "5".
            if (item.unitType == "1") {
                it.setText(com.pos.fuyu.R.id.mAmount, item.goodsPriceStr.toString())
            } else {
                if (!item.goodsPriceUnit.isNullOrBlank()) {
                    if (item.goodsPriceUnit!!.contains("元")) {
                        it.setText(com.pos.fuyu.R.id.mAmount, item.goodsPriceStr.toString())
                    } else if (item.goodsPriceUnit!!.contains("万")) {
                        it.setText(com.pos.fuyu.R.id.mAmount, item.goodsPriceStr + " " + item.goodsPriceUnit)
                    } else {
                        it.setText(com.pos.fuyu.R.id.mAmount, item.goodsPriceStr.toString())
                    }
                } else {
                    it.setText(com.pos.fuyu.R.id.mAmount, item.goodsPriceStr.toString())
                }
            }
            val mSellingIM = it.getView<ImageView>(R.id.mSellingIm)
            // Visibility is set for both outcomes, so a recycled row does not keep a stale badge.
            if (item.isBest == "1") {
                mSellingIM.visibility = View.VISIBLE
            } else {
                mSellingIM.visibility = View.GONE
            }
            // Taps on the promote button reach the host's child-click listener.
            it.addOnClickListener(R.id.mPromote)
        }
    }
    /**
     * Returns true when str is at least 10000, as judged by BigDecimalUtils.isGreaterOrEqual.
     */
    private fun isAtLeastTenThousand(str: String): Boolean {
        return BigDecimalUtils.isGreaterOrEqual(str, "10000")
    }
}
