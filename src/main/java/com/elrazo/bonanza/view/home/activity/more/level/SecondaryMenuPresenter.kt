/*
 * Presenter for the menu activity, adding nothing beyond BasePresenter's behavior.
 */
package com.elrazo.bonanza.view.home.activity.more.level

import com.elrazo.bonanza.base.BasePresenter

class SecondaryMenuPresenter : BasePresenter<SecondaryMenuContract.View>(), SecondaryMenuContract.Presenter {
}
