/*
 * Declares the contract between the third home screen and its presenter. The presenter's load
 * methods start requests, and the view gets one show method per reply type plus error methods that
 * mostly take the reply's message. Only showNoticeError has a body, so implementers need not
 * supply it.
 */
package com.elrazo.bonanza.view.home.fragment.home3

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.common.VersionResponse
import com.elrazo.bonanza.model.data.home.AppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.HomeEarnResponse
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.QueryCltNoticeMagListResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse

interface Home3Contract {

    interface View : MvpView {

        fun showVersion(versionInfo: VersionResponse.VersionInfo)

        fun showAppMenu(menu: AppMenuInfoResponse.MenuInfo)

        fun showBanner(bannerMouldInfo: BannerMouldResponse.BannerMouldInfo)

        fun showHomeEarn(homeEarnInfo: HomeEarnResponse.HomeEarnInfo)

        fun showHomePageAppMenu(homePageAppMenuInfo: HomePageAppMenuInfoResponse.HomePageAppMenuInfo)

        fun showNoticeList(info: QueryCltNoticeMagListResponse.QueryCltNoticeMagListInfo)

        /**
         * Generic message sink, and showNoticeError forwards to it by default.
         */
        fun showMessage25(message:String?)

        fun showBindCard(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)

        /**
         * Unlike the other error callbacks, this one receives the full info object rather than
         * only a message string.
         */
        fun showBindCardError(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)

        fun showVersionError(msg: String?)

        fun showBannerError(msg: String?)

        fun showHomeEarnError(msg: String?)

        fun showAppMenuError(msg: String?)

        fun showHomePageAppMenuError(msg: String?)

        /**
         * Default body: a notice error is shown as a plain message unless the view overrides this.
         */
        fun showNoticeError(msg: String?) = showMessage25(msg)
    }

    interface Presenter : MvpPresenter<View> {
        //获取app菜单
        fun loadHomeData()
        //获取头部图/消息等
        fun loadBanner(showLoading: Boolean)
        //获取检查版本
        fun loadFastHome()
        // 获取top赚信息
        fun loadHomeEarn(mine: Boolean)
        //  请求首页导航条
        fun loadHomePage()
        //获取业务类型
        fun loadBusData(mine: Boolean)

        /**
         * Home3Presenter forwards mine unchanged as doRequest's second argument.
         */
        fun loadNotice(mine: Boolean)
    }


}
