/*
 * Fetches the app menu list and passes the result to the view. loadAppMenu sends the request, and
 * onSuccess checks the response and calls back into the view.
 */
package com.elrazo.bonanza.view.home.activity.more

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse

class MoreMenuPresenter : BasePresenter<MoreMenuContract.View>(), MoreMenuContract.Presenter {

    override fun loadAppMenu() {

        val params = requestParams
            params["busFlag"] = "2"

        // Throws if no view is attached, because the processed params are forced non-null.
        doRequest(apiRepository.queryAppMenu(view?.processParams(params)!!), false)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is HomePageAppMenuInfoResponse -> {
                response.data?.let {
                    // Only code "0000" counts as success, and any other code shows msg; a null
                    // data body or another response type does nothing.
                    if (it.code == "0000") {
                        view?.showAppMenu(it)
                    } else {
                        view?.showMessage15(it.msg)
                    }
                }
            }
        }
    }
}
