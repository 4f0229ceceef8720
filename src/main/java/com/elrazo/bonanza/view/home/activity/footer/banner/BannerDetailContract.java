/*
 * Declares nested View and Presenter interfaces that add no methods beyond MvpView and
 * MvpPresenter.
 */
package com.elrazo.bonanza.view.home.activity.footer.banner;

import com.elrazo.bonanza.base.MvpPresenter;
import com.elrazo.bonanza.base.MvpView;

public interface BannerDetailContract {

    interface View extends MvpView {

    }

    interface Presenter extends MvpPresenter<View> {

    }
}
