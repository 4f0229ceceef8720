/*
 * Fetches member info, profile config, order detail and order records for the rights screen and
 * maps each successful reply to a data or error callback on RightsContract.View. Every load method
 * fills requestParams with mbrCode from onAddCardClick() or orderCode from unregisterEventBus(),
 * then runs it through view?.processParams. A detached view, or a null processParams result, makes
 * the !! throw before doRequest runs. onSuccess chooses the callback by the reply's runtime type
 * and its code field.
 */
package com.elrazo.bonanza.view.member.fragment.rights

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberProfCfgResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse

class RightsPresenter : BasePresenter<RightsContract.View>(), RightsContract.Presenter{

    /**
     * Uses the one-argument doRequest form; refreshMemberInfo sends the same mbrCode but calls
     * refreshMemberInfo on the repository and forwards visibility.
     */
    override fun loadMemberInfo() {
        val requestParams = requestParams
        requestParams["mbrCode"] = view?.onAddCardClick()
        doRequest(
                apiRepository.getMemberInfo(view?.processParams(requestParams)!!)
        )
    }

    override fun refreshMemberInfo(visibility: Boolean) {
        val requestParams = requestParams
        requestParams["mbrCode"] = view?.onAddCardClick()
        doRequest(
                apiRepository.refreshMemberInfo(view?.processParams(requestParams)!!),
                visibility
        )
    }

    /**
     * Sends only orderCode, without the paging keys that loadOrderRecords adds.
     */
    override fun loadOrderDetail() {
        val requestParams = requestParams
        requestParams["orderCode"] = view?.unregisterEventBus()
        doRequest(
                apiRepository.getOrderDetail(view?.processParams(requestParams)!!)
        )
    }

    /**
     * Requests page 1 with ten records per page, with orderType fixed to "2", for the order code
     * from the view.
     */
    override fun loadOrderRecords(visibility: Boolean) {
        val requestParams = requestParams
        requestParams["orderCode"] = view?.unregisterEventBus()
        requestParams["orderType"] = "2"
        requestParams["pageSize"] = "10"
        requestParams["pageIndex"] = "1"
        doRequest(
                apiRepository.getOrderRecords(view?.processParams(requestParams)!!),
                visibility
        )
    }


    /**
     * 获取会员卡售价
     */
    override fun loadMemberProfCfg(visibility: Boolean) {
        // Sends the same mbrCode key as loadMemberInfo but to getMemberProfCfg, passing visibility
        // through.
        val requestParams = requestParams
        requestParams["mbrCode"] = view?.onAddCardClick()
        doRequest(
                apiRepository.getMemberProfCfg(view?.processParams(requestParams)!!),
                visibility
        )
    }

    /**
     * 处理请求成功的响应
     */
    override fun onSuccess(response: BaseResponse<*>) {
        // Each branch calls its show method only when code equals "0000" and otherwise passes msg
        // to the paired error method; a null data field calls nothing, and an unlisted response
        // type is ignored.
        when (response) {
            is MemberResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showMemberInfo(it)
                    } else {
                        view?.showMemberError(it.msg)
                    }
                }
            }
            is MemberProfCfgResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showMemberProfCfg(it)
                    } else {
                        view?.showProfCfgError(it.msg)
                    }
                }
            }
            is QueryPayOrderResponse -> {
                response.data?.let {
                    // Success needs both fields at "0000"; code "0000" with any other payResult
                    // still lands in showPayOrderError.
                    if (it.code == "0000" && it.payResult == "0000") {
                        view?.showPayOrderResult(it)
                    } else {
                        view?.showPayOrderError(it.msg)
                    }
                }
            }
            is AliPayResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showAliPayInfo(it)
                    } else {
                        view?.showAliPayError(it.msg)
                    }
                }
            }
            is BuyMemberOrderDetailResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showOrderDetail(it)
                    } else {
                        view?.showOrderDetailError(it.msg)
                    }
                }
            }
        }
    }
}
