/*
 * Presenter for the pay contract; it adds no behaviour to BasePresenter.
 */
package com.elrazo.bonanza.view.quick.activity.collect

import com.elrazo.bonanza.base.BasePresenter

class QuickPayPresenter : BasePresenter<QuickPayContract.View>(), QuickPayContract.Presenter {
}
