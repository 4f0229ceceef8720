/*
 * Empty presenter for Statistical2Fragment that adds nothing to BasePresenter.
 */
package com.elrazo.bonanza.view.statistical.fragment.statistical2

import com.elrazo.bonanza.base.BasePresenter

class Statistical2Presenter : BasePresenter<Statistical2Contract.View>(), Statistical2Contract.Presenter {

}
