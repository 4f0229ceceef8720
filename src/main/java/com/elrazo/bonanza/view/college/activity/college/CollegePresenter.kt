/*
 * Requests the college home page with fixed paging and routes the reply to the view. A code of
 * "0000" delivers the data through showHomePageInfo, any other code passes its msg to showError,
 * and a null data field does nothing.
 */
package com.elrazo.bonanza.view.college.activity.college

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.college.HomePageInfoResponse

class CollegePresenter : BasePresenter<CollegeContract.View>(), CollegeContract.Presenter {

  private var pageSize: Int = 10
  /**
   * Neither paging value changes here, so every load asks for page 1 with 10 entries.
   */
  private var pageIndex: Int = 1

  override fun loadHomePage() {
    val params = requestParams
    params["pageSize"] = pageSize.toString()
    params["pageIndex"] = pageIndex.toString()
    // Requires an attached view, since a null view makes the !! throw.
    doRequest(apiRepository.getCollegeHomePageInfo(view?.processParams(params)!!), false)
  }

  override fun onSuccess(response: BaseResponse<*>) {
    when (response) {
      is HomePageInfoResponse -> {
        response.data?.also {
          if(it.code == "0000") view?.showHomePageInfo(it)
          else view?.showError(it.msg)
        }
      }
    }
  }
}
