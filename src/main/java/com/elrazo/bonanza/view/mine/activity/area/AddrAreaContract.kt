/*
 * Declares both sides of the area picker: the presenter reads its request inputs (token, office
 * code, area code, comeFrom) from the view and answers through showAreaInfo, showEmptyState or
 * showError.
 */
package com.elrazo.bonanza.view.mine.activity.area

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.AddrAreaResponse

interface AddrAreaContract {

  interface View: MvpView{

    fun getToken(): String?

    fun getOfficeCode(): String?

    /**
     * 请求方式
     */
    fun getRequestMode(): Int

    fun showEmptyState()

    fun showAreaInfo(it: AddrAreaResponse.AddrAreaInfo, isTheEnd: Boolean)

    fun showError(string: String?)

    fun getComeFrom() : String?

    fun getAreaCode() : String?
  }

  interface Presenter: MvpPresenter<View>{

    fun loadAreas(showLoading: Boolean)
  }
}
