/*
 * Declares the two sides of the change-bank-card screen. The View supplies form values and
 * receives results, and the Presenter exposes the two user actions: requesting an SMS code and
 * submitting the new card. ReattachCardActivity implements View and creates the presenter.
 */
package com.elrazo.bonanza.view.mine.activity.bind.reattach

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.mine.RealNameAuthResponse

interface ReattachCardContract {

    interface View : MvpView {

        fun getVerifyCode(): String

        fun getAccountNo(): String

        fun getProvinceCode(): String

        fun getCityCode(): String

        fun getAreaCode(): String

        fun getOfficeAddr(): String

        fun getPhone(): String

        /**
         * The bank and branch getters may return null, unlike the form getters above.
         */
        fun getBankCode(): String?

        fun showAuthResult(response: RealNameAuthResponse.RealNameAuthInfo)

        fun onVerifyCodeSuccess(msgbo: VerifyCodeInfo)

        fun getBankName(): String?

        fun onVerifyCodeFailure(msgbo: VerifyCodeInfo)

        fun showFailureMessage(message: String)

        fun getSubCode(): String?

        fun getSubName(): String?

    }

    interface Presenter : MvpPresenter<View> {

        fun sendVerifyCode()

        fun submitReattach()
    }

}
