/*
 * Hosts a tabbed pager of detail pages. initData reads the query parameters and titles from the
 * navigation bundle, falling back to defaults, then calls setupViewPager. setupViewPager builds
 * one DetailFragment page and, only when the view source is "0", a second TeamFragment page with
 * the same parameters. The title list and fragment list are kept index-aligned and passed together
 * to the pager adapter.
 */
package com.elrazo.bonanza.view.common.activity.rise.detail

import androidx.fragment.app.Fragment

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.common.fragment.rise.detail.DetailFragment
import com.elrazo.bonanza.view.common.fragment.rise.team.TeamFragment

import kotlinx.android.synthetic.main.common_activity_rise_order_detail.*

class RiseDetailActivity : BackBaseActivity<RiseDetailContract.View, BasePresenter<RiseDetailContract.View>>(),
        RiseDetailContract.View {

    // Parallel lists: entry i of titleList labels the page built from entry i of fragmentList; the
    // capacity of 3 is only an initial size.
    private val titleList = ArrayList<String>(3)
    private val fragmentList = ArrayList<Fragment>(3)

    private var queryType = ""
    private var searchType = ""
    private var busCode = ""
    private var title = ""
    private var detailName = ""
    private var childTitle1 = ""
    private var childTitle2 = ""
    private var viewSource: String? = ""

    override fun createPresenter(): BasePresenter<RiseDetailContract.View>? {
        return newPresenter()
    }

    private fun setupViewPager() {
        // Both lists are cleared first so that a repeated call rebuilds the pages instead of
        // appending duplicates.
        titleList.clear()
        fragmentList.clear()
        //"我的推广"
        titleList.add(childTitle1)
        fragmentList.add(DetailFragment(queryType, searchType, busCode,detailName))

        // A null or absent view source compares unequal to "0", so only one page is shown and the
        // tab strip is hidden.
        if (viewSource=="0"){
            //团队推广
            titleList.add(childTitle2)
            fragmentList.add(TeamFragment(queryType, searchType, busCode,detailName))
            mTabLayout.visibility = android.view.View.VISIBLE
        }else{
            mTabLayout.visibility = android.view.View.GONE
        }

        setActionBarTitle(title)

        val adapter = MyFragmentPagerAdapter(supportFragmentManager, fragmentList, titleList)
        mVP.adapter = adapter
        adapter.notifyDataSetChanged()
        // With at most two pages, a limit of 3 keeps every page's fragment alive while swiping
        // between them.
        mVP.offscreenPageLimit = 3
        // Linked after the adapter is set, so the tab layout builds its tabs from the pager's
        // current pages.
        mTabLayout.setupWithViewPager(mVP)
    }

    override fun initData() {
        super.initData()
        val bundle = navigationBundle
        // Missing keys fall back to "0" for both type fields, to empty strings for code, title and
        // name, and to the built-in labels for the two tab titles.
        queryType = bundle?.getString("COMMON_STATISTICAL_FRAGMENT_QUERY_TYPE") ?: "0"
        searchType = bundle?.getString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE") ?: "0"
        busCode = bundle?.getString("COMMON_STATISTICAL_FRAGMENT_BUS_CODE") ?: ""
        title = bundle?.getString("COMMON_STATISTICAL_FRAGMENT_TITLE") ?: ""
        detailName = bundle?.getString("COMMON_STATISTICAL_FRAGMENT_DETAIL_NAME") ?: ""
        childTitle1 = bundle?.getString("COMMON_STATISTICAL_FRAGMENT_CHILD_TITLE_1") ?: "我的推广"
        childTitle2 = bundle?.getString("COMMON_STATISTICAL_FRAGMENT_CHILD_TITLE_2") ?: "团队推广"
        viewSource = bundle?.getString("COMMON_VIEW_SOURCE")

        setupViewPager()
    }

    fun newPresenter(): RiseDetailPresenter? {
        return RiseDetailPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        titleList.clear()
        fragmentList.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_rise_order_detail

    }
}
