/*
 * Shows the screen that follows a login password change, and it has no presenter. The action bar's
 * left icon, the mConfirm button and the system back key all run onBackPressed. That method closes
 * any open ModifyPwdActivity and SettingActivity through AppManager and then finishes this page,
 * so the user lands on whatever sits beneath the settings screen.
 */
package com.elrazo.bonanza.view.user.activity.modify.result

import android.view.View
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.view.mine.activity.setting.SettingActivity
import com.elrazo.bonanza.view.user.activity.modify.pwd.ModifyPwdActivity
import kotlinx.android.synthetic.main.user_activity_modify_pwd_result.*
import per.goweii.actionbarex.common.OnActionBarChildClickListener

/**
 * @ClassName: ModifyPwdResultActivity
 * @Description: 修改结果
 */
class ModifyPwdResultActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    override fun createPresenter(): BasePresenter<MvpView>? {
        // A null presenter is returned because this page sends no requests.
        return getNullPresenter()
    }

    // 本页面不需要P层
    fun getNullPresenter(): Nothing? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_modify_pwd_result
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("修改登录密码")
    }

    override fun initListener() {
        super.initListener()
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(icon: View) {
                onBackPressed()
            }
        })
        mConfirm.setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        AppManager.finishActivitiesByClass(ModifyPwdActivity::class.java)
        AppManager.finishActivitiesByClass(SettingActivity::class.java)
        finish()
    }

}
