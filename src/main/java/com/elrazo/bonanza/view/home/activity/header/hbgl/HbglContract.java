/*
 * Nests a View and a Presenter interface that only extend MvpView and MvpPresenter, adding
 * nothing.
 */
package com.elrazo.bonanza.view.home.activity.header.hbgl;

import com.elrazo.bonanza.base.MvpPresenter;
import com.elrazo.bonanza.base.MvpView;

public interface HbglContract {

    interface View extends MvpView {

    }

    interface Presenter extends MvpPresenter<View> {

    }
}
