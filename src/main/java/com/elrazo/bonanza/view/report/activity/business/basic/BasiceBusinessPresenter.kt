/*
 * Drives the basic business form: it validates fields pulled from the view, sends a dictionary
 * search for merchant type, and uploads a photo as a Base64 string. Requests go through doRequest,
 * and their results come back through onSuccess. There they are dispatched by response class and
 * by the "0000" code to the view's success or error callbacks. No form state is held here; every
 * value is read from the view at the moment it is needed.
 */
package com.elrazo.bonanza.view.report.activity.business.basic

import android.util.Base64
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.utils.NewBitmapUtils
import com.elrazo.bonanza.utils.PhoneUtils
import com.elrazo.bonanza.utils.RegexUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class BasiceBusinessPresenter: BasePresenter<BasiceBusinessContract.View>(), BasiceBusinessContract.Presenter {

    override fun submit() {
        // validateInput() returns true when a field is missing or invalid
        val hasError = validateInput()
        // A true result means a message has already been shown, so nothing further is done here.
        if (hasError) return
        view?.submitData()
    }

    override fun queryMerchantType() {
        // The request is sent only when a merchant name is present, even though the request itself
        // carries only the merchant type.
        if (view?.getMerchantName().isNullOrBlank()) {
            view?.showMessage("请输入商户名称")
            return
        }
        val params = requestParams.apply {
            put("type", view?.getMerchantType())
        }
        doRequest(apiRepository.searchDic(view?.processParams(params)!!))
    }

    override fun uploadImage() {
        val path = view?.getImagePath()
        if (path == null || path.isEmpty()) {
            view?.showToast("未获取到图片路径")
            return
        }
        val params = requestParams
        try {
            // The Base64 data is taken from the file at the processed path, not from the path the
            // view returned.
            var newPath = NewBitmapUtils.processImage(path)
            val file: File = File(newPath)
            val encode: String? = encodeImageToBase64(file)
            if (encode == null) {
                view?.showMessage("图片处理异常,请重新拍照或者选取图片")
                return
            }

            // The name comes from the original path: "/sdcard/DCIM/a.jpg" gives "a.jpg". A path
            // with no slash gives lastIndexOf -1 + 1 = 0, so the whole string is kept.
            var filename: String = path.substring(path.lastIndexOf("/") + 1)
            params.put("filaname", filename)
            params.put("file", encode)
            params.put("imgName", view?.getImgName())
            // The upload result arrives later in onSuccess as an UploadPicResponse.
            doRequest(apiRepository.uploadPic(view?.processParams(params)!!))
        } catch (ex: java.lang.Exception) {
            view?.showMessage("图片处理异常,请重新拍照或者选取图片")
        }
    }

    /**
     * Only upload and search responses are handled. A response with null data is dropped without
     * notifying the view, and other response types are ignored.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        if (response is UploadPicResponse) {
            var data = response.data
            if (data == null) return
            if (data.code == "0000") {
                view?.showUploadPic(data)
            } else {
                view?.showUploadPicError(data)
            }
        } else if (response is SearchDicResponse) {
            var data = response.data
            if (data == null) return
            if (data.code == "0000") {
                view?.showSearchResult(data)
            } else {
                view?.showSearchDicError(data.msg)
            }
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing one message and
     * returning true. The order decides which problem the user sees first.
     */
    private fun validateInput(): Boolean {
        // With no view attached this reports no error, and submit's call on the null view then
        // does nothing.
        val view = view ?: return false
        if (view.getMerchantName().isNullOrBlank()) {
            view.showMessage("请输入商户名称")
            return true
        }

        if (view.getLicenseType().isNullOrBlank()) {
            view.showMessage("请选择营业执照类型")
            return true
        }

        if (view.getLicenseNumber().isNullOrBlank()) {
            view.showMessage("请输入营业执照编号")
            return true
        }

        if (view.getLicenseStartDate().isNullOrBlank()) {
            view.showMessage("请选择营业执照起始日期")
            return true
        }

        if (view.getLicenseEndDate().isNullOrBlank()) {
            view.showMessage("请选择营业执照截至日期")
            return true
        }

        if (view.getBusinessScope().isNullOrBlank()) {
            view.showMessage("请选择营业范围")
            return true
        }

        if (view.getBusinessAddress().isNullOrBlank()) {
            view.showMessage("请选择营业地址")
            return true
        }

        if (view.getDetailAddress().isNullOrBlank()) {
            view.showMessage("请输入详细地址")
            return true
        }

        // The prepay mode is required only for product codes "7011" and "7512"; for other codes it
        // may be blank.
        if (view.getProductCode() == "7011" || view.getProductCode() == "7512") {
            if (view.getPrepayMode().isNullOrBlank()) {
                view.showMessage("请选择预授权交易方式")
                return true
            }
        }

        if (view.getLegalName().isNullOrBlank()) {
            (view.showMessage("请输入法人姓名"))
            return true
        }

        if (view.getLegalPhone().isNullOrBlank()) {
            view.showMessage("请输入法人手机号")
            return true
        }

        // A non-blank phone must also be exactly 11 characters: "1381234567" has 10, so it fails
        // here before the format check.
        if (view.getLegalPhone()?.length != 11) {
            view.showMessage("请输入正确的法人手机号")
            return true
        }

        if (!PhoneUtils.isPhoneNumber(view.getLegalPhone())) {
            view.showMessage("手机号码格式错误")
            return true
        }

        if (view.getLegalIdNumber().isNullOrBlank()) {
            view.showMessage("请输入法人证件编号")
            return true
        }

        if (!RegexUtil.isIdCard(view.getLegalIdNumber())) {
            view.showMessage("请输入正确的法人证件编号")
            return true
        }

        if (view.getLegalIdStartDate().isNullOrBlank()) {
            view.showMessage("请选择法人证件起始日期")
            return true
        }

        if (view.getLegalIdEndDate().isNullOrBlank()) {
            view.showMessage("请选择法人证件截至日期")
            return true
        }

        if (view.getContactName().isNullOrBlank()) {
            view.showMessage("请输入联系人")
            return true
        }

        if (view.getContactPhone().isNullOrBlank()) {
            view.showMessage("请输入联系电话")
            return true
        }

        if (view.getContactPhone()?.length != 11) {
            view.showMessage("请输入正确的联系电话")
            return true
        }

        if (!PhoneUtils.isPhoneNumber(view.getContactPhone())) {
            view.showMessage("手机号码格式错误")
            return true
        }

        // The photo checks only need a non-blank reference from the view. The upload flow that
        // fills them is outside this method.
        if (view.getIdFrontPhoto().isNullOrBlank()) {
            view.showMessage("请先上传身份证正面照")
            return true
        }

        if (view.getIdBackPhoto().isNullOrBlank()) {
            view.showMessage("请先上传身份证反面照")
            return true
        }

        if (view.getLicensePhoto().isNullOrBlank()) {
            view.showMessage("请先上传营业执照")
            return true
        }

        if (view.getHandheldLicensePhoto().isNullOrBlank()) {
            view.showMessage("请先上传手持营业执照")
            return true
        }

        if (view.getSitePhoto().isNullOrBlank()) {
            view.showMessage("请先上传营业场所照")
            return true
        }

        if (view.getDoorPhoto().isNullOrBlank()) {
            view.showMessage("请先上传门头照")
            return true
        }

        if (view.getStaffPhoto().isNullOrBlank()) {
            view.showMessage("请先上传业务员与店员、法人合照")
            return true
        }

        // Every check passed.
        return false
    }

    /**
     * 图片转成base64
     */
    fun encodeImageToBase64(path: File): String? {
        var `is`: InputStream? = null
        var bytes: ByteArray? = null
        var base64: String? = null
        try {
            `is` = FileInputStream(path)
            // The buffer is sized from available() and filled with a single read call.
            bytes = ByteArray(`is`.available())
            `is`.read(bytes)
            // NO_WRAP keeps the encoded string on one line, with no line breaks inserted.
            base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            // On any exception the method falls through and returns null, which uploadImage treats
            // as a processing failure.
            e.printStackTrace()
        } finally {
            // Closing runs whether or not reading succeeded, and a failed close is only logged.
            try {
                if (`is` != null) {
                    `is`.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return base64
    }

}
