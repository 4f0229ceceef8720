/*
 * Requests one page of ten earnings records for the view's activity code and date, and uses
 * totalPage to decide whether more pages remain. pageIndex is the only state kept between calls,
 * and it advances after each page that has a successor.
 */
package com.elrazo.bonanza.view.home.activity.header.syxq.dbxq

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveAllOfficeResponse

class DbxqPresenter : BasePresenter<DbxqContract.View>(),
  DbxqContract.Presenter {
  private var pageIndex = 1
  private val pageSize = 10
  override fun loadData(showLoading: Boolean) {
    // only loading more keeps the current page index
    if (view?.getLoadState() != 3)
      pageIndex = 1
    val params = requestParams
    params["beDate"] = view?.getActiveTime()
    params["activeCode"] = view?.getActiveCode()
    params["pageIndex"] = pageIndex.toString()
    params["pageSize"] = pageSize.toString()
    val call = apiRepository.getActiveAllOffice(view?.processParams(params)!!)
    doRequest(call, showLoading)
  }

  override fun onSuccess(response: BaseResponse<*>) {
    when (response) {
      is ActiveAllOfficeResponse -> {
        response.data?.let {
          if (it.code == "0000") {
            // Example: with totalPage 3, page 1 shows its rows with load-more on and moves to page
            // 2, and page 3 marks the list as ended. A totalPage of 0 at page 1 shows the empty
            // state, and a null totalPage counts as 1.
            val totalPage = response.data?.totalPage ?: 1
            if (totalPage > pageIndex) {
              pageIndex++
              view?.showData(it, false)
            } else if (totalPage == pageIndex) {
              view?.showData(it, true)
            } else if (totalPage == 1) {
              view?.showEmptyState()
            } else {
              view?.showEmptyState()
            }
          } else {
            view?.showErrorMessage(message = it.msg)
          }
        }
      }
    }
  }
}
