/*
 * Fetches office info and routes the reply to the view according to its code field.
 */
package com.elrazo.bonanza.view.mine.activity.personInfo

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse

class PersonInfoPresenter : BasePresenter<PersonInfoContract.View>(), PersonInfoContract.Presenter {

    override fun loadOfficeInfo() {
        // Needs an attached view, because processParams runs on view and the !! throws if view is
        // null.
        doRequest(apiRepository.getOfficeInfo(view?.processParams(requestParams)!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeInfoResponse -> {
                // A reply with null data is dropped silently. Only code "0000" counts as success;
                // any other code passes msg to showError.
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showOfficeInfo(it)
                    } else {
                        view?.showError(it.msg)
                    }
                }
            }
        }
    }
}
