/*
 * Shows a tabbed screen whose three fragments (goods, cart, unpaid orders) sit in a ViewPager
 * linked to a TabLayout. The title comes from the navigation bundle, with a fixed fallback.
 * initData sets the title and then builds the pager.
 */
package com.elrazo.bonanza.view.home.activity.header.spcg

import androidx.fragment.app.Fragment
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.home.fragment.header.spcg.goods.GoodsFragment
import com.elrazo.bonanza.view.home.fragment.header.spcg.order.OrderFragment
import com.elrazo.bonanza.view.home.fragment.header.spcg.shopping.ShoppingFragment
import kotlinx.android.synthetic.main.home_activity_spcg.*

class SpcgActivity : BackBaseActivity<SpcgContract.View, SpcgPresenter>(), SpcgContract.View {

    private val titles = ArrayList<String>(3)
    private val fragments = ArrayList<Fragment>(3)

    override fun getLayoutId(): Int {
        return R.layout.home_activity_spcg
    }

    override fun createPresenter(): SpcgPresenter? {
        return null
    }

    override fun initData() {
        super.initData()


        val extras = navigationBundle
        // A missing bundle, a missing key or a blank string all fall back to the built-in title.
        // For example, a title of "  " counts as blank.
        val title = extras?.getString("HOME_TITLE")
        if (title == null || title.isBlank())
            setActionBarTitle("商城采购")
        else
            setActionBarTitle(title)

        setupViewPager()


    }


    private fun setupViewPager() {
        fragments.add(GoodsFragment())
        fragments.add(ShoppingFragment())
        fragments.add(OrderFragment())

        // Titles are cleared and refilled while fragments are only appended, so the adapter gets
        // three titles matching the first three fragments.
        titles.clear()
        titles.add("商品列表")
        titles.add("购物车")
        titles.add("待支付订单")
        val adapter = MyFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        mVP.adapter = adapter
        adapter.notifyDataSetChanged()

        // With a limit of 3 and only three pages, no page is destroyed when the user switches
        // tabs.
        mVP.offscreenPageLimit = 3

        mTabLayout.setupWithViewPager(mVP)
    }
}
