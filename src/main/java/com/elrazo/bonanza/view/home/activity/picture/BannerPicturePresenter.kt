/*
 * Empty presenter that binds the banner picture view to BasePresenter.
 */
package com.elrazo.bonanza.view.home.activity.picture

import com.elrazo.bonanza.base.BasePresenter

class BannerPicturePresenter :BasePresenter<BannerPictureContract.View>(),BannerPictureContract.Presenter
