/*
 * Presenter for the station-message screen, adding nothing beyond BasePresenter.
 */
package com.elrazo.bonanza.view.home.activity.message

import com.elrazo.bonanza.base.BasePresenter

class StationMessagePresenter : BasePresenter<StationMessageContract.View>(), StationMessageContract.Presenter {

}
