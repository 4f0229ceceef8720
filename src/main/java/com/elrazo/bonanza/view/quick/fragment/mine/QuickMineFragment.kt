/*
 * Shows two tabs, a card bag and trade records, in a ViewPager linked to a TabLayout. initViews
 * calls unregisterEventBus, which builds the pages and their titles and attaches the pager
 * adapter. The presenter, created through onAddCardClick, adds no logic of its own.
 */
package com.elrazo.bonanza.view.quick.fragment.mine

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseFragment
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.quick.fragment.bag.CardBagFragment
import com.elrazo.bonanza.view.quick.fragment.records.TradeRecordsFragment

class QuickMineFragment : BaseFragment<QuickMineContract.View, QuickMinePresenter>(), QuickMineContract.View {

    private val titles = ArrayList<String>(2)
    private val fragments = ArrayList<Fragment>(2)

    override fun createPresenter(): QuickMinePresenter? {
        return onAddCardClick()
    }

    /**
     * Both lists are cleared first so that a second call does not append duplicate pages.
     * titles[i] labels fragments[i], and an offscreen limit of 2 keeps both pages alive when the
     * user switches tabs.
     */
    private fun unregisterEventBus() {
        fragments.clear()
        fragments.add(CardBagFragment())
        fragments.add(TradeRecordsFragment())
        titles.clear()
        titles.add("我的卡包")
        titles.add("交易记录")
        val adapter = MyFragmentPagerAdapter(childFragmentManager, fragments, titles)
        requireView().findViewById<ViewPager>(R.id.mVP).adapter = adapter
        adapter.notifyDataSetChanged()
        requireView().findViewById<ViewPager>(R.id.mVP).offscreenPageLimit = 2
        requireView().findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(requireView().findViewById(R.id.mVP))
    }

    override fun initViews() {
        super.initViews()
        unregisterEventBus()
    }

    fun onAddCardClick(): QuickMinePresenter? {
        return QuickMinePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.quick_fragment_mine
    }
}
