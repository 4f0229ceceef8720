/*
 * Lists the activities attached to a brand product passed in the navigation bundle and opens an
 * activity detail screen for a tapped entry. initTitle reads the product from the bundle, and
 * loadData then builds the recycler view and fills it, so bindData relies on both the product and
 * the adapter being set. Refresh and load-more are switched off because the whole list arrives
 * with the product.
 */
package com.elrazo.bonanza.view.business.activity.seekActive

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.business.BrandProductResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveListResponse
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.business.adapter.SeekActiveAdapter
import kotlinx.android.synthetic.main.business_activity_choice_brand.*

class SeekActiveActivity : BackBaseActivity<SeekActiveContract.View, SeekActivePresenter>(), BaseQuickAdapter.OnItemClickListener, SeekActiveContract.View {


    override fun getLayoutId() = R.layout.business_activity_choice_brand

    private var adapter: SeekActiveAdapter?=null
    private var brandProductInfo: BrandProductResponse.BrandProductItemInfo?=null

    override fun createPresenter(): SeekActivePresenter? = SeekActivePresenter()

    override fun loadData() {
        super.loadData()
        initRecyclerView()
        bindData()
    }

    override fun initData() {
        super.initData()
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("活动列表")
        // The bundle must hold this entry; the cast to a non-null type throws if it is absent.
        brandProductInfo=navigationBundle?.getSerializable("Choice_model_ACTIVE_INFO") as BrandProductResponse.BrandProductItemInfo
    }

    private fun bindData(){
        // An empty activity list leaves the adapter unfilled.
        if (brandProductInfo!!.activeList.isNotEmpty()){
            adapter!!.setNewData(brandProductInfo!!.activeList)
        }
    }

    override fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = SeekActiveAdapter()
        mRV.iAdapter = adapter
        adapter!!.onItemClickListener = this
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The offset of 2 maps a recycler position to a data index, so position 2 reads the first
        // activity.
        val item = adapter!!.getItem(position-2) as BrandProductResponse.ActiveInfo
        // The product's activity is copied into the activity-list item type that the detail screen
        // takes, with empty strings for the fields this source lacks.
        val kthdInfo=ActiveListResponse.ActivateItemInfo(item.activeCode,item.activeName,item.activeType,item.settleType,"","","","","","",
                item.beginDate,item.endDate,"",item.activeDesc,"" )
            // Active_SOURCE tells the detail screen it was reached from this list.
            navigationBundle?.putString("Active_SOURCE","seek")
            navigationBundle?.putSerializable("Hdcx_KTHD",kthdInfo)
            NavigationManager.openKthd(this, navigationBundle)
    }
}
