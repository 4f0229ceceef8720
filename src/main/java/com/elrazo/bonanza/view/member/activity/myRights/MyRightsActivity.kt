/*
 * Shows business rights as tabs, with one MyRightsFragment page for each business. Two requests
 * run one after the other. loadData asks the presenter for office info, and showOfficeInfo stores
 * the result and then starts loadBusRights. showMemberRights builds the pager only when at least
 * one business comes back. updateCurrentLevel, getLevelCode and getLevelIndex share the
 * currentLevel state, and updateCurrentLevel depends on setupPager having stored memberRights.
 */
package com.elrazo.bonanza.view.member.activity.myRights

import android.graphics.Color

import androidx.fragment.app.Fragment

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.member.BusRgtInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.member.fragment.myRights.MyRightsFragment

import kotlinx.android.synthetic.main.member_activity_my_rights.*

class MyRightsActivity : BackBaseActivity<MyRightsContract.View, BasePresenter<MyRightsContract.View>>(), MyRightsContract.View{

    /** 页面集合 */
    private var fragments: ArrayList<Fragment>? = null

    /** 标题集合 */
    private var titles: ArrayList<String>? = null

    // Stored on success but not read again in this class.
    private var officeInfo: OfficeInfoResponse.OfficeInfo? = null

    private var memberRights: BusRgtInfoResponse.MemberRightsInfo? = null

    private var pagerAdapter: MyFragmentPagerAdapter? = null
    // A level number kept as a string, where "0" means no business matched.
    private var currentLevel: String = "0"

    override fun getLayoutId(): Int = R.layout.member_activity_my_rights

    fun buildPresenter(): MyRightsPresenter? = MyRightsPresenter()

    override fun createPresenter(): BasePresenter<MyRightsContract.View>? = buildPresenter()

    override fun initData() {
        super.initData()
        val title: String? = navigationBundle?.getString("HOME_TITLE")
        // A missing or blank title falls back to the default title.
        if (title == null || title.isBlank()) {
            setActionBarTitle("业务权益")
        } else {
            setActionBarTitle(title)
        }
        mTabLayout.setBackgroundColor(Color.WHITE)
    }

    override fun loadData() {
        super.loadData()
        // The base presenter type has no load methods, so it is cast to MyRightsPresenter.
        val presenter = presenter as MyRightsPresenter?
        presenter?.loadOfficeInfo()
    }

    override fun showOfficeInfo(info: OfficeInfoResponse.OfficeInfo) {
        // Business rights are requested only after office info succeeds, so an office error stops
        // the chain.
        officeInfo = info
        (presenter as MyRightsPresenter?)?.loadBusRights()
    }

    override fun showMemberRights(info: BusRgtInfoResponse.MemberRightsInfo) {
        // An empty business list leaves the pager unbuilt and shows no message.
        if (info.busInfoList.isNotEmpty()) setupPager(info)
    }

    override fun showRightsError(message: String?) {
        showToast(message)
    }

    override fun showError(codeMsg: String) {
        showToast(codeMsg)
    }

    private fun setupPager(memberRights: BusRgtInfoResponse.MemberRightsInfo) {
        this.memberRights = memberRights
        if (memberRights.busInfoList.isNotEmpty()) {
            titles = ArrayList(memberRights.busInfoList.size)
            fragments = ArrayList(memberRights.busInfoList.size)

            for (i in 0 until memberRights.busInfoList.size) {
                // A null busName gives an empty tab title, which keeps titles and fragments at the
                // same index.
                titles!!.add(memberRights.busInfoList[i].busName ?: "")
                fragments!!.add(MyRightsFragment(memberRights.busInfoList[i], memberRights.busInfoList[i].busName))
            }

            pagerAdapter =
                MyFragmentPagerAdapter(
                    supportFragmentManager, fragments!!,
                    titles!!
                )
            mVP.adapter = pagerAdapter
            pagerAdapter!!.notifyDataSetChanged()
            // A limit equal to the page count keeps every page alive, for example 3 businesses
            // gives a limit of 3, so switching tabs does not rebuild fragments.
            mVP.offscreenPageLimit = memberRights.busInfoList.size
            // Called after the adapter is set, so the tabs take their labels from the adapter's
            // page titles.
            mTabLayout.setupWithViewPager(mVP)

        }
    }

    /** Stores the current level of the business with the given code, or "0" when none matches. */
    fun updateCurrentLevel(channelCode: String) {
        // memberRights must already be set by setupPager, or the non-null assertion throws.
        if(memberRights!!.busInfoList.isNotEmpty()) {
            for (i in 0 until memberRights!!.busInfoList.size) {
                if (memberRights!!.busInfoList[i].busCode == channelCode) {
                    // The first matching busCode wins, and its currentLevel must not be null.
                    currentLevel = memberRights!!.busInfoList[i].currentLevel!!
                    return
                }
                // Reset after each entry that does not match, so the result is "0" when no code
                // matches.
                currentLevel = "0"
            }
        } else {
            currentLevel = "0"
        }

    }

    fun getLevelCode(): String? {
        return currentLevel
    }

    fun getLevelIndex(): Int {
        // Converts the level to a zero-based index, so "3" gives 2 and both "1" and "0" give 0. A
        // non-numeric level throws NumberFormatException.
        return if(currentLevel == "0") 0 else (currentLevel.toInt() - 1)
    }

}
