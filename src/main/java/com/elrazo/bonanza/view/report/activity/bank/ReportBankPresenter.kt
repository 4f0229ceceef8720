/*
 * Loads banks through the API repository and sends the outcome to the view; searching makes no
 * request and only asks the view to filter its cached list.
 */
package com.elrazo.bonanza.view.report.activity.bank

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.report.QueryBankResponse

class ReportBankPresenter : BasePresenter<ReportBankContract.View>(), ReportBankContract.Presenter {
    override fun searchBanks() {
        view?.filterBankList()
    }

    override fun queryBanks() {
        val params = view?.processParams(requestParams)
        doRequest(apiRepository.queryBank(params!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is QueryBankResponse) {
            val data = response.data
            if (data != null) {
                // Only code "0000" counts as success, and any other code shows data.msg. A null
                // data or another response type calls neither view method.
                if (data.code == "0000") {
                    view?.showBankInfo(data)
                } else {
                    view?.showError(data.msg)
                }
            }
        }
    }
}
