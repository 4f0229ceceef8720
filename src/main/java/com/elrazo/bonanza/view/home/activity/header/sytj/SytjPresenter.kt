/*
 * Adds no behaviour beyond BasePresenter for the statistics screen.
 */
package com.elrazo.bonanza.view.home.activity.header.sytj

import com.elrazo.bonanza.base.BasePresenter

class SytjPresenter : BasePresenter<SytjContract.View>(), SytjContract.Presenter
