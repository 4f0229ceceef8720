/*
 * Declares empty MVP view and presenter interfaces for the classroom detail screen.
 */
package com.elrazo.bonanza.view.college.activity.detail.classroom

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface ClassRoomDetailContract{
  interface View : MvpView {

  }
  interface Presenter : MvpPresenter<View> {

  }
}
