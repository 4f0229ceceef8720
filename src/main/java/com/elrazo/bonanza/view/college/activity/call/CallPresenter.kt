package com.elrazo.bonanza.view.college.activity.call

import com.elrazo.bonanza.base.BasePresenter

/**
 * 描述:  打电话p
 */
class CallPresenter : BasePresenter<CallContract.View>(), CallContract.Presenter {
}
