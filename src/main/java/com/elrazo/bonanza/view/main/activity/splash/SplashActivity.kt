/*
 * Runs the launch screen: it shows a bundled image, asks once for policy consent, then loads a
 * server welcome image through SplashPresenter. A welcome image, an error or showContent starts a
 * three-second CountDownTimer, and only its onFinish sets timeUp so navigateToNext can route
 * onward. That routing opens the guide on first launch, and otherwise password login, a detection
 * screen or the main screen, chosen from the stored user.
 */
package com.elrazo.bonanza.view.main.activity.splash

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.main.WelcomeMouldResponse
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.utils.UserPolicyDialog
import android.os.CountDownTimer
import kotlinx.android.synthetic.main.main_activity_splash.*

/**
 * describe：启动页
 */
class SplashActivity : BaseActivity<SplashContract.View, SplashPresenter>(), SplashContract.View {
    private var countDownTimer: CountDownTimer? = null
    // Set only by the timer's onFinish; navigateToNext does nothing while it is false.
    private var timeUp = false
    private val countDownSecond = 3
    // Sent as the type parameter of the welcome request.
    private var welcomeMouldType = "2"

    override fun getLayoutId() = R.layout.main_activity_splash

    override fun createPresenter(): SplashPresenter? {
        return SplashPresenter()
    }

    override fun showWelcomeMould(info: WelcomeMouldResponse.WelcomeMouldInfo) {
        // Only the first image is used; an empty or null list keeps the bundled default image.
        if (!info.imgList.isNullOrEmpty()) {
            val url = info.imgList?.get(0)?.imgUrl?:""
            FrescoUtils.loadUriImage(url, mSDV)
        }
        startCountDownTimer()
    }

    override fun showError(msg: String?) {
        showMessage(msg)
        startCountDownTimer()
    }

    private fun navigateToNext() {
        if (timeUp) {
            //判断是否需要显示引导页
            if (SPUtils.getBoolean(SPUtils.showGuideKey) != true) {
                SPUtils.putBoolean(SPUtils.showGuideKey, true)
                NavigationManager.openGuide(this, navigationBundle)
            } else {
                //根据登录状态跳转
                val isLogin = SPUtils.getUserInfo()?.token
                // When the stored user has no mobile, phone takes this fallback, so a user with a
                // token but no mobile is sent to openDetection below.
                val phone = SPUtils.getUserInfo()?.mobile ?:"19900000000"
                if (isLogin.isNullOrBlank()) {
                    // With no token, login opens with go_to_main set in the bundle that is passed
                    // on.
                    navigationBundle?.putBoolean("go_to_main", true)
                    NavigationManager.openLoginPwd(this, navigationBundle)
                } else {
                    if (phone =="19900000000"){
                        NavigationManager.openDetection(this, navigationBundle)
                    }else{
                        NavigationManager.openMain(this, navigationBundle)
                    }
                }

            }
            finish()
        }
    }

    override fun initData() {
        super.initData()
        //显示默认启动图片
        showSplashImage()
        countDownTimer = object : CountDownTimer(countDownSecond * 1000L, 1000L) {
            override fun onFinish() {
                // Navigation is skipped if the activity is already closing, for example when the
                // user left during the three seconds.
                if (!isFinishing) {
                    timeUp = true
                    navigateToNext()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }
        //用户同意协议政策
        if (SPUtils.getBoolean(SPUtils.agreePolicyKey) != true) {
            UserPolicyDialog.show(this, object : UserPolicyDialog.PolicyListener {
                override fun onUserAgreement() {
                    pendingBundle?.putString("web_title", "用户协议")
                    pendingBundle?.putString("web_url", "https://docs.example/#/serveAgreement")
                    NavigationManager.openWebView(this@SplashActivity, pendingBundle)
                }

                override fun onPrivacy() {
                    pendingBundle?.putString("web_title", "隐私政策")
                    pendingBundle?.putString("web_url", "https://docs.example/#/privateAgreement")
                    NavigationManager.openWebView(this@SplashActivity, pendingBundle)
                }

                override fun onAgree() {
                    SPUtils.putBoolean(SPUtils.agreePolicyKey, true)
                    loadSplashFromServer()
                }

            })

        } else {
            loadSplashFromServer()
        }

    }

    private fun loadSplashFromServer() {
        (presenter as SplashPresenter?)?.loadWelcomeMould(welcomeMouldType)
    }

    private fun startCountDownTimer() {
        countDownTimer?.start()
    }

    override fun showContent() {
        super.showContent()
        startCountDownTimer()
    }

    private fun showSplashImage() {
        FrescoUtils.loadResourceImage(R.drawable.main_icon_splash, mSDV)

    }
}
