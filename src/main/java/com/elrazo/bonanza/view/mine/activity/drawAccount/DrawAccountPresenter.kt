/*
 * Sends the bound-card query, bound-card refresh and account-info requests for the withdrawal
 * account screen, and routes their responses back to the view. Each request is built from the
 * view's processed request parameters. onSuccess picks a handler by the response's runtime type.
 * For each type, a non-null data payload whose code is "0000" goes to the matching success
 * callback, and any other code goes to its error callback. A null payload never reaches the view.
 */
package com.elrazo.bonanza.view.mine.activity.drawAccount

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccountResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse
import com.elrazo.bonanza.model.data.mine.UpdateSprataPhoneResponse

class DrawAccountPresenter : BasePresenter<DrawAccountContract.View>(), DrawAccountContract.Presenter {

    override fun loadBindCards(showLoading: Boolean) {
        // This needs an attached view: if view is null, the !! throws before any request is made.
        // Only this call passes showLoading through; the other two use doRequest's default.
        doRequest(apiRepository.queryBindCardInfo(view?.processParams(requestParams)!!), showLoading)
    }

    override fun refreshBindCards() {
        doRequest(apiRepository.refreshBindCardInfo(view?.processParams(requestParams)!!))
    }

    override fun loadAccountInfo() {
        doRequest(apiRepository.queryAccountInfo(view?.processParams(requestParams)!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeSprataBindCardResponse -> {
                val officeSprataBindCard = response.data
                officeSprataBindCard?.let {
                    when (it.code) {
                        "0000" -> view?.onBindCardLoaded(officeSprataBindCard)
                        else -> view?.onBindCardError(officeSprataBindCard)
                    }
                }
            }
            is UpdateSprataPhoneResponse -> {
                val officeSprataUpdateBind = response.data
                officeSprataUpdateBind?.let {
                    when (it.code) {
                        "0000" -> view?.onPhoneUpdated(officeSprataUpdateBind)
                        else -> view?.onPhoneUpdateError(officeSprataUpdateBind)
                    }
                }
            }

            is OfficeAccountResponse -> {
                val  officeAccount= response.data
                officeAccount?.let {
                    when (it.code) {
                        "0000" -> view?.onOfficeAccountLoaded(officeAccount)
                        else -> view?.onOfficeAccountError(officeAccount)
                    }
                }
            }

        }
    }
}
