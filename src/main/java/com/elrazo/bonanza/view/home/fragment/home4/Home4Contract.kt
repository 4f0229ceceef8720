/*
 * Pairs a view contract with a presenter contract: the presenter exposes load calls, and the view
 * receives either a parsed payload or an error for each kind of response the presenter routes
 * back.
 */
package com.elrazo.bonanza.view.home.fragment.home4

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.common.VersionResponse
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse

interface Home4Contract {
    interface View : MvpView {
        fun showVersionInfo(versionInfo: VersionResponse.VersionInfo)

        fun showBannerMould(info: BannerMouldResponse.BannerMouldInfo)

        fun showHomePageAppMenu(info: HomePageAppMenuInfoResponse.HomePageAppMenuInfo)

        fun showBindCardResult(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)

        fun showVersionError(msg: String?)

        /**
         * Unlike the other error callbacks, this one gets the whole failed bind-card payload
         * rather than only a message, so the view can read any of its fields.
         */
        fun showBindCardError(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)

        fun showBannerError(msg: String?)

        fun showHomePageError(msg: String?)

    }

    interface Presenter : MvpPresenter<View> {
        fun loadVersion()

        fun loadBannerMould(isShow: Boolean)

        fun loadHomeTab()

        fun loadFastData()

        fun loadBusinessData(isShow: Boolean)

        fun loadMenuData(isShow: Boolean)
    }
}
