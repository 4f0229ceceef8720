/*
 * Binds each shopping item to an order row: it loads the product image through Fresco, then fills
 * in the name, minimum purchase count, description, unit price, bought count and paid total. Both
 * amounts go through BigDecimalUtils.formatAmount before display. The views are looked up by this
 * app's R ids, by raw integer ids, and by an id from the fuyu package's R class.
 */
package com.elrazo.bonanza.view.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.ShoppingResponse
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.FrescoUtils
import com.pos.fuyu.R as FuyuR

/**
 * OrderAdapter
 * 界面列表适配器
 *
 */
class OrderAdapter : BaseQuickAdapter<ShoppingResponse.ShoppingItemInfo, BaseViewHolder>(R.layout.order_layout_rv_item_order) {

    override fun convert(helper: BaseViewHolder?, item: ShoppingResponse.ShoppingItemInfo?) {
        // A null item or holder leaves the row unbound, so it keeps whatever a recycled view last
        // showed.
        item?.let {
            helper?.run {
                //  图片加载
                val simpleDraweeView = getView<SimpleDraweeView>(2131231425)
                // FrescoUtils loads the product image from productListURL into the
                // SimpleDraweeView fetched just above.
                FrescoUtils.loadUriImage(item.productListURL, simpleDraweeView)

                // 商品名称
                setText(2131231522, it.productName)
                // 起购数量
                setText(R.id.mRise, it.buyMinCnt)
                // 商品描述
                setText(FuyuR.id.mContent, it.productDesc)
                // 单价
                setText(R.id.mPriceTV, BigDecimalUtils.formatAmount(it.unitAmt))
                // 总数
                setText(2131231328, it.buyCnt)
                // 实付
                setText(2131231531, BigDecimalUtils.formatAmount(it.totalAmt))
            }
        }
    }
}
