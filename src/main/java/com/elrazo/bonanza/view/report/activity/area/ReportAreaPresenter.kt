package com.elrazo.bonanza.view.report.activity.area

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.report.ReportAreaResponse

class ReportAreaPresenter: BasePresenter<ReportAreaContract.View>(), ReportAreaContract.Presenter {

    private var pageSize = 10
    private var currentPage = 0

    override fun loadData(isCache: Boolean) {
        val params = requestParams
        // Credentials are sent only in the bind flow, where the view can supply them.
        if (view?.getComeFrom()=="bind") {
            params["officeCode"] = view?.getOfficeCode()
            params["token"] = view?.getToken()
        }
        params["areaCode"] = view?.getAreaCode()
        // Load-more (state 3) asks for the page after the ones shown; any other load starts at 1.
        if (view?.getLoadState() != 3) currentPage = 0
        params["pageIndex"] = (currentPage + 1).toString()
        params["pageSize"] = pageSize.toString()
        doRequest(apiRepository.bp(view!!.processParams(params)!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is ReportAreaResponse) {
            val data = response.data
            if (data != null) {
                // Only code "0000" shows data; any other code shows its msg.
                if (data.code == "0000") {
                    val totalPage = response.data?.totalPage ?: 0
                    // currentPage counts the pages shown since the last full load and never
                    // passes totalPage: with totalPage 2, the first two pages show data as not
                    // the end, and the third request marks the end.
                    if (totalPage > currentPage) {
                        currentPage++
                        view?.showData(data, false)
                    }
                    else if (totalPage == currentPage){
                        view?.showData(data, true)
                    }
                    else if (totalPage == 0) {
                        view?.showEmpty()
                    }
                    else{
                        view?.showEmpty()
                    }
                }
                else {
                    view?.showError(data.msg)
                }
            }
        }
    }
}
