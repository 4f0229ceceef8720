/*
 * Declares the view and presenter contracts for the commodity transfer screen; neither adds
 * members to the base MVP types.
 */
package com.elrazo.bonanza.view.business.activity.commodityTransfer

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

/**
 * @Description 商品转让
 */
interface CommodityTransferContract {
    interface View:MvpView{

    }
    interface Presenter:MvpPresenter<View>{

    }
}
