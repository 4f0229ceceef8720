/*
 * Declares the view and presenter roles for a paged query of device activation records. The view
 * supplies the date range, code and request mode, and shows results, an empty page or errors. The
 * presenter loads pages through loadData.
 */
package com.elrazo.bonanza.view.home.fragment.header.hdjd.ktjd.pass

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDevicelResponse

interface PassContract {

    interface View : MvpView {

        /**
         * The presenter parses this value and getEndDate as integers to reject an inverted range,
         * so both must be digits only once returned.
         */
        fun getBeginDate(): String?

        fun getEndDate(): String?

        fun getActiveCode(): String?

        /**
         * 根据请求类型自动切换加载模式
         * 1 正常模式 2 下拉刷新模式 3 上拉加载模式
         * 具体请查看[PassFragment]源码
         */
        fun getRequestMode(): Int

        /**
         * 展示结果
         * @param info 查询结果
         * @param isLastPage 是否为最后一页数据
         */
        fun showResult(info: ActiveDevicelResponse.ActivateDeviceInfo, isLastPage: Boolean)

        /**
         * 展示空数据页面
         */
        fun showEmpty()

        /**
         * 展示查询出错信息
         */
        fun showError(msg: String)

    }

    interface Presenter : MvpPresenter<View> {

        fun loadData(refresh: Boolean)

    }

}
