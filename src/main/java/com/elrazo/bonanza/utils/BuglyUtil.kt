/*
 * Sets up the Bugly Beta upgrade and hot-fix module after relaxing StrictMode. Upgrade dialogs are
 * allowed only in MainActivity, with notifications shown and patches downloaded and applied
 * automatically.
 */
package com.elrazo.bonanza.utils

import android.annotation.TargetApi
import android.os.StrictMode
import com.elrazo.bonanza.view.main.activity.main.MainActivity
import com.tencent.bugly.beta.Beta

object BuglyUtil {
    fun initBeta() {

        relaxStrictMode()

        Beta.autoCheckUpgrade = false
        // 设置允许弹窗activity
        Beta.canShowUpgradeActs.add(MainActivity::class.java)

        Beta.enableNotification = true
        // 设置开启升级信息提示窗
        Beta.canShowApkInfo = true

        Beta.enableHotfix = true

        Beta.canAutoDownloadPatch = true

        Beta.canNotifyUserRestart = true

        Beta.canAutoPatch = true

    }


    @TargetApi(9)
    fun relaxStrictMode() {
        // The thread policy permits everything, while the VM policy detects every violation but
        // only logs it.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build())
    }
}
