/*
 * Drives the withdrawal screen by reading entry values from the attached view and checking them in
 * a fixed order. Requests are built from requestParams after they pass through the view's
 * processParams. Responses return through onSuccess, which branches on the response class and then
 * on a data code of "0000" to call the view's success or error callback. A view must be attached
 * whenever a load or submit method runs, because each one asserts that the processParams result is
 * non-null.
 */
package com.elrazo.bonanza.view.mine.activity.draw

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccountInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccountResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawTypeListResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse
import java.math.BigDecimal

/**
 *@des:提现
 */
class DrawPresenter: BasePresenter<DrawContract.View>(),DrawContract.Presenter{


    override fun validateDraw() {
        view?.apply {
            // Checks run top to bottom, and the first failure shows one message and returns, so
            // only one problem is reported per call.
            if (drawAmount.isNullOrEmpty()){
                showMessage("请输入提现金额")
                return
            }else if(BigDecimal(drawAmount!!).compareTo(BigDecimal("0")) == 0){
                showMessage("当前提现金额为0无法进行提现！")
                return
            } else if(BigDecimal(availableBalance!!).compareTo(BigDecimal("0")) <= 0){
                showMessage("没有可用于提现的金额！")
                return
            }else if((withdrawMethod.isNullOrBlank())){
                showMessage("提现支持方式异常,请稍后尝试！")
                return
            }else if(accountType == "3"&&!isCardBound){
                view?.showBindCardPrompt()
                return
            } else if(accountType == "1" || accountType == "2"){
                // Limits are checked only for types "1" and "2", and the comparison is numeric.
                // For example, drawAmount "50" against minDrawAmount "100" gives -1, so the
                // minimum message is shown. "200" passes that check, but against availableBalance
                // "150" it gives 1 and fails the next one.
                if(BigDecimal(drawAmount!!).compareTo(BigDecimal(minDrawAmount!!)) < 0){
                    showMessage("当前提现金额小于最低提现金额！")
                    return
                } else if(BigDecimal(drawAmount!!).compareTo(BigDecimal(availableBalance!!))>0){
                    showMessage("可提现余额不足！")
                    return
                }else if(BigDecimal(drawAmount!!).compareTo(BigDecimal(singleMaxAmount!!))>0){
                    showMessage("当前提现金额大于单笔最高提现金额!")
                    return
                } else if(BigDecimal(drawAmount!!).compareTo(BigDecimal(dailyLimit!!))>0){
                    showMessage("当前提现金额超出单日封顶金额！")
                    return
                }
                // Both types need a signed agreement, but type "1" calls showAgreementPrompt while
                // type "2" calls showSignAgreement.
                if(accountType == "1"){
                    if(!isAgreementSigned){
                        view?.showAgreementPrompt()
                        return
                    }
                 }else{
                    if (!isAgreementSigned){
                        view?.showSignAgreement()
                        return
                    }
                 }
            }
            view?.proceedToDraw()
        }
    }

    /**
     * Only record loading forwards the refresh flag to doRequest; the other loaders call it
     * without one.
     */
    override fun loadDrawRecords(refresh: Boolean)
            =doRequest(apiRepository.queryDrawRecords(view?.processParams(requestParams)!!),refresh)

    override fun loadAccountInfo()
            =doRequest(apiRepository.queryAccountInfo(view?.processParams(requestParams)!!))

    override fun loadSettlementAccounts()
            =doRequest(apiRepository.querySettlementAccounts(view?.processParams(requestParams)!!))

    /**
     *提现
     */
    override fun submitDraw(drawAmount:String,settAccType:String?){
        // The two withdrawal fields are written into the map returned by requestParams before it
        // passes through processParams.
        val params = requestParams.also {
            it["drawAmount"] = drawAmount
            it["settAccType"] = settAccType
        }
        doRequest(apiRepository.draw(view?.processParams(params)!!))
    }

    override fun loadDrawConfig()=doRequest(apiRepository.queryDrawConfig(view?.processParams(requestParams)!!))

    override fun onSuccess(response: BaseResponse<*>) {
        // Response classes not listed here, and any response whose data is null, produce no view
        // callback.
        when(response){
            is OfficeSprataBindCardResponse ->{
                response.data?.let {data->
                    if (data.code== "0000"){
                        view?.showSprataBindCard(data)
                    }else{
                        view?.showSprataBindError(data)
                    }
                }
            }
            is OfficeDrawResponse->{
                response.data?.let {data->
                    if (data.code== "0000"){
                        view?.showDrawResult(data)
                    }else{
                        view?.showDrawError(data.msg)
                    }
                }
            }
            is OfficeDrawTypeListResponse ->{
                response.data?.let {data->
                    if (data.code == "0000"){
                        view?.showDrawTypeList(data)
                    }else{
                        view?.showDrawTypeListError(data.msg)
                    }
                }
            }
            is OfficeAccountInfoResponse->{
                response.data?.let {data->
                    if (data.code == "0000"){
                        view?.showAccount(data)
                    }else{
                        view?.showAccountInfoError(data.msg)
                    }
                }
            }
            is OfficeAccountResponse->{
                // Both account responses call showAccount, with the overload chosen by the data's
                // type. Errors differ, though: this branch passes the whole data object, while the
                // account-info branch passes only msg.
                response.data?.let {data->
                    if (data.code == "0000"){
                        view?.showAccount(data)
                    }else{
                        view?.showAccountError(data)
                    }
                }
            }
        }
    }

}
