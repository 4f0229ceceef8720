/*
 * Validates the product-business form read from the View. If it passes, the presenter either sends
 * a request through doRequest or moves the screen to its next step. Every entry point checks
 * fields in a fixed order and stops at the first missing or wrong one, showing a single message.
 * checkAndConfirm and validateAndProceed make no request, while submitFeeRate, submitProductInfo,
 * loadProductsByType and loadBusTypes do. Replies arrive in onSuccess, which picks a loader by
 * response type. Each loader then checks the data code and calls the matching View callback.
 */
package com.elrazo.bonanza.view.report.activity.business.product

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.report.BrandChannelProductTypeResponse
import com.elrazo.bonanza.model.data.report.MerFeeCfgResponse
import com.elrazo.bonanza.model.data.report.PolicyCfgResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.utils.PhoneUtils

class ProductBusinessPresenter : BasePresenter<ProductBusinessContract.View>(), ProductBusinessContract.Presenter {

    //检查是否有字段未填写
    private fun hasValidationError(): Boolean {
        // Returns true at the first failing check, right after showing its message, so each call
        // shows at most one message. If view is null the whole block is skipped and false is
        // returned.
        view?.apply {
            if (getTerminalType().isNullOrBlank()) {
                showMessage("请选择终端类型！")
                return true
            }

            if (getProductSerialNo().isNullOrBlank()) {
                showMessage("请输入商品序列号！")
                return true
            }

            // The phone is optional: length and format are checked only when it is non-blank. For
            // example, "1380013800" has 10 digits and fails the length check before PhoneUtils is
            // consulted.
            if (getTerminalPhone()?.isNotBlank()!!) {
                if (getTerminalPhone()?.length != 11) {
                    showMessage("请输入正确的终端电话！")
                    return true
                }
                if (!PhoneUtils.isValidMobile(getTerminalPhone())) {
                    showMessage("手机号码格式错误")
                    return true
                }
            }

            if (getProfitType().isNullOrBlank()) {
                showMessage("请选择分润类型！")
                return true
            }

            if (getSettlementMode().isNullOrBlank()) {
                showMessage("请选择结算方式!")
                return true
            }

            if (getDoubleFreeFlag().isNullOrBlank()) {
                showMessage("请选择是否双免！")
                return true
            }

            if (getDepositPolicy().isNullOrBlank()) {
                showMessage("请选择押金政策！")
                return true
            }

            // Only this check set also requires the terminal fee rate; validateAndProceed stops at
            // the deposit policy.
            if (getTerminalFeeRate().isNullOrBlank()) {
                showMessage("请先选择终端费率!")
                return true
            }
        }
        return false
    }

    /**
     * Requires fewer fields than hasValidationError: serial number, phone, deposit policy and fee
     * rate are not checked here.
     */
    override fun submitFeeRate() {
        view?.apply {
            when {
                getTerminalType().isNullOrBlank() -> {
                    showMessage("请选择终端类型")
                    return
                }
                getProfitType().isNullOrBlank() -> {
                    showMessage("请选择分润类型")
                    return
                }
                getSettlementMode().isNullOrBlank() -> {
                    showMessage("请选择结算方式")
                    return
                }
                getDoubleFreeFlag().isNullOrBlank() -> {
                    showMessage("请选择是否双免！")
                    return
                }
            }
            // Reached only when all four branches are false, because each branch's return exits
            // submitFeeRate through the inline apply.
            doRequest(apiRepository.br(processParams(requestParams)))
        }
    }

    /**
     * Runs the full check, including the fee rate, and only then asks the View to show the
     * settings dialog.
     */
    override fun checkAndConfirm() {
        if (hasValidationError()) return
        view?.apply {
            showSettingsDialog()
        }
    }

    /**
     * Same order as hasValidationError without the fee rate. The first true branch wins, so
     * onFormValid runs only when every branch above is false.
     */
    override fun validateAndProceed() {
        view?.apply {
            when {
                getTerminalType().isNullOrBlank() -> showMessage("请先选择终端类型！")
                getProductSerialNo().isNullOrBlank() -> showMessage("请先输入商品序列号！")
                // These two branches split the phone rule: length first, then the PhoneUtils
                // format check. Both are skipped for a blank phone.
                getTerminalPhone()?.isNotBlank()!! && getTerminalPhone()?.length != 11 -> showMessage("请输入正确的终端电话！")
                getTerminalPhone()?.isNotBlank()!! && !PhoneUtils.isValidMobile(getTerminalPhone()) -> showMessage("手机号码格式错误!")
                getProfitType().isNullOrBlank() -> showMessage("请先选择分润类型！")
                getSettlementMode().isNullOrBlank() -> showMessage("请先选择结算方式")
                getDoubleFreeFlag().isNullOrBlank() -> showMessage("请先选择是否双免！")
                getDepositPolicy().isNullOrBlank() -> showMessage("请选择押金政策！")
                else -> onFormValid()
            }
        }
    }

    /**
     * Deposit policy and the double-free flag are not checked here. Settlement mode is required
     * only when getTypeCode() is "Y_N_HK", so for any other type code a blank settlement mode
     * passes.
     */
    override fun submitProductInfo() {
        view?.apply {
            when {
                getTerminalType().isNullOrBlank() -> showMessage("请先选择终端类型！")
                getProductSerialNo().isNullOrBlank() -> showMessage("请先输入商品序列号！")
                getTerminalPhone()?.isNotBlank()!! && getTerminalPhone()?.length != 11 -> showMessage("请输入正确的终端电话！")
                getTerminalPhone()?.isNotBlank()!! && !PhoneUtils.isValidMobile(getTerminalPhone()) -> showMessage("手机号码格式错误！")
                getProfitType().isNullOrBlank() -> showMessage("请先选择分润类型！")
                getTypeCode() == "Y_N_HK" && getSettlementMode().isNullOrBlank() -> showMessage("请先选择结算方式！")
                else -> {
                    // The type code is put into requestParams under "type" before the map goes
                    // through processParams.
                    val params = requestParams.apply {
                        put("type", getTypeCode())
                    }
                    doRequest(apiRepository.bj(processParams(params)))
                }
            }
        }
    }

    /**
     * Profit type and later fields are not checked here. A valid non-blank phone sends the request
     * from inside the phone branch, and a blank phone falls to else, which sends the same request.
     */
    override fun loadProductsByType(mParamsProductType: String) {
        view?.apply {
            when {
                getTerminalType().isNullOrBlank() -> showMessage("请先选择终端类型")
                getProductSerialNo().isNullOrBlank() -> showMessage("请先输入商品序列号")
                getTerminalPhone()?.isNotBlank()!! ->
                    if (getTerminalPhone()?.length != 11) showMessage("请输入正确的终端电话")
                    else if (!PhoneUtils.isValidMobile(getTerminalPhone())) showMessage("手机号码格式错误")
                    else {
                        val params = requestParams.apply {
                            put("productType", mParamsProductType)
                        }
                        doRequest(apiRepository.bi(processParams(params)))
                    }
                else -> {
                    val params = requestParams.apply {
                        put("productType", mParamsProductType)
                    }
                    doRequest(apiRepository.bi(processParams(params)))
                }
            }
        }
    }

    /**
     * Needs no form input and puts busType "1" on every call. It requires an attached View,
     * because processParams is reached through view and its result is asserted non-null.
     */
    override fun loadBusTypes() {
        val params = requestParams.apply {
            put("busType", "1")
        }
        doRequest(apiRepository.bh(view?.processParams(params)!!))
    }

    /**
     * Dispatches on runtime type; a response of any other BaseResponse subtype is ignored.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is BrandChannelProductTypeResponse -> LoadBrandChannelProduct(response)
            is MerFeeCfgResponse -> LoadMerFEE(response)
            is SearchDicResponse -> LoadSearchDic(response)
            is PolicyCfgResponse -> LoadPolicyCfg(response)
        }
    }

    /**
     * Does nothing when data is null. Otherwise code "0000" passes the data object itself to
     * showPolicyCfgInfo, and any other code passes data.msg to showPolicyError.
     */
    private fun LoadPolicyCfg(response: PolicyCfgResponse) {
        response.data?.apply {
            when {
                code == "0000" -> view?.showPolicyCfgInfo(this)
                else -> view?.showPolicyError(msg)
            }
        }
    }

    /**
     * Same routing as LoadPolicyCfg, applied to the search dictionary response.
     */
    private fun LoadSearchDic(response: SearchDicResponse) {
        response.data?.apply {
            when {
                code == "0000" -> view?.showSearchDicInfo(this)
                else -> view?.showSearchDicError(msg)
            }
        }
    }

    /**
     * Same routing for the merchant fee configuration response, ending in showMerFeeCfgInfo or
     * showMerFeeError.
     */
    private fun LoadMerFEE(response: MerFeeCfgResponse) {
        response.data?.apply {
            when {
                code == "0000" -> view?.showMerFeeCfgInfo(this)
                else -> view?.showMerFeeError(msg)
            }
        }
    }

    /**
     * Same routing for the brand, channel and product response; the View receives the whole data
     * object on code "0000".
     */
    private fun LoadBrandChannelProduct(response: BrandChannelProductTypeResponse) {
        response.data?.apply {
            when {
                code == "0000" -> view?.showBrandChannelProductInfo(this)
                else -> view?.showBrandError(msg)
            }
        }
    }

}
