/*
 * Requests one page of the office detail list and chooses what the view shows by comparing the
 * reported total page count with the current page index.
 */
package com.elrazo.bonanza.view.business.activity.target

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.DevelopOfficeDetailResponse

class TargetPresenter : BasePresenter<TargetContract.View>()
        , TargetContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 10

    override fun loadData(refresh: Boolean) {
        // Any load type other than 3 (load more) restarts paging from page one.
        if (view?.getLoadType() != 3) {
            pageIndex = 1
        }
        val mapParams = requestParams
        mapParams["developType"] = "1"
        mapParams["pageIndex"] = "$pageIndex"
        mapParams["pageSize"] = "$pageSize"
        doRequest(apiRepository.getDevelopOfficeDetail(view?.processParams(mapParams)!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is DevelopOfficeDetailResponse) {
            response.data?.apply {
                if (code == "0000") {
                    // With totalPage 3, the first load asks for page 1 and moves pageIndex to 2
                    // with more pages left. The next two load-more calls ask for pages 2 and 3,
                    // and 3 equal to 3 marks the last page. A totalPage of 0 leads to showEmpty.
                    val page = if (response.data != null) response.data!!.totalPage else 1
                    when {
                        page > pageIndex -> {
                            pageIndex += 1
                            view?.showDevelopDetail(this, false)
                        }
                        page == pageIndex -> view?.showDevelopDetail(this, true)
                        page == 1 -> view?.showEmpty()
                        else -> {
                            view?.showEmpty()
                        }
                    }
                } else {
                    view?.showError(msg)
                }
            }
        }
    }

}
