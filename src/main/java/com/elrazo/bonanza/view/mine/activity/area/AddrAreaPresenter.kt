/*
 * Requests one level of the area list and turns each response into view calls, counting successful
 * pages in currentPage to decide whether the view may load more.
 */
package com.elrazo.bonanza.view.mine.activity.area

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.AddrAreaResponse

class AddrAreaPresenter: BasePresenter<AddrAreaContract.View>(),AddrAreaContract.Presenter {

  private var currentPage: Int = 0
  private var pageSize: Int = 10


  override fun loadAreas(showLoading: Boolean) {
    var params = requestParams
    // Token and office code are added only in the bind flow, the one case where the view holds
    // userInfo.
    if (view?.getComeFrom() == "bind"){
      params["officeCode"] = view?.getOfficeCode()
      params["token"] = view?.getToken()
    }
    params["areaCode"] = view?.getAreaCode()

    doRequest(apiRepository.getAddrAreaList(view?.processParams(params)!!))
  }

  override fun onSuccess(response: BaseResponse<*>) {
    if (response is AddrAreaResponse) {
      response.data?.let {
        when{
          it.code == "0000" ->
            when {
              // With totalPage 2, the first two successes raise currentPage to 1 and 2 and report
              // more to come; a third finds them equal and reports the end. A first response with
              // totalPage 0 matches the equality branch, and its empty list then puts the view
              // into the empty state.
              it.totalPage > currentPage -> {
                currentPage++
                view?.showAreaInfo(it = it, isTheEnd = false)
              }
              it.totalPage == currentPage ->
                view?.showAreaInfo(it = it, isTheEnd = true)
              it.totalPage == 0 ->
                view?.showEmptyState()
              else -> view?.showEmptyState()
            }
          else -> view?.showError(it.msg)
        }
      }
    }
  }
}
