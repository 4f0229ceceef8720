/*
 * Fetches pages of earnings for the view's earnType and decides whether each page is the last.
 * pageIndex is the next page to request. loadData resets it to 1 unless the view is in load-more
 * mode (3), and onSuccess advances it only while more pages remain.
 */
package com.elrazo.bonanza.view.mine.activity.earnDetail

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.OfficeEarnDetailResponse
import com.elrazo.bonanza.view.mine.activity.record.earnDetail.EarnDetailContract

class EarnDetailPresenter : BasePresenter<EarnDetailContract.View>(), EarnDetailContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 10

    override fun loadData(showLoading: Boolean) {
        if (view?.getLoadMode() != 3) {
            pageIndex = 1
        }
        val params = requestParams
        params["earnType"] = view?.getEarnType()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        doRequest(apiRepository.getOfficeEarnDetail(view?.processParams(params)!!), showLoading)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is OfficeEarnDetailResponse) {
            val info = response.data
            if (info != null){
                if (info.code == "0000") {
                    // A missing totalPage counts as 1. With totalPage 3, page 1 sets pageIndex to
                    // 2 with isEnd false, page 2 sets it to 3, and page 3 gives isEnd true. A
                    // totalPage of 0 falls through to showEmpty.
                    val totalPage = (response.data?.totalPage)?:1
                    if (totalPage>pageIndex){
                        pageIndex++
                        view?.showEarnDetail(info, false)
                    }else if (totalPage == pageIndex){
                        view?.showEarnDetail(info,true)
                    }else if (totalPage == 1){
                        view?.showEmpty()
                    }else{
                        view?.showEmpty()
                    }
                } else {
                    // Any code other than 0000 shows the server message and leaves the list and
                    // pageIndex as they are.
                    view?.showError(info.msg)
                }
            }
        }
    }
}
