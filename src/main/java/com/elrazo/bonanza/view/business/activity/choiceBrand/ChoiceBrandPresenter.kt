/*
 * Requests brand pages with pageIndex and pageSize parameters and tells the view whether each
 * returned page is the last. pageIndex is reset to 1 for every load that is not load-more (mode
 * 3), and onSuccess advances it only while more pages remain, so the next load-more asks for the
 * following page.
 */
package com.elrazo.bonanza.view.business.activity.choiceBrand

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.business.BrandInfoResponse

class ChoiceBrandPresenter : BasePresenter<ChoiceBrandContract.View>(), ChoiceBrandContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 10

    override fun loadBrands(showLoading: Boolean) {
        val view = view
        if (view == null) {
            pageIndex = 1
        } else {
            if (view.getLoadMode() != 3) {
                pageIndex = 1
            }
        }
        val requestParams = requestParams
        requestParams["pageIndex"] = pageIndex.toString()
        requestParams["pageSize"] = pageSize.toString()
        doRequest(apiRepository.getBrandList(view?.processParams(requestParams)!!), showLoading)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when(response) {
            is BrandInfoResponse -> {
                val data = response.data
                if (data != null) {
                    if (data.code == "0000") {
                        // With totalPage 3, pages 1 and 2 advance pageIndex and keep paging on,
                        // page 3 equals totalPage and is shown as last, and a totalPage below
                        // pageIndex, such as 0, shows the empty state.
                        val totalPage = response.data?.totalPage ?: 1
                        if (totalPage > pageIndex) {
                            pageIndex ++
                            view?.showBrands(data, false)
                        } else if (totalPage == pageIndex){
                            view?.showBrands(data, true)
                        } else if (totalPage == 1){
                            view?.showEmpty()
                        } else {
                            view?.showEmpty()
                        }
                    }  else {
                        // Any code other than "0000" is passed to the view as the response
                        // message.
                        view?.showMessage2(data.msg)
                    }
                }
            }

        }
    }
}
