/*
 * Loads the questions for one type a page at a time and sends each page to the view with a flag
 * that says whether it is the last page. pageIndex is reset to 1 for every request except
 * load-more. It moves forward only after a successful page when more pages remain.
 */
package com.elrazo.bonanza.view.college.activity.detail.question

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.college.QuestionInfoResponse

class QuestionDetailPresenter: BasePresenter<QuestionDetailContract.View>(),
    QuestionDetailContract.Presenter {

    /**
     * The next page to request, starting at 1.
     */
    private var pageIndex = 1
    private var pageSize = 10

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is QuestionInfoResponse -> {
                val data = response.data
                if (data != null){
                    // Only a response whose code is exactly "0000" is shown; any other code sends
                    // its msg to the view.
                    if (data.code == "0000"){
                        val totalPage: Int = if (response.data != null) response.data?.totalPage ?: 1 else 1
                        // Example: with totalPage 3 and pageIndex 1, page 1 is shown as not last
                        // and pageIndex becomes 2. Once pageIndex reaches 3, that page is marked
                        // last. If pageIndex is greater than totalPage, or totalPage is 0, the
                        // view gets the empty state.
                        if (totalPage > pageIndex){
                            pageIndex++
                            view?.showQuestions(data, false)
                        }else if (totalPage == pageIndex){
                            view?.showQuestions(data, true)
                        }else if (totalPage == 1){   //就一页
                            view?.showEmpty()
                        }else{
                            view?.showEmpty()
                        }
                    }else {
                        view?.showErrorMessage(data.msg)
                    }
                }
            }
        }
    }

    override fun loadData(isRefresh: Boolean) {
        //非加载更多时从第一页开始
        if (view == null || view?.getLoadType() != 3) pageIndex = 1
        val params = requestParams
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        params["questionTypeUid"] = view?.getQuestionTypeUid()
        // view!! makes this throw if the view has already been detached when the request is built.
        val observable = apiRepository.bz(view!!.processParams(params)!!)
        doRequest(observable, isRefresh)
    }
}
