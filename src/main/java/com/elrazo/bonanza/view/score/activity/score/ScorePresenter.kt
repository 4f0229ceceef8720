/*
 * Loads paged lists of redeemable score products and the user's score account through the base
 * class's doRequest, and one onSuccess tells the two replies apart by response type before passing
 * data to the view. The pageIndex field is shared between these methods: loadData resets it to 1
 * for most load types, and a successful product page advances it while more pages remain.
 */
package com.elrazo.bonanza.view.score.activity.score

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.score.AvailableScoreProductResponse
import com.elrazo.bonanza.model.data.score.ScoreAccountResponse

class ScorePresenter : BasePresenter<ScoreContract.View>(), ScoreContract.Presenter {

    /**
     * Next product page to request; starts at 1 and is only advanced inside onSuccess.
     */
    private var pageIndex = 1
    private var pageSize = 10

    override fun loadData(isRefresh: Boolean) {
        // only load type 3 keeps the current page index
        if (view?.getLoadType() != 3) {
            pageIndex = 1
        }

        val params: MutableMap<String, String?> = requestParams
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        // The !! throws if no view is attached or processParams returns null.
        val apiParams: Map<String, String> = view?.processParams(params)!!
        doRequest(apiRepository.getAvailableScoreProducts(apiParams), showLoading = isRefresh)

    }

    override fun onDataLoaded() {
        val params: MutableMap<String, String?> = requestParams
        val apiParams: Map<String, String> = view?.processParams(params)!!
        doRequest(apiRepository.getScoreAccount(apiParams))
    }

    override fun onSuccess(response: BaseResponse<*>) {

        when (response) {
            is ScoreAccountResponse -> response.data?.apply {
                // A code other than "0000" is shown as a refresh error, unlike the product branch,
                // which shows a load error.
                if (code == "0000") {
                    view?.showScoreAccount(this)
                } else {
                    view?.showRefreshError(msg)
                }
            }

            is AvailableScoreProductResponse -> response.data?.apply {
                if (code == "0000") {
                    val data = response.data
                    val total: Int = data?.totalPage ?: 1
                    // Example: totalPage 3 with pageIndex 1 bumps pageIndex to 2 and passes false
                    // (more pages follow); at pageIndex 3 it passes true (last page). A null
                    // totalPage counts as 1.
                    if (total > pageIndex) {
                        pageIndex++
                        view?.showScoreProducts(this, false)
                    } else if (total == pageIndex) {
                        view?.showScoreProducts(this, true)
                    } else if (total == 1) {
                        //没有加载到更多数据
                        view?.clearProducts()
                    } else {
                        view?.clearProducts()
                    }


                } else {
                    view?.showLoadError(msg)
                }
            }
        }
    }
}
