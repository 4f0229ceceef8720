/*
 * Drives the teller console by reading form values from the view into request parameter maps. Each
 * map passes through view.processParams and is sent with doRequest via an apiRepository call.
 * Results arrive in onSuccess, which dispatches on the response class and a "0000" code to the
 * view's success or error callback. The only mutable shared state is payMode: calling
 * queryPayOrder changes where later PayTypeResponse results go. Image upload compresses the picked
 * file, Base64-encodes it, and sends it together with its file name.
 */
package com.elrazo.bonanza.view.home.activity.tellerConsole

import android.util.Base64

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.OemBankResponse
import com.elrazo.bonanza.model.data.home.hysj.MemOrderPayResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.PayTypeResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse
import com.elrazo.bonanza.utils.NewBitmapUtils

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class TellerConsolePresenter : BasePresenter<TellerConsoleContract.View>(), TellerConsoleContract.Presenter {
    /**
     * The shown code never changes these values, so paged calls always request page 1 with size
     * 10; loadOrderInfo and onMemberSelected hard-code the same values as strings.
     */
    private var pageIndex = 1
    private var pageSize = 10
    /**
     * Starts as "0", and queryPayOrder sets it to "1". Nothing shown sets it back, so after the
     * first query every PayTypeResponse goes to showPayType instead of showPayTypeList.
     */
    var payMode = "0"

    /**
     * This is the only request here that passes a loading-indicator choice on to doRequest.
     */
    override fun loadOrderInfo(isShowLoading: Boolean) {
        val params = requestParams
        params["orderCode"] = view?.getOrderCode()
        params["orderType"] = view?.getOrderType()
        params["pageSize"] = "10"
        params["pageIndex"] = "1"
        doRequest(apiRepository.aO(view!!.processParams(params)), isShowLoading)
    }

    override fun submitPayment() {
        // A pay type other than "1", "2", "4" or "5", including null, sends nothing.
        when (view?.getPayType()) {
            "1" -> {
                // The !! throws a NullPointerException when isScanPay returns null or no view is
                // attached.
                if (view?.isScanPay()!!) {
                    val params = requestParams
                    params["orderCode"] = view?.getOrderCode()
                    params["payType"] = view?.getPayType()
                    doRequest(apiRepository.aN(view!!.processParams(params)))
                }
            }
            "2" -> {
                view?.resetForm()
            }
            "5" -> {
                if (view?.isBankTransfer()!!) {
                    val params = requestParams
                    params["orderCode"] = view?.getOrderCode()
                    params["payType"] = view?.getPayType()
                    doRequest(apiRepository.aN(view!!.processParams(params)))
                }
            }
            "4" -> {
                // validateForm returns true on failure, so this branch sends only when all five
                // account and voucher fields are non-blank. For example, a blank accountNo shows a
                // message and sends no request.
                if (!validateForm()) {
                    val params = requestParams
                    params["orderCode"] = view?.getOrderCode()
                    params["payType"] = view?.getPayType()
                    params["accountName"] = view?.getAccountName()
                    params["accountNo"] = view?.getAccountNo()
                    params["bankName"] = view?.getBankName()
                    params["openBank"] = view?.getOpenBank()
                    params["payImgUrl"] = view?.getPayImgUrl()
                    doRequest(apiRepository.aN(view!!.processParams(params)))
                }
            }
        }
    }

    override fun queryPayOrder() {
        // payMode is set before sending so that onSuccess routes the resulting PayTypeResponse to
        // showPayType.
        payMode = "1"
        val params = requestParams
        params["orderCode"] = view?.getOrderCode()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        doRequest(apiRepository.N(view!!.processParams(params)))
    }

    override fun loadRecords() {
        val params = requestParams
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        doRequest(apiRepository.M(view!!.processParams(params)))
    }

    override fun loadOrderPage() {
        val params = requestParams
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        doRequest(apiRepository.aP(view!!.processParams(params)))
    }

    override fun uploadPayImage() {
        var imagePath = view?.getImagePath()
        // A null or empty path shows a toast and returns before any file work is done.
        if (imagePath.isNullOrEmpty()) {
            view?.showToast("未获取到图片路径")
            return
        }

        val params = requestParams
        try {
            // The bytes sent come from the file at the path that compressImage returns. The file
            // name comes from the original path.
            val file = File(NewBitmapUtils.compressImage(imagePath!!))
            // A null encoding is turned into an IOException so that it takes the same catch path
            // as other processing failures.
            val filecode = fileToBase64(file) ?: throw IOException()

            // Takes the text after the last "/": for "/sdcard/DCIM/a.jpg", lastIndexOf gives 12
            // and the substring from 13 is "a.jpg". A path with no "/" gives index 0, so the whole
            // path is used.
            val index = imagePath.lastIndexOf("/") + 1
            val fileName = imagePath.substring(index)
            params["filaname"] = fileName
            params["file"] = filecode
            doRequest(apiRepository.bn(view!!.processParams(params)))
        } catch (e: Exception) {
            view?.showMessage("图片处理异常,请重新拍照或者选取图片")
        }

    }

    /**
     * originStr is sent as mbrCode. For pay type "1" the request also carries paging values; for
     * "5" it carries none. Pay type "2" opens the cashier page without a request.
     */
    override fun onMemberSelected(originStr: String?) {
        when (view?.getPayType()) {
            "1" -> {
                if (view?.isScanPay()!!) {
                    val params = requestParams
                    params["orderCode"] = view?.getOrderCode()
                    params["payType"] = view?.getPayType()
                    params["mbrCode"] = originStr
                    params["pageSize"] = "10"
                    params["pageIndex"] = "1"
                    doRequest(apiRepository.ag(view!!.processParams(params)))
                }
            }
            "5" -> {
                if (view?.isBankTransfer()!!) {
                    val params = requestParams
                    params["orderCode"] = view?.getOrderCode()
                    params["payType"] = view?.getPayType()
                    params["mbrCode"] = originStr
                    doRequest(apiRepository.ag(view!!.processParams(params)))
                }
            }
            "2" -> {
                view?.showCashierPage()
            }
        }
    }

    /**
     * @return true -> validate failed
     */
    private fun validateForm(): Boolean {
        view?.apply {
            if (getAccountName().isNullOrBlank()) {
                showMessage("未找到对应的账户名称")
                return true
            } else if (getAccountNo().isNullOrBlank()) {
                showMessage("未找到对应的银行账户")
                return true
            } else if (getOpenBank().isNullOrBlank()) {
                showMessage("未找到对应的开户行名称")
                return true
            } else if (getBankName().isNullOrBlank()) {
                showMessage("未找到对应的支行名称")
                return true
            } else if (getPayImgUrl().isNullOrBlank()) {
                showMessage("请上传打款凭证截图")
                return true
            }
        }
        return false
    }


    /**
     * 将图片转换成Base64编码的字符串
     */
    fun fileToBase64(path: File): String? {
        // Reads the file once into a buffer sized by available(). Any exception is printed and
        // makes the method return null. The stream is closed in finally whether or not reading
        // succeeded.
        var base64: String? = null
        var `in`: InputStream? = null
        try {
            `in` = FileInputStream(path)
            val bytes = ByteArray(`in`!!.available())
            `in`!!.read(bytes)
            // NO_WRAP produces a single string without line breaks, suitable as one parameter
            // value.
            base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                `in`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return base64
    }

    override fun onSuccess(response: BaseResponse<*>) {
        // Response types not listed here are ignored. In every branch a null data object also
        // produces no view call.
        when (response) {
            is PayTypeResponse -> {
                response.data?.apply {
                    if (code == "0000") {
                        if (payMode == "1") {
                            view?.showPayType(this)
                        } else {
                            view?.showPayTypeList(this)
                        }
                    } else
                        view?.showPayTypeError(msg)
                }
            }
            is QueryPayOrderResponse -> {
                response.data?.apply {
                    // A query counts as a success only when both the request code and payResult
                    // equal "0000". Otherwise the msg goes to showQueryError.
                    if (code == "0000" && payResult == "0000")
                        view?.showQueryPayOrder(this)
                    else
                        view?.showQueryError(msg)
                }
            }
            is MemOrderPayResponse -> {
                response.data?.apply {
                    if (code == "0000")
                        view?.showMemOrderPay(this)
                    else
                        view?.showMemOrderError(msg)
                }
            }
            is AliPayResponse -> {
                response.data?.apply {
                    if (code == "0000")
                        view?.showAliPay(this)
                    else
                        view?.showAliPayError(msg)
                }
            }
            is OemBankResponse -> {
                response.data?.apply {
                    if (code == "0000")
                        view?.showOemBankInfo(this)
                    else
                        view?.showOemBankError(msg)
                }
            }
            is UploadPicResponse -> {
                response.data?.apply {
                    if (code == "0000")
                        view?.showUploadPic(this)
                    else
                        view?.showUploadError(this)
                }
            }
        }
    }
}
