package com.elrazo.bonanza.view.quick.fragment.bag

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.quick.OnlinebindCardListResponse.OnlinebindCardListInfo

/**
 * Defines the card-bag screen's view and presenter roles: the presenter loads the bound card list
 * or deletes a card by account number, and reports the outcome through one of four view callbacks,
 * each receiving the same response payload type for success and failure alike.
 */
interface CardBagContract {
    interface View : MvpView {
        /**
         * 显示卡列表
         */
        fun showCardList(info: OnlinebindCardListInfo)

        /**
         * 显示加载卡列表失败
         */
        fun showLoadError(info: OnlinebindCardListInfo)

        /**
         * 显示删除卡片成功
         */
        fun showDeleteSuccess(info: OnlinebindCardListInfo)

        /**
         * 显示删除卡片失败
         */
        fun showDeleteError(info: OnlinebindCardListInfo)
    }

    interface Presenter : MvpPresenter<View> {
        /**
         * 加载卡列表
         */
        fun loadCards()

        /**
         * 删除卡
         */
        fun deleteCard(accountNo: String)
    }
}
