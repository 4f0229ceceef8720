/*
 * Three request methods send the view-processed requestParams through doRequest, and onSuccess
 * routes each reply by its response type. A reply counts as a success only when its code is
 * "0000", in which case its data goes to the matching view method; otherwise its msg is passed to
 * a per-type message method.
 */
package com.elrazo.bonanza.view.home.activity.header.yqhb

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.DevelopCodeUrlResponse
import com.elrazo.bonanza.model.data.home.ShareMouldResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse

class YqhbPresenter  : BasePresenter<YqhbContract.View>(), YqhbContract.Presenter{

    override fun requestOfficeInfo() {
        // The !! makes an attached view a precondition: with no view, this throws before any
        // request is made. The same holds for the other two request methods.
        doRequest(apiRepository.getOfficeInfo(view?.processParams(requestParams)!!))

    }

    override fun requestDevelopCodeUrl() {
        doRequest(apiRepository.getDevelopCodeUrl(view?.processParams(requestParams)!!))
    }

    fun requestShareMould(){
        doRequest(apiRepository.getShareMould(view?.processParams(requestParams)!!))
    }

    /**
     * A response whose data is null is dropped silently, as is any response type not matched
     * below.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        if (response is DevelopCodeUrlResponse){
            response.data?.let {
                if (it.code=="0000"){
                    view?.showDevelopCodeUrl(it)
                }else{
                    view?.showToast2(it.msg)
                }
            }
        }else if (response is OfficeInfoResponse){
            response.data?.let {
                if (it.code=="0000"){
                    view?.showOfficeInfo(it)
                }else{
                    view?.showMessage13(it.msg)
                }
            }
        }else if (response is ShareMouldResponse) {
            response.data.let { data->
                data?.let {
                    if (it.code == "0000")
                        view?.showShareMould(it)
                    else
                        view?.refreshBanner(it.msg)
                }

            }

        }

    }
}
