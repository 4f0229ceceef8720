/*
 * Empty presenter for this contract; all of its behavior comes from BasePresenter.
 */
package com.elrazo.bonanza.view.home.fragment.header.sytj.yesterday

import com.elrazo.bonanza.base.BasePresenter

class YesterdayPresenter:BasePresenter<YesterdayContract.View>(), YesterdayContract.Presenter
