package com.elrazo.bonanza.view.home.fragment.message.cash

import com.elrazo.bonanza.base.BasePresenter

/**
 * Presenter for the cash message screen; adds nothing to BasePresenter.
 */
class CashPresenter : BasePresenter<CashContract.View>(), CashContract.Presenter {

}
