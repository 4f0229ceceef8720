/*
 * Shows the user agreement screen as a back-enabled activity that creates no presenter, inflates a
 * fixed layout and sets its action bar title from a string resource.
 */
package com.elrazo.bonanza.view.main.activity.agreement

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView

/**
 * 用途:用户协议
 */
class AgreementActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

    override fun initView() {
        super.initView()
        setActionBarTitle(resources.getString(R.string.user_agreement))
    }

    override fun getLayoutId(): Int {
        return R.layout.main_activity_agreement
    }
}
