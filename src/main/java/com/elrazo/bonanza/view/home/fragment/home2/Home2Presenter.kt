/*
 * Drives the second home screen. Each load method takes the map from requestParams, adds any extra
 * keys, has the attached view post-process it, and hands the repository call to BasePresenter's
 * doRequest. Replies come back through onSuccess, which picks a view callback by the reply's
 * runtime type. Each load method reads view with !!, so it must run while a view is attached. A
 * reply whose data is null reaches no callback.
 */
package com.elrazo.bonanza.view.home.fragment.home2

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.common.VersionResponse
import com.elrazo.bonanza.model.data.home.AppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.HomeEarnResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse

class Home2Presenter : BasePresenter<Home2Contract.View>(), Home2Contract.Presenter {


    //检查版本
    override fun loadVersion() {
        val params = requestParams
        // The fast flag is put into the map before processParams is called, so the map the view
        // processes already holds it.
        params["fast"] = "1"
        doRequest(apiRepository.checkVersion(view?.processParams(params)!!))
    }


    //获取app菜单
    override fun loadAppMenu() {
        // false goes to doRequest as its second argument, while loadVersion uses the one-argument
        // form.
        doRequest(apiRepository.getAppMenu(view?.processParams(requestParams)!!), false)
    }

    //  请求首页导航条
    override fun loadHomeTab() {
        val params = requestParams
        params["tabLabel"] = "homePage"
        doRequest(apiRepository.getHomeTab(view?.processParams(params)!!))

    }

    //获取头部图/消息等
    override fun loadBanner(showLoading: Boolean) {
        // showLoading is not read here, and false is always passed to doRequest.
        doRequest(apiRepository.getBanner(view?.processParams(requestParams)!!), false)
    }

    // 获取top赚信息
    override fun loadHomeEarn(mine: Boolean) {
        doRequest(apiRepository.getHomeEarn(view?.processParams(requestParams)!!), mine)
    }


    fun loadAppMenu2() {
        doRequest(apiRepository.getHomeAppMenu(view?.processParams(requestParams)!!))
    }

    // 银行卡绑定信息，结果进入 showBindCardInfo
    fun loadBindCard() {
        doRequest(apiRepository.au(view?.processParams(requestParams)!!))
    }

    /**
     * Matches on runtime type, and a reply of any other type reaches no callback. Version, banner
     * and earn replies test the outer response.code, but their error message still comes from
     * data.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is VersionResponse -> {
                response.data?.let {
                    if (response.code == "0000") {
                        view?.showVersionInfo(it)
                    } else {
                        view?.showVersionError(response.data?.msg)
                    }
                }
            }

            is BannerMouldResponse -> {
                response.data?.let {
                    if (response.code == "0000") {
                        view?.showBannerMould(it)
                    } else {
                        view?.showBannerError(response.data?.msg)
                    }
                }
            }

            is HomeEarnResponse -> {
                response.data?.let {
                    if (response.code == "0000") {
                        view?.showHomeEarnInfo(it)
                    } else {
                        view?.showHomeEarnError(response.data?.msg)
                    }
                }
            }

            is AppMenuInfoResponse -> {
                response.data?.let {
                    // Unlike the three branches above, this tests the code inside data. A reply
                    // with outer code "0000" but another inner code therefore goes to
                    // showAppMenuError.
                    if (it.code == "0000") {
                        view?.showAppMenuInfo(it)
                    } else {
                        view?.showAppMenuError(it.msg)
                    }
                }
            }

            is OfficeSprataBindCardResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showBindCardInfo(it)
                    } else {
                        // The error callback gets the whole data object rather than just its msg.
                        view?.showBindCardError(it)
                    }
                }
            }
        }
    }


}
