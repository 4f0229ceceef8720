/*
 * Fetches the merchant custom-type list for IndustryActivity and reports the result back to it.
 * loadData passes requestParams through the view's processParams and hands the queryMerCustomType
 * call to doRequest; onSuccess then checks the reply.
 */
package com.elrazo.bonanza.view.report.activity.industry

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.report.MerCustomTypeResponse

class IndustryPresenter : BasePresenter<IndustryContract.View>(), IndustryContract.Presenter {

    override fun loadData() {
        doRequest(apiRepository.queryMerCustomType(view?.processParams(requestParams)!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is MerCustomTypeResponse -> response.data?.let {
                // Only a data code of "0000" shows the list; any other code passes its msg to
                // showError. Replies of another type or with null data are ignored.
                if (it.code == "0000") view?.showCustomTypes(it) else view?.showError(it.msg)
            }
        }
    }
}
