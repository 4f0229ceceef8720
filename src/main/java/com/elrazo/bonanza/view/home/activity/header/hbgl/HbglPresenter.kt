/*
 * Presenter for the partner management screen that adds nothing to BasePresenter.
 */
package com.elrazo.bonanza.view.home.activity.header.hbgl

import com.elrazo.bonanza.base.BasePresenter

class HbglPresenter : BasePresenter<HbglContract.View>(), HbglContract.Presenter {
}
