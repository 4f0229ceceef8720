/*
 * Builds request maps from values the view supplies, sends them through apiRepository, and routes
 * typed responses back to the view. Each action starts from the shared requestParams, adds order
 * code, paging or delivery fields, passes the map through view.processParams and hands the call to
 * doRequest. Replies land in onSuccess, where a data code of "0000" selects the view's success
 * callback and any other code shows the returned message. Every action needs an attached view,
 * because the !! after processParams throws when view is null.
 */
package com.elrazo.bonanza.view.order.activity.order

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.OperOrderResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.PayTypeResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse
import com.elrazo.bonanza.model.data.order.ReceiveAddressResponse

class OrderPresenter : BasePresenter<OrderContract.View>(), OrderContract.Presenter {

    /**
     * Private and never changed in this class, so every paged request sends page 1 with pageSize
     * 10.
     */
    private var pageIndex = 1

    private var pageSize = 10

    // 刷新支付状态
    override fun refreshPayStatus(isShowDialog: Boolean) {
        val paramsMap = requestParams
        // 当前订单编号
        paramsMap["orderCode"] = view?.getOrderCode2()
        paramsMap["orderType"] = "1"
        //  每页多少条
        paramsMap["pageSize"] = pageSize.toString()
        //  当前页数
        paramsMap["pageIndex"] = pageIndex.toString()
        // Only this request forwards isShowDialog to doRequest; the other actions rely on
        // doRequest's default for that argument.
        apiRepository.refreshPayStatus(view?.processParams(paramsMap)!!)
                .let { doRequest(it, isShowDialog) }
    }

    // 支付
    override fun payOrder() {
        val paramsMap = requestParams
        // 	当前订单编号
        paramsMap["orderCode"] = view?.getOrderCode2()
        apiRepository.payOrder(view?.processParams(paramsMap)!!)
                .let { doRequest(it) }
    }

    // 取消订单
    override fun cancelOrder() {
        val paramsMap = requestParams
        // 当前订单编号
        paramsMap["orderCode"] = view?.getOrderCode2()
        //  每页多少条
        paramsMap["pageSize"] = pageSize.toString()
        //  当前页数
        paramsMap["pageIndex"] = pageIndex.toString()
        apiRepository.cancelOrder(view?.processParams(paramsMap)!!)
                .let { doRequest(it) }
    }

    // 加载数据
    override fun loadData() {
        val paramsMap = requestParams
        //  每页多少条
        paramsMap["pageSize"] = pageSize.toString()
        //  当前页数
        paramsMap["pageIndex"] = pageIndex.toString()
        apiRepository.loadOrderData(view?.processParams(paramsMap)!!)
                .let { doRequest(it) }
    }

    /**
     * 收货地址为空时提示，并返回 true
     */
    private fun validateReceiveAddress(): Boolean {
        // Returns false when view is null, so submitOrder then continues to the processParams
        // call.
        view?.run {
            if (getAddressId().isNullOrEmpty()) {
                showMessage("请先去添加收货地址！")
                return true
            }
        }
        return false
    }

    // 提交订单
    override fun submitOrder() {
        // Only delivery mode "0" needs an address; any other mode, null included, skips the check.
        if (view?.getDeliveryMode() == "0") {
            //验证 收货地址
            if (validateReceiveAddress()) return
        }
        val paramsMap = requestParams
        //  订单来源
        paramsMap["orderSrc"] = view?.getOrderSource()
        //  配送方式 送货:0
        paramsMap["shipType"] = view?.getDeliveryMode()
        //  收货地址记录主键，仅送货时传
        if (view?.getDeliveryMode() == "0") {
            // For other modes the addrID key is left out of the map rather than sent empty.
            paramsMap["addrID"] = view?.getAddressId()
        }
        //  商品列表
        paramsMap["productList"] = view?.buildProductParams()
        apiRepository.submitOrder(view?.processParams(paramsMap)!!)
                .let { doRequest(it) }
    }

    /**
     * Dispatches on the concrete response type; types not matched here are ignored, and a null
     * data field does nothing.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is OperOrderResponse -> {
                val responseInfo = response.data
                responseInfo?.run {
                    if (code == "0000")
                        view?.onOperOrderSuccess(this)
                    else
                        view?.showWarning4(msg)
                }
            }
            is ReceiveAddressResponse -> {
                val responseInfo = response.data
                responseInfo?.run {
                    if (code == "0000") {
                        view?.onAddressLoaded(this)
                    } else {
                        view?.showToastMessage(msg)
                    }
                }
            }
            is PayTypeResponse -> {
                val responseInfo = response.data
                responseInfo?.run {
                    if (code == "0000") {

                    }
                }
            }
            is AliPayResponse -> {
                val responseInfo = response.data
                responseInfo?.run {
                    // A successful Alipay response starts the payment; a failure shows its
                    // message.
                    if (code != "0000") {
                        view?.showInfo(msg)
                    } else {
                        view?.startAliPay(this)
                    }
                }
            }
            is QueryPayOrderResponse -> {
                val responseInfo = response.data
                responseInfo?.run {
                    // Both codes must be "0000": for example code "0000" with payResult "1001"
                    // still goes to showError.
                    if (code != "0000" || payResult != "0000") {
                        view?.showError(msg)
                    } else {
                        view?.onQueryPayOrderSuccess(this)
                    }
                }
            }
        }
    }

}
