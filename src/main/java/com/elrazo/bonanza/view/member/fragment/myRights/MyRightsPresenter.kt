/*
 * Builds request parameters from values the view supplies and sends member, profile-config and
 * order requests through the inherited doRequest. onSuccess then hands each reply back to the
 * view. Each request method fills the requestParams property with mbrCode from
 * view?.onAddCardClick() or orderCode from view?.unregisterEventBus(). It then passes the map
 * through view?.processParams before calling apiRepository. The view must be attached and
 * processParams must return non-null, or the !! throws a NullPointerException before any request
 * starts.
 */
package com.elrazo.bonanza.view.member.fragment.myRights

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberProfCfgResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse

/**
 * 特权页的P
 */
class MyRightsPresenter : BasePresenter<MyRightsContract.View>(), MyRightsContract.Presenter {

    /**
     * Asks for the first page of order records, ten per page, for the orderCode taken from the
     * view, with orderType fixed to "2"; visibility is passed on to doRequest.
     */
    override fun setProgressVisible(visibility: Boolean) {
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
     * 获取会员信息
     */
    override fun loadRights() {
        // Uses the one-argument doRequest, unlike refreshRights, which also passes visibility.
        val requestParams = requestParams
        requestParams["mbrCode"] = view?.onAddCardClick()
        doRequest(
                apiRepository.getMemberInfo(view?.processParams(requestParams)!!)
        )
    }

    /**
     * 刷新数据
     */
    override fun refreshRights(visibility: Boolean) {
        val requestParams = requestParams
        requestParams["mbrCode"] = view?.onAddCardClick()
        doRequest(
                apiRepository.refreshMemberInfo(view?.processParams(requestParams)!!),
                visibility
        )
    }

    /**
     * Sends only orderCode, with none of the paging keys that setProgressVisible adds, to fetch a
     * single order's detail.
     */
    override fun loadPayResult() {
        val requestParams = requestParams
        requestParams["orderCode"] = view?.unregisterEventBus()
        doRequest(
                apiRepository.getOrderDetail(view?.processParams(requestParams)!!)
        )
    }

    /**
     * Uses the same mbrCode key as loadRights but calls getMemberProfCfg, forwarding visibility.
     */
    override fun setRefreshing(visibility: Boolean) {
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
        // Branches on the runtime type of the response; any other type falls through with no
        // callback to the view, and a null data field skips its branch silently.
        when (response) {
            is MemberResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showMemberInfo(it)
                    } else {
                        // A failed member lookup reports through showPromptMessage, while a failed
                        // profile config uses showDialogMessage, so each failure reaches a
                        // different view method.
                        view?.showPromptMessage(it.msg)
                    }
                }
            }
            is MemberProfCfgResponse -> {
                response.data?.let { it ->
                    if (it.code == "0000") {
                        view?.showMemberProfCfg(it)
                    } else {
                        view?.showDialogMessage(it.msg)
                    }
                }
            }
            is QueryPayOrderResponse -> {
                response.data?.let {
                    // Both fields must equal "0000"; for example code "0000" with payResult "0001"
                    // still goes to showWarning with it.msg.
                    if (it.code == "0000" && it.payResult == "0000") {
                        view?.showQueryPayOrder(it)
                    } else {
                        view?.showWarning(it.msg)
                    }
                }
            }
            is AliPayResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showAliPayInfo(it)
                    } else {
                        view?.showNotice(it.msg)
                    }
                }
            }
            is BuyMemberOrderDetailResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showBuyMemberOrderDetail(it)
                    } else {
                        view?.showError(it.msg)
                    }
                }
            }
        }
    }
}
