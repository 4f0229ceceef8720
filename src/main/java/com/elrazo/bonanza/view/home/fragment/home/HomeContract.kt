/*
 * Pairs the home screen's view with its presenter. The presenter has one load call for each
 * home-screen request. Each request's result comes back to the view as either a show call carrying
 * the decoded data object or an error call. Version, banner, earnings and app menu errors arrive
 * as a message string, while a bind-card failure hands back the whole info object.
 */
package com.elrazo.bonanza.view.home.fragment.home

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.common.VersionResponse
import com.elrazo.bonanza.model.data.home.AppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.HomeEarnResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse

interface HomeContract {

    interface View : MvpView {
        fun showAppMenuInfo(appMenuInfo: AppMenuInfoResponse.AppMenuInfo)
        fun showMenuInfo(menuInfo: AppMenuInfoResponse.MenuInfo)
        fun showBannerMould(bannerMouldInfo: BannerMouldResponse.BannerMouldInfo)
        fun showHomeEarnInfo(homeEarnInfo: HomeEarnResponse.HomeEarnInfo)
        fun showBindCardInfo(bindCardInfo: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)
        override fun showMessage(msg: String?)
        fun showBindCardError(bindCardInfo: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)
        fun showVersionInfo(versionInfo: VersionResponse.VersionInfo)
        fun showVersionError(message: String?)
        fun showBannerError(message: String?)
        fun showHomeEarnError(message: String?)
        fun showAppMenuError(message: String?)
    }

    /**
     * Each load should be called only while a view is attached, because HomePresenter dereferences
     * the view with !! to build the request parameters.
     */
    interface Presenter : MvpPresenter<View> {
        fun loadHomeTab()
        fun loadBanner(isInit: Boolean)
        fun loadAppMenu()
        fun loadVersion()
        fun loadHomeEarn()
    }
}
