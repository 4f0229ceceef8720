/*
 * Presenter for the collect contract; it adds nothing beyond BasePresenter.
 */
package com.elrazo.bonanza.view.pos.activity.collect

import com.elrazo.bonanza.base.BasePresenter

class PosCollectPresenter : BasePresenter<PosCollectContract.View>(), PosCollectContract.Presenter {

}
