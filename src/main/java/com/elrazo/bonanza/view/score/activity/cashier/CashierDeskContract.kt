/*
 * Defines the two sides of the points cashier desk screen. The presenter calls View's getters when
 * it builds a request, so those values must be current when an action runs. It reports each result
 * through a success callback or a failure callback, and the failure callbacks carry the server
 * message. Presenter holds the actions the screen triggers. None of them returns a value, so every
 * outcome arrives later through a View callback. View also takes TakePhoto and InvokeListener
 * callbacks, so the same screen handles photo-picker results and permission requests.
 */
package com.elrazo.bonanza.view.score.activity.cashier

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.OemBankResponse
import com.elrazo.bonanza.model.data.home.hysj.MemOrderPayResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.PayTypeResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse
import com.elrazo.bonanza.model.data.score.ScorePayCashierDeskResponse

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * 积分收银台界面接口
 */
interface CashierDeskContract {

    /**
     * Every getter returns a nullable value. In CashierDeskPresenter, isOnlinePayEnabled and
     * isScorePayEnabled are read with !!, so they must be non-null whenever their pay type is
     * chosen.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {

        /**
         * 展示二维码页面
         */
        fun showScanPayPage()

        /**
         * 获取对公付款凭证图片地址
         */
        fun getPayImgUrl(): String?
        /**
         * 获取开户行名称
         */
        fun getOpenBank(): String?
        /**
         * 获取支行名称
         */
        fun getBankName(): String?
        /**
         * 获取银行账户
         */
        fun getAccountNo(): String?
        /**
         * 获取账户名称
         */
        fun getAccountName(): String?
        /**
         * 订单类型
         */
        fun getOrderType(): String?
        /**
         * 支付方式
         */
        fun getPayType(): String?
        /**
         * 支付金额
         */
        fun getPayAmount(): String?
        /**
         * 订单号
         */
        fun getOrderCode(): String?
        /**
         * 是否开放积分支付
         */
        fun isScorePayEnabled(): Boolean?
        /**
         * 是否开放线上支付
         */
        fun isOnlinePayEnabled(): Boolean?
        /**
         * 图片路径
         */
        fun getImagePath(): String?
        /**
         * 转账备注
         */
        fun getPayRemark(): String?

        /**
         * 展示对公账户信息
         */
        fun showOemBankInfo(info: OemBankResponse.OemBankInfo)

        /**
         * 展示支付结果信息
         */
        fun showMemOrderPayInfo(info: MemOrderPayResponse.MemOrderPayInfo)

        /**
         * 展示图片上传结果信息
         */
        fun showUploadPicInfo(info: UploadPicResponse.UploadPicInfo)

        /**
         * 展示第三方支付信息
         */
        fun showAliPayInfo(info: AliPayResponse.AliPayInfo)

        /**
         * 展示支付方式信息
         */
        fun showPayTypeInfo(info: PayTypeResponse.PayTypeInfo)

        /**
         * 展示查询支付结果信息
         */
        fun showQueryPayOrderInfo(info: QueryPayOrderResponse.QueryPayOrderInfo)

        /**
         * 展示积分支付结果信息
         */
        fun showScorePayInfo(info: ScorePayCashierDeskResponse.ScorePayCashierDeskInfo)

        /**
         * 展示图片上传失败结果信息
         */
        fun showUploadPicError(info: UploadPicResponse.UploadPicInfo)

        /**
         * 提交支付获取支付方式的结果回调
         */
        fun showPayTypeForSubmit(info: PayTypeResponse.PayTypeInfo)

        /**
         * 积分支付失败错误信息
         */
        fun showScorePayError(msg: String?)

        /**
         * 对公账户失败错误信息
         */
        fun showOemBankError(msg: String?)

        /**
         * 查询支付失败错误信息
         */
        fun showQueryPayError(msg: String?)

        /**
         * 系统会员码支付失败错误信息
         */
        fun showMemOrderPayError(msg: String?)

        /**
         * 第三方支付
         */
        fun showAliPayError(msg: String?)

        /**
         * 支付方式错误
         */
        fun showPayTypeError(msg: String?)

        /**
         * CashierDeskPresenter.submitMemberCode calls this when the pay type is "2", instead of
         * sending a request.
         */
        fun showMemberCodeInput()
    }

    /**
     * Results are never returned. onSuccess in the implementation passes each one to the matching
     * show or show*Error callback on View.
     */
    interface Presenter : MvpPresenter<View>{

        /**
         * In CashierDeskPresenter, this posts the order code and the pay type to the orderPay
         * endpoint without checking either enabled flag.
         */
        public fun requestPayType()

        /**
         * 请求一页订单列表
         */
        public fun requestOrderDetail()

        /**
         * 上传支付凭证
         */
        public fun uploadPayImage()

        /**
         * 获取用户支付历史记录
         */
        public fun requestHistory()

        /**
         * 获取用户会员码支付历史记录
         */
        public fun requestOrderList()

        /**
         * In CashierDeskPresenter, this sends only paging values (page 1, size 10) with no order
         * code, the same parameters as requestHistory.
         */
        public fun requestRecords()

        /**
         * 获取订单信息
         */
        public fun requestOrderInfo(showLoading: Boolean)

        /**
         * 提交会员码
         */
        public fun submitMemberCode(memberCode: String?)

        /**
         * 提交支付
         */
        public fun submitPayment()
    }
}
