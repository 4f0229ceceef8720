/*
 * Turns each home-screen load into a network request and sends the reply back to the view. Every
 * load takes the map from requestParams, runs it through the attached view's processParams, passes
 * the result to an apiRepository call and hands that to doRequest. Replies come back through
 * onSuccess, which picks a view callback by the response type and by whether the code equals
 * "0000".
 */
package com.elrazo.bonanza.view.home.fragment.home

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.common.VersionResponse
import com.elrazo.bonanza.model.data.home.AppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.HomeEarnResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse

class HomePresenter : BasePresenter<HomeContract.View>(), HomeContract.Presenter {
    override fun loadVersion() {
        // If the view is null, or processParams returns null, the !! throws a NullPointerException
        // before any request starts; every load here has this same precondition.
        doRequest(
            apiRepository.Q(view?.processParams(requestParams)!!),
            showLoading = false
        )
    }

    override fun loadHomeEarn() {
        // Writes "fast" = "1" into the map from requestParams before processing it. loadHomeTab
        // likewise writes its tabLabel entry.
        val params = requestParams
        params["fast"] = "1"
        doRequest(
            apiRepository.x(
                view?.processParams(params)!!
            )
        )
    }

    override fun loadAppMenu() {
        doRequest(
            apiRepository.av(
                view?.processParams(requestParams)!!
            ),
            showLoading = false
        )
    }

    override fun loadBanner(isInit: Boolean) {
        doRequest(
            apiRepository.aS(
                view?.processParams(requestParams)!!
            ),
            showLoading = false
        )
    }

    override fun loadHomeTab() {
        val params = requestParams
        params["tabLabel"] = "homePage"
        doRequest(
            apiRepository.P(
                view?.processParams(params)!!
            )
        )
    }


    /**
     * This method is not on HomeContract.Presenter, so it can only be called through a
     * HomePresenter reference. Its reply goes to showBindCardInfo or showBindCardError.
     */
    fun loadBindCard() {
        doRequest(
            apiRepository.au(
                view?.processParams(requestParams)!!
            )
        )
    }

    override fun onSuccess(response: BaseResponse<*>) {
        // Version, banner and earnings replies test the outer response.code, while app menu and
        // bind-card replies test the code on the data object. When data is null, no view method
        // runs. A response of any other type matches no branch, so nothing happens.
        when (response) {
            is VersionResponse -> {
                response.data?.let {
                    if (response.code == "0000") {
                        view?.showVersionInfo(it)
                    } else {
                        view?.showVersionError(it.msg)
                    }
                }
            }
            is BannerMouldResponse -> {
                response.data?.let {
                    if (response.code == "0000") {
                        view?.showBannerMould(it)
                    } else {
                        view?.showBannerError(it.msg)
                    }
                }
            }
            is HomeEarnResponse -> {
                response.data?.let {
                    if (response.code == "0000") {
                        view?.showHomeEarnInfo(it)
                    } else {
                        view?.showHomeEarnError(it.msg)
                    }
                }
            }
            is AppMenuInfoResponse -> {
                response.data?.let {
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
                        view?.showBindCardError(it)
                    }
                }
            }
        }
    }
}
