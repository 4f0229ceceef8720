/*
 * Fetches the MCC types under one custom code for IndustrySecondActivity. loadData adds the view's
 * customCode to requestParams before processParams and queryMerMccType; onSuccess passes "0000"
 * replies to showMccTypes and any other code's msg to showError.
 */
package com.elrazo.bonanza.view.report.activity.industry.second

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.report.MerMccTypeResponse

class IndustrySecondPresenter : BasePresenter<IndustrySecondContract.View>(), IndustrySecondContract.Presenter {

    override fun loadData() {
        val params = requestParams
        params["customCode"] = view?.getCustomCode()
        doRequest(apiRepository.queryMerMccType(view?.processParams(params)!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is MerMccTypeResponse -> response.data?.let {
                // Responses of another type or with null data reach neither callback, so the state
                // view keeps its previous state.
                if (it.code == "0000") view?.showMccTypes(it) else view?.showError(it.msg)
            }
        }
    }
}
