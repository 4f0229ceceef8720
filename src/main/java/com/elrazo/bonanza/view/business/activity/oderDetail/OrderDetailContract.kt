/*
 * Declares the view and presenter types that pair the order-detail screen.
 */
package com.elrazo.bonanza.view.business.activity.oderDetail

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface OrderDetailContract {
    interface View: MvpView

    interface Presenter: MvpPresenter<View>
}
