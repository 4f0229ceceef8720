package com.elrazo.bonanza.view.business.fragment.stock.activate

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.business.StockDetailResponse

/**
 * 库存详情里某一商品的机具列表（已激活/未激活）
 */
interface ActivateContract {
    interface View : MvpView {
        /**
         * 1首次加载，2下拉刷新，3加载更多；只有3会接着当前页继续
         */
        fun getLoadType(): Int

        fun getProductCode(): String?

        fun getMerOpenStatus(): String?

        fun showStockDetail(info: StockDetailResponse.StockDetailInfo, theEnd: Boolean)

        fun showEmptyState()

        fun showError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(withLoading: Boolean)
    }
}
