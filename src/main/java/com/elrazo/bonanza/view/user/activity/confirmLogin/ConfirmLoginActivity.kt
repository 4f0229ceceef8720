/*
 * Login confirmation screen. The action bar's left icon closes it, and the remember-password
 * button flips a flag and its icon. Forgot-password opens its screen with navigationBundle, and
 * confirm only shows a "确认登录" message. The presenter adds no behaviour of its own.
 */
package com.elrazo.bonanza.view.user.activity.confirmLogin

import android.view.View
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseActivity
import com.elrazo.bonanza.utils.NavigationManager
import kotlinx.android.synthetic.main.user_activity_confirm_login.*
import per.goweii.actionbarex.common.OnActionBarChildClickListener

/**
 * 确认登录界面
 */

class ConfirmLoginActivity : BaseActivity<ConfirmLoginContract.View, ConfirmLoginPresenter>(),View.OnClickListener,ConfirmLoginContract.View{
    /**
     * 是否需要记住密码功能(默认不记住)
     */
    private var rememberPwd=false

    override fun createPresenter(): ConfirmLoginPresenter? {
        return ConfirmLoginPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_confirm_login
    }

    override fun initView() {
        super.initView()
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        mRemPwd.setOnClickListener(this)
        mForPwd.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view throws here.
        when(v!!.id){
            R.id.mRemPwd->{
                //保存登录密码
                toggleRememberPwd()
            }
            R.id.mForPwd->{
                //忘记密码
                NavigationManager.openForgetPwd(this@ConfirmLoginActivity,navigationBundle)
            }
            com.pos.fuyu.R.id.mConfirm->{
                //确认登录
                showMessage("确认登录")
            }
        }
    }


    /**
     * The icon is chosen from the value before the flip. When the flag is false, the checked icon
     * is shown and the flag becomes true, and the reverse happens when it is true.
     */
    private fun toggleRememberPwd() {
        if(rememberPwd){
            mRemPwd.setImageResource(R.drawable.mine_icon_unchecked)
        }else{
            mRemPwd.setImageResource(R.drawable.mine_icon_checked)
        }
        rememberPwd=!rememberPwd
    }
}
