/*
 * Marker MVP contract for the purchasing screen; its view and presenter declare no members.
 */
package com.elrazo.bonanza.view.home.activity.header.spcg

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

/**
 * @Description: 商城采购
 *
 */

interface SpcgContract {
    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {

    }
}
