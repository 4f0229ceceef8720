/*
 * Defines the MVP contract for the invite screen: the presenter requests office info and the
 * invite-code URL, and reports results and messages back through the View callbacks.
 */
package com.elrazo.bonanza.view.home.activity.header.yqhb

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.DevelopCodeUrlResponse
import com.elrazo.bonanza.model.data.home.ShareMouldResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse

interface YqhbContract {

    interface View : MvpView {

        fun showDevelopCodeUrl(developCodeUrl: DevelopCodeUrlResponse.DevelopCodeUrlInfo)


        fun showShareMould(response: ShareMouldResponse.ShareMouldInfo)

        fun showOfficeInfo(response: OfficeInfoResponse.OfficeInfo)

        fun refreshBanner(response: String?)

        fun showToast2(response: String?)

        fun showMessage13(response: String)
    }

    /**
     * Either request may come first. The activity's callbacks then chain the following steps.
     */
    interface Presenter : MvpPresenter<View> {

        fun requestDevelopCodeUrl()

        fun requestOfficeInfo()

    }

}
