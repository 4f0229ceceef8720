/*
 * Binds each product order to a row with its pay time, paid amount, shipping method, shipping
 * status and a nested list of its order details. The payType picks the label for the amount line,
 * and the same payType is passed on to the nested ProductOrderDetailAdapter. Taps on the detail
 * view are registered as item child clicks for the adapter's listener.
 */
package com.elrazo.bonanza.view.business.adapter

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.business.ProductOrderListResponse
import com.elrazo.bonanza.utils.BigDecimalUtils

/**
 * desc  :交易订单
 */
class TradeOrderAdapter : BaseQuickAdapter<ProductOrderListResponse.ProductOrderItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_to_1_new) {
    override fun convert(helper: BaseViewHolder, item: ProductOrderListResponse.ProductOrderItemInfo) {
        helper.setText(R.id.mDateTV, item.payTime)

        // A null or blank amount falls back to 0.00, so the formatter gets a value in every case.
        val amountStr = if (!item.amount.isNullOrBlank()) {
            item.amount
        } else {
            "0.00"
        }
        val accountStr = BigDecimalUtils.format(amountStr)
        //实付积分
        var type = item.payType
        // A payType of 6 shows a points label, and every other type, including null, shows a yuan
        // amount.
        if (type == "6"){
            helper.setText(R.id.mMoneyTV, "实付积分 $accountStr ")
        }else {
            helper.setText(R.id.mMoneyTV, "实付款 ¥ $accountStr 元")
        }

        // For any shipType or shipStatus other than "0" or "1", these views are cleared, so a
        // recycled row does not keep its earlier text.
        when (item.shipType) {
            "0" -> {//快递
                helper.setText(R.id.tv_consign_type, "快递")
            }
            "1" -> {//自提
                helper.setText(R.id.tv_consign_type, "自提")
            }
            else -> helper.setText(R.id.tv_consign_type, "")
        }
        when (item.shipStatus) {
            "0" -> {//未发货
                helper.setText(R.id.mConsignStatusTV, "未发货")
            }
            "1" -> {//已发货
                helper.setText(R.id.mConsignStatusTV, "已发货")
            }
            else -> helper.setText(R.id.mConsignStatusTV, "")
        }
        val orderList = item.shopOrderDetailList
        val mBusOrderRecyclerView = helper.getView<IRecyclerView>(R.id.mBusOrderRecyclerView)
        // A new nested adapter and layout manager are built on each bind, so the inner list shows
        // only the current item's details, even in a recycled row.
        val orderGoodAdapter = ProductOrderDetailAdapter()
        orderGoodAdapter.addData(orderList)
        mBusOrderRecyclerView.setLayoutManager(LinearLayoutManager(mContext))
        mBusOrderRecyclerView.setIAdapter(orderGoodAdapter)
        orderGoodAdapter.setOrderType(item.payType)
        helper.addOnClickListener(R.id.mDetailTV)

    }

}
