package com.elrazo.bonanza.view.home.fragment.header.sytj.month

import com.elrazo.bonanza.base.BasePresenter

/**
 * 此类作用：近月
 */
class MonthPresenter: BasePresenter<MonthContract.View>(),MonthContract.Presenter{

}
