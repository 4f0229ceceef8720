/*
 * Shows a login choice screen with a welcome image and two buttons, one to register and one for
 * phone login. initView wires the buttons and asks the presenter for the welcome image with type
 * "1". The presenter answers through showWelcomeMould or showWelcomeMouldError. The bundled
 * drawable is loaded from initTitle, showContent and the error path, and is replaced only when a
 * response carries at least one image. Both buttons pass navigationBundle on to NavigationManager.
 */
package com.elrazo.bonanza.view.user.activity.choice

import android.view.View
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseActivity
import com.elrazo.bonanza.model.data.main.WelcomeMouldResponse
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import kotlinx.android.synthetic.main.user_activity_choice_login.*

/**
 * 选择登录
 */
class ChoiceLoginActivity : BaseActivity<ChoiceLoginContract.View, ChoiceLoginPresenter>(),View.OnClickListener ,ChoiceLoginContract.View{

    // Sent as the "type" request parameter when the welcome image is requested.
    private val loginType="1"

    override fun createPresenter(): ChoiceLoginPresenter? {
        return ChoiceLoginPresenter()
    }

    // Only the first entry of imgList is shown; a missing or empty list falls back to the bundled
    // login image.
    override fun showWelcomeMould(it: WelcomeMouldResponse.WelcomeMouldInfo) {
        if(!it.imgList.isNullOrEmpty()) {
            // A null imgUrl on the first entry is passed to the loader as an empty string.
            FrescoUtils.loadUriImage(it.imgList!![0].imgUrl?:"",mSDV)
        }else{
            showDefaultImage()
        }
    }

    override fun showWelcomeMouldError(s: String?) {
        showDefaultImage()
    }

    override fun showContent() {
        super.showContent()
        showDefaultImage()
    }

    override fun onClick(v: View?) {
        // A null view throws here.
        when(v!!.id){
            R.id.mRegister->{
                //注册
                NavigationManager.openRegister(this@ChoiceLoginActivity,navigationBundle)
            }
            R.id.mPhone->{
                //手机登录
                NavigationManager.openLoginId(this@ChoiceLoginActivity,navigationBundle)
            }
        }
    }

    override fun initTitle() {
        super.initTitle()
        showDefaultImage()
    }

    // Clicks are wired before the welcome request is made, so the buttons work while the image is
    // still loading.
    override fun initView() {
        super.initView()
        mRegister.setOnClickListener(this)
        mPhone.setOnClickListener(this)

        (this.presenter as ChoiceLoginPresenter?)?.requestLogin(loginType)

    }

    private fun showDefaultImage(){
        FrescoUtils.loadResourceImage(R.drawable.user_icon_login,mSDV)
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_choice_login
    }
}
