package com.elrazo.bonanza.view.exercise.activity.exercise

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveListResponse

/**
 * Requests the activity list page by page and passes each successful result back to its view.
 * loadData builds the parameters from the view's load mode and bus values, and onSuccess advances
 * pageIndex and tells the view whether more pages remain.
 */
class ExerciseListPresenter : BasePresenter<ExerciseListContract.View>(), ExerciseListContract.Presenter {
    /**
     * 当前请求的页码
     */
    private var pageIndex = 1

    /**
     * 每页请求的数据的条数
     */
    private var pageSize = 10

    //获取列表数据
    override fun loadData(showLoading: Boolean) {
        // 非上拉加载更多时从第一页开始
        if (view?.getLoadMode() != 3) {
            // In mode 3, pageIndex already points to the next page, because onSuccess advanced it
            // after the previous result.
            pageIndex = 1
        }
        val map = requestParams
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()
        map.put("busUid",view?.getBusUid())
        map.put("busType",view?.getBusType())

        doRequest(apiRepository.getActivateList(
            view?.processParams(map)!!), showLoading)
    }



    override fun onSuccess(response: BaseResponse<*>) {
        if (response is ActiveListResponse) {
            val data = response.data
            if (data != null) {
                // Only code "0000" counts as success; any other code shows the response message
                // instead.
                if (data.code == "0000") {
                    val totalPage: Int
                    // A missing totalPage counts as one page.
                    totalPage = response.data?.totalPage ?: 1
                    // With totalPage 3 and pageIndex 1, pageIndex becomes 2 and the list stays
                    // open; with pageIndex 3 the list is marked ended and pageIndex stays 3.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        view?.showList(data,false)
                    } else if (totalPage == pageIndex) {
                        view?.showList(data,true)
                    } else {
                        // A totalPage below pageIndex, such as 0, shows the empty state in both
                        // branches; in mode 3 this also clears the rows already shown.
                        if (totalPage == 1) {
                            view?.showEmpty()
                        } else {
                            view?.showEmpty()
                        }
                    }
                } else {
                    view?.showMessage9(data.msg)
                }
            }
        }
    }

}
