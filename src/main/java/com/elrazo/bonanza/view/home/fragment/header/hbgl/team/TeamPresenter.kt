/*
 * Builds the paged team detail request and turns each response into a view call. pageIndex holds
 * the next page to request. It resets to 1 unless the view is in load-more mode 3, and it advances
 * after a successful page when more pages remain.
 */
package com.elrazo.bonanza.view.home.fragment.header.hbgl.team

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.DevelopOfficeDetailResponse

class TeamPresenter:  BasePresenter<TeamContract.View>() , TeamContract.Presenter{

    private var pageIndex = 1

    private var pageSize = 10

    override fun loadData(showLoading: Boolean) {
        // A missing view also resets the request to page 1.
        if (view == null || view!!.getLoadMode() != 3){
            pageIndex = 1
        }
        val params = requestParams
        // Translates the view's time type before sending it: "1" and "2" swap, "3" and "4" swap,
        // and "0", null or any other value sends "0".
        params["timeType"] = when(view?.getTimeType()){
            "0" -> "0"
            "1" -> "2"
            "2" -> "1"
            "3" -> "4"
            "4" -> "3"
            else -> "0"
        }
        params["developType"] = "2"
        params["pageIndex"] = "$pageIndex"
        params["pageSize"] = "$pageSize"
        // The processParams result is force-unwrapped, so calling this with no view attached
        // throws.
        doRequest(apiRepository.getDevelopOfficeDetail(view?.processParams(params)!!),showLoading)
    }

    /**
     * Responses of other types, and a null data, are ignored. Only code "0000" counts as success;
     * any other code passes msg to showMessage18.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when(response){
            is DevelopOfficeDetailResponse ->{
                response.data?.let {
                    if (it.code == "0000"){
                        var totalPage = 1
                        response.data?.let {
                            totalPage = it.totalPage
                        }
                        when{
                            // Example with totalPage 3: page 1 moves pageIndex to 2 with isLast
                            // false, and page 2 moves it to 3, still false. Page 3 equals
                            // totalPage, so isLast is true and pageIndex stays at 3. A totalPage
                            // below the requested page, such as 0, falls through to showEmpty.
                            totalPage > pageIndex ->{
                                pageIndex += 1
                                view?.showDetail(it,false)
                            }
                            totalPage == pageIndex ->{
                                view?.showDetail(it,true)
                            }
                            totalPage == 1 ->{
                                view?.showEmpty()
                            }
                            else ->{
                                view?.showEmpty()
                            }
                        }
                    }else{
                        view?.showMessage18(it.msg)
                    }
                }
            }
        }
    }
}
