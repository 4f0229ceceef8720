/*
 * Builds request parameters for membership payment, order and member queries, sends them through
 * doRequest, and routes each typed response back to the view. Every load method fills
 * requestParams, passes the map through view.processParams, and hands the resulting call from
 * apiRepository to doRequest; onSuccess then picks a view callback by response type. A reply
 * counts as successful only when its code is "0000", and a reply with null data calls nothing on
 * the view.
 */
package com.elrazo.bonanza.view.home.fragment.header.hysj

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberProfCfgResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse

class BannerPresenter : BasePresenter<BannerContract.View>(), BannerContract.Presenter {

    override fun loadPayStatus() {
        val params = requestParams
        // The order code is whatever view.unregisterEventBus() returns; the !! on the next line
        // throws when no view is attached, because processParams is then never called and yields
        // null.
        params["orderCode"] = view?.unregisterEventBus()
        doRequest(apiRepository.queryPayStatus(view?.processParams(params)!!))
    }

    override fun submitPayment(withLoading: Boolean) {
        val params = requestParams
        params["mbrCode"] = view?.addCardClick()
        doRequest(apiRepository.submitPayment(view?.processParams(params)!!), withLoading)
    }

    override fun queryOrderStatus(withLoading: Boolean) {
        val params = requestParams
        params["orderCode"] = view?.unregisterEventBus()
        // Besides the order code, this query fixes orderType "2" and asks for the first page of 10
        // entries.
        params["orderType"] = "2"
        params["pageSize"] = "10"
        params["pageIndex"] = "1"
        doRequest(apiRepository.queryOrderStatus(view?.processParams(params)!!), withLoading)
    }

    override fun loadMemberInfo() {
        val params = requestParams
        params["mbrCode"] = view?.addCardClick()
        doRequest(apiRepository.queryMemberInfo(view?.processParams(params)!!))
    }

    override fun loadMemberList(withLoading: Boolean) {
        val params = requestParams
        params["mbrCode"] = view?.addCardClick()
        doRequest(apiRepository.queryMemberList(view?.processParams(params)!!), withLoading)
    }

    /**
     * Responses of any type not listed here fall through the when and are ignored.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is MemberResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.payMember(it)
                    } else {
                        view?.showError(it.msg)
                    }
                }
            }

            is MemberProfCfgResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showProfCfg(it)
                    } else {
                        view?.showError(it.msg)
                    }
                }
            }

            is QueryPayOrderResponse -> {
                response.data?.let {
                    // Both code and payResult must be "0000"; a reply with code "0000" but another
                    // payResult still goes to showRequestFailure, not showError.
                    if (it.code == "0000" && it.payResult == "0000") {
                        view?.showPayResult(it)
                    } else {
                        view?.showRequestFailure(it.msg)
                    }
                }
            }

            is AliPayResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.payWithAliPay(it)
                    } else {
                        // A failed AliPay reply is reported through showMessage rather than
                        // showError.
                        view?.showMessage(it.msg)
                    }
                }
            }

            is BuyMemberOrderDetailResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.openOrderDetail(it)
                    } else {
                        view?.showError(it.msg)
                    }
                }
            }
        }
    }
}
