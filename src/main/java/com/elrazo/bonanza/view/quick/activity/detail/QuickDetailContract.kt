/*
 * Defines the detail screen contract: loadDetail takes a trade id, and the view gets the loaded
 * info through showDetail, or through showError when the reply code is not "0000".
 */
package com.elrazo.bonanza.view.quick.activity.detail

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.quick.OnlineTradeDetailResponse

interface QuickDetailContract {

    interface View : MvpView {

        fun showDetail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        fun showError(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
    }

    interface Presenter : MvpPresenter<View> {

        fun loadDetail(id:Int)
    }

}
