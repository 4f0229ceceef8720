/*
 * Presenter type for the Ktjd screen, adding nothing to BasePresenter.
 */
package com.elrazo.bonanza.view.home.activity.header.hdjd.ktjd

import com.elrazo.bonanza.base.BasePresenter

class KtjdPresenter : BasePresenter<KtjdContract.View>(), KtjdContract.Presenter
