/*
 * Requests a list one page at a time, 10 items per page. pageIndex persists between calls and is
 * reset to 1 unless the view reports load-more code 3. It advances only after a response shows
 * that further pages exist. Responses that are not lists go to an overridable hook.
 */
package com.elrazo.bonanza.base

import com.elrazo.bonanza.model.data.base.BaseListResponse
import com.elrazo.bonanza.model.data.base.BaseResponse
import io.reactivex.Observable

abstract class BaseRecyclerPresent<A, B : BaseListResponse<A>, T : BaseRecyclerContract.View<A>> : BasePresenter<T>(), BaseRecyclerContract.Presenter<T> {

    private var pageIndex: Int = 1

    private var pageSize = 10


    abstract fun createObservable(map : MutableMap<String, String?>): Observable<B>

    override fun loadData() {
        // A null view also yields a value other than 3, so the page resets to 1.
        if (view?.getLoadStateValue() != 3) pageIndex = 1
        val param = requestParams
        param["pageIndex"] = pageIndex.toString()
        param["pageSize"] = pageSize.toString()
        doRequest(createObservable(param))
    }

    //对返回的列表数据进行处理
    override fun onSuccess(response: BaseResponse<*>) {
        super.onSuccess(response)
        if (response is BaseListResponse<*>) {
            val totalPage = response.data?.totalPage ?: 0
            // With totalPage 3: page 1 shows rows, moves to 2 and keeps load-more on; page 3 shows
            // rows as the end. totalPage 0 or any value below the index shows the empty state.
            when {
                totalPage > pageIndex -> {
                    pageIndex++
                    view?.showList(response.data?.resultList as? MutableList<A>, false)
                }
                totalPage == pageIndex -> {
                    view?.showList(response.data?.resultList as? MutableList<A>, true)
                }
                totalPage < pageIndex -> {
                    if (totalPage == 0) view?.showEmpty()
                    else  view?.showEmpty()
                }
            }
        } else {
            handleNonListResponse(response)
        }
    }

    /**
     * Does nothing by default.
     */
    open fun handleNonListResponse(response: BaseResponse<*>){}

}
