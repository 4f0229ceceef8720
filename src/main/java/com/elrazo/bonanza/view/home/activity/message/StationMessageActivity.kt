/*
 * Shows a station-message screen as four tabbed fragment pages in a ViewPager linked to a
 * TabLayout. initData sets the action bar title and fills the paired fragment and title lists
 * through initTabs. It then hands both lists to the pager adapter and binds the tabs to the pager.
 */
package com.elrazo.bonanza.view.home.activity.message

import androidx.fragment.app.Fragment

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.home.fragment.message.cash.CashFragment
import com.elrazo.bonanza.view.home.fragment.message.reward.RewardFragment
import com.elrazo.bonanza.view.home.fragment.message.share.ShareFragment
import com.elrazo.bonanza.view.home.fragment.message.sys.SysFragment
import kotlinx.android.synthetic.main.home_activity_station_message.*

class StationMessageActivity : BackBaseActivity<StationMessageContract.View, StationMessagePresenter>(), StationMessageContract.View {

    fun newPresenter(): StationMessagePresenter? {
        return null
    }

    // Kept index-aligned with fragments, so titles[i] labels fragments[i] in the pager.
    private val titles = ArrayList<String>(4)
    private val fragments = ArrayList<Fragment>(4)

    // Delegates to newPresenter, which in this class returns null, so this screen runs with no
    // presenter.
    override fun createPresenter(): StationMessagePresenter? {
        return newPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_station_message
    }

    private fun initTabs() {

        fragments.add(SysFragment())
        fragments.add(ShareFragment())
        fragments.add(RewardFragment())
        fragments.add(CashFragment())

        titles.clear()
        titles.add("系统")
        titles.add("分润")
        titles.add("奖励")
        titles.add("提现")
    }


    override fun initData() {
        super.initData()
        setActionBarTitle("站内信")

        this.initTabs()

        val adapter = MyFragmentPagerAdapter(supportFragmentManager, this.fragments, this.titles)
        mVP.adapter = adapter
        adapter.notifyDataSetChanged()
        // With four pages, a limit of 3 on each side keeps every page created; from page 0, pages
        // 1 to 3 all stay alive.
        mVP.offscreenPageLimit = 3
        mTabLayout.setupWithViewPager(mVP)
    }

}
