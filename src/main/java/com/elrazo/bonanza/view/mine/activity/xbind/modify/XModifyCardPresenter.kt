/*
 * Drives the card-modification screen. Each action reads values from the view, optionally
 * validates them, fills the request parameter map, passes it through the view's processParams and
 * hands the request to doRequest. Replies come back through onSuccess, which dispatches on the
 * response type and then on the data code to the view's success or failure callbacks. The step and
 * mobileChanged fields are written by the action that sends a request and read later by validation
 * and onSuccess. So the callback chosen for a modify reply depends on the most recent action.
 */
package com.elrazo.bonanza.view.mine.activity.xbind.modify

import android.util.Base64
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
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

class XModifyCardPresenter : BasePresenter<XModifyCardContract.View>(), XModifyCardContract.Presenter {

    /**
     * Set to true by sendVerifyCode and to the caller's value by submitModifyCard; the other
     * actions leave it unchanged. onSuccess reads it to route a modify reply to the mobile
     * callbacks instead of the office ones.
     */
    private var mobileChanged: Boolean = false

    //当前步骤: "0" 修改, "1" 带验证码提交, "2" 更新结算卡
    var step = "0"


    /**
     * Sends the same fields as submitBindCard plus certNo, to a separate endpoint. Step is set to
     * "1" before validating so that validateInput also demands a verify code of at least six
     * characters.
     */
    override fun submitBindCardWithCode() {
        step = "1"
        if(validateInput()) return
        val params = requestParams
        params["province"] = view?.getProvince()
        params["city"] = view?.getCity()
        params["area"] = view?.getArea()
        params["officeName"] = ""
        params["officeAddr"] = view?.getOfficeAddr()
        params["verifyCode"] = view?.getVerifyCode()
        params["realName"] = view?.getRealName()
        params["certType"] = "1"
        params["openProvince"] = view?.getProvince()
        params["openCity"] = view?.getCity()
        params["bankCode"] = view?.getBankCode()
        params["bankName"] = view?.getBankName()
        params["subCode"] = view?.getSubCode()
        params["subName"] = view?.getSubName()
        params["accountNo"] = view?.getAccountNo()
        params["reservedMobile"] = view?.getPhone()
        params["transId"] = view?.getTransId()
        params["phoneCode"] = view?.getVerifyCode()
        params["certNo"] = view?.getCertNo()

        val encryptParams = view!!.processParams(params)
        doRequest(apiRepository.submitBindCardWithCode(encryptParams))
    }

    override fun sendVerifyCode() {
        step = "0"
        // Marks the mobile as changed, so a later modify reply goes to onMobileModifySuccess or
        // onMobileModifyFailure.
        mobileChanged = true
        if(validateInput()) return
        val params = requestParams
        params["phone"] = view?.getPhone()
        params["sendType"] = "2"
        val encryptParams = view!!.processParams(params)
        doRequest(apiRepository.sendVerifyCode(encryptParams))
    }

    override fun uploadPicture() {
        val imagePath = view?.getImagePath()
        if (imagePath == null || imagePath.isEmpty()) {
            view?.showToast("未获取到图片路径")
            return
        }

        val params = requestParams
        try {
            // The uploaded bytes come from the path NewBitmapUtils returns, not from the original
            // image path.
            val newImagePath = NewBitmapUtils.getNewImagePath(imagePath);
            val file = File(newImagePath)
            // fileToBase64 returns null when reading fails. Throwing here sends that case to the
            // catch below, which shows the retake message instead of uploading.
            val imgBase64 = fileToBase64(file) ?: throw IOException()
            // The name comes from the original path, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg".
            val fileName = imagePath.substringAfterLast("/")
            params["filaname"] = fileName
            params["file"] = imgBase64
            val encryptParams = view!!.processParams(params)
            doRequest(apiRepository.uploadPic(encryptParams))
        } catch (e: Exception) {
            view?.showMessage("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun updateAccount() {
        // No validation runs here, and only the account number is added to the parameters.
        step = "2"
        //更新结算卡
        val params = requestParams
        params["accountNo"] = view?.getAccountNo()
        val encryptParams = view!!.processParams(params)
        doRequest(apiRepository.updateAccount(encryptParams))
    }

    override fun submitBindCard() {
        step = "1"
        if(validateInput()) return
        val params = requestParams
        params["province"] = view?.getProvince()
        params["city"] = view?.getCity()
        params["area"] = view?.getArea()
        params["officeName"] = ""
        params["officeAddr"] = view?.getOfficeAddr()
        params["verifyCode"] = view?.getVerifyCode()
        params["realName"] = view?.getRealName()
        params["certType"] = "1"
        params["openProvince"] = view?.getProvince()
        params["openCity"] = view?.getCity()
        params["bankCode"] = view?.getBankCode()
        params["bankName"] = view?.getBankName()
        params["subCode"] = view?.getSubCode()
        params["subName"] = view?.getSubName()
        params["accountNo"] = view?.getAccountNo()
        params["reservedMobile"] = view?.getPhone()
        params["transId"] = view?.getTransId()
        params["phoneCode"] = view?.getVerifyCode()

        val encryptParams = view!!.processParams(params)
        doRequest(apiRepository.submitBindCard(encryptParams))
    }

    /**
     * Step "0" keeps the verify-code checks off. reservedMobile is sent only when mobileChanged is
     * true, and both card image values from the view are included.
     */
    override fun submitModifyCard(mobileChanged: Boolean) {
        step = "0"
        this.mobileChanged = mobileChanged
        if(validateInput()) return
        val params = requestParams
        params["province"] = view?.getProvince()
        params["city"] = view?.getCity()
        params["area"] = view?.getArea()
        params["officeName"] = ""
        params["officeAddr"] = view?.getOfficeAddr()
        params["verifyCode"] = view?.getVerifyCode()
        params["realName"] = view?.getRealName()
        params["certType"] = "1"
        params["openProvince"] = view?.getProvince()
        params["openCity"] = view?.getCity()
        params["bankCode"] = view?.getBankCode()
        params["bankName"] = view?.getBankName()
        params["subCode"] = view?.getSubCode()
        params["subName"] = view?.getSubName()
        params["accountNo"] = view?.getAccountNo()
        if(mobileChanged){
            params["reservedMobile"] = view?.getPhone()
        }
        params["bankImg"] = view?.getBankImg()
        params["bankImgBack"] = view?.getBankImgBack()

        val encryptParams = view!!.processParams(params)
        doRequest(apiRepository.submitModifyCard(encryptParams))
    }

    override fun loadBindCardDetail() {
        // Sends only the base request parameters; the reply ends in onBindCardDetailSuccess or
        // onBindCardDetailFailure.
        val params = requestParams
        val encryptParams = view!!.processParams(params)
        doRequest(apiRepository.loadBindCardDetail(encryptParams))
    }

    /**
     * Each branch returns without any callback when data is null. Otherwise a code of "0000" goes
     * to the success callback and any other code to the failure callback.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        if (response is OfficeSprataBindCardDetailResponse) {
            val data = response.data
            if (data == null) return
            if (data.code == "0000") {
                view?.onBindCardDetailSuccess(data)
            } else {
                view?.onBindCardDetailFailure(data)
            }
        }else if (response is SprataModifyOfficeBindCardResponse) {
            val data = response.data
            if (data == null) return
            if (data.code == "0000") {
                // Step "2" is checked before mobileChanged. For example, step "0" with
                // mobileChanged true and code "0000" calls onMobileModifySuccess, while the same
                // reply with step "2" calls onBindCardSuccess.
                when {
                    step == "2" -> view?.onBindCardSuccess(data)
                    mobileChanged -> view?.onMobileModifySuccess(data)
                    else -> view?.onOfficeModifySuccess(data)
                }
            } else {
                when {
                    step == "2" -> view?.onBindCardFailure(data)
                    mobileChanged -> view?.onMobileModifyFailure(data)
                    else -> view?.onOfficeModifyFailure(data)
                }
            }
        } else if (response is VerifyCodeResponse) {
            val data = response.data
            if (data == null) return
            if (data.code == "0000") {
                view?.onVerifyCodeSuccess(data)
            } else {
                view?.onVerifyCodeFailure(data)
            }
        } else if (response is UploadPicResponse) {
            val data = response.data
            if (data == null) return
            if (data.code == "0000") {
                view?.onUploadSuccess(data)
            } else {
                view?.onUploadFailure(data)
            }
        } else if (response is UpdateSprataAccountResponse) {
            val data = response.data
            if (data == null) return
            if (data.code == "0000") {
                view?.onAccountUpdateSuccess(data)
            } else {
                view?.onAccountUpdateFailure(data)
            }
        }
    }

    /**
     * Returns true when a check fails, after showing a message, so callers stop on true. Checks
     * run in order and the first failure wins. Returns false when the view is null.
     */
    private fun validateInput(): Boolean {
        val view = this.view
        if (view == null) return false

        if (view.getAccountNo().isBlank()) {
            view.showMessage("结算卡不能为空")
            return true
        }

        if (view.getRegion().isBlank()) {
            view.showMessage("请选择所在地")
            return true
        }

        if (view.getBranchAddress().isBlank()) {
            view.showMessage("请选择分行地址")
            return true
        }
        // A true result from checkPhone stops validation here; the format check below runs only
        // after it passes.
        if (checkPhone(view.getPhone())) return true

        if (!PhoneUtils.isPhoneNumber(view.getPhone())) {
            view.showMessage("手机号码格式错误")
            return true
        }


        // Only step "1", set by the two bind submissions, checks the verify code. A blank code and
        // a short code get different messages; for example, "12345" fails the length check.
        if(step == "1"){
            if (view.getVerifyCode().isBlank()) {
                view.showMessage("验证码不能为空")
                return true
            }
            if (view.getVerifyCode().length < 6) {
                view.showMessage("请输入正确的验证码")
                return true
            }
        }

        return false
    }

    /**
     * 将图片转换成Base64编码的字符串
     */
    fun fileToBase64(path: File): String? {
        // Reads the whole file into a buffer sized by available() and encodes it with NO_WRAP, so
        // the result has no line breaks. Any exception leaves base64 null, which is what the
        // caller tests for.
        var base64: String? = null
        var inputFile: InputStream? = null
        try {
            inputFile = FileInputStream(path)
            val buffer = ByteArray(inputFile.available())
            inputFile.read(buffer)
            base64 = android.util.Base64.encodeToString(buffer, android.util.Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Close errors are only printed, so an encoding that already succeeded is still
            // returned.
            try {
                if (inputFile != null) {
                    inputFile.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return base64
    }


}
