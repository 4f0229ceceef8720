/*
 * Shows the personal info screen. When it starts, it asks the presenter for office info; the reply
 * comes back through showOfficeInfo, which writes the nickname, real name, formatted ID number,
 * masked phone number, invitation code and superior into the layout. The name and ID rows are
 * hidden together with their divider lines when the value is blank. The office's channel list is
 * kept in channelInfos.
 */
package com.elrazo.bonanza.view.mine.activity.userInfo

import android.view.View
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.home.hysj.MemberInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse
import com.elrazo.bonanza.utils.StringUtils
import com.elrazo.bonanza.view.mine.adapter.CardStackViewAdapter
import com.loopeer.cardstack.CardStackView
import kotlinx.android.synthetic.main.mine_activity_user_info.*

/**
 * @ClassName UserInfoActivity
 * @Descripe 个人信息
 */
class UserInfoActivity : BackBaseActivity<UserInfoContract.View, UserInfoPresenter>(), UserInfoContract.View, CardStackView.ItemExpendListener {

    private var cardAdapter: CardStackViewAdapter? = null
    // Channel list from the most recent office info; each bind replaces it.
    private var channelInfos: List<OfficeInfoResponse.ChannelInfo>? = null
    private val cardItems = mutableListOf<MemberInfoResponse.MemberChannel2Info>()

    override fun initViews() {
        // Runs after the base setup, then requests office info.
        super.initViews()
        (presenter as UserInfoPresenter?)?.requestOfficeInfo()
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_user_info
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("个人信息")
    }

    override fun createPresenter(): UserInfoPresenter? {
        return newPresenter()
    }

    fun newPresenter(): UserInfoPresenter? {
        return UserInfoPresenter()
    }

    override fun showError(msg: String?) {
    }

    fun showLoading(loading: Boolean) {
    }

    override fun showOfficeInfo(officeInfo: OfficeInfoResponse.OfficeInfo) {
        bindOfficeInfo(officeInfo)
    }

    override fun showToast6(msg: String) {
        showMessage(msg)
    }

    private fun bindOfficeInfo(info: OfficeInfoResponse.OfficeInfo){
        channelInfos = info.channelList
        mNickName.text = info.officeName                                                    //用户昵称
        // A null or blank realName hides the name row and its top divider. Both branches set
        // visibility, so binding again with different data brings a hidden row back.
        if (info.realName.isNullOrBlank()) {
            mNameLL.visibility = View.GONE
            mLineTop.visibility = View.GONE
        } else {
            mNameLL.visibility = View.VISIBLE
            mLineTop.visibility = View.VISIBLE
            mName.text = info.realName                              //姓名
        }
        // The ID row and centre divider follow the same rule for certNo, and a present value is
        // formatted with StringUtils.formatCertNo.
        if (info.certNo.isNullOrBlank()) {
            mIdLL.visibility = View.GONE
            mLineCenter.visibility = View.GONE
        } else {
            mIdLL.visibility = View.VISIBLE
            mLineCenter.visibility = View.VISIBLE
            mID.text = StringUtils.formatCertNo(info.certNo)             //身份证
        }
        // Keeps the first three and last four digits of each eleven-digit match, so 13812345678
        // becomes 138****5678; a null mobile leaves the text null.
        mPhoneName.text = info.mobile?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")        //手机号
        mInvitationCode.text = info.developCode           //邀请码
        // The superior's name goes through StringUtils.formatName before it is shown.
        mHigherLevel.text = StringUtils.formatName(info.fatherName)   //上级
    }

    override fun showMemberInfo(memberInfo: MemberInfoResponse.MemberInfo) {
    }

    private fun bindMemberChannels(info: MemberInfoResponse.MemberInfo){
        if (info.channelList.isNotEmpty() && channelInfos!!.isNotEmpty()){
            cardItems.clear()
            for(index in 0 until channelInfos!!.size){
                for(index2 in 0 until info.channelList.size){
                    if(channelInfos?.get(index)!!.channelCode == info.channelList[index2].channelCode && info.channelList[index2].mbrList.isNotEmpty()){
                        for (index3 in 0 until info.channelList[index2].mbrList.size){
                            if(channelInfos?.get(index)!!.mbrCode == info.channelList[index2].mbrList[index3].mbrCode){
                                cardItems.add(MemberInfoResponse.MemberChannel2Info(info.channelList[index2].channelCode,info.channelList[index2].channelName,info.channelList[index2].mbrList[index3]))
                                break
                            }
                        }
                    }
                }
            }
            cardAdapter!!.setItems(cardItems)
        }
    }

    /**
     * 绑定商户
     */
    private fun bindChannels(info: OfficeInfoResponse.OfficeInfo){
        if (info.channelList.isNotEmpty()){
            cardItems.clear()
            for(index in 0 until info.channelList.size){
                val memberMbrInfo = MemberInfoResponse.MemberMbrInfo(
                    info.channelList[index].mbrCode , info.channelList[index].mbrLevel , info.channelList[index].mbrName,
                    info.channelList[index].rgtBackImg,"0","0",
                    "0","0","","","0",
                    "","","","","")
                val memberChannel2Info = MemberInfoResponse.MemberChannel2Info(info.channelList[index].channelCode
                    , info.channelList[index].channelName,memberMbrInfo)
                cardItems.add(memberChannel2Info)
            }
            cardAdapter!!.setItems(cardItems)
        }
    }
}
