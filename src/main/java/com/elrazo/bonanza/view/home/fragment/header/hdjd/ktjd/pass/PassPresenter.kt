/*
 * Builds the paged query for activation records from the view's dates, code and request mode,
 * sends it, and maps the reply to a list, an empty page or an error. pageIndex is the page to
 * request next. It resets to 1 unless the view is in load-more mode, and it advances only when the
 * reply reports more pages.
 */
package com.elrazo.bonanza.view.home.fragment.header.hdjd.ktjd.pass

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDevicelResponse

class PassPresenter : BasePresenter<PassContract.View>(), PassContract.Presenter {

    private var pageIndex = 1

    private var pageSize = 10

    override fun loadData(refresh: Boolean) {

        if (view?.getRequestMode() != 3) {
            pageIndex = 1
        }
        val dateRange = validateDateRange()

        if (dateRange) {
            view?.showEmpty()
            return
        }

        val map = requestParams

        // The view strips hyphens from each date, so the single hyphen here separates begin from
        // end.
        map["beDate"] = "${view?.getBeginDate()}-${view?.getEndDate()}"
        map["activeCode"] = view?.getActiveCode()
        map["isActiveStatus"] = "0"
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()

        doRequest(apiRepository.ao(
            view?.processParams(map)!!
        ), refresh)
    }

    /**
     * ## 成功回调，规则：
     * #### 1. totalPage > pageIndex   加载成功 展示结果，但是 显示为正常模式，待刷新
     * #### 2. totalPage == pageIndex  加载成功 展示结果，并显示 加载到最后一页
     * #### 3. totalPage == 1  显示 无数据界面
     * ### 4.totalPage == 0  加载成功 但是无数据 需要显示 无数据界面 因为是第一页
     */
    override fun onSuccess(response: BaseResponse<*>) {

        if (response is ActiveDevicelResponse) {

            val info = response.data

            if (info != null) {
                if (info.code == "0000") {

                    val totalPage = response.data?.totalPage ?: 1

                    when {
                        // Example with totalPage 3: page 1 moves pageIndex to 2, page 2 moves it
                        // to 3, and page 3 then meets the equal branch and marks the last page.
                        totalPage > pageIndex -> {
                            pageIndex++
                            view?.showResult(info, false)
                        }

                        totalPage == pageIndex -> {
                            view?.showResult(info, true)
                        }

                        totalPage == 1 -> {
                            view?.showEmpty()
                        }

                        else -> view?.showEmpty()
                    }
                } else {
                    // A null data or a response of another type is ignored with no view call.
                    view?.showError(info.msg)
                }
            }
        }

    }

    /**
     * 判断起始日期是否大于结束日期
     * 大于时提示并返回 true，否则返回 false
     */
    private fun validateDateRange(): Boolean {
        if (view != null) {

            val start = view!!.getBeginDate()

            val end = view!!.getEndDate()

            // Both dates must parse as integers; a null or non-numeric value throws before any
            // request is sent.
            if (start!!.toInt() > end!!.toInt()) {
                view?.showMessage("起始日期不能大于结束日期")
                return true
            }
        }
        return false
    }

}
