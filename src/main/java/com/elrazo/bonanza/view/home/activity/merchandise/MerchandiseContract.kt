/*
 * Sets the calls between the goods list activity and its presenter: the presenter asks for the
 * code and load type, then returns a page, an empty state or an error.
 */
package com.elrazo.bonanza.view.home.activity.merchandise

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.ActiveShopListResponse.ActiveShopListInfo

/**
 * 商品列表Contract
 */
interface MerchandiseContract{

    interface View: MvpView {

        /**
         * 得到活动码
         */
        fun getActiveCode(): String?

        /**
         * 展示活动商品列表数据
         */
        fun showActiveShopList(info: ActiveShopListInfo, isLast: Boolean)

        /**
         * 展示错误信息
         */
        fun showMessage14(s: String?)

        /**
         * Returns 1, 2 or 3; the presenter keeps its page index only for 3.
         */
        fun getLoadType(): Int

        /**
         * 显示空视图
         */
        fun showEmptyView()
    }

    interface  Presenter: MvpPresenter<View> {

        /**
         * 分页加载活动品列表
         */
        fun loadData(refresh: Boolean)
    }
}
