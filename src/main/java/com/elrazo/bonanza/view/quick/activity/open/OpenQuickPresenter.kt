/*
 * Presenter for the open screen; it adds nothing beyond BasePresenter.
 */
package com.elrazo.bonanza.view.quick.activity.open

import com.elrazo.bonanza.base.BasePresenter

class OpenQuickPresenter : BasePresenter<OpenQuickContract.View>(),OpenQuickContract.Presenter {

}
