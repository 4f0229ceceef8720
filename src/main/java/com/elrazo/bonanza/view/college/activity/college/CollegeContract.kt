/*
 * Declares the MVP pair for the college home screen: the presenter loads the home page, and the
 * view receives either its data or an error message.
 */
package com.elrazo.bonanza.view.college.activity.college

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.college.HomePageInfoResponse

interface CollegeContract{

  interface View : MvpView {
    fun showHomePageInfo(homePageInfo: HomePageInfoResponse.HomePageInfo)
    fun showError(message: String?)
  }

  interface Presenter : MvpPresenter<View> {
    fun loadHomePage()
  }

}
