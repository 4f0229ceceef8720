/*
 * Builds the bank list request from values the view supplies and routes the reply back to it.
 * Searching only delegates to the view's local filter.
 */
package com.elrazo.bonanza.view.mine.activity.bank

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.BankResponse

class BankPresenter : BasePresenter<BankContract.View>(), BankContract.Presenter {
    override fun searchBanks() {
        view?.filterBanks()
    }

    override fun loadBanks() {
        val params = requestParams
        // Office code and token are added only in the bind flow, the only case where the view
        // holds user info.
        if (view?.getComeFrom() == "bind") {
            params.put("officeCode", view?.getOfficeCode())
            params.put("token", view?.getToken())
        }
        params.put("bankLevel", "1")
        params.put("cityCode", view?.getCityCode())

        // The view must be attached, since processParams is asserted non-null.
        doRequest(apiRepository.getBankList(view?.processParams(params)!!))
    }


    override fun onSuccess(response: BaseResponse<*>) {
        if (response is BankResponse) {
            val baseResponseData = response.data
            if (baseResponseData != null) {
                // Only the code "0000" shows the list and any other shows data.msg. Null data or
                // another response type causes no callback, so the refresh spinner keeps running.
                if (baseResponseData.code == "0000")
                    view?.showBanks(baseResponseData)
                else
                    view?.showError(baseResponseData.msg)
            }
        }

    }
}
