/*
 * Fetches goods pages for the view and uses the reported total page count to decide whether more
 * pages remain. pageIndex holds the page to request next. loadGoods resets it to one unless the
 * view is in load-more mode, and onSuccess advances it only while more pages remain.
 */
package com.elrazo.bonanza.view.home.fragment.header.spcg.goods

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.GoodsResponse

class GoodsPresenter : BasePresenter<GoodsContract.View>(), GoodsContract.Presenter {

    private var pageIndex: Int = 1

    private var pageSize: Int = 10

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is GoodsResponse) {
            response.data?.run run@ {
                if (this.code == "0000") {
                    val totalPage = response.data?.totalPage ?: 1
                    // A missing totalPage counts as 1. For example, with totalPage 3 and pageIndex
                    // 1 the index becomes 2 and load more stays on; with pageIndex 3 the page is
                    // shown as the last; a totalPage below pageIndex shows the empty state.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        view?.showGoods(this, false)
                    } else if (totalPage == pageIndex) {
                        view?.showGoods(this, true)
                    } else if (totalPage == 1){
                        view?.showEmpty()
                    } else {
                        view?.showEmpty()
                    }
                } else {
                    view?.showError(this.msg)
                }
            }
        }
    }

    override fun loadGoods(isLoading: Boolean) {
        // only a load-more request keeps the current page index
        if (this.view == null) {
            this.pageIndex = 1
        } else if (this.view!!.getLoadMode() != 3) {
            this.pageIndex = 1
        }
        val params = this.requestParams
        params["pageIndex"] = this.pageIndex.toString()
        params["pageSize"] = this.pageSize.toString()
        doRequest(apiRepository.getGoodsList(this.view?.processParams(params)!!), isLoading)
    }
}
