package com.elrazo.bonanza.view.home.activity.increment.spread

import com.elrazo.bonanza.base.BasePresenter

/**
 * 增值业务Presenter
 */
class SpreadPresenter : BasePresenter<SpreadContract.View>(), SpreadContract.Presenter {
}
