/*
 * Checks a server for a newer app version, decides from the check mode and saved preferences
 * whether to show an update dialog, and downloads a file, either the app package or another file,
 * after asking for storage permission. The usual path is checkVersion, then handleVersion, then
 * showUpdateDialog, then startDownload, then installApk. The second constructor skips the check:
 * download() goes straight to startDownload with a given URL. The methods share context,
 * downloadUrl, fileName, downloadDir and versionCode. For the share destination, showUpdateDialog
 * must run before startDownload, because it sets the versionCode used to build the URL and file
 * name. The context must be an AppCompatActivity, and for downloads a BaseActivity, because the
 * dialogs and the permission request cast it.
 */
package com.elrazo.bonanza.view.main.update

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.elrazo.bonanza.appl.MyApp
import com.elrazo.bonanza.base.BaseActivity
import com.elrazo.bonanza.model.data.common.VersionResponse
import com.elrazo.bonanza.model.remote.api.Api
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.AppUtils
import com.elrazo.bonanza.utils.NetworkUtils
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.widgets.CustomDialogFragment
import com.elrazo.bonanza.widgets.LoadingDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.LinkedHashMap
import zlc.season.rxdownload2.RxDownload
import zlc.season.rxdownload2.entity.DownloadStatus

class UpdateAppService {
    /**
     * onUpdateShown fires before any update dialog is built. onDismissed fires when the prompt
     * flow ends without an update, or when a download that is not forced is cancelled.
     */
    interface UpdateListener {
        fun onUpdateShown()
        fun onDismissed()
    }

    /**
     * Used for version checks: there is no URL yet and the destination is share, so startDownload
     * builds the URL from versionCode.
     */
    constructor(context: Context, mode: Int) {
        initDownload(context, mode, "", destShare)
    }

    /**
     * Used for a direct download. The mode is fixed to modeAuto, and destFlag picks the directory
     * and what happens when the download completes.
     */
    constructor(context: Context, downloadUrl: String, destFlag: Int) {
        initDownload(context, modeAuto, downloadUrl, destFlag)
    }


    /**
     * Passes false, so a permission refusal never exits the app. Only the share type shows a
     * progress dialog.
     */
    fun download() {
        startDownload(false)
    }

    private var mode = 0
    private var context: Context? = null
    private var downloadUrl: String? = null
    private var downloadDir: String? = null
    private var downloadType: Int = 0
    private var fileName: String? = null
    private var rxDownload: RxDownload? = null
    private var downloadDisposable: Disposable? = null
    private var versionDisposable: Disposable? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Set by showUpdateDialog. While it is empty, the share file is named "Share.apk".
     */
    private var versionCode: String = ""
    private val apkUrl = "http://203.0.113.60:8083/app/static/app/app1.2.0.apk"
    private var listener: UpdateListener? = null
    var dialogFragment: CustomDialogFragment? = null

    /**
     * This is the version saved by saveVersion or by the "later" button, or empty if none was
     * saved. Because of that, the first newer version seen always differs from it.
     */
    private val lastVersion: String
        get() = SPUtils.getString(SPUtils.getLastVersionKey()) ?: ""

    /**
     * A network type of 0 counts as no connection. handleVersion separately allows repeat prompts
     * only when the type is 1.
     */
    private fun isNetworkAvailable(): Boolean {
        val netWorkType = NetworkUtils.getNetworkType(context)
        return netWorkType != 0
    }

    private fun initDownload(context: Context, mode: Int, url: String?, destFlag: Int) {
        this.mode = mode
        this.context = context
        downloadUrl = url
        downloadType = destFlag
        // The share, downloads and external apk flags save to the public Downloads directory, and
        // the camera flag saves to DCIM/Camera. Any other flag leaves downloadDir null.
        if (destFlag ==destShare || destFlag == destDownloads || destFlag == destExternalApk) {
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
            downloadDir = path
        } else if (destFlag == destCamera) {
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path + "/Camera"
            downloadDir = path
        }
        rxDownload = RxDownload.a()
    }

    private fun startDownload(isForceUpdate: Boolean) {
        if (downloadType != destShare) {
            // The file name is the last non-empty path segment. For example, "a/b/report.pdf/"
            // splits to ["a","b","report.pdf",""], the trailing "" is dropped, and the name is
            // "report.pdf".
            val parts = downloadUrl!!.split(Regex("/")).dropLastWhile { it.isEmpty() }.toTypedArray()
            fileName = parts[parts.size - 1]
        } else {
            // For example, a versionCode of "1.3.0" gives the file name "Share_1.3.0.apk".
            downloadUrl = AppUtils.getDownloadUrl(context, versionCode)
            fileName = if (TextUtils.isEmpty(versionCode)) {
                "Share.apk"
            } else {
                "Share_$versionCode.apk"
            }
        }

        // The granted flag arrives before the download starts. A share download opens the progress
        // dialog at this point. A refusal shows the settings dialog and then throws, so the stream
        // ends in onError: no file is fetched, and the failure toast also appears.
        val observable = RxPermissions((context as BaseActivity<*, *>?)!!).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).doOnNext { granted ->
            if (granted) {
                if (downloadType == destShare) {
                    showDownloadDialog(isForceUpdate)
                }
            } else {
                showPermissionDialog(isForceUpdate)
                throw RuntimeException("no permission")
            }
        }

        // The download runs on the io scheduler, and its events come back on the main thread so
        // that dialogs and toasts can be touched.
        observable.observeOn(Schedulers.io())
            .compose(rxDownload!!.c(downloadUrl!!, fileName!!, downloadDir))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<DownloadStatus> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so that the cancel button and cancelRequests can stop the download.
                    downloadDisposable = d
                }

                override fun onNext(t: DownloadStatus) {
                    if (downloadType == destShare) {
                        val max = t.a()
                        val current = t.b().toFloat()
                        // For example, current 512 and max 2048 give 0.25 × 100 = 25. Only the
                        // share type has a progress dialog to update.
                        val progress = (current / max * 100).toInt()
                        dialogFragment?.setProgress(progress)
                    }
                }

                override fun onError(e: Throwable) {
                    onDownloadFailed()
                    Toast.makeText(context, "下载失败，请重新下载", Toast.LENGTH_SHORT).show()
                }

                override fun onComplete() {
                    // The share and external apk types open the installer. The downloads and
                    // camera types only show a success toast.
                    if (downloadType ==destShare || downloadType == destExternalApk) {
                        installApk()
                    } else {
                        Toast.makeText(context, "下载文件成功", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    /**
     * With no network, nothing happens and no listener callback fires. The request parameters are
     * copied from MyApp.requestSuffix into an insertion-ordered map.
     */
    fun checkVersion(isManual: Boolean) {
        if (isNetworkAvailable()) {
            if (isManual) {
                showLoading()
            }

            val map = LinkedHashMap<String, String>()
            map.putAll(MyApp.requestSuffix)

            versionDisposable = Api.getRepository().getVersionInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    if (context != null) {
                        hideLoading()
                        val versionInfo = data.data
                        if (versionInfo != null) {
                            handleVersion(versionInfo, isManual)
                        }
                    }
                }) { e ->
                    if (context != null) {
                        hideLoading()
                        if (isManual) {
                            Toast.makeText(context, "检查更新失败，请稍后重试", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // On error, notifyDismissed reaches the listener only in prompt mode.
                    notifyDismissed()
                }

        }
    }

    fun handleVersion(versionInfo: VersionResponse.VersionInfo,isManual: Boolean) {
        val newVersionCode = versionInfo.versionCode
        val curVersionCode = AppUtils.getVersionName(context)
        val updateType = versionInfo.updateType
        // The update is forced only when updateType converts to forceUpdate (2).
        val isForce = if (updateType != null && updateType.toInt() == forceUpdate) {
            true
        } else {
            false
        }

        // This flag is written by the "ignore this version" checkbox and cleared by saveVersion.
        val isNextUpdate = SPUtils.getBoolean(SPUtils.getNextUpdateKey(), false)!!

        // In auto mode, a forced update always shows, and a version not yet saved is saved and
        // shown. A version that was already saved shows again only if it is not ignored and the
        // network type is 1. Example: last saved "1.2.0", server "1.3.0", not forced: the code
        // saves "1.3.0" and shows the dialog. On the next check the versions match, so the dialog
        // needs both conditions.
        if (AppUtils.isNewerVersion(curVersionCode, newVersionCode)) {
            if (mode == modeAuto) {
                // 静默检查升级
                if (isForce) {
                    showUpdateDialog(true, versionInfo)
                } else if (lastVersion != newVersionCode) {
                    saveVersion(newVersionCode ?: "")
                    showUpdateDialog(false, versionInfo)
                } else if (!isNextUpdate && NetworkUtils.getNetworkType(context) == 1) {
                    showUpdateDialog(false, versionInfo)
                }
            } else if (mode==modePrompt) {
                if(!isForce){
                    if(lastVersion!=newVersionCode){
                        saveVersion(newVersionCode ?: "")
                        showUpdateDialog(false, versionInfo)
                    }else{
                        if(!isNextUpdate){
                            if(NetworkUtils.getNetworkType(context) == 1){
                                showUpdateDialog(false, versionInfo)
                            }else{
                                listener?.onDismissed()
                            }
                        }else{
                            listener?.onDismissed()
                        }
                    }
                }else{
                    showUpdateDialog(isForce, versionInfo)
                }

            } else {
                showUpdateDialog(isForce, versionInfo)
            }
        } else {
            // In this branch, prompt mode gets no onDismissed call.
            SPUtils.putBoolean(SPUtils.getNeedUpdateKey(),false)
            if (isManual && context != null) {
                Toast.makeText(context, "目前是最新版本", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Resetting the ignore flag means the checkbox choice made for an older version does not carry
     * over to the new one.
     */
    private fun saveVersion(version: String){
        SPUtils.putBoolean(SPUtils.getNextUpdateKey(), false)
        SPUtils.putString2(SPUtils.getLastVersionKey(), version)
        // 设置标志位
        SPUtils.putBoolean(SPUtils.getNeedUpdateKey(),true)
    }

    private fun notifyDismissed() {
        if (mode == modePrompt&&listener != null) {
            listener!!.onDismissed()

        }
    }

    /**
     * Cancelling disposes the download. A forced update then exits the app, and otherwise the
     * listener is told it was dismissed.
     */
    private fun showDownloadDialog(isForceUpdate: Boolean){
        val builder = CustomDialogFragment.Builder()
        builder.setTitle("正在下载中")
            .setShowProgress(true)
            .setPositiveButton("取消更新") {
                downloadDisposable?.dispose()
                if (isForceUpdate) {
                    context?.let { AppManager.exitApp(it) }
                } else {
                    listener?.onDismissed()
                }
            }

        dialogFragment = builder.build()
        dialogFragment?.isCancelable = true
        dialogFragment?.show((context as AppCompatActivity).supportFragmentManager, "download")
    }
    /**
     * The LoadingDialog is created once and reused. It is shown only if its inner dialog exists
     * and is not already showing.
     */
    fun showLoading() {
        if (loadingDialog == null) {
            if (context != null) {
                loadingDialog = LoadingDialog(context!!)
            }
        }
        if (loadingDialog != null) {
            val dialog = loadingDialog!!.dialog
            if (dialog != null && !dialog.isShowing) {
                loadingDialog!!.show()
            }
        }
    }

    /**
     * The loadingDialog reference is kept, so the next showLoading reuses the same instance.
     */
    fun hideLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.releaseDialog()
        }
    }

    /**
     * With a blank updateTitle, the title falls back to the prefix plus the version code, for
     * example "发现新版本 V1.3.0". The update button carries the force flag into startDownload.
     */
    fun showUpdateDialog(isForceUpdate: Boolean,versionInfo: VersionResponse.VersionInfo){
        listener?.onUpdateShown()
        versionCode = versionInfo.versionCode ?: ""

        val negativeText = if (isForceUpdate) {
            "取消"
        } else {
            "稍后"
        }
        val builder = CustomDialogFragment.Builder()
        builder.setTitle(if (versionInfo.updateTitle.isNullOrBlank()) "发现新版本 V" + versionInfo.versionCode else versionInfo.updateTitle)
            .setMoreMessage(versionInfo.updateContent)
            .setPositiveButton("更新") {
                this.startDownload(isForceUpdate);

            }

        // The ignore flag is written as soon as the checkbox changes, not when a button is
        // pressed.
        if (!isForceUpdate) {
            // 不是强制更新
            builder.setCheckbox("忽略此版本", CompoundButton.OnCheckedChangeListener { _ ,
                        isChecked ->
                SPUtils.putBoolean(
                    SPUtils.getNextUpdateKey(),isChecked
                )
            })
        }

        // Pressing "later" saves this version as the last one seen. Later auto checks therefore
        // show it again only when it is not ignored and the network type is 1.
        builder.setNegativeButton(negativeText) {
            if (isForceUpdate) {
                context?.let { AppManager.exitApp(it) }
            } else {
                SPUtils.putString2(SPUtils.getLastVersionKey(),versionInfo.versionCode)
                // 设置标志位
                SPUtils.putBoolean(SPUtils.getNeedUpdateKey(),true)
                notifyDismissed()
            }
        }


        val fragment = builder.build()
        // A forced dialog cannot be dismissed with back or an outside tap, so the user must choose
        // update or exit.
        if (isForceUpdate) {
            fragment.isCancelable = false
        }
        fragment.show((context as AppCompatActivity).supportFragmentManager, "update")
    }


    private fun showPermissionDialog(isForceUpdate: Boolean) {
        val builder = CustomDialogFragment.Builder()
        builder.setTitle("权限设置")
            .setMessage("下载更新APP，需要您去设置里面打开此应用存储权限")
            .setPositiveButton("确定") {
                // When the update is not forced, OK just closes the dialog.
                if (isForceUpdate) {
                    context?.let { AppManager.exitApp(it) }
                }
            }
        val fragment = builder.build()
        if (isForceUpdate) {
            fragment.isCancelable = false
        }
        fragment.show((context as AppCompatActivity).supportFragmentManager, "permission")
    }

    /**
     * The share type adds FLAG_ACTIVITY_NEW_TASK before the installer is launched.
     */
    private fun installApk() {
        val intent = Intent(Intent.ACTION_VIEW)

        if(downloadType == destShare ){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // From Android N on, the installer gets a content URI for the file in public Downloads,
        // plus read permission on it. The authority must match a FileProvider declared in the
        // manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val file = File(path, fileName!!)
            val contentUri = FileProvider.getUriForFile(context!!, "com.elrazo.bonanza.fileprovider", file)
            intent.setDataAndType(
                contentUri,
                "application/vnd.android.package-archive"
            )

        } else {
            // Before Android N, the installer gets a file URI for the first File returned for
            // fileName and downloadDir.
            val files = rxDownload!!.a(fileName, downloadDir)
            intent.setDataAndType(
                Uri.fromFile(files[0]),
                "application/vnd.android.package-archive"
            )
        }
        context?.startActivity(intent)
    }

    fun setUpdateListener(mListener: UpdateListener) {
        listener = mListener
    }

    /**
     * Only subscriptions that are still active are disposed, so calling this again does nothing
     * more.
     */
    fun cancelRequests(){
        if(versionDisposable!=null&&!versionDisposable!!.isDisposed){
            versionDisposable!!.dispose()
        }

         if (downloadDisposable!=null&&!downloadDisposable!!.isDisposed()){
            downloadDisposable!!.dispose()
        }
    }

    private fun onDownloadFailed() {}

    companion object {
        /**
         * The mode values are 0, 1 and 3, forceUpdate (2) is compared with the server's
         * updateType, and the dest flags 100 to 103 choose the directory in initDownload.
         */
        val modeAuto = 0
        val modeManual = 1
        val flagForceUpdate = "2"
        val flagNormalUpdate = "1"
        val forceUpdate =2
        val modePrompt = 3


        val destDownloads=100
        val destCamera=101
        val destShare=102
        val destExternalApk=103
    }

}
