/*
 * Sends the office-info and business-rights requests through doRequest, then sorts replies in
 * onSuccess by response class and forwards them to the view. A data code of "0000" goes to the
 * success callback, and any other code sends the data's message to the matching error callback.
 */
package com.elrazo.bonanza.view.member.activity.myRights

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.member.BusRgtInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse

class MyRightsPresenter : BasePresenter<MyRightsContract.View>(), MyRightsContract.Presenter {

    /**
     * A response with null data, or of any other class, is ignored and the view gets no callback.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        if (response is OfficeInfoResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    view?.
                        showOfficeInfo(it)
                } else {
                    view?.showError(it.msg)
                }
            }
        } else if (response is BusRgtInfoResponse){
            response.data?.let {
                if (it.code == "0000") {
                    view?.showMemberRights(it)
                } else {
                    view?.showRightsError(it.msg)
                }
            }
        }
    }

    override fun loadOfficeInfo() {
                // The view must be attached, because a null from processParams throws at the
                // non-null assertion before any request is sent.
                val request = apiRepository.getOfficeInfo(view?.processParams(requestParams)!!)
                doRequest(request)
    }

    override fun loadBusRights() {
        // Uses the same view-processed parameters as loadOfficeInfo, and the result returns
        // through onSuccess as a BusRgtInfoResponse.
        val request = apiRepository.getBusRgtInfo(view?.processParams(requestParams)!!)
        doRequest(request)
    }
}
