/*
 * Presenter with no members of its own. All its behaviour comes from BasePresenter.
 */
package com.elrazo.bonanza.view.user.activity.confirmLogin

import com.elrazo.bonanza.base.BasePresenter

class ConfirmLoginPresenter : BasePresenter<ConfirmLoginContract.View>(),ConfirmLoginContract.Presenter{

}
