/*
 * Lists terminal fee rate pairs and hands the chosen one back to the previous screen. initData
 * reads four filters from navigationBundle, and the getters pass them to RatePresenter, whose
 * fetchFeeList is started in loadData. The presenter answers with showMerFeeCfgList or showError.
 * showMerFeeCfgList rebuilds newFeeList and gives it to the RateAdapter created in
 * initRecyclerView. Tapping a row posts a ReportFeeEvent with that row's rate code and remarks,
 * then finishes the activity.
 */
package com.elrazo.bonanza.view.report.activity.rate

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.report.MerFeeCfgListResponse
import com.elrazo.bonanza.model.event.ReportFeeEvent
import com.elrazo.bonanza.view.report.adapter.RateAdapter
import kotlinx.android.synthetic.main.report_activity_rate.*

class RateActivity : BackBaseActivity<RateContract.View, RatePresenter>(), BaseQuickAdapter.OnItemClickListener, RateContract.View{

    private var adapter: RateAdapter? = null
    /**
     * 产品类型
     */
    private var productType:String? = null
    /**
     * 利润类型
     */
    private var profitType:String? = null
    /**
     * 结算方式
     */
    private var settleWay:String? = null
    /**
     * 比率编码
     */
    private var rateCode: String? = null

    // Holds the combined rows. A row is added each time a later record repeats a rate code. The
    // list is rebuilt on every showMerFeeCfgList call and is also returned by getNewFeeList.
    private val newFeeList = arrayListOf<MerFeeCfgListResponse.MerFeeCfgListNewItemInfo>()

    override fun getLayoutId(): Int = R.layout.report_activity_rate

    fun getNewFeeList():ArrayList<MerFeeCfgListResponse.MerFeeCfgListNewItemInfo>{
        return this.newFeeList
    }

    override fun getSettleWay(): String?{
        return this.settleWay
    }

    override fun getRateCode2(): String? {
        return this.rateCode
    }

    override fun getProductType():String?{
        return this.productType
    }

    override fun getProfitType():String?{
        return this.profitType
    }

    // Pairs records by rateCode. The first record with a code is kept in map, and each later
    // record with that code yields one row that joins the kept record with it. For codes A, B, A,
    // A this gives two rows, (A1, A3) and (A1, A4), because the map entry is never replaced, and B
    // gets no row. merFeeCfgList must be non-null.
    override fun showMerFeeCfgList(merFeeCfgListInfo: MerFeeCfgListResponse.MerFeeCfgListInfo) {
        newFeeList.clear()
        if (merFeeCfgListInfo.merFeeCfgList!!.isNotEmpty()){
            val map = hashMapOf<String?,MerFeeCfgListResponse.MerFeeCfgListItemInfo>()
            for (i in 0 until merFeeCfgListInfo.merFeeCfgList!!.size){
                val rateCode = merFeeCfgListInfo.merFeeCfgList!![i].rateCode
                if (map.containsKey(rateCode)){
                    val loadInfo = map[rateCode]
                    val merInfo = merFeeCfgListInfo.merFeeCfgList!![i]
                    val newItemInfo = MerFeeCfgListResponse.MerFeeCfgListNewItemInfo(
                            loadInfo?.payType, loadInfo?.addFeeCapamt,loadInfo?.cardType,loadInfo?.feeCapamt,loadInfo?.feeRate,loadInfo?.addFeeRate,loadInfo?.productType,loadInfo?.rateCode,loadInfo?.settleType,loadInfo?.remarks,
                            merInfo.payType,merInfo.addFeeCapamt,merInfo.cardType,merInfo.feeCapamt,merInfo.feeRate,merInfo.addFeeRate,merInfo.productType,merInfo.rateCode,merInfo.settleType,merInfo.remarks)
                    this.newFeeList.add(newItemInfo)
                }else{
                    map[rateCode!!]=merFeeCfgListInfo.merFeeCfgList!![i]
                }
            }
            // The adapter is updated only for a non-empty list. On an empty one, newFeeList has
            // already been cleared but setNewData is not called.
            adapter?.setNewData(newFeeList)
        }else{
            showMessage("未查询到对应的终端费率")
        }
    }

    override fun showError(msg: String?) {
        showMessage(msg)
    }

    // Subtracts 2 from position to index the adapter's data, so position 2 is item 0. Each of
    // remarks and lendRemarks is routed by its text before the first ":". Text without "贷" goes to
    // the event's remarks, and text with it goes to lendRemarks. The second check runs last, so it
    // can overwrite the first. A null field makes the comparison with -1 false, so the else branch
    // sets lendRemarks to an empty string.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val entity = adapter?.getItem(position - 2) as MerFeeCfgListResponse.MerFeeCfgListNewItemInfo
        val codeEvent = ReportFeeEvent()
        codeEvent.apply {
            code = 1000014
            this.rateCode = entity.rateCode.orEmpty()
            val remarks = entity.remarks?.split(":")?.get(0)
            val lendRemarks = entity.lendRemarks?.split(":")?.get(0)
            if (remarks?.indexOf("贷", 0, false) == -1) {
                this.remarks = entity.remarks.orEmpty()
            } else {
                this.lendRemarks = entity.remarks.orEmpty()
            }
            if (lendRemarks?.indexOf("贷", 0, false) == -1) {
                this.remarks = entity.lendRemarks.orEmpty()
            } else {
                this.lendRemarks = entity.lendRemarks.orEmpty()
            }
        }
        postEvent(codeEvent)
        finish()
    }

    override fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = RateAdapter()
        mRV.setIAdapter(adapter)
        adapter?.setOnItemClickListener(this)
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("终端费率")
        initRecyclerView()
    }

    // These navigationBundle become the filters of the fee-list request. A missing key leaves its filter
    // null.
    override fun initData() {
        super.initData()
        productType = navigationBundle?.getString("PRODUCT_PRODUCT_TYPE")
        profitType = navigationBundle?.getString("PRODUCT_PROFIT_TYPE")
        settleWay = navigationBundle?.getString("PRODUCT_SETTLE_MODE")
        rateCode = navigationBundle?.getString("PRODUCT_RATE_CODE")
    }

    override fun loadData() {
        super.loadData()
        (presenter as RatePresenter?)?.fetchFeeList()
    }

    override fun createPresenter(): RatePresenter?  = RatePresenter()
}
