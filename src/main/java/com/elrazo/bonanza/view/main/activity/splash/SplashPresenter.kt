/*
 * Requests the welcome template for a given type and hands the reply to the splash view, which
 * shows the image when the code is "0000" and otherwise reports the message.
 */
package com.elrazo.bonanza.view.main.activity.splash

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.main.WelcomeMouldResponse

class SplashPresenter:BasePresenter<SplashContract.View>(),SplashContract.Presenter{

    override fun loadWelcomeMould(type: String) {
        val params = requestParams
        params["type"] = type
        doRequest(apiRepository.getWelcomeMould(view?.processParams(params)!!))

    }

    override fun onSuccess(response: BaseResponse<*>) {

        // Only WelcomeMouldResponse is handled; when its data is null, neither view method runs,
        // so the view gets no callback from here.
        when (response) {
            is WelcomeMouldResponse -> {
                response.data?.let {
                    when {
                        it.code == "0000" -> view?.showWelcomeMould(it)
                        else -> view?.showError(it.msg)
                    }
                }
            }
        }
    }

}
