/*
 * Holds two nested interfaces, View and Presenter, which extend MvpView and MvpPresenter without
 * declaring methods.
 */
package com.elrazo.bonanza.view.home.activity.header.merchantList;

import com.elrazo.bonanza.base.MvpPresenter;
import com.elrazo.bonanza.base.MvpView;

public interface MerchantListContract {

    interface View extends MvpView {

    }

    interface Presenter extends MvpPresenter<View> {

    }
}
