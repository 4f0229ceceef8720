/*
 * Shows the points rules as two swipeable tabs, how to obtain and how to use, each a fragment
 * inside mVP, wrapped in the swipe-to-refresh layout mSRL. Pull-to-refresh calls refreshData on
 * whichever fragment currentPage points at, and the spinner is turned off only by a 1000018 event
 * received over the event bus. initTitle builds the pager, so fragments is filled before any
 * refresh can index it.
 */
package com.elrazo.bonanza.view.score.activity.rule

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.ScoreRefreshFragmentEvent
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.score.fragment.obtain.ObtainFragment
import com.elrazo.bonanza.view.score.fragment.use.UseFragment
import kotlinx.android.synthetic.main.score_activity_rule.*

/**
 *  Description : 积分规则
 */
class RuleActivity : BackBaseActivity<RuleContract.View, RulePresenter>(), RuleContract.View{
    override fun createPresenter(): RulePresenter? {
        return providePresenter()
    }
    fun providePresenter(): RulePresenter? = RulePresenter()

    // Index of the selected tab, kept in step by onPageSelected; 0 maps to ObtainFragment and 1 to
    // UseFragment.
    private var currentPage = 0
    private val titles: ArrayList<String> = ArrayList(2)
    private val fragments: ArrayList<Fragment> = ArrayList(2)

    override fun getLayoutId() = R.layout.score_activity_rule

    private fun initViewPager() {
        fragments.clear()
        fragments.add(ObtainFragment())
        fragments.add(UseFragment())

        titles.clear()
        titles.add("如何获取")
        titles.add("如何使用")

        val fragmentAdapter = MyFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        mVP.adapter = fragmentAdapter
        //给ViewPager设置适配器
        fragmentAdapter.notifyDataSetChanged()
        // Set above the page count of two, so both fragments stay alive when switching tabs.
        mVP.offscreenPageLimit = 3
        mTabLayout.setupWithViewPager(mVP)
        //将TabLayout和ViewPager关联起来。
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

    override fun initViews() {
        super.initViews()
        mSRL.setColorSchemeResources(R.color.common_tv_color_yellow)
        mSRL.setProgressViewEndTarget(false, 300)
        // The spinner starts on for the first load; only a 1000018 event with isRefreshFinish true
        // clears it.
        mSRL.isRefreshing = true
        mSRL.setOnRefreshListener {
            when (currentPage) {
                // The casts depend on the order in which initViewPager adds fragments; reordering
                // that list breaks them.
                0 -> (fragments[currentPage] as ObtainFragment).refreshData()
                1 -> (fragments[currentPage] as UseFragment).refreshData()
            }
        }
        mVP.setOnTouchListener(View.OnTouchListener { pV, pEvent ->
            when (pEvent?.action) {
                // Disabling mSRL during a drag keeps a horizontal swipe between tabs from being
                // taken as a pull-to-refresh; returning false leaves the touch for ViewPager to
                // handle.
                MotionEvent.ACTION_DOWN -> mSRL.isEnabled = false
                MotionEvent.ACTION_MOVE -> mSRL.isEnabled = false
                MotionEvent.ACTION_UP -> mSRL.isEnabled = true
                MotionEvent.ACTION_CANCEL -> mSRL.isEnabled = true
            }
            return@OnTouchListener false
        })
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }


    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("积分规则")
        initViewPager()
    }

    override fun onEventReceived(pEvent: BaseEvent) {
        when (pEvent.code) {
            1000018 -> mSRL.isRefreshing = !(pEvent as ScoreRefreshFragmentEvent).isRefreshFinish
        }
    }


}
