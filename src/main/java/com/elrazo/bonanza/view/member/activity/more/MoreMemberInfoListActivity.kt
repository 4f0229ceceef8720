/*
 * Shows a flat list of member level information, with the type string from the navigation bundle
 * choosing which list. "RIGHTS" shows the entity's rgtRuleCostList through RankRightsAdapter, and
 * "RULE" shows its rgtRuleLevelList through RankRuleAdapter. loadData reads both fields, so it
 * depends on initData having filled them first. There is no presenter, because all the data
 * arrives with the bundle.
 */
package com.elrazo.bonanza.view.member.activity.more

import androidx.recyclerview.widget.LinearLayoutManager

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.member.MemberRightsMultiItemEntity
import com.elrazo.bonanza.view.member.adapter.RankRightsAdapter
import com.elrazo.bonanza.view.member.adapter.RankRuleAdapter

import kotlinx.android.synthetic.main.member_layout_member_more.*

class MoreMemberInfoListActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>(){

    // Holds both lists and mbrLevel, so one entity can serve either list type.
    private var rightsEntity: MemberRightsMultiItemEntity? = null

    // Chooses the branch in loadData; only "RIGHTS" and "RULE" are handled.
    private var infoType: String? = null

    override fun getLayoutId(): Int = R.layout.member_layout_member_more

    override fun createPresenter(): BasePresenter<MvpView>? = null

    override fun loadData() {
        super.loadData()
        // A null or unknown type leaves the title unset and the list empty.
        when (infoType) {
            "RIGHTS" -> {
                // The level number is put into the title, so mbrLevel 3 shows as "V3…".
                setActionBarTitle("V${rightsEntity?.mbrLevel}等级权益")
                initRightsList()
            }
            "RULE" -> {
                setActionBarTitle("等级规则")
                initRuleList()
            }
        }

    }

    override fun initData() {
        super.initData()
        // Both keys must match the ones the caller put in the navigationBundle.
        infoType = navigationBundle?.getString("MEMBER_RIGHTS_RULE_LIST_INFO_TYPE")
        // A missing entity fails the non-null cast
        rightsEntity = navigationBundle?.getSerializable("MEMBER_RIGHTS_RULE_LIST_INFO") as MemberRightsMultiItemEntity
    }

    override fun initListener() {
        super.initListener()
        // The whole list comes from the bundle, so paging and pull-to-refresh are turned off.
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)
    }

    private fun initRuleList() {
        mRV.setLayoutManager(LinearLayoutManager(this))

        val recyclerViewAdapter = RankRuleAdapter()

        recyclerViewAdapter.setData(rightsEntity?.rgtRuleLevelList)
        mRV.setIAdapter(recyclerViewAdapter)


    }

    private fun initRightsList() {
        mRV.setLayoutManager(LinearLayoutManager(this))

        val recyclerViewAdapter = RankRightsAdapter()

        recyclerViewAdapter.setData(rightsEntity?.rgtRuleCostList)
        mRV.setIAdapter(recyclerViewAdapter)

        // Called after the adapter is attached, so the flag applies to the data already set.
        recyclerViewAdapter.setBought(true)

    }

}
