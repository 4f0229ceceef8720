/*
 * Contract between the earnings detail screen and its presenter. The view supplies the query
 * values and the load state, and receives a page of results, an empty state or an error message.
 */
package com.elrazo.bonanza.view.home.activity.header.syxq.dbxq

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.hdcx.ActiveAllOfficeResponse

interface DbxqContract {

  interface View : MvpView {
    fun getActiveCode(): String?
    fun getActiveTime(): String?
    fun showData(it: ActiveAllOfficeResponse.ActiveAllOfficeInfo, isTheEnd: Boolean)
    fun showErrorMessage(message: String?)
    fun getLoadState(): Int
    fun showEmptyState()
  }

  interface Presenter : MvpPresenter<View> {
    fun loadData(showLoading: Boolean)
  }
}
