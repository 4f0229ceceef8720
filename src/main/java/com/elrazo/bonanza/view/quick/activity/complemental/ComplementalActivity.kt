/*
 * Lets the user supplement bind-card details: it shows the fetched details, uploads a hand-held ID
 * photo and submits. initListener asks the presenter for data, and the results come back through
 * the show* callbacks. Choosing a photo runs through ChoiceDialog, then the TakePhoto proxy
 * (gallery or camera), then takeSuccess, and finally a presenter upload that reads this screen's
 * getters. currentType decides which path field receives the uploaded path. After a trade-detail
 * result, groupCode decides where the screen goes next.
 */
package com.elrazo.bonanza.view.quick.activity.complemental

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.quick.OnlineTradeDetailResponse
import com.elrazo.bonanza.utils.ChoiceDialog
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.widgets.CommonDialogFragment

import java.io.File

import kotlinx.android.synthetic.main.quick_activity_complemental_card.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

class ComplementalActivity : BackBaseActivity<ComplementalContract.View, BasePresenter<ComplementalContract.View>>(), ChoiceDialog.ChooseItemListener, ComplementalContract.View {
    /**
     * This is set when a permission check returns WAIT, and it is replayed in
     * onRequestPermissionsResult once the user answers.
     */
    private var pendingInvokeParam: InvokeParam? = null  //需要权限检查的Action

    private var takePhoto: TakePhoto? = null    //获取照片的工具

    /**
     * Set by takeSuccess, read by the presenter through getPicPath, and loaded as a local file
     * after a successful upload.
     */
    private var localPath: String? = null    //本地照片的路径

    /**
     * Labels the image slot being filled; the shown code only sets it to "手持身份证照", in
     * onMultiClick.
     */
    private var currentType: String? = null  //选择的类型

    private var  faceInfo: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo? = null  //绑卡详情信息

    private var groupCode:String? = null  //判断调到哪一个页面

    /**
     * frontPath, backPath, handPath and bankPath hold the file paths returned by uploads; each
     * starts as "" until its slot is uploaded.
     */
    private var frontPath: String? = ""   //身份证正面

    private var backPath: String? = ""   //身份证反面

    private var handPath: String? = ""   //手持身份证照

    private var bankPath: String? = ""   //银行卡

    private var transId: String? = ""    //流水号

    override fun createPresenter(): BasePresenter<ComplementalContract.View>? = newPresenter()

    /**
     * 绑定银行卡成功
     */
    override fun showBindCardSuccess(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        // A blank transId leaves the previous value in place, which is "" at first.
        if(info.transId.isNullOrBlank()){
            showMessage("")
        }else{
            transId = info.transId
        }

    }

    /**
     *  绑定银行卡失败
     */
    override fun showBindCardFailure(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showMessage(info.msg)
    }

    /**
     * 修改业务成功
     */
    override fun showModifyCardSuccess(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        // Both buttons pass pendingBundle on to the next screen and then close this one.
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage("点击去绑卡进行绑卡，取消进入收款界面")
                .setTitle("")
                .setNegativeButton("取消") {
                    NavigationManager.openQuickPay(this, pendingBundle)
                    finish()
                }
                .setPositiveButton("去绑卡") {
                    NavigationManager.openQuickBindCard(this, pendingBundle)
                    finish()
                }.setCancelable(true).create()
                .show(supportFragmentManager, "test")
    }

    /**
     * 修改绑定信息失败
     */
    override fun showModifyCardFailure(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showMessage(info.msg)
    }

    /**
     * 绑定信息详情
     */
    override fun showBindCardDetail(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        // Kept so that the Next click can submit it; until this callback runs, faceInfo is null
        // and a null is what gets submitted.
        this.faceInfo = info
        mName.setText(info.name)
        mID.setText(info.certNbr)
        mStartTime.text = info.certStime
        // The eight-zero value is shown as an empty end time.
        if(info.certEtime == "00000000"){
            mEndTime.text = ""
        }else{
            mEndTime.text = info.certEtime
        }
        mSettlementAccount.setText(info.accountNo)
        // Joined with no separator, and a null part prints as "null"; for example, provinceName
        // "A" with cityName null gives "Anull".
        mAreaTV.text = "${info.provinceName}${info.cityName}"
        mBankTV.text = info.openBankName

        // Null image URLs are replaced with "" before loading.
        FrescoUtils.loadUriImage(info.certFace ?: "", mSdvFaceFront)
        FrescoUtils.loadUriImage(info.certBack ?: "", mSdvFaceBack)
        FrescoUtils.loadUriImage(info.bankImg ?: "", mSdvBank)
    }

    /**
     * 加载失败
     */
    override fun showBindCardDetailError(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        showMessage(info.msg)
        // A failed detail load shows the message and closes the screen.
        finish()
    }


    /**
     * 交易详情成功
     */
    override fun showOnlineTradeDetail(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        // "9" opens the bind-result screen and finishes; "10" shows a success dialog whose button
        // finishes; any other groupCode, including null, does nothing.
        when(groupCode){
            "9" -> {
                NavigationManager.openQuickBindCardResult(this, pendingBundle)
                finish()
            }
            "10" -> {
                CommonDialogFragment.CommonDialogBuilder()
                        .withMessage("补充信息成功！")
                        .setTitle("")
                        .setPositiveButton(""){
                            this.finish()
                        }
                        .setCancelable(true)
                        .create().show(supportFragmentManager, "test")
            }
        }
    }

    /**
     * 交易详情失败
     */
    override fun showOnlineTradeDetailError(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        showMessage(info.msg)
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("")
        // Null when there is no navigation bundle or the key is missing.
        groupCode = navigationBundle?.getString("HOME_GROUP_CODE")
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mUploadFaceHand -> {
                // Set before the dialog opens, so the later upload result lands in handPath.
                currentType = "手持身份证照"
                ChoiceDialog.show(this, "", this)
            }
            R.id.mSlNext -> {
                (presenter as ComplementalPresenter?)?.submitOfficeBindCard(faceInfo)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // Registering this activity as listener sends both clicks to onMultiClick.
        mUploadFaceHand.setOnClickListener(this)
        mSlNext.setOnClickListener(this)

        (presenter as ComplementalPresenter?)?.submitBindCard()
    }

    override fun getLayoutId(): Int {
        return R.layout.quick_activity_complemental_card
    }

    fun newPresenter(): ComplementalPresenter? = ComplementalPresenter()


    /**
     * 隐藏键盘
     */
    private fun hideKeyboard() {
        // peekDecorView can return null before the window's decor exists, which is why the null
        // check follows.
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = this.window.peekDecorView()
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * The presenter reads the stored paths through these getters: getOfficeCode returns frontPath,
     * getCertFacePath backPath, getCertBodyPath handPath and getBankImgPath bankPath.
     */
    override fun getOfficeCode(): String? {
        return frontPath
    }

    override fun getCertFacePath(): String? {
        return backPath
    }

    override fun getCertBodyPath(): String? {
        return handPath
    }

    override fun getBankImgPath(): String? {
        return bankPath
    }

    /**
     * 显示键盘
     */

    private fun showKeyboard(text: EditText) {
        text.requestFocus()
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun getPicPath(): String? = localPath

    /**
     * Returns the current slot label rather than a stored path.
     */
    override fun getCertBackPath(): String?  = currentType


    override fun getTransId(): String?  = transId

    override fun showUploadPicSuccess(info: UploadPicResponse.UploadPicInfo) {
        // The server path is stored for submission, while the image view shows the local file;
        // with "手持身份证照", handPath is set and mSdvFaceHand shows localPath.
        when (currentType) {
            "" -> {
                frontPath = info.filePath ?: ""
                FrescoUtils.loadFileImage(localPath ?: "", mSdvFaceFront)
            }
            "" -> {
                backPath = info.filePath ?: ""
                FrescoUtils.loadFileImage(localPath ?: "", mSdvFaceBack)
            }
            "手持身份证照" -> {
                handPath = info.filePath ?: ""
                FrescoUtils.loadFileImage(localPath ?: "", mSdvFaceHand)
            }
            "" -> {
                bankPath = info.filePath ?: ""
                FrescoUtils.loadFileImage(localPath ?: "", mSdvBank)
            }
        }
    }

    override fun showUploadPicFailure(info: UploadPicResponse.UploadPicInfo) {
        showMessage(info.msg)
    }

    override fun takeSuccess(result: TResult?) {
        // A null result or image leaves localPath as "", and the upload is requested anyway.
        localPath = result?.image?.originalPath ?: ""
        (presenter as ComplementalPresenter?)?.uploadPic()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showMessage(msg)
    }

    override fun takeCancel() {
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        //权限判断
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        //permission denied, request it first
        if (PermissionManager.TPermissionType.WAIT == type) {
            // On WAIT, the action is kept so it can run after the permission answer.
            pendingInvokeParam = invokeParam
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards picker and camera results to TakePhoto so that they reach takeSuccess, takeFail
        // or takeCancel.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Replays pendingInvokeParam through TakePhoto once the permission outcome is known.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), pendingInvokeParam, this)
    }

    /**
     * 获取TakePhotoInvocationHandler代理
     */
    private fun getTakePhoto(): TakePhoto? {
        // The proxy is created once; because the handler wraps TakePhotoImpl, calls on it pass
        // through invoke for the permission check.
        if (takePhoto == null) {
            val handler = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this))
            takePhoto = handler as TakePhoto
        }
        // The compression config is rebuilt and applied on every call, not only on first creation.
        val builder = CompressConfig.Builder()
        builder.apply {
            setMaxSize(102400)
            setMaxPixel(800)
        }
        takePhoto!!.onEnableCompress(builder.create(), false)
        return takePhoto
    }

    /**
     * 创建一个临时文件
     */
    private fun createTempUri(): Uri {
        // The file name is the current time in milliseconds plus ".jpg", placed under a temp
        // folder in external storage.
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        // The missing parent folder is created so the camera can write the file.
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    override fun onTopClick() {
        // onTopClick opens the gallery, while onCenterClick captures into a new temp file.
        getTakePhoto()?.onPickFromGallery()
    }

    override fun onCenterClick() {
        getTakePhoto()?.onPickFromCapture(createTempUri())
    }
}
