/*
 * Loads the account data for the mine screen and routes the reply. A response code of 0000 goes to
 * showAccountInfo, and any other code goes to showAccountError.
 */
package com.elrazo.bonanza.view.mine.fragment.mine

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccountResponse

class MinePresenter: BasePresenter<MineContract.View>(), MineContract.Presenter {
    override fun loadAccount(refresh: Boolean) {
        val params = requestParams
        /**
         * 处理参数
         */
        val requestParams = apiRepository.p(view?.processParams(params)!!)
        doRequest(requestParams, refresh)
    }

    /**
     * Responses of other types are ignored, and so are responses whose data is null. In those
     * cases no view callback runs.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        if (response is OfficeAccountResponse) {
            response.data?.apply {
                if(code == "0000"){
                    view?.showAccountInfo(this)

                }else{
                    view?.showAccountError(this)

                }
            }


        }
    }
}
