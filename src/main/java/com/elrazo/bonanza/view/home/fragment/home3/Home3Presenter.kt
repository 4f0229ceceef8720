/*
 * Serves the third home screen. Each load method starts from requestParams, adds any extra keys,
 * lets the attached view post-process the map, and passes the repository call to BasePresenter's
 * doRequest, sometimes with a boolean second argument. onSuccess routes each reply to a show or
 * error callback on Home3Contract.View by its runtime type. Every load method reads view with !!,
 * so calling one with no view attached throws NullPointerException. Replies with null data are
 * dropped without any callback.
 */
package com.elrazo.bonanza.view.home.fragment.home3

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.common.VersionResponse
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.HomeEarnResponse
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.QueryCltNoticeMagListResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse

class Home3Presenter : BasePresenter<Home3Contract.View>(), Home3Contract.Presenter {


    override fun loadHomePage() {
        val params = requestParams
        params["tabLabel"] = "homePage"
        // tabLabel is added before processParams runs, so the processed map carries it.
        doRequest(apiRepository.getHomeTab(view?.processParams(params)!!))
    }


    override fun loadHomeData() {
        doRequest(apiRepository.getAppMenu(view?.processParams(requestParams)!!), false)
    }

    //检查版本
    override fun loadFastHome() {
        val params = requestParams
        params["fast"] = "1"
        doRequest(apiRepository.checkVersion(view?.processParams(params)!!))
    }

//获取头部图/消息等
    override fun loadBanner(showLoading: Boolean) {
        // showLoading is never read, and false always goes to doRequest.
        doRequest(apiRepository.getBanner(view?.processParams(requestParams)!!), false)
    }

    // 获取top赚信息
    override fun loadHomeEarn(mine: Boolean) {
        doRequest(apiRepository.getHomeEarn(view?.processParams(requestParams)!!), mine)
    }

    /**
     * Not declared in Home3Contract.Presenter, so callers need a Home3Presenter reference to reach
     * it. mine is forwarded to doRequest.
     */
    fun loadAppMenu(mine: Boolean) {
        doRequest(apiRepository.getHomeAppMenu(view?.processParams(requestParams)!!), mine)
    }

    override fun loadNotice(mine: Boolean) {
        val params = requestParams
        // No extra keys are added, so the notice list is requested with the base parameters only.
        doRequest(apiRepository.getNoticeList(view?.processParams(params)!!), mine)

    }

    override fun loadBusData(mine: Boolean) {
        val params = requestParams
        params["busFlag"] = "2"
        doRequest(
            apiRepository.getBusData(
                view?.processParams(params)!!
            ),
            mine
        )
    }

    /**
     * Version, banner and earn replies test the outer response.code. Bind-card, home-page menu and
     * notice replies test the code inside data. Either way, only "0000" selects the show callback,
     * and any other code selects the error one.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is VersionResponse -> {
                response.data?.let {
                    if (response.code == "0000") {
                        view?.showVersion(it)
                    } else {
                        view?.showVersionError(response.data?.msg)
                    }
                }
            }

            is BannerMouldResponse -> {
                response.data?.let {
                    if (response.code == "0000") {
                        view?.showBanner(it)
                    } else {
                        view?.showBannerError(response.data?.msg)
                    }
                }
            }

            is HomeEarnResponse -> {
                response.data?.let {
                    if (response.code == "0000") {
                        view?.showHomeEarn(it)
                    } else {
                        view?.showHomeEarnError(response.data?.msg)
                    }
                }
            }

            is OfficeSprataBindCardResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showBindCard(it)
                    } else {
                        // Bind-card errors pass the whole data object, matching the contract's
                        // signature.
                        view?.showBindCardError(it)
                    }
                }
            }

            is HomePageAppMenuInfoResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showHomePageAppMenu(it)
                    } else {
                        view?.showHomePageAppMenuError(it.msg)
                    }
                }
            }
            is QueryCltNoticeMagListResponse ->{
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showNoticeList(it)
                    } else {
                        // Unless the view overrides it, showNoticeError's default body shows this
                        // message through showMessage25.
                        view?.showNoticeError(it.msg)
                    }
                }
            }
        }
    }


}
