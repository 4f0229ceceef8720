/*
 * The presenter for the business tab adds nothing to BasePresenter.
 */
package com.elrazo.bonanza.view.business.fragment.business

import com.elrazo.bonanza.base.BasePresenter

class BusinessPresenter : BasePresenter<BusinessContract.View>(),BusinessContract.Presenter{

}
