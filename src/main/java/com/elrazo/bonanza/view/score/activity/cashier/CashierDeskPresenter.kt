/*
 * Runs the points cashier desk. Each action reads the current form values from the attached view
 * and puts them into requestParams. It passes that map through view.processParams and gives the
 * call to doRequest. onSuccess receives the results, picks a branch by response class, and calls
 * the view's show method on code "0000" or the matching error method otherwise. payMode is the one
 * value shared between calls: requestOrderDetail and requestOrderList set it, and onSuccess reads
 * it to route pay-type results. Every request path needs an attached view, because processParams
 * is reached through view?. followed by !!.
 */
package com.elrazo.bonanza.view.score.activity.cashier

import android.util.Base64

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.OemBankResponse
import com.elrazo.bonanza.model.data.home.hysj.MemOrderPayResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.PayTypeResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse
import com.elrazo.bonanza.model.data.score.ScorePayCashierDeskResponse
import com.elrazo.bonanza.utils.NewBitmapUtils

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/**
 * 积分收银台presenter层类
 */
class CashierDeskPresenter : BasePresenter<CashierDeskContract.View>(), CashierDeskContract.Presenter {
    /**
     * 为 "1" 时支付方式结果交给 showPayTypeInfo，否则交给 showPayTypeForSubmit
     */
    var payMode = "0"
    /**
     * 当前页
     */
    private var pageIndex = 1
    /**
     * 每页条数
     */
    private var pageSize = 10

    /**
     * 获取支付方式
     */
    override fun requestPayType() {
        // Uses the same endpoint as the online and points branches of submitPayment, but skips the
        // enabled-flag checks and the switch on pay type.
        val params = requestParams
        params["orderCode"] = view?.getOrderCode()
        params["payType"] = view?.getPayType()
        doRequest(apiRepository.orderPay(view?.processParams(params)!!))
    }
    /**
     * 请求订单列表
     */
    override fun requestOrderDetail() {
        // Sends later PayTypeResponse results to showPayTypeInfo. Nothing in this class sets
        // payMode back to "0".
        payMode = "1"
        //组织请求参数
        val params = requestParams
        params["orderCode"] = view?.getOrderCode()
        params["pageSize"] = pageSize.toString()
        // pageIndex and pageSize never change in this class, so every paged request asks for page
        // 1 with 10 rows.
        params["pageIndex"] = pageIndex.toString()
        doRequest(apiRepository.queryOrderDetail(view?.processParams(params)!!))
    }

    /**
     * 上传支付凭证
     */
    override fun uploadPayImage() {
        // A null or empty path only shows a toast, and the file is never opened.
        val imagePath = view?.getImagePath()
        if(imagePath.isNullOrEmpty()){
            view?.showToast("未获取到图片路径")
            return
        }
        val params = requestParams
        try {
            // The upload sends the bytes of the compressed copy, while the file name below comes
            // from the original path.
            val path = NewBitmapUtils.compressImage(imagePath)
            val file_img_bs64 = encodeFileToBase64(File(path)) ?: throw IOException() //convert image to base64
            // Keeps the text after the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg". With no
            // slash, lastIndexOf returns -1 and the whole path is kept.
            val fileName=imagePath.substring(imagePath.lastIndexOf("/")+1,imagePath.length)
            params["filaname"] = fileName
            // encodeFileToBase64 returns null when reading fails; that case ends in the catch
            // below and no request is sent.
            params["file"] = file_img_bs64
            doRequest(apiRepository.uploadPic(view?.processParams(params)!!))
        }catch (e:Exception){
            // Any failure in compression, reading or request building ends here with a message,
            // and no upload is sent.
            view?.showMessage("图片处理异常,请重新拍照或者选取图片")
        }
    }
    /**
     * 获取积分支付历史记录
     */
    override fun requestHistory() {
        //组织请求参数
        val params = requestParams
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        // Sends paging only, with no order code, unlike the order queries.
        doRequest(apiRepository.queryHistory(view?.processParams(params)!!))
    }

    /**
     * 获取会员码支付历史记录
     */
    override fun requestOrderList() {
        // Sets payMode to "1" as requestOrderDetail does, then sends the same three parameters to
        // queryOrderList.
        payMode = "1"
        //组织请求参数
        val params = requestParams
        params["orderCode"] = view?.getOrderCode()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        doRequest(apiRepository.queryOrderList(view?.processParams(params)!!))
    }

    /**
     * 获取积分支付历史记录
     */
    override fun requestRecords() {
        //组织请求参数
        val params = requestParams
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        // Sends the same parameters as requestHistory; only the endpoint differs.
        doRequest(apiRepository.queryRecords(view?.processParams(params)!!))
    }

    /**
     * 获取订单信息
     */
    override fun requestOrderInfo(showLoading: Boolean) {
        //组织请求参数
        val params = requestParams
        params["orderCode"] = view?.getOrderCode()
        params["orderType"] = view?.getOrderType()
        // Uses literal paging values, not the pageIndex and pageSize fields.
        params["pageSize"] = "10"
        params["pageIndex"] = "1"
        // This is the only request here that passes a loading flag on to doRequest.
        doRequest(apiRepository.queryOrderInfo(view?.processParams(params)!!),showLoading)
    }

    /**
     * 提交会员码
     */
    override fun submitMemberCode(memberCode: String?) {
        // Pay type "1" (online) and "5" (points) send the member code to memberCodePay. "2" only
        // opens the member-code input, and any other value does nothing.
        when(view?.getPayType()){
            //线上支付
            "1" -> {
                // If the flag is false, the request is skipped with no message. The flag must be
                // non-null because of the !!.
                if(view?.isOnlinePayEnabled()!!) {
                    val params = requestParams
                    params["orderCode"] = view?.getOrderCode()
                    params["payType"] = view?.getPayType()
                    params["mbrCode"] = memberCode
                    // Only the online branch adds paging to the member-code request.
                    params["pageSize"] = "10"
                    params["pageIndex"] = "1"
                    doRequest(apiRepository.memberCodePay(view?.processParams(params)!!))
                }
            }
            "5" -> {
                if(view?.isScorePayEnabled()!!){
                    val params = requestParams
                    params["orderCode"] = view?.getOrderCode()
                    params["payType"] = view?.getPayType()
                    params["mbrCode"] = memberCode
                    doRequest(apiRepository.memberCodePay(view?.processParams(params)!!))
                }
            }

            "2" ->{
                view?.showMemberCodeInput()
            }
        }
    }

    /**
     * Uses the same pay-type codes as submitMemberCode, plus "4" for a corporate bank transfer.
     * Here "2" opens the scan-pay page instead of the member-code input.
     */
    override fun submitPayment() {
        when(view?.getPayType()){
            //线上支付
            "1" -> {
                if(view?.isOnlinePayEnabled()!!) {
                    val params = requestParams
                    params["orderCode"] = view?.getOrderCode()
                    params["payType"] = view?.getPayType()
                    doRequest(apiRepository.orderPay(view?.processParams(params)!!))
                }
            }
            "5" -> {
                if(view?.isScorePayEnabled()!!) {
                    val params = requestParams
                    params["orderCode"] = view?.getOrderCode()
                    params["payType"] = view?.getPayType()
                    doRequest(apiRepository.orderPay(view?.processParams(params)!!))
                }
            }
            "2" ->{
                view?.showScanPayPage()
            }
            //对公转账
            "4" -> {
                // true means a required field is missing and its message has already been shown,
                // so submission stops.
                if(checkBankAccountFields()){
                   return
                }
                val params = requestParams
                params["orderCode"] = view?.getOrderCode()
                params["payType"] = view?.getPayType()
                params["accountName"] = view?.getAccountName()
                params["accountNo"] = view?.getAccountNo()
                params["bankName"] = view?.getBankName()
                params["openBank"] = view?.getOpenBank()
                params["payImgUrl"] = view?.getPayImgUrl()
                // When this runs, the account name, account number, open bank, bank name and
                // voucher URL have all been checked as non-blank.
                doRequest(apiRepository.orderPay(view?.processParams(params)!!))
            }

        }
    }

    /**
     * 校验对公转账所需字段
     */
    private fun checkBankAccountFields():Boolean{
        // With no attached view, it reports nothing missing and returns false.
        val view = view ?: return false
        // The checks run in a fixed order and stop at the first blank field, so each attempt shows
        // only one message. Strings made only of whitespace count as blank.
        if(view.getAccountName().isNullOrBlank()){
            view.showMessage("未找到对应的账户名称")
            return true
        }
        if(view.getAccountNo().isNullOrBlank()){
            view.showMessage("未找到对应的银行账户")
            return true
        }
        if(view.getOpenBank().isNullOrBlank()){
            view.showMessage("未找到对应的开户行名称")
            return true
        }
        if(view.getBankName().isNullOrBlank()){
            view.showMessage("未找到对应的支行名称")
            return true
        }
        if(view.getPayImgUrl().isNullOrBlank()){
            view.showMessage("请上传打款凭证截图")
            return true
        }
        return false
    }


    /**
     * 成功后的结果数据
     */
    override fun onSuccess(response: BaseResponse<*>) {
        // For every response type below, a result whose data is null is dropped without calling
        // the view.
        if (response is PayTypeResponse) {
            val data = response.data
            if (data != null) {
                when {
                    data.code != "0000" -> view?.showPayTypeError(data.msg)
                    else -> {
                        // payMode becomes "1" only in requestOrderDetail or requestOrderList. The
                        // starting "0" routes results to showPayTypeForSubmit.
                        if(payMode=="1"){
                            view?.showPayTypeInfo(data)
                        }else{
                            view?.showPayTypeForSubmit(data)
                        }
                    }
                }
            }
            //查詢支付結果
        } else if (response is QueryPayOrderResponse) {
            //获取payload部分
            val data = response.data
            if (data != null) {
                when {
                    // A query counts as success only when both the call code and payResult are
                    // "0000". If either differs, data.msg is reported.
                    data.code != "0000" || data.payResult !="0000"-> view?.showQueryPayError(data.msg)
                    else -> view?.showQueryPayOrderInfo(data)
                }
            }
            //系統會員碼支付
        } else if (response is MemOrderPayResponse) {
            //获取payload部分
            val data = response.data
            if (data != null) {
                when {
                    data.code != "0000" -> view?.showMemOrderPayError(data.msg)
                    else -> view?.showMemOrderPayInfo(data)
                }
            }
            //第三方支付
        } else if (response is AliPayResponse) {
            val data = response.data
            if (data != null) {
                when {
                    data.code != "0000" -> view?.showAliPayError(data.msg)
                    else -> view?.showAliPayInfo(data)
                }
            }
            //獲取對公賬戶
        } else if (response is OemBankResponse) {
            val data = response.data
            if (data != null) {
                when {
                    data.code != "0000" -> view?.showOemBankError(data.msg)
                    else -> view?.showOemBankInfo(data)
                }
            }
            //上傳對公支付圖片
        } else if (response is UploadPicResponse) {
            //获取payload部分
            val data = response.data
            if (data != null) {
                when {
                    // Unlike the other branches, this failure callback gets the whole data object,
                    // not just its msg.
                    data.code != "0000" -> view?.showUploadPicError(data)
                    else -> view?.showUploadPicInfo(data)
                }
            }
            //積分支付
        } else if (response is ScorePayCashierDeskResponse) {
            val data = response.data
            if (data != null) {
                when {
                    data.code != "0000" -> view?.showScorePayError(data.msg)
                    else -> view?.showScorePayInfo(data)
                }
            }
        }

    }
    /**
     * 将文件转成base64 字符串
     *
     * @param path 文件
     * @return base64 字符串
     */
    fun encodeFileToBase64(path: File): String? {
        // Reads the file into one buffer sized by available() and encodes it with NO_WRAP, so the
        // result has no line breaks. For example, 3 bytes become 4 characters.
        var inputFile: InputStream? = null
        var base64: String? = null
        try {
            inputFile = FileInputStream(path)
            //InputStream 转byte
            val buffer = ByteArray(inputFile.available())
            inputFile.read(buffer)

            base64 = Base64.encodeToString(buffer, Base64.NO_WRAP)

        } catch (e: Exception) {
            // Any read or encode exception is logged and swallowed, so base64 stays null for the
            // caller to check.
            e.printStackTrace()
        } finally {
            try {
                // Runs on every path. A failure to close is only logged and does not change the
                // return value.
                inputFile?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return base64
    }


}
