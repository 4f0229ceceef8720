/*
 * Calls the same endpoint as the list presenter, but with only the base parameters and no paging,
 * and forwards the reply to UseFragment.
 */
package com.elrazo.bonanza.view.score.fragment.use

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.score.ScoActiveOemInfoListResponse

class UsePresenter() : BasePresenter<UseContract.View>(), UseContract.Presenter {

    override fun loadData() {
        val params = requestParams

        doRequest(apiRepository.getScoActiveOemInfo(view?.processParams(params)!!))
    }

    /**
     *   请求后台成功后返回数据
     */
    override fun onSuccess(response: BaseResponse<*>) {
        if (response is ScoActiveOemInfoListResponse) {
            val data = response.data
            data?.run {
                // Only code "0000" reaches showData; any other code shows the server message, and
                // a reply with no data is ignored.
                if (code == "0000") {
                    view?.showData(this)
                } else {
                    view?.showError(data.msg)
                }
            }
        }
    }
}
