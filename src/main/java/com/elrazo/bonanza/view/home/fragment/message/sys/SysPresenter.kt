package com.elrazo.bonanza.view.home.fragment.message.sys

import com.elrazo.bonanza.base.BasePresenter

/**
 * Presenter for the system message screen, adding nothing to BasePresenter.
 */
class SysPresenter : BasePresenter<SysContract.View>(), SysContract.Presenter
