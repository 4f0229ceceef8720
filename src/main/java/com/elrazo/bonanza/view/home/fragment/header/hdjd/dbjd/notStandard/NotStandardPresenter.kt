/*
 * Loads one page of activated devices for the view's date range and active code, and decides after
 * each response whether more pages remain. loadData builds the request from the view's getters and
 * the current page. onSuccess handles ActiveDevicelResponse results and either renders them or
 * shows the empty or error state.
 */
package com.elrazo.bonanza.view.home.fragment.header.hdjd.dbjd.notStandard

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDevicelResponse

class NotStandardPresenter : BasePresenter<NotStandardContract.View>(), NotStandardContract.Presenter {
    /**
     * Page to request next; it advances only after a successful response that reports more pages.
     */
    private var pageIndex = 1                 //当前页
    private var pageSize = 10                 //每页条数

    override fun loadData(needRefresh:Boolean) {
        // Any mode except load-more starts again from page 1.
        if (view?.getLoadMode() != 3) {
            pageIndex = 1
        }
        if(isDateRangeInvalid() ){
            view?.showEmpty()
            return
        }
        val requestParams = requestParams
        // The two dash-stripped dates are joined with one dash between them.
        requestParams["beDate"] = "${view?.getStartTime()}-${view?.getEndTime()}"
        requestParams["activeCode"] = view?.getActiveCode()
        requestParams["isActiveStatus"] = "1"
        requestParams["pageIndex"] = pageIndex.toString()
        requestParams["pageSize"] = pageSize.toString()
        doRequest(apiRepository.ao(view?.processParams(requestParams)!!), needRefresh)
    }

    override fun onSuccess(t: BaseResponse<*>) {
        when (t) {
            is ActiveDevicelResponse -> {
                t.data?.let { bizData ->
                    if (bizData.code == "0000") {
                        //判断是否是最后一页
                        val totalPage = t?.data?.totalPage ?: 1
                        // With totalPage 3, pages 1 and 2 increment pageIndex and keep load-more
                        // on. Page 3 matches totalPage and marks the end. Any totalPage below
                        // pageIndex, such as 0, shows the empty state.
                        if (totalPage > pageIndex) {
                            pageIndex++
                            view?.renderData(bizData, false)
                        } else if (totalPage == pageIndex) {
                            view?.renderData(bizData, true)
                        } else if (totalPage == 1) {
                            view?.showEmpty()
                        }else{
                            view?.showEmpty()
                        }
                    } else {
                        // Any code other than "0000" shows the server message instead.
                        view?.showErrorMessage(bizData.msg)
                    }
                }
            }

            else -> {

            }
        }
    }

    private fun isDateRangeInvalid(): Boolean {
          view?.apply {
              // Both dates are compared as integers. A null or non-numeric value throws here.
              val startDate=getStartTime()!!.toInt()
              val endDate=getEndTime()!!.toInt()
              if(startDate> endDate){
                  showMessage("起始日期不能大于结束日期")
                  return true
              }
          }
        return false
    }
  }
