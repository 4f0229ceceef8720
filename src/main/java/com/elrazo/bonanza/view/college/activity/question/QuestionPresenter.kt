/*
 * Fetches question types one page at a time and tells the view whether more pages remain.
 * pageIndex is the page to request next. It is reset to 1 unless the view reports load-more, and
 * it is advanced only after a page arrives that still has pages after it.
 */
package com.elrazo.bonanza.view.college.activity.question

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.college.QuestionTypeInfoResponse

class QuestionPresenter : BasePresenter<QuestionContract.View>(), QuestionContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 10

    override fun loadQuestionTypes(showLoading: Boolean) {
        /**1:默认加载，2：刷新，3：加载更多*/
        if (!(view != null && view?.getLoadType() == 3)) {
            pageIndex = 1
        }
        // The !! throws if view is null or if processParams returns null.
        doRequest(
            apiRepository.by(
                view?.processParams(requestParams.apply {
                    this["pageSize"] = pageSize.toString()
                    this["pageIndex"] = pageIndex.toString()
                })!!
            ), showLoading
        )
    }


    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is QuestionTypeInfoResponse -> {
                response.data?.apply {
                    // Only the code "0000" counts as success; any other code sends msg to
                    // showError. If data is null, no callback is made.
                    if (this.code == "0000") {
                        // A missing totalPage is taken as 1.
                        val totalPage = response.data?.totalPage ?: 1
                        when {
                            // Example with totalPage 3: the first load requests page 1 and moves
                            // to 2; load-more requests 2 and moves to 3; the next load-more
                            // requests 3, matches, and reports the end.
                            totalPage > pageIndex -> {
                                // have More Data
                                pageIndex++
                                view?.onQuestionTypesLoaded(this, false)
                            }
                            totalPage == pageIndex -> {
                                // load to end
                                view?.onQuestionTypesLoaded(this, true)
                            }
                            // Both remaining cases, where totalPage is below the requested page,
                            // end in the empty state.
                            totalPage == 1 -> {
                                view?.showEmpty()
                            }
                            else -> {
                                view?.showEmpty()
                            }
                        }
                    } else {
                        view?.showError(this.msg)
                    }
                }
            }
        }
    }

}
