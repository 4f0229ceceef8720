/*
 * Empty presenter for StatisticalFragment that adds nothing to BasePresenter.
 */
package com.elrazo.bonanza.view.statistical.fragment.statistical

import com.elrazo.bonanza.base.BasePresenter

class StatisticalPresenter : BasePresenter<StatisticalContract.View>(), StatisticalContract.Presenter {


}
