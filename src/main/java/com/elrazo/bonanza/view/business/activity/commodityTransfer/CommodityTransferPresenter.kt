/*
 * Presenter for the commodity transfer screen, adding nothing to BasePresenter.
 */
package com.elrazo.bonanza.view.business.activity.commodityTransfer

import com.elrazo.bonanza.base.BasePresenter

class CommodityTransferPresenter :BasePresenter<CommodityTransferContract.View>(),CommodityTransferContract.Presenter {
}
