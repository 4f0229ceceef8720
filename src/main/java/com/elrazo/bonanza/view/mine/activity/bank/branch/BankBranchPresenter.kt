/*
 * Builds the branch-list request from values the view supplies, sends it and hands the reply back
 * to the view. Searching skips the network and goes straight to the view's local filter.
 */
package com.elrazo.bonanza.view.mine.activity.bank.branch

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.BankResponse

class BankBranchPresenter : BasePresenter<BankBranchContract.View>(), BankBranchContract.Presenter {

    override fun searchBanks() {
        view?.filterBanks()
    }

    override fun loadBanks() {
        val params = requestParams
        // Office code and token are added only in the "bind" flow.
        if(view?.getActivityComeFrom() == "bind"){
            params["officeCode"] = view?.getOfficeCode()
            params["token"] = view?.getToken()
        }
        params["bankCode"] = view?.getBankCode()//总行编码
        params["cityCode"] = view?.getCityCode()
        params["bankLevel"] = "2"
        // subBankName is sent only when the trimmed search text is non-empty.
        if (!view?.getSearchText().isNullOrEmpty())
            params["subBankName"] = view?.getSearchText()//关键字

        doRequest(apiRepository.getBankList(view?.processParams(params)!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is BankResponse -> {
                response.data?.let {
                    // Only data code "0000" counts as success; other codes show their msg, and
                    // null data or other response types are ignored.
                    if (it.code == "0000") {
                        view?.showBankInfo(it)
                    } else {
                        view?.showError(it.msg)
                    }
                }
            }

        }
    }

}
