/*
 * Adds no members; all presenter behaviour comes from BasePresenter, typed to the pay result view.
 */
package com.elrazo.bonanza.view.order.activity.payResult

import com.elrazo.bonanza.base.BasePresenter

class PayResultPresenter : BasePresenter<PayResultContract.View>(), PayResultContract.Presenter
