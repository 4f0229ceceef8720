/*
 * Adds nothing to BasePresenter, as the activity list is filled from the navigation bundle.
 */
package com.elrazo.bonanza.view.business.activity.seekActive

import com.elrazo.bonanza.base.BasePresenter

class SeekActivePresenter : BasePresenter<SeekActiveContract.View>(),SeekActiveContract.Presenter {
}
