/*
 * Presenter type for the Dbjd screen; it adds nothing to BasePresenter.
 */
package com.elrazo.bonanza.view.home.activity.header.hdjd.dbjd

import com.elrazo.bonanza.base.BasePresenter

class DbjdPresenter : BasePresenter<DbjdContract.View>(), DbjdContract.Presenter
