/*
 * Loads the bind-card detail using only the base requestParams after processParams. A detail reply
 * with code "0000" goes to view.showInfo and any other code goes to showError. Other response
 * types and null data are ignored.
 */
package com.elrazo.bonanza.view.mine.activity.bind.showInfo

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse

class ShowInfoPresenter : BasePresenter<ShowInfoContract.View>(), ShowInfoContract.Presenter {
  override fun loadInfo() {
    // The `!!` throws if no view is attached when loading starts.
    doRequest(apiRepository.qryOfficeSprataBindCardDetail(view?.processParams(requestParams)!!))
  }

  override fun onSuccess(response: BaseResponse<*>) {
    when (response) {
    // 获取认证信息
      is OfficeSprataBindCardDetailResponse -> response.data?.let {
        if (it.code == "0000") {
          view?.showInfo(it)
        } else {
          view?.showError(it)
        }
      }
    }
  }
}
