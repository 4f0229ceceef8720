/*
 * Binds the product lines of one order to rows showing name, discount text, quantity, price and
 * image. The order type is set once through setOrderType. It switches every row between a points
 * price in yellow and a yuan price in black.
 */
package com.elrazo.bonanza.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.business.ProductOrderListResponse
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.FrescoUtils

class ProductOrderDetailAdapter :
    BaseQuickAdapter<ProductOrderListResponse.OrderDetailItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_order_detail_shop) {

    private var orderType: String = "" // 订单类型

    override fun convert(helper: BaseViewHolder, item: ProductOrderListResponse.OrderDetailItemInfo) {
        helper.setText(R.id.mNameTV, item.productName)

        helper.setText(R.id.mCapacityTV, item.productDiscountAmount)

        helper.setText(R.id.mNumTV, "x ${item.buyNumber}")

        // A null or blank productAmount is formatted as "0.00"; the elvis default only satisfies
        // the non-null type.
        val mAmount = BigDecimalUtils.formatAmount(if (item.productAmount.isNullOrBlank()) "0.00" else item.productAmount ?: "0.00")

        // Order type "6" shows the amount as points and clears the discount text set above. Any
        // other type, including the empty default, shows the amount in yuan.
        if (orderType == "6") {
            helper.setTextColor(
                R.id.mPriceTV,
                mContext.resources.getColor(R.color.common_tv_color_yellow)
            )

            helper.setText(R.id.mPriceTV, "$mAmount 积分")

            helper.setText(R.id.mCapacityTV, "")
        } else {
            helper.setTextColor(
                R.id.mPriceTV,
                mContext.resources.getColor(R.color.common_tv_color_black)
            )

            helper.setText(R.id.mPriceTV, "¥ $mAmount 元")
        }

        val mTypePic = helper.getView<SimpleDraweeView>(R.id.mTypePic)

        FrescoUtils.loadUriImage(item.productImg ?: "", mTypePic)

    }

    fun setOrderType(orderType: String?) {
        this.orderType = orderType ?: ""
    }

}
