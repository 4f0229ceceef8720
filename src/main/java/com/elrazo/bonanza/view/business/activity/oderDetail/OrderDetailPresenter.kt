/*
 * Presenter for the order-detail screen; its class body is empty.
 */
package com.elrazo.bonanza.view.business.activity.oderDetail

import com.elrazo.bonanza.base.BasePresenter

class OrderDetailPresenter : BasePresenter<OrderDetailContract.View>(), OrderDetailContract.Presenter
