package com.elrazo.bonanza.view.business.fragment.stock.activate

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.business.StockDetailResponse

class ActivatePresenter : BasePresenter<ActivateContract.View>(), ActivateContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 10

    override fun loadData(withLoading: Boolean) {
        if (view?.getLoadType() != 3) {
            pageIndex = 1
        }
        val params = requestParams
        params["productCode"] = view?.getProductCode()
        params["merOpenStatus"] = view?.getMerOpenStatus()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        doRequest(apiRepository.getStockDetail(view?.processParams(params)!!), withLoading)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is StockDetailResponse) {
            val info = response.data ?: return
            if (info.code == "0000") {
                if (info.totalPage > pageIndex) {
                    pageIndex++
                    view?.showStockDetail(info, false)
                } else if (info.totalPage == pageIndex) {
                    view?.showStockDetail(info, true)
                } else {
                    view?.showEmptyState()
                }
            } else {
                view?.showError(info.msg)
            }
        }
    }
}
