/*
 * Declares the contract between the direct-merchant list screen and its presenter: the view
 * supplies the page mode and filter values that the presenter reads to build a merchant query, and
 * gets back a page of results, an error message or an empty state.
 */
package com.elrazo.bonanza.view.home.fragment.header.merchantList.directly

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.MerchantResponse

interface DirectlyContract {

    interface View : MvpView {

        /**
         * 获取业务系统代码
         */
        fun getDevelopType(): String?

        /**
         * 获取页面模式
         */
        fun getPageMode(): Int

        /**
         * 获取商户名称
         */
        fun getMerchantName(): String?

        /**
         * 获取手机号
         */
        fun getPhone(): String?

        /**
         * 获取终端编号
         */
        fun getTerminalNum(): String?

        /**
         * 获取开始时间
         */
        fun getStartTime(): String?

        /**
         * 获取结束时间
         */
        fun getEndTime(): String?

        /**
         * 显示商户列表
         */
        fun showMerchants(merchantInfo: MerchantResponse.MerchantInfo, isLastPage: Boolean)

        /**
         * 显示错误信息
         */
        fun showError(msg: String?)

        /**
         * 显示空白信息
         */
        fun showEmpty()

    }

    /**
     * loadMerchants reads the page mode and filters from the view at call time, so the view must
     * set them before calling it.
     */
    interface Presenter : MvpPresenter<View> {

        /**
         * 加载数据
         * @param withLoading   是否显示页面dialog
         */
        fun loadMerchants(withLoading: Boolean)

    }

}
