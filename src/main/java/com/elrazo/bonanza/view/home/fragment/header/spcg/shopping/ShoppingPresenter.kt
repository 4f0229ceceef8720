/*
 * Builds paged list requests and cart update requests from values the view exposes, and routes the
 * responses back by their type. pageIndex is kept between calls. It resets to 1 unless the view is
 * loading more, and it advances only when a page arrives with more pages left, so the next append
 * asks for the following page.
 */
package com.elrazo.bonanza.view.home.fragment.header.spcg.shopping

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.OperCartOrderResponse
import com.elrazo.bonanza.model.data.home.ShoppingResponse

class ShoppingPresenter : BasePresenter<ShoppingContract.View>(), ShoppingContract.Presenter {

    /**
     * Next page to request; starts at 1 and advances in onSuccess.
     */
    private var pageIndex = 1
    private var pageSize = 10

    /**
     * The second argument goes straight to doRequest. This throws if the view is detached, because
     * the processed params are force-unwrapped.
     */
    override fun updateCart(operType: String, isCanCancel: Boolean) {
        val requestParams = requestParams
        requestParams.put("operType", operType)
        requestParams.put("cartOrderCode",view?.getCartOrderCode())
        requestParams.put("productCode",view?.getProductCode())
        requestParams.put("actualCnt",view?.getActualCnt())
        doRequest(apiRepository.X(view?.processParams(requestParams)!!), isCanCancel)
    }

    override fun loadShoppingList(isCanCel: Boolean) {
        if (view?.getPageType() != 3) {
            pageIndex = 1
        }
        val requestParams = requestParams
        requestParams.put("pageSize", pageSize.toString())
        requestParams.put("pageIndex", pageIndex.toString())
        doRequest(apiRepository.T(view?.processParams(requestParams)!!), isCanCel)
    }

    override fun onSuccess(baseResponse: BaseResponse<*>) {
        when (baseResponse) {
            is ShoppingResponse -> {
                val shoppingInfo = baseResponse.data
                if (shoppingInfo != null) {
                    // Any other code shows the response's msg; a null data object is ignored.
                    if (shoppingInfo.code == "0000") {
                        val totalPage = baseResponse.data?.totalPage ?: 1
                        // For totalPage 3, requests for pages 1, 2 and 3 report isLast as false,
                        // false and true.
                        if (totalPage > pageIndex) {
                            pageIndex += 1
                            view?.showShoppingList(shoppingInfo, false)
                        } else if (totalPage==pageIndex) {
                            view?.showShoppingList(shoppingInfo, true)
                        } else if (totalPage==1){
                            view?.showEmpty()
                        }else{
                            view?.showEmpty()
                        }
                    } else {
                        view?.showLoadError(shoppingInfo.msg)
                    }
                }
            }

            //购物车操作接口
            is OperCartOrderResponse -> {
                val operCartOrderInfo = baseResponse.data
                if (operCartOrderInfo != null) {
                    // A matching code hands the result to the view, which then reloads the list.
                    if (operCartOrderInfo.code == "0000") {
                        view?.onCartOrderSuccess(operCartOrderInfo)
                    } else {
                        view?.showOrderError(operCartOrderInfo.msg)
                    }
                }
            }
        }
    }
}
