/*
 * Requests the business order menu list and passes the outcome to the view: data with code "0000"
 * goes to showOrderList, and any other code sends its msg to showMessage6.
 */
package com.elrazo.bonanza.view.business.fragment.business2

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.common.BusOrderMenuListResponse

class Business2Presenter : BasePresenter<Business2Contract.View>(), Business2Contract.Presenter {

    override fun loadOrders(isShowDialog: Boolean) {
        // A detached view makes the !! throw before any request is sent.
        doRequest(apiRepository.getBusOrderMenuList(view?.processParams(requestParams)!!), isShowDialog)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is BusOrderMenuListResponse) {
            response.data?.let { info ->
                if (info.code == "0000") {
                    info.let { view?.showOrderList(it) }
                } else {
                    info.msg.let { view?.showMessage6(it) }
                }
            }
        }
    }

    override fun onDataResponse(response: BaseResponse<*>) {
        view?.showContent()
    }
}
