/*
 * Wires a paged merchant list between view and presenter: the view supplies the load mode and
 * query filters for each request, and receives a page, an empty state or a message.
 */
package com.elrazo.bonanza.view.home.fragment.header.hbxq.activate

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.MerchantResponse

/**
 * Activate Contract
 *
 * @PackgeName:com.elrazo.bonanza.view.home.fragment.header.hbxq.activate
 */
interface ActivateContract {
    interface View : MvpView {

        /**
         * 1 is the first load, 2 a pull-to-refresh and 3 a load-more; the presenter keeps its page
         * counter only for 3.
         */
        fun getLoadType(): Int

        fun getOfficeCode(): String?

        fun getMerOpenStatus(): String?

        fun getDevelopType(): String?

        fun showMerchantList(merchantInfo: MerchantResponse.MerchantInfo, theEnd: Boolean)

        fun showEmptyState()

        fun showMessage19(message: String?)

    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(withLoading: Boolean)
    }
}
