package com.elrazo.bonanza.view.quick.activity.result

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.utils.NavigationManager
import kotlinx.android.synthetic.main.quick_activity_bind_card_result.*

class QuickBindCardResultActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("完成")
    }

    override fun initListener() {
        super.initListener()
        // Opens quick pay with this screen's navigationBundle, then finishes so that going back from quick
        // pay skips this result screen.
        mSlNext.setOnClickListener {
            NavigationManager.openQuickPay(this,navigationBundle)
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.quick_activity_bind_card_result

    // Returns null, so this screen has no presenter.
    override  fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

}
