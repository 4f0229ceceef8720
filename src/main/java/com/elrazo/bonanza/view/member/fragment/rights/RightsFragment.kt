/*
 * Shows one membership channel's levels as a swipeable banner, with a level picker that follows
 * the banner, and runs the Alipay purchase flow for a level. When a page is selected or the pager
 * comes to rest, selectMember rebuilds the header, the inner rule list and the rights list for
 * that level, comparing it with the host MineRightsActivity's selectedLevel. The presenter hands
 * payment bodies to showMemberInfo or showAliPayInfo. Each body is paid on a worker thread, and
 * the result goes to mHandler, which either stops on the one status it checks or asks the
 * presenter for order records; that lookup ends in the tip dialog. selectedMbrCode and orderCode
 * are the state handed back to the presenter through onAddCardClick and unregisterEventBus.
 */
package com.elrazo.bonanza.view.member.fragment.rights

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
import com.elrazo.bonanza.model.data.member.MemberRightsInnerMultiItemEntity
import com.elrazo.bonanza.model.data.member.MemberRightsMultiItemEntity
import com.elrazo.bonanza.model.data.member.MemberRightsResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse
import com.elrazo.bonanza.model.data.order.alipay.PayResult
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.member.activity.rights.MineRightsActivity
import com.elrazo.bonanza.view.member.adapter.RankRuleInnerAdapter
import com.elrazo.bonanza.view.member.adapter.RightsAdapter
import com.elrazo.bonanza.widgets.CommonDialogFragment
import com.stx.xhb.xbanner.XBanner
import kotlinx.android.synthetic.main.home_fragment_rights.*

class RightsFragment(private val memberChannelInfo: MemberRightsResponse.MemberChannelRightsInfo,private val sourceTag: String?):
    LazyLoadFragment<RightsContract.View, RightsPresenter>(), BaseQuickAdapter.OnItemChildClickListener, RightsContract.View {

    // Set only by showMemberInfo from the presenter's response and read back through
    // unregisterEventBus; it stays null until that call.
    private var orderCode: String? = null
    override fun getLayoutId(): Int =
        R.layout.home_fragment_rights

    // Last page reported by onPageSelected, reused when the pager goes idle so that level is shown
    // again after a drag.
    private var currentPosition: Int = 0
    private var rightsAdapter: RightsAdapter? = null
    // Recomputed on every selectMember call and copied into the rights entity, so the rights list
    // always reflects the currently shown level.
    private var isVip: Boolean = false
    private var rankRuleAdapter: RankRuleInnerAdapter? = null
    private val indexList = ArrayList<Int>()
    
    override fun onViewClick(v: View) {
        when(v.id){
            // The confirm button only asks the presenter for the member configuration; it does not
            // pay directly.
            com.pos.fuyu.R.id.mConfirm->{presenter?.loadMemberProfCfg(false)}
        }
    }

    override fun showMemberProfCfg(it: MemberProfCfgResponse.MemberProfCfgInfo) {

    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val bannerList = ArrayList<BannerInfoUrl>()
    private val multiItemList: ArrayList<MemberRightsMultiItemEntity> = ArrayList()
    private val innerItemList: ArrayList<MemberRightsInnerMultiItemEntity> = ArrayList()
    private var viewList: ArrayList<View> = ArrayList()
    // Empty until selectMember runs, and it falls back to empty when the level has no mbrCode.
    private var selectedMbrCode = ""
    // Shared tag between the worker threads that post payment results and the handler that reads
    // them.
    private val payMsgWhat = 1

    override fun showMemberInfo(it: MemberResponse.MemberInfo) {
        showLoading()
        orderCode = it.orderCode
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs off the main thread and
        // hands its result map to mHandler.
        Thread(Runnable {
            val result = PayTask(activity).payV2(it.body, true)
            val msg = Message()
            msg.what = payMsgWhat
            msg.obj = result
            mHandler.sendMessage(msg)
        }).start()
    }

    override fun onAddCardClick(): String? {
        return selectedMbrCode
    }

    override fun unregisterEventBus(): String? {
        return orderCode
    }

    override fun showMemberError(msg: String?) {
        showMessage(msg)
    }

    override fun showOrderDetail(it: BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo) {
        // The extras are added to the shared pendingBundle, so any keys stored earlier, such as
        // banner click data, travel to the teller console too.
        pendingBundle?.putString("Banner_MBR_CODE",selectedMbrCode)
        pendingBundle?.putSerializable("Banner_MEMBER_ORDER_DETAIL_INFO",it)
        pendingBundle?.putString("VIEW_SOURCE","BANNER")
        NavigationManager.openTellerConsole(activity,pendingBundle)
    }

    override fun showOrderDetailError(msg: String?) {
       showMessage(msg)
    }

    // Same payment path as showMemberInfo, but it neither records orderCode nor shows the loading
    // indicator.
    override fun showAliPayInfo(it: AliPayResponse.AliPayInfo) {
        Thread(Runnable {
            val result = PayTask(activity).payV2(it.body, true)
            val msg = Message()
            msg.what = payMsgWhat
            msg.obj = result
            mHandler.sendMessage(msg)
        }).start()
    }

    override fun showAliPayError(msg: String?) {
       showMessage(msg)
    }

    override fun showProfCfgError(msg: String?) {
        showMessage(msg)
    }

    override fun showPayOrderResult(it: QueryPayOrderResponse.QueryPayOrderInfo) {
        hideLoading()
        tip(it.msg)
    }

    override fun showPayOrderError(msg: String?) {
        hideLoading()
        tip(msg)
    }

    // A null message is shown as empty text. Confirming finishes every open MineRightsActivity
    // through AppManager, so the user leaves the rights screen after any payment lookup, whether
    // it succeeded or failed. fragmentManager!! throws if the fragment is no longer attached when
    // the result arrives.
    private fun tip(msg: String?) {
        val builder = CommonDialogFragment.CommonDialogBuilder()
            .withMessage(msg?:"")
            .setTitle("温馨提示")
        builder.apply {
            setPositiveButton("确定") { AppManager.finishActivitiesByClass(MineRightsActivity::class.java) }
        }.setCancelable(true).create().show(fragmentManager!!,"test")
    }

    override fun onResume() {
        super.onResume()
        mBanner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        mBanner.stopAutoPlay()
    }

    private fun initBannerInfo() {
       // Builds one banner per level in mbrList, in the same order, so a banner position is also
       // the index into mbrList.
       for (item in 0 until memberChannelInfo.mbrList.size){
           bannerList.add(
               BannerInfoUrl(
                   BannerMouldResponse.BannerInfo(
                       memberChannelInfo.mbrList[item].backImg,
                       sourceTag,
                       memberChannelInfo.mbrList[item].detailImg,
                       "",
                       ""
                   )
               ))
       }
        mBanner.setData(R.layout.home_layout_iv_rights,bannerList,null)
        //加载广告图片
        mBanner.loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
            val mSDV = view.findViewById<SimpleDraweeView>(R.id.mBannerImage)
            // A null image is loaded as an empty URI rather than skipping the page.
            val img = bannerList[position].xBannerUrl.img ?: ""
            FrescoUtils.loadUriImage(img, mSDV)
        })
        val indexData = ArrayList<String>()
        // Labels the picker by position, not by mbrLevel: three banners give "V1", "V2", "V3".
        for (i in 1..bannerList.size){
            indexData.add("V${i}")
        }

        mScrollPicker.setData(indexData)
        // 禁止手动拖动等级选择器
        mScrollPicker.setOnTouchListener(View.OnTouchListener { _, _ -> true })
        //点击广告
        mBanner.setOnItemClickListener(XBanner.OnItemClickListener { banner, model, view, position ->
            pendingBundle?.putString("Banner_FRAGMENT_URL_PIC",bannerList[position].xBannerUrl.type)
            // A click only stores the banner's type and param in pendingBundle; it does not
            // navigate.
            pendingBundle?.putString("Banner_FRAGMENT_URL_TITLE",bannerList[position].xBannerUrl.param)
        })

        //绑定数据
        mBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
                // While the user drags, the bottom bar is hidden. At idle, the remembered page is
                // selected again, so selectMember can run twice for one swipe.
                if (state == ViewPager.SCROLL_STATE_DRAGGING){
                    mBottomLL.visibility = View.INVISIBLE
                }else if(state == ViewPager.SCROLL_STATE_IDLE){
                    selectMember(currentPosition)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                selectMember(position)

            }

        })
    }

    override fun createPresenter(): RightsPresenter? {
        return RightsPresenter()
    }

    // Turns one level into screen state. For example, with selectedLevel "3": level 2 is VIP and
    // shows only its first rule (type 1); level 3 is VIP and shows every rule (type 2); level 4 is
    // non-VIP and shows only its first rule (type 3). A selectedLevel of "-1" always gives the
    // locked, non-VIP state. An empty mbrList returns before anything changes, but an index past
    // the list's end throws.
    private fun selectMember(pos: Int){
        if (memberChannelInfo.mbrList.isEmpty()){
            return
        }
        val position = pos
        val data = memberChannelInfo.mbrList[position]
        selectedMbrCode = data.mbrCode?:""
        (activity as MineRightsActivity).selectChannel(memberChannelInfo.channelCode ?: "")
        val level = (activity as MineRightsActivity).selectedLevel
        mInnerLevel?.text = "V${data.mbrLevel}"
        mInnerLevelName?.text = "${data.mbrName}"
        innerItemList.clear()
        if ("-1" != level){
            // A null mbrLevel or level throws at !!, and text that is not a number makes toInt()
            // throw NumberFormatException.
            if (data.mbrLevel!!.toInt() <= level!!.toInt()){
                mBottomLL.visibility = View.INVISIBLE
                mContentLevelBg.setBackgroundResource(R.drawable.member_icon_rights_vip)
                //会员状态
                isVip = true
                mInnerIV?.visibility = View.INVISIBLE
            }else{
                mBottomLL.visibility = View.INVISIBLE
                mContentLevelBg.setBackgroundResource(R.drawable.member_icon_rights_vip_gray)
                //非会员状态
                isVip = false
                mInnerIV?.visibility = View.VISIBLE
            }
            if (data.mbrLevel!!.toInt() < level.toInt()){
                mContentLevel.text = "已达到"
                mContentLevel.setTextColor(resources.getColor(R.color.rights_color_select))
                addInnerItems(data,1)
            }else if (data.mbrLevel!!.toInt() == level.toInt()){
                mContentLevel.text = "当前等级"
                mContentLevel.setTextColor(resources.getColor(R.color.rights_color_select))
                addInnerItems(data,2)
            }else{
                mContentLevel.text = "未解锁"
                mContentLevel.setTextColor(resources.getColor(R.color.rights_color_un_select))
                addInnerItems(data,3)
            }
        }else{
            mBottomLL.visibility = View.INVISIBLE
            mContentLevelBg.setBackgroundResource(R.drawable.member_icon_rights_vip_gray)
            //非会员状态
            isVip = false
            mInnerIV?.visibility = View.VISIBLE
            mContentLevel.text = "未解锁"
            addInnerItems(data,3)
        }
        // A fresh inner adapter and layout manager are built on every selection, so the notify
        // that follows only repeats the redraw of the new adapter.
        initInnerRecycler()
        rankRuleAdapter?.notifyDataSetChanged()

        // Writes the position back to the banner and the picker, so the picker follows the banner
        // even though it ignores touches.
        mBanner.bannerCurrentItem = position
        mScrollPicker.selectedPosition = position


        // The rights list always holds exactly one entity, the rights item for the selected level.
        multiItemList.clear()
        addRightsItem(data, isVip)

        rightsAdapter?.notifyDataSetChanged()
    }

    private fun initInnerRecycler() {
        mInnerRV?.layoutManager = LinearLayoutManager(activity)
        rankRuleAdapter = RankRuleInnerAdapter(innerItemList)
        mInnerRV?.adapter = rankRuleAdapter
    }

    // Types 1 and 3 stop after the first rule, and type 2 adds all of them. A null
    // rgtRuleLevelList throws at !!, and an empty one adds nothing.
    private fun addInnerItems(data: MemberRightsResponse.MemberMbrInfo,itemType:Int) {
        for (item in 0 until data.rgtRuleLevelList!!.size){
            val entity = MemberRightsInnerMultiItemEntity()
            entity.itemTpe = itemType
            entity.ruleCostItemInfo = data.rgtRuleLevelList!![item]
            innerItemList.add(entity)
            if (itemType == 1 || itemType == 3){
                break
            }
        }
    }

    private fun addRuleItem(data: MemberRightsResponse.MemberMbrInfo) {
        val entity = MemberRightsMultiItemEntity()
        entity.itemTpe = 2
        entity.rgtRuleLevelList = data.rgtRuleLevelList
        multiItemList.add(entity)
    }

    private fun addRightsItem(data: MemberRightsResponse.MemberMbrInfo, vip: Boolean) {
        val entity = MemberRightsMultiItemEntity()
        entity.itemTpe = 1
        entity.mbrLevel = data.mbrLevel
        entity.isVip = vip
        entity.rgtRuleCostList = data.costResponseInfoList
        multiItemList.add(entity)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked position is shifted back by two before the lookup, and the cast fails if
        // that item is missing or of another type.
        val entity = adapter?.getItem(position - 2) as MemberRightsMultiItemEntity
        when(view?.id){
            R.id.mMoreRights -> {
                // An empty list shows a retry message and stops. Any other clicked view id falls
                // through to navigation with pendingBundle unchanged.
                if (entity.rgtRuleCostList.isEmpty()){
                    showMessage("请稍后尝试！")
                    return
                }
                pendingBundle?.putString("MEMBER_RIGHTS_RULE_LIST_INFO_TYPE","RIGHTS")
                pendingBundle?.putSerializable("MEMBER_RIGHTS_RULE_LIST_INFO",entity)
            }
            R.id.mMoreRule -> {
                if (entity.rgtRuleLevelList.isEmpty()){
                    showMessage("请稍后尝试！")
                    return
                }
                pendingBundle?.putString("MEMBER_RIGHTS_RULE_LIST_INFO_TYPE","RULE")
                pendingBundle?.putSerializable("MEMBER_RIGHTS_RULE_LIST_INFO",entity)
            }
        }
        NavigationManager.openMoreMemberInfoList(activity,pendingBundle)
    }

    // Order matters. Banner data has to exist before selectMember sets the current banner item,
    // and the rights adapter has to exist before selectMember notifies it. The first level shown
    // comes from the activity's current index.
    override fun initViews() {
        initBannerInfo()
        initRightsList()
        val rightsActivity = activity as MineRightsActivity
        rightsActivity.selectChannel(memberChannelInfo.channelCode ?: "")
        selectMember(rightsActivity.getCurrentIndex())
    }

    private fun initRightsList() {
        mRV.layoutManager = LinearLayoutManager(activity)
        rightsAdapter = RightsAdapter(multiItemList)
        mRV.iAdapter = rightsAdapter
        rightsAdapter?.setOnItemChildClickListener(this)
    }


    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            when(msg.what){
                payMsgWhat ->{
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultStatus = payResult.getResultStatus()
                    // Only this status hides the loading indicator and shows the cancel message
                    // directly. Every other status, failures included, goes to the server order
                    // lookup, whose callbacks hide the loading indicator.
                    if (TextUtils.equals(resultStatus, "6001")){
                        hideLoading()
                        showMessage("取消支付")
                    }else{
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        presenter?.loadOrderRecords(false)
                    }

                }
            }
        }
    }



}
