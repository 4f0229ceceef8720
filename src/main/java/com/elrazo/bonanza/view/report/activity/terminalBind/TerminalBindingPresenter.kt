/*
 * Checks the terminal binding form field by field and sends the screen's requests, then hands each
 * reply back to the view. Every check reads the view's getters in a fixed order and stops at the
 * first empty or bad field, showing one message. Requests are built by filling requestParams and
 * passing it through view.processParams before doRequest. Replies arrive in onSuccess, which picks
 * the view callback by response type and by whether the code is "0000".
 */
package com.elrazo.bonanza.view.report.activity.terminalBind

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.report.BrandChannelProductTypeResponse
import com.elrazo.bonanza.model.data.report.MerFeeCfgResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.model.data.report.TerminalBindResponse
import com.elrazo.bonanza.utils.PhoneUtils

/**
 * Keeps no state of its own; every check reads the current form values from the view again, so
 * results follow whatever the user has entered by then.
 */
class TerminalBindingPresenter: BasePresenter<TerminalBindingContract.View>(), TerminalBindingContract.Presenter {

    /**
     * Pre-check for the next-step button. It stops short of validateForm: rate code and the bound
     * flag are not required here, so openProductFee can open while they are still empty.
     */
    override fun validateBindInput() {
        // A when runs only the first matching branch, so the order below decides which single
        // message the user sees.
        when {
            view?.getMerType().isNullOrBlank() -> {
                view?.showMessage(message = "请先选择商户类型！")
                return
            }
            view?.getProductType().isNullOrBlank() -> {
                view?.showMessage(message = "请先选择终端类型！")
                return
            }
            view?.getTermSerialNos().isNullOrBlank() -> {
                view?.showMessage(message = "请先输入商品序列号！")
                return
            }
            view?.getMerName().isNullOrBlank() -> {
                view?.showMessage(message = "请先输入商户名称!")
                return
            }
            view?.getMercNo().isNullOrBlank() -> {
                view?.showMessage(message = "请先输入商户编号！")
                return
            }
            view?.getMobile().isNullOrBlank() -> {
                view?.showMessage(message = "请输入商户手机号！")
                return
            }
            // Only reached once the mobile is non-blank. Example: "1380013800" has 10 characters,
            // so it gets the length message before any format check.
            view?.getMobile()?.length != 11 -> {
                view?.showMessage(message = "请输入正确的手机号！")
                return
            }
            // The format check runs only on an 11-character value, so PhoneUtils never sees a
            // blank or wrong-length number from here.
            !PhoneUtils.checkPhone(view?.getMobile()) -> {
                view?.showMessage(message = "手机号码格式错误!")
                return
            }
            view?.getProfitType().isNullOrBlank() -> {
                view?.showMessage(message = "请先选择分润类型！")
                return
            }
            view?.getSettleType().isNullOrBlank() -> {
                view?.showMessage(message = "请先选择结算方式")
                return
            }
            else -> view?.openProductFee()
        }
    }

    /**
     * Requires the same fields as validateBindInput except the settle type. The type value from
     * the view decides whether a rate code is also needed.
     */
    override fun queryMerFeeCfg() {
        when {
            view?.getMerType().isNullOrBlank() -> {
                view?.showMessage(message = "请先选择商户类型！")
                return
            }
            view?.getProductType().isNullOrBlank() -> {
                view?.showMessage(message = "请先选择终端类型！")
                return
            }
            view?.getTermSerialNos().isNullOrBlank() -> {
                view?.showMessage(message = "请先输入商品序列号！")
                return
            }
            view?.getMerName().isNullOrBlank() -> {
                view?.showMessage(message = "请先输入商户名称!")
                return
            }
            view?.getMercNo().isNullOrBlank() -> {
                view?.showMessage(message = "请先输入商户编号")
                return
            }
            view?.getMobile().isNullOrBlank() -> {
                view?.showMessage(message = "请先输入商户手机号")
                return
            }
            view?.getMobile()?.length != 11 -> {
                view?.showMessage(message = "请输入正确的商户手机号")
                return
            }
            !PhoneUtils.checkPhone(view?.getMobile()) -> {
                view?.showMessage(message = "手机号码格式错误")
                return
            }
            view?.getProfitType().isNullOrBlank() -> {
                view?.showMessage(message = "请先选择分润类型！")
                return
            }
            // Reached only after every earlier check passes. When the type is "Y_N_HK" and a rate
            // code is present, the branch falls through, so the request still goes out.
            view?.getType() == "Y_N_HK" -> { // 该类型下必须选择结算费率
                if (view?.getRateCode().isNullOrBlank()){
                    view?.showMessage(message = "请先选择结算费率！")
                    return
                }
            }
        }
        // The only field sent besides whatever requestParams already holds is the view's type,
        // which may be null.
        val map = requestParams
        map["type"] = view?.getType()
        // The !! throws if the view is null or processParams returns null.
        doRequest(apiRepository.getMerFeeCfg(view?.processParams(map)!!))
    }

    /**
     * Stops after the mobile checks, so profit type, settle type and rate code may still be empty
     * when the product query is sent.
     */
    override fun queryBrandChannelProduct(mParamsProductType: String) {
        when {
            view?.getMerType().isNullOrBlank() -> {
                view?.showMessage(message = "请先选择商户类型！")
                return
            }
            view?.getProductType().isNullOrBlank() -> {
                view?.showMessage(message = "请先选择终端类型")
                return
            }
            view?.getTermSerialNos().isNullOrBlank() -> {
                view?.showMessage(message = "请先输入商品序列号")
                return
            }
            view?.getMerName().isNullOrBlank() -> {
                view?.showMessage(message = "请先输入商户名称!")
                return
            }
            view?.getMercNo().isNullOrBlank() -> {
                view?.showMessage(message = "请先输入商户编号")
                return
            }
            view?.getMobile().isNullOrBlank() -> {
                view?.showMessage(message = "请先输入商户手机号")
                return
            }
            view?.getMobile()?.length != 11 -> {
                view?.showMessage(message = "请输入正确的商户手机号")
                return
            }
            !PhoneUtils.checkPhone(view?.getMobile()) -> {
                view?.showMessage(message = "手机号码格式错误")
                return
            }
        }
        val map = requestParams
        // Uses the argument, not view.getProductType(), so the caller chooses which product type
        // to query.
        map["productType"] = mParamsProductType
        doRequest(apiRepository.getBrandChannelProductType(view?.processParams(map)!!))
    }

    /**
     * No checks at all: the dictionary query can be sent before anything is filled in, with
     * busType fixed to "1".
     */
    override fun querySearchDic() {
        val map = requestParams
        map["busType"] = "1"
        doRequest(apiRepository.searchDic(view?.processParams(map)!!))
    }

    /**
     * validateForm returns true on a failed check, so a true result means stop here. Its checks
     * cover every field read below except the view's type.
     */
    override fun bindTerminal() {
        if (validateForm()) return
        // All ten form values go into the map as the view returns them, with no trimming or
        // conversion.
        val map = requestParams
        map["productType"] = view?.getProductType()
        map["termSerialNos"] = view?.getTermSerialNos()
        map["mercNo"] = view?.getMercNo()
        map["mobile"] = view?.getMobile()
        map["profitType"] = view?.getProfitType()
        map["rateCode"] = view?.getRateCode()
        map["settleType"] = view?.getSettleType()
        map["isBound"] = view?.getIsBound()
        map["merName"] = view?.getMerName()
        map["merType"] = view?.getMerType()

        // The !! throws if the view is null or processParams returns null.
        doRequest(apiRepository.terminalBind(view?.processParams(map)!!))
    }

    /**
     * Replies whose data is null reach no callback at all. Response types not listed here are
     * ignored too.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        // Example: data with code "0000" goes to the matching show...Info; any other code,
        // including null, goes to show...Error with data.msg.
        when(response){
            is TerminalBindResponse -> response.data?.let { if (response.data?.code == "0000") view?.showTerminalBindInfo(response.data!!) else view?.showTerminalBindError(it.msg) }
            is BrandChannelProductTypeResponse -> response.data?.let { if (response.data?.code == "0000") view?.showBrandChannelProductInfo(response.data!!) else view?.showBrandChannelError(it.msg) }
            is MerFeeCfgResponse -> response.data?.let { if (response.data?.code == "0000") view?.showMerFeeCfgInfo(response.data!!) else view?.showMerFeeError(it.msg) }
            is SearchDicResponse -> response.data?.let { if (response.data?.code == "0000") view?.showSearchDicInfo(response.data!!) else view?.showSearchDicError(it.msg) }
        }
    }

    /**
     * Returns true after showing the first failing field's message, and false when every field
     * passes. The order matches validateBindInput, followed by the two extra fields it omits.
     */
    private fun validateForm(): Boolean {
        // With no view attached it returns false without showing anything.
        if (view == null) return false
        when {
            view?.getMerType().isNullOrBlank() -> {
                view?.showMessage(message = "请先选择商户类型！")
                return true
            }
            view?.getProductType().isNullOrBlank() -> {
                view?.showMessage(message = "请先选择终端类型！")
                return true
            }
            view?.getTermSerialNos().isNullOrBlank() -> {
                view?.showMessage(message = "请先输入商品序列号！")
                return true
            }
            view?.getMerName().isNullOrBlank() -> {
                view?.showMessage(message = "请先输入商户名称!")
                return true
            }
            view?.getMercNo().isNullOrBlank() -> {
                view?.showMessage(message = "请先输入商户编号！")
                return true
            }
            view?.getMobile().isNullOrBlank() -> {
                view?.showMessage(message = "请输入商户手机号！")
                return true
            }
            view?.getMobile()?.length != 11 -> {
                view?.showMessage(message = "请输入正确的商户手机号！")
                return true
            }
            !PhoneUtils.checkPhone(view?.getMobile()) -> {
                view?.showMessage(message = "手机号码格式错误！")
                return true
            }
            view?.getProfitType().isNullOrBlank() -> {
                view?.showMessage(message = "请先选择分润类型！")
                return true
            }
            view?.getSettleType().isNullOrBlank() -> {
                view?.showMessage(message = "请先选择结算方式！")
                return true
            }
            // Unlike queryMerFeeCfg, the rate code is required here whatever the view's type is.
            view?.getRateCode().isNullOrBlank() -> {
                view?.showMessage(message = "请先选择结算费率！")
                return true
            }
            // The bound flag is checked last, so it is reported only after every other field is
            // filled.
            view?.getIsBound().isNullOrBlank() -> {
                view?.showMessage(message = "请先选择是否已做终端绑定！")
                return true
            }

        }
        // Reaching this line means every when branch was skipped, i.e. no field was null or blank
        // and the mobile passed both checks.
        return false
    }

}
