package com.elrazo.bonanza.view.user.activity.modify.account

import com.elrazo.bonanza.base.BasePresenter

/**
 * @description: ModifyAccountPresenter
 */
class ModifyAccountPresenter : BasePresenter<ModifyAccountContract.View>(),
    ModifyAccountContract.Presenter
