/*
 * Binds each shop-goods item to a list row with its image, name, description, a reward amount
 * prefixed by 奖 and a best-seller badge. The amount text depends on unitType and goodsPriceUnit.
 * The unit is appended only in one case. No child clicks are registered here.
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

class BusinessListAdapter :
    BaseQuickAdapter<PageBusShopListResponse.SonMenuItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_business_list_item) {

    override fun convert(holder: BaseViewHolder?, item: PageBusShopListResponse.SonMenuItemInfo) {
        holder?.let {
            val mIconIV = it.getView<SimpleDraweeView>(R.id.mSDV)
            FrescoUtils.loadUriImage(item.menuImg ?: "", mIconIV)

            it.setText(R.id.mBankName, item.goodsName)
            it.setText(R.id.mBusinessDescription, item.goodsAdv)

            // When unitType is "1", the bare price is shown. Otherwise the unit is checked for 元
            // before 万, so only a unit with 万 and no 元 is appended. For example, price "3" with
            // unit "万元" takes the 元 branch and shows 奖:3.
            if (item.unitType == "1") {
                it.setText(com.pos.fuyu.R.id.mAmount, "奖:" + item.goodsPriceStr)
            } else {
                if (!item.goodsPriceUnit.isNullOrBlank()) {
                    if (item.goodsPriceUnit!!.contains("元")) {
                        it.setText(com.pos.fuyu.R.id.mAmount, "奖:" + item.goodsPriceStr)
                    } else if (item.goodsPriceUnit!!.contains("万")) {
                        it.setText(com.pos.fuyu.R.id.mAmount, "奖:" + item.goodsPriceStr + " " + item.goodsPriceUnit)
                    } else {
                        it.setText(com.pos.fuyu.R.id.mAmount, "奖:" + item.goodsPriceStr)
                    }
                } else {
                    it.setText(com.pos.fuyu.R.id.mAmount, "奖:" + item.goodsPriceStr)
                }
            }
            val mSellingIM = it.getView<ImageView>(R.id.mSellingIm)
            // The badge is hidden for every value other than "1", so a recycled row that showed it
            // does not keep it.
            if (item.isBest == "1") {
                mSellingIM.visibility = View.VISIBLE
            } else {
                mSellingIM.visibility = View.GONE
            }
        }
    }
    /**
     * Returns true when str is greater than or equal to 10000, as compared by BigDecimalUtils.
     */
    private fun isAtLeastTenThousand(str: String): Boolean {
        return BigDecimalUtils.isGreaterOrEqual(str, "10000")
    }
}
