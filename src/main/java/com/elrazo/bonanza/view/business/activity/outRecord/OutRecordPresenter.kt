/*
 * Requests pages of stock orders with actualType 1 and tells the view which page arrived and
 * whether it is the last. pageIndex is the page to fetch next: loadOrders restarts it at 1 unless
 * the view is in load-more state 3, and onSuccess advances it only when more pages remain.
 */
package com.elrazo.bonanza.view.business.activity.outRecord

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.business.StockOrderResponse

class OutRecordPresenter : BasePresenter<OutRecordContract.View>(),OutRecordContract.Presenter {

    private var pageIndex=1
    private var pageSize=10
    /**
     * 加载订单信息
     */
    override fun loadOrders(showDialog: Boolean){
        // 3 为加载更多，其余情况从第一页开始
        if (view?.getLoadState()!= 3){
            pageIndex=1 }

        val params= requestParams
        params.put("actualType","1")
        params.put("pageSize",pageSize.toString())
        params.put("pageIndex",pageIndex.toString())
        // The view's processParams is applied to the parameters before the request, and showDialog
        // is passed through to doRequest.
        doRequest(apiRepository.queryStockOrders(view?.processParams(params)!!),showDialog)
    }

    override fun onSuccess(response:  BaseResponse<*>) {
        when(response){
            is StockOrderResponse->{
                response.data?.let {orderInfo->
                    if (orderInfo.code=="0000"){
                        // A missing totalPage counts as one page. Example: with totalPage 3, pages
                        // 1 and 2 are shown as not last while pageIndex becomes 2 and then 3; on
                        // page 3 the counts match and it is shown as the last page.
                        val totalCount=response.data?.totalPage?: 1
                        if (totalCount>pageIndex){
                            pageIndex++
                            view?.showOrders(orderInfo,false)
                        }else if (totalCount==pageIndex){
                            view?.showOrders(orderInfo,true)
                        }else if(totalCount==1){
                            // When totalPage is below the requested page, for example 0 on the
                            // first page, the view is told the list is empty.
                            view?.showEmpty()
                        } else{
                            view?.showEmpty()
                        }
                    }else{
                        // Any code other than 0000 shows the response's own message.
                        view?.showError(orderInfo.msg)
                    }
                }
            }
        }
    }
}
