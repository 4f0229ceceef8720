/*
 * Requests the ranking for the view's activity code and routes the ActiveRankingResponse to the
 * view's success or failure callback based on the response code.
 */
package com.elrazo.bonanza.view.home.activity.ranking

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.ranking.ActiveRankingResponse

class RankingPresenter : BasePresenter<RankingContract.View>(), RankingContract.Presenter {

    /**
     * Responses of other types are ignored, and a null data payload produces no callback at all.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is ActiveRankingResponse -> {
                response.data?.let { data ->
                    if (data.code == "0000") {
                        view?.showRanking(data)
                    } else {
                        view?.showRankingFailure(data)
                    }
                }
            }

        }
    }

    override fun loadRanking() {
        val requestParams = requestParams
        requestParams["activeCode"] = view?.getActiveCode()
        // If the view is detached, processParams is never called, so the non-null assertion throws
        // before the request is made.
        val observer = apiRepository.getActiveRanking(view?.processParams(requestParams)!!)
        doRequest(observer)
    }
}
