/*
 * Requests welcome-page data and routes each reply to the attached view. Code "0000" passes the
 * info to showWelcomeMould, and any other code passes its msg to showError.
 */
package com.elrazo.bonanza.view.main.activity.guide

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.main.WelcomeMouldResponse

class GuidePresenter : BasePresenter<GuideContract.View>(), GuideContract.Presenter{
    /**
     * Responses that are not a WelcomeMouldResponse, or that carry no data, are dropped without
     * any view callback.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        (response as? WelcomeMouldResponse)?.data?.let { info ->
            when (info.code) {
                "0000" -> {
                    view?.showWelcomeMould(info)
                }
                else -> {
                    view?.showError(info.msg)
                }
            }
        }
    }

    override fun requestWelcomeMould(type: String) {
        val params = requestParams
        params["type"] =type
        // The view's processParams transforms the parameters before the repository call is handed
        // to doRequest.
        doRequest(apiRepository.getWelcomeMould(view?.processParams(params)!!))
    }



}
