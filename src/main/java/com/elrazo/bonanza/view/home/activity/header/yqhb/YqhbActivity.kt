/*
 * Builds an invitation poster screen and lets the user save it or share an invite. Loading is a
 * chain of steps: the office name comes from stored user info or a presenter request, then the
 * invite link is requested and turned into a QR bitmap, then share templates are requested and
 * fill a banner. Each banner page shows a template image with the QR code, office name and invite
 * code. Save and share both ask for storage permission first, and shareType records which button
 * asked. Saving captures the header view as an image, while sharing opens a bottom dialog that
 * sends through the WeChat SDK.
 */
package com.elrazo.bonanza.view.home.activity.header.yqhb

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.PermissionsActivity
import com.elrazo.bonanza.model.data.home.DevelopCodeUrlResponse
import com.elrazo.bonanza.model.data.home.ShareMouldResponse
import com.elrazo.bonanza.model.data.home.share.SharePicUrl
import com.elrazo.bonanza.model.data.home.share.ShareResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse
import com.elrazo.bonanza.utils.DensityUtil
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.ImageUtil
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.utils.share.Util
import com.elrazo.bonanza.view.home.adapter.WxShareAdapter
import com.king.zxing.util.CodeUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.home_activity_yqhb.*
import me.jessyan.autosize.internal.CustomAdapt

class YqhbActivity : PermissionsActivity<YqhbContract.View, YqhbPresenter>(), YqhbContract.View, CustomAdapt {

    var wxApi: IWXAPI? = null
    /**
     * Stays null until showDevelopCodeUrl gets a non-empty link, and until then the banner pages
     * show no QR image.
     */
    private var qrBitmap: Bitmap? = null
    /**
     * Set together with qrBitmap. Both save and share refuse to run while it is null or blank.
     */
    private var shareUrl: String? = null
    /**
     * "0" means save and "1" means share. onMultiClick writes it before asking for permission, and
     * onPermissionGranted reads it to choose the action.
     */
    private var shareType = "0"
    private var officeName = ""

    // WX 微信
    private var scene = SendMessageToWX.Req.WXSceneTimeline
    /**
     * Thumbnails are scaled to exactly 150 by 150 pixels, whatever the source's aspect ratio.
     */
    private val thumbSize = 150

    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private val permissionRationale = arrayOf("申请读写设备目录的权限")

    /**
     * Template image URLs that back the banner. It is rebuilt on each template response, and
     * setupBanner keeps at least one entry in it.
     */
    private val picList = ArrayList<SharePicUrl>()

    private fun currentOfficeName(): String = officeName

    override fun getLayoutId(): Int = R.layout.home_activity_yqhb

    /**
     * Registers the WeChat API here, so wxApi exists before any share can be tapped.
     */
    override fun initView() {
        super.initView()

        mABC.setOnLeftIconClickListener { finish() }

        val homeTitle = navigationBundle?.getString("HOME_TITLE")
        // A missing or blank HOME_TITLE extra falls back to the default title.
        mABC.titleTextView.text = (if (homeTitle.isNullOrBlank()) {
            "邀请伙伴"
        } else {
            homeTitle
        })

        registerWxApi()
    }

    override fun initData() {
        super.initData()
        // The !! throws if no user info is stored.
        val response = SPUtils.getUserInfo()!!
        // 刷新店铺信息
        if (response.officeName.isNullOrEmpty()) {
            // With no stored office name, the chain starts from the office-info request, and
            // showOfficeInfo continues it.
            presenter?.requestOfficeInfo()
        } else {
            officeName = response.officeName!!
            // With a stored name, the office-info step is skipped and the chain goes straight to
            // the code URL.
            presenter?.requestDevelopCodeUrl()
        }
    }

    override fun initListeners() {
        super.initListeners()
        mABC.setOnLeftIconClickListener { finish() }
        // Both buttons are handled in onMultiClick.
        mSave.setOnClickListener(this)
        mShare.setOnClickListener(this)
    }

    /**
     * Runs once the permissions from onMultiClick are granted. It only proceeds when shareUrl has
     * been set by the code URL response.
     */
    override fun onPermissionGranted() {
        when (shareType) {
            //保存图片
            "0" -> {
                if (shareUrl.isNullOrBlank()) {
                    showMessage("分享地址异常,暂不支持保存")
                    return
                }
                saveImage()
            }
            //分享
            "1" -> {
                if (shareUrl.isNullOrBlank()) {
                    showMessage("分享地址异常，暂不支持分享")
                    return
                }
                checkWxAndShare()
            }
        }

    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mSave -> {//保存
                shareType = "0"
                // The save or share action itself runs later, from onPermissionGranted.
                requestPermissions(permissions, permissionRationale)
            }
            R.id.mShare -> {//分享
                shareType = "1"
                requestPermissions(permissions, permissionRationale)
            }
            else -> {
            }
        }
    }

    private fun checkWxAndShare() {
        // If wxApi is null the install check is skipped and the dialog still opens.
        wxApi?.let {
            //校验是否安装了微信客户端
            if (!it.isWXAppInstalled) {
                showMessage("当前设备没有安装微信客户端！")
                return
            }
        }
        showShareDialog(context = this)
    }

    override fun createPresenter(): YqhbPresenter? {
        return YqhbPresenter()
    }

    /**
     * 保存图片
     */
    private fun saveImage() {
        // Waits 3000 ms before capturing. The bottom bar is hidden first so it is left out of the
        // capture, and every outcome makes it visible again.
        showLoading()
        Handler().postDelayed({//为了解决底部bar显示到图片上的问题
            mBottomRL.visibility = View.GONE
            val bitmap = captureView(mHeaderLL)
            if (bitmap == null) {
                hideLoading()
                showMessage(resources.getString(R.string.home_picture_save_fail))
                mBottomRL.visibility = View.VISIBLE
            }
            bitmap?.let {
                val save = ImageUtil.saveBitmap(this, it)
                hideLoading()
                if (save) {
                    showMessage(resources.getString(R.string.home_picture_save_success))
                    mBottomRL.visibility = View.VISIBLE
                } else {
                    showMessage(resources.getString(R.string.home_picture_save_fail))
                    mBottomRL.visibility = View.VISIBLE
                }
            }
        }, 3000)
    }

    /**
     * 截屏
     */
    private fun captureView(view: View): Bitmap? {
        // Clears focus and pressed state so the capture carries no highlight. The view's cache
        // flag and background colour are changed only for the capture, and both are restored on
        // the failure and success paths.
        view.clearFocus()
        view.isPressed = false
        val willNotCache = view.willNotCacheDrawing()

        // 设置不清楚缓存，保证存入bitmap的内容为最新
        view.setWillNotCacheDrawing(false)
        val color = view.drawingCacheBackgroundColor
        view.drawingCacheBackgroundColor = 0

        // A cache built with a non-zero background colour would be stale once the colour is reset
        // to 0, so it is dropped before rebuilding.
        if (color != 0) {
            view.destroyDrawingCache()
        }

        view.buildDrawingCache()
        val cacheBitmap = view.drawingCache
        // A null cache means nothing was captured, so the settings are restored and the caller
        // reports a save failure.
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache)
            view.setDrawingCacheBackgroundColor(color)
            return null
        }

        // 复制缓存为新的bitmap
        val bitmap = Bitmap.createBitmap(cacheBitmap)
        // The copy made just above survives the cache being destroyed here.
        view.destroyDrawingCache()
        view.setWillNotCacheDrawing(willNotCache)
        view.setDrawingCacheBackgroundColor(color)

        return bitmap
    }

    /********************************************分享微信 start***********************************************************/
    /**
     * 注册微信
     *
     */
    private fun registerWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        wxApi!!.registerApp("YOUR_WX_APP_ID")
    }

    /**
     * 分享链接
     *
     */
    private fun sendWebpage() {
        // Sends a link message with a fixed title, description and app-logo thumbnail. The scene
        // chosen in the dialog decides whether it goes to a chat or to Moments.
        val webPage = WXWebpageObject()
        webPage.webpageUrl = shareUrl
        val msg = WXMediaMessage(webPage)
        msg.title = "梦想客，人人都能赚钱！"
        msg.description = "诗和远方都需要钞票，\n一起赚钱实现梦想吧！"
        val thumb = BitmapFactory.decodeResource(resources, R.mipmap.ic_logo)
        val thumbBmp = Bitmap.createScaledBitmap(thumb, thumbSize, thumbSize, true)
        // The full-size logo is recycled once the thumbnail has been scaled from it.
        thumb.recycle()
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = scene
        wxApi!!.sendReq(req)
    }

    private fun sendImage(bitmap: Bitmap) {
        val imageObject = WXImageObject(bitmap)
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, true)
        // The passed bitmap is recycled here, so callers must not use it afterwards.
        bitmap.recycle()
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("img")
        req.message = msg
        req.scene = scene
        wxApi!!.sendReq(req)
    }

    /**
     * 分享文字
     *
     */
    private fun sendText(text: String) {
        // Sends the text both as the message body and as its description, to the current scene.
        val textObj = WXTextObject()
        textObj.text = text
        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        msg.description = text
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("text")
        req.message = msg
        req.scene = scene
        wxApi!!.sendReq(req)
    }

    /**
     * 构造一个用于请求的唯一标识
     *
     */
    private fun buildTransaction(type: String?): String {
        // Builds the type followed by the current milliseconds, for example "text" plus the time
        // digits. Two calls of the same type within one millisecond produce the same id.
        return if (type == null) {
            System.currentTimeMillis().toString()
        } else type + System.currentTimeMillis()
    }

    @SuppressLint("WrongConstant")
    fun showShareDialog(context: Context) {
        // The dialog sits at the bottom, full width and only as tall as its content, and it can be
        // dismissed by back or by an outside tap.
        val shareDialog = Dialog(context, R.style.DialogTheme)
        val shareView = LayoutInflater.from(context).inflate(R.layout.home_dialog_layout_share, null)

        shareDialog.setContentView(shareView)
        shareDialog.setCancelable(true)
        shareDialog.setCanceledOnTouchOutside(true)
        val window: Window = shareDialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        //init shareInfos
        fillShareInfos()

        shareDialog.show()

        val rv = shareView.findViewById<IRecyclerView>(R.id.rv)
        // Lays the three share entries out in a four-column grid.
        rv.layoutManager = GridLayoutManager(this, 4)
        val adapter = WxShareAdapter()
        adapter.setData(shareInfos)
        rv.iAdapter = adapter
        // The position the listener receives is two higher than the shareTitles index, so pos 2
        // maps to the first title. Actions are matched by title text, not by index.
        adapter.setOnItemClickListener { adapter1, view, pos ->
            when (shareTitles[pos - 2]) {
                "微信好友" -> {
                    scene = SendMessageToWX.Req.WXSceneSession
                    sendWebpage()
                }
                "朋友圈" -> {
                    scene = SendMessageToWX.Req.WXSceneTimeline
                    sendWebpage()
                }
                "复制邀请码" -> {
                    scene = SendMessageToWX.Req.WXSceneSession
                    // The invite code goes to a chat as plain text, and an empty string is sent
                    // when the user has none.
                    sendText(SPUtils.getUserInfo()!!.developCode ?: "")
                }
            }
            // The dialog closes after any tap, including one that matched no title.
            shareDialog.dismiss()
        }
    }

    /**
     * Cleared and refilled on every dialog open, so repeated opens do not duplicate entries.
     */
    private val shareInfos = mutableListOf<ShareResponse.ShareInfo>()
    private fun fillShareInfos() {
        shareInfos.clear()
        // Pairs icon i with title i, so the two lists must stay the same length and in the same
        // order.
        for (i in 0 until shareIcons.size) {
            shareInfos.add(ShareResponse.ShareInfo(shareIcons[i], shareTitles[i]))
        }
    }

    private val shareIcons = listOf(
        R.drawable.home_icon_partner,
        R.drawable.home_icon_friend,
        R.drawable.home_icon_text
    )
    private val shareTitles = listOf(
        "微信好友",
        "朋友圈",
        "复制邀请码"

    )

    /********************************************分享微信 end***********************************************************/
    /**
     * 分享模版回调
     */
    override fun showShareMould(response: ShareMouldResponse.ShareMouldInfo) {
        // Reached after showDevelopCodeUrl asks for templates. It rebuilds the banner from the
        // returned image list.
        performImgUrlData(response)
    }

    /**
     * 展示模版地址
     */
    private fun performImgUrlData(response: ShareMouldResponse.ShareMouldInfo) {
        picList.clear()
        if (response.imgList.isNotEmpty()) {
            val size = response.imgList.size
            for (i in 0 until size) {
                // The !! throws if any template entry has a null URL.
                val imgUrl = response.imgList[i].imgUrl!!
                picList.add(SharePicUrl(imgUrl))
            }
        }
        setupBanner()
    }

    // 设置banner数据
    private fun setupBanner() {
        if (picList.isEmpty()) {
            // An empty URL placeholder keeps the banner at one page, so the QR code, office name
            // and code still show when no template arrives.
            picList.add(SharePicUrl(""))
        }
        mBanner.setBannerData(R.layout.home_layout_banner_item, picList)
        // Every page gets the same QR bitmap, office name and invite code. Only the background
        // image differs, and it is chosen by the page index into picList.
        mBanner.loadImage { _, _, view, i ->
            val banner = view.findViewById<SimpleDraweeView>(R.id.mBannerImg)
            val qrImg = view.findViewById<ImageView>(R.id.mQrc)
            val companyName = view.findViewById<TextView>(R.id.mCompanyName)
            val promotionCode = view.findViewById<TextView>(R.id.mPromotion)
            qrImg.setImageBitmap(qrBitmap)
            companyName.text = officeName
            val userInfo = SPUtils.getUserInfo()!!
            promotionCode.text = userInfo.developCode
            val xBannerUrl = picList[i].xBannerUrl
            FrescoUtils.loadUriImage(xBannerUrl, banner)
        }
    }

    /**
     * 刷新二维码
     */
    override fun refreshBanner(response: String?) {
        // The argument is ignored, and the banner is rebuilt from the current fields.
        setupBanner()
    }

    /**
     * 二维码地址
     */
    override fun showDevelopCodeUrl(developCodeUrl: DevelopCodeUrlResponse.DevelopCodeUrlInfo) {
        // An empty link keeps the previous shareUrl and qrBitmap, but the template request is
        // still made.
        if (!developCodeUrl.developCodeUrl.isNullOrEmpty()) {
            shareUrl = developCodeUrl.developCodeUrl
            // The QR code is 185 dp wide, converted to pixels for this screen's density.
            qrBitmap = CodeUtils.createQRCode(developCodeUrl.developCodeUrl, DensityUtil.dip2px(this, 185F), null)
        }
        //刷新Banner
        presenter?.requestShareMould()
    }

    /**
     * Together with isBaseOnWidth returning false, AutoSize scales this screen against a 667 dp
     * design height.
     */
    override fun getSizeInDp(): Float {
        return 667F
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun showToast2(response: String?) {
        showMessage(response)
    }

    /**
     * 刷新店铺信息，请求二维码地址
     */
    override fun showOfficeInfo(response: OfficeInfoResponse.OfficeInfo) {
        // Stores the fetched office name for the banner and moves the chain on to the code URL
        // request.
        officeName = response.officeName
        presenter?.requestDevelopCodeUrl()
    }

    override fun showMessage13(response: String) {
        showMessage(response)
    }

}
