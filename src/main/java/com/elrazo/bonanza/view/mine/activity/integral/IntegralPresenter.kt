package com.elrazo.bonanza.view.mine.activity.integral

import com.elrazo.bonanza.base.BasePresenter

/**
 * description 积分明细
 */
class IntegralPresenter : BasePresenter<IntegralContract.View>(), IntegralContract.Presenter {

}
