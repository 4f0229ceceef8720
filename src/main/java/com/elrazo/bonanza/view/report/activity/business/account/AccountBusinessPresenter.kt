/*
 * Validates and submits the account section of a business merchant registration, talking to the
 * server through apiRepository and reporting back to the attached View. checkInput walks the
 * View's getters for the chosen account type and stops at the first empty or malformed field with
 * a toast. uploadPic compresses the chosen image, Base64-encodes it and posts it, and
 * submitMerchant and submitAccountType send form data. Every request goes through
 * view.processParams and doRequest. Replies arrive in onSuccess, which routes them to View
 * callbacks by response class and by the "0000" code.
 */
package com.elrazo.bonanza.view.report.activity.business.account

import android.util.Base64
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.BusMercIncomeResponse
import com.elrazo.bonanza.model.data.report.BusinessMerchantInfo
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.utils.NewBitmapUtils
import com.elrazo.bonanza.utils.PhoneUtils
import com.elrazo.bonanza.utils.RegexUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class AccountBusinessPresenter : BasePresenter<AccountBusinessContract.View>(), AccountBusinessContract.Presenter {
    override fun submitMerchant(businessMerchantInfo: BusinessMerchantInfo) {
        // Each server key is copied one-to-one from the BusinessMerchantInfo property of the same
        // name, so renaming a key on either side changes the request sent.
        val params = requestParams
        params["mercName"] = businessMerchantInfo.mercName
        params["mercType"] = businessMerchantInfo.mercType
        params["busLicenseNo"] = businessMerchantInfo.busLicenseNo
        params["busLicenseValidityPeroidBegin"] = businessMerchantInfo.busLicenseValidityPeroidBegin
        params["busLicenseValidityPeroid"] = businessMerchantInfo.busLicenseValidityPeroid
        params["bizScope"] = businessMerchantInfo.bizScope
        params["mcc"] = businessMerchantInfo.mcc
        params["customMccType"] = businessMerchantInfo.customMccType
        params["addrDetail"] = businessMerchantInfo.addrDetail
        params["provCode"] = businessMerchantInfo.provCode
        params["cityCode"] = businessMerchantInfo.cityCode
        params["areaCode"] = businessMerchantInfo.areaCode
        params["legalPerson"] = businessMerchantInfo.legalPerson
        params["legalPhone"] = businessMerchantInfo.legalPhone
        params["docType"] = businessMerchantInfo.docType
        params["idCardNum"] = businessMerchantInfo.idCardNum
        params["idCardValidityPeroidBegin"] = businessMerchantInfo.idCardValidityPeroidBegin
        params["idCardValidityPeroid"] = businessMerchantInfo.idCardValidityPeroid
        params["linkPerson"] = businessMerchantInfo.linkPerson
        params["linkPhone"] = businessMerchantInfo.linkPhone
        params["products"] = businessMerchantInfo.products
        params["terminalSeqNum"] = businessMerchantInfo.terminalSeqNum
        params["tels"] = businessMerchantInfo.tels
        params["profitType"] = businessMerchantInfo.profitType
        params["settleWay"] = businessMerchantInfo.settleWay
        params["policyFlag"] = businessMerchantInfo.policyFlag
        params["depositFlag"] = businessMerchantInfo.depositFlag
        params["isDoubleFree"] = businessMerchantInfo.isDoubleFree
        params["rateCode"] = businessMerchantInfo.rateCode
        params["accType"] = businessMerchantInfo.accType
        params["accName"] = businessMerchantInfo.accName
        params["accNum"] = businessMerchantInfo.accNum
        params["bankName"] = businessMerchantInfo.bankName
        params["bankProvCode"] = businessMerchantInfo.bankProvCode
        params["bankCityCode"] = businessMerchantInfo.bankCityCode
        params["bankAreaCode"] = businessMerchantInfo.bankAreaCode
        params["bankCode"] = businessMerchantInfo.bankCode
        params["bankcardPhone"] = businessMerchantInfo.bankcardPhone
        params["isLegalSettle"] = businessMerchantInfo.isLegalSettle
        params["bankNameBranch"] = businessMerchantInfo.bankNameBranch
        params["bankCodeBranch"] = businessMerchantInfo.bankCodeBranch
        params["bankcardDocType"] = businessMerchantInfo.bankcardDocType
        params["bankcardIdCardNum"] = businessMerchantInfo.bankcardIdCardNum
        params["bankcardIdCardValidityPeroidBegin"] = businessMerchantInfo.bankcardIdCardValidityPeroidBegin
        params["bankcardIdCardValidityPeroid"] = businessMerchantInfo.bankcardIdCardValidityPeroid
        params["imgCardBack"] = businessMerchantInfo.imgCardBack
        params["imgCardPositive"] = businessMerchantInfo.imgCardPositive
        params["imgBuslicense"] = businessMerchantInfo.imgBuslicense
        params["imgHandBusiness"] = businessMerchantInfo.imgHandBusiness
        params["imgBusinessPlace"] = businessMerchantInfo.imgBusinessPlace
        params["imgDoorPhoto"] = businessMerchantInfo.imgDoorPhoto
        params["imgHandGroup"] = businessMerchantInfo.imgHandGroup
        params["imgBankcard"] = businessMerchantInfo.imgBankcard
        params["imgNonCorporateAuthorization"] = businessMerchantInfo.imgNonCorporateAuthorization
        params["imgOpenAccPermission"] = businessMerchantInfo.imgOpenAccPermission
        params["isDiscountMerc"] = businessMerchantInfo.isDiscountMerc
        params["isStandardMerc"] = businessMerchantInfo.isStandardMerc
        params["linkNo"] = businessMerchantInfo.linkNo
        params["saleId"] = businessMerchantInfo.saleId
        params["isSupportAuthorize"] = businessMerchantInfo.isSupportAuthorize
        params["userName"] = businessMerchantInfo.userName
        params["realName"] = businessMerchantInfo.realName
        params["source"] = businessMerchantInfo.source
        // The !! needs an attached view: with none, processParams is never called and the call
        // throws before any request is made.
        doRequest(apiRepository.bo(view?.processParams(params)!!))
    }

    /**
     * Returns true when a check fails, after showing a toast for the first missing or invalid
     * field, and false when all checks pass, so callers go on only on false. Checks run in screen
     * order and stop at the first failure. If no view is attached, the apply block is skipped and
     * false is returned.
     */
    fun checkInput(): Boolean {
        view?.apply {
            //判断账户类型
            if (getAccountType().isNullOrBlank()) {
                showToast("请选择账户类型")
                return true
            } else if (getAccountType() == "对公") {
                //账户名称
                if (getAccountName().isNullOrBlank()) {
                    // The corporate branch (the "对公" label) requires account name, settle account,
                    // region, bank and two photos; any other non-blank label falls through to the
                    // legal and non-legal branch below.
                    showToast("请输入账户名称")
                    return true
                }
                //结算账户
                if (getSettleAccount().isNullOrBlank()) {
                    showToast("请输入结算账户")
                    return true
                }
                //省市区
                if (getRegion().isNullOrBlank()) {
                    showToast("请选择省市区")
                    return true
                }

                // The bank is checked only by its display text; no bank code is validated here.
                if (getBankName().isNullOrBlank()) {
                    showToast("请选择开户行")
                    return true
                }
                //上传银行卡正面照
                if (getBankCardFrontPhoto().isNullOrBlank()) {
                    showToast("请上传银行卡正面照")
                    return true
                }
                //上传开户许可证照
                if (getOpenPermitPhoto().isNullOrBlank()) {
                    showToast("请上传开户许可证照")
                    return true
                }
            } else {
                //判断法人结算类型
                if (getLegalSettleType().isNullOrBlank()) {
                    showToast("请先选择法人结算类型")
                    return true
                }
                // A legal settle type must be chosen first, but the branch is picked by
                // getIsLegal: only the exact value "是" selects the legal-person fields, and
                // anything else, including null, selects the personal fields and the authorization
                // photo.
                if (getIsLegal() == "是") {
                    //法人姓名
                    if (getLegalName().isNullOrBlank()) {
                        showToast("请输入法人姓名")
                        return true
                    }
                    //法人证件编号
                    if (getLegalIdNumber().isNullOrBlank()) {
                        showToast("请输入法人证件编号")
                        return true
                    }
                    //法人证件编号合法性校验
                    if (!RegexUtil.isIdcard(getLegalIdNumber())) {
                        showToast("请输入正确的法人证件编号")
                        return true
                    }
                    //法人证件起始日期
                    if (getLegalIdStartDate().isNullOrBlank()) {
                        showToast("请选择法人证件起始日期")
                        return true
                    }
                    //法人证件截止日期
                    if (getLegalIdEndDate().isNullOrBlank()) {
                        showToast("请选择法人证件截止日期")
                        return true
                    }
                    //结算卡
                    if (getSettleCardNumber().isNullOrBlank()) {
                        showToast("请输入结算卡号")
                        return true
                    }
                    //开户地区
                    if (getBankRegion().isNullOrBlank()) {
                        showToast("请选择开户地区")
                        return true
                    }
                    //开户行
                    if (getBankBranchSelection().isNullOrBlank()) {
                        showToast("请先选择开户行")
                        return true
                    }
                    //预留手机号
                    if (getReservedPhone().isNullOrBlank()) {
                        showToast("请先输入预留手机号")
                        return true
                    }
                    //预留手机号
                    if (getReservedPhone()?.length != 11) {
                        showToast("请先输入正确的预留手机号")
                        return true
                    }
                    //手机号验证
                    if (!PhoneUtils.isMobile(getReservedPhone())) {
                        showToast("手机号码格式错误")
                        return true
                    }
                    //银行卡正面照
                    if (getBankCardPhoto().isNullOrBlank()) {
                        showToast("请上传银行卡正面照 ")
                        return true
                    }
                } else {//选择否
                    //对私（非法人）
                    //账号姓名
                    if (getPersonalName().isNullOrBlank()) {
                        showToast("请先输入账号姓名")
                        return true
                    }
                    //账户证件编号
                    if (getPersonalIdNumber().isNullOrBlank()) {
                        showToast("请先输入账户证件编号")
                        return true
                    }
                    //账户证件编号合法性校验
                    if (!RegexUtil.isIdcard(getPersonalIdNumber())) {
                        showToast("请先输入正确的账户证件编号")
                        return true
                    }
                    //账户证件起始日期
                    if (getPersonalIdStartDate().isNullOrBlank()) {
                        showToast("请先选择账户证件起始日期")
                        return true
                    }
                    //账户证件结束日期
                    if (getPersonalIdEndDate().isNullOrBlank()) {
                        showToast("请先选择账户证件结束日期")
                        return true
                    }
                    //结算卡
                    if (getPersonalSettleCard().isNullOrBlank()) {
                        showToast("请先输入结算卡号")
                        return true
                    }
                    //开户行
                    if (getPersonalBank().isNullOrBlank()) {
                        showToast("请先选择开户行")
                        return true
                    }
                    //开户地区
                    if (getPersonalRegion().isNullOrBlank()) {
                        showToast("请先选择开户地区")
                        return true
                    }
                    //预留手机号
                    if (getPersonalReservedPhone().isNullOrBlank()) {
                        showToast("请先输入预留手机号")
                        return true
                    }
                    //预留手机号
                    if (getPersonalReservedPhone()?.length != 11) {
                        showToast("请输入正确的预留手机号")
                        return true
                    }
                    //手机号验证
                    if (!PhoneUtils.isMobile(getPersonalReservedPhone())) {
                        showToast("手机号码格式错误")
                        return true
                    }
                    //上传银行卡正面照
                    if (getPersonalCardPhoto().isNullOrBlank()) {
                        showToast("请上传银行卡正面照")
                        return true
                    }
                    //非法人授权
                    if (getNonCorporateAuthPhoto().isNullOrBlank()) {
                        showToast("请上传非法人授权书")
                        return true
                    }
                }
            }
        }
        // Reached when every check in the chosen branch passes, or when no view is attached.
        return false
    }


    override fun submitAccountType() {
        val params = requestParams
        // The type code is sent, not the display label from getAccountType; with no view it is
        // null, and the !! below then throws.
        params["type"] = view?.getAccountTypeCode()
        doRequest(apiRepository.bj(view?.processParams(params)!!))
    }


    /**
     * With a null or empty path, the method shows a message and returns without making a request.
     */
    override fun uploadPic() {
        val imagePath = view?.getImagePath()
        if (imagePath.isNullOrEmpty()) {
            view?.showMessage("未获取到图片路径")
        } else {
            // The params are filled only after the image has been compressed and encoded, so a
            // failure in either step sends no request.
            val params = requestParams
            try {
                // compressImageToFile returns the path of a compressed copy, and that copy, not
                // the original, is encoded. Any exception from compression, encoding or request
                // setup, including the !! below, lands in the catch and shows the retry toast.
                var bmp = NewBitmapUtils.compressImageToFile(imagePath)
                var file = File(bmp)
                // Returns null instead of throwing on a read error; that null is thrown as an
                // IOException so the catch below reports it like a compression failure.
                var picBase64 = encodeFileToBase64(file) ?: throw IOException()
                // The name is whatever follows the last slash: "/sdcard/DCIM/a.jpg" gives "a.jpg".
                // A path with no slash gives lastIndexOf -1, so substring(0) returns the whole
                // path.
                val fileName = imagePath?.substring(imagePath.lastIndexOf("/") + 1)
                params["filaname"] = fileName
                params["file"] = picBase64
                params["imgName"] = view?.getImageName()
                // onSuccess handles an UploadPicResponse by calling showUploadPic or
                // showUploadError.
                doRequest(apiRepository.bn(view?.processParams(params)!!))
            } catch (e: java.lang.Exception) {
                view?.showToast("图片处理异常,请重新拍照或者选取图片")
            }
        }
    }

    /**
     * Dispatches on the runtime response class. Each handler acts only when data is non-null,
     * treating code "0000" as success and any other code as an error for the matching View
     * callback. A null data or a response of any other class produces no View call.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        if (response is UploadPicResponse) {
            response.data?.apply {
                if (code == "0000") {//上传图片接口调用成功
                    view?.showUploadPic(this)
                } else {
                    view?.showUploadError(this)
                }
            }
        } else if (response is SearchDicResponse) {
            response.data?.apply {
                if (code == "0000") {//数据字典接口调用成功
                    view?.showSearchDic(this)
                } else {
                    view?.showSearchDicError(msg)
                }
            }
        } else if (response is BusMercIncomeResponse) {
            response.data?.apply {
                if (code == "0000") {//商户进件接口调用成功
                    view?.showBusMercIncome(this)
                } else {
                    view?.showBusMercIncomeError(msg)
                }
            }
        }
    }


    /**
     * 读取文件内容并转换为 Base64 字符串（NO_WRAP），失败时返回 null
     */
    fun encodeFileToBase64(path: File): String? {
        // The result stays null if opening, reading or encoding throws; the exception is only
        // printed, and the caller gets null.
        var base64: String? = null
        var ins: InputStream? = null
        try {
            ins = FileInputStream(path)
            // The buffer is sized from available() and filled by one read call, so the encoded
            // text covers that many bytes.
            val baos = ByteArray(ins.available())
            ins.read(baos)
            // NO_WRAP keeps the Base64 text on a single line with no inserted line breaks, so it
            // can go into the request map as one value.
            base64 = Base64.encodeToString(baos, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing runs in finally, so the stream is released on both success and failure; a
            // close error is printed and does not change the returned value.
            try {
                ins?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return base64
    }
}
