/*
 * Presenter for the product detail screen; its loadData does nothing.
 */
package com.elrazo.bonanza.view.score.activity.detail

import com.elrazo.bonanza.base.BasePresenter

class ProductsDetailPresenter : BasePresenter<ProductsDetailContract.View>(), ProductsDetailContract.Presenter {
    override fun loadData() {
    }
}
