/*
 * Binds product order rows with name, description, minimum purchase, unit and total price,
 * quantity and a Fresco-loaded product image. The minus, plus, delete and quantity views are
 * registered as child-click targets, so the host list can react to them.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.ShoppingResponse
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.FrescoUtils

/**
 * @Package：com.elrazo.bonanza.view.home.adapter
 * @FileName：ShoppingAdapter
 * @describe：商品订单适配器
 */
class ShoppingAdapter : BaseQuickAdapter<ShoppingResponse.ShoppingItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_shopping) {

    /**
     * The item is nullable here, and a null item binds nothing and registers no child clicks for
     * that row.
     */
    override fun convert(helper: BaseViewHolder, info: ShoppingResponse.ShoppingItemInfo?) {
        helper.let {
            info?.let { bean ->
                it.setText(R.id.mTVHint, bean.productName)
                it.setText(com.pos.fuyu.R.id.mContent, bean.productDesc)
                it.setText(R.id.mRise, bean.buyMinCnt)
                it.setText(R.id.mPrice, BigDecimalUtils.formatAmount(bean.unitAmt))
                it.setText(R.id.mAll, BigDecimalUtils.formatAmount(bean.totalAmt))
                it.setText(R.id.mBuyNum, bean.buyCnt)

                val imageView = helper.getView<SimpleDraweeView>(R.id.mIcon)
                imageView.let { image ->
                    // 加载商品列表图
                    FrescoUtils.loadUriImage(bean.productListURL, image)
                }
                // These registrations sit inside the non-null branch and run on every bind. Each
                // tap reaches the adapter's child-click listener with the tapped view's id.
                helper.addOnClickListener(R.id.mMinus)
                helper.addOnClickListener(R.id.mPlus)
                helper.addOnClickListener(R.id.mDelete)
                helper.addOnClickListener(R.id.mBuyNum)
            }
        }
    }



}
