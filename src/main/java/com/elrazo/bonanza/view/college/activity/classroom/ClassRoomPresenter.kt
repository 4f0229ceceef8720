/*
 * Requests classroom pages of ten and tracks the next page to fetch. pageIndex resets to 1 unless
 * the view reports load type 3. It advances only after a successful response that reports more
 * pages.
 */
package com.elrazo.bonanza.view.college.activity.classroom

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.college.ClassRoomInfoResponse

class ClassRoomPresenter : BasePresenter<ClassRoomContract.View>(), ClassRoomContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 10

    override fun loadData(showLoading: Boolean) {
        // 非加载更多时从第一页开始
        if (view == null || view!!.getLoadType() != 3) {
            pageIndex = 1
        }
//                        "pageIndex" -> "集合页码"（必填）
//                        "pageSize" -> "每页最大条数"（必填）

        val map = requestParams
        map.put("pageSize", pageSize.toString())
        map.put("pageIndex", pageIndex.toString())
        // The request parameters pass through the view's processParams before they are sent.
        val params: Map<String, String>? = view?.processParams(map)
        doRequest(apiRepository.getClassRoomList(params!!), showLoading)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is ClassRoomInfoResponse) {
            val data = response.data ?: return
            // A code other than "0000" is shown to the user as a message, and no list update
            // happens.
            if (data.code == "0000") {
                // A missing totalPage counts as 1, so a single page is treated as the last.
                val totalPage = response.data?.totalPage ?: 1
                // For example, with totalPage 3 and pageIndex 1 the page is shown as not last and
                // pageIndex becomes 2. At pageIndex 3 the equal branch marks it last.
                if (totalPage > pageIndex) {
                    pageIndex++
                    view?.showData(data, false)
                } else if (totalPage == pageIndex) {
                    view?.showData(data, true)
                } else if (totalPage == 1) {
                    // 查询不到数据
                    view?.showEmptyState()
                } else {
                    // Reached when totalPage is below pageIndex, for example totalPage 0 on page
                    // 1, which is treated as no data.
                    view?.showEmptyState()
                }
            } else {
                view?.showMessage(data.msg)
            }
        }
    }
}
