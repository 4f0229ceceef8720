/*
 * Runs the phone-and-password login screen. Tapping login first asks for phone-state permission,
 * and only once it is granted does the presenter fetch the OEM list for the entered credentials.
 * With exactly one OEM the login goes ahead at once. With more, the list opens on another screen
 * and the pick comes back as an event with source "0". Both paths store the chosen OEM UID under
 * "OEM_UID", and a successful login saves the user and opens the main screen.
 */
package com.elrazo.bonanza.view.user.activity.login.loginID

import android.Manifest
import android.os.Build
import android.view.View
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.PermissionsActivity
import com.elrazo.bonanza.model.data.user.LoginAccountResponse
import com.elrazo.bonanza.model.data.user.UserResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.ColumnsOemEvent
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.PhoneUtils
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.view.user.activity.choice.ChoiceLoginActivity
import kotlinx.android.synthetic.main.user_activity_login_id.*
import per.goweii.actionbarex.common.OnActionBarChildClickListener
import java.io.Serializable

class LoginIdActivity : PermissionsActivity<LoginIdContract.View, LoginIdPresenter>(), LoginIdContract.View {

    /**
     * Requested each time the login button is tapped, before any network call is made.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )

    private val permissionRationale = arrayOf("申请手机信息权限")

    override fun getLayoutId(): Int {
        return R.layout.user_activity_login_id
    }

    fun hasActionBar(): Boolean {
        return true
    }

    /**
     * Needed so that onEventReceived gets the OEM picked on the list screen.
     */
    override fun isEventBusEnabled(): Boolean = true

    override fun initListeners() {
        super.initListeners()
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener{
            override fun onClick(v:View){
                this@LoginIdActivity.finish()
            }
        })
        mYHXY.setOnClickListener(this)
        mYSZC.setOnClickListener(this)
        mForPwd.setOnClickListener(this)
        mLogin.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        // Prefills the phone field from the "mobile" entry of the incoming bundle; with no such
        // entry the field is left empty.
        mPhone.setText(navigationBundle?.getString("mobile"))
    }

    override fun createPresenter(): LoginIdPresenter? {
        return LoginIdPresenter()
    }

    /**
     * Start of the network flow: the OEM list request runs only after the permission is granted,
     * and the presenter still validates phone and password first.
     */
    override fun onPermissionGranted() {
        presenter?.fetchOemList()
    }

    override fun onEventReceived(event: BaseEvent) {
        // OEM chosen on the list opened with OEM_SOURCE "0"
        if(event.code == 1000010){
            // The cast relies on every event with code 1000010 being a ColumnsOemEvent; any other
            // event type here throws ClassCastException.
            event as ColumnsOemEvent
            // Source "0" marks a pick from the list this screen opened in onOemInfoLoaded; events
            // with other sources are ignored.
            if(event.source == "0"){
                if(event.oemUid.isNullOrBlank()){
                    showMessage("OemID为空的异常")
                }else{
                    SPUtils.putString2("OEM_UID",event.oemUid)
                    presenter?.loginWithOem(event.oemUid)
                }
            }
        }
    }

    override fun getPassword(): String {
        return mPwd.text.toString()
    }

    override fun onOemInfoLoaded(it: LoginAccountResponse.LoginOemInfo) {
        // Example: one entry logs in with oems[0].oemUid straight away, three entries open the
        // list for the user to choose, and an empty list only shows an error message.
        if(it.oems.isNotEmpty()){
            if(it.oems.size == 1){
                val oemUid = it.oems[0].oemUid
                presenter?.loginWithOem(oemUid)
                SPUtils.putString2("OEM_UID",oemUid)
            }else{
                // OEM_SOURCE "0" is what onColumnsOemEvent checks to pick up the choice. The list
                // is cast to Serializable so it can travel in the navigationBundle.
                navigationBundle?.putString("OEM_SOURCE","0")
                navigationBundle?.putSerializable("LoginID_OEM_COLUMNS",it.oems as Serializable)
                NavigationManager.openColumnsOem(this,navigationBundle)
            }
        }else{
            showMessage("获取OEM列表异常")
        }
    }

    override fun showOemListError(it: String?) {
        showMessage(it)
    }

    override fun onLoginSuccess(it: UserResponse.UserInfo) {
        showMessage(it.msg)
        // The phone typed on this screen replaces the mobile in the response before the user info
        // is saved.
        it.mobile = getPhone()
        SPUtils.saveUserInfo(it)
        NavigationManager.openMain(this, navigationBundle)
        // Closes ChoiceLoginActivity instances through AppManager as well as this screen, so
        // neither login screen stays beneath the main screen opened just before.
        AppManager.finishActivitiesByClass(ChoiceLoginActivity::class.java)
        finish()
    }

    override fun onLoginFailed(it: UserResponse.UserInfo) {
        showMessage(it.msg)
    }

    override fun getPhone(): String {
        return mPhone.text.toString()
    }

    override fun getDeviceSN(): String? {
        return PhoneUtils.getDeviceSn(this)
    }

    override fun getDeviceOSVersion(): String? {
        return Build.VERSION.RELEASE
    }

    override fun getDeviceLocation(): String? {
        // Location is always sent as an empty string.
        return ""
    }

    override fun getDeviceType(): String? {
        // Tablets report device type "2" and everything else "1"; the value goes into both login
        // requests as deviceType.
        return if (PhoneUtils.isTablet(this)) {
            "2"
        } else {
            "1"
        }
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mYHXY -> {
                // The same navigationBundle navigationBundle is reused, so each link overwrites the title and url left
                // by the other.
                navigationBundle?.putString("web_title", "用户协议")
                navigationBundle?.putString("web_url", "https://agreements.example/#/serveAgreement")
                NavigationManager.openWebView(this, navigationBundle)
            }
            R.id.mYSZC -> {
                navigationBundle?.putString("web_title", "隐私政策")
                navigationBundle?.putString("web_url", "https://agreements.example/#/privateAgreement")
                NavigationManager.openWebView(this, navigationBundle)
            }
            R.id.mForPwd -> {
                NavigationManager.openForgetPwd(this, navigationBundle)
            }
            R.id.mLogin -> {
                // Login does not call the presenter directly; it goes through the permission
                // request, which leads to onPermissionGranted.
                requestPermissions(permissions, permissionRationale)
            }
        }
    }
}
