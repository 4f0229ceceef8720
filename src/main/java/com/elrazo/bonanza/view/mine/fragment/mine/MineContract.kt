/*
 * Declares how the account screen talks to its presenter. The presenter loads account data. The
 * view gets the result through a success callback or an error callback, and both receive an
 * OfficeAccountInfo.
 */
package com.elrazo.bonanza.view.mine.fragment.mine

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.OfficeAccountResponse.OfficeAccountInfo

interface MineContract {

    interface View : MvpView {
        /**
         * 展示账户数据
         */
        fun showAccountInfo(info: OfficeAccountInfo)

        /**
         * 账户数据返回失败
         */
        fun showAccountError(info: OfficeAccountInfo)

    }

    interface Presenter : MvpPresenter<View> {
        /**
         * 加载账户数据
         */
        fun loadAccount(refresh: Boolean)

    }

}
