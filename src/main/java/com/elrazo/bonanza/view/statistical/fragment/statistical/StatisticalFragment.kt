/*
 * Shows the statistics screen as a ViewPager of five child fragments (trade, partner, income,
 * terminal, merchant), linked to a TabLayout inside a SwipeRefreshLayout. unregisterEventBus
 * builds the pages and records the selected tab in currentPage. A pull to refresh reads that index
 * to choose which child to ask for data. The spinner is switched on in initListeners and is
 * switched by StatisticalRefreshFragmentEvent messages with code 1000008. The presenter has no
 * members of its own, so all behaviour sits in this view.
 */
package com.elrazo.bonanza.view.statistical.fragment.statistical

import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.gyf.barlibrary.ImmersionBar
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseFragment
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.StatisticalRefreshFragmentEvent
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.statistical.fragment.income.IncomeFragment
import com.elrazo.bonanza.view.statistical.fragment.merchant.MerchantFragment
import com.elrazo.bonanza.view.statistical.fragment.partner.PartnerFragment
import com.elrazo.bonanza.view.statistical.fragment.terminal.TerminalFragment
import com.elrazo.bonanza.view.statistical.fragment.trade.TradeFragment
import kotlinx.android.synthetic.main.statistical_fragment_statistical.*

class StatisticalFragment : BaseFragment<StatisticalContract.View, StatisticalPresenter>(), View.OnClickListener, StatisticalContract.View {

    // Delegates to onAddCardClick, which builds a new presenter on each call.
    override fun createPresenter(): StatisticalPresenter? {
        return onAddCardClick()
    }

    // Index of the selected tab, kept in step by the page listener; starts at 0 to match the
    // pager's first page.
    private var currentPage: Int = 0
    // Tab labels, in the same order as fragments so index i labels page i.
    private val titles = mutableListOf<String>()
    // Child pages in fixed order; onRefresh's casts depend on this order.
    private val fragments = mutableListOf<Fragment>()

    // Builds the pager and tabs and starts tracking the selected page; must run before any refresh
    // so fragments is filled.
    private fun unregisterEventBus() {
        // Fragments are created only while the list is empty, so a repeated call reuses the same
        // child instances instead of adding five more.
        if (fragments.isEmpty()) {
            fragments.add(TradeFragment())
            fragments.add(PartnerFragment())
            fragments.add(IncomeFragment())
            fragments.add(TerminalFragment())
            fragments.add(MerchantFragment())
        }

        // Titles are cleared and re-added so a repeated call still leaves exactly five labels.
        titles.clear()
        titles.add("交易统计")
        titles.add("伙伴统计")
        titles.add("收益统计")
        titles.add("终端统计")
        titles.add("商户统计")

        //TabLayout
        val adapter = MyFragmentPagerAdapter(childFragmentManager, fragments, titles)
        // The adapter pairs each fragment with its title by index; the tabs built below take their
        // labels from it.
        mVP.adapter = adapter
        adapter.notifyDataSetChanged()
        // A limit of 5 exceeds the four other pages, so every page stays alive and can be
        // refreshed without being recreated.
        mVP.offscreenPageLimit = 5
        // Links the tabs to the pager so a tap or a swipe on either one moves both.
        mTabLayout.setupWithViewPager(mVP)
        mVP.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Only page selection matters here; the scroll callbacks are left empty.
                currentPage = position
            }
        })
    }

    // Sets the title, builds the pages, then installs the refresh handler that reads those pages.
    override fun initViews() {
        super.initViews()
        toolbar_title.text = "统计"
        unregisterEventBus()

        mSRL.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Looks up the visible page, for example position 2 gives IncomeFragment.
                val fragment = fragments.get(currentPage)
                // Each case casts to the class placed at that index in unregisterEventBus;
                // reordering the list there without changing these cases would throw
                // ClassCastException.
                when (currentPage) {
                    0 -> {
                        (fragment as TradeFragment).fetchData()
                    }
                    1 -> {
                        (fragment as PartnerFragment).requestData(true)
                    }
                    2 -> {
                        (fragment as IncomeFragment).requestData()
                    }
                    3 -> {
                        (fragment as TerminalFragment).requestData()
                    }
                    4 -> {
                        (fragment as MerchantFragment).requestData()
                    }
                }
            }
        })
    }

    // Styles the refresh spinner and starts it so it shows while the first data loads.
    override fun initListeners() {
        super.initListeners()
        mSRL.setColorSchemeResources(R.color.colorTitleBg1)
        // Passing false disables scaling, and the spinner stops 300 pixels from the top.
        mSRL.setProgressViewEndTarget(false, 300)
        // The spinner stays visible until a finished-refresh event arrives in onEventReceived.
        mSRL.setRefreshing(true)
    }

    fun onAddCardClick(): StatisticalPresenter? {
        return StatisticalPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.statistical_fragment_statistical
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorWhite)     //顶部导航栏背景色
                .fitsSystemWindows(true) //解决标题栏与状态栏重叠问题
                .statusBarDarkFont(true) //状态栏字体是深色
                .init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Events with other codes are ignored.
    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            1000008 -> {
                //下拉刷新完成
                val e = event as StatisticalRefreshFragmentEvent
                // A finished refresh (true) stops the spinner, and an unfinished one (false) shows
                // it.
                mSRL.setRefreshing(!e.isRefreshFinish)
            }
        }
    }

    // Returns true, which opts this fragment in to the events that onEventReceived handles.
    override fun isEventBusEnabled(): Boolean {
        return true
    }
}
