package com.elrazo.bonanza.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * 运行时权限检查与申请
 */
object PermissionUtils {

    interface PermissionCheckCallBack {
        /** 全部已授权 */
        fun onGranted()

        /** 有权限被拒绝，且系统允许再说明理由后申请 */
        fun onDeniedWithRationale(vararg permission: String)

        /** 有权限被拒绝，且不需说明理由（首次申请前，或已选择不再询问） */
        fun onDeniedWithoutRationale(vararg permission: String)
    }

    /** 申请前检查 */
    fun checkPermissions(activity: Activity?, permissions: Array<out String>, callBack: PermissionCheckCallBack) {
        if (activity == null) return
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        report(activity, denied, callBack)
    }

    /** 申请结果回来后再检查一次 */
    fun checkPermissionsResult(activity: Activity?, permissions: Array<out String>, callBack: PermissionCheckCallBack) =
            checkPermissions(activity, permissions, callBack)

    private fun report(activity: Activity, denied: List<String>, callBack: PermissionCheckCallBack) {
        when {
            denied.isEmpty() -> callBack.onGranted()
            denied.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                callBack.onDeniedWithRationale(*denied.toTypedArray())
            else -> callBack.onDeniedWithoutRationale(*denied.toTypedArray())
        }
    }

    fun requestPermissions(activity: Activity?, permissions: Array<out String>, requestCode: Int) {
        if (activity == null) return
        ActivityCompat.requestPermissions(activity, arrayOf(*permissions), requestCode)
    }

    /** 打开本应用的系统设置页 */
    fun openAppSettings(context: Context?) {
        if (context == null) return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
