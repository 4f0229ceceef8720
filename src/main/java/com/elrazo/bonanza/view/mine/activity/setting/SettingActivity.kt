/*
 * Runs the settings screen: it shows the app version, then routes each row's click to account or
 * password editing, an agreement web page, an upgrade check, or a logout confirmation. Clicks are
 * handled in onMultiClick, which branches on the view id of each row registered in initListeners.
 * The shared navigationBundle is passed to every navigation call and is changed in place before
 * the web pages open. A version reply from SettingPresenter arrives through showVersionInfo, which
 * hands it to UpdateAppService in auto mode.
 */
package com.elrazo.bonanza.view.mine.activity.setting

import android.annotation.SuppressLint
import android.view.View
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.common.VersionResponse
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.AppUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.view.main.update.UpdateAppService
import com.elrazo.bonanza.widgets.CommonDialogFragment
import com.tencent.bugly.beta.Beta
import kotlinx.android.synthetic.main.mine_activity_setting.*

/**
 * @ClassName SettingActivity
 * @Descripe 设置页面
 */
class SettingActivity : BackBaseActivity<SettingContract.View, SettingPresenter>(), SettingContract.View {

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        super.initViews()
        // Prefixes the version name with "V", so a version name of 1.2.0 displays as "V1.2.0".
        mVersionName.text = "V${AppUtils.getVersionName(this@SettingActivity)}"
    }

    override fun initListeners() {
        super.initListeners()
        // Each row uses the activity itself as its listener; a row left out here never reaches the
        // when block in onMultiClick.
        mModifyAccount.setOnClickListener(this)             //修改账号
        mModifyPwd.setOnClickListener(this)                 //修改密码
        mAbout.setOnClickListener(this)                     //关于我们
        mVersion.setOnClickListener(this)                   //当前版本
        mLoginOut.setOnClickListener(this)                  //退出登录
        // mUser and mPolicy open the user agreement and privacy policy web pages.
        mUser.setOnClickListener(this)
        mPolicy.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_setting
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("设置")
    }

    override fun createPresenter(): SettingPresenter? {
        return newPresenter()
    }

    fun newPresenter(): SettingPresenter? {
        return SettingPresenter()
    }

    /**
     * 升级提示
     */
    override fun showToast5(msg: String?) {
        showMessage(msg)
    }

    /**
     * 显示版本信息
     */
    override fun showVersionInfo(versionInfo: VersionResponse.VersionInfo) {
        // Each version reply builds a new UpdateAppService in modeAuto to handle it.
        UpdateAppService(this@SettingActivity, UpdateAppService.modeAuto).handleVersion(versionInfo, true)
    }

    override fun onMultiClick(v: View) {
        // Ids without a branch fall through and do nothing.
        when (v.id) {
            R.id.mModifyAccount -> {                //修改账号
                NavigationManager.openModifyAccount(this@SettingActivity, navigationBundle)
            }
            R.id.mModifyPwd -> {                    //修改密码
                NavigationManager.openModifyPwd(this, navigationBundle)
            }
            R.id.mAbout -> {                        //关于我们
                showMessage("关于我们")
            }
            R.id.mVersion -> {
                checkUpdate()                       //当前版本 检查升级
            }
            R.id.mUser -> {
                // The title and URL are put into the navigationBundle from navigationBundle, and that navigationBundle is
                // passed to the web view. If the navigationBundle is null, both puts are skipped.
                navigationBundle?.putString("web_title", "用户协议")
                navigationBundle?.putString("web_url", "https://agreements.example/#/serveAgreement")
                NavigationManager.openWebView(this, navigationBundle)
            }
            R.id.mPolicy -> {
                // Both agreement rows write the same two keys, so the row tapped last decides the
                // title and URL left in the shared bundle.
                navigationBundle?.putString("web_title", "隐私政策")
                navigationBundle?.putString("web_url", "https://agreements.example/#/privateAgreement")
                NavigationManager.openWebView(this, navigationBundle)
            }
            R.id.mLoginOut -> {                     //退出登录
                // Logout happens only on the positive button; the negative button has an empty
                // action, and the dialog can be dismissed because it is cancelable.
                CommonDialogFragment
                    .CommonDialogBuilder()
                    .withMessage("您确定要退出?")
                    .setTitle("退出登录")
                    .setNegativeButton("取消") {}
                    .setPositiveButton("确定", {
                        // On confirm, the saved user info is cleared first, then the login page is
                        // started with the current bundle, and then AppManager is asked to finish
                        // all activities.
                        SPUtils.saveUserInfo(null)                                              //清空用户个人信息
                        NavigationManager.openLoginPwd(this@SettingActivity, navigationBundle)        //跳转至登录页面
                        AppManager.finishAllActivities()
                    }
                ).setCancelable(true).create().show(this.supportFragmentManager, "test")
            }
        }
    }

    /**
     * 升级检测
     */
    private fun checkUpdate() {
        // When Bugly has no cached upgrade info, the app reports that it is already up to date and
        // makes no further check; otherwise it runs a manual, non-silent Bugly upgrade check.
        if (null == Beta.getUpgradeInfo()) {
            showMessage("目前是最新的版本")
        } else
            Beta.checkUpgrade(true,false)
    }
}
