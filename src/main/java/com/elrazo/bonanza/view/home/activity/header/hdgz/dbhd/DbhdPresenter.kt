/*
 * Requests one page of activity detail for the view's active code and routes the reply: code 0000
 * shows the detail, any other code shows the returned message, and a reply without data changes
 * nothing.
 */
package com.elrazo.bonanza.view.home.activity.header.hdgz.dbhd

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDetailResponse

class DbhdPresenter : BasePresenter<DbhdContract.View>(), DbhdContract.Presenter {
    private var pageIndex = 1
    private var pageSize = 10
    override fun loadData(showLoading: Boolean) {
        val params = requestParams
        params["activeCode"] = view?.getActiveCode()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        // Needs an attached view, since the processed parameters are forced non-null; pageIndex
        // stays 1 here, so only the first ten rows are requested.
        doRequest(apiRepository.queryActiveDetail(view?.processParams(params)!!), showLoading)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is ActiveDetailResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showDetail(it)
                    } else {
                        view?.showError(it.msg)
                    }
                }
            }
        }
    }
}
