/*
 * Entry screen for face payment: it sets its title and, when mSlOpen is tapped, hands over to ID
 * verification. Its presenter and contract declare no members of their own, so all behavior lives
 * in this activity.
 */
package com.elrazo.bonanza.view.quick.activity.open

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.utils.NavigationManager
import kotlinx.android.synthetic.main.quick_activity_open.*

class OpenQuickActivity : BackBaseActivity<OpenQuickContract.View, OpenQuickPresenter>(), OpenQuickContract.View {

    // createPresenter delegates to newPresenter, which builds a fresh presenter on each call.
    override fun createPresenter(): OpenQuickPresenter? = newPresenter()

    fun newPresenter(): OpenQuickPresenter? = OpenQuickPresenter()

    override fun getLayoutId(): Int = R.layout.quick_activity_open

    override fun initView() {
        super.initView()
        setActionBarTitle("刷脸支付")
    }

    override fun initListener() {
        super.initListener()
        mSlOpen.setOnClickListener({
            // Forwards this screen's navigationBundle to ID verification, then finishes so Back from
            // verification skips this screen.
            NavigationManager.openIDVerify(this,navigationBundle)
            finish()
        })
    }

}
