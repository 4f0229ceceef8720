/*
 * Builds each paged request from the view's code, dates and load mode, then turns the response
 * into a showData or showEmpty call on the view. The only state is pageIndex. It resets to 1
 * unless the view reports mode 3, and it advances after each successful page that is not the last.
 */
package com.elrazo.bonanza.view.home.fragment.header.hdjd.dbjd.standard

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDevicelResponse

class StandardPresenter : BasePresenter<StandardContract.View>(), StandardContract.Presenter {

    private var pageIndex = 1 //页码
    private val pageSize = 10 //每页条数


    override fun loadData(showLoading: Boolean) {
        if (view?.getLoadMode() != 3) {
            pageIndex = 1
        }
        // A reversed range stops before any request is made and shows the empty state after the
        // message.
        if (checkDateRange()) {
            view?.showEmpty()
            return
        }
        val map = requestParams
        map["beDate"] = "${view?.getBeginDate()}-${view?.getEndDate()}"
        map["activeCode"] = view?.getActiveCode()
        map["isActiveStatus"] = "0"
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()
        doRequest(apiRepository.getActIvateDevice(view?.processParams(map)!!), showLoading)
    }

    override fun onSuccess(response: BaseResponse<*>) {

        if (response is ActiveDevicelResponse) {

            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    val totalPage = response.data?.totalPage ?: 1
                    // Example with totalPage 3: pages 1 and 2 bump pageIndex and keep load-more
                    // on. At page 3 the data is shown with isLoaded true, which ends the footer. A
                    // totalPage below pageIndex, such as 0, leads to showEmpty.
                    if (totalPage > pageIndex) {
                        ++pageIndex
                        view?.showData(data, false)
                    } else if(totalPage == pageIndex){
                        view?.showData(data, true)
                    } else if (totalPage == 1){
                        view?.showEmpty()
                    } else {
                        view?.showEmpty()
                    }

                } else {
                    // A code other than "0000" only shows the message. The list and pageIndex stay
                    // unchanged.
                    view?.showMessage20(data.msg)
                }
            }
        }
    }

    private fun checkDateRange(): Boolean {
        val currentView = view
        if (currentView != null) {
            // Both dates must be non-null digit strings, or the !! or toInt throws.
            val beginDate = currentView.getBeginDate()!!.toInt()
            val endDate = currentView.getEndDate()!!.toInt()
            if (beginDate > endDate) {
                currentView.showMessage("起始日期不能大于结束日期")
                return true
            }
        }
        return false
    }

}
