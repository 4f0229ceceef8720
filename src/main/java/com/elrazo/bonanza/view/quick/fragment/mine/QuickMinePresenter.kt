/*
 * The presenter for the mine screen, which adds nothing to BasePresenter's behaviour.
 */
package com.elrazo.bonanza.view.quick.fragment.mine

import com.elrazo.bonanza.base.BasePresenter

class QuickMinePresenter : BasePresenter<QuickMineContract.View>(), QuickMineContract.Presenter
