package com.elrazo.bonanza.view.home.activity.header.spcg

import com.elrazo.bonanza.base.BasePresenter

/**
 * @Description: 商城采购
 *
 */

class SpcgPresenter : BasePresenter<SpcgContract.View>(), SpcgContract.Presenter {
}
