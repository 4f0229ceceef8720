/*
 * Shows earnings statistics as four swipeable pages (today, yesterday, month, total) under a tab
 * strip. initView fills parallel fragment and title lists, hands both to a pager adapter, and then
 * binds the tab layout to the pager. The lists must therefore be filled before the adapter is
 * built.
 */
package com.elrazo.bonanza.view.home.activity.header.sytj

import androidx.fragment.app.Fragment

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.home.fragment.header.sytj.month.MonthFragment
import com.elrazo.bonanza.view.home.fragment.header.sytj.today.TodayFragment
import com.elrazo.bonanza.view.home.fragment.header.sytj.total.TotalFragment
import com.elrazo.bonanza.view.home.fragment.header.sytj.yesterday.YesterdayFragment
import kotlinx.android.synthetic.main.home_activity_sytj.*

class SytjActivity : BackBaseActivity<SytjContract.View, SytjPresenter>(), SytjContract.View {

    private val titles: ArrayList<String> = ArrayList(4)
    private val fragments: ArrayList<Fragment> = ArrayList(4)

    // Returning null leaves this screen without a presenter.
    override fun createPresenter(): SytjPresenter? {
        return null
    }

    override fun getLayoutId(): Int = R.layout.home_activity_sytj

    // Fragments and titles are matched by index, so an entry added to one list needs its partner
    // at the same position in the other.
    private fun initFragments() {
        fragments.add(TodayFragment())
        fragments.add(YesterdayFragment())
        fragments.add(MonthFragment())
        fragments.add(TotalFragment())
        titles.clear()
        titles.add("今日收益")
        titles.add("昨日收益")
        titles.add("本月收益")
        titles.add("累计收益")
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("收益统计")
        initFragments()

        // 设置Adapter
        val adapter = MyFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        mVP.adapter = adapter
        adapter.notifyDataSetChanged()

        // 预加载3个
        mVP.offscreenPageLimit = 3

        // 绑定ViewPager
        mTabLayout.setupWithViewPager(mVP)

    }

}
