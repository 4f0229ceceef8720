/*
 * Presenter for partner detail that adds nothing to BasePresenter. HbxqActivity never creates one.
 */
package com.elrazo.bonanza.view.home.activity.header.hbxq

import com.elrazo.bonanza.base.BasePresenter

class HbxqPresenter : BasePresenter<HbxqContract.View>(), HbxqContract.Presenter {
}
