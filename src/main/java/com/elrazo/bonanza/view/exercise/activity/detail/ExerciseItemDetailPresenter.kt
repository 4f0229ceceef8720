/*
 * Requests one activity's detail with the view's active code and fixed paging values, then routes
 * the response to the view as either the detail or an error message.
 */
package com.elrazo.bonanza.view.exercise.activity.detail

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDetailResponse

class ExerciseItemDetailPresenter : BasePresenter<ExerciseItemDetailContract.View>(),
    ExerciseItemDetailContract.Presenter {

    /**
     * Never changed here, so every request asks for page 1 with 10 items.
     */
    private var pageIndex: Int = 1
    private var pageSize: Int = 10

    override fun loadDetail(refresh: Boolean) {
        val params = requestParams
        params["activeCode"] = view?.getActiveCode()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        // Throws if the view is detached, because of !! on the processed parameters.
        doRequest(apiRepository.getActiveDetail(view?.processParams(params)!!), refresh)
    }

    /**
     * Only ActiveDetailResponse is handled, and a null data is ignored; a code equal to the
     * compared value shows the detail, and any other code shows its message.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is ActiveDetailResponse -> response.data?.let { data ->
                if (data.code == "0000") {
                    view?.showDetail(data)
                } else {
                    view?.showError(data.msg)
                }
            }
        }
    }
}
