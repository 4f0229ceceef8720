/*
 * Lists the second-level categories under the item picked on IndustryActivity and reports the
 * user's pick as an IndustryEvent. initData reads that item from navigationBundle, and the
 * presenter calls getCustomCode while building its request in loadData, so initData has to run
 * first. Results come back through showMccTypes, which switches the MultiStateView between content
 * and empty. A click posts the event and then closes both industry screens.
 */
package com.elrazo.bonanza.view.report.activity.industry.second

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.report.MerCustomTypeResponse
import com.elrazo.bonanza.model.data.report.MerMccTypeResponse
import com.elrazo.bonanza.model.event.IndustryEvent
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.report.activity.industry.IndustryActivity
import com.elrazo.bonanza.view.report.adapter.IndustrySecondAdapter
import com.kennyc.view.MultiStateView

class IndustrySecondActivity : BackBaseActivity<IndustrySecondContract.View, IndustrySecondPresenter>(), BaseQuickAdapter.OnItemClickListener, IndustrySecondContract.View {

    override fun createPresenter(): IndustrySecondPresenter? = newPresenter()

    private var adapter: IndustrySecondAdapter? = null

    private var customItem: MerCustomTypeResponse.MerCustomItemInfo? = null

    /**
     * Null when no item was stored; the request then carries a null "customCode".
     */
    override fun getCustomCode(): String? = customItem?.customCode

    override fun showMccTypes(typeInfo: MerMccTypeResponse.MerMccTypeInfo) {
        // Content is shown first and switched to empty only when there are no rows, so a reply
        // never leaves the view in an earlier state.
        MultiStateUtils.showContent(findViewById<MultiStateView>(R.id.mMSV))
        if (typeInfo.merMccInfo?.isNotEmpty() == true) adapter?.setNewData(typeInfo.merMccInfo) else {
            MultiStateUtils.showEmpty(findViewById<MultiStateView>(R.id.mMSV))
        }
    }

    override fun showError(msg: String?) {
        showMessage(msg)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        // click positions include the two header rows of IRecyclerView
        val info = adapter?.getItem(i - 2) as MerMccTypeResponse.MerMccTypeItemInfo
        val event = IndustryEvent()
        // Fixed event code 1000013 is set before the item's fields are copied over.
        event.code = 1000013
        // Each field is read with !!, so a null field throws here and no event is posted.
        event.icode = info.code!!
        event.customCode = info.customCode!!
        event.delFlag = info.delFlag!!
        event.id = info.id!!
        event.mccType = info.mccType!!
        event.name = info.name!!
        // The event is posted before the screens are finished, so it goes out while this activity
        // is still alive.
        postEvent(event)
        AppManager.finishActivitiesByClass(IndustryActivity::class.java)
        AppManager.finishActivitiesByClass(IndustrySecondActivity::class.java)
    }

    private fun setupRecyclerView() {
        val recyclerView = findViewById<IRecyclerView>(R.id.mRV)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        adapter = IndustrySecondAdapter()
        recyclerView.setIAdapter(adapter)
        adapter!!.setOnItemClickListener(this)
    }

    override fun initView() {
        super.initView()
        setupRecyclerView()
    }

    override fun initData() {
        super.initData()

        setActionBarTitle("行业类目")

        // The cast is to a non-null type, so a missing key or a null bundle throws here instead of
        // leaving customItem null.
        customItem = navigationBundle?.getSerializable("REPORT_INDUSTRY_ITEM_INFO") as MerCustomTypeResponse.MerCustomItemInfo
    }

    override fun loadData() {
        super.loadData()

        val recyclerView = findViewById<IRecyclerView>(R.id.mRV)
        recyclerView.setRefreshEnabled(false)
        recyclerView.setLoadMoreEnabled(false)
        (presenter as IndustrySecondPresenter?)?.loadData()
    }


    fun newPresenter(): IndustrySecondPresenter? = IndustrySecondPresenter()

    /**
     * Reuses IndustryActivity's layout, which must therefore hold both mRV and the mMSV state view
     * used in showMccTypes.
     */
    override fun getLayoutId(): Int = R.layout.report_activity_industry
}
