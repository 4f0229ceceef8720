/*
 * Entry screen for merchant onboarding, with two fixed rows: micro merchant and enterprise
 * merchant. Tapping a row opens the matching flow with the same navigationBundle and arms a back
 * confirmation. Back, from the key or the action bar's left icon, then asks before leaving. Both
 * leaving paths empty six LitePal tables of locally saved merchant data. The same clearing also
 * runs when the view is first set up.
 */
package com.elrazo.bonanza.view.report.activity.report

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.report.ReportResponse
import com.elrazo.bonanza.model.data.report.business.BusinessMerchantAccount
import com.elrazo.bonanza.model.data.report.business.BusinessMerchantBasic
import com.elrazo.bonanza.model.data.report.business.BusinessMerchantProduct
import com.elrazo.bonanza.model.data.report.micro.MicroMerchantAccount
import com.elrazo.bonanza.model.data.report.micro.MicroMerchantBasic
import com.elrazo.bonanza.model.data.report.micro.MicroMerchantProduct
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.report.adapter.ReportAdapter
import com.elrazo.bonanza.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.report_activity_report.*
import org.litepal.LitePal
import per.goweii.actionbarex.common.OnActionBarChildClickListener

class ReportActivity : BackBaseActivity<ReportContract.View, ReportPresenter>(), BaseQuickAdapter.OnItemClickListener, ReportContract.View {

    //数据
    private val imageIds = arrayListOf(R.drawable.report_icon_person, R.drawable.report_icon_business)
    private val titles = arrayListOf("小微商户入网", "企业商户入网")
    private val reportList = arrayListOf<ReportResponse.ReportInfo>()

    /**
     * 显示返回确认框
     */
    private var backConfirmRequired = false

    override fun getLayoutId(): Int = R.layout.report_activity_report

    /**
     * Subtracts 2 from position to index the rows, so 0 is micro and 1 is enterprise. Any other
     * position opens nothing but still arms the confirmation.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        backConfirmRequired = true
        when (position - 2) {
            0 -> NavigationManager.openBasice(this, navigationBundle)
            1 -> NavigationManager.openBasiceBusiness(this, navigationBundle)
        }
    }

    private fun buildReportList() {
        reportList.clear()
        for (index in 0 until imageIds.size) {
            val entity = ReportResponse.ReportInfo(titles[index], imageIds[index])
            reportList.add(entity)
        }
    }

    override fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        val adapter = ReportAdapter()
        adapter.setNewData(reportList)
        mRV.setIAdapter(adapter)
        adapter.onItemClickListener = this
    }

    override fun initView() {
        super.initView()
        val userType = navigationBundle?.getString("HOME_TITLE")
        if (userType.isNullOrBlank()) {
            setActionBarTitle("商户入网")
        } else {
            setActionBarTitle(userType)
        }
        buildReportList()
        initRecyclerView()
        // Clears tables at start so data saved by an earlier session is not carried into this one.
        clearLocalData()
    }

    override fun loadData() {
        super.loadData()
        // The list is static, so refresh and load-more are disabled.
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)
        // Routes the action bar's back icon through onBackPressed so that it also gets the
        // confirmation.
        mABC.setOnLeftIconClickListener(OnActionBarChildClickListener {
            onBackPressed()
        })
    }

    override fun createPresenter(): ReportPresenter? = ReportPresenter()

    override fun onBackPressed() {
        // The dialog's 放弃 button clears the data and finishes. The 取消 button does nothing, and the
        // screen stays open.
        if (backConfirmRequired) {
            CommonDialogFragment.CommonDialogBuilder()
                    .withMessage("是否放弃本次商户入网？如放弃本次入网，商户信息需重新录入！")
                    .setTitle("温馨提示")
                    .setPositiveButton("放弃") {
                        finishWithClear()
                    }
                    .setNegativeButton("取消") {
                    }
                    .setCancelable(true)
                    .create()
                    .show(supportFragmentManager, "test")
        } else {
            finishWithClear()
        }

    }

    private fun finishWithClear() {
        clearLocalData()
        finish()
    }

    /**
     * Deletes every row of the basic, product and account tables for both micro and business
     * merchants.
     */
    private fun clearLocalData() {
        LitePal.deleteAll(MicroMerchantBasic::class.java)
        LitePal.deleteAll(MicroMerchantProduct::class.java)
        LitePal.deleteAll(MicroMerchantAccount::class.java)
        LitePal.deleteAll(BusinessMerchantBasic::class.java)
        LitePal.deleteAll(BusinessMerchantProduct::class.java)
        LitePal.deleteAll(BusinessMerchantAccount::class.java)
    }
}
