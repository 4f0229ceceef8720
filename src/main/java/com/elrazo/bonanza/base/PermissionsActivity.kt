/*
 * Handles runtime permission requests with dialogs. If the permissions are granted,
 * onPermissionGranted runs. If they are denied with a rationale, a dialog explains the need and
 * requests them on confirm. Otherwise they are requested directly. Results carrying this class's
 * request code are checked again: a grant calls the hook, and a denial without rationale offers
 * the app settings page. A denial with rationale at that point does nothing.
 */
package com.elrazo.bonanza.base

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import com.elrazo.bonanza.utils.PermissionUtils

abstract class PermissionsActivity<M : MvpView, T : BasePresenter<M>> : BaseActivity<M, T>(){

    /**
     * Ties onRequestPermissionsResult back to requests made here; results with other codes are
     * ignored.
     */
    private val requestCode: Int = 2

    /**
     * manifestDesc must not be empty, because the rationale dialog shows its first entry.
     */
    fun requestPermissions(perms: Array<String>, manifestDesc: Array<String>) {
        PermissionUtils.checkPermissions(this, perms, object : PermissionUtils.PermissionCheckCallBack {

            override fun onDeniedWithRationale(vararg permission: String) {
                showRationaleDialog(DialogInterface.OnClickListener { _, _ -> PermissionUtils.requestPermissions(this@PermissionsActivity, perms, requestCode) }, manifestDesc)
            }

            override fun onGranted() {
                onPermissionGranted()
            }

            override fun onDeniedWithoutRationale(vararg permission: String) {
                PermissionUtils.requestPermissions(this@PermissionsActivity, perms, requestCode)
            }

        })
    }

    open fun onPermissionGranted() {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == this.requestCode) {
            PermissionUtils.checkPermissionsResult(this, permissions, object : PermissionUtils.PermissionCheckCallBack {
                override fun onDeniedWithRationale(vararg permission: String) {

                }

                override fun onGranted() {
                    onPermissionGranted()
                }

                override fun onDeniedWithoutRationale(vararg permission: String) {
                    showSettingsDialog()
                }

            })
        }
    }

    private fun showRationaleDialog(listener: DialogInterface.OnClickListener, manifestDesc: Array<String>) {
        val dialog = AlertDialog.Builder(this)
                .setTitle("申请权限")
                .setMessage("我们需要" + manifestDesc[0])
                .setPositiveButton("确定", listener)
                .create()
        dialog.show()
        // Dialog buttons exist only once the dialog is shown, so the colours are set after show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
        // Tapping outside does not dismiss the dialog, so the user has to answer it.
        dialog.setCanceledOnTouchOutside(false)
    }

    private fun showSettingsDialog() {

        val dialog = AlertDialog.Builder(this)
                .setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往"){ _, _ ->
                    PermissionUtils.openAppSettings(this)
                }
                .setNegativeButton("取消", null)
                .create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
        dialog.setCanceledOnTouchOutside(false)
    }
}
