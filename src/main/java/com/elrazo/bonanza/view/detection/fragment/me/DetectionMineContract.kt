/*
 * Defines the two roles for the account page. The presenter loads the office account and passes
 * the whole info to the view, on success or on an error code.
 */
package com.elrazo.bonanza.view.detection.fragment.me

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.OfficeAccountResponse

interface DetectionMineContract {

    interface View : MvpView {

        fun showOfficeAccount(officeAccount: OfficeAccountResponse.OfficeAccountInfo)

        fun showOfficeAccountError(officeAccount: OfficeAccountResponse.OfficeAccountInfo)

    }

    interface Presenter : MvpPresenter<View> {

        fun loadData(showEmpty: Boolean)

    }

}
