/*
 * Presenter for a personal bank-card binding form. It validates fields read from the view, fills a
 * request parameter map, and sends either a verification request (sendSmsCode) or a submit request
 * (submit). It can also compress a picked image, Base64-encode it and upload it. The submitMode
 * field is set before validation and is read both by validateForm, which adds code checks in mode
 * "1", and by onSuccess to choose the binding callback.
 */
package com.elrazo.bonanza.view.quick.activity.personal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.utils.NewBitmapUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class QuickPersonalPresenter: BasePresenter<QuickPersonalContract.View>(), QuickPersonalContract.Presenter {

    /**
     * "1" is set by sendSmsCode and "0" by submit. It holds the most recent call's mode, which is
     * not necessarily the mode of the request whose response arrives next.
     */
    private var submitMode = "0"

    override fun sendSmsCode() {
        submitMode = "1"
        // validateForm returns true when a check failed and its message is already shown, so no
        // request is sent.
        if (validateForm()) return
        val paramsMap = requestParams
        paramsMap["province"] = view?.getProvinceCode()
        paramsMap["city"] = view?.getCityCode()
        paramsMap["area"] = view?.getCountryCode()
        paramsMap["officeName"] = ""
        paramsMap["officeAddr"] = ""
        paramsMap["verifyCode"] = view?.getVerifyCode()
        paramsMap["realName"] = view?.getName()
        paramsMap["certType"] = "1"
        // Start and end dates are joined without dashes, e.g. "2020-01-01" and "2040-01-01" give
        // "20200101-20400101". An end of "长期" becomes "00000000".
        paramsMap["certDate"] = getCertStartDate() + "-" + getCertEndDate()
        paramsMap["certStime"] = getCertStartDate()
        paramsMap["certEtime"] = getCertEndDate()
        paramsMap["certNo"] = view?.getIdNumber()
        paramsMap["email"] = ""
        paramsMap["openProvince"] = ""
        paramsMap["openCity"] = ""
        paramsMap["bankCode"] = view?.getBankCode()
        paramsMap["bankName"] = view?.getBankName()
        paramsMap["subCode"] = view?.getSubCode()
        paramsMap["subName"] = view?.getSubName()
        paramsMap["accountNo"] = view?.getSettlementAccount()
        paramsMap["reservedMobile"] = view?.getPhone() // 预留手机号
        paramsMap["certBack"] = view?.getFaceBackPath()
        paramsMap["certFace"] = view?.getFaceFrontPath()
        paramsMap["certBody"] = view?.getFaceHandPath()
        paramsMap["bankImg"] = view?.getBankPicPath()
        // transId and phoneCode are added only in this path. phoneCode repeats the verifyCode
        // value.
        paramsMap["transId"] = view?.getTransId()
        paramsMap["phoneCode"] = view?.getVerifyCode()
        // processParams is called through the nullable view and its result is force-unwrapped.
        doRequest(apiRepository.verifyPersonalBindCard(view?.processParams(paramsMap)!!))
    }

    override fun submit() {
        submitMode = "0"
        if (validateForm()) return
        val paramsMap = requestParams
        paramsMap["province"] = view?.getProvinceCode()
        paramsMap["city"] = view?.getCityCode()
        paramsMap["area"] = view?.getCountryCode()
        paramsMap["officeName"] = ""
        paramsMap["officeAddr"] = ""
        paramsMap["verifyCode"] = view?.getVerifyCode()
        paramsMap["realName"] = view?.getName()
        paramsMap["certType"] = "1"
        paramsMap["certDate"] = getCertStartDate() + "-" + getCertEndDate()
        paramsMap["certStime"] = getCertStartDate()
        paramsMap["certEtime"] = getCertEndDate()
        paramsMap["certNo"] = view?.getIdNumber()
        paramsMap["email"] = ""
        paramsMap["openProvince"] = ""
        paramsMap["openCity"] = ""
        paramsMap["bankCode"] = view?.getBankCode()
        paramsMap["bankName"] = view?.getBankName()
        paramsMap["subCode"] = view?.getSubCode()
        paramsMap["subName"] = view?.getSubName()
        paramsMap["accountNo"] = view?.getSettlementAccount()
        paramsMap["reservedMobile"] = view?.getPhone() // 预留手机号
        paramsMap["certBack"] = view?.getFaceBackPath()
        paramsMap["certFace"] = view?.getFaceFrontPath()
        paramsMap["certBody"] = view?.getFaceHandPath()
        paramsMap["bankImg"] = view?.getBankPicPath()
        // This sends the same fields as sendSmsCode except transId and phoneCode, through
        // submitPersonalBindCard.
        doRequest(apiRepository.submitPersonalBindCard(view?.processParams(paramsMap)!!))
    }

    override fun uploadPic() {
        val path = view?.getPicPath()
        if (path.isNullOrEmpty()) {
            view?.showToast("未获取到图片路径")
            return
        }
        val paramsMap = requestParams
        try {
            // compressImage returns the path of a compressed file, which is then read back and
            // encoded. Any exception thrown while compressing, encoding or building the request
            // shows the same image-processing message.
            val s = NewBitmapUtils.compressImage(path!!)
            val base64String = encodeFileToBase64(File(s))
            if (base64String == null) {
                view?.showMessage("图片处理异常,请重新拍照或者选取图片")
                return
            }
            // The name is the text after the last "/", e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg". A
            // path without "/" yields -1 + 1 = 0, so the whole path is used.
            val fileName = path.substring(path.lastIndexOf("/") + 1)
            paramsMap["filaname"] = fileName
            paramsMap["file"] = base64String
            doRequest(apiRepository.uploadPicture(view?.processParams(paramsMap)!!))
        } catch (e: Exception) {
            view?.showMessage("图片处理异常,请重新拍照或者选取图片")
        }
    }

    /**
     * Responses are dispatched by runtime type; other types are ignored. A null data triggers no
     * callback, and "0000" is the only code treated as success.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when(response) {
            is SprataModifyOfficeBindCardResponse -> {
                val data = response.data
                if (null != data) {
                    if (submitMode == "0") {
                        if (data.code == "0000") {
                            view?.onSmsSent(data)
                        } else {
                            view?.onSmsFailed(data)
                        }
                    } else {
                        if (data.code == "0000") view?.onBindSuccess(data) else view?.onBindFailed(data)
                    }
                }
            }
            is UploadPicResponse -> {
                val data = response.data
                if (null != data) {
                    if (data.code == "0000") {
                        view?.onUploadSuccess(data)
                    } else {
                        view?.onUploadFailed(data)
                    }
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so one message is shown at a
     * time.
     */
    private fun validateForm(): Boolean {
        if (view == null) return false
        if (view?.getName().isNullOrBlank()) {
            view?.showMessage("姓名不能为空")
            return true
        }
        if (view?.getIdNumber().isNullOrBlank()) {
            view?.showMessage("身份证号不能为空")
            return true
        }
        // Only a minimum of 18 characters is enforced; longer input passes.
        if (view?.getIdNumber()?.length!! < 18) {
            view?.showMessage("请输入正确的身份证")
            return true
        }
        if (getCertStartDate().isNullOrBlank()) {
            view?.showMessage("身份证的起始日期不能为空")
            return true
        }
        if (view?.getEndTime().isNullOrBlank()) {
            view?.showMessage("身份证的截至日期不能为空")
            return true
        }
        // An end of "长期" skips the comparison. Otherwise both dates are compared as integers
        // without dashes, e.g. end "2030-05-01" becomes 20300501 against start 20200101. The end
        // must be strictly later. Text that is not all digits after removing dashes throws
        // NumberFormatException, which is not caught here.
        if (view?.getEndTime() != "长期") {
            if (view?.getEndTime()?.replace("-", "")?.toInt()!! <= getCertStartDate()!!.toInt()) {
                view?.showMessage("身份证截至日期不能早于起始日期")
                return true
            }
        }
        if (view?.getSettlementAccount().isNullOrBlank()) {
            view?.showMessage("结算卡不能为空")
            return true
        }
        if (view?.getAreaText().isNullOrBlank()) {
            view?.showMessage("请选择所在地")
            return true
        }
        if (view?.getBankName().isNullOrBlank()) {
            view?.showMessage("请选择分行地址")
            return true
        }
        // A true result from checkPhone aborts validation like the other checks.
        if (checkPhone(view?.getPhone())) return true

        if (view?.getFaceBackPath().isNullOrBlank()) {
            view?.showMessage("请上传身份证人像面")
            return true
        }
        if (view?.getFaceFrontPath().isNullOrBlank()) {
            view?.showMessage("请上传身份证国徽面")
            return true
        }
        if (view?.getFaceHandPath().isNullOrBlank()) {
            view?.showMessage("请上传身份证手持照")
            return true
        }
        if (view?.getBankPicPath().isNullOrBlank()) {
            view?.showMessage("请上传结算卡照片")
            return true
        }
        // Only the send path requires a transId and a verification code of at least 6 characters.
        if (submitMode == "1") {
            if (view?.getTransId().isNullOrBlank()) {
                view?.showMessage("请先去发送验证码")
                return true
            }
            if (view?.getVerifyCode().isNullOrBlank()) {
                view?.showMessage("验证码不能为空")
                return true
            }
            if (view?.getVerifyCode()?.length!! < 6) {
                view?.showMessage("请输入正确位数的验证码")
                return true
            }
        }
        return false
    }

    private fun getCertStartDate(): String? {
        return view?.getStartTime()?.replace("-", "")
    }

    private fun getCertEndDate(): String? {
        val s = view?.getEndTime()
        // "长期" maps to the eight-zero placeholder used in certDate and certEtime. Other values
        // just lose their dashes, and a null view gives null.
        return if (s == "长期") "00000000" else s?.replace("-", "")
    }

    /**
     * Decodes the file to a bitmap, re-encodes it as JPEG at quality 40 and returns Base64 without
     * line breaks.
     */
    private fun compressToBase64(path: String): String {
        val bitmap = BitmapFactory.decodeFile(path)
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
    }

    /***
     * 将文件转换成Base64编码
     * @param file
     */
    fun encodeFileToBase64(file: File): String? {
        // result stays null when opening or reading throws; uploadPic treats null as a processing
        // failure.
        var inputFile: FileInputStream? = null
        var result: String? = null
        try {
            inputFile = FileInputStream(file)
            // The buffer size comes from available(), and the bytes are read in a single read
            // call.
            val buffer = ByteArray(inputFile.available())
            inputFile.read(buffer)
            result = Base64.encodeToString(buffer, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // The stream is closed in finally, even after a failed read. A failure while
                // closing is only logged.
                inputFile?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }
}
