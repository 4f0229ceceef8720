/*
 * Declares the calls between the stock page and its presenter. The presenter asks the view for its
 * page mode and reports results or errors, and the view asks the presenter to load a page.
 */
package com.elrazo.bonanza.view.business.activity.brand

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.business.StockInfoResponse

/**
 * 品牌库存页 P层 contract契约类
 *
 */
interface BrandContract {

    interface View: MvpView {
        //查询成功，显示库存
        fun showStockInfo(stockInfo: StockInfoResponse.StockInfo, isLastPage: Boolean) //显示最后一页
        //查询失败
        fun showError(msg: String?)
        //获取当前页面显示的状态
        fun currentPageMode():Int
        //显示空布局
        fun showEmpty()
    }

    interface Presenter: MvpPresenter<View> {
        //加载数据 参数代表是否显示加载动画
        fun loadData(isShowLoading: Boolean)
    }

}
