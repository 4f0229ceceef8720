/*
 * Builds a request parameter map for each load call, passes it through the attached view's
 * processParams, and hands the repository call to doRequest. Responses given to onSuccess are
 * routed to a view callback by their runtime type. Every load call uses view!!, so it must run
 * only while a view is attached, or it throws NullPointerException. onSuccess reaches the view
 * with view?., so a response that arrives after the view is gone produces no callback.
 */
package com.elrazo.bonanza.view.home.fragment.home4

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.common.VersionResponse
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse

class Home4Presenter : BasePresenter<Home4Contract.View>(), Home4Contract.Presenter {
    /**
     * 业务信息接口
     */
    override fun loadBusinessData(isShow: Boolean) {
        val map = requestParams
        // The key is added before processParams, so it is part of the map that call receives.
        map["busFlag"] = "2"
        doRequest(apiRepository.R(view!!.processParams(map)), isShow)
    }

    /**
     * 版本更新接口
     */
    override fun loadVersion() {
        val map = requestParams
        doRequest(apiRepository.Q(view!!.processParams(map)), false)
    }

    /**
     * Not declared in Home4Contract.Presenter, so callers need the concrete Home4Presenter type to
     * reach it.
     */
    fun loadBindCard() {
        val map = requestParams
        doRequest(apiRepository.au(view!!.processParams(map)))
    }

    /**
     * 快速接口
     */
    override fun loadFastData() {
        val map = requestParams
        map["fast"] = "1"
        doRequest(apiRepository.x(view!!.processParams(map)))
    }

    /**
     * banner 获取 Mould值
     */
    override fun loadBannerMould(isShow: Boolean) {
        val map = requestParams
        doRequest(apiRepository.av(view!!.processParams(map)), isShow)
    }

    override fun loadMenuData(isShow: Boolean) {
        val map = requestParams
        // isShow is not forwarded here; false is always passed to doRequest.
        doRequest(apiRepository.aS(view!!.processParams(map)), false)
    }

    /**
     * 获取首页的明细
     */
    override fun loadHomeTab() {
        val map = requestParams
        map["tabLabel"] = "homePage"
        doRequest(apiRepository.P(view!!.processParams(map)))
    }


    /**
     * Only the response types listed below are handled; any other BaseResponse is ignored. In each
     * branch a null data field means neither the success nor the error callback runs.
     */
    override fun onSuccess(baseData: BaseResponse<*>) {
        when (baseData) {
            is VersionResponse -> {
                val versionResponse = baseData as VersionResponse
                versionResponse.data?.let {
                    // Version and banner results test the code on the outer response, while the
                    // bind-card and menu branches test the code inside data. For example, a
                    // VersionResponse with code "0000" and non-null data calls showVersionInfo,
                    // and any other code calls showVersionError with data.msg.
                    when (versionResponse.code) {
                        "0000" -> {
                            view?.showVersionInfo(it)
                        }
                        else -> view?.showVersionError(it.msg)
                    }
                }
            }
            is BannerMouldResponse -> {
                val bannerMouldResponse = baseData as BannerMouldResponse
                bannerMouldResponse.data?.let {
                    when (bannerMouldResponse.code) {
                        "0000" -> {
                            view?.showBannerMould(it)
                        }
                        else -> view?.showBannerError(it.msg)
                    }
                }
            }

            //绑定卡的处理
            is OfficeSprataBindCardResponse -> {
                val bindcardInfo = baseData as OfficeSprataBindCardResponse
                bindcardInfo.data?.let {
                    when (it.code) {
                        "0000" -> {
                            view?.showBindCardResult(it)
                        }
                        else -> view?.showBindCardError(it)
                    }
                }
            }
            is HomePageAppMenuInfoResponse -> {
                val pageAppMenuInfoResponse = baseData as HomePageAppMenuInfoResponse
                pageAppMenuInfoResponse.data?.let {
                    when (it.code) {
                        "0000" -> {
                            view?.showHomePageAppMenu(it)
                        }
                        else -> view?.showHomePageError(it.msg)
                    }
                }
            }

        }
    }

}
