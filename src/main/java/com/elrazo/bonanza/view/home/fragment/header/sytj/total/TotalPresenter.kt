/*
 * Presenter with no members of its own; all of its behavior comes from BasePresenter.
 */
package com.elrazo.bonanza.view.home.fragment.header.sytj.total

import com.elrazo.bonanza.base.BasePresenter

class TotalPresenter:BasePresenter<TotalContract.View>(), TotalContract.Presenter
