/*
 * Fetches one product's detail and adds that product to the cart, then hands each reply back to
 * the attached view. Both requests take the product code from the view and run their parameters
 * through the view's processParams before doRequest. onSuccess tells the two replies apart by
 * their response type.
 */
package com.elrazo.bonanza.view.home.activity.header.spxq

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.OperCartOrderResponse
import com.elrazo.bonanza.model.data.home.SpxqResponse

class SpxqPresenter : BasePresenter<SpxqContract.View>(), SpxqContract.Presenter {

    override fun loadProduct() {
        val params = requestParams
        params["productCode"] = view?.getProductCode()
        // The !! throws when no view is attached, so this must be called only while the view is
        // alive.
        val call = apiRepository.getProductDetail(view?.processParams(params)!!)
        doRequest(call)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is SpxqResponse -> {
                response.data?.let {
                    // Only code "0000" counts as success. Any other code passes its msg to the
                    // view, and a reply with null data is ignored.
                    if (it.code == "0000") {
                        view?.onProductLoaded(it)
                    } else {
                        view?.showError(it.msg)
                    }
                }
            }
            is OperCartOrderResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.onAddToCartSuccess(it)
                    } else {
                        view?.showMessage11(it.msg)
                    }
                }
            }
        }
    }
    override fun addToCart(actualCnt: String) {
        val params = requestParams
        params["operType"] = "0"
        params["cartOrderCode"] = view?.getSource()
        params["productCode"] = view?.getProductCode()
        params["actualCnt"] = actualCnt
        val call = apiRepository.operCartOrder(view?.processParams(params)!!)
        doRequest(call)
    }

}
