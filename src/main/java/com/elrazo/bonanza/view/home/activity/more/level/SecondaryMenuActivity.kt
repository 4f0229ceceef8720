/*
 * Shows the screen for one business menu item. initData reads the item from the navigation bundle
 * and sets the title, and initViews wraps the item in a single BusinessItemFragment inside a
 * tabbed ViewPager. Public setters let other code update the share URL, the title and the business
 * id. When onPermissionGranted fires and busType is "1", a bottom dialog lists two share targets.
 * Picking one sets the WeChat scene and sends the share URL through wxApi as a webpage message
 * with a scaled logo thumbnail, while the right action-bar text opens the exercise list with the
 * stored business id.
 */
package com.elrazo.bonanza.view.home.activity.more.level

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.PermissionsActivity
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.share.ShareResponse
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.share.Util
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.home.adapter.WxShareAdapter
import com.elrazo.bonanza.view.home.fragment.business.BusinessItemFragment
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.home_activity_secondary_menu.*

class SecondaryMenuActivity : PermissionsActivity<SecondaryMenuContract.View, SecondaryMenuPresenter>(), SecondaryMenuContract.View {

    // Business id set by setBusUid and forwarded by the right action-bar click; it stays null
    // until setBusUid is called.
    private var mMenuBusUid: String? = null
    var wxApi: IWXAPI? = null
    private var menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo? = null
    // The share flow in onPermissionGranted runs only when this equals "1".
    private var busType = "0"
    // WeChat target scene; each dialog item click overwrites it before sendWebpageShare reads it.
    private var scene = 1 //朋友圈
    // Edge length in pixels of the square share thumbnail.
    private val THUMB_SIZE = 150

    private val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    private val permissionRationales = arrayOf("申请读写设备目录的权限")
    override fun createPresenter(): SecondaryMenuPresenter? = SecondaryMenuPresenter()

    override fun getLayoutId(): Int = R.layout.home_activity_secondary_menu

    // Parallel lists handed to the pager adapter, where titles[i] labels the tab of fragments[i].
    private val titles = ArrayList<String>(1)
    private val fragments = ArrayList<Fragment>(1)
    // Requires menuInfo to be set by initData first, or the !! throws. Clearing both lists keeps a
    // repeated call at one tab rather than adding duplicates.
    override fun initViews() {
        super.initViews()
        titles.clear()
        fragments.clear()
        titles.add(menuInfo?.menuName ?: "") //增加标题
        fragments.add(BusinessItemFragment(menuInfo!!))

        val adapter = MyFragmentPagerAdapter(supportFragmentManager, fragments, titles) //构造适配器

        mVP.adapter = adapter    //为viewpager设置适配器
        adapter.notifyDataSetChanged()   //刷新 容易忘记写
        mVP.offscreenPageLimit = 3   //设置要预加载的页面数量的个数
        mTabLayout.setupWithViewPager(mVP)   //将tab与viewpager连起来
    }

    override fun initData() {
        super.initData()
        // The navigationBundle must carry this key; a missing entry makes the non-null cast throw.
        menuInfo = navigationBundle?.getSerializable("HOME_APP_MENU_INFO_ITEM") as HomePageAppMenuInfoResponse.HomePageMenuInfo

        mABC.titleTextView.text = menuInfo?.menuName
        mABC.rightTextView.visibility = View.VISIBLE
    }

    override fun initListeners() {
        super.initListeners()

        // Forwards the current business id, which is null if setBusUid was never called, and a
        // fixed type "0". If pendingBundle is null both puts are skipped, but navigation still
        // happens.
        mABC.rightTextView.setOnClickListener {
            pendingBundle?.putString("MENU_BUS_UID", mMenuBusUid)
            pendingBundle?.putString("MENU_BUS_TYPE", "0")
            NavigationManager.openExerciseList(this, pendingBundle)
        }

        mABC.setOnLeftIconClickListener {
            finish()
        }
    }

    // Stores the link that is later sent as the webpage URL; a blank value makes
    // onPermissionGranted stop with a message instead of sharing.
    fun setShareUrl(busShareUrl: String) {

        mABC.rightTextView.visibility = View.VISIBLE

        //分享的URL地址
        shareUrl = busShareUrl

    }

    fun setActionBarTitle(moduleName: String?) {
        mABC.titleTextView.text = moduleName
    }

    fun setBusUid(busUid: String?) {
        mMenuBusUid = busUid
    }

    //分享链接
    private var shareUrl = ""
    private val shareInfos: MutableList<ShareResponse.ShareInfo> = mutableListOf()
    // Icons and names are matched by index in initShareInfos and in the click handler, so both
    // lists must keep the same length and order.
    private val shareIcons: List<Int> = listOf(R.drawable.home_icon_partner, R.drawable.home_icon_friend)
    private val shareNames: List<String> = listOf("微信好友", "朋友圈")

    private fun registerWxApp() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        wxApi!!.registerApp("YOUR_WX_APP_ID")
    }

    //权限
    override fun onPermissionGranted() {
        // Guards run in order: busType, then a non-blank URL, then the WeChat install check inside
        // checkWxAndShowShareDialog.
        if (busType == "1") {
            if (shareUrl.isBlank()) {
                showMessage("推广地址异常，暂不支持推广")
                return
            }
            checkWxAndShowShareDialog()
        }
    }

    private fun checkWxAndShowShareDialog() {
        // With wxApi null, the install check is skipped and the dialog still opens.
        if (wxApi != null) {
            if (!wxApi!!.isWXAppInstalled) {
                this.showMessage("当前设备没有安装微信客户端！")
                return
            }
        }
        showShareDialog(this)
    }

    @SuppressLint("WrongConstant")
    fun showShareDialog(context: Context) {
        // A plain Dialog is set up as a bottom sheet: bottom gravity, full width, content height,
        // and dismissible by back or by an outside tap.
        val mBottomSheetDialog = Dialog(context, R.style.DialogTheme)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.home_dialog_layout_share, null)
        mBottomSheetDialog.setContentView(dialogView)
        mBottomSheetDialog.setCancelable(true)
        mBottomSheetDialog.setCanceledOnTouchOutside(true)
        //获取Dialog所在的窗体
        val dialogWindow = mBottomSheetDialog.window
        //设置Dialog从窗体底部弹出
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        //IwxDialog样式
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style)
        //设置窗口高度为包裹内容
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Rebuilt on every show, so the two entries never pile up across repeated dialogs.
        initShareInfos()
        mBottomSheetDialog.show()
        val mRecyclerView = dialogView.findViewById<IRecyclerView>(R.id.mIRV)

        mRecyclerView.setLayoutManager(GridLayoutManager(this, 4))
        val adapter = WxShareAdapter()
        adapter.setNewData(shareInfos)
        mRecyclerView.setIAdapter(adapter)
        // The adapter position is reduced by 2 before indexing shareNames, so position 2 selects
        // the first name and 3 the second. The dialog is dismissed after the send.
        adapter.setOnItemClickListener { holder, itemView, position ->
            val result: String = shareNames[position - 2]
            when (result) {
                "微信好友" -> {
                    scene = SendMessageToWX.Req.WXSceneSession //聊天界面
                    sendWebpageShare()
                }
                "朋友圈" -> {
                    scene = SendMessageToWX.Req.WXSceneTimeline //朋友圈 WXSceneFavorite添加收藏
                    sendWebpageShare()
                }
            }
            mBottomSheetDialog.dismiss()
        }
    }

    private fun sendWebpageShare() {

        // The message carries the share URL as a webpage, with the menu name as both title and
        // description.
        val wxWebpageDataObject = WXWebpageObject()
        wxWebpageDataObject.webpageUrl = shareUrl
        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        val msg = WXMediaMessage(wxWebpageDataObject)
        msg.title = menuInfo?.menuName
        msg.description = "${menuInfo?.menuName}"
        // The logo is decoded and scaled to 150x150 with filtering, and the full-size bitmap is
        // recycled after the scaled copy is made.
        val thumb = BitmapFactory.decodeResource(resources, R.mipmap.ic_logo)
        val thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true)
        thumb.recycle()
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)
        // 构造一个Req
        val req = SendMessageToWX.Req()
        // The transaction id is the type followed by the current epoch milliseconds, e.g.
        // "webpage" plus the millis digits.
        req.transaction = buildTransaction("webpage")
        req.message = msg
        //表示发送给朋友圈  WXSceneTimeline  表示发送给朋友  WXSceneSession
        req.scene = scene
        // 调用api接口，发送数据到微信
        wxApi!!.sendReq(req)
    }

    // A null type yields only the millis, and calls within the same millisecond get the same id.
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    // Builds one ShareInfo per icon index, pairing icon i with name i; clearing first keeps the
    // list at exactly two entries.
    private fun initShareInfos() {
        shareInfos.clear()
        (0 until shareIcons.size).forEach {
            val info = ShareResponse.ShareInfo(shareIcons[it], shareNames[it])
            shareInfos.add(info)
        }
    }
}
