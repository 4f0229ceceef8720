/*
 * Drives a card-binding form by validating the values the view exposes, packing them into request
 * parameters, sending them through apiRepository with doRequest, and routing each typed response
 * to a matching view callback. Every response handler treats data.code "0000" as success and
 * anything else as an error. The mode field links requests to responses. sendVerifyCode sets it to
 * "1" and modifyBindCard sets it to "0", and both validation and the handling of
 * SprataModifyOfficeBindCardResponse read it later. uploadPictures works on its own: it compresses
 * an image file, Base64-encodes it and sends it as an upload.
 */
package com.elrazo.bonanza.view.mine.activity.xbind.electronic

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.remote.ApiResposity
import com.elrazo.bonanza.utils.NewBitmapUtils
import com.elrazo.bonanza.utils.PhoneUtils
import com.elrazo.bonanza.utils.RegexUtil
import com.elrazo.bonanza.utils.SPUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/**
 * The view is read through a nullable property, so calls to it use ?. and are skipped when no view
 * is attached.
 */
class BindElectronicPresenter : BasePresenter<BindElectronicContract.View>(), BindElectronicContract.Presenter {

    /**
     * Holds "0" or "1", set by modifyBindCard and sendVerifyCode. submitBindCard and
     * loadBindCardDetail never set it, so they see whichever value was set last, which is "0"
     * before any set.
     */
    var mode: String = "0"
    /**
     * Picks the handler by the runtime class of the response. A response whose data is null, or
     * whose type is not listed, produces no view call.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is VerifyCodeResponse -> {
                response.data?.apply {
                    if (code == "0000") {
                        view?.onVerifyCodeSent(this)
                    } else {
                        view?.onVerifyCodeError(this)
                    }
                }
            }

            is UploadPicResponse -> {
                response.data?.apply {
                    if (code == "0000") {
                        view?.onUploadPicSuccess(this)
                    } else {
                        view?.onUploadPicError(this)
                    }
                }
            }

            is SprataModifyOfficeBindCardResponse -> {
                response.data?.apply {
                    // One response type serves two flows, so mode picks the callbacks: "0" goes to
                    // the bind pair and any other value goes to the modify pair.
                    if (mode == "0") {
                        if (code == "0000") {
                            view?.onBindSubmitted(this)
                        } else {
                            view?.onBindSubmitFailed(this)
                        }
                    } else {
                        if (code == "0000") {
                            view?.onModifySuccess(this)
                        } else {
                            view?.onModifyError(this)
                        }
                    }
                }
            }

            is OfficeSprataBindCardDetailResponse -> {
                response.data?.apply {
                    if (code == "0000") {
                        view?.onBindCardDetailLoaded(this)
                    } else {
                        view?.onBindCardDetailError(this)
                    }
                }
            }

        }
    }

    /**
     * 校验输入数据，校验不通过时返回 true
     */
    private fun validateInput(): Boolean {
        // With no view there is nothing to read, so this returns false, which means validation is
        // not reported as failed.
        val view = view ?: return false

        // 校验姓名
        if (view.realName.isNullOrBlank()) {
            view.showMessage("姓名不能为空")
            return true
        }

        // 校验身份证号
        if (view.orderNo.isNullOrBlank()) {
            view.showMessage("身份证号不能为空")
            return true
        }

        // The format check runs only after the blank check, so an empty number gets the "cannot be
        // empty" message rather than the format message.
        if (!RegexUtil.isIdCard(view.orderNo)) {
            view.showMessage("请输入正确的身份证号")
            return true
        }

        // 校验身份证起始日期
        if (view.subBranch.isNullOrBlank()) {
            view.showMessage("身份证的起始日期不能为空")
            return true
        }

        // 校验身份证截至日期
        if (view.bindType.isNullOrBlank()) {
            view.showMessage("身份证的截至日期不能为空")
            return true
        }

        // An end date of 长期 skips the order check. Otherwise both dates lose their dashes and are
        // compared as integers: "2020-01-01" and "2030-01-01" become 20200101 and 20300101 and
        // pass. An end date equal to the start also fails, because the test is <=.
        if (view.bindType != "长期") {
            if (view.bindType?.replace(
                    "-",
                    ""
                )!!.toInt() <= view.subBranch?.replace("-", "")!!.toInt()
            ) {
                view.showMessage("身份证截至日期不能早于起始日期")
                return true
            }
        }

        // 校验结算卡
        if (view.frontPicPath.isNullOrBlank()) {
            view.showMessage("结算卡不能为空")
            return true
        }

        // requestId and channelCode are checked only for presence, and none of the requests below
        // carries either value.
        if (view.requestId.isNullOrBlank()) {
            view.showMessage("请选择所在地")
            return true
        }

        // 校验分行地址
        if (view.channelCode.isNullOrBlank()) {
            view.showMessage("请选择分行地址")
            return true
        }


        // 校验手机号
        if (checkPhone(view.signature)) return true
        // The line above stops validation whenever checkPhone returns true. Numbers it lets
        // through are then checked with PhoneUtils.isPhone.
        if (!PhoneUtils.isPhone(view.signature)) {
            view.showMessage("手机号码格式错误")
            return true
        }

        // 校验验证码（仅 mode == "1" 校验）
        if (mode == "1") {
            // The code field is required only in mode "1", which sendVerifyCode sets before
            // validating.
            if (view.city.isNullOrBlank()) {
                view.showMessage("验证码不能为空")
                return true
            }
            // Only a minimum of 6 characters is enforced, so longer input passes. The !! holds
            // because the blank check above has already returned on null.
            if (view.city!!.length < 6) {
                view.showMessage("请输入正确位数的验证码")
                return true
            }
        }
        return false
    }

    override fun sendVerifyCode() {
        // mode is set before validateInput so that the code check applies. It stays "1"
        // afterwards, so a later SprataModifyOfficeBindCardResponse goes to the modify callbacks.
        mode = "1"
        if (validateInput()) return

        // 组装参数
        val params = requestParams.apply {
            put("province", view?.backPicPath) // backPicPath 作为省份
            put("city", view?.handPicPath) // handPicPath 作为城市
            put("area", view?.remark) // remark 作为区域名称
            put("officeName", "")
            put("officeAddr", view?.limitAmount) // limitAmount 作为办事处地址
            put("verifyCode", view?.city) // city 作为验证码
            put("realName", view?.realName) // realName 作为真实姓名
            put("certType", "1")
            // certDate joins the two dash-free dates with a dash. For example, a start of
            // "2020-01-01" and an end of 长期 give "20200101-00000000".
            put("certDate", "${getCertStartDate()}-${getCertEndDate()}") // 合并证件日期
            put("certStime", getCertStartDate()) // 证件有效期开始时间
            put("certEtime", getCertEndDate()) // 证件有效期结束时间
            put("certNo", view?.orderNo) // orderNo 作为证件号码
            put("email", "")
            put("openProvince", "")
            put("openCity", "")
            put("bankName", view?.cardType) // cardType 作为开户银行名称
            put("bankCode", view?.expireDate) // expireDate 作为银行代码
            put("subName", view?.cvv) // cvv 作为支行名称
            put("subCode", view?.province) // province 作为支行代码
            put("accountNo", view?.frontPicPath) // frontPicPath 作为银行账户号码
            put("reservedMobile", view?.signature) // signature 作为预留手机号
            put("certFace", view?.smsCode) // smsCode 作为证件正面照片
            put("certBack", view?.captcha) // captcha 作为证件反面照片
            put("certBody", view?.faceHandPic) // bankName 作为手持证件照
            put("bankImg", view?.bankCardNo) // bankCardNo 作为银行卡正面照片
            put("bankImgBack", view?.cardHolder) // cardHolder 作为银行卡反面照片
            put("transId", view?.branchName) // branchName 作为交易ID
            // view.city is sent twice, as verifyCode and as phoneCode. Of these requests, only
            // this one carries phoneCode and transId.
            put("phoneCode", view?.city) // city 作为手机验证码
        }
        // 发送请求
        doRequest(
            apiRepository.modifyElectronicCard(
                view?.processParams(params)!!  // 处理请求参数
            )
        )
    }

    /**
     * Sends requestParams as it stands, with no validation and no fields added here.
     */
    override fun confirmBind() {
        doRequest(
            apiRepository.getElectronicCardDetail(
                view?.processParams(requestParams)!!  // 处理请求参数
            )
        )
    }

    override fun modifyBindCard() {
        // Setting "0" before validating means the code field is not required. A
        // SprataModifyOfficeBindCardResponse that arrives afterwards goes to onBindSubmitted or
        // onBindSubmitFailed.
        mode = "0"
        if (validateInput()) return

        // 组装参数
        val params = requestParams.apply {
            put("province", view?.backPicPath) // backPicPath 作为省份
            put("city", view?.handPicPath) // handPicPath 作为城市
            put("area", view?.remark) // remark 作为区域名称
            put("officeName", "")
            put("officeAddr", view?.limitAmount) // limitAmount 作为办事处地址
            put("verifyCode", view?.city) // city 作为验证码
            put("realName", view?.realName) // realName 作为真实姓名
            put("certType", "1")
            put("certDate", "${getCertStartDate()}-${getCertEndDate()}") // 合并证件日期
            put("certStime", getCertStartDate()) // 证件有效期开始时间
            put("certEtime", getCertEndDate()) // 证件有效期结束时间
            put("certNo", view?.orderNo) // orderNo 作为证件号码
            put("email", "")
            put("openProvince", "")
            put("openCity", "")
            put("bankName", view?.cardType) // cardType 作为开户银行名称
            put("bankCode", view?.expireDate) // expireDate 作为银行代码
            put("subName", view?.cvv) // cvv 作为支行名称
            put("subCode", view?.province) // province 作为支行代码
            put("accountNo", view?.frontPicPath) // frontPicPath 作为银行账户号码
            put("reservedMobile", view?.signature) // signature 作为预留手机号
            put("certFace", view?.smsCode) // smsCode 作为证件正面照片
            put("certBack", view?.captcha) // captcha 作为证件反面照片
            put("certBody", view?.faceHandPic) // bankName 作为手持证件照
            put("bankImg", view?.bankCardNo) // bankCardNo 作为银行卡正面照片
            put("bankImgBack", view?.cardHolder) // cardHolder 作为银行卡反面照片
        }
        // 发送请求
        doRequest(
            apiRepository.bindElectronicCard(
                view?.processParams(params)!!  // 处理请求参数
            )
        )
    }

    /**
     * Runs the full form validation before requesting a code for the phone number. It leaves mode
     * untouched, so the code field is required only if sendVerifyCode ran last.
     */
    override fun submitBindCard() {
        if (validateInput()) return

        // 组装参数
        val params = requestParams.apply {
            put("mobile", view?.signature) // signature 作为手机号
            put("type", "3")
            put("oemUid", SPUtils.getString("OEM_UID"))
        }

        doRequest(
            apiRepository.getVerifyCode(
                view?.processParams(params)!!  // 处理请求参数
            )
        )
    }

    /**
     * Validates and sends the form like modifyBindCard, but without the image fields, with an
     * empty certDate and with no certStime or certEtime.
     */
    override fun loadBindCardDetail() {

        if (validateInput()) return
        // 组装参数
        val params = requestParams.apply {
            put("province", view?.backPicPath) // backPicPath 作为省份
            put("city", view?.handPicPath) // handPicPath 作为城市
            put("area", view?.remark) // remark 作为区域名称
            put("officeName", "")
            put("officeAddr", view?.limitAmount) // limitAmount 作为办事处地址
            put("verifyCode", view?.city) // city 作为验证码
            put("realName", view?.realName) // realName 作为真实姓名
            put("certType", "1")
            put("certDate", "")
            put("certNo", view?.orderNo) // orderNo 作为证件号码
            put("email", "")
            put("openProvince", "")
            put("openCity", "")
            put("bankName", view?.cardType) // cardType 作为开户银行名称
            put("bankCode", view?.expireDate) // expireDate 作为银行代码
            put("subName", view?.cvv) // cvv 作为支行名称
            put("subCode", view?.province) // province 作为支行代码
            put("accountNo", view?.frontPicPath) // frontPicPath 作为银行账户号码
            put("reservedMobile", view?.signature) // signature 作为预留手机号
        }
        doRequest(
            apiRepository.bindOfficeCard(
                view?.processParams(params)!!  // 处理请求参数
            )
        )
    }

    /**
     * The image path comes from view.idCardNo. A null or empty path shows a toast and sends
     * nothing.
     */
    override fun uploadPictures() {
        val img = view?.idCardNo
        if (img.isNullOrEmpty()) {
            view?.showToast("未获取到图片路径")
            return
        }

        requestParams.apply {
            //根据路径压缩图片并将文件转换为Base64字符串

            try {
                // Any exception from compressing, reading or building the request lands in the
                // catch below, which shows a retry message instead of sending.
                val compressedPath = NewBitmapUtils.compressImage(img)
                // readFileAsBase64 returns null when reading fails, and in that case no request is
                // sent and the error message is shown.
                val base64 = readFileAsBase64(File(compressedPath))
                    ?: throw IOException("image read failed")
                // Only the text after the last "/" is kept. "/sdcard/a.jpg" gives "a.jpg",
                // and a path with no "/" is kept whole because lastIndexOf returns -1.
                val indexOf = img.lastIndexOf("/")
                val imgName = img.substring(indexOf + 1)
                // The name goes under the key "filaname" and the encoded content under "file". The
                // name is taken from the original path, not from the compressed file.
                put("filaname", imgName)
                put("file", base64)
                doRequest(
                    apiRepository.uploadPicture(
                        view?.processParams(this)!!  // 处理请求参数
                    )
                )
            } catch (e: Exception) {
                view?.showMessage("图片处理异常,请重新拍照或者选取图片")
            }
        }
    }


    /**
     * Returns the start date with its dashes removed, so "2020-01-01" becomes "20200101". It
     * returns null when there is no view or no date.
     */
    private fun getCertStartDate(): String? {
        return view?.subBranch?.replace("-", "")
    }

    /**
     * Returns "00000000" for the end date 长期, otherwise the date with its dashes removed, or null.
     */
    private fun getCertEndDate(): String? {
        val endDate = view?.bindType
        return if (endDate == "长期") {
            "00000000" // 如果是 "长期"，转换为 00000000
        } else {
            endDate?.replace("-", "")
        }
    }


    /**
     * 压缩图片并将其转换为Base64编码
     */
    private fun compressImageToBase64(filePath: String): String {
        // 加载图片
        val bitmap = BitmapFactory.decodeFile(filePath)

        // 压缩图片
        val byteArrayOutputStream = ByteArrayOutputStream()
        // The decoded bitmap is re-encoded in memory as JPEG at quality 40. The bytes are then
        // Base64-encoded with NO_WRAP, so the string has no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream) // 40%的质量

        // 将压缩后的图片转换为Base64
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Reads the file into a byte array sized by available() and returns it Base64-encoded with
     * NO_WRAP. Any exception while opening or reading is printed and yields null, which
     * uploadPictures turns into an IOException.
     */
    fun readFileAsBase64(path: File): String? {
        var instream: InputStream? = null
        var data: ByteArray?
        var result: String? = null
        try {
            instream = FileInputStream(path)
            data = ByteArray(instream.available())
            instream.read(data)
            result = Base64.encodeToString(data, Base64.NO_WRAP)
        } catch (e1: Exception) {
            e1.printStackTrace()
        } finally {
            // The stream is closed in finally whether or not reading succeeded. A failure to close
            // is only printed and does not change the result.
            try {
                if (instream != null) {
                    instream.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }
}
