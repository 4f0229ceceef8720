package com.elrazo.bonanza.view.home.activity.header.merchantList

import com.elrazo.bonanza.base.BasePresenter

/**
 * @ClassName MerchantListPresenter
 * @Description 商户列表
 */
class MerchantListPresenter : BasePresenter<MerchantListContract.View>(), MerchantListContract.Presenter {
}
