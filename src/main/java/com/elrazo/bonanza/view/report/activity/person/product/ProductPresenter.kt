/*
 * Validates the product form held by the attached view and sends four lookups through
 * apiRepository with doRequest, each built from requestParams passed through view.processParams.
 * onSuccess routes each response type to its show method when the inner code is "0000" and to its
 * error method otherwise. submit and onNext run largely the same ordered checks. Only onNext,
 * through hasInvalidInput, also requires a deposit policy and a terminal rate; submit ends in the
 * settings dialog, onNext in goNext.
 */
package com.elrazo.bonanza.view.report.activity.person.product

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.report.BrandChannelProductTypeResponse
import com.elrazo.bonanza.model.data.report.MerFeeCfgResponse
import com.elrazo.bonanza.model.data.report.PolicyCfgResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.utils.PhoneUtils

class ProductPresenter : BasePresenter<ProductContract.View>(), ProductContract.Presenter {


    /**
     * 商户终端费率配置
     */
    override fun loadMerFeeCfg() {
        // Profit types load once a terminal type is chosen. The view must be attached, because the
        // processParams result is asserted non-null.
        when {
            view?.getTerminalType().isNullOrBlank() -> view?.showMessage("请选择终端类型")
            else -> doRequest(apiRepository.getMerFeeCfg(view?.processParams(requestParams)!!))
        }
    }

    /**
     * Checks run top to bottom and stop at the first failure, so the user sees one message at a
     * time.
     */
    override fun submit() {
        when {
            view?.getTerminalType().isNullOrBlank() -> view?.showMessage("请先选择终端类型！")
            view?.getProductSn().isNullOrBlank() -> view?.showMessage("请先输入商品序列号！")
            view?.getProfitType().isNullOrBlank() -> view?.showMessage("请先选择分润类型！")
            view?.getSettleType().isNullOrBlank() -> view?.showMessage("请先选择结算方式")
            // A null channel code is not equal to "TS" and falls to the plain branch, so the card
            // and phone checks apply only to the TS channel.
            view?.getChannelCode()=="TS" -> {
                when {
                    view?.getTsCardNo().isNullOrBlank() -> view?.showMessage("请先输入TS认证信用卡！")
                    view?.getReservedPhone().isNullOrBlank() -> view?.showMessage("请输入信用卡预留手机号！")
                    // Length is tested before format, so a ten-digit entry such as 1380000000 gets
                    // the "correct number" message rather than the format one.
                    view?.getReservedPhone()?.length != 11 -> view?.showMessage("请输入正确的信用卡预留手机号！")
                    !PhoneUtils.isPhoneNumber(view?.getReservedPhone()) -> view?.showMessage("手机号码格式错误！")
                    else -> view?.showSettingsDialog()
                }
            }
            else -> {
                view?.showSettingsDialog()
            }
        }
    }

    /**
     * The policy request needs terminal type, serial number and profit type, and adds the view's
     * type under "type". Like the other loaders, it throws on !! if processParams yields null, for
     * example when the view is detached.
     */
    override fun loadPolicyCfg() {
        when {
            view?.getTerminalType().isNullOrBlank() -> view?.showMessage("请先选择终端类型！")
            view?.getProductSn().isNullOrBlank() -> view?.showMessage("请先输入商品序列号！")
            view?.getProfitType().isNullOrBlank() -> view?.showMessage("请先选择分润类型！")
            else -> {
                val requestParams = requestParams
                requestParams["type"] = view?.getType()
                doRequest(apiRepository.getPolicyCfg(view?.processParams(requestParams)!!))
            }
        }
    }



    /**
     * 查询品牌及通道
     */
    override fun loadBrandChannelProduct(productType: String) {
        // Needs no profit type, only terminal type and serial number, and sends the caller's
        // productType.
        when {
            view?.getTerminalType().isNullOrBlank() -> view?.showMessage("请先选择终端类型！")
            view?.getProductSn().isNullOrBlank() -> view?.showMessage("请先输入商品序列号！")
            else -> {
                val requestParams = requestParams
                requestParams.put("productType", productType)
                doRequest(apiRepository.getBrandChannelProduct(view?.processParams(requestParams)!!))
            }
        }
    }


    /**
     * 查询字典
     */
    override fun loadSearchDic() {
        // Runs with no input checks and always sends busType "0".
        val requestParams = requestParams
        requestParams["busType"] = "0"
        doRequest(apiRepository.getSearchDic(view?.processParams(requestParams)!!)  )
    }




    /**
     * A response with null data causes no call to the view, and any other response type is
     * ignored.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        if (response is BrandChannelProductTypeResponse) {
            response.data?.let {
                when (it.code) {
                    "0000" -> view?.showBrandChannelProduct(it)
                    else -> view?.showBrandChannelError(it.msg)
                }
            }
        } else if (response is MerFeeCfgResponse) {
            response.data?.let {
                when (it.code) {
                    "0000" -> view?.showMerFeeCfg(it)
                    else -> view?.showMerFeeError(it.msg)
                }
            }
        } else if (response is SearchDicResponse){
            response.data?.let {
                when (it.code) {
                    "0000" -> view?.showSearchDic(it)
                    else -> view?.showSearchDicError(it.msg)
                }
            }
        } else if (response is PolicyCfgResponse){
            response.data?.let {
                when (it.code) {
                    "0000" -> view?.showPolicyCfg(it)
                    else -> view?.showPolicyError(it.msg)
                }
            }
        }
    }


    /**
     * goNext runs only when hasInvalidInput returns false. That includes the detached case, where
     * the safe call makes goNext a no-op.
     */
    override fun onNext() {
        if (hasInvalidInput()) return
        view?.goNext()
    }

    /**
     * Returns true after showing the first failing check's message, and false when all checks pass
     * or no view is attached.
     */
    private fun hasInvalidInput(): Boolean {
        view?.let {
            when {
                it.getTerminalType().isNullOrBlank() -> it.showMessage("请选择终端类型")
                it.getProductSn().isNullOrBlank() -> it.showMessage("请输入商品序列号")
                it.getProfitType().isNullOrBlank() -> it.showMessage("请选择分润类型")
                it.getSettleType().isNullOrBlank() -> it.showMessage("请选择结算方式")
                // For TS, deposit policy and terminal rate are checked inside this nested branch,
                // because the outer when stops here. The two lines after it cover every other
                // channel.
                view?.getChannelCode()=="TS" -> {
                    when {
                        it.getTsCardNo().isNullOrBlank() -> view?.showMessage("请先输入TS认证信用卡！")
                        it.getReservedPhone().isNullOrBlank() -> view?.showMessage("请输入信用卡预留手机号！")
                        it.getReservedPhone()?.length != 11 -> view?.showMessage("请输入正确的信用卡预留手机号！")
                        !PhoneUtils.isPhoneNumber(it.getReservedPhone()) -> view?.showMessage("手机号码格式错误！")
                        it.getDepositPolicy().isNullOrBlank() -> it.showMessage("请选择押金政策！")
                        it.getTerminalRate().isNullOrBlank() -> it.showMessage("请选择终端费率")
                        else -> return false
                    }

                }
                it.getDepositPolicy().isNullOrBlank() -> it.showMessage("请选择押金政策！")
                it.getTerminalRate().isNullOrBlank() -> it.showMessage("请选择终端费率")
                else -> return false
            }
            // reached only after a validation message was shown
            return true
        }
        return false
    }




}
