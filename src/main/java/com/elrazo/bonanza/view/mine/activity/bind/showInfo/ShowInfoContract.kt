package com.elrazo.bonanza.view.mine.activity.bind.showInfo

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse

/**
 *   Describe:展示绑卡详情
 */
interface ShowInfoContract {
  /**
   * The view receives the same detail object either for display or for error reporting.
   */
  interface View : MvpView {
    fun showInfo(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)
    fun showError(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)
  }

  interface Presenter : MvpPresenter<View> {
    fun loadInfo()
  }
}
