/*
 * Requests sub-branches for the view's bank and city codes and passes the reply to the view.
 * search makes no request and only asks the view to filter what it already holds.
 */
package com.elrazo.bonanza.view.report.activity.bank.branch

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.report.QueryBankSubResponse

class ReportBankBranchPresenter: BasePresenter<ReportBankBranchContract.View>(), ReportBankBranchContract.Presenter {

    override fun loadBankSubs() {
        val map = requestParams
        map.put("bankCode", view?.getBankCode())
        map.put("cityCode", view?.getCityCode())
        doRequest(apiRepository.queryBankSub(view?.processParams(map)!!))
    }

    override fun search() {
        view?.filterBankSubs()
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is QueryBankSubResponse) {
            response.data?.let {
                // Only code "0000" shows the list; any other code shows the response message, and
                // null data is ignored.
                if (it.code == "0000") {
                    view?.showBankSubs(it)
                } else {
                    view?.showError(it.msg)
                }
            }
        }
    }
}
