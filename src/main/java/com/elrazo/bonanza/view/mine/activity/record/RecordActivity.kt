/*
 * Lists revenue records together with their accumulated total. initTitle reads the search type
 * from the navigation bundle. initData builds the RecyclerView and asks RecordPresenter to load.
 * The presenter reads the type back through getSearchType and replies with showRevenueRecord or
 * showError. Tapping a row opens the earn-detail screen with that record.
 */
package com.elrazo.bonanza.view.mine.activity.record

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.mine.RevenueRecordResponse.RecordInfo
import com.elrazo.bonanza.model.data.mine.RevenueRecordResponse.RevenueRecordInfo
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.mine.adapter.RecordAdapter
import kotlinx.android.synthetic.main.mine_activity_revenue_record.*

/**
 * description 收入记录
 */
class RecordActivity : BackBaseActivity<RecordContract.View, RecordPresenter>(), BaseQuickAdapter.OnItemClickListener, RecordContract.View {

    override fun showError(s: String?) {
        showMessage(s)
    }

    // initTitle sets this to "0" when the bundle or its key is missing; RecordPresenter turns the
    // value into a request timeType.
    private var searchType: String? = ""
    override fun getSearchType() = searchType

    // Offsets the tap for the two header views, so tapped position 2 maps to adapter item 0.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // 列表前有两个头部视图，需减去
        val recordInfo = adapter!!.getItem(position - 2) as RecordInfo
        // If navigationBundle returns null the record is not stored, but openEarnDetail is still
        // called.
        navigationBundle?.putSerializable("Revenue_RECORD_INFO", recordInfo)
        NavigationManager.openEarnDetail(this, navigationBundle)
    }

    private var adapter: RecordAdapter? = null
    override fun getLayoutId(): Int = R.layout.mine_activity_revenue_record

    override fun createPresenter(): RecordPresenter? = newPresenter()

    override fun showRevenueRecord(it: RevenueRecordInfo) {
        // An empty list leaves the total label untouched and shows mMSV's empty state instead.
        if (it.revenueList.isNotEmpty()) {
            mTotal.text = BigDecimalUtils.format(it.accumulatedRevenue) + "元"
            // Relies on adapter already existing, which setupRecyclerView guarantees by running
            // before the request is sent.
            adapter!!.setData(it.revenueList)
        } else {
            MultiStateUtils.showEmpty(mMSV)
        }
    }

    private fun setupRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = RecordAdapter()
        mRV.iAdapter = adapter
        adapter!!.setOnItemClickListener(this)
    }

    override fun initData() {
        super.initData()
        // The list and adapter are set up before loadRecords, so showRevenueRecord finds them.
        // Passing true marks the first load as a refresh.
        setupRecyclerView()
        (presenter as RecordPresenter?)?.loadRecords(true)
    }

    override fun initView() {
        super.initView()
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("收入记录")
        val bundle = navigationBundle
        searchType = bundle?.getString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE") ?: "0"
    }

    fun newPresenter(): RecordPresenter? = RecordPresenter()

}
