/*
 * Presenter for the share screen, inheriting everything from BasePresenter unchanged.
 */
package com.elrazo.bonanza.view.home.fragment.message.share

import com.elrazo.bonanza.base.BasePresenter

class SharePresenter : BasePresenter<ShareContract.View>(), ShareContract.Presenter
