/*
 * Turns the screen's form and photo actions into requests and routes the replies back to the view.
 * Each request starts from requestParams, is passed through view.processParams and is sent with
 * doRequest. onSuccess then dispatches the reply by its response class, and a code of "0000"
 * counts as success. Submission runs a fixed-order field check that stops at the first gap.
 * Uploads compress the chosen image and send it Base64-encoded.
 */
package com.elrazo.bonanza.view.report.activity.businessSecond.basic

import android.util.Base64
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.MerInFoToAppResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.utils.NewBitmapUtils
import com.elrazo.bonanza.utils.PhoneUtils
import com.elrazo.bonanza.utils.RegexUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class BasiceBusinessSecondPresenter :
    BasePresenter<BasiceBusinessSecondContract.View>(),
    BasiceBusinessSecondContract.Presenter {
    override fun queryMerchant(merCode: String?, merCodeHK: String?) {
        val map = requestParams
        map["merCode"] = merCode
        map["merCodeHK"] = merCodeHK
        // This needs an attached view: if view is null, the !! on processParams throws instead of
        // sending the request.
        doRequest(apiRepository.getMerInfoToApp(view?.processParams(map)!!))
    }

    /**
     * validateForm returns true when a check fails, so true means stop here, and the view's
     * submitData is never reached.
     */
    override fun submit() {
        if (validateForm()) {
            return
        }
        view?.submitData()
    }

    /**
     * The merchant name must be filled in before the dictionary search runs, even though only the
     * query type is sent.
     */
    override fun searchDic() {
        if (view?.getMerchantName().isNullOrBlank()) {
            view?.showMessage("请输入商户名称")
            return
        }
        val map = requestParams
        map["type"] = view?.getQueryType()
        doRequest(apiRepository.searchDic(view?.processParams(map)!!))
    }

    /**
     * The upload path runs in this order: read the path, compress the image, Base64-encode it, and
     * send it with its names.
     */
    override fun uploadImage() {
        val path = this.view?.getImagePath()
        if (path.isNullOrEmpty()) {
            view?.showToast("未获取到图片路径")
            return
        }
        val map = requestParams
        try {
            // The compressed copy is what gets encoded, while the file name below still comes from
            // the original path.
            val altImagePath = NewBitmapUtils.compressImage(path)

            val file = File(altImagePath)
            // A null encoding is turned into an exception so that the shared catch below shows the
            // retry message.
            val fileBase64 = encodeFileToBase64(file) ?: throw IOException()
            // The name is everything after the last "/", so "/sdcard/DCIM/a.jpg" gives "a.jpg".
            // With no "/", lastIndexOf returns -1, the start becomes 0, and the whole path is
            // kept.
            val filaname = path.substring(path?.lastIndexOf("/")!! + 1)

            map["filaname"] = filaname
            map["file"] = fileBase64
            map["imgName"] = view?.getImageName()
            doRequest(
                apiRepository.uploadPic(
                    view?.processParams(
                        map
                    )!!
                ))
        }catch (e:Exception){
            view?.showMessage("图片处理异常,请重新拍照或者选取图片")
        }
    }


    /**
     * If a reply's data is null, the when branch does nothing, and response types not listed here
     * are ignored.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is UploadPicResponse -> {   //上传照片
                response.data?.run {
                    if (code == "0000") {
                        view?.showUploadResult(this)
                    } else {
                        // A failed upload hands the whole info object to the view, not just its
                        // message.
                        view?.showUploadFailure(this)
                    }
                }
            }
            is SearchDicResponse -> {   //查询到字典数据
                response.data?.run {
                    if (code == "0000") {
                        view?.showSearchDicResult(this)
                    } else {
                        view?.showSearchDicError(msg)
                    }
                }
            }
            is MerInFoToAppResponse -> {
                response.data?.run {
                    if (code == "0000") {
                        // On success, the view receives the nested busMercIncomeRequest object
                        // rather than the whole data block.
                        view?.showMerchantInfo(busMercIncomeRequest)
                    } else {
                        view?.showMerchantInfoError(msg)
                    }
                }
            }
        }
    }
    /**
     * The checks run in a fixed order and only the first failure is shown. The order is text
     * fields, then the legal-person and contact fields, then the seven images. It returns true on
     * a failure and false when every check passes.
     */
    private fun validateForm(): Boolean {
        view?.run {
            if (getMerchantName().isNullOrBlank()) {
                showMessage("请输入商户名称")
                return true
            }
            if (getLicenseType().isNullOrBlank()) {
                showMessage("请选择营业执照类型")
                return true
            }

            if (getLicenseNo().isNullOrBlank()) {
                showMessage("请输入营业执照编号")
                return true
            }

            if (getLicenseStartDate().isNullOrBlank()) {
                showMessage("请选择营业执照起始日期")
                return true
            }

            if (getLicenseEndDate().isNullOrBlank()) {
                showMessage("请选择营业执照截至日期")
                return true
            }

            if (getBusinessScope().isNullOrBlank()) {
                showMessage("请选择营业范围")
                return true
            }

            if (getBusinessAddress().isNullOrBlank()) {
                showMessage("请选择营业地址")
                return true
            }

            if (getDetailAddress().isNullOrBlank()) {
                showMessage("请输入详细地址")
                return true
            }

            // The pre-authorization mode is required only when the business code is exactly "7011"
            // or "7512", and it is skipped for any other code.
            if (getBusinessCode() == "7011" || getBusinessCode() == "7512") {
                if (getPreAuthMode().isNullOrBlank()) {
                    showMessage("请选择预授权交易方式")
                    return true
                }
            }

            if (getLegalName().isNullOrBlank()) {
                showMessage("请输入法人姓名")
                return true
            }

            if (getLegalPhone().isNullOrBlank()) {
                showMessage("请输入法人手机号")
                return true
            }

            // The length must be exactly 11 before isMobile runs. The !! below holds because the
            // blank check above has already rejected null.
            if (getLegalPhone()?.length != 11) {
                showMessage("请输入正确的法人手机号")
                return true
            }

            if (!PhoneUtils.isMobile(getLegalPhone()!!)) {
                showMessage("手机号码格式错误")
                return true
            }

            if (getLegalIdNo().isNullOrBlank()) {
                showMessage("请输入法人证件编号")
                return true
            }

            // The !! holds because the blank check just above has already rejected a null ID
            // number.
            if (!RegexUtil.isIdCard(getLegalIdNo()!!)) {
                showMessage("请输入正确的法人证件编号")
                return true
            }

            if (getLegalIdStartDate().isNullOrBlank()) {
                showMessage("请选择法人证件起始日期")
                return true
            }

            if (getLegalIdEndDate().isNullOrBlank()) {
                showMessage("请选择法人证件截至日期")
                return true
            }

            if (getContactName().isNullOrBlank()) {
                showMessage("请输入联系人")
                return true
            }

            if (getContactPhone().isNullOrBlank()) {
                showMessage("请输入联系电话")
                return true
            }

            if (getContactPhone()?.length != 11) {
                showMessage("请输入正确的联系电话")
                return true
            }

            if (!PhoneUtils.isMobile(getContactPhone()!!)) {
                showMessage("手机号码格式错误")
                return true
            }

            // Image checks come after all text checks, in this order: ID front, ID back, license,
            // held license, premises, door, group photo.
            if (getIdFrontImage().isNullOrBlank()) {
                showMessage("请先上传身份证正面照")
                return true
            }

            if (getIdBackImage().isNullOrBlank()) {
                showMessage("请先上传身份证反面照")
                return true
            }

            if (getLicenseImage().isNullOrBlank()) {
                showMessage("请先上传营业执照")
                return true
            }

            if (getHoldLicenseImage().isNullOrBlank()) {
                showMessage("请先上传手持营业执照")
                return true
            }
            if (getPremisesImage().isNullOrBlank()) {
                showMessage("请先上传营业场所照")
                return true
            }
            if (getDoorImage().isNullOrBlank()) {
                showMessage("请先上传门头照")
                return true
            }
            if (getGroupImage().isNullOrBlank()) {
                showMessage("请先上传业务员与店员、法人合照")
                return true
            }
        }
        return false
    }

    /**
     * The buffer is sized by available(), filled with a single read, and encoded with NO_WRAP so
     * the result has no line breaks. Any exception is printed and gives null, and the stream is
     * closed in every case.
     */
    fun encodeFileToBase64(path:File): String? {
        var inputStream: InputStream? = null
        var encodedString: String? = null
        try {
             inputStream = FileInputStream(path)
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            encodedString = Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return encodedString
    }






}
