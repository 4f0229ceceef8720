/*
 * Drives the points-order screen: each request method fills the shared requestParams map with
 * values from the attached view, lets the view run processParams on it, and passes the resulting
 * call to doRequest. Replies come back through onSuccess, which picks a branch by response type;
 * when the returned code is "0000", it hands the data to the matching view callback, and otherwise
 * it shows the message. pageSize and pageIndex are never changed here, so the status, create-order
 * and address requests always send 10 and 1. submitOrder reads the delivery type, address and
 * products from the view, so a view must be attached when it runs.
 */
package com.elrazo.bonanza.view.score.activity.order

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.OperOrderResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.PayTypeResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse
import com.elrazo.bonanza.model.data.order.ReceiveAddressResponse

/**
 * 功能：积分订单 Presenter实现类
 */
class ScoreOrderPresenter : BasePresenter<ScoreOrderContract.View>() , ScoreOrderContract.Presenter {

    private var pageSize = 10
    private var pageIndex = 1

    override fun queryPayStatus(showLoading: Boolean) {
        val params = requestParams
        params["orderCode"] = view?.getOrderCode()
        params["orderType"] = "1"
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        // view is null once the view is detached, so the !! throws before the query request
        // is sent.
        doRequest(apiRepository.queryPayOrder((view?.processParams(params))!!), showLoading)
    }

    override fun loadOrderInfo() {
        val params = requestParams
        params["orderCode"] = view?.getOrderCode()
        doRequest(apiRepository.getOrderInfo((view?.processParams(params))!!))
    }

    override fun createOrder() {
        val params = requestParams
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        doRequest(apiRepository.createOrder((view?.processParams(params))!!))
    }

    override fun loadDefaultAddress() {
        val params = requestParams
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        doRequest(apiRepository.getDefaultAddress((view?.processParams(params))!!))
    }

    override fun submitOrder() {
        // Delivery type "0" is the only type that needs an address; with that type and no address
        // ID, checkReceiveAddress shows a prompt and returns true, so no request is sent.
        if (view?.getDeliveryType() == "0" && checkReceiveAddress()) {
            return
        }
        val params = requestParams
        params["orderSrc"] = view?.getOrderSource()
        params["payType"] = "6"
        params["shipType"] = view?.getDeliveryType()
        // addrID is sent only for delivery type "0"; for any other type the key is left out of the
        // map.
        if (view?.getDeliveryType() == "0") {
            params["addrID"] = view?.getAddressId()
        }
        // The product list is built by the view from its own state, so the presenter does not hold
        // the cart itself.
        params["productList"] = view?.buildProductParams()
        doRequest(apiRepository.submitOrder((view?.processParams(params))!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when(response) {
            is OperOrderResponse -> {
                response.data?.run {
                    // Only "0000" counts as success: the created order goes to onOrderCreated, and
                    // any other code shows msg as a notice instead.
                    if (code == "0000") {
                        view?.onOrderCreated(this)
                    } else {
                        view?.showNotice(msg)
                    }
                }
            }
            is ReceiveAddressResponse -> {
                response.data?.run {
                    if (code == "0000") {
                        view?.showAddress(this)
                    } else {
                        view?.showInfo(msg)
                    }
                }
            }
            is PayTypeResponse -> {
                response.data?.run {
                    if (code != "0000") {
                    }
                }
            }
            is AliPayResponse -> {
                response.data?.run {
                    if (code != "0000") {
                        view?.showHint(msg)
                    }
                }
            }
            is QueryPayOrderResponse -> {
                response.data?.run {
                    // A pay query counts as successful only when both the request code and
                    // payResult are "0000"; for example, code "0000" with payResult "0001" still
                    // goes to showError.
                    if (code == "0000" && payResult == "0000") {
                        view?.onPayQuerySuccess(this)
                    } else {
                        view?.showError(msg)
                    }
                }
            }
        }

    }

    /**
     * 校验收货地址
     */
    private fun checkReceiveAddress(): Boolean {
        // Returns true, which blocks the submission, only when a view is attached and its address
        // ID is null or empty; with no view attached it returns false.
        view?.run {
            if (getAddressId().isNullOrEmpty()) {
                showMessage("请先去添加收货地址！")
                return true
            }
        }
        return false
    }
}
