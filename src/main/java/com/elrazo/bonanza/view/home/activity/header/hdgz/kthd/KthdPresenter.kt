/*
 * Builds the detail request from the view's active code with a fixed first page of ten. A 0000
 * reply's data goes to showActiveDetail, any other code's message goes to showMessage10, and a
 * reply with no data changes nothing.
 */
package com.elrazo.bonanza.view.home.activity.header.hdgz.kthd

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDetailResponse

class KthdPresenter : BasePresenter<KthdContract.View>(),KthdContract.Presenter {
    private var pageIndex = 1
    private var pageSize = 10

    override fun loadActiveDetail(showLoading: Boolean) {
        val params = requestParams
        params["activeCode"] = view?.getActiveCode()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        // Throws if the view has detached, since the processed parameters are forced non-null.
        doRequest(apiRepository.queryActiveDetail(view?.processParams(params)!!), showLoading)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is ActiveDetailResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showActiveDetail(it)
                    } else {
                        view?.showMessage10(it.msg)
                    }
                }
            }
        }
    }
}
