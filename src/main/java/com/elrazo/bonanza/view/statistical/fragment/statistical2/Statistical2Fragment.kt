/*
 * Shows a second statistics screen as five CommonStatisticalFragment pages under titled tabs, held
 * in a ViewPager inside a SwipeRefreshLayout. unregisterEventBus rebuilds the page list and
 * records the selected tab in currentPage. The refresh listener is installed in initListeners and
 * looks up the current page. The spinner starts when listeners are set up and is switched by
 * StatisticalRefreshFragmentEvent messages with code 1000008.
 */
package com.elrazo.bonanza.view.statistical.fragment.statistical2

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
import com.elrazo.bonanza.view.statistical.fragment.common.CommonStatisticalFragment
import kotlinx.android.synthetic.main.statistical_fragment_statistical_new_style.*

class Statistical2Fragment : BaseFragment<Statistical2Contract.View, Statistical2Presenter>(), View.OnClickListener, Statistical2Contract.View {

    // Delegates to onAddCardClick, which builds a new presenter on each call.
    override fun createPresenter(): Statistical2Presenter? {
        return onAddCardClick()
    }

    // Index of the selected tab, updated by the page listener and read by the refresh handler.
    private var currentPage: Int = 0
    private val titles = mutableListOf<String>()
    private val fragments = mutableListOf<Fragment>()

    // Builds the five pages and their tabs and tracks the selected page.
    private fun unregisterEventBus() {

        // Unlike StatisticalFragment, the list is cleared, so each call replaces the pages with
        // five new instances.
        fragments.clear()

        // The loop variable is unused; the range only fixes the count at five, one per title
        // below.
        for (tag in 1..5) {
            fragments.add(CommonStatisticalFragment())
        }


        // Titles are added in page order, so index i labels page i.
        titles.clear()
        titles.add("全部")
        titles.add("今天")
        titles.add("昨天")
        titles.add("本月")
        titles.add("上月")

        //TabLayout
        val adapter = MyFragmentPagerAdapter(childFragmentManager, fragments, titles)
        mVP.adapter = adapter
        adapter.notifyDataSetChanged()
        // With five pages, a limit of 5 keeps every page alive at once.
        mVP.offscreenPageLimit = 5
        // Links the tabs to the pager so both move together.
        mTabLayout.setupWithViewPager(mVP)
        mVP.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentPage = position
            }
        })
    }

    // Sets the title and builds the pages; the refresh handler is installed later, in
    // initListeners.
    override fun initViews() {
        super.initViews()
        toolbar_title.text = "统计"
        unregisterEventBus()
    }

    override fun initListeners() {
        super.initListeners()
        mSRL.setColorSchemeResources(R.color.colorTitleBg1)
        mSRL.setProgressViewEndTarget(false, 300)
        // Starts the spinner for the first load; it stays on until a finished-refresh event
        // arrives.
        mSRL.setRefreshing(true)

        mSRL.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Every page is a CommonStatisticalFragment, so this cast holds for any
                // currentPage from 0 to 4.
                val fragment = fragments.get(currentPage) as CommonStatisticalFragment
            }
        })
    }

    fun onAddCardClick(): Statistical2Presenter? {
        return Statistical2Presenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.statistical_fragment_statistical_new_style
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

    // Only code 1000008 is handled; other events are ignored.
    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            1000008 -> {
                //下拉刷新完成
                val e = event as StatisticalRefreshFragmentEvent
                // A finished refresh (true) stops the spinner, and an unfinished one shows it.
                mSRL.setRefreshing(!e.isRefreshFinish)
            }
        }
    }

    // Returns true, which opts this fragment in to the events handled by onEventReceived.
    override fun isEventBusEnabled(): Boolean {
        return true
    }
}
