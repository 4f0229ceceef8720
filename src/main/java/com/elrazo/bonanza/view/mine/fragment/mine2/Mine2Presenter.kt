/*
 * Requests the office account and passes the reply to the view: code "0000" goes to
 * showAccountInfo and any other code goes to showAccountError. Null data and other response types
 * are ignored.
 */
package com.elrazo.bonanza.view.mine.fragment.mine2

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccountResponse

class Mine2Presenter : BasePresenter<Mine2Contract.View>(), Mine2Contract.Presenter {


    override fun loadAccount(refresh: Boolean) {
        // The !! throws if there is no attached view or processParams returns null.
        val params = view?.processParams(requestParams)!!
        doRequest(apiRepository.getOfficeAccount(params), refresh)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is OfficeAccountResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    view?.showAccountInfo(data)
                } else {
                    view?.showAccountError(data)
                }
            }
        }
    }
}
