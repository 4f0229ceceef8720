/*
 * Shows a promoted item passed in through the navigation bundle and lets the user open its page or
 * share it to WeChat. initData reads the item into menuItem, and initView fills the texts, draws a
 * QR code of goodsUrl and registers the WeChat API. Tapping the promote button records shareType
 * and asks for storage permissions. onPermissionGranted then checks the URL and the WeChat install
 * before showing a bottom dialog, where a tap picks shareScene and sends a webpage message through
 * wxApi.
 */
package com.elrazo.bonanza.view.home.activity.increment.spread

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.PermissionsActivity
import com.elrazo.bonanza.model.data.home.share.PageBusShopListResponse
import com.elrazo.bonanza.model.data.home.share.ShareResponse
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.DensityUtil
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.share.Util
import com.elrazo.bonanza.view.home.adapter.WxShareAdapter
import com.king.zxing.util.CodeUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.home_activity_spread.*

import per.goweii.actionbarex.common.OnActionBarChildClickListener

class SpreadActivity : PermissionsActivity<SpreadContract.View, SpreadPresenter>(), SpreadContract.View {

    /**
     * Stays null until registerWxApp runs at the end of initView.
     */
    var wxApi: IWXAPI? = null

    private var menuItem: PageBusShopListResponse.SonMenuItemInfo? = null

    //权限通过后要执行的操作 1:推广
    private var shareType: String = "0"
    /**
     * Default scene; each tap in the share dialog overwrites it before shareWebpage reads it.
     */
    private var shareScene: Int = SendMessageToWX.Req.WXSceneTimeline

    /**
     * Side length in pixels of the square thumbnail attached to every outgoing message.
     */
    private val thumbSize = 150

    /**
     * Storage permissions that must be granted before onPermissionGranted starts a share.
     */
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    private val permissionTips = arrayOf("申请读写设备目录的权限")

    private val shareInfos: MutableList<ShareResponse.ShareInfo> = mutableListOf()

    /**
     * Parallel to shareTitles by index; buildShareList pairs them, so both lists must keep the
     * same length and order.
     */
    private val shareIcons = listOf<Int>(
        R.drawable.home_icon_partner,
        R.drawable.home_icon_friend
    )

    private val shareTitles = listOf<String>(
        "微信好友",
        "朋友圈"
    )

    override fun getLayoutId(): Int = R.layout.home_activity_spread

    /**
     * Returns a new presenter on each call, not a cached one.
     */
    fun newPresenter(): BasePresenter<*>? = createPresenter()

    override fun createPresenter(): SpreadPresenter? {
        return SpreadPresenter()
    }

    override fun initView() {
        super.initView()

        // Every read of menuItem is null-safe, so if it is still null here, the fields are simply
        // left blank.
        val menuImg = menuItem?.menuImg ?: ""

        FrescoUtils.loadUriImage(menuImg, mSDV)

        mGoodsName.text = menuItem?.goodsName

        mDiscount.text = menuItem?.goodsAdv

        // The QR code is drawn at 185dp converted to pixels, and only when goodsUrl is non-empty;
        // otherwise mIV keeps its layout image.
        if (menuItem?.goodsUrl?.isNotEmpty() == true){
            //生成二维码
            val bitmap: Bitmap = CodeUtils.createQRCode(menuItem?.goodsUrl, DensityUtil.dip2px(this, 185F), null)
            mIV.setImageBitmap(bitmap)
        }

        setAmountText(mTotalAmt, menuItem?.totalProfitAmtStr, menuItem?.totalProfitAmtUnit, menuItem?.unitType)

        setAmountText(mSpreadAmt, menuItem?.goodsPriceDetailStr, menuItem?.goodsPriceUnit, menuItem?.unitType)

        setAmountText(mRightsAmt, menuItem?.busRgtProfitAmtStr, menuItem?.busRgtProfitAmtUnit, menuItem?.unitType)

        // A blank rgtLevel and "0" both show no rights; any other value gets a V prefix, so "3"
        // becomes "权益:V3".
        if (menuItem?.rgtLevel.isNullOrBlank()) {
            mLevel.text = "权益:无"
        } else {
            if (menuItem?.rgtLevel == "0") {
                mLevel.text = "权益:无"
            } else {
                mLevel.text = "权益:V" + menuItem?.rgtLevel
            }
        }

        mRuleDesc.text = menuItem?.goodsDesc

        // Done last, so wxApi exists before any share can be triggered.
        registerWxApp()
    }

    override fun initData() {
        super.initData()
        initImmersionBar()
        val bundle = navigationBundle
        // The cast is non-nullable, so a missing bundle or key throws instead of leaving menuItem
        // null.
        menuItem =
            bundle?.getSerializable("HOME_BUSINESS_ITEM_INFO") as PageBusShopListResponse.SonMenuItemInfo
        mABC.titleTextView.text = menuItem?.goodsName
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mApply -> {
                val bundle = navigationBundle
                bundle?.putString("web_title", menuItem?.goodsName)
                val bundle2 = navigationBundle
                bundle2?.putString("web_url", menuItem?.goodsUrl)
                NavigationManager.openWebView(this, navigationBundle)
            }

            R.id.mPopularizes -> {
                // Set before the permission request so that onPermissionGranted knows which action
                // to run once access is given.
                shareType = "1"
                requestPermissions(permissions, permissionTips)
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        mPopularizes.setOnClickListener(this)
        mApply.setOnClickListener(this)
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
    }

    private fun registerWxApp() {
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false)
        wxApi!!.registerApp("WECHAT_APP_ID_PLACEHOLDER")
    }

    /**
     * Any shareType other than "1" does nothing, and a blank goodsUrl stops the share before
     * WeChat is checked.
     */
    override fun onPermissionGranted() {
        when (shareType) {
            "1" -> {
                if (menuItem?.goodsUrl.isNullOrBlank()) {
                    showMessage("推广地址异常，暂不支持推广")
                    return
                }
                checkWxInstalledAndShare()
            }
        }
    }

    private fun checkWxInstalledAndShare() {

        // When wxApi is null, the install check is skipped and the dialog still opens.
        when (wxApi) {
            null -> {

            }
            else -> {
                if (!wxApi!!.isWXAppInstalled) {
                    showMessage("当前设备没有安装微信客户端！")
                    return
                }
            }
        }
        showShareDialog(this);
    }

    @SuppressLint("WrongConstant")
    fun showShareDialog(context: Context) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val inflate = LayoutInflater.from(context).inflate(R.layout.home_dialog_layout_share, null)
        dialog.setContentView(inflate)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        // Clears and rebuilds shareInfos, so opening the dialog again does not duplicate its
        // entries.
        buildShareList()

        dialog.show()

        val iRvShare = inflate.findViewById<IRecyclerView>(R.id.mIRV)
        iRvShare.layoutManager = GridLayoutManager(this, 4)
        val wxShareAdapter = WxShareAdapter()
        wxShareAdapter.setNewData(shareInfos)
        iRvShare.iAdapter = wxShareAdapter

        wxShareAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The clicked position minus two indexes shareTitles, which matches the order in
                // which buildShareList filled the adapter. Whichever entry is tapped, the dialog
                // closes afterwards.
                when (shareTitles[position - 2]) {

                    "朋友圈" -> {
                        shareScene = SendMessageToWX.Req.WXSceneTimeline;
                        shareWebpage()
                    }
                    "微信好友" -> {
                        shareScene = SendMessageToWX.Req.WXSceneSession;
                        shareWebpage()
                    }
                }
                dialog.dismiss()
            }
        })

    }

    private fun shareWebpage() {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = menuItem?.goodsUrl
        val msg = WXMediaMessage(webpage)
        msg.title = menuItem?.goodsName
        msg.description = menuItem?.goodsDesc ?: ""
        // The logo is scaled to thumbSize and then recycled, so only the scaled copy is encoded
        // into thumbData.
        val thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo)
        val thumbBmp = Bitmap.createScaledBitmap(thumb, thumbSize, thumbSize, true)
        thumb.recycle()
        msg.thumbData = Util.bitmapToByteArray(thumbBmp, true)
        val req = SendMessageToWX.Req()
        // For example, "webpage" at a millisecond count of 1234 gives "webpage1234", which tags
        // this request.
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = shareScene
        wxApi!!.sendReq(req)
    }

    private fun shareImage(bitmap: Bitmap) {
        val imgObj = WXImageObject(bitmap)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, true)
        // Recycles the bitmap passed in, so the caller must not use it after this call.
        bitmap.recycle()
        msg.thumbData = Util.bitmapToByteArray(thumbBmp, true)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("img")
        req.message = msg
        req.scene = shareScene
        wxApi!!.sendReq(req)
    }

    private fun captureView(view: View): Bitmap? {
        view.clearFocus()
        view.isPressed = false
        // The view's caching flag and background colour are saved here and restored after the
        // copy, so capturing does not change how the view draws.
        val willNotCache = view.willNotCacheDrawing()
        view.setWillNotCacheDrawing(false)
        val color = view.drawingCacheBackgroundColor
        view.drawingCacheBackgroundColor = 0
        // A nonzero background colour means any existing cache was drawn with that colour, so it
        // is discarded before rebuilding with colour 0.
        if (color != 0) {
            view.destroyDrawingCache()
        }
        view.buildDrawingCache()
        val cacheBitmap = view.drawingCache
        if (cacheBitmap == null) {
            return null
        }
        // The cache is copied because destroyDrawingCache below releases the original bitmap.
        val bitmap = Bitmap.createBitmap(cacheBitmap)
        view.destroyDrawingCache()
        view.setWillNotCacheDrawing(willNotCache)
        view.setDrawingCacheBackgroundColor(color)
        return bitmap
    }

    private fun buildTransaction(type: String?): String {
        // Appends the current millisecond count to type, so "img" at 1234 gives "img1234", while a
        // null type gives just "1234".
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    private fun buildShareList() {
        shareInfos.clear()
        val size = shareIcons.size
        for (i in 0 until size) {
            val shareInfo = ShareResponse.ShareInfo(shareIcons[i], shareTitles[i])
            shareInfos.add(shareInfo)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.colorWhite)
            .init()
    }

    private fun setAmountText(textView: TextView, amount: String?, unit: String?, unitType: String?) {
        // unitType "1" always shows the bare amount. Otherwise only a unit containing "万" is
        // appended after a space, so "1.5" with "万" shows "1.5 万". Because "元" is tested first, a
        // unit containing both shows the bare amount.
        if (unitType == "1") {
            textView.text = amount.toString()
        } else {
            when {
                unit.isNullOrBlank() -> {
                    textView.text = amount.toString()
                }
                unit!!.contains("元") -> {
                    textView.text = amount.toString()
                }
                unit.contains("万") -> {
                    textView.text = "$amount $unit"
                }
                else -> {
                    textView.text = amount.toString()
                }
            }
        }
    }

    private fun isAtLeastTenThousand(amount: String): Boolean {
        // Compares amount against the string "10000" through BigDecimalUtils.
        return BigDecimalUtils.isGreaterOrEqual(amount, "10000")
    }


}
