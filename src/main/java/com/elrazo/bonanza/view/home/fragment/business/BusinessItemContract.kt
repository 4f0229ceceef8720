/*
 * Pairs a presenter that pages a business's shop list or fetches its child menu list with a view
 * that renders the results, an empty state or errors. The presenter reads the load type and parent
 * uid back from the view while it builds each request.
 */
package com.elrazo.bonanza.view.home.fragment.business

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.share.PageBusShopListResponse
import com.elrazo.bonanza.model.data.home.share.SonMenuListResponse

interface BusinessItemContract {
    interface Presenter : MvpPresenter<View> {
        fun loadShopList(showLoading: Boolean)

        fun loadMenuList(showLoading: Boolean)
    }

    interface View : MvpView {
        /**
         * 1 is the first load, 2 a pull refresh and 3 load more; only 3 stops the presenter from
         * resetting to page one.
         */
        fun getLoadType(): Int

        fun getParentUid(): String?

        fun showEmpty()

        fun showPageBusShopList(pageBusShopList: PageBusShopListResponse.SonMenuInfo, isTheEnd: Boolean)

        fun showMenuList(sonMenuList: SonMenuListResponse.SonMenuInfo, isTheEnd: Boolean)

        fun showErrorMessage(msg: String?)

        fun showPageErrorMessage(msg: String?)
    }


}
