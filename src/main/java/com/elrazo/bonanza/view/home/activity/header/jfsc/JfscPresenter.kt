package com.elrazo.bonanza.view.home.activity.header.jfsc

import com.elrazo.bonanza.base.BasePresenter

/**
 * @ClassName JfscPresenter
 * @Description 积分商城
 */
class JfscPresenter : BasePresenter<JfscContract.View>(), JfscContract.Presenter {

}
