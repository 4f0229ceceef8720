/*
 * Defines what the basic-info screen and its presenter need from each other: the view returns each
 * form field as text and offers goNext, and the presenter offers submit. BasicePresenter reads the
 * getters to check the form and calls goNext only when the checks pass; BasiceActivity implements
 * the view.
 */
package com.elrazo.bonanza.view.report.activity.person.basic

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface BasiceContract {
    interface View : MvpView {
        /**
         * 获取证件开始日期
         */
        fun getStartTime(): String?

        /**
         * 获取证件结束日期
         */
        fun getEndTime(): String?

        /**
         * 获取营业范围
         */
        fun getBusinessScope(): String?

        /**
         * 获取营业地址
         */
        fun getBusinessAddress(): String?

        /**
         * 获取详细地址
         */
        fun getAddress(): String?

        /**
         * 下一步
         */
        fun goNext()

        /**
         * 获取商户名称
         */
        fun getMerchantName(): String?

        /**
         * 获取手机号码
         */
        fun getPhone(): String?

        /**
         * 获取身份证号码
         */
        fun getIdCardNum(): String?
    }

    interface Presenter : MvpPresenter<View> {
        fun submit()
    }

}
