package com.elrazo.bonanza.view.quick.fragment.bag

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.quick.OnlinebindCardListResponse

/**
 * Issues card-list and delete requests and routes each response to the view by remembering which
 * kind of request was started last.
 */
class CardBagPresenter : BasePresenter<CardBagContract.View>(), CardBagContract.Presenter {
    /**
     * 0 marks a list load and 1 a delete; onSuccess reads it, so if a delete starts before a
     * load's response arrives, that response is handled as a delete result.
     */
    private var requestType: Int = 0

    override fun loadCards() {
        this.requestType = 0

        doRequest(apiRepository.onlinebindCardList(view?.processParams(requestParams)!!))
    }

    override fun deleteCard(accountNo: String) {
        this.requestType = 1

        val param = requestParams
        param.put("accountNo", accountNo)
        doRequest(apiRepository.delOnlinebindCard(view?.processParams(param)!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is OnlinebindCardListResponse -> {
                response.data?.let {
                    // Code "0000" selects the success callback and any other code the matching
                    // error callback; a null data payload calls nothing.
                    if (it.code == "0000") {
                        if (requestType == 0) {
                            view?.showCardList(it)
                        } else {
                            view?.showDeleteSuccess(it)
                        }
                    } else {
                        if (requestType == 0) {
                            view?.showLoadError(it)
                        } else {
                            view?.showDeleteError(it)
                        }
                    }
                }
            }
        }
    }
}
