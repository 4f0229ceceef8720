/*
 * Requests one activity's goods ten per page and turns each reply into a list page, an empty view
 * or an error message. pageIndex holds the next page to request and resets to 1 unless the view
 * reports a load-more.
 */
package com.elrazo.bonanza.view.home.activity.merchandise

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.ActiveShopListResponse

/**
 * 商品列表Presenter
 */
class MerchandisePresenter : BasePresenter<MerchandiseContract.View>(), MerchandiseContract.Presenter {

    private var pageIndex: Int = 1
    private var pageSize: Int = 10

    override fun loadData(refresh: Boolean) {
        if (validateActiveCode()) return
        if (view?.getLoadType() != 3) pageIndex = 1
        val requestParams = this.requestParams
        requestParams.put("activeCode", view?.getActiveCode())
        requestParams.put("pageIndex", "$pageIndex")
        requestParams.put("pageSize", "$pageSize")
        doRequest(apiRepository.activeShopList(view?.processParams(requestParams)!!), refresh)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is ActiveShopListResponse) {
           response.data?.let {
               if (it.code == "0000"){
                   val totalPage = response.data?.totalPage ?: 1
                   // With totalPage 3: page 1 sets pageIndex 2, page 2 sets 3, and page 3 equals
                   // totalPage, so the list ends; a total below pageIndex, such as 0, shows the
                   // empty view.
                   if (totalPage > pageIndex){
                       pageIndex++
                       view?.showActiveShopList(it, false)
                   } else if (totalPage == pageIndex){
                       view?.showActiveShopList(it, true)
                   } else if (totalPage == 1){
                       view?.showEmptyView()
                   } else {
                       view?.showEmptyView()
                   }
               } else {
                   view?.showMessage14(it.msg)
               }
           }
        }
    }

    /**
     * Returns true, meaning stop, when the code is null or blank; with no view attached it returns
     * false.
     */
    private fun validateActiveCode(): Boolean {
        view?.apply {
            if (getActiveCode().isNullOrBlank()){
                showMessage("请稍后重试")
                return true
            }
        }
        return false
    }

 }
