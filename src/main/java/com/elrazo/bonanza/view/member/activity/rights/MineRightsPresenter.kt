/*
 * Sends the two rights requests and routes each reply to the view by its response type.
 */
package com.elrazo.bonanza.view.member.activity.rights

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.member.MemberRightsResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse

/**
 * Description: 我的权益
 * */
class MineRightsPresenter : BasePresenter<MineRightsContract.View>(), MineRightsContract.Presenter {

    override fun requestRights() {
        // Sends the office-info request, whose reply reaches showOfficeInfo; throws if the view is
        // detached or processParams returns null.
        doRequest(apiRepository.getOfficeInfo(view?.processParams(requestParams)!!))
    }

    override fun requestOfficeInfo() {
        // Sends the member-rights request, whose reply reaches showRights; the activity calls this
        // once office info has arrived.
        doRequest(apiRepository.getMemberRights(view?.processParams(requestParams)!!))
    }


    override fun onSuccess(response: BaseResponse<*>) {
        if (response is MemberRightsResponse) {
            response.data?.let {
                // Only code "0000" counts as success; a null data body is dropped with no
                // callback, and responses of any other type are ignored.
                if (it.code == "0000") {
                    view?.showRights(it)
                } else {
                    view?.showRightsError(it.msg)
                }
            }
        } else if (response is OfficeInfoResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    view?.showOfficeInfo(it)
                } else {
                    view?.showOfficeError(it.msg)
                }
            }
        }
    }
}
