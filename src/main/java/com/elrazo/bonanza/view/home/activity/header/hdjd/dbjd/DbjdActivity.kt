/*
 * Shows activity progress as two tabbed fragments in a ViewPager, with one start/end date range
 * shared by both tabs. initView fills both date fields with today, and initData builds the pager
 * and then reads the active code from navigationBundle. Tapping a date opens a picker. Search
 * marks the range as chosen and reloads only the visible tab. Tapping the header passes the code,
 * and the range if a search was made, to the detail screen.
 */
package com.elrazo.bonanza.view.home.activity.header.hdjd.dbjd

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.utils.AppDateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.PickerTimeUtils
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.home.fragment.header.hdjd.dbjd.notStandard.NotStandardFragment
import com.elrazo.bonanza.view.home.fragment.header.hdjd.dbjd.standard.StandardFragment
import kotlinx.android.synthetic.main.home_activity_dbjd.*

class DbjdActivity : BackBaseActivity<DbjdContract.View, DbjdPresenter>(), DbjdContract.View {

    // Titles and fragments are matched by index: title 0 labels fragment 0, title 1 labels
    // fragment 1.
    private val tabTitles = ArrayList<String>(2)
    private val tabFragments = ArrayList<Fragment>(2)
    private var activeCode: String? = null

    /**
     * 点击查询后为true，跳转详情时才带上查询时间段
     */
    private var timeFilterEnabled = false


    // Gives back whatever createPresenter returns, which in this class is null.
    fun providePresenter(): BasePresenter<*>? {
        return createPresenter()
    }

    override fun createPresenter(): DbjdPresenter? {
        return null
    }

    // Picks the cast by page index, so it relies on setupViewPager adding StandardFragment at 0
    // and NotStandardFragment at 1. Swapping that order would throw a ClassCastException here.
    private fun refreshCurrentFragment() {
        val position = mVP.currentItem
        if (position == 0) {
            (tabFragments[position] as StandardFragment).reload()
        } else {
            (tabFragments[position] as NotStandardFragment).reload()
        }
    }

    // Null until initData reads it from the navigationBundle.
    fun getActiveCode() = activeCode

    // Returns the field text as shown, yyyy-MM-dd from initView. toString never yields null, even
    // though the return type allows it.
    fun getStartTime(): String? = mStartTime.text.toString()

    fun getEndTime(): String? = mEndTime.text.toString()

    /**
     * 初始化VP
     */
    private fun setupViewPager() {
        // This order fixes which class sits at each index, and refreshCurrentFragment depends on
        // it.
        tabFragments.add(StandardFragment())
        tabFragments.add(NotStandardFragment())

        tabTitles.clear()
        tabTitles.add("已达标")
        tabTitles.add("未达标")

        val mAdapter = MyFragmentPagerAdapter(
                supportFragmentManager,
                tabFragments,
                tabTitles
        )
        mVP.adapter = mAdapter
        mAdapter.notifyDataSetChanged()

        // The tab labels come from the page titles passed to the adapter above.
        mTabLayout.setupWithViewPager(mVP)
    }

    override fun initView() {
        super.initView()
        // Both fields get the same date, so the initial range covers a single day.
        val today = AppDateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")

        mStartTime.text = today
        mEndTime.text = today
    }

    override fun onMultiClick(v: View) {
        when (v!!.id) {
            R.id.mStartTime, R.id.mEndTime -> {
                // The tapped field itself is passed, so the picker works on whichever of the two
                // dates was touched.
                PickerTimeUtils.show(this, v as TextView)
            }

            R.id.mSeek -> {
                // Nothing in this class sets the flag back to false, so after one search every
                // later header tap includes the range.
                timeFilterEnabled = true
                refreshCurrentFragment()
            }

            R.id.mHeader -> {
                // Removing hyphens leaves yyyyMMdd, so the only hyphen in the joined value is the
                // separator, for example yyyyMMdd-yyyyMMdd.
                val startTime = getStartTime()?.replace("-", "")
                val endTime = getEndTime()?.replace("-", "")

                if (timeFilterEnabled) {
                    navigationBundle?.putString("Dbjd_ACTIVE_TIME", "$startTime-$endTime")
                }
                // The outgoing key is Dbjd_ACTIVE_CODE, while initData reads Dbhd_ACTIVE_CODE. If
                // navigationBundle is null, nothing is stored and the detail screen gets null.
                navigationBundle?.putString("Dbjd_ACTIVE_CODE", activeCode)
                NavigationManager.openDbxq(this, navigationBundle)
            }
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        // These four ids are exactly the ones handled by the branches of onMultiClick.
        mHeader.setOnClickListener(this)
        mStartTime.setOnClickListener(this)
        mEndTime.setOnClickListener(this)
        mSeek.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("活动进度")

        // The pager is set up before activeCode is read, so the fragments are created while the
        // code is still null.
        setupViewPager()

        activeCode = navigationBundle?.getString("Dbhd_ACTIVE_CODE")
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_dbjd
    }
}
