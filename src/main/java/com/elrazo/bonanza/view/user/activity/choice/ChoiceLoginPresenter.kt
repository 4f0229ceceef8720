/*
 * Fetches welcome image data for the login choice screen and routes the reply to the view.
 */
package com.elrazo.bonanza.view.user.activity.choice

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.main.WelcomeMouldResponse

class ChoiceLoginPresenter : BasePresenter<ChoiceLoginContract.View>(),ChoiceLoginContract.Presenter{


    override fun requestLogin(type: String) {
        val params=requestParams
        params["type"]=type
        // The params pass through the view's processParams before the welcome request is made.
        doRequest(apiRepository.getWelcomeMould(view?.processParams(params)!!))
    }

    override fun onSuccess(data: BaseResponse<*>) {
        if(data is WelcomeMouldResponse){
            data.data?.let {
                // Code "0000" shows the image. Any other code reports msg as an error. A null data
                // or another response type calls neither, so the view keeps its default image.
                if (it.code=="0000"){
                    view?.showWelcomeMould(it)
                }else{
                    view?.showWelcomeMouldError(it.msg)
                }
            }
        }
    }

}
