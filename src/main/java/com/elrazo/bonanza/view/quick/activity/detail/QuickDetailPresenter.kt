/*
 * Loads one trade's detail by its id and sends the reply to the view as either detail or error,
 * depending on its code.
 */
package com.elrazo.bonanza.view.quick.activity.detail

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.quick.OnlineTradeDetailResponse

class QuickDetailPresenter : BasePresenter<QuickDetailContract.View>(),QuickDetailContract.Presenter {

    override fun loadDetail(id: Int) {
        val req = requestParams
        req["id"] = "$id"
        val apiRepository = apiRepository
        // Requires an attached view, because processParams is called on it and the !! throws if
        // view is null.
        val observable = apiRepository.getOnlineTradeDetail(view?.processParams(req)!!)
        doRequest(observable)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when(response) {
            is OnlineTradeDetailResponse -> {
                val data = response.data
                // A null data payload, or a response of any other type, is ignored, so the view
                // gets no callback.
                data?.let {
                    when {
                        it.code == "0000" -> view?.showDetail(it)
                        else -> view?.showError(it)
                    }
                }
            }
        }
    }
}
