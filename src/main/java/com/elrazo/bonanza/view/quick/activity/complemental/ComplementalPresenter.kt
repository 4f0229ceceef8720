/*
 * Reads inputs from the view and builds a parameter map, then passes the map through the view's
 * processParams into a repository call handed to doRequest. onSuccess dispatches on the concrete
 * response type. A data code of "0000" picks the view's success callback and any other code picks
 * its failure callback. bindMode is the state that submitOfficeBindCard and onSuccess share.
 */
package com.elrazo.bonanza.view.quick.activity.complemental

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.quick.OnlineTradeDetailResponse
import com.elrazo.bonanza.utils.NewBitmapUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class ComplementalPresenter : BasePresenter<ComplementalContract.View>()
        , ComplementalContract.Presenter {

    /**
     * onSuccess reads this to route a SprataModifyOfficeBindCardResponse: "0" selects the bind
     * callbacks, and "1", set by submitOfficeBindCard, selects the modify callbacks.
     */
    private var bindMode = "0"

    override fun submitOfficeBindCard(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo?) {

        // Stops before building parameters when no hand-held certificate photo path is present;
        // checkCertBody has already shown the message.
        if (checkCertBody()) return

        val params = requestParams
        params["province"] = info?.openProvince
        params["city"] = ""
        params["area"] = ""
        params["officeName"] = ""
        params["officeAddr"] = ""
        params["verifyCode"] = ""
        params["realName"] = info?.name
        params["certType"] = "1"
        // Joins the dates with a dash, e.g. "20200101" and "20300101" give "20200101-20300101".
        // With null info this yields "null-null", since Kotlin string concatenation prints null.
        params["certDate"] = info?.certStime + "-" + info?.certEtime
        params["certStime"] = info?.certStime
        params["certEtime"] = info?.certEtime
        params["certNo"] = info?.certNo
        params["email"] = ""
        params["openProvince"] = ""
        params["openCity"] = ""
        params["bankCode"] = info?.bankCode
        params["subCode"] = ""
        params["accountNo"] = info?.accountNo
        params["reservedMobile"] = ""
        params["bankName"] = info?.openBankName
        params["certBack"] = info?.certBack
        params["certFace"] = info?.certFace
        // Only certBody comes from the view; the other image fields reuse values from the passed
        // detail.
        params["certBody"] = view?.getCertBodyPath()
        params["bankImg"] = info?.bankImg
        params["transId"] = view?.getTransId()
        params["phoneCode"] = ""
        bindMode = "1"

        doRequest(apiRepository.modifyOfficeBindCard(view?.processParams(params)!!))
    }

    override fun submitBindCard() {
        val params = requestParams
        // Sends only the base parameters. onSuccess handles an OfficeSprataBindCardDetailResponse
        // via showBindCardDetail or showBindCardDetailError.
        doRequest(apiRepository.getOfficeSprataBindCardDetail(view?.processParams(params)!!))
    }

    override fun uploadPic() {
        val uri = view?.getPicPath()
        if (uri.isNullOrEmpty()) {
            view?.showToast("未获取到图片路径")
            return
        }
        val params = requestParams
        try {
            // The compressed copy is what gets encoded. A null from readFileBase64 becomes an
            // IOException so it reaches the same catch as compression errors.
            val compressPath = NewBitmapUtils.compressImage(uri!!)
            val encode = readFileBase64(File(compressPath!!)) ?: throw IOException()
            // Keeps the text after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg". With
            // no slash, lastIndexOf gives -1, so the whole path is used.
            val fileName = uri.substring(uri.lastIndexOf("/") + 1)


            params["filaname"] = fileName
            params["file"] = encode

            doRequest(apiRepository.uploadPic(view?.processParams(params)!!))

        } catch (e: Exception) {
            // Any exception while compressing, encoding or building the request ends in this one
            // message.
            view?.showMessage("图片处理异常,请重新拍照或者选取图片")
        }
    }

    /**
     * A response with null data, or of a type not matched here, produces no view call.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {

            is SprataModifyOfficeBindCardResponse -> {
                val info = response.data
                info?.let {
                    if (bindMode == "0") {
                        if (info.code == "0000") {
                            view?.showBindCardSuccess(info)
                        } else {
                            view?.showBindCardFailure(info)
                        }
                    } else {
                        if (info.code == "0000") {
                            view?.showModifyCardSuccess(info)
                        } else {
                            view?.showModifyCardFailure(info)
                        }
                    }

                }
            }

            is UploadPicResponse -> {
                val info = response.data
                info?.let {
                    if (info.code == "0000") {
                        view?.showUploadPicSuccess(info)
                    } else {
                        view?.showUploadPicFailure(info)
                    }
                }
            }

            is OfficeSprataBindCardDetailResponse -> {
                val info = response.data
                info?.let {
                    if (info.code == "0000") {
                        view?.showBindCardDetail(info)
                    } else {
                        view?.showBindCardDetailError(info)
                    }
                }
            }

            is OnlineTradeDetailResponse -> {
                val info = response.data
                info?.let {
                    if (info.code == "0000") {
                        view?.showOnlineTradeDetail(info)
                    } else {
                        view?.showOnlineTradeDetailError(info)
                    }
                }
            }

        }
    }

    /**
     * Returns true only when a view exists and its certificate-body path is null or blank, after
     * showing a message; with no view it returns false.
     */
    private fun checkCertBody(): Boolean = view?.let {
        when (it.getCertBodyPath().isNullOrBlank()) {
            true -> {
                it.showMessage("请上传身份证手持照")
                true
            }
            false -> false
        }
    } ?: false

    /**
     * Decodes the file to a bitmap, re-compresses it as JPEG at quality 40 and returns the Base64
     * text without line breaks.
     */
    private fun invokeMethodByName(path: String): String {
        val bitmap = BitmapFactory.decodeFile(path)
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos)

        val base64Bf = baos.toByteArray()

        return Base64.encodeToString(base64Bf, Base64.NO_WRAP)
    }


    /**
     * 将本地图片 进行Base64位编码
     *
     * @param path
     * 图片的本地路径
     *
     * @return Base64位编码
     */
    fun readFileBase64(path: File): String? {
        var inputStream: InputStream? = null

        try {
            inputStream = FileInputStream(path)
            // Sizes the buffer from available() and fills it with one read.
            val data = ByteArray(inputStream.available())
            inputStream.read(data)
            return Base64.encodeToString(data, Base64.NO_WRAP)
        } catch (e: Exception) {
            // Any failure prints the trace and falls through to return null; finally closes the
            // stream either way.
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

}
