/*
 * Hosts a two-tab pager of direct and team merchants under a title taken from the launching
 * bundle. initData sets the title and builds the pager, pairing each fragment with its tab label
 * by index, and the tab layout follows the pager. Refresh events are routed only to the fragment
 * on screen. The right-hand header text opens the slide menu with the same bundle.
 */
package com.elrazo.bonanza.view.home.activity.header.merchantList

import androidx.fragment.app.Fragment
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.MerchantListRefreshEvent
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.home.fragment.header.merchantList.directly.DirectlyFragment
import com.elrazo.bonanza.view.home.fragment.header.merchantList.team.TeamFragment
import kotlinx.android.synthetic.main.home_activity_merchant_list.*

/**
 * @ClassName MerchantListActivity
 * @Description 商户列表，包含直属和团队
 */
class MerchantListActivity : BackBaseActivity<MerchantListContract.View, MerchantListPresenter>(), MerchantListContract.View {

    private val titles = ArrayList<String>(2)

    private val fragments = ArrayList<Fragment>(2)

    private var pagerAdapter: MyFragmentPagerAdapter? = null

    override fun getLayoutId() = R.layout.home_activity_merchant_list

    override fun isEventBusEnabled(): Boolean  = true

    override fun createPresenter(): MerchantListPresenter? = MerchantListPresenter()

    fun newPresenter(): BasePresenter<*>? = createPresenter()

    // Index 0 is DirectlyFragment and index 1 is TeamFragment; onEventReceived casts by these
    // positions, so the order here and there must match.
    private fun setupViewPager() {
        fragments.add(DirectlyFragment())
        fragments.add(TeamFragment())
        titles.clear()
        titles.add("直属商户")
        titles.add("团队商户")
        pagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, fragments,titles)
        mVP.adapter = pagerAdapter
        pagerAdapter!!.notifyDataSetChanged()
        mTabLayout.setupWithViewPager(mVP)
    }

    override fun initData() {
        super.initData()
        val title = navigationBundle?.getString("HOME_TITLE")
        // A missing bundle, a missing key or a blank string falls back to the default title.
        if (title.isNullOrBlank()) {
            mABC.titleTextView.text = "商户列表"
        }else{
            mABC.titleTextView.text = title
        }
        setupViewPager()
    }

    override fun initListeners() {
        super.initListeners()
        mABC.leftIconView.setOnClickListener {
            finish()
        }
        mABC.rightTextView.setOnClickListener {
            NavigationManager.openSlideSlip(this,navigationBundle)
        }
    }

    // This is public so callers holding this activity can replace the right header text, which
    // opens the slide menu.
    fun setRightText(text: String){
        mABC.rightTextView.text = text
    }

    override fun onEventReceived(event: BaseEvent) {
        // merchant list refresh event
        if (event.code == 1000017) {
            // Only events with this code are cast, so an event that carries the code but has
            // another class would throw here. Only the visible page is refreshed; the other
            // fragment gets nothing.
            val e = event as MerchantListRefreshEvent
            val index = mVP.currentItem
            val fragment = fragments[index]
            when (index) {
                0 -> {
                    (fragment as DirectlyFragment).onRefreshEvent(e)
                }
                1 -> {
                    (fragment as TeamFragment).onRefreshEvent(e)
                }
            }
        }
    }
}
