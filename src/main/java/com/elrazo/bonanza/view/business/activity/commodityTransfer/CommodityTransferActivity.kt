/*
 * Shows a screen titled 商品转让 on the back-navigation base activity, supplying its layout, title and
 * presenter.
 */
package com.elrazo.bonanza.view.business.activity.commodityTransfer

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter

class CommodityTransferActivity : BackBaseActivity<CommodityTransferContract.View, CommodityTransferPresenter>(), CommodityTransferContract.View {
    override fun getLayoutId(): Int = R.layout.business_activity_commodity_transfer
    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("商品转让")
    }
    fun newPresenter(): CommodityTransferPresenter? =CommodityTransferPresenter()


    /**
     * Forwards to newPresenter, so each call builds a new presenter.
     */
    override fun createPresenter(): CommodityTransferPresenter? = newPresenter()
}
