/*
 * Declares both sides of the terminal binding screen. The View hands over each form value as a
 * nullable string and shows results or error messages. The Presenter checks those values and sends
 * four kinds of request. Each request has a matching show...Info / show...Error pair on the View,
 * which the presenter calls when the reply arrives. openProductFee is the View's next step once
 * validateBindInput finds nothing missing.
 */
package com.elrazo.bonanza.view.report.activity.terminalBind

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.report.BrandChannelProductTypeResponse
import com.elrazo.bonanza.model.data.report.MerFeeCfgResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.model.data.report.TerminalBindResponse

/**
 * Groups the View and Presenter interfaces so the screen and its presenter are always written
 * against the same pair.
 */
interface TerminalBindingContract {
    /**
     * Every getter may return null or blank; the presenter treats both alike as "not filled in",
     * so implementations need not normalise empty input.
     */
    interface View: MvpView{
        /**
         * 终端绑定
         */
        fun showTerminalBindInfo(terminalBindInfo: TerminalBindResponse.TerminalBindInfo)
        /**
         * Called with the reply's own msg when its code is anything other than "0000"; msg may be
         * null, so the view must cope with a missing text.
         */
        fun showTerminalBindError(msg: String?)

        /**
         * 品牌渠道产品
         */
        fun showBrandChannelProductInfo(brandChannelProductInfo: BrandChannelProductTypeResponse.BrandChannelProductInfo)
        /**
         * Same rule as showTerminalBindError: reached only for a non-"0000" code, and the message
         * may be null.
         */
        fun showBrandChannelError(msg: String?)

        /**
         * 获取商户手续费配置天数
         */
        fun showMerFeeCfgInfo(merFeeCfgInfo: MerFeeCfgResponse.MerFeeCfgInfo)
        /**
         * Receives the fee configuration reply's msg when its code is not "0000".
         */
        fun showMerFeeError(msg: String?)

        /**
         * 通用字典查询
         */
        fun showSearchDicInfo(searchDicInfo: SearchDicResponse.SearchDicInfo)
        /**
         * Receives the dictionary reply's msg when its code is not "0000"; msg may be null.
         */
        fun showSearchDicError(msg: String?)

        /**
         * 显示商户结算设置弹窗
         */
        fun openProductFee()

        /**
         * 输入商户类型
         */
        fun getMerType(): String?

        /**
         * 选择终端类型
         */
        fun getProductType(): String?

        /**
         * 输入终端序列号
         */
        fun getTermSerialNos(): String?

        /**
         * 输入商户编号
         */
        fun getMercNo(): String?

        /**
         * 输入商户手机号
         */
        fun getMobile(): String?

        /**
         * 输入分润类型
         */
        fun getProfitType(): String?

        /**
         * 输入结算费率
         */
        fun getRateCode(): String?

        /**
         * 输入结算方式
         */
        fun getSettleType(): String?

        /**
         * 是否已做终端绑定
         */
        fun getIsBound(): String?

        /**
         * 商户名称
          */
        fun getMerName(): String?

        /**
         * 获取当前类型自定义参数
         */
        fun getType(): String?
    }

    /**
     * Each query method here sends at most one request, and its answer comes back through the
     * View's matching show methods rather than as a return value.
     */
    interface Presenter: MvpPresenter<View>{
        /**
         * 绑定终端
         */
        fun bindTerminal()

        /**
         * 品牌渠道产品
         */
        fun queryBrandChannelProduct(productType: String)

        /**
         * 校验点击下一步
         */
        fun validateBindInput()

        /**
         * 通用参数查询
         */
        fun querySearchDic()

        /**
         * 获取商户手续费配置天数
         */
        fun queryMerFeeCfg()
    }
}
