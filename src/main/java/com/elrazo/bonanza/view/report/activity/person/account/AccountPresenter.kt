/*
 * Validates the account form, uploads one photo at a time as Base64 text, and submits the merchant
 * record, all through parameter maps handed to doRequest. uploadPhoto reads the view's image path,
 * compresses and encodes the image, and posts it with its file name. onSuccess later routes the
 * reply back to the view by its type and code. submit copies fields from a MicroMerchantsInfo,
 * plus the view's three ID photo values, into the map. Both senders need an attached view, because
 * the processed parameters are forced non-null.
 */
package com.elrazo.bonanza.view.report.activity.person.account

import android.util.Base64
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.MicroMerchantsInfo
import com.elrazo.bonanza.model.data.report.PerMercIncomeResponse
import com.elrazo.bonanza.utils.NewBitmapUtils
import com.elrazo.bonanza.utils.PhoneUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class AccountPresenter : BasePresenter<AccountContract.View>(), AccountContract.Presenter {
    override fun submit(microMerchantsInfo: MicroMerchantsInfo) {
        // Takes a local reference to the inherited parameter map. Every key below is written into
        // it before the view processes it and it is sent.
        val requestParams = requestParams
        requestParams["areaCode"] = microMerchantsInfo.areaCode
        requestParams["bizScope"] = microMerchantsInfo.bizScope
        requestParams["cityCode"] = microMerchantsInfo.cityCode
        requestParams["customMccType"] = microMerchantsInfo.customMccType
        requestParams["mercName"] = microMerchantsInfo.mercName
        requestParams["bankCardProvCode"] = microMerchantsInfo.bankCardProvCode
        requestParams["bankCardCityCode"] = microMerchantsInfo.bankCardCityCode
        requestParams["idCardNum"] = microMerchantsInfo.idCardNum
        requestParams["legalcardValidityPeroidBegin"] = microMerchantsInfo.legalcardValidityPeroidBegin
        requestParams["settleWay"] = microMerchantsInfo.settleWay
        requestParams["rateCode"] = microMerchantsInfo.rateCode
        requestParams["terminalNo"] = microMerchantsInfo.terminalNo
        requestParams["mccType"] = microMerchantsInfo.mccType
        requestParams["addrDetail"] = microMerchantsInfo.addrDetail
        requestParams["bankName"] = microMerchantsInfo.bankName
        requestParams["saleId"] = microMerchantsInfo.saleId
        requestParams["isOpenD1"] = microMerchantsInfo.isOpenD1
        requestParams["products"] = microMerchantsInfo.products
        requestParams["cardNegativePhoto"] = microMerchantsInfo.cardNegativePhoto
        requestParams["verifyDebitPhoneYL"] = microMerchantsInfo.verifyDebitPhoneYL
        requestParams["phone"] = microMerchantsInfo.phone
        requestParams["cardPositivePhoto"] = microMerchantsInfo.cardPositivePhoto
        requestParams["accNum"] = microMerchantsInfo.accNum
        requestParams["verifyDebitCardNum"] = microMerchantsInfo.verifyDebitCardNum
        requestParams["mcc"] = microMerchantsInfo.mcc
        requestParams["provCode"] = microMerchantsInfo.provCode
        requestParams["bankcardID"] = microMerchantsInfo.bankcardID
        requestParams["phoneShow"] = microMerchantsInfo.phoneShow
        requestParams["cardHandHoldPhoto"] = microMerchantsInfo.cardHandHoldPhoto
        requestParams["bankcardValidityPeroid"] = microMerchantsInfo.bankcardValidityPeroid
        requestParams["legalcardValidityPeroid"] = microMerchantsInfo.legalcardValidityPeroid
        requestParams["bankCode"] = microMerchantsInfo.bankCode
        requestParams["bankNameBranch"] = microMerchantsInfo.bankNameBranch
        requestParams["bankCodeBranch"] = microMerchantsInfo.bankCodeBranch
        requestParams["settleName"] = microMerchantsInfo.settleName
        requestParams["profitType"] = microMerchantsInfo.profitType
        // These three keys were already set from microMerchantsInfo above. The later writes win,
        // so the view's photo values are what gets sent.
        requestParams["cardPositivePhoto"] = view?.cardPositivePhoto()
        requestParams["cardNegativePhoto"] = view?.cardNegativePhoto()
        requestParams["cardHandHoldPhoto"] = view?.cardHandHoldPhoto()
        requestParams["policyFlag"] = microMerchantsInfo.policyFlag
        requestParams["depositFlag"] = microMerchantsInfo.depositFlag
        // If the view is detached, view?.processParams yields null and !! throws a
        // NullPointerException before any request is made.
        doRequest(apiRepository.submitAccount(view?.processParams(requestParams)!!))
    }


    /**
     * Returns true when input is missing or invalid, so callers go on only on false. Checks run in
     * a fixed order and stop at the first failure, showing one message. For example, a blank
     * account name together with an empty phone reports only the name. With no view attached it
     * returns false.
     */
    fun checkInput(): Boolean {
        view?.let {
            if (it.accountName().isNullOrBlank()) {
                it.showMessage("请输入结算卡姓名")
                return true
            }
            if (it.accountNumber().isNullOrBlank()) {
                it.showMessage("请输入结算卡号")
                return true
            }
            if (it.bankAddress().isNullOrBlank()) {
                it.showMessage("请选择开户地址")
                return true
            }
            if (it.bankName().isNullOrBlank()) {
                it.showMessage("请选择开户行")
                return true
            }
            // A true from checkPhone ends validation with true, and this method shows no message
            // of its own. The format check below runs only after checkPhone passes.
            if (checkPhone(it.phone())) {
                return true
            }
            if (!PhoneUtils.isPhoneNumber(it.phone())) {
                it.showMessage("手机号码格式错误")
                return true
            }
            if (it.cardPositivePhoto().isNullOrBlank()) {
                it.showMessage("请上传身份证正面照")
                return true
            }
            if (it.cardNegativePhoto().isNullOrBlank()) {
                it.showMessage("请上传身份证背面照")
                return true
            }
            if (it.cardHandHoldPhoto().isNullOrBlank()) {
                it.showMessage("请上传手持身份证照")
                return true
            }
            return false
        }
        return false
    }


    override fun uploadPhoto() {
        val imgPath = view?.imagePath()
        // A null or empty path shows a toast and sends nothing.
        if (imgPath.isNullOrEmpty()) {
            view?.showToast("未获取到图片路径")
            return
        }
        val requestParams = requestParams
        try {
            // Any error from compression, encoding or building the request lands in the catch
            // below. That catch shows a retry message instead of sending.
            val compressPath = NewBitmapUtils.compress(imgPath)
            val encodeImage = encodeImage(File(compressPath)) ?: throw IOException("encode failed")
            // Keeps everything after the last "/". For "/storage/a.jpg", the name is "a.jpg".
            // With no "/", lastIndexOf gives -1 and the whole path is kept.
            val name = imgPath.substring(imgPath.lastIndexOf("/") + 1)
            requestParams["filaname"] = name
            // A failed read in encodeImage throws above, so this is never null.
            requestParams["file"] = encodeImage
            // The image name is read from the view at send time and sent as it stands.
            requestParams["imgName"] = view?.imgName()
            doRequest(apiRepository.uploadPic(view?.processParams(requestParams)!!))
        } catch (e: Exception) {
            view?.showMessage("图片处理异常,请重新拍照或者选取图片")
        }
    }

    /**
     * Routes replies by their response type. Replies of any other type, and replies with null
     * data, are ignored here. A code of "0000" counts as success. Any other code goes to the
     * failure or error callback with the reply's info.
     */
    override fun onSuccess(it: BaseResponse<*>) {
        when (it) {
            is UploadPicResponse -> {
                it.data?.let { uploadPicInfo ->
                    when (uploadPicInfo.code) {
                        "0000" -> {
                            view?.showUploadSuccess(uploadPicInfo)
                        }
                        else -> {
                            view?.showUploadFailure(uploadPicInfo)
                        }
                    }
                }
            }
            is PerMercIncomeResponse -> {
                // The inner it shadows the response: here it is the PerMercIncomeInfo, whose msg
                // is shown on failure.
                it.data?.let {
                    when (it.code) {
                        "0000" -> {
                            view?.showIncomeSuccess(it)
                        }
                        else -> {
                            view?.showErrorMsg(it.msg)
                        }
                    }
                }

            }

        }
    }


    /**
     * 传入文件，进行Base64编码
     *
     * @return Base64编码的字符串
     */
    fun encodeImage(path: File): String? {
        val buff: ByteArray
        var `is`: InputStream? = null
        var result: String? = null
        try {
            `is` = FileInputStream(path)
            // The buffer is sized by available() and filled by a single read call.
            buff = ByteArray(`is`!!.available())
            `is`.read(buff)
            // NO_WRAP keeps the encoded text on one line, with no line breaks inserted.
            result = Base64.encodeToString(buff, Base64.NO_WRAP)
        } catch (e: Exception) {
            // Any exception leaves result null. uploadPhoto turns that null into an IOException
            // and shows its retry message.
            e.printStackTrace()
        } finally {
            // The stream is closed whether reading succeeded or not. A failure while closing is
            // only printed.
            try {
                `is`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

}
