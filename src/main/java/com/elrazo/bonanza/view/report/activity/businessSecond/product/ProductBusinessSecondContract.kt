/*
 * Defines the contract for the second product business step, pairing a form screen with the
 * presenter that drives it. The view exposes the form's values through nullable getters. It
 * renders four kinds of query result, each as a pair: one method takes the response info and one
 * takes a nullable message. The presenter reads those getters, checks them in a fixed order, and
 * then starts a query, a submission or navigation.
 */
package com.elrazo.bonanza.view.report.activity.businessSecond.product

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.report.BrandChannelProductTypeResponse
import com.elrazo.bonanza.model.data.report.MerFeeCfgResponse
import com.elrazo.bonanza.model.data.report.PolicyCfgResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse

/**
 * Contract for the second product business step
 */
interface ProductBusinessSecondContract {

    /**
     * Every getter returns a nullable string, and the presenter treats null and blank alike as
     * "not chosen yet". The phone is the exception: it may be left blank.
     */
    interface View : MvpView {

        //获取商品序列号
        fun getProductSerialNo(): String?

        //获取终端电话
        fun getPhone(): String?

        //展示设置对话框
        fun showSettingsDialog()

        //显示品牌和商品类型响应结果
        fun showBrandChannelProduct(info: BrandChannelProductTypeResponse.BrandChannelProductInfo)

        //展示品牌和商品类型响应信息
        fun showBrandChannelMsg(msg: String?)

        //显示商户费率配置响应结果
        fun showMerFeeCfg(info: MerFeeCfgResponse.MerFeeCfgInfo)

        //展示商户费率配置响应信息
        fun showMerFeeCfgMsg(msg: String?)

        //显示字典查询响应结果
        fun showSearchDic(info: SearchDicResponse.SearchDicInfo)

        //展示字典查询响应信息
        fun showSearchDicMsg(msg: String?)

        //显示政策配置响应结果
        fun showPolicyCfg(info: PolicyCfgResponse.PolicyCfgInfo)

        //展示政策配置响应信息
        fun showPolicyCfgMsg(msg: String?)

        //下一步
        fun navigateNext()

        //获取终端类型
        fun getTerminalType(): String?

        //获取分润类型
        fun getProfitType(): String?

        //获取结算方式
        fun getSettlementType(): String?

        //获取是否双免
        fun getDoubleFree(): String?

        //获取类型
        fun getType(): String?

        //提交申请
        fun submit()

        //获取押金政策
        fun getDepositPolicy(): String?
    }

    /**
     * Every method except loadBusinessTypes and resetForm checks the view's values first, and the
     * first missing value stops the call with a message. resetForm only asks the view to show its
     * settings dialog.
     */
    interface Presenter : MvpPresenter<View> {
        //按商品类型查询
        fun queryProductsByType(mParamsProductType: String)

        //查询商户费率配置
        fun queryMerFee()

        //查询政策配置
        fun queryPolicyCfg()

        //校验并提交信息
        fun submitApplication()

        //校验后进入下一步
        fun proceed()

        //加载业务类型
        fun loadBusinessTypes()

        //展示设置对话框
        fun resetForm()
    }
}
