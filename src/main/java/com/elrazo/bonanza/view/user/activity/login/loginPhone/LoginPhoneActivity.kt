/*
 * Phone-number entry screen whose behaviour lives entirely in click handling. initListeners wires
 * the action bar's left icon to finish, and the agreement and next views to onClick, which either
 * shows a message or passes navigationBundle unchanged to the confirm-login screen.
 */
package com.elrazo.bonanza.view.user.activity.login.loginPhone

import android.view.View
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseActivity
import com.elrazo.bonanza.utils.NavigationManager
import kotlinx.android.synthetic.main.user_activity_login_phone.*
import per.goweii.actionbarex.common.OnActionBarChildClickListener

/**
 * Plain phone-entry screen; its presenter has no calls, so "next" only passes navigationBundle on.
 */
class LoginPhoneActivity : BaseActivity<LoginPhoneContract.View, LoginPhonePresenter>(),View.OnClickListener, LoginPhoneContract.View {

    override fun getLayoutId(): Int = R.layout.user_activity_login_phone

    override fun initListeners() {
        super.initListeners()
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        mAgreementPhone.setOnClickListener(this)
        mNext.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // view!! throws if a null view is ever passed, and ids other than mNext and
        // mAgreementPhone fall through with no action.
        when (view!!.id) {
            R.id.mNext -> { //下一步
                NavigationManager.openConfirmLogin(this, navigationBundle)
            }
            R.id.mAgreementPhone -> {
                showMessage("用户协议")
            }
        }
    }

    /**
     * Delegates to createPresenter, so each call returns a new LoginPhonePresenter.
     */
    fun newPresenter(): LoginPhonePresenter? {
        return createPresenter()
    }

    override fun createPresenter(): LoginPhonePresenter? {
        return LoginPhonePresenter()
    }
}
