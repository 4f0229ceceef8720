/*
 * Builds a request parameter map for each load call, runs it through the attached view's
 * processParams, and hands the repository call to doRequest. Responses given to onSuccess are
 * routed to a view callback by their runtime type. A HomeEarnResponse does not reach the view;
 * instead it starts a further request through loadBindCard(false). Load calls use view!! and throw
 * NullPointerException when no view is attached, while onSuccess uses view?. and makes no view
 * call once the view is gone.
 */
package com.elrazo.bonanza.view.home.fragment.home5

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.common.VersionResponse
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.HomeEarnResponse
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.QueryCltNoticeMagListResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse

class Home5Presenter : BasePresenter<Home5Contract.View>(), Home5Contract.Presenter {

    override fun loadNoticeList(isShow: Boolean) {
        val map = requestParams
        doRequest(apiRepository.ay(view!!.processParams(map)), isShow)
    }

    /**
     * 业务信息接口
     */
    override fun loadBusinessData(isShow: Boolean) {
        val map = requestParams
        // Uses the same busFlag value as Home4Presenter; it is set before processParams, so it is
        // included in the processed map.
        map["busFlag"] = "2"
        doRequest(apiRepository.R(view!!.processParams(map)), isShow)
    }

    /**
     * 版本更新接口
     */
    override fun loadVersion() {
        // Uses requestParams directly because nothing is added to it.
        doRequest(apiRepository.Q(view!!.processParams(requestParams)), false)
    }

    /**
     * Not declared in Home5Contract.Presenter; onSuccess calls it with false when a
     * HomeEarnResponse arrives.
     */
    fun loadBindCard(isShow: Boolean) {
        doRequest(apiRepository.au(view!!.processParams(requestParams)), isShow)
    }

    /**
     * 快速接口
     */
    override fun loadFastData() {
        val map = requestParams
        map["fast"] = "1"
        doRequest(apiRepository.x(view!!.processParams(map)))
    }


    override fun loadMenuData(isShow: Boolean) {
        // isShow is not forwarded; false is always passed.
        doRequest(apiRepository.aS(view!!.processParams(requestParams)), false)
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
     * Only the response types listed below are handled. Any other BaseResponse, and any branch
     * whose data is null, produces no view call.
     */
    override fun onSuccess(baseData: BaseResponse<*>) {
        when (baseData) {

            is VersionResponse -> {
                val versionResponse = baseData as VersionResponse
                versionResponse.data?.let {
                    // The version and banner branches test the outer response code, whereas the
                    // others test the code inside data. For example, a notice response whose
                    // data.code is "0101" calls showNoticeError with data.msg.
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

            is HomeEarnResponse -> loadBindCard(false)

            is QueryCltNoticeMagListResponse -> {
                val toolResponse = baseData as QueryCltNoticeMagListResponse
                toolResponse.data?.let {
                    when (it.code) {
                        "0000" -> {
                            view?.showNoticeList(it)
                        }
                        else -> view?.showNoticeError(it.msg)
                    }
                }
            }
        }

    }

}
