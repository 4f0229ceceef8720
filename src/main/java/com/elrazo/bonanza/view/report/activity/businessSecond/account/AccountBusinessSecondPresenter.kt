/*
 * Checks the bank account fields that the view exposes, builds request parameters and passes
 * requests to the inherited doRequest. Three requests start here: submitting the whole merchant
 * record, a dictionary lookup by the view's dicType, and a picture upload in which the chosen file
 * is first compressed and Base64-encoded. Replies come back through onSuccess, which picks a view
 * callback by the response class and by whether the payload code equals "0000". Every request
 * reads values from the view at call time and unwraps processParams with !!, so a view must be
 * attached before any request method is called.
 */
package com.elrazo.bonanza.view.report.activity.businessSecond.account

import android.util.Base64
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.BusMercIncomeResponse
import com.elrazo.bonanza.model.data.report.BusinessMerchantInfo
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.model.data.report.UpdateBusMercIncomeResponse
import com.elrazo.bonanza.utils.NewBitmapUtils
import com.elrazo.bonanza.utils.PhoneUtils
import com.elrazo.bonanza.utils.RegexUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/**
 * The class holds no state of its own. Every value comes from the attached view or from the
 * argument passed in, and results go back to that same view.
 */
class AccountBusinessSecondPresenter : BasePresenter<AccountBusinessSecondContract.View>(),
        AccountBusinessSecondContract.Presenter {
    /**
     * Only clears the view's form, and no request is cancelled here. With no view attached the
     * call does nothing.
     */
    override fun cancelRequest() {
        view?.clearForm()
    }

    /**
     * Each field of businessMerchantInfo is copied into the request under a key of the same name.
     * The exceptions are imgLeaseContract, uuid and merCodeHK, which are read from the view. Null
     * fields are passed to put as they are, so whatever put does with null decides whether the key
     * is sent.
     */
    override fun saveBusinessMerchant(businessMerchantInfo: BusinessMerchantInfo) {
        val params = requestParams
        params.put("mercName", businessMerchantInfo.mercName)
        params.put("mercType", businessMerchantInfo.mercType)
        params.put("busLicenseNo", businessMerchantInfo.busLicenseNo)
        params.put("busLicenseValidityPeroidBegin", businessMerchantInfo.busLicenseValidityPeroidBegin)
        params.put("busLicenseValidityPeroid", businessMerchantInfo.busLicenseValidityPeroid)
        params.put("bizScope", businessMerchantInfo.bizScope)
        params.put("mcc", businessMerchantInfo.mcc)
        params.put("customMccType", businessMerchantInfo.customMccType)
        params.put("addrDetail", businessMerchantInfo.addrDetail)
        params.put("provCode", businessMerchantInfo.provCode)
        params.put("cityCode", businessMerchantInfo.cityCode)
        params.put("areaCode", businessMerchantInfo.areaCode)
        params.put("legalPerson", businessMerchantInfo.legalPerson)
        params.put("legalPhone", businessMerchantInfo.legalPhone)
        params.put("docType", businessMerchantInfo.docType)
        params.put("idCardNum", businessMerchantInfo.idCardNum)
        params.put("idCardValidityPeroidBegin", businessMerchantInfo.idCardValidityPeroidBegin)
        params.put("idCardValidityPeroid", businessMerchantInfo.idCardValidityPeroid)
        params.put("linkPerson", businessMerchantInfo.linkPerson)
        params.put("linkPhone", businessMerchantInfo.linkPhone)
        params.put("products", businessMerchantInfo.products)
        params.put("terminalSeqNum", businessMerchantInfo.terminalSeqNum)
        params.put("tels", businessMerchantInfo.tels)
        params.put("profitType", businessMerchantInfo.profitType)
        params.put("settleWay", businessMerchantInfo.settleWay)
        params.put("policyFlag", businessMerchantInfo.policyFlag)
        params.put("depositFlag", businessMerchantInfo.depositFlag)
        params.put("isDoubleFree", businessMerchantInfo.isDoubleFree)
        params.put("rateCode", businessMerchantInfo.rateCode)
        params.put("accType", businessMerchantInfo.accType)
        params.put("accName", businessMerchantInfo.accName)
        params.put("accNum", businessMerchantInfo.accNum)
        params.put("bankName", businessMerchantInfo.bankName)
        params.put("bankProvCode", businessMerchantInfo.bankProvCode)
        params.put("bankCityCode", businessMerchantInfo.bankCityCode)
        params.put("bankAreaCode", businessMerchantInfo.bankAreaCode)
        params.put("bankCode", businessMerchantInfo.bankCode)
        params.put("bankcardPhone", businessMerchantInfo.bankcardPhone)
        params.put("isLegalSettle", businessMerchantInfo.isLegalSettle)
        params.put("bankNameBranch", businessMerchantInfo.bankNameBranch)
        params.put("bankCodeBranch", businessMerchantInfo.bankCodeBranch)
        params.put("bankcardDocType", businessMerchantInfo.bankcardDocType)
        params.put("bankcardIdCardNum", businessMerchantInfo.bankcardIdCardNum)
        params.put("bankcardIdCardValidityPeroidBegin", businessMerchantInfo.bankcardIdCardValidityPeroidBegin)
        params.put("bankcardIdCardValidityPeroid", businessMerchantInfo.bankcardIdCardValidityPeroid)
        params.put("imgCardBack", businessMerchantInfo.imgCardBack)
        params.put("imgCardPositive", businessMerchantInfo.imgCardPositive)
        params.put("imgBuslicense", businessMerchantInfo.imgBuslicense)
        params.put("imgHandBusiness", businessMerchantInfo.imgHandBusiness)
        params.put("imgBusinessPlace", businessMerchantInfo.imgBusinessPlace)
        params.put("imgDoorPhoto", businessMerchantInfo.imgDoorPhoto)
        params.put("imgHandGroup", businessMerchantInfo.imgHandGroup)
        params.put("imgBankcard", businessMerchantInfo.imgBankcard)
        params.put("imgNonCorporateAuthorization", businessMerchantInfo.imgNonCorporateAuthorization)
        params.put("imgOpenAccPermission", businessMerchantInfo.imgOpenAccPermission)
        // These three values come from the view rather than from the info object, so a detached
        // view puts null for each of them.
        params.put("imgLeaseContract", view?.leaseContractImage())
        params.put("uuid", view?.uuid())
        params.put("merCodeHK", view?.merCodeHK())
        params.put("isDiscountMerc", businessMerchantInfo.isDiscountMerc)
        params.put("isStandardMerc", businessMerchantInfo.isStandardMerc)
        params.put("linkNo", businessMerchantInfo.linkNo)
        params.put("saleId", businessMerchantInfo.saleId)
        params.put("isSupportAuthorize", businessMerchantInfo.isSupportAuthorize)
        params.put("userName", businessMerchantInfo.userName)
        params.put("realName", businessMerchantInfo.realName)
        params.put("source", businessMerchantInfo.source)

        // processParams runs last so that it sees every key put above. The !! throws
        // NullPointerException when the view is gone, before submitBusinessMerchant is reached.
        doRequest(apiRepository.submitBusinessMerchant(view?.processParams(params)!!))
    }

    /**
     * 验证表单
     */
    fun validateForm(): Boolean {
        // The result reads inverted: true means a check failed and its message was shown, while
        // false means every check passed. Checks run top to bottom and stop at the first failure,
        // so one call shows at most one message.
        view?.let {
            if (it.accountType().isNullOrBlank()) {
                it.showMessage("请选择账户类型")
                return true
            }

            // The account type is compared as an exact string. Any other non-blank value falls
            // into the else branch, whose checks are split again by isLegalSettle.
            if (it.accountType() == "对公") {
                if (it.publicAccountName().isNullOrBlank()) {
                    it.showMessage("请输入账户名称")
                    return true
                }

                if (it.publicAccountNum().isNullOrBlank()) {
                    it.showMessage("请输入结算账户")
                    return true
                }

                if (it.publicBankArea().isNullOrBlank()) {
                    it.showMessage("请选择省市区")
                    return true
                }

                if (it.publicBankName().isNullOrBlank()) {
                    it.showMessage("请选择开户行")
                    return true
                }

                if (it.publicBankCardImage().isNullOrBlank()) {
                    it.showMessage("请上传银行卡正面照")
                    return true
                }

                if (it.openAccPermissionImage().isNullOrBlank()) {
                    it.showMessage("请上传开户许可证照")
                    return true
                }

            } else {
                // The presence check uses legalSettleType, but the branch below is chosen by
                // isLegalSettle. A non-blank legalSettleType combined with an isLegalSettle value
                // other than exactly "是" runs the private-account checks.
                if (it.legalSettleType().isNullOrBlank()) {
                    it.showMessage("请先选择法人结算类型")
                    return true
                }

                if (it.isLegalSettle() == "是") {
                    if (it.legalPersonName().isNullOrBlank()) {
                        it.showMessage("请输入法人姓名")
                        return true
                    }

                    if (it.legalIdCardNum().isNullOrBlank()) {
                        it.showMessage("请输入法人证件编号")
                        return true
                    }

                    // The blank check above runs first, so RegexUtil.isIdCard is reached only with
                    // a non-blank value.
                    if (!RegexUtil.isIdCard(it.legalIdCardNum())) {
                        it.showMessage("请输入正确的法人证件编号")
                        return true
                    }

                    if (it.legalIdCardBegin().isNullOrBlank()) {
                        it.showMessage("请选择法人证件起始日期")
                        return true
                    }

                    if (it.legalIdCardEnd().isNullOrBlank()) {
                        it.showMessage("请选择法人证件截止日期")
                        return true
                    }

                    if (it.legalCardNum().isNullOrBlank()) {
                        it.showMessage("请输入结算卡号")
                        return true
                    }

                    if (it.legalBankArea().isNullOrBlank()) {
                        it.showMessage("请选择开户地区")
                        return true
                    }

                    if (it.legalBankName().isNullOrBlank()) {
                        it.showMessage("请先选择开户行")
                        return true
                    }

                    if (it.legalBankPhone().isNullOrBlank()) {
                        it.showMessage("请先输入预留手机号")
                        return true
                    }

                    // Length is tested before the phone pattern so that a wrong-length number gets
                    // its own message. For example, a 10-digit value stops here and never reaches
                    // PhoneUtils.isPhoneNumber.
                    if (it.legalBankPhone()?.length != 11) {
                        it.showMessage("请输入正确的预留手机号")
                        return true
                    }

                    if (!PhoneUtils.isPhoneNumber(it.legalBankPhone())) {
                        it.showMessage("手机号码格式错误")
                        return true
                    }

                    if (it.legalBankCardImage().isNullOrBlank()) {
                        it.showMessage("请上传银行卡正面照 ")
                        return true
                    }
                } else {
                    // This follows the same sequence as the legal-person branch, with two
                    // differences. The bank name is checked before the area, and one extra image,
                    // the non-corporate authorization, is required at the end.
                    if (it.privateAccountName().isNullOrBlank()) {
                        it.showMessage("请先输入账号姓名")
                        return true
                    }

                    if (it.privateIdCardNum().isNullOrBlank()) {
                        it.showMessage("请先输入账户证件编号")
                        return true
                    }

                    if (!RegexUtil.isIdCard(it.privateIdCardNum())) {
                        it.showMessage("请输入正确的账户证件编号")
                        return true
                    }

                    if (it.privateIdCardBegin().isNullOrBlank()) {
                        it.showMessage("请先选择账户证件起始日期")
                        return true
                    }

                    if (it.privateIdCardEnd().isNullOrBlank()) {
                        it.showMessage("请先选择账户证件结束日期")
                        return true
                    }

                    if (it.privateCardNum().isNullOrBlank()) {
                        it.showMessage("请先输入结算卡号")
                        return true
                    }

                    if (it.privateBankName().isNullOrBlank()) {
                        it.showMessage("请先选择开户行")
                        return true
                    }

                    if (it.privateBankArea().isNullOrBlank()) {
                        it.showMessage("请先选择开户地区")
                        return true
                    }

                    if (it.privateBankPhone().isNullOrBlank()) {
                        it.showMessage("请先输入预留手机号")
                        return true
                    }

                    if (it.privateBankPhone()?.length != 11) {
                        it.showMessage("请输入正确的预留手机号")
                        return true
                    }

                    if (!PhoneUtils.isPhoneNumber(it.privateBankPhone())) {
                        it.showMessage("手机号码格式错误")
                        return true
                    }

                    if (it.privateBankCardImage().isNullOrBlank()) {
                        it.showMessage("请上传银行卡正面照")
                        return true
                    }

                    if (it.nonCorporateAuthorizationImage().isNullOrBlank()) {
                        it.showMessage("请上传非法人授权书")
                        return true
                    }
                }
            }
        }
        // Reached when every check in the chosen branch passes. It is also reached when view is
        // null, because let is then skipped.
        return false
    }

    /**
     * Sends a dictionary search whose only parameter is type, taken from view.dicType(). A
     * SearchDicResponse reply is routed to showSearchDic or showSearchDicError in onSuccess.
     */
    override fun submitAccount() {
        val params = requestParams
        params.put("type", view?.dicType())

        doRequest(apiRepository.searchDic(view?.processParams(params)!!))
    }


    /**
     * Uploads the picture at view.imagePath(). The file is compressed, Base64-encoded and sent
     * with a file name taken from the path and with the view's imageName. An UploadPicResponse
     * reply is routed to showUploadPicResult or showUploadPicError.
     */
    override fun loadDictionaries() {
        val path = view?.imagePath()

        // A null or empty path stops here with a toast, before any parameters are touched.
        if (path.isNullOrEmpty()) {
            view?.showToast("未获取到图片路径")
            return
        }

        val params = requestParams

        // Any exception thrown inside is caught and reported with the same message as a null
        // encoding result, so the user sees one message for every failure. This covers
        // compression, the File call and the !! on processParams.
        try {
            // The encoded bytes come from the compressed copy at newFilePath, not from the file at
            // the original path.
            val newFilePath = NewBitmapUtils.compressImage(path)
            val base64Str = encodeFileToBase64(File(newFilePath))
            if (base64Str == null) {
                view?.showMessage("图片处理异常,请重新拍照或者选取图片")
                return
            }
            // The name is cut from the original path, not the compressed one. For
            // "/storage/pics/a.jpg", lastIndexOf("/") is 13, so substring(14) gives "a.jpg". A
            // path with no slash gives -1 + 1 = 0 and keeps the whole string.
            val filename = path?.substring(path.lastIndexOf("/") + 1)
            // The key is spelled filaname and is sent exactly as written.
            params.put("filaname", filename)
            params.put("file", base64Str)
            params.put("imgName", view?.imageName())

            doRequest(apiRepository.uploadPic(view?.processParams(params)!!))
        } catch (e: Exception) {
            view?.showMessage("图片处理异常,请重新拍照或者选取图片")
        }


    }


    /**
     * Dispatches on the runtime class of the reply. Each branch checks data for null and then
     * treats code "0000" as success. A null data field, or a reply of any other class, produces no
     * view call at all.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        if (response is UploadPicResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    view?.showUploadPicResult(data)
                } else {
                    // The upload error callback receives the whole data object. The other error
                    // callbacks below receive only data.msg.
                    view?.showUploadPicError(data)
                }
            }
        } else if (response is SearchDicResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    view?.showSearchDic(data)
                } else {
                    view?.showSearchDicError(data.msg)
                }
            }
        } else if (response is BusMercIncomeResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    view?.showBusMercIncome(data)
                } else {
                    view?.showBusMercIncomeError(data.msg)
                }
            }
        } else if (response is UpdateBusMercIncomeResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    view?.showUpdateBusMercIncome(data)
                } else {
                    view?.showUpdateBusMercIncomeError(data.msg)
                }
            }
        }
    }

    /**
     * 文件内容转为base64编码
     */
    fun encodeFileToBase64(path: File): String? {
        // Reads the file into one byte array and returns it as Base64 with NO_WRAP, so the string
        // contains no line breaks. The buffer is sized by available() and filled by a single read
        // call. Any exception prints its stack trace and yields null, which loadDictionaries
        // reports as a processing failure. The stream is declared outside try so that finally can
        // close it. It stays null if FileInputStream fails, and the safe call then skips close.
        var `in`: InputStream? = null
        try {
            `in` = FileInputStream(path)
            val bytes = ByteArray(`in`.available())
            `in`.read(bytes)
            return Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            try {
                // A failure while closing is only printed. It does not replace the value already
                // returned or the null from the catch block.
                `in`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
