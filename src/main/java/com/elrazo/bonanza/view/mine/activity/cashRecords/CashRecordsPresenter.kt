/*
 * Fetches withdrawal details, expenditure records and account info, and resubmits withdrawals, all
 * through apiRepository, then routes each response type to the matching view callback. Paging
 * keeps pageIndex as the page to request next. List loads reset it to 1 unless the view reports
 * load mode 3, and onSuccess advances it only while more pages remain. Responses are told apart by
 * their class, and a null data field produces no callback at all.
 */
package com.elrazo.bonanza.view.mine.activity.cashRecords

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.ExpenditureRecordResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccountInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawDetailResponse
import com.elrazo.bonanza.model.data.mine.ReOfficeDrawResponse

class CashRecordsPresenter : BasePresenter<CashRecordsContract.View>(), CashRecordsContract.Presenter {

    /**
     * Next page to request; starts at 1 and is advanced in onSuccess.
     */
    private var pageIndex: Int = 1

    /**
     * Rows per page, sent with every list request.
     */
    private var pageSize = 10

    override fun loadDrawDetails(showLoading: Boolean) {
        // start over from the first page unless loading more (mode 3)
        if (view?.getLoadMode() != 3) {
            pageIndex = 1
        }
        val params = requestParams
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        // The processed params are force-unwrapped, so this call needs an attached view.
        doRequest(apiRepository.officeDrawDetail(view?.processParams(params)!!), showLoading)
    }


    /**
     * Same paging rules as loadDrawDetails, against the expenditure endpoint.
     */
    override fun loadExpenditureRecords(showLoading: Boolean) {
        if (view?.getLoadMode() != 3) {
            pageIndex = 1
        }
        val params = requestParams
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        doRequest(apiRepository.expenditureRecord(view?.processParams(params)!!), showLoading)
    }


    /**
     * Adds only the order key to the common request params; the reply is handled in onSuccess.
     */
    override fun requestReCash(order: String?) {
        val params = requestParams
        params["order"] = order
        doRequest(apiRepository.reOfficeDraw(view?.processParams(params)!!))
    }

    override fun loadAccountInfo(order: String?) {
        val params = requestParams
        params["order"] = order
        doRequest(apiRepository.officeAccountInfo(view?.processParams(params)!!))
    }

    /**
     * Dispatches on response class; each branch checks the data's code against "0000" before
     * taking the success path.
     */
    override fun onSuccess(response: BaseResponse<*>) {

        if (response is OfficeDrawDetailResponse) {
            val info = response.data
            info?.let {
                when {
                    it.code == "0000" -> {
                        // A missing totalPage counts as 1.
                        val total = response.data?.totalPage ?: 1
                        // Example: pageIndex 1 with total 3 moves pageIndex to 2 and reports more
                        // pages; pageIndex 3 with total 3 reports the last page with no change;
                        // total 0 with pageIndex 1 falls through to showEmpty.
                        when {
                            total > pageIndex -> {
                                pageIndex++
                                view?.showDrawDetails(it, false)
                            }
                            total == pageIndex -> {
                                view?.showDrawDetails(it, true)
                            }
                            // Reached only when pageIndex is already past the single page; it and
                            // the else branch both show the empty state.
                            total == 1 -> {
                                view?.showEmpty()
                            }
                            else -> {
                                view?.showEmpty()
                            }
                        }
                    }
                    else -> view?.showRefreshError(it.msg)
                }
            }
        } else if (response is OfficeAccountInfoResponse) {
            // On success the view closes the screen; any other code passes the whole info to
            // showAccountError.
            val info = response.data
            info?.let {
                when {
                    it.code == "0000" -> {
                        view?.showAccountSuccess(it)
                    }
                    else -> view?.showAccountError(it)
                }
            }
        } else if (response is ReOfficeDrawResponse) {
            // The error path passes only the message text.
            val info = response.data
            info?.let {
                when {
                    it.code == "0000" -> {
                        view?.showReDrawSuccess(it)
                    }
                    else -> view?.showReDrawError(it.msg)
                }
            }

        } else if (response is ExpenditureRecordResponse) {
            val info = response.data
            info?.let {
                when {
                    it.code == "0000" -> {
                        // Same paging as the draw-detail branch, but a non-success code goes to
                        // showError, which leaves the refresh header as it is.
                        val total = response.data?.totalPage ?: 1
                        when {
                            total > pageIndex -> {
                                pageIndex++
                                view?.showExpenditureRecords(it, false)
                            }
                            total == pageIndex -> {
                                view?.showExpenditureRecords(it, true)
                            }
                            total == 1 -> {
                                view?.showEmpty()
                            }
                            else -> {
                                view?.showEmpty()
                            }
                        }
                    }
                    else -> view?.showError(it.msg)
                }
            }
        }
    }
}
