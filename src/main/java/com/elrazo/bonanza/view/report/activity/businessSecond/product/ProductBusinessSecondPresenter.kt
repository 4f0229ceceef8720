/*
 * Validates the second product business form and sends the related remote queries. Each public
 * action reads values from the attached view in a fixed order, shows the first failing check as a
 * message and returns. When every check passes, it adds any extra keys to the shared
 * requestParams, passes them through view.processParams and hands the repository call to
 * doRequest. Results come back through onSuccess, which routes each response type to its matching
 * pair of view methods.
 */
package com.elrazo.bonanza.view.report.activity.businessSecond.product

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.report.BrandChannelProductTypeResponse
import com.elrazo.bonanza.model.data.report.MerFeeCfgResponse
import com.elrazo.bonanza.model.data.report.PolicyCfgResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.model.remote.ApiResposity
import com.elrazo.bonanza.utils.PhoneUtils

/**
 * Presenter for the second product business step
 */
class ProductBusinessSecondPresenter :
    BasePresenter<ProductBusinessSecondContract.View>(), ProductBusinessSecondContract.Presenter {

    override fun resetForm() {
        view?.showSettingsDialog()
    }

    /**
     * Requires terminal type and serial number, plus a valid phone if one was entered, before
     * adding productType to requestParams and requesting products of that type.
     */
    override fun queryProductsByType(mParamsProductType: String) {
        if (!view?.getTerminalType().isNullOrBlank()) {
            if (!view?.getProductSerialNo().isNullOrBlank()) {
                // the phone is optional, but when entered it must be valid
                if (view?.getPhone()?.isNotBlank()!!) {
                    // A non-blank phone must have exactly 11 characters before PhoneUtils checks
                    // its format, so a 10-character entry stops here with a message.
                    if (view?.getPhone()?.length != 11) {
                        view?.showMessage("请输入正确的终端电话！")
                        return
                    }
                    if (!PhoneUtils.isValid(view?.getPhone())) {
                        view?.showMessage("手机号码格式错误")
                        return
                    }
                }
            } else {
                view?.showMessage("请先输入商品序列号")
                return
            }
        } else {
            view?.showMessage("请先选择终端类型")
            return
        }

        // requestParams is the presenter's shared map, so the productType put here goes into the
        // same object that processParams receives.
        view?.processParams(requestParams.apply {
            put("productType", mParamsProductType)
        }).let {
            doRequest(apiRepository.getProductsByType(it!!))
        }
    }

    /**
     * Runs the same terminal, serial and phone checks as queryProductsByType and also requires a
     * profit type. It then sends the view's type to getSearchDic, whose result reaches the view
     * through showSearchDic or showSearchDicMsg.
     */
    override fun queryMerFee() {
        if (!view?.getTerminalType().isNullOrBlank()) {
            if (!view?.getProductSerialNo().isNullOrBlank()) {
                // the phone is optional, but when entered it must be valid
                if (view?.getPhone()?.isNotBlank()!!) {
                    if (view?.getPhone()?.length != 11) {
                        view?.showMessage("请输入正确的终端电话！")
                        return
                    }
                    if (!PhoneUtils.isValid(view?.getPhone())) {
                        view?.showMessage("手机号码格式错误")
                        return
                    }
                }
            } else {
                view?.showMessage("请先输入商品序列号！")
                return
            }
        } else {
            view?.showMessage("请先选择终端类型！")
            return
        }

        if (view?.getProfitType().isNullOrBlank()) {
            view?.showMessage("请先选择分润类型！")
            return
        }

        // A settlement type is required only when the view's type is exactly "Y_N_HK". For any
        // other type, a blank settlement type passes this check.
        if (view?.getType() == "Y_N_HK") {
            if (view?.getSettlementType().isNullOrBlank()) {
                view?.showMessage("请先选择结算方式！")
                return
            }
        }

        requestParams.apply {
            put("type", view?.getType())
        }.let {
            doRequest(apiRepository.getSearchDic(view?.processParams(it)!!))
        }
    }

    /**
     * Checks terminal type, profit type, settlement type and double-free, in that order. Serial
     * number and phone are not checked here.
     */
    override fun queryPolicyCfg() {
        if (view?.getTerminalType().isNullOrBlank()) {
            view?.showMessage("请选择终端类型")
            return
        }

        if (view?.getProfitType().isNullOrBlank()) {
            view?.showMessage("请选择分润类型")
            return
        }
        if (view?.getSettlementType().isNullOrBlank()) {
            view?.showMessage("请选择结算方式")
            return
        }

        if (view?.getDoubleFree().isNullOrBlank()) {
            view?.showMessage("请选择是否双免！")
            return
        }

        // No keys are added here, so the request carries whatever requestParams already holds
        // after processParams.
        doRequest(apiRepository.getPolicyCfg(view?.processParams(requestParams)!!))
    }

    /**
     * validateInput returns true when a check fails, so navigation happens only when it returns
     * false.
     */
    override fun proceed() {
        if (validateInput())
            return
        view?.navigateNext()
    }

    /**
     * Checks the fields in the same order as validateInput, without its final profit-type repeat,
     * and then lets the view perform the submit itself.
     */
    override fun submitApplication() {
        if (view?.getTerminalType().isNullOrBlank()) {
            view?.showMessage("请先选择终端类型！")
            return
        }
        if (view?.getProductSerialNo().isNullOrBlank()) {
            view?.showMessage("请先输入商品序列号！")
            return
        }
        // the phone is optional, but when entered it must be valid
        if (view?.getPhone()?.isNotBlank()!!) {
            if (view?.getPhone()?.length != 11) {
                view?.showMessage("请输入正确的终端电话！")
                return
            }
            if (!PhoneUtils.isValid(view?.getPhone())) {
                view?.showMessage("手机号码格式错误")
                return
            }
        }


        if (view?.getProfitType().isNullOrBlank()) {
            view?.showMessage("请先选择分润类型！")
            return
        }
        if (view?.getSettlementType().isNullOrBlank()) {
            view?.showMessage("请先选择结算方式")
            return
        }

        if (view?.getDoubleFree().isNullOrBlank()) {
            view?.showMessage("请先选择是否双免！")
            return
        }

        if (view?.getDepositPolicy().isNullOrBlank()) {
            view?.showMessage("请选择押金政策！")
            return
        }

        view?.submit()
    }

    /**
     * Sets busType to "1" in requestParams before asking for business types. onSuccess has no
     * branch for this call's response type.
     */
    override fun loadBusinessTypes() {
        requestParams.apply {
            put("busType", "1")
        }.let {
            doRequest(apiRepository.getBusinessTypes(view?.processParams(it)!!))
        }
    }

    /**
     * Handles only the four response types below and ignores any others. A response whose data is
     * null shows nothing at all.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is BrandChannelProductTypeResponse -> {
                val data = response.data
                if (data != null) {
                    // Code "0000" counts as success and passes the whole info object to the view.
                    // Any other code shows only the info's msg.
                    if (data.code == "0000") {
                        view?.showBrandChannelProduct(data)
                    } else {
                        view?.showBrandChannelMsg(data.msg)
                    }
                }
            }

            is MerFeeCfgResponse -> {
                val data = response.data
                if (data != null) {
                    if (data.code == "0000") {
                        view?.showMerFeeCfg(data)
                    } else {
                        view?.showMerFeeCfgMsg(data.msg)
                    }
                }
            }

            is SearchDicResponse -> {
                val data = response.data
                if (data != null) {
                    if (data.code == "0000") {
                        view?.showSearchDic(data)
                    } else {
                        view?.showSearchDicMsg(data.msg)
                    }
                }
            }

            is PolicyCfgResponse -> {
                val data = response.data
                if (data != null) {
                    if (data.code == "0000") {
                        view?.showPolicyCfg(data)
                    } else {
                        view?.showPolicyCfgMsg(data.msg)
                    }
                }
            }
        }
    }

    /**
     * Returns true after showing the first failing check's message, and returns false when every
     * check passes.
     */
    private fun validateInput(): Boolean {
        // With no view attached this returns false, so proceed goes on to a safe call on a null
        // view and nothing happens.
        if (view == null) return false

        if (view?.getTerminalType().isNullOrBlank()) {
            view?.showMessage("请选择终端类型！")
            return true
        }

        if (view?.getProductSerialNo().isNullOrBlank()) {
            view?.showMessage("请输入商品序列号！")
            return true
        }

        // the phone is optional, but when entered it must be valid
        if (view?.getPhone()?.isNotBlank()!!) {
            if (view?.getPhone()?.length != 11) {
                view?.showMessage("请输入正确的终端电话！")
                return true
            }
            if (!PhoneUtils.isValid(view?.getPhone())) {
                view?.showMessage("手机号码格式错误")
                return true
            }
        }
        if (view?.getProfitType().isNullOrBlank()) {
            view?.showMessage("请选择分润类型！")
            return true
        }

        if (view?.getSettlementType().isNullOrBlank()) {
            view?.showMessage("请选择结算方式!")
            return true
        }

        if (view?.getDoubleFree().isNullOrBlank()) {
            view?.showMessage("请选择是否双免！")
            return true
        }

        if (view?.getDepositPolicy().isNullOrBlank()) {
            view?.showMessage("请选择押金政策！")
            return true
        }

        // Profit type was already checked above, so this check passes whenever the earlier one
        // did.
        if (view?.getProfitType().isNullOrBlank()) {
            view?.showMessage("请先选择终端费率!")
            return true
        }
        return false
    }
}
