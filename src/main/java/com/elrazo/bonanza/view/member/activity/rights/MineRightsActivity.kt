/*
 * Shows the member's rights as one swipeable tab per channel. initData asks the presenter for
 * office info; when it arrives, showOfficeInfo stores it and asks the presenter again, and that
 * second reply reaches showRights, which builds one RightsFragment and one tab title per channel.
 * Each failure is shown as a message. The stored office info also backs selectChannel, which maps
 * a channel code to a member level that getCurrentIndex turns into a zero-based page index.
 */
package com.elrazo.bonanza.view.member.activity.rights

import android.graphics.Color
import androidx.fragment.app.Fragment
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.member.MemberRightsResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.member.fragment.rights.RightsFragment
import kotlinx.android.synthetic.main.home_activity_mine_rights.*

/**
 * Description: 我的权益页面
 * */
class MineRightsActivity : BackBaseActivity<MineRightsContract.View, MineRightsPresenter>(), MineRightsContract.View {
    /** 标题列表 */
    private var titleList: ArrayList<String> = ArrayList()
    /** FragmentList*/
    private var fragmentList: ArrayList<Fragment> = ArrayList()
    // Set only in setupChannels, so it stays uninitialised until a non-empty channel list arrives.
    private lateinit var pagerAdapter: MyFragmentPagerAdapter
    /** 办公室信息对象 */
    private var officeInfo: OfficeInfoResponse.OfficeInfo? = null
    /** 当前选择的权益级别*/
    var selectedLevel: String? = "-1"
        // Only selectChannel writes it; "-1" stands for no matching channel and makes
        // getCurrentIndex return 0.
        private set


    override fun getLayoutId() = R.layout.home_activity_mine_rights

    override fun createPresenter(): MineRightsPresenter? = MineRightsPresenter()

    private fun setupChannels(memberRightsInfo: MemberRightsResponse.MemberRightsInfo) {
        if (memberRightsInfo.channelList.isNotEmpty()) {
            val size = memberRightsInfo.channelList.size
            // Fresh lists replace the old ones, so a repeat call builds a new adapter instead of
            // adding pages to the previous one.
            titleList = ArrayList(size)
            fragmentList = ArrayList(size)
            for (i in 0 until size) {
                // A null channel name becomes an empty tab title.
                titleList.add(memberRightsInfo.channelList?.get(i)?.channelName ?: "")
                fragmentList.add(RightsFragment(memberRightsInfo.channelList[i], memberRightsInfo.channelList[i].channelName))
            }
            pagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, fragmentList, titleList)
            mVP.adapter = pagerAdapter
            pagerAdapter.notifyDataSetChanged()
            // A limit equal to the channel count keeps every page alive, e.g. 4 channels keep all
            // 4 fragments while swiping.
            mVP.offscreenPageLimit = memberRightsInfo.channelList.size
            // Runs after the adapter is set, because the tabs are built from the pager's current
            // adapter.
            mTabLayout.setupWithViewPager(mVP)
        }
    }

    override fun showRights(memberRightsInfo: MemberRightsResponse.MemberRightsInfo) {
        // An empty channel list leaves the pager and the tabs untouched.
        if (memberRightsInfo.channelList.isNotEmpty()) {
            setupChannels(memberRightsInfo)
        }
    }

    override fun showRightsError(msg: String?) {
        showMessage(msg)
    }

    override fun showOfficeInfo(memberRightsInfo: OfficeInfoResponse.OfficeInfo) {
        // selectChannel reads this with !!, so it must not be called before this callback has run.
        officeInfo = memberRightsInfo
        (presenter as MineRightsPresenter?)?.requestOfficeInfo()
    }

    override fun showOfficeError(msg: String) {
        showMessage(msg)
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        super.initData()
        (presenter as MineRightsPresenter?)?.requestRights()
    }

    override fun initViews() {
        super.initViews()
        // The caller's title wins; a missing or blank one falls back to the default heading.
        val title = navigationBundle?.getString("HOME_TITLE")
        if (title.isNullOrBlank()) {
            setActionBarTitle("我的权益")
        } else {
            setActionBarTitle(title)
        }
        mTabLayout.setBackgroundColor(Color.WHITE)
    }

    /**
     * 选择子渠道号
     */
    fun selectChannel(channelCode: String) {
        // Scans channels in order and returns on the first code match; each miss before that
        // resets the level to "-1", so no match leaves "-1".
        if (officeInfo!!.channelList.isNotEmpty()) {
            for (i in 0 until officeInfo!!.channelList.size) {
                if (officeInfo!!.channelList[i].channelCode == channelCode) {
                    selectedLevel = officeInfo!!.channelList[i].mbrLevel
                    return
                }
                selectedLevel = "-1"
            }
        } else {
            selectedLevel = "-1"
        }
    }

    fun getCurrentIndex(): Int {
        // Levels count from 1, e.g. "3" gives index 2 and "-1" gives 0; any other non-numeric
        // level makes parseInt throw.
        return if ("-1" == selectedLevel) 0 else Integer.parseInt(selectedLevel) - 1
    }

}
