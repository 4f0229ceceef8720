/*
 * Presenter for the shopping contract, adding nothing to BasePresenter.
 */
package com.elrazo.bonanza.view.business.fragment.tradeOrder.shopping

import com.elrazo.bonanza.base.BasePresenter

class ShoppingPresenter : BasePresenter<ShoppingContract.View>(), ShoppingContract.Presenter
