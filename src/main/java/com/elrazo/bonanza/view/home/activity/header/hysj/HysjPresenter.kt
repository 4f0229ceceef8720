/*
 * Sends the office-info and member-info requests, and in onSuccess passes each response's data to
 * the view according to its type.
 */
package com.elrazo.bonanza.view.home.activity.header.hysj

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse

class HysjPresenter :BasePresenter<HysjContract.View>(),HysjContract.Presenter{
    /**
     * Both requests send the shared requestParams after the view's processParams step.
     */
    override fun loadMemberInfo() {
        doRequest(apiRepository.h(view?.processParams(requestParams)!!))
    }

    override fun loadOfficeInfo() {
        doRequest(apiRepository.ab(view?.processParams(requestParams)!!))
    }

    /**
     * A null data field is ignored. Code "0000" means success; any other code sends the message to
     * showError for member info or to showCodeError for office info. Other response types do
     * nothing.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is MemberInfoResponse -> {
                response.data?.let {
                    if(it.code == "0000"){
                        view?.showMemberInfo(it)
                    }else{
                        view?.showError(it.msg)
                    }
                }

            }
            is OfficeInfoResponse->{
                response.data?.let {
                    if(it.code == "0000"){
                        view?.showOfficeInfo(it)
                    }else{
                        view?.showCodeError(it.msg)
                    }
                }
            }else -> {}
        }
    }
}
