/*
 * Defines the two sides of the account-entry screen. The View hands over form values and image
 * details as nullable strings and receives upload, income and error results. It also takes
 * photo-capture results and permission callbacks. The Presenter validates nothing here; it submits
 * merchant info and uploads the current photo.
 */
package com.elrazo.bonanza.view.report.activity.person.account

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.MicroMerchantsInfo
import com.elrazo.bonanza.model.data.report.PerMercIncomeResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface AccountContract {
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {

        fun accountName(): String?

        fun accountNumber(): String?

        fun bankName(): String?

        fun bankAddress(): String?

        fun phone(): String?

        fun cardPositivePhoto(): String?

        fun cardNegativePhoto(): String?

        fun cardHandHoldPhoto(): String?

        fun imgName(): String?

        fun imagePath(): String?

        fun bankBranchCode():String?

        fun showUploadSuccess(info: UploadPicResponse.UploadPicInfo)

        /**
         * Called for an upload reply whose code is not "0000". A "0000" reply goes to
         * showUploadSuccess instead.
         */
        fun showUploadFailure(info: UploadPicResponse.UploadPicInfo)

        fun showIncomeSuccess(info: PerMercIncomeResponse.PerMercIncomeInfo)

        fun showErrorMsg(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {

        fun submit(microMerchantsInfo: MicroMerchantsInfo)

        fun uploadPhoto()

    }
}
