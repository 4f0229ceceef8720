/*
 * Defines the view and presenter roles for the footer list: the presenter reads the parent uid and
 * load type from the view, then sends back pages, server messages or an empty state.
 */
package com.elrazo.bonanza.view.home.fragment.footer

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.share.PageBusShopListResponse
import com.elrazo.bonanza.model.data.home.share.SonMenuListResponse

interface FooterItemContract {

    interface View : MvpView {

        fun getParentUid(): String?

        fun getLoadType(): Int

        fun showMenuList(menuInfo: SonMenuListResponse.SonMenuInfo, isTheEnd: Boolean)

        /**
         * When isTheEnd is true, no later page remains, so the view stops offering load more.
         */
        fun showMenuList(menuInfo: PageBusShopListResponse.SonMenuInfo, isTheEnd: Boolean)

        fun showMessage16(message: String?)

        fun showShopMessage(message: String?)

        fun showEmpty()

    }

    interface Presenter : MvpPresenter<View> {

        fun loadMenuList(isShowLoading: Boolean)

        fun loadShopList(isShowLoading: Boolean)

    }

}
