/*
 * Runs a runtime-permission flow for fragments on top of the presenter-based base fragment.
 * requestPermissions asks PermissionUtils whether the permissions are already held; if so it calls
 * the onPermissionGranted hook, otherwise it asks the system, first showing a rationale dialog
 * when PermissionUtils reports one is warranted. The system's answer returns through
 * onRequestPermissionsResult, matched by the private request code, and a denial reported without
 * rationale leads to a dialog that opens the app settings.
 */
package com.elrazo.bonanza.base

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import com.elrazo.bonanza.utils.PermissionUtils

abstract class PermissionsFragment<M : MvpView, T : BasePresenter<M>> : BaseFragment<M, T>() {

    /**
     * Tags this class's system requests so that onRequestPermissionsResult handles only its own
     * answers; any other code falls through the when untouched.
     */
    private val requestCode = 0x0002

    /**
     * Override to act once the requested permissions are held; it is reached both from the first
     * check and from the system result.
     */
    open fun onPermissionGranted() {}

    fun requestPermissions(perms: Array<String>, manifestDesc: Array<String>) {
        PermissionUtils.checkPermissions(this.activity, perms, object : PermissionUtils.PermissionCheckCallBack {
            override fun onGranted() {
                onPermissionGranted()
            }

            override fun onDeniedWithRationale(vararg permission: String) {
                // The dialog's only button repeats the system request, so the user sees the
                // rationale before being asked again.
                showRationaleDialog(perms, DialogInterface.OnClickListener { _, _ ->
                    this@PermissionsFragment.requestPermissions(perms, requestCode)
                }, manifestDesc)
            }

            override fun onDeniedWithoutRationale(vararg permission: String) {
                // Calls the Fragment overload that takes an Int code, not this method, so the
                // answer arrives in onRequestPermissionsResult.
                this@PermissionsFragment.requestPermissions(perms, requestCode)
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            this.requestCode -> {
                PermissionUtils.checkPermissionsResult(this.activity, permissions, object : PermissionUtils.PermissionCheckCallBack {
                    override fun onGranted() {
                        onPermissionGranted()
                    }

                    // Left empty, so a denial that still warrants a rationale after the system
                    // prompt ends the flow with no dialog.
                    override fun onDeniedWithRationale(vararg permission: String) {}

                    override fun onDeniedWithoutRationale(vararg permission: String) {
                        showSettingsDialog()
                    }
                })
            }
        }
    }

    /**
     * Puts only the first entry of manifestDesc into the message, so an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    private fun showRationaleDialog(perms: Array<String>, listener: DialogInterface.OnClickListener?, manifestDesc: Array<String>) {
        val dialog = AlertDialog.Builder(this.activity)
                .setTitle("申请权限")
                .setMessage("我们需要${manifestDesc[0]}")
                .setPositiveButton("确定", listener)
                .create()
        // Buttons are styled after show(), since getButton returns them only once the dialog has
        // been built and shown.
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
        //设置点击对话框以外的地方不取消对话框
        dialog.setCanceledOnTouchOutside(false)
    }

    private fun showSettingsDialog() {
        val dialog = AlertDialog.Builder(this.activity)
                .setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        PermissionUtils.openAppSettings(activity)
                    }
                })
                .setNegativeButton("取消", null)
                .create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
        //设置点击对话框以外的地方不取消对话框
        dialog.setCanceledOnTouchOutside(false)
    }

}
