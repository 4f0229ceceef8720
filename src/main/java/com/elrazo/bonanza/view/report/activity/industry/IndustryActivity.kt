/*
 * Shows the first level of industry categories as a list and hands the picked one on to the
 * second-level screen. initView builds the IRecyclerView and its adapter, and loadData switches
 * off paging and asks the presenter to fetch; the presenter answers through showCustomTypes or
 * showError. A click stores the chosen item in navigationBundle under "REPORT_INDUSTRY_ITEM_INFO",
 * the key IndustrySecondActivity reads in initData, and opens that screen.
 */
package com.elrazo.bonanza.view.report.activity.industry

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.report.MerCustomTypeResponse
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.report.adapter.IndustryAdapter

/**
 * 行业类别
 */
class IndustryActivity : BackBaseActivity<IndustryContract.View, IndustryPresenter>(), BaseQuickAdapter.OnItemClickListener, IndustryContract.View {

    override fun createPresenter(): IndustryPresenter? = newPresenter()

    /**
     * Created in setupRecyclerView; showCustomTypes goes through adapter?, so a result arriving
     * before that would be dropped without notice.
     */
    private var adapter: IndustryAdapter? = null

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        // click positions include the two header rows of IRecyclerView
        val info = adapter?.getItem(i - 2) as MerCustomTypeResponse.MerCustomItemInfo
        // A blank customCode keeps the user here with a retry message, because the second screen
        // sends this value as its "customCode" request parameter.
        if (info.customCode.isNullOrBlank()) showMessage("获取类型数据异常,请稍后重试！") else {
            navigationBundle?.putSerializable("REPORT_INDUSTRY_ITEM_INFO", info)
            NavigationManager.openIndustrySecond(this, navigationBundle)
        }
    }

    override fun showCustomTypes(typeInfo: MerCustomTypeResponse.MerCustomTypeInfo) {
        // A null or empty list leaves whatever rows the adapter already had and only shows a
        // message.
        if (typeInfo.merCustType?.isNotEmpty() == true) adapter?.setNewData(typeInfo.merCustType) else {
            showMessage("未查询到对应的数据")
        }
    }

    override fun showError(msg: String?) {
        showMessage(msg)
    }

    private fun setupRecyclerView() {
        val recyclerView = findViewById<IRecyclerView>(R.id.mRV)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        adapter = IndustryAdapter()
        recyclerView.setIAdapter(adapter)
        adapter!!.setOnItemClickListener(this)
    }

    override fun initView() {
        super.initView()
        setupRecyclerView()
    }

    override fun initData() {
        super.initData()

        setActionBarTitle("行业类别")
    }

    override fun loadData() {
        super.loadData()
        val recyclerView = findViewById<IRecyclerView>(R.id.mRV)
        // The whole list comes back in one request, so pull-to-refresh and load-more stay off.
        recyclerView.setRefreshEnabled(false)
        recyclerView.setLoadMoreEnabled(false)
        (presenter as IndustryPresenter?)?.loadData()
    }


    /**
     * createPresenter delegates here, so each call builds a fresh presenter.
     */
    fun newPresenter(): IndustryPresenter? = IndustryPresenter()

    override fun getLayoutId(): Int = R.layout.report_activity_industry
}
