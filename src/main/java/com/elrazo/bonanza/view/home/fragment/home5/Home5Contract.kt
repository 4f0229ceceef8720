/*
 * Pairs a view contract, which receives a parsed payload or an error for each response kind, with
 * a presenter contract of load calls. Compared with Home4Contract it adds app-menu, notice-list
 * and generic-error callbacks and a notice-list load, and it has no loadBannerMould.
 */
package com.elrazo.bonanza.view.home.fragment.home5

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.common.VersionResponse
import com.elrazo.bonanza.model.data.home.AppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.QueryCltNoticeMagListResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse

interface Home5Contract {
    interface View : MvpView {
        fun showVersionInfo(versionInfo: VersionResponse.VersionInfo)

        fun showAppMenuInfo(menuInfo: AppMenuInfoResponse.MenuInfo)

        fun showBannerMould(info: BannerMouldResponse.BannerMouldInfo)

        fun showHomePageAppMenu(info: HomePageAppMenuInfoResponse.HomePageAppMenuInfo)

        fun showNoticeList(info: QueryCltNoticeMagListResponse.QueryCltNoticeMagListInfo)

        fun showBindCardResult(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)

        fun showGenericError(msg: String?)

        /**
         * Receives the whole failed bind-card payload rather than just a message, so the view can
         * inspect any of its fields.
         */
        fun showBindCardError(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)

        fun showVersionError(msg: String?)

        fun showBannerError(msg: String?)

        fun showHomePageError(msg: String?)

        fun showNoticeError(msg: String?)

    }

    interface Presenter : MvpPresenter<View> {
        fun loadVersion()

        fun loadHomeTab()

        fun loadFastData()

        fun loadBusinessData(isShow: Boolean)

        fun loadMenuData(isShow: Boolean)

        /**
         * Home5Presenter forwards isShow as the second doRequest argument.
         */
        fun loadNoticeList(isShow: Boolean)
    }
}
