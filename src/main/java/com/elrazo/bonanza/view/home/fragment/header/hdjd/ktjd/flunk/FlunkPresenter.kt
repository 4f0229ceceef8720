/*
 * Builds the paged device-list request from the view's inputs and maps the response to showData,
 * showEmpty or showError on the view. pageIndex is reset to 1 unless the view is in load-more
 * mode, and it moves forward only after a successful page that is not the last.
 */
package com.elrazo.bonanza.view.home.fragment.header.hdjd.ktjd.flunk

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDevicelResponse

class FlunkPresenter : BasePresenter<FlunkContract.View>(), FlunkContract.Presenter {
    
    private var pageIndex = 1
    private var pageSize = 10
    override fun loadData(isRefresh: Boolean) {
        if (view?.getLoadMode() != 3) {
            pageIndex = 1
        }

        // An inverted range shows a message and the empty state, and no request is sent.
        if (checkDateRange()) {
            view?.showEmpty()
            return
        }

        val map = requestParams
        map["beDate"] = view?.getBeginDate() + "-" + view?.getEndDate()
        map["activeCode"] = view?.getActiveCode()
        map["isActiveStatus"] = "1"
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()

        doRequest(apiRepository.getActiveDeviceList(view?.processParams(map)?: throw NullPointerException()), isRefresh)
    }

    private fun checkDateRange(): Boolean {
        view?.let {
            if (it.getBeginDate()?.toInt()!! > it.getEndDate()?.toInt()!!) {
                it.showMessage("起始日期不能大于结束日期")
                return true
            }
        }

        return false
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is ActiveDevicelResponse) {
            response.data?.let {

                if (it.code == "0000") {
                    val totalPage: Int = response.data?.totalPage ?: 1

                    // For example, with totalPage 3 and pageIndex 1, page 1 is shown with more to
                    // load and pageIndex becomes 2; when pageIndex reaches 3, endPage is true.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        view?.showData(it, false)
                    } else if (totalPage == pageIndex) {
                        view?.showData(it, true)
                    } else if (totalPage == 1) {
                        view?.showEmpty()
                    } else {
                        // 都没有数据
                        view?.showEmpty()
                    }
                } else {
                    view?.showError(it.msg)
                }
            }

        }
    }
}
