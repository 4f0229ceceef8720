/*
 * Shows one channel's member tiers as a swipeable banner, fills a detail panel for the tier on
 * screen, and runs Alipay payment for it. initViews builds the banner from mbrList and binds tier
 * 0; page changes update currentPosition and rebind, which also refreshes selectedMbrCode. The
 * confirm button asks the presenter to submit payment, and the presenter calls back payMember or
 * payWithAliPay. Those run the blocking PayTask on a worker thread and post the result to mHandler
 * on the main thread, which either hides the loading indicator or asks the presenter to query the
 * order status. showPayResult and showRequestFailure then open a dialog whose button closes
 * HysjActivity.
 */
package com.elrazo.bonanza.view.home.fragment.header.hysj

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.viewpager.widget.ViewPager

import com.alipay.sdk.app.PayTask
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.BannerInfoUrl
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberInfoResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberProfCfgResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse
import com.elrazo.bonanza.model.data.order.alipay.PayResult
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.activity.header.hysj.HysjActivity
import com.elrazo.bonanza.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.home_fragment_banner.*

class BannerFragment constructor(private val memberChannelInfo: MemberInfoResponse.MemberChannelInfo, private val extraImg: String?) : LazyLoadFragment<BannerContract.View, BannerPresenter>(), BannerContract.View {
    private val vipIcons = listOf(R.drawable.home_icon_vip0, R.drawable.home_icon_vip1, R.drawable.home_icon_vip2, R.drawable.home_icon_vip3, R.drawable.home_icon_vip4, R.drawable.home_icon_vip5, R.drawable.home_icon_vip6, R.drawable.home_icon_vip7, R.drawable.home_icon_vip8, R.drawable.home_icon_vip9)
    private val vipColors = listOf(R.color.tv_vip0, R.color.tv_vip1, R.color.tv_vip2, R.color.tv_vip3, R.color.tv_vip4, R.color.tv_vip5, R.color.tv_vip6, R.color.tv_vip7, R.color.tv_vip8, R.color.tv_vip9)
    private val pendingIds = ArrayList<Int>()
    // Filled in mbrList order, so a banner position indexes both this list and mbrList.
    private val bannerList = ArrayList<BannerInfoUrl>()
    // Message code shared by both payment threads and matched in mHandler.
    private val PAY_MESSAGE = 1
    // Set by payMember before the payment thread starts, so the presenter can read it through
    // unregisterEventBus when the status query follows.
    private var orderCode: String? = null
    // Rewritten on every bindMemberInfo call. It becomes empty when the tier has no code.
    private var selectedMbrCode = ""
    private var currentPosition = 0

    // Handler() binds to the looper of the thread that creates the fragment, so payment results
    // are handled there and not on the worker thread.
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                PAY_MESSAGE -> {
                    @Suppress("UNCHECKED_CAST") val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultStatus = payResult.resultStatus

                    // Only this one status string hides the loading indicator locally. Any other
                    // status, including a null one, goes on to a server-side order status query.
                    if (TextUtils.equals(resultStatus, "6001")) {
                        hidePayLoading()
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show()
                    } else {
                        (presenter as BannerPresenter?)?.queryOrderStatus(false)
                    }
                }
            }
        }
    }

    override fun createPresenter() = newPresenter()

    fun hidePayLoading() {
        super.hideLoading()
    }

    override fun showRequestFailure(message: String?) {
        super.hideLoading()
        tip(message)
    }

    override fun showPayResult(resultInfo: QueryPayOrderResponse.QueryPayOrderInfo) {
        super.hideLoading()
        tip(resultInfo.msg)
    }

    override fun showMessage(message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    // Unlike payMember, this path neither shows the loading indicator nor records orderCode.
    override fun payWithAliPay(payInfo: AliPayResponse.AliPayInfo) {
        val runnable = Runnable {
            payInfo.run {
                val alipay = PayTask(activity)
                // payV2 blocks until the Alipay flow ends, which is why it runs on a new Thread.
                // Its result reaches the UI only through mHandler.
                val result: Map<String, String> = alipay.payV2(body, true)
                val msg = Message()
                msg.what = PAY_MESSAGE
                msg.obj = result
                mHandler.sendMessage(msg)
            }
        }
        Thread(runnable).start()
    }

    override fun openOrderDetail(detailInfo: BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo) {
        // pendingBundle comes from the base class. If it is null, nothing is stored and the
        // navigation call receives null.
        pendingBundle?.putString("Banner_MBR_CODE", selectedMbrCode)
        pendingBundle?.putSerializable("Banner_MEMBER_ORDER_DETAIL_INFO", detailInfo)
        pendingBundle?.putString("VIEW_SOURCE", "BANNER")
        NavigationManager.openTellerConsole(activity, pendingBundle)
    }

    override fun showToast(message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    override fun showWarning(message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProfCfg(info: MemberProfCfgResponse.MemberProfCfgInfo) {}
    override fun payMember(info: MemberResponse.MemberInfo) {

        super.showLoading()

        // Stored before the thread starts, so the code is already in place when the handler
        // triggers queryOrderStatus.
        orderCode = info.orderCode

        val runnable = Runnable {
            info.run {
                val alipay = PayTask(activity)
                val result = alipay.payV2(body, true)
                val msg = Message()
                msg.what = PAY_MESSAGE
                msg.obj = result
                mHandler.sendMessage(msg)
            }
        }
        Thread(runnable).start()
    }

    override fun showError(message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    // The positive button finishes every open HysjActivity. fragmentManager!! throws if the
    // fragment is no longer attached.
    private fun tip(message: String?) {

        CommonDialogFragment.CommonDialogBuilder().withMessage(message
                ?: "").setTitle("")
                .setPositiveButton("确定") { AppManager.finishActivitiesByClass(HysjActivity::class.java) }
                .setCancelable(true).create()
                .show(fragmentManager!!, "test")
    }

    override fun addCardClick(): String? {
        return selectedMbrCode
    }

    override fun unregisterEventBus(): String? {
        return orderCode
    }

    fun newPresenter(): BannerPresenter? = BannerPresenter()

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_banner
    }

    // Each mbrList entry is cast to MemberMbrInfo, so any other element type throws
    // ClassCastException. Its backImg, detailImg and the fragment's extraImg make up one banner
    // entry.
    private fun setupBanner() {
        for (i in 0 until memberChannelInfo.mbrList.size) {
            bannerList.add(BannerInfoUrl(BannerMouldResponse.BannerInfo((memberChannelInfo.mbrList[i] as MemberInfoResponse.MemberMbrInfo).backImg, extraImg, (memberChannelInfo.mbrList[i] as MemberInfoResponse.MemberMbrInfo).detailImg, "", "")))
        }

        mBanner.setData(R.layout.home_layout_iv_hysj, bannerList, null)

        mBanner.loadImage { _, _, view, position ->
            val drawerIcon = view.findViewById<SimpleDraweeView>(R.id.mLayoutImg)

            // A null image URL is passed on as an empty string rather than skipped.
            FrescoUtils.loadUriImage(bannerList[position].xBannerUrl.img
                    ?: "", drawerIcon)
        }

        mBanner.setOnItemClickListener { _, _, _, position ->
            pendingBundle?.putString("Banner_FRAGMENT_URL_PIC", bannerList[position].xBannerUrl.type)
            pendingBundle?.putString("Banner_FRAGMENT_URL_TITLE", bannerList[position].xBannerUrl.param)

            NavigationManager.openBannerPicture(activity, pendingBundle)
        }

        mBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Dragging hides the bottom bar. When scrolling settles, the tier at currentPosition
            // is rebound, which decides again whether the bar shows.
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                        bindMemberInfo(currentPosition)
                    }
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        mBottomLL.visibility = View.INVISIBLE
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                bindMemberInfo(position)
            }
        })
    }

    // position must lie within mbrList; an empty list returns without touching any view.
    private fun bindMemberInfo(position: Int) {
        if (memberChannelInfo.mbrList.isEmpty())
            return
        val dec = memberChannelInfo.mbrList[position] as MemberInfoResponse.MemberMbrInfo
        selectedMbrCode = dec.mbrCode ?: ""
        dec.mbrType?.let {
            // Type "0" shows both the card and QR rates. Type "1" hides the QR row and shows
            // leftProfRate. Any other type, or a null one, leaves those views as they were.
            when (it) {
                "0" -> {
                    mBothSksyTV.text = ""
                    mSmsyLL.visibility = View.VISIBLE
                    mSksyTV.text = dec.cardProfRate + "%"
                    mSmsyTV.text = dec.qrProfRate + "%"
                }
                "1" -> {
                    mBothSksyTV.text = ""
                    mSmsyLL.visibility = View.GONE
                    mSksyTV.text = dec.leftProfRate + "%"
                }
                else -> {
                }
            }
        }

        mKtjlTV.text = BigDecimalUtils.format(dec.buyMbrProf) + ""
        mCgjlTV.text = "123"
        mHbjbTV.text = dec.mbrLevel.toString() + " (" + dec.mbrName + ")"
        mHbsxTV.text = dec.sonOfficeCnt.toString()
        mJydbTV.text = dec.status
        if (dec.shopDiscount?.isNotEmpty() == true) {
            // This is a string comparison, not a numeric one. For example, "0.85" is below "1" and
            // is not "0.0", so it is multiplied by "10". A null or empty discount leaves mXfzkTV
            // unchanged.
            if (dec.shopDiscount!! < "1" && dec.shopDiscount != "0.0") {
                mXfzkTV.text = BigDecimalUtils.multiply(dec.shopDiscount, "10", 1).toString() + ""
            } else {
                mXfzkTV.text = ""
            }
        }
        (activity as HysjActivity).selectChannel(memberChannelInfo.channelCode ?: "")

        val channelVipLevel = (activity as HysjActivity).getVipLevelText()
        if ("" != channelVipLevel) {
            // Both levels are parsed as integers, so a null or non-numeric value throws. For
            // example, tier "3" against channel "2" shows the bar, and "2" against "2" hides it.
            // The bar appears only for tiers above the channel's current level.
            if (Integer.parseInt(dec.mbrLevel!!) > Integer.parseInt(channelVipLevel!!)) {
                mBottomLL.visibility = View.VISIBLE
            } else {
                mBottomLL.visibility = View.INVISIBLE
            }
        } else {
            // With no channel level, the bar is always shown.
            mBottomLL.visibility = View.VISIBLE
        }
    }

    // The banner must exist before binding. Tier 0 is bound directly so the panel is filled before
    // any page change.
    override fun initViews() {
        setupBanner()

        bindMemberInfo(0)
    }

    override fun initListeners() {
        super.initListeners()
        // The fragment is the click listener, so taps are dispatched to onViewClick.
        mConfirm.setOnClickListener(this)
    }

    override fun onViewClick(v: android.view.View) {
        when (v.id) {
            com.pos.fuyu.R.id.mConfirm -> {
                (presenter as BannerPresenter?)?.submitPayment(false)
            }
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
        clearViewCache()
    }

    // Created lazily by findCachedView and emptied in onDestroyView, so views from a destroyed
    // hierarchy are not handed out again.
    private var viewCache: HashMap<Int, android.view.View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedView(id: Int): android.view.View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: android.view.View? = viewCache!![id]
        // A null result is cached but treated as a miss, so the next call searches again. With no
        // root view, it returns null without caching.
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    // Autoplay runs only between onResume and onStop.
    override fun onResume() {
        super.onResume()
        mBanner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        mBanner.stopAutoPlay()
    }
}
