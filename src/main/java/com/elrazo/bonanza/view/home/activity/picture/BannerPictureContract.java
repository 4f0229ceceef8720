/*
 * Declares empty nested View and Presenter interfaces extending MvpView and MvpPresenter, with no
 * members of their own.
 */
package com.elrazo.bonanza.view.home.activity.picture;

import com.elrazo.bonanza.base.MvpPresenter;
import com.elrazo.bonanza.base.MvpView;

public interface BannerPictureContract {

    interface View extends MvpView {

    }

    interface Presenter extends MvpPresenter<View> {

    }
}
