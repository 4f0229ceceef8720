/*
 * Builds the paged order-list request from values read off the view, with queryType fixed at "2"
 * and no startType, and turns each successful response into a list page, an empty state or an
 * error. pageIndex is the only field that changes between calls: loadData sets it to 1 unless the
 * view reports load type 3, and onSuccess advances it after each page that is not the last.
 */
package com.elrazo.bonanza.view.common.fragment.rise.team

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.common.PageBusOrderListResponse

class TeamPresenter : BasePresenter<TeamContract.View>(), TeamContract.Presenter {
    //页数
    private var pageIndex = 1
    private var pageSize = 10


    override fun loadData(isRefresh: Boolean) {
        //不是加载更多时从第一页开始
        if (view?.getLoadType() != 3) {
            pageIndex = 1
        }
        val params = requestParams.apply {
            put("busCode", view?.getBusCode())
            put("queryType", "2")

            //页面的时间类型转换为接口的时间类型
            val timeType = when (view?.getTimeType()) {
                "0" -> "0"
                "1" -> "2"
                "2" -> "1"
                "3" -> "4"
                "4" -> "3"
                else -> "0"
            }
            put("timeType", timeType)
            put("pageSize", pageSize.toString())
            put("pageIndex", pageIndex.toString())
        }

        doRequest(apiRepository
            .bu(view?.processParams(params)!!), isRefresh)

    }

    override fun onSuccess(bean: BaseResponse<*>) {
        when (bean) {
            is PageBusOrderListResponse -> {
                bean.data?.let {
                    if (it.code == "0000") {

                        val totalPage = bean.data?.totalPage ?: 1

                        when {
                            // With totalPage 2: page 1 moves pageIndex to 2, then page 2 matches
                            // and is flagged as last.
                            totalPage > pageIndex -> {
                                pageIndex++
                                view?.showOrderList(it, false)
                            }

                            totalPage == pageIndex -> {
                                view?.showOrderList(it, true)
                            }

                            totalPage == 1 -> {
                                view?.showEmpty()
                            }
                            else -> {
                                view?.showEmpty()
                            }
                        }
                    } else
                        view?.showError(it.msg)
                }
            }
        }
    }
}
