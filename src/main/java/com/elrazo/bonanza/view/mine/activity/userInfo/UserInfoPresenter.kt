/*
 * Sends office and member info requests and handles each reply by its response type. For both
 * types, a code of "0000" inside the data sends the data to the view; any other code sends the
 * data's message, to showToast6 for office info and to showError for member info.
 */
package com.elrazo.bonanza.view.mine.activity.userInfo

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse

/**
 * @ClassName UserInfoPresenter
 * @Descripe 个人信息Presenter
 */
class UserInfoPresenter : BasePresenter<UserInfoContract.View>(), UserInfoContract.Presenter{

    override fun requestMemberInfo() {
        // Needs an attached view; the !! throws when view or the processed params are null.
        doRequest(apiRepository.getMemberInfo(view?.processParams(requestParams)!!))
    }

    override fun requestOfficeInfo() {
        doRequest(apiRepository.getOfficeInfo(view?.processParams(requestParams)!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when(response){
            is OfficeInfoResponse -> {
                // A reply with null data is ignored, and success is read from the code inside the
                // data itself.
                response.data?.let {
                    if (it.code == "0000"){      //请求成功
                        view?.showOfficeInfo(it)
                    }else{
                        view?.showToast6(it.msg)
                    }
                }
            }
            is MemberInfoResponse ->{
                response.data?.let {
                    if (it.code == "0000"){
                        view?.showMemberInfo(it)
                    }else{
                        view?.showError(it.msg)
                    }
                }
            }
        }
    }
}
