/*
 * Shows the partner management screen, with a title from the navigation bundle and two tabs,
 * direct partners and team partners. Each tab is a fragment built with the same statistics type.
 * initData reads the title and the type, and only then calls initViewPager, so both fragments are
 * created with searchType already set. setFirstTitle and setSecondTitle are public hooks that
 * overwrite the mTV1 and mTV2 texts.
 */
package com.elrazo.bonanza.view.home.activity.header.hbgl

import androidx.fragment.app.Fragment
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.home.fragment.header.hbgl.direct.DirectFragment
import com.elrazo.bonanza.view.home.fragment.header.hbgl.team.TeamFragment
import kotlinx.android.synthetic.main.home_activity_hbgl.*

class HbglActivity : BackBaseActivity<HbglContract.View, HbglPresenter>(), HbglContract.View {

    private lateinit var pagerAdapter: MyFragmentPagerAdapter

    // This is lateinit and is assigned in initData before initViewPager. Reading it before then
    // throws.
    private lateinit var searchType : String //统计类型
    private val titles: ArrayList<String> = ArrayList(2)
    private val fragments: ArrayList<Fragment> = ArrayList(2)

    override fun createPresenter(): HbglPresenter? {
        return HbglPresenter()
    }

    fun setFirstTitle(title: String){
        mTV1.text=title
    }

    fun setSecondTitle(title: String){
        mTV2.text=title
    }

    private fun initViewPager() {
        fragments.run {
            add(DirectFragment(searchType))
            add(TeamFragment(searchType))
        }
        titles.run {
            clear()
            add("直属伙伴")
            add("团队伙伴")
        }
        pagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        mVP.run{
            adapter = pagerAdapter
            pagerAdapter.notifyDataSetChanged()
        }
        //tab滑动viewpage切换
        mTabLayout.setupWithViewPager(mVP)
    }

    override fun initListeners() {
        super.initListeners()
        mABC.leftIconView.setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_hbgl
    }

    override fun initData() {
        super.initData()
        //设置标题
        val title = navigationBundle?.getString("HOME_TITLE")
        // A missing, empty or whitespace-only HOME_TITLE falls back to 伙伴管理.
        if (title.isNullOrBlank()){
            mABC.titleTextView.text = "伙伴管理"
        }else{
            mABC.titleTextView.text = title
        }
        //获取统计类型
        searchType = navigationBundle?.getString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE") ?: "0"
        //切换
        initViewPager()
    }

}
