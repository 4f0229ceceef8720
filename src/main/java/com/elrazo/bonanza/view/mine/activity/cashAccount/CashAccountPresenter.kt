/*
 * Sends the four requests of the withdrawal account screen and routes their responses back to the
 * view. Each request wraps the view-processed requestParams in an apiRepository call passed to
 * doRequest. onSuccess then dispatches on the concrete response type, and calls the success
 * callback when data.code is "0000" or the matching error callback otherwise.
 */
package com.elrazo.bonanza.view.mine.activity.cashAccount

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccountInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawTypeListResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse
import com.elrazo.bonanza.model.data.mine.UpdateSprataPhoneResponse

/**
 * @ClassName CashAccountPresenter
 */
class CashAccountPresenter : BasePresenter<CashAccountContract.View>(), CashAccountContract.Presenter {

    override fun requestPhoneUpdate() {

        // processParams is reached through a safe call followed by !!, so calling this with no
        // attached view throws before any request is sent.
        doRequest(apiRepository.updatePhone(view?.processParams(requestParams)!!))
    }

    override fun requestBindCard() {

        doRequest(apiRepository.bindCard(view?.processParams(requestParams)!!))
    }

    override fun requestDrawTypes() {

        doRequest(apiRepository.drawTypes(view?.processParams(requestParams)!!))

    }

    override fun requestAccountInfo() {

        doRequest(apiRepository.accountInfo(view?.processParams(requestParams)!!))

    }

    /**
     * A response whose data is null, or whose type matches none of the four branches, produces no
     * callback at all, so the view stays as it was.
     */
    override fun onSuccess(response: BaseResponse<*>) {

        if (response is OfficeAccountInfoResponse) {

            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    view?.showAccountInfo(data)
                } else {
                    // An account-info failure passes only the message, while the bind-card and
                    // phone-update failures pass the whole data object.
                    view?.showError(data.msg)
                }
            }
        } else if (response is OfficeSprataBindCardResponse) {

            val data = response.data
            if (data != null) {
                if (data.code == "0000") {

                    view?.showBindCardInfo(data)
                } else {
                    view?.showBindCardError(data)
                }
            }
        } else if (response is UpdateSprataPhoneResponse) {

            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                   view?.showPhoneUpdated(data)
                } else {
                   view?.showPhoneUpdateError(data)
                }

            }

        } else if (response is OfficeDrawTypeListResponse) {

            val data = response.data
            if (data != null) {
                if (data.code == "0000") {

                   view?.showDrawTypes(data)

                } else {
                   // A draw-type failure goes to showMessage32, so the activity does not go on to
                   // request account info.
                   view?.showMessage32(data.msg)
                }
            }

        }
    }
}
