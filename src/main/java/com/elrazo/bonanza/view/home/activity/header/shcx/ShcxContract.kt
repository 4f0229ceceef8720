/*
 * Declares the calls between the merchant query screen and its presenter. The presenter loads
 * pages, and the view supplies the tab and paging mode and receives a page, an empty result or an
 * error message.
 */
package com.elrazo.bonanza.view.home.activity.header.shcx

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.MerchantResponse

interface ShcxContract {

    interface Presenter : MvpPresenter<View> {
        /**
         * 获取商户列表
         */
        fun loadMerchants(showProgress:Boolean)
    }

    /**
     * getPageMode must return 3 for load-more; any other value makes the presenter restart at page
     * one.
     */
    interface View: MvpView {

        /**
         * 加载商户失败
         */
        fun showError(msg: String?)

        /**
         * 加载商户成功
         */
        fun showMerchants(it: MerchantResponse.MerchantInfo, isLastPage: Boolean)

        /**
         * 获取刷新模式
         */
        fun getPageMode(): Int

        /**
         * 获取直属/团队
         */
        fun getDevelopType():String ?

        /**
         * 数据为空
         */
        fun showEmpty()

    }

}
