/*
 * Declares the view and presenter types for the detail screen; neither adds methods.
 */
package com.elrazo.bonanza.view.common.activity.rise.detail

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface RiseDetailContract {
    interface View:MvpView{

    }

    interface Presenter:MvpPresenter<View>
}
