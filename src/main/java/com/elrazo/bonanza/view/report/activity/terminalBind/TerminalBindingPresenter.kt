package com.elrazo.bonanza.view.report.activity.terminalBind

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.report.BrandChannelProductTypeResponse
import com.elrazo.bonanza.model.data.report.MerFeeCfgResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.model.data.report.TerminalBindResponse
import com.elrazo.bonanza.utils.PhoneUtils

class TerminalBindingPresenter: BasePresenter<TerminalBindingContract.View>(), TerminalBindingContract.Presenter {

    /**
     * Checks fields in on-screen order and shows one message for the first failure. rateCode and
     * isBound aren't checked here, though bindTerminal requires both. Passing all checks opens the
     * settings dialog rather than sending a request.
     */
    override fun validateBindInput() {
        when {
            view?.merType.isNullOrBlank() -> {
                view?.showMessage(msg = "请先选择商户类型！")
                return
            }
            view?.productType.isNullOrBlank() -> {
                view?.showMessage(msg = "请先选择终端类型！")
                return
            }
            view?.termSerialNos.isNullOrBlank() -> {
                view?.showMessage(msg = "请先输入商品序列号！")
                return
            }
            view?.merName.isNullOrBlank() -> {
                view?.showMessage(msg = "请先输入商户名称!")
                return
            }
            view?.mercNo.isNullOrBlank() -> {
                view?.showMessage(msg = "请先输入商户编号！")
                return
            }
            view?.mobile.isNullOrBlank() -> {
                view?.showMessage(msg = "请输入商户手机号！")
                return
            }
            // Reached only when mobile is non-blank. A 10-digit number stops here before
            // checkPhone runs.
            view?.mobile?.length != 11 -> {
                view?.showMessage(msg = "请输入正确的手机号！")
                return
            }
            !PhoneUtils.checkPhone(view?.mobile) -> {
                view?.showMessage(msg = "手机号码格式错误!")
                return
            }
            view?.profitType.isNullOrBlank() -> {
                view?.showMessage(msg = "请先选择分润类型！")
                return
            }
            view?.settleType.isNullOrBlank() -> {
                view?.showMessage(msg = "请先选择结算方式")
                return
            }
            else -> view?.showSettingsDialog()
        }
    }

    /**
     * Same order as validateBindInput, except settleType isn't required. The when has no else, so
     * passing every check falls through to the request.
     */
    override fun queryMerFeeCfg() {
        when {
            view?.merType.isNullOrBlank() -> {
                view?.showMessage(msg = "请先选择商户类型！")
                return
            }
            view?.productType.isNullOrBlank() -> {
                view?.showMessage(msg = "请先选择终端类型！")
                return
            }
            view?.termSerialNos.isNullOrBlank() -> {
                view?.showMessage(msg = "请先输入商品序列号！")
                return
            }
            view?.merName.isNullOrBlank() -> {
                view?.showMessage(msg = "请先输入商户名称!")
                return
            }
            view?.mercNo.isNullOrBlank() -> {
                view?.showMessage(msg = "请先输入商户编号")
                return
            }
            view?.mobile.isNullOrBlank() -> {
                view?.showMessage(msg = "请先输入商户手机号")
                return
            }
            view?.mobile?.length != 11 -> {
                view?.showMessage(msg = "请输入正确的商户手机号")
                return
            }
            !PhoneUtils.checkPhone(view?.mobile) -> {
                view?.showMessage(msg = "手机号码格式错误")
                return
            }
            view?.profitType.isNullOrBlank() -> {
                view?.showMessage(msg = "请先选择分润类型！")
                return
            }
            // For any other type, rateCode may be empty.
            view?.type == "Y_N_HK" -> { // 该类型下必须选择结算费率
                if (view?.rateCode.isNullOrBlank()){
                    view?.showMessage(msg = "请先选择结算费率！")
                    return
                }
            }
        }
        val map = requestParams
        map["type"] = view?.type
        // processParams is called on the view, so the !! throws if no view is attached.
        doRequest(apiRepository.getMerFeeCfg(view?.processParams(map)!!))
    }

    /**
     * Validation stops at mobile, so profitType and settleType aren't required. The request
     * carries the argument, not view.productType, so it can differ from the type shown on screen.
     */
    override fun queryBrandChannelProduct(mParamsProductType: String) {
        when {
            view?.merType.isNullOrBlank() -> {
                view?.showMessage(msg = "请先选择商户类型！")
                return
            }
            view?.productType.isNullOrBlank() -> {
                view?.showMessage(msg = "请先选择终端类型")
                return
            }
            view?.termSerialNos.isNullOrBlank() -> {
                view?.showMessage(msg = "请先输入商品序列号")
                return
            }
            view?.merName.isNullOrBlank() -> {
                view?.showMessage(msg = "请先输入商户名称!")
                return
            }
            view?.mercNo.isNullOrBlank() -> {
                view?.showMessage(msg = "请先输入商户编号")
                return
            }
            view?.mobile.isNullOrBlank() -> {
                view?.showMessage(msg = "请先输入商户手机号")
                return
            }
            view?.mobile?.length != 11 -> {
                view?.showMessage(msg = "请输入正确的商户手机号")
                return
            }
            !PhoneUtils.checkPhone(view?.mobile) -> {
                view?.showMessage(msg = "手机号码格式错误")
                return
            }
        }
        val map = requestParams
        map["productType"] = mParamsProductType
        doRequest(apiRepository.getBrandChannelProductType(view?.processParams(map)!!))
    }

    override fun querySearchDic() {
        val map = requestParams
        map["busType"] = "1"
        doRequest(apiRepository.searchDic(view?.processParams(map)!!))
    }

    override fun bindTerminal() {
        // validateForm returns true on failure, so true means stop.
        if (validateForm()) return
        val map = requestParams
        map["productType"] = view?.productType
        map["termSerialNos"] = view?.termSerialNos
        map["mercNo"] = view?.mercNo
        map["mobile"] = view?.mobile
        map["profitType"] = view?.profitType
        map["rateCode"] = view?.rateCode
        map["settleType"] = view?.settleType
        map["isBound"] = view?.isBound
        map["merName"] = view?.merName
        map["merType"] = view?.merType

        doRequest(apiRepository.terminalBind(view?.processParams(map)!!))
    }

    /**
     * Only code "0000" counts as success; any other code passes the response's msg to the matching
     * error callback. When data is null, nothing is shown. Response types not listed here are
     * ignored.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when(response){
            is TerminalBindResponse -> response.data?.let { if (response.data?.code == "0000") view?.showTerminalBindInfo(response.data!!) else view?.showTerminalBindError(it.msg) }
            is BrandChannelProductTypeResponse -> response.data?.let { if (response.data?.code == "0000") view?.showBrandChannelProductInfo(response.data!!) else view?.showBrandChannelError(it.msg) }
            is MerFeeCfgResponse -> response.data?.let { if (response.data?.code == "0000") view?.showMerFeeCfgInfo(response.data!!) else view?.showMerFeeError(it.msg) }
            is SearchDicResponse -> response.data?.let { if (response.data?.code == "0000") view?.showSearchDicInfo(response.data!!) else view?.showSearchDicError(it.msg) }
        }
    }

    /**
     * Returns true when a check failed and a message was shown, and false when every field is
     * present. With no view attached it returns false without checking anything. Stricter than
     * validateBindInput: it also requires rateCode and isBound.
     */
    private fun validateForm(): Boolean {
        if (view == null) return false
        when {
            view?.merType.isNullOrBlank() -> {
                view?.showMessage(msg = "请先选择商户类型！")
                return true
            }
            view?.productType.isNullOrBlank() -> {
                view?.showMessage(msg = "请先选择终端类型！")
                return true
            }
            view?.termSerialNos.isNullOrBlank() -> {
                view?.showMessage(msg = "请先输入商品序列号！")
                return true
            }
            view?.merName.isNullOrBlank() -> {
                view?.showMessage(msg = "请先输入商户名称!")
                return true
            }
            view?.mercNo.isNullOrBlank() -> {
                view?.showMessage(msg = "请先输入商户编号！")
                return true
            }
            view?.mobile.isNullOrBlank() -> {
                view?.showMessage(msg = "请输入商户手机号！")
                return true
            }
            view?.mobile?.length != 11 -> {
                view?.showMessage(msg = "请输入正确的商户手机号！")
                return true
            }
            !PhoneUtils.checkPhone(view?.mobile) -> {
                view?.showMessage(msg = "手机号码格式错误！")
                return true
            }
            view?.profitType.isNullOrBlank() -> {
                view?.showMessage(msg = "请先选择分润类型！")
                return true
            }
            view?.settleType.isNullOrBlank() -> {
                view?.showMessage(msg = "请先选择结算方式！")
                return true
            }
            view?.rateCode.isNullOrBlank() -> {
                view?.showMessage(msg = "请先选择结算费率！")
                return true
            }
            view?.isBound.isNullOrBlank() -> {
                view?.showMessage(msg = "请先选择是否已做终端绑定！")
                return true
            }

        }
        return false
    }

}
