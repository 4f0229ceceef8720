/*
 * Shows the privacy policy screen: a back-navigable activity that inflates a fixed layout, titles
 * its action bar from a string resource and runs with no presenter.
 */
package com.elrazo.bonanza.view.main.activity.privacy

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView

/**
 * describe：隐私协议
 */
class PrivacyActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle(resources.getString(R.string.user_privacy_policy))
    }
    override fun getLayoutId() = R.layout.main_activity_privacy

    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

}
