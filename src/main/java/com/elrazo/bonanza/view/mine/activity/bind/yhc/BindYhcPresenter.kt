/*
 * Collects identity, settlement-card, phone and image fields from a BindYhcContract.View,
 * validates them, and sends them to apiRepository as several distinct requests. Each request is
 * built in the inherited requestParams and passed through view.processParams before doRequest.
 * Replies come back through onSuccess, which picks a view callback from the response's runtime
 * type and from whether its data code is "0000". The mutable step field links the two halves: the
 * method that last set it decides how strict validateInput is and which pair of callbacks handles
 * a SprataModifyOfficeBindCardResponse. Images are compressed and Base64-encoded locally before
 * upload.
 */
package com.elrazo.bonanza.view.mine.activity.bind.yhc

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.RealNameAuthResponse
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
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
 * Presenter side of BindYhcContract; every request method reads its values from the attached view,
 * so each one expects a view to be attached when it is called.
 */
class BindYhcPresenter : BasePresenter<BindYhcContract.View>(),BindYhcContract.Presenter {


    /**
     * Set to "1" by loadOfficeDetail and submitModifyBindCard and to "0" by checkInput and
     * loadUploadPic; the other request methods leave it unchanged, so their validation follows
     * whichever of those ran last.
     */
    var step = "0"  // 为 "1" 时需要校验验证码和证件、银行卡照片


    /**
     * Requires the verification code and all five photo fields, then posts the full card-binding
     * form to sprataOfficeBindCard.
     */
    override fun loadOfficeDetail() {
        step = "1"
        if(validateInput()){
            return
        }

        val requestParams = requestParams.apply {
            put("province",view?.getHandImage())
            put("city",view?.getOfficeCode())
            put("area",view?.getRemark())
            put("officeName","")
            put("officeAddr",view?.getBranchCode())
            put("verifyCode",view?.getFrontImage())
            put("realName",view?.getRealName())
            put("certType","1")
            // With a start of 2020-01-15 and an end of 长期 this becomes "20200115-00000000", while
            // certStime and certEtime carry the two halves separately.
            put("certDate",getCertStartDate() + "-" + getCertEndDate())
            put("certStime",getCertStartDate()) // 证件起始时间
            put("certEtime",getCertEndDate()) // 证件截止时间
            put("certNo",view?.getAddress())
            put("email","")
            put("openProvince","")
            put("openCity","")
            put("bankName",view?.getBankBranch())
            put("bankCode",view?.getProvince())
            put("subName",view?.getCity())
            put("subCode",view?.getCardHolder())
            put("accountNo",view?.getBackImage())
            put("reservedMobile",view?.getSettleType())
            put("certFace",view?.getVerifyCodeInput())
            put("certBack",view?.getNameInput())
            put("certBody",view?.getAccount())
            put("bankImg",view?.getVerifyCode())
            put("bankImgBack",view?.getName())
            put("transId",view?.getBankName()) // 这个参数是流水
            put("phoneCode",view?.getFrontImage())
        }
        // The !! means a null view throws NullPointerException here instead of skipping the
        // request.
        doRequest( apiRepository.sprataOfficeBindCard( view?.processParams(requestParams)!!))

    }

    /**
     * Validates with step "0", so photos and the code are not needed, then asks sendPhoneCode to
     * send a code to the number from getSettleType, with sendType "1".
     */
    override fun checkInput() {
        step = "0"
        if(validateInput()){
            return
        }
        val requestParams = requestParams.apply {
            put("phone",view?.getSettleType())
            put("sendType","1")
        }
        doRequest( apiRepository.sendPhoneCode(view?.processParams(requestParams)!!))

    }

    override fun uploadPic() {
        // Sends requestParams to getOfficeSprataBindCardDetail without validation or added fields,
        // and does not touch step.
        doRequest(apiRepository.getOfficeSprataBindCardDetail(view?.processParams(requestParams)!!))
    }

    /**
     * Validates under the current step, then sends realNameAuth with the phone from getSettleType,
     * type "3" and the OEM_UID value read from SPUtils.
     */
    override fun submitBind() {
        if(validateInput()){
            return
        }
        val requestParams = requestParams.apply {
            put("mobile",view?.getSettleType())
            put("type","3")
            put("oemUid",SPUtils.getString("OEM_UID"))
        }
        doRequest( apiRepository.realNameAuth( view?.processParams(requestParams)!!))
    }

    /**
     * Uses the same checks and field set as loadOfficeDetail but sends them to
     * sprataModifyOfficeBindCard.
     */
    override fun submitModifyBindCard() {
        step = "1"
        if(validateInput()){
            return
        }
        val requestParams = requestParams.apply {
            put("province",view?.getHandImage())
            put("city",view?.getOfficeCode())
            put("area",view?.getRemark())
            put("officeName","")
            put("officeAddr",view?.getBranchCode())
            put("verifyCode",view?.getFrontImage())
            put("realName",view?.getRealName())
            put("certType","1")
            put("certDate",getCertStartDate() + "-" + getCertEndDate())
            put("certStime",getCertStartDate()) // 证件起始时间
            put("certEtime",getCertEndDate()) // 证件截止时间
            put("certNo",view?.getAddress())
            put("email","")
            put("openProvince","")
            put("openCity","")
            put("bankName",view?.getBankBranch())
            put("bankCode",view?.getProvince())
            put("subName",view?.getCity())
            put("subCode",view?.getCardHolder())
            put("accountNo",view?.getBackImage())
            put("reservedMobile",view?.getSettleType())
            put("certFace",view?.getVerifyCodeInput())
            put("certBack",view?.getNameInput())
            put("certBody",view?.getAccount())
            put("bankImg",view?.getVerifyCode())
            put("bankImgBack",view?.getName())
            put("transId",view?.getBankName()) // 这个参数是流水
            put("phoneCode",view?.getFrontImage())
        }
        doRequest( apiRepository.sprataModifyOfficeBindCard( view?.processParams(requestParams)!!))
    }

    /**
     * Uses step "0", so the photo and code checks are skipped, yet still copies the photo fields
     * whether blank or not, and leaves out transId and phoneCode before calling
     * checkSprataModifyOfficeBindCard.
     */
    override fun loadUploadPic() {
        step = "0"
        if(validateInput()){
            return
        }
        val requestParams = requestParams.apply {
            put("province",view?.getHandImage())
            put("city",view?.getOfficeCode())
            put("area",view?.getRemark())
            put("officeName","")
            put("officeAddr",view?.getBranchCode())
            put("verifyCode",view?.getFrontImage())
            put("realName",view?.getRealName())
            put("certType","1")
            put("certDate",getCertStartDate() + "-" + getCertEndDate())
            put("certStime",getCertStartDate()) // 证件起始时间
            put("certEtime",getCertEndDate()) // 证件截止时间
            put("certNo",view?.getAddress())
            put("email","")
            put("openProvince","")
            put("openCity","")
            put("bankName",view?.getBankBranch())
            put("bankCode",view?.getProvince())
            put("subName",view?.getCity())
            put("subCode",view?.getCardHolder())
            put("accountNo",view?.getBackImage())
            put("reservedMobile",view?.getSettleType())
            put("certFace",view?.getVerifyCodeInput())
            put("certBack",view?.getNameInput())
            put("certBody",view?.getAccount())
            put("bankImg",view?.getVerifyCode())
            put("bankImgBack",view?.getName())
        }
        doRequest( apiRepository.checkSprataModifyOfficeBindCard( view?.processParams(requestParams)!!))
    }

    /**
     * Sends only the text fields to submitOfficeBindCardInfo, with certDate empty and no separate
     * dates, photos or transId.
     */
    override fun sendVerifyCode() {
        if(validateInput()){
            return
        }
        val requestParams =    requestParams.apply {
            put("province",view?.getHandImage())
            put("city",view?.getOfficeCode())
            put("area",view?.getRemark())
            put("officeName","")
            put("officeAddr",view?.getBranchCode())
            put("verifyCode",view?.getFrontImage())
            put("realName",view?.getRealName())
            put("certType","1")
            put("certDate","")
            put("certNo",view?.getAddress())
            put("email","")
            put("openProvince","")
            put("openCity","")
            put("bankName",view?.getBankBranch())
            put("bankCode",view?.getProvince())
            put("subName",view?.getCity())
            put("subCode",view?.getCardHolder())
            put("accountNo",view?.getBackImage())
            put("reservedMobile",view?.getSettleType())
        }
        doRequest( apiRepository.submitOfficeBindCardInfo(view?.processParams(requestParams)!!))
    }

    /** 压缩并上传所选图片*/
    override fun loadBindCardDetail() {
      // The local image path comes from getCardNo; a null or empty value shows a toast and sends
      // nothing.
      var path =  view?.getCardNo()
        if( path.isNullOrEmpty()){
            view?.showToast("未获取到图片路径")
            return
        }
        val requestParams =  requestParams

        // 图片处理
        try {
            // 压缩图片
            val filePath = NewBitmapUtils.compressImage(path)
            //  转成 base64 转码
            val base64Str = encodeFileToBase64(File(filePath)) ?: throw IOException("图片读取失败")
            // 获取文件名
            val indexOf = path.lastIndexOf("/")
            // For "/sdcard/DCIM/a.jpg", lastIndexOf finds the final slash and the name is "a.jpg";
            // with no slash lastIndexOf is -1, so the whole path is kept.
            val fileName = path.substring(indexOf + 1)
            requestParams.put("filaname",fileName)
            requestParams.put("file",base64Str)
            // Only reached when compression and encoding both succeeded; a null Base64 result is
            // turned into an IOException above, so it lands in the catch.
            doRequest( apiRepository.uploadPicture(view?.processParams( requestParams)!!))
        }catch (e : Exception){
            // Any exception in the block, whether from compressImage, encoding or building the
            // request, ends with this message and no request.
            view?.showMessage("图片处理异常,请重新拍照或者选取图片")
        }
    }

    /**
     * Responses whose data is null are ignored, as are types not listed here; in every branch
     * "0000" in data.code counts as success.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is RealNameAuthResponse -> {
                response.data?.also {
                    if(it.code == "0000"){
                        view?.showRealNameAuth(it)
                    }else{
                        view?.showMessage(it.msg)
                    }
                }
            }
            is VerifyCodeResponse -> {
                response.data?.let {
                    if(it.code == "0000"){
                        view?.showVerifyCode(it)
                    }else{
                        view?.showVerifyCodeError(it)
                    }
                }
            }

            is UploadPicResponse -> {
                response?.data?.also {
                    if(it.code == "0000"){
                        view?.showUploadPic(it)
                    }else{
                        view?.showUploadPicError(it)
                    }
                }
            }
            is SprataModifyOfficeBindCardResponse -> {
                response?.data?.also {

                    // A step of "0" routes to the finish/result pair and any other value to the
                    // modify/error pair, so the reply is read against the step in effect when it
                    // arrives.
                    if(step == "0"){//  表示直接完成的，不用继续其它操作了
                        if(it.code == "0000"){
                            view?.showModifyBindCardFinish(it)
                        }else{
                            view?.showModifyBindCardResult(it)
                        }
                    }else{
                        if(it.code == "0000"){
                            view?.showModifyBindCard(it)
                        }else{
                            view?.showModifyBindCardError(it)
                        }
                    }
                }
            }

            is OfficeSprataBindCardDetailResponse -> {
                response?.data?.also {
                       if(it.code == "0000"){
                           view?.showBindCardDetail(it)
                       }else{
                           view?.showBindCardDetailError(it)
                       }
                }
            }else -> {}
        }
    }

    /**
     * Maps status "1", "2" and "3" to fixed messages and "4" to the server's msg, and shows
     * nothing for any other value.
     */
    private fun handleAuthStatus(info: RealNameAuthResponse.RealNameAuthInfo){
        when (info.status){
            "1" -> view?.showMessage("账号已被停用")
            "2" -> view?.showMessage("账号已被注销")
            "3" ->  view?.showMessage("账号未认证")
            "4" -> view?.showMessage(info.msg)
            else ->{}
        }
    }

    /** 输入框校验*/
    private fun validateInput() : Boolean{
        // Returns true on the first failed check, after showing its message; with no view attached
        // nothing is checked and the result is false, so callers go on to build the request.
        view?.also {
            if(it.getRealName().isNullOrBlank()){
                it.showMessage("姓名不能为空")
                return true
            }
            if(it.getAddress().isNullOrBlank()){
                it.showMessage("身份证号不能为空")
                return true
            }
            if(!RegexUtil.isIdCard(it.getAddress())){
                it.showMessage("请输入正确的身份证号")
                return true
            }
            if(it.getEmail().isNullOrBlank()){
                it.showMessage("身份证的起始日期不能为空")
                return true
            }
            if( it.getAlias().isNullOrBlank()){
                it.showMessage("身份证的截至日期不能为空")
                return true
            }
            // Both dates are compared as numbers after removing dashes, so "2030-01-15" becomes
            // 20300115 and must be strictly greater than the start, for example 20200115; an equal
            // date fails.
            if(it.getAlias() != "长期"){
                // toInt throws NumberFormatException if the dash-free text is not a plain integer,
                // and validateInput does not catch it.
                val certEndDate = (it.getAlias())?.replace("-","")!!.toInt()
                val certStartDate = (it.getEmail())?.replace("-","")!!.toInt()
                if(certEndDate <= certStartDate){
                    it.showMessage("身份证截至日期不能早于起始日期")
                    return true
                }
            }
            if(it.getBackImage().isNullOrBlank()){
                it.showMessage("结算卡不能为空")
                return true
            }
            if(it.getCashType().isNullOrBlank()){
                it.showMessage("请选择所在地")
                return true
            }
            if(it.getExtra().isNullOrBlank()){
                it.showMessage("请选择分行地址")
                return true
            }
            // A true result from checkPhone ends validation as failed; this method adds no message
            // of its own in that case.
            if(checkPhone(it.getSettleType())){
                return true
            }
            if(!PhoneUtils.isMobile(it.getSettleType())){
                it.showMessage("手机号码格式错误")
                return true
            }
            // Only under step "1" are the code and the five photo fields required.
            if(step == "1"){
                if(it.getFrontImage().isNullOrBlank()){
                    it.showMessage("验证码不能为空")
                    return true
                }
                // The code needs at least six characters; longer input passes.
                if(it.getFrontImage()!!.length < 6){
                    it.showMessage("请输入正确位数的验证码")
                    return true
                }
                if(it.getVerifyCodeInput().isNullOrBlank()){
                    it.showMessage("请上传身份证正面照")
                    return true
                }
                if(it.getNameInput().isNullOrBlank()){
                    it.showMessage("请上传身份证背面照")
                    return true
                }
                if(it.getAccount().isNullOrBlank()){
                    it.showMessage("请上传手持身份证照")
                    return true
                }
                if(it.getVerifyCode().isNullOrBlank()){
                    it.showMessage("请上传银行卡正面照")
                    return true
                }
                if(it.getName().isNullOrBlank()){
                    it.showMessage("请上传银行卡背面照")
                    return true
                }
            }

        }
        return false
    }


    /** 获取证件期起始时间*/
    private  fun getCertStartDate():String?{
        // Removes dashes, so "2020-01-15" is sent as "20200115"; the result is null when the view
        // or its value is null.
        return   view?.getEmail()?.replace("-","")
    }

    /** 获取证件截至期时间  ： 长期为 00000000 其它为去掉 - 的日期*/
    private fun getCertEndDate() : String? {
        // The literal 长期 maps to "00000000"; any other value only loses its dashes.
        val selectedEnd = view?.getAlias()
        return   if(selectedEnd == "长期"){
            "00000000"
        }else{
            selectedEnd?.replace("-","")
        }
    }


    /** 图片转 base64 */
    private fun encodeBitmapFile(path : String):String{
        val bm = BitmapFactory.decodeFile(path)
        val baos = ByteArrayOutputStream()
        // Uses JPEG quality 40 out of 100; NO_WRAP keeps the Base64 text on one line.
        bm.compress(Bitmap.CompressFormat.JPEG,40,baos)
        return  Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
    }

    /** 文件内容转 base64，读取失败时返回 null */
    fun encodeFileToBase64(file: File): String? {
        var inputStream: InputStream? = null
        var base64: String? = null
        try {
            inputStream = FileInputStream(file)
            // The buffer is sized from available() and filled by a single read call.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            base64 = Base64.encodeToString(buffer, Base64.NO_WRAP)
        } catch (e: Exception) {
            // Open or read failures are only logged, leaving base64 null for the caller to handle.
            e.printStackTrace()
        } finally {
            try {
                // Closing runs on both paths; an IOException from close is logged and does not
                // change the result.
                inputStream?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
        return base64
    }
}
