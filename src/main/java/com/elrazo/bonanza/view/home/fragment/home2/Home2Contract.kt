/*
 * Declares the second home screen's contract, whose view lists the same callbacks as
 * HomeContract.View. Success calls take decoded data. Error calls take a message, except bind
 * card, which gets the whole info object.
 */
package com.elrazo.bonanza.view.home.fragment.home2

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.common.VersionResponse
import com.elrazo.bonanza.model.data.home.AppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.HomeEarnResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse

interface Home2Contract {
    /**
     * This is a separate type from HomeContract.View, so a screen must implement this interface to
     * pair with a Home2Contract presenter, even though the two method lists match.
     */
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
    interface Presenter : MvpPresenter<View> {
        fun loadHomeTab()
        /**
         * Keeps the same isInit parameter as HomeContract.Presenter.loadBanner.
         */
        fun loadBanner(isInit: Boolean)
        fun loadAppMenu()
        /**
         * Unlike HomeContract.Presenter, loadHomeEarn takes a flag here, and the bind-card load
         * is declared on the presenter alone, as in HomePresenter.
         */
        fun loadHomeEarn(isThousands: Boolean)
        fun loadVersion()
    }
}
