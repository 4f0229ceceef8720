/*
 * Presenter for the detail screen, relying entirely on BasePresenter behavior.
 */
package com.elrazo.bonanza.view.common.activity.rise.detail

import com.elrazo.bonanza.base.BasePresenter

class RiseDetailPresenter :BasePresenter<RiseDetailContract.View>(), RiseDetailContract.Presenter{
}
