/*
 * Builds the order-list, payment-status and delete requests for OrderContract.View, and sends each
 * typed response back to the matching view callback. pageIndex is shared by the list and
 * payment-status requests. It resets to 1 unless the view reports mode 3, and every successful
 * list page that is not the last moves it forward. That way the next load-more asks for the
 * following page.
 */
package com.elrazo.bonanza.view.home.fragment.header.spcg.order

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeResponse
import com.elrazo.bonanza.model.data.home.OrderWaitResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse

class OrderPresenter : BasePresenter<OrderContract.View>(), OrderContract.Presenter {

    private var pageSize: Int = 10
    /**
     * After each successful page this holds the number of the next page to request.
     */
    private var pageIndex: Int = 1


    /**
     * Despite its name, this queries the payment status of the view's current orderCode, with
     * orderType 1 and the shared paging values.
     */
    override fun toggleLoading(isLoading: Boolean) {
        if (view?.getOrderMode() != 3) {
            pageIndex = 1
        }
        val requestParams = requestParams.apply {
            put("orderCode", view?.getInputCode())
            put("orderType", "1")
            put("pageSize", pageSize.toString())
            put("pageIndex", pageIndex.toString())
        }
        // If the view is detached, processParams yields null and a NullPointerException is thrown
        // before any request is made.
        doRequest(apiRepository.queryPayOrder(view?.processParams(requestParams)
                ?: throw NullPointerException()), isLoading)

    }

    /**
     * No request is made; the view opens the teller console itself.
     */
    override fun submitPayment(orderCode: String?, amount: String) {
        view?.showPayResult(orderCode, amount)
    }

    /**
     * Deletes the order whose code the view currently holds; the reply arrives as a
     * VerifyCodeResponse.
     */
    override fun loadOrders() {
        val requestParams = requestParams.apply {
            put("orderCode", view?.getInputCode())
        }
        doRequest(apiRepository.deleteOrder(view?.processParams(requestParams)
                ?: throw NullPointerException()))
    }

    override fun refreshOrders(isLoading: Boolean) {
        if (view?.getOrderMode() != 3) {
            pageIndex = 1
        }
        val requestParams = requestParams.apply {
            put("pageSize", pageSize.toString())
            put("pageIndex", pageIndex.toString())
            put("payStatus", "0")
        }

        doRequest(apiRepository.queryWaitOrders(view?.processParams(requestParams)
                ?: throw NullPointerException()), isLoading)

    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is OrderWaitResponse -> {
                response.data?.apply {
                    if (code == "0000") {
                        // Example with totalPage 3: the first load asks for page 1, 3 > 1, so
                        // pageIndex becomes 2 and more is possible. Load-more asks for 2 and
                        // pageIndex becomes 3. Asking for 3 hits the equal branch and marks the
                        // last page.
                        val totalPage = response.data?.totalPage ?: 1
                        when {
                            totalPage > pageIndex -> {
                                pageIndex += 1
                                view?.showOrderWait(this, false)
                            }

                            totalPage == pageIndex -> view?.showOrderWait(this, true)

                            // Reached only when totalPage is below pageIndex, including 0; this
                            // branch and else both show the empty state.
                            totalPage == 1 -> view?.showEmpty()
                            else -> view?.showEmpty()
                        }
                    } else {
                        // Qualified because inside apply the receiver is the response data, whose
                        // msg is the one passed.
                        this@OrderPresenter.view?.showError(msg)
                    }
                }
            }
            is VerifyCodeResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showVerifyCode(it)
                    } else {
                        view?.showTips(it.msg)
                    }
                }
            }
            is AliPayResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showAliPay(it)
                    } else {
                        view?.showPayFailure(it.msg)
                    }
                }
            }
            is QueryPayOrderResponse -> {
                response.data?.let {
                    // Success needs both the request code and payResult to be "0000"; anything
                    // else reaches the view as a notice.
                    if (it.code == "0000" && it.payResult == "0000") {
                        view?.showQueryPayOrder(it)
                    } else {
                        view?.showNotice(it.msg)
                    }
                }
            }
        }
    }

}
