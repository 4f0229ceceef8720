/*
 * Presenter with no members of its own. All its behaviour comes from BasePresenter.
 */
package com.elrazo.bonanza.view.user.activity.columnsOEM

import com.elrazo.bonanza.base.BasePresenter

class ColumnsOemPresenter : BasePresenter<ColumnsOemContract.View>(),ColumnsOemContract.Presenter{

}
