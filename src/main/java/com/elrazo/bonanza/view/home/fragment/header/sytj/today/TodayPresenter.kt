package com.elrazo.bonanza.view.home.fragment.header.sytj.today

import com.elrazo.bonanza.base.BasePresenter

/**
 * 此类作用：本日
 */
class TodayPresenter: BasePresenter<TodayContract.View>(),TodayContract.Presenter{

}
