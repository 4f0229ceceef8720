/*
 * Shows stock details for one item as two tabs, activated and not activated. Each tab is a
 * fragment in a ViewPager that is linked to a TabLayout. initData copies the item passed in the
 * navigation bundle into stockItemInfo, and initViews builds the pager. The presenter adds no
 * logic of its own.
 */
package com.elrazo.bonanza.view.business.activity.inventory

import androidx.fragment.app.Fragment

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.business.StockInfoResponse
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.business.fragment.stock.activate.ActivateFragment
import com.elrazo.bonanza.view.business.fragment.stock.unActivate.UnActivatedFragment
import kotlinx.android.synthetic.main.business_activity_inventory.*

/**
 *desc   :库存信息
 */
class InventoryActivity : BackBaseActivity<InventoryContract.View, InventoryPresenter>(), InventoryContract.View {

    private val titles = ArrayList<String>(2)
    private val fragments = ArrayList<Fragment>(2)
    // Filled in by initData from the bundle. It is public, so code outside the activity can read
    // it.
    var stockItemInfo: StockInfoResponse.StockItemInfo? = null


    override fun getLayoutId(): Int {
        return R.layout.business_activity_inventory
    }

    override fun createPresenter(): InventoryPresenter? {
        return newPresenter()
    }

    // Titles must stay in the same order as fragments, because the adapter pairs them by position.
    // setupWithViewPager runs after the adapter is set so that the tabs take their titles from it.
    private fun setupViewPager() {
        //添加ViewPager对应的Fragment
        fragments.add(ActivateFragment())
        fragments.add(UnActivatedFragment())

        titles.clear()
        titles.add("已激活")
        titles.add("未激活")

        val adapter = MyFragmentPagerAdapter(supportFragmentManager, fragments as List<Fragment>, titles as MutableList<String>)

        mVP.adapter = adapter
        adapter.notifyDataSetChanged()

        mTabLayout.setupWithViewPager(mVP)
    }

    override fun initViews() {
        super.initViews()
        setupViewPager()
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("库存详情")
        //获取intent传过来的库存信息
        val bundle = navigationBundle
        // Null when the bundle or the key is missing. A stored value of another type throws on the
        // cast.
        stockItemInfo = bundle?.getSerializable("Brand_STOCK_ITEM_INFO") as StockInfoResponse.StockItemInfo?
    }

    fun newPresenter(): InventoryPresenter? {
        return InventoryPresenter()
    }
}
