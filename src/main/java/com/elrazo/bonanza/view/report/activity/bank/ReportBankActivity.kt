/*
 * Shows a searchable list of banks for one city and passes the chosen bank on to the branch
 * screen. On init it reads the city code from the navigation bundle, sets up the list and asks the
 * presenter to query banks. The presenter answers through showBankInfo, which keeps the full
 * result in banks. The search key and text edits go through the presenter's searchBanks back to
 * filterBankList, which filters that cached list. Clearing the text restores the cache, or queries
 * again when nothing is cached.
 */
package com.elrazo.bonanza.view.report.activity.bank

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.report.QueryBankResponse.QueryBankInfo
import com.elrazo.bonanza.model.data.report.QueryBankResponse.QueryBankItemInfo
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.report.adapter.ReportBankAdapter
import kotlinx.android.synthetic.main.report_activity_addr_area.*

class ReportBankActivity : BackBaseActivity<ReportBankContract.View, ReportBankPresenter>(), OnRefreshListener, ReportBankContract.View {
    private var adapter: ReportBankAdapter? = null
    // Holds the last non-empty query result and is the source for filtering. An empty response
    // leaves it unchanged, and it stays null until the first non-empty response.
    private var banks: List<QueryBankItemInfo>? = null
    // Reused buffer that is cleared on every filter pass and then handed to the adapter.
    private val filteredBanks: MutableList<QueryBankItemInfo> = mutableListOf()
    private var cityCode: String? = null

    override fun getLayoutId(): Int = R.layout.report_activity_addr_area

    fun newPresenter(): BasePresenter<*>? = createPresenter()

    override fun createPresenter(): ReportBankPresenter? = ReportBankPresenter()

    override fun initData() {
        super.initData()
        AppManager.addToSecondStack(this)

        //获取城市编码
        val bundle = navigationBundle
        // Read once here, then returned through getCityCode and forwarded with the chosen bank on
        // item click.
        cityCode = bundle?.getString("REPORT_ACCOUNT_CITY_CODE")

        initRecyclerView()
        (presenter as ReportBankPresenter?)?.queryBanks()
    }

    override fun initListeners() {
        super.initListeners()
        mRV.setOnRefreshListener(this)
        adapter?.setOnItemClickListener { adapter, view, position ->
            // 位置需减去列表头部的偏移
            val bankItem = adapter.getItem(position.minus(2)) as QueryBankItemInfo
            pendingBundle?.putString("REPORT_BANK_CITY_CODE", cityCode)
            pendingBundle?.putString("REPORT_BANK_BANK_CODE", bankItem.bankCode)
            // Joins three parts with commas and turns null parts into empty text, so null, "X",
            // null gives ",X,".
            var bankName = "${bankItem.outBankCodeHK ?: ""},"
            bankName += "${bankItem.bankNameHK ?: ""},"
            bankName += "${bankItem.totalCodeHK ?: ""}"
            pendingBundle?.putString("REPORT_BANK_TRANS_BANK_NAME", bankName)
            NavigationManager.openReportBankBranch(this, pendingBundle)

        }
        //搜索内容
        mSearch?.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                (presenter as ReportBankPresenter?)?.searchBanks()
            }
            // Returning false leaves the event unconsumed, so the editor's default handling still
            // runs.
            false
        }

        //搜索内容为空时恢复完整列表，否则进行过滤
        mSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    // Restores the cached list without a network call, and only re-queries when
                    // nothing has been cached yet.
                    if (!banks.isNullOrEmpty()) {
                        adapter!!.setNewData(banks)
                    } else {
                        (presenter as ReportBankPresenter?)?.queryBanks()
                    }
                } else {
                    (presenter as ReportBankPresenter?)?.searchBanks()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("开户行")
        mSearch.setVisibility(View.VISIBLE)
    }

    override fun initRecyclerView() {
        mRV.setLayoutManager(LinearLayoutManager(this))
        adapter = ReportBankAdapter()
        mRV.setIAdapter(adapter)
    }

    override fun showBankInfo(bank: QueryBankInfo) {
        MultiStateUtils.toContent(mMSV)
        if (bank.bankInfoRes.isNotEmpty()) {
            adapter?.setNewData(bank.bankInfoRes)
            banks = bank.bankInfoRes
        } else {
            // Reads as (itemCount ?: 0) > 0, so old rows are cleared only when the adapter exists
            // and has items, before the empty state is shown.
            if (adapter?.itemCount ?: 0 > 0) {
                adapter?.setNewData(null)
            }

            MultiStateUtils.toEmpty(mMSV)
        }
        // Runs in both branches so the pull-to-refresh indicator stops whether or not data came
        // back.
        mRV.setRefreshing(false)
    }

    override fun showError(msg: String?) {
        this.showMessage(msg)
        mRV.setRefreshing(false)
    }

    override fun getSearchText(): String? {
        return mSearch?.text?.toString()?.trim()
    }

    override fun filterBankList() {
        val searchString = getSearchText().toString()
        filteredBanks.clear()
        if (!banks.isNullOrEmpty()) {
            for (i in banks!!.indices) {
                val bankName = banks!![i].bankName
                // Entries with a blank name are skipped, and scanning goes on with the next entry.
                if (bankName.isNullOrBlank()) {
                    continue
                } else if (bankName.contains(searchString, true)) {
                    filteredBanks.add(banks!![i])
                }
            }
            // Runs only when the cache has entries; otherwise the list on screen is left as it is.
            adapter!!.setNewData(filteredBanks)
        }
    }

    override fun onRefresh() {
        // Waits 500 ms before querying again; showBankInfo or showError later stops the refresh
        // indicator.
        Handler().postDelayed({ (presenter as ReportBankPresenter?)?.queryBanks() }, 500)
    }

    override fun getCityCode(): String? {
        return cityCode
    }

}
