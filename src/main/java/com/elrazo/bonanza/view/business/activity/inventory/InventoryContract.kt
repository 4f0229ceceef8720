/*
 * Empty view and presenter types that only tie the inventory activity to its presenter through the
 * MVP base.
 */
package com.elrazo.bonanza.view.business.activity.inventory

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface InventoryContract{
    interface View : MvpView {
    }

    interface Presenter : MvpPresenter<View> {
    }
}
