/*
 * Fetches ScoActiveOemInfo pages of ten for ObtainFragment. From totalPage it decides whether the
 * view gets a page with more to come, the final page, or an empty state.
 */
package com.elrazo.bonanza.view.score.fragment.obtain

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.score.ScoActiveOemInfoListResponse

class ObtainPresenter() : BasePresenter<ObtainContract.View>(), ObtainContract.Presenter {

    /**
     * The page to request; it advances only after a reply that is not the last page, and loadData
     * resets it to 1 unless the view is loading more.
     */
    private var pageIndex = 1
    private var pageSize = 10

    override fun loadData() {
        // 3 means the view is loading more, so the current page is kept
        if (view?.unregisterEventBus() != 3) {
            pageIndex = 1
        }
        val params = requestParams
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()

        doRequest(apiRepository.getScoActiveOemInfo(view?.processParams(params)!!))
    }

    /**
     *   请求后台成功后返回数据
     */
    override fun onSuccess(response: BaseResponse<*>) {
        if (response is ScoActiveOemInfoListResponse) {
            val data = response.data
            data?.run {
                if (code == "0000") {
                    //最大页数
                    val dataTotalPage = response.data?.totalPage ?: 1
                    // Example with totalPage 3: the replies for pages 1 and 2 advance pageIndex to
                    // 2 and then 3 with more to load; the reply for page 3 matches and ends
                    // loading.
                    if (dataTotalPage > pageIndex) {
                        pageIndex++
                        view?.showData(this, false)
                    } else {
                        // A totalPage below pageIndex, such as 0 on the first page, reaches
                        // onAddCardClick, which shows the empty state.
                        if (dataTotalPage == pageIndex) {
                            view?.showData(this, true)
                        } else if(dataTotalPage == 1){
                            view?.onAddCardClick()
                        }else{
                            view?.onAddCardClick()
                        }
                    }
                } else {
                    // Any code other than "0000" goes to showError with the server message.
                    view?.showError(data.msg)
                }
            }
        }
    }
}
