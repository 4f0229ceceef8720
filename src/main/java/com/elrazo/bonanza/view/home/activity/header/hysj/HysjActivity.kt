/*
 * Shows the member-upgrade screen, with one tab and BannerFragment page per member channel, plus
 * the user's level for the selected channel. loadData asks the presenter for office info.
 * showOfficeInfo keeps that info and then requests member info, whose channel list builds the
 * pager. Page changes call selectChannel, which reads the stored office info, so that info must
 * arrive before member info. A MemberEvent with code 1000012 and refreshData set reloads member
 * info.
 */
package com.elrazo.bonanza.view.home.activity.header.hysj

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.home.hysj.MemberInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.MemberEvent
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.home.fragment.header.hysj.BannerFragment
import kotlinx.android.synthetic.main.home_activity_hysj.*

class HysjActivity : BackBaseActivity<HysjContract.View, HysjPresenter>(), HysjContract.View {
    override fun showError(err: String?) {
        showMessage(err)
    }

    // The office info is stored before member info is requested, so selectChannel can use it once
    // the pages exist.
    override fun showOfficeInfo(it: OfficeInfoResponse.OfficeInfo) {
        officeInfo = it
        val p = presenter as HysjPresenter?
        p?.loadMemberInfo()
    }

    override fun showCodeError(codeMsg: String) {
        showMessage(codeMsg)
    }

    private var officeInfo: OfficeInfoResponse.OfficeInfo? = null
    override fun showMemberInfo(it: MemberInfoResponse.MemberInfo) {
        // With no channels the pager is left without an adapter.
        if (it.channelList.isNotEmpty()) {
            initViewPager(it)
        }
    }

    private fun initViewPager(data: MemberInfoResponse.MemberInfo) {
        if (data.channelList.isNotEmpty()) {
            // Names and fragments are filled in the same order, so tab i is titled for page i; a
            // null channel name gives an empty title.
            channelNames = ArrayList(data.channelList.size)
            fragments = ArrayList(data.channelList.size)
            for (i in data.channelList.indices) {
                channelNames!!.add(data.channelList[i].channelName ?: "")
                fragments!!.add(BannerFragment(data.channelList[i], data.channelList[i].channelName))
            }
            pagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, fragments!!, channelNames!!)
            mVP.adapter = pagerAdapter
            pagerAdapter!!.notifyDataSetChanged()
            // Setting the limit to the channel count keeps every page alive while the user swipes,
            // so no page is rebuilt.
            mVP.offscreenPageLimit = data.channelList.size
            mTabLayout.setupWithViewPager(mVP)
            mVP.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    if (data.channelList.isNotEmpty()) {
                        // Pages follow channelList order, so the selected position picks that
                        // channel's code.
                        selectChannel(data.channelList[position].channelCode!!)
                    }
                }

            })
        }
    }

    private var channelNames: ArrayList<String>? = null
    private var pagerAdapter: MyFragmentPagerAdapter? = null

    private var fragments: ArrayList<Fragment>? = null

    override fun loadData() {
        super.loadData()
        val p = presenter as HysjPresenter?
        p?.loadOfficeInfo()

    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("会员升级")
    }

    /**
     * 禁用滑动返回
     */
    fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun createPresenter(): HysjPresenter? {
        return HysjPresenter()
    }

    // Scans the office channels for the code. Each non-matching entry sets the non-member text and
    // hides mLevelTV; a match shows its level and name, then returns. Example: codes [A, B],
    // select B: A resets the view, then B fills it. With no match the non-member text stays, and
    // with an empty list nothing changes.
    fun selectChannel(channelCode: String) {
        if (officeInfo!!.channelList.isNotEmpty()) {
            for (i in officeInfo!!.channelList.indices) {
                if (officeInfo!!.channelList[i].channelCode == channelCode) {
                    mLevelTV.visibility = android.view.View.VISIBLE
                    mVipLevel.text = officeInfo!!.channelList[i].mbrLevel
                    mVipLevel2.text = " (${officeInfo!!.channelList[i].mbrName})"
                    return
                } else {
                    mVipLevel.text = "非"
                    mVipLevel2.text = "会员"
                    mLevelTV.visibility = android.view.View.INVISIBLE
                }
            }
        }
    }


    fun getVipLevelText(): String? {
        return  mVipLevel.text.toString()
    }

    override fun onEventReceived(event: BaseEvent) {
        // Other event codes are ignored, and member info is reloaded only when the event asks for
        // a refresh.
        if (event.code == 1000012) {
            val refresh = (event as MemberEvent).refreshData
            if (refresh) {
                val p = presenter as HysjPresenter?
                p?.loadMemberInfo()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_hysj
    }

}
