/*
 * Shows a carousel of member rights levels, one banner page per entry of
 * memberChannelInfo.busRgtList, and below it the rule list of the selected level, marked against
 * the level that MyRightsActivity reports as the member's own. Page changes go through
 * updateRightsDetail, which stores busRgtCode, refreshes the header labels and rebuilds innerList,
 * the single backing list of the RecyclerView adapter. The presenter calls back through the View
 * methods: messages, tip dialogs, navigation with pendingBundle, or an Alipay order body. Payment
 * runs on a worker thread and its result comes back to payHandler on the thread that created the
 * fragment. initViews must build the banner and adapter before the first updateRightsDetail, and
 * the host activity must be a MyRightsActivity, or the casts throw.
 */
package com.elrazo.bonanza.view.member.fragment.myRights

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.BannerInfoUrl
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberProfCfgResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberResponse
import com.elrazo.bonanza.model.data.member.BusRgtInfoResponse
import com.elrazo.bonanza.model.data.member.MemberMyRightsInnerMultiItemEntity
import com.elrazo.bonanza.model.data.member.MemberRightsMultiItemEntity
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse
import com.elrazo.bonanza.model.data.order.alipay.PayResult
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.member.activity.myRights.MyRightsActivity
import com.elrazo.bonanza.view.member.activity.rights.MineRightsActivity
import com.elrazo.bonanza.view.member.adapter.MyRightsAdapter
import com.elrazo.bonanza.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.memeber_fragment_my_rights.*

class MyRightsFragment(private val memberChannelInfo: BusRgtInfoResponse.BusInfoItem, private val bannerTitle: String?) :
    LazyLoadFragment<MyRightsContract.View, MyRightsPresenter>(), BaseQuickAdapter.OnItemChildClickListener,
    MyRightsContract.View {

    // Set by showMemberInfo and returned by unregisterEventBus; stays null until a member payment
    // starts.
    private var orderCode: String? = null
    // Page picked in onPageSelected; re-applied when scrolling goes idle, so the details match the
    // page the banner settled on.
    private var currentIndex: Int = 0
    private var adapter: MyRightsAdapter? = null
    private var levelReached = false
    override fun createPresenter(): MyRightsPresenter? = MyRightsPresenter()
    private val bannerList = arrayListOf<BannerInfoUrl>()
    private var busRgtCode: String = ""
    // Tag shared by both payment threads and the payHandler branch; a message with any other what
    // is ignored.
    private val payMessageWhat: Int = 1
    private val rightsList = arrayListOf<MemberRightsMultiItemEntity>()
    private val innerList = arrayListOf<MemberMyRightsInnerMultiItemEntity>()

    // Both dialogs end the loading state first, because showMemberInfo starts loading before
    // payment and nothing else clears it on these paths.
    override fun showWarning(s: String?) {
        super.hideLoading()
        showTipDialog(s)
    }

    override fun showQueryPayOrder(it: QueryPayOrderResponse.QueryPayOrderInfo) {
        super.hideLoading()
        showTipDialog(it.msg)
    }

    override fun showAliPayInfo(it: AliPayResponse.AliPayInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread and the result map
        // is posted to payHandler to reach the UI thread; unlike showMemberInfo, no loading
        // indicator or orderCode is set here.
        val runnable = Runnable {
            val payTask = PayTask(activity)
            val result: Map<String, String> = payTask.payV2(it.body, true)
            val msg = Message()
            msg.what = payMessageWhat
            msg.obj = result
            payHandler.sendMessage(msg)
        }
        val payThread = Thread(runnable)
        payThread.start()
    }

    override fun showNotice(s: String?) {
        showMessage(s)
    }

    override fun showBuyMemberOrderDetail(it: BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo) {
        // With a null pendingBundle every put is skipped and the teller console is opened with
        // null.
        pendingBundle?.putString("Banner_MBR_CODE", busRgtCode)
        pendingBundle?.putSerializable("Banner_MEMBER_ORDER_DETAIL_INFO", it)
        pendingBundle?.putString("VIEW_SOURCE", "BANNER")
        NavigationManager.openTellerConsole(activity, pendingBundle)
    }

    override fun showError(s: String?) {
        showMessage(s)
    }

    override fun showDialogMessage(s: String?) {
        showMessage(s)
    }

    @SuppressLint("HandlerLeak")
    private val payHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                payMessageWhat -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultStatus = payResult.resultStatus
                    // 6001: the user cancelled the payment
                    if (TextUtils.equals(resultStatus, "6001")) {
                        hideLoading()
                        showMessage("取消支付")
                    } else {
                        // Any status other than the cancel code, success included, is passed to
                        // the presenter through setProgressVisible(false) rather than handled
                        // here.
                        presenter?.setProgressVisible(false)
                    }

                }
            }
        }
    }

    override fun showMemberInfo(it: MemberResponse.MemberInfo) {
        super.showLoading()
        orderCode = it.orderCode
        val runnable = Runnable {
            val payTask = PayTask(activity)
            val result: Map<String, String> = payTask.payV2(it.body, true)
            val msg = Message()
            msg.what = payMessageWhat
            msg.obj = result
            payHandler.sendMessage(msg)
        }
        val payThread = Thread(runnable)
        payThread.start()
    }

    override fun showPromptMessage(s: String?) {
        showMessage(s)
    }

    private fun showTipDialog(s: String?) {
        CommonDialogFragment.CommonDialogBuilder()
            .withMessage(s ?: "")
            .setTitle("温馨提示")
            .setPositiveButton("确定") { AppManager.finishActivitiesByClass(MineRightsActivity::class.java) }
            .setCancelable(true)
            .create()
            .show(fragmentManager!!, "test")
    }

    // Returns the code of the level last shown by updateRightsDetail, or an empty string before
    // that or when the item had no code.
    override fun onAddCardClick(): String? =
        busRgtCode

    override fun unregisterEventBus(): String? =
        orderCode

    private fun initBanner() {
        // One banner entry per rights level, in list order, so a banner position is also an index
        // into busRgtList.
        for (index in 0 until memberChannelInfo.busRgtList.size) {
            bannerList.add(
                BannerInfoUrl(
                    BannerMouldResponse.BannerInfo(
                        memberChannelInfo.busRgtList[index].backImg,
                        bannerTitle,
                        memberChannelInfo.busRgtList[index].detailImg,
                        "",
                        ""
                    )
                )
            )
        }
        mBanner.setData(R.layout.member_layout_iv_my_rights, bannerList, null)
        mBanner.loadImage { _, _, view, position ->
            val mSDV = view.findViewById<SimpleDraweeView>(R.id.mIVBackgroundDrawee)
            FrescoUtils.loadUriImage(
                (bannerList[position].xBannerUrl.img) ?: "", mSDV
            )
        }
        // Clicking a page only stores its type and param in pendingBundle; nothing is opened here.
        mBanner.setOnItemClickListener { _, _, _, position ->
            pendingBundle?.putString("Banner_FRAGMENT_URL_PIC", bannerList[position].xBannerUrl.type)
            pendingBundle?.putString(
                "Banner_FRAGMENT_URL_TITLE",
                bannerList[position].xBannerUrl.param
            )
        }

        mBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // The bottom bar is hidden while dragging, and the idle state re-runs
                // updateRightsDetail for the settled page.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mBottomLL.visibility = View.INVISIBLE
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    updateRightsDetail(currentIndex)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                currentIndex = position
                updateRightsDetail(currentIndex)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun updateRightsDetail(position: Int) {
        // An empty level list leaves every view untouched; any other position must be a valid
        // index or the lookup throws.
        if (memberChannelInfo.busRgtList.isEmpty()) {
            return
        }

        val item = memberChannelInfo.busRgtList[position]
        busRgtCode = item.busRgtCode ?: ""

        // Calls updateCurrentLevel with the channel's busCode before reading getLevelCode, so the
        // level compared is that of this channel.
        val rightsActivity = (activity as MyRightsActivity)
        rightsActivity.updateCurrentLevel(memberChannelInfo.busCode ?: "")

        val currentLevel = rightsActivity.getLevelCode()

        mInnerLevel?.text = "V${item.busRgtLevel}"
        mInnerLevelName?.text = "${item.busRgtName}"
        mExtraTv.text = "${item.costDesc}"


        innerList.clear()
        // A current level of "0" means no level yet, so every item shows the upgrade status.
        // Otherwise both codes are parsed as Int, and a null or non-numeric value throws. Example:
        // current level 3 gives "已达到" for level 2, "当前等级" for level 3 and "待升级" for level 5, and
        // sets levelReached for levels 2 and 3 only.
        if ("0" != currentLevel) {
            if (item.busRgtLevel!!.toInt() <= currentLevel!!.toInt()) {
                mBottomLL.visibility = View.INVISIBLE
                levelReached = true
            } else {
                mBottomLL.visibility = View.INVISIBLE
                levelReached = false
            }
            if (item.busRgtLevel!!.toInt() < currentLevel.toInt()) {
                mProgressStatus?.text = "已达到"
                updateInnerItems(item, 2)
            } else if (item.busRgtLevel!!.toInt() == currentLevel.toInt()) {
                mProgressStatus?.text = "当前等级"
                updateInnerItems(item, 2)
            } else {
                mProgressStatus?.text = "待升级"
                updateInnerItems(item, 2)
            }
        } else {
            mBottomLL.visibility = View.INVISIBLE
            levelReached = false
            mProgressStatus?.text = "待升级"
            updateInnerItems(item, 2)
        }
        // Keeps the banner on the shown level when this runs from initViews with the activity's
        // level index instead of from a swipe.
        mBanner.bannerCurrentItem = position
        // innerList is the adapter's own list, so this redraw shows the entry built by
        // updateInnerItems.
        adapter?.notifyDataSetChanged()
    }

    private fun updateInnerItems(item: BusRgtInfoResponse.BusRgtInfoItem, itemTpe: Int) {
        // Replaces the list with one entry holding the level's rule list; every caller in this
        // class passes type 2.
        innerList.clear()
        val memberMyRightsInnerMultiItemEntity = MemberMyRightsInnerMultiItemEntity()
        memberMyRightsInnerMultiItemEntity.itemTpe = itemTpe
        memberMyRightsInnerMultiItemEntity.rgtRuleLevelItem =
            item.rgtRuleLevelList


        innerList.add(memberMyRightsInnerMultiItemEntity)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Reads the item two positions before the clicked one and casts it; a null adapter or an
        // item of another type throws here.
        val memberRightsMultiItemEntity = adapter?.getItem(position - 2) as MemberRightsMultiItemEntity
        when (view?.id) {
            R.id.mMoreRule -> {
                if (memberRightsMultiItemEntity.rgtRuleLevelList.isEmpty()) {
                    showMessage("请稍后尝试！")
                    return
                }
                pendingBundle?.putString("MEMBER_RIGHTS_RULE_LIST_INFO_TYPE", "RULE")
                pendingBundle?.putSerializable(
                    "MEMBER_RIGHTS_RULE_LIST_INFO",
                    memberRightsMultiItemEntity
                )

            }
            R.id.mMoreRights -> {
                if (memberRightsMultiItemEntity.rgtRuleCostList.isEmpty()) {
                    showMessage("请稍后尝试！")
                    return
                }
                pendingBundle?.putString(
                    "MEMBER_RIGHTS_RULE_LIST_INFO_TYPE",
                    "RIGHTS"
                )
                pendingBundle?.putSerializable(
                    "MEMBER_RIGHTS_RULE_LIST_INFO",
                    memberRightsMultiItemEntity
                )
            }
        }
        // Runs for any child view, including ids other than the two above. The navigationBundle then keeps
        // whatever a banner or earlier click put into it.
        NavigationManager.openMoreMemberInfoList(activity, pendingBundle)
    }


    private fun initRecyclerView() {
        // The adapter wraps innerList itself, so the later clear and add calls change what it
        // shows without creating a new adapter.
        mRV.layoutManager = LinearLayoutManager(activity)
        this.adapter = MyRightsAdapter(innerList)
        mRV.iAdapter = this.adapter
        // Child clicks such as mMoreRule and mMoreRights are routed to onItemChildClick.
        this.adapter?.onItemChildClickListener = this
    }

    override fun initViews() {
        initBanner()
        initRecyclerView()
        // Opens on the member's own level rather than page 0; the activity is updated for this
        // channel before the index is read.
        val rightsActivity = activity as MyRightsActivity
        rightsActivity.updateCurrentLevel(memberChannelInfo.busCode ?: "")
        val levelIndex = rightsActivity.getLevelIndex()
        updateRightsDetail(levelIndex)
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            com.pos.fuyu.R.id.mConfirm -> {
                presenter?.setRefreshing(false)
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Sends mConfirm clicks to onViewClick through the fragment acting as the click listener.
        mConfirm.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Autoplay runs only while the fragment is resumed and is stopped again in onStop.
        mBanner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        mBanner.stopAutoPlay()
    }

    override fun showMemberProfCfg(it: MemberProfCfgResponse.MemberProfCfgInfo) {
    }

    override fun getLayoutId(): Int = R.layout.memeber_fragment_my_rights
}
