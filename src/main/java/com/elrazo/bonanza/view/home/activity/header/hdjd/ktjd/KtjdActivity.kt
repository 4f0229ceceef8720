/*
 * Shows opening progress as two tabs, opened and not opened, each a fragment in a ViewPager. Both
 * tabs share one date range kept in two TextViews. initView sets both dates to today, and initData
 * builds the tabs and then reads the active code. Search flags the range as chosen and reloads the
 * visible tab. A header tap opens the Ktxq detail screen through navigationBundle, adding the
 * compact date range only after a search.
 */
package com.elrazo.bonanza.view.home.activity.header.hdjd.ktjd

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
import com.elrazo.bonanza.view.home.fragment.header.hdjd.ktjd.flunk.FlunkFragment
import com.elrazo.bonanza.view.home.fragment.header.hdjd.ktjd.pass.PassFragment
import kotlinx.android.synthetic.main.home_activity_ktjd.*

class KtjdActivity : BackBaseActivity<KtjdContract.View, KtjdPresenter>(), KtjdContract.View {

    // Index-aligned pair: each title labels the fragment at the same position.
    private val tabTitles = ArrayList<String>(2)
    private val tabFragments = ArrayList<Fragment>(2)
    private var activeCode: String? = null

    /**
     * 点击查询后为true，跳转详情时才带上查询时间段
     */
    private var timeFilterEnabled = false


    // Forwards createPresenter's result, which is null here.
    fun providePresenter(): BasePresenter<*>? {
        return createPresenter()
    }

    override fun createPresenter(): KtjdPresenter? {
        return null
    }

    // Position 0 must hold a PassFragment, which reloads through reloadData. Any other position is
    // cast to FlunkFragment, which uses reload. A different tab order would fail at the cast.
    private fun refreshCurrentFragment() {
        val position = mVP.currentItem
        if (position == 0) {
            (tabFragments[position] as PassFragment).reloadData()
        } else {
            (tabFragments[position] as FlunkFragment).reload()
        }
    }

    // Null until initData reads it from the navigationBundle.
    fun getActiveCode() = activeCode

    // The text is in yyyy-MM-dd form as set in initView. It is never null in practice, despite the
    // nullable type.
    fun getStartTime(): String? = mStartTime.text.toString()

    fun getEndTime(): String? = mEndTime.text.toString()

    /**
     * 初始化VP
     */
    private fun setupViewPager() {
        // Insertion order fixes the index each fragment class has, and refreshCurrentFragment
        // casts by that index.
        tabFragments.add(PassFragment())
        tabFragments.add(FlunkFragment())

        tabTitles.clear()
        tabTitles.add("已开通")
        tabTitles.add("未开通")

        val mAdapter = MyFragmentPagerAdapter(
                supportFragmentManager,
                tabFragments,
                tabTitles
        )
        mVP.adapter = mAdapter
        mAdapter.notifyDataSetChanged()

        // Tabs take their labels from the adapter's titles list.
        mTabLayout.setupWithViewPager(mVP)
    }

    override fun initView() {
        super.initView()
        // Start and end both begin at today, which gives a one-day range.
        val today = AppDateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")

        mStartTime.text = today
        mEndTime.text = today
    }

    override fun onMultiClick(v: View) {
        when (v!!.id) {
            R.id.mStartTime, R.id.mEndTime -> {
                // Passing the tapped view lets one branch serve both date fields.
                PickerTimeUtils.show(this, v as TextView)
            }

            R.id.mSeek -> {
                // Once set, the flag stays true for the rest of this activity's life.
                timeFilterEnabled = true
                refreshCurrentFragment()
            }

            R.id.mHeader -> {

                // yyyy-MM-dd becomes yyyyMMdd, so the stored value reads yyyyMMdd-yyyyMMdd with
                // one separating hyphen.
                val startTime = getStartTime()?.replace("-", "")
                val endTime = getEndTime()?.replace("-", "")

                if (timeFilterEnabled) {
                    navigationBundle?.putString("Ktjd_ACTIVE_TIME", "$startTime-$endTime")
                }
                // Written under Ktjd_ACTIVE_CODE, while initData reads Kthd_ACTIVE_CODE. A null
                // bundle skips both puts.
                navigationBundle?.putString("Ktjd_ACTIVE_CODE", activeCode)
                NavigationManager.openKtxq(this, navigationBundle)
            }

        }
    }

    override fun bindListeners() {
        super.bindListeners()
        // Each id registered here has a matching branch in onMultiClick.
        mHeader.setOnClickListener(this)
        mStartTime.setOnClickListener(this)
        mEndTime.setOnClickListener(this)
        mSeek.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("活动进度")
        setupViewPager()
        // This is read after setupViewPager, so activeCode is null while the tabs are being built.
        activeCode = navigationBundle?.getString("Kthd_ACTIVE_CODE")
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_ktjd
    }
}
