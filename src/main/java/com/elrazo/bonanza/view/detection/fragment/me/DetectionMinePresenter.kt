/*
 * Requests the office account with the base request parameters and passes the result to the view.
 */
package com.elrazo.bonanza.view.detection.fragment.me

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccountResponse

class DetectionMinePresenter : BasePresenter<DetectionMineContract.View>(), DetectionMineContract.Presenter {

    override fun loadData(showEmpty: Boolean) {
        val params = requestParams
        doRequest(apiRepository.queryOfficeAccount(view?.processParams(params)!!), showEmpty)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        (response as? OfficeAccountResponse)?.run {
            data?.let {
                // Code 0000 counts as success. Any other code passes the whole info to the error
                // handler, and a response without data reaches neither view method.
                when (it.code) {
                    "0000" -> {
                        view?.showOfficeAccount(it)
                    }
                    else -> {
                        view?.showOfficeAccountError(it)
                    }
                }
            }
        }
    }

}
