/*
 * Drives the change-card screen: each request method sets the shared step (and sometimes
 * withMobile), checks the view's input, fills the request parameter map from view getters and
 * passes the matching repository call to doRequest. Results come back through onSuccess, which
 * dispatches on the response type and on a data code of "0000" to the view's success or failure
 * callbacks. For the modify-card response the chosen callback also depends on step and withMobile
 * as the last request method left them, so those fields must be set before a request goes out.
 * Image upload compresses the picked file and sends it Base64-encoded.
 */
package com.elrazo.bonanza.view.mine.activity.bind.changeCard

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse
import com.elrazo.bonanza.model.data.mine.UpdateSprataAccountResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.utils.NewBitmapUtils
import com.elrazo.bonanza.utils.PhoneUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class ChangeCardPresenter : BasePresenter<ChangeCardContract.View>(),
    ChangeCardContract.Presenter {

    // Current request stage; decides validation and which view callback handles a modify-card response
    var step: String = "0"
    /**
     * Set only by loadModifyCardState (always true) and setSubmitEnabled (its argument); every
     * other method leaves it as it was, so it carries over into later modify-card responses.
     */
    private var withMobile: Boolean = false

    override fun resetModifyCard() {
        // Step "1" must be set before validateInput so the verify-code and bank-photo checks run;
        // a true result means the input was rejected and nothing is sent.
        step = "1"
        if (validateInput()) return
        val params = requestParams
        params["province"] = view?.province
        params["city"] = view?.city
        params["area"] = view?.area
        // officeName is always sent empty and certType is fixed to "1"; openProvince and openCity
        // reuse the selected province and city.
        params["officeName"] = ""
        params["officeAddr"] = view?.officeAddr
        params["verifyCode"] = view?.verifyCode
        params["realName"] = view?.realName
        params["certType"] = "1"
        params["openProvince"] = view?.province
        params["openCity"] = view?.city
        // bank info
        params["bankCode"] = view?.getBankCode()
        params["bankName"] = view?.getBankName()
        params["subCode"] = view?.subCode
        params["subName"] = view?.subName
        params["accountNo"] = view?.accountNo
        params["reservedMobile"] = view?.reservedPhone
        params["transId"] = view?.getTransId()
        // The same view code goes out under both verifyCode and phoneCode.
        params["phoneCode"] = view?.verifyCode
        // cert number
        params["certNo"] = view?.certNo
        // sendVerifyCode builds the same map, but this request also carries certNo and goes to
        // modifyBindCard instead of verifyBindCard.
        doRequest(apiRepository.modifyBindCard(view?.processParams(params)!!))
    }

    override fun loadModifyCardState() {
        // Step "0" skips the step-1 checks, so only the account, region, branch and phone are
        // required before the code is sent; withMobile is forced true, which changes how later
        // modify-card responses are routed.
        step = "0"
        withMobile = true
        if (validateInput()) return
        val params = requestParams
        params["phone"] = view?.reservedPhone
        params["sendType"] = "2"
        doRequest(apiRepository.sendVerifyCode(view?.processParams(params)!!))
    }

    override fun submitBindCard() {
        val path = view?.imagePath
        // A null or empty path stops here with a toast and no request is made.
        if (path.isNullOrEmpty()) {
            view?.showToast("未获取到图片路径")
            return
        }
        val params = requestParams
        try {
            // Any exception from compression, encoding or parameter building lands in the catch
            // below, which shows a retake message instead of sending.
            val compressPath = NewBitmapUtils.compressImage(path)
            // encodeFileToBase64 catches its own errors and returns null, so a null result is
            // rethrown here to reach the catch below.
            val data = encodeFileToBase64(File(compressPath))
                ?: throw IOException("image encode failed")
            // Takes the text after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg"; a path
            // with no slash gives -1 + 1 = 0 and keeps the whole string. The name comes from the
            // picked path, not the compressed one.
            val fileName = path.substring(path.lastIndexOf("/") + 1)
            params["filaname"] = fileName
            params["file"] = data
            doRequest(apiRepository.uploadPic(view?.processParams(params)!!))
        } catch (e: Exception) {
            view?.showMessage("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun submitModifyCard() {
        // Step "2" routes a later modify-card response to onModifyCardSuccess or
        // onModifyCardFailed whatever withMobile holds; no input check runs here and only
        // accountNo is added.
        step = "2"
        val params = requestParams
        params["accountNo"] = view?.accountNo
        doRequest(apiRepository.updateAccount(view?.processParams(params)!!))
    }

    override fun sendVerifyCode() {
        // Step "1" turns on the verify-code and bank-photo checks; the map matches
        // resetModifyCard's except that certNo is left out.
        step = "1"
        if (validateInput()) return
        val params = requestParams
        params["province"] = view?.province
        params["city"] = view?.city
        params["area"] = view?.area
        params["officeName"] = ""
        params["officeAddr"] = view?.officeAddr
        params["verifyCode"] = view?.verifyCode
        params["realName"] = view?.realName
        params["certType"] = "1"
        params["openProvince"] = view?.province
        params["openCity"] = view?.city
        // bank info
        params["bankCode"] = view?.getBankCode()
        params["bankName"] = view?.getBankName()
        params["subCode"] = view?.subCode
        params["subName"] = view?.subName
        params["accountNo"] = view?.accountNo
        params["reservedMobile"] = view?.reservedPhone
        params["transId"] = view?.getTransId()
        params["phoneCode"] = view?.verifyCode
        doRequest(apiRepository.verifyBindCard(view?.processParams(params)!!))
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // Step "0" means validation skips the verify-code and bank-photo checks even though both
        // images are sent below, while the reserved phone is still checked when enabled is false.
        // The flag is kept in withMobile and also decides whether reservedMobile is included.
        step = "0"
        withMobile = enabled
        if (validateInput()) return
        val params = requestParams
        params["province"] = view?.province
        params["city"] = view?.city
        params["area"] = view?.area
        params["officeName"] = ""
        params["officeAddr"] = view?.officeAddr
        params["verifyCode"] = view?.verifyCode
        params["realName"] = view?.realName
        params["certType"] = "1"
        params["openProvince"] = view?.province
        params["openCity"] = view?.city
        // bank info
        params["bankCode"] = view?.getBankCode()
        params["bankName"] = view?.getBankName()
        params["subCode"] = view?.subCode
        params["subName"] = view?.subName
        params["accountNo"] = view?.accountNo
        if (enabled) {
            params["reservedMobile"] = view?.reservedPhone
        }
        // bank photos
        params["bankImg"] = view?.bankImg
        params["bankImgBack"] = view?.bankImgBack
        doRequest(apiRepository.bindCard(view?.processParams(params)!!))
    }

    override fun queryBindCardDetail() {
        // Sends only the base parameters and leaves step and withMobile untouched.
        doRequest(apiRepository.queryBindCardDetail(view?.processParams(requestParams)!!))
    }

    /**
     * Responses whose data is null, or whose type matches none of the branches, are ignored; for
     * each known type a data code of "0000" picks the success-side callback.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeSprataBindCardDetailResponse -> {
                response.data?.let {
                    if (it.code == "0000") view?.onBindCardDetailSuccess(it)
                    else view?.onBindCardDetailFailed(it)
                }
            }
            is SprataModifyOfficeBindCardResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        // Example: after sendVerifyCode (step "1") with withMobile still true from
                        // an earlier loadModifyCardState, code "0000" calls onModifyCardWarning; a
                        // different code with withMobile false calls onModifyCardNotice.
                        if (step == "2") {
                            view?.onModifyCardSuccess(it)
                        } else if (withMobile) {
                            view?.onModifyCardWarning(it)
                        } else {
                            view?.onModifyCardError(it)
                        }
                    } else {
                        if (step == "2") {
                            view?.onModifyCardFailed(it)
                        } else if (withMobile) {
                            view?.onModifyCardDone(it)
                        } else {
                            view?.onModifyCardNotice(it)
                        }
                    }
                }
            }
            is VerifyCodeResponse -> {
                response.data?.let {
                    if (it.code == "0000") view?.onVerifyCodeSuccess(it)
                    else view?.onVerifyCodeFailed(it)
                }
            }
            is UploadPicResponse -> {
                response.data?.let {
                    if (it.code == "0000") view?.onUploadPicSuccess(it)
                    else view?.onUploadPicFailed(it)
                }
            }
            is UpdateSprataAccountResponse -> {
                response.data?.let {
                    if (it.code == "0000") view?.onUpdateAccountSuccess(it)
                    else view?.onUpdateAccountFailed(it)
                }
            }
        }
    }

    /**
     * Returns true when the request must not be sent. Checks run in order and stop at the first
     * failure, each showing its own message, except that a true result from checkPhone stops
     * without a message shown here. When the view is null nothing is checked and false is
     * returned.
     */
    private fun validateInput(): Boolean {
        view?.let {
            when {
                it.accountNo.isNullOrBlank() -> {
                    it.showMessage("结算卡不能为空")
                    return true
                }
                it.region.isNullOrBlank() -> {
                    it.showMessage("请选择所在地")
                    return true
                }
                it.branchAddr.isNullOrBlank() -> {
                    it.showMessage("请选择分行地址")
                    return true
                }
                checkPhone(it.reservedPhone) -> {
                    return true
                }
                !PhoneUtils.isValidPhone(it.reservedPhone) -> {
                    it.showMessage("手机号码格式错误")
                    return true
                }
                else -> {
                    // Only step "1" (resetModifyCard and sendVerifyCode) also requires the verify
                    // code and both bank-card photos.
                    if (step == "1") {
                        when {
                            it.verifyCode.isNullOrBlank() -> {
                                it.showMessage("验证码不能为空")
                                return true
                            }
                            // The !! holds because the blank check above has already passed; a
                            // code shorter than six characters, such as "12345", is rejected.
                            it.verifyCode!!.length < 6 -> {
                                it.showMessage("请输入正确的验证码")
                                return true
                            }
                            it.bankImg.isNullOrBlank() -> {
                                it.showMessage("请上传银行卡正面照片")
                                return true
                            }
                            it.bankImgBack.isNullOrBlank() -> {
                                it.showMessage("请上传银行卡背面照片")
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Reads the file into a buffer sized by available() with a single read call and encodes it
     * with NO_WRAP, so the Base64 text has no line breaks. Any exception is printed and yields
     * null, and the stream is closed in finally either way.
     */
    fun encodeFileToBase64(path: File): String? {
        var input: InputStream? = null
        var result: String? = null
        try {
            input = FileInputStream(path)
            val buffer = ByteArray(input.available())
            input.read(buffer)
            result = android.util.Base64.encodeToString(buffer, android.util.Base64.NO_WRAP)
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Reached only after an exception, so result is still null here.
        return result

    }
}
