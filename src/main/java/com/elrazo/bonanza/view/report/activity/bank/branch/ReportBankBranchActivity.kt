/*
 * Shows the sub-branches of one bank in one city, lets the user filter them by name, and reports
 * the chosen branch as an event before closing. initData reads the bank and city codes from the
 * navigation bundle, builds the list adapter, then asks the presenter to load. The presenter
 * answers through showBankSubs or showError. The full result is kept in bankSubList, and search
 * text copies matching items into filteredBankSubs. Clearing the search restores the cached list,
 * or reloads it when nothing is cached.
 */
package com.elrazo.bonanza.view.report.activity.bank.branch

import androidx.recyclerview.widget.LinearLayoutManager
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.report.QueryBankSubResponse
import com.elrazo.bonanza.model.event.BankBranchEvent
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.report.adapter.ReportSubBankAdapter
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import kotlinx.android.synthetic.main.mine_activity_addr_area.*

class ReportBankBranchActivity : BackBaseActivity<ReportBankBranchContract.View, ReportBankBranchPresenter>(), ReportBankBranchContract.View {

    // Read from the navigation bundle in initData; the presenter sends it as a request parameter
    // and it is copied into the posted event.
    private var bankCode: String? = null

    private var cityCode: String? = null

    private var adapter: ReportSubBankAdapter? = null

    private var transBankName: String? = null

    // Holds the full, unfiltered result of the last non-empty load; filtering reads from it and
    // clearing the search restores it.
    private var bankSubList: List<QueryBankSubResponse.QueryBankSubItemInfo>? = null

    // A reused buffer of matches, cleared on each filter so the adapter gets only the current
    // matches.
    private val filteredBankSubs = arrayListOf<QueryBankSubResponse.QueryBankSubItemInfo>()

    override fun getLayoutId() = R.layout.mine_activity_addr_area

    fun newPresenter() = createPresenter()

    // Matches are case-insensitive substrings of subName, e.g. the search "bei" keeps "Beijing
    // Branch". When no list is loaded, the adapter is left untouched.
    override fun filterBankSubs() {
        val search = getSearchText().toString()
        filteredBankSubs.clear()
        if (bankSubList.orEmpty().isNotEmpty()) {
            bankSubList?.indices?.forEach {
                if (bankSubList?.get(it)?.subName!!.contains(search, true)) {
                    filteredBankSubs.add(bankSubList?.get(it)!!)
                }
            }
            adapter!!.setNewData(filteredBankSubs)
        }
    }

    override fun showBankSubs(it: QueryBankSubResponse.QueryBankSubInfo) {

        MultiStateUtils.toContent(mMSV)

        // An empty result keeps the previous bankSubList, clears any rows still shown and switches
        // the state view to empty.
        if (it.bankSubRes.isNotEmpty()) {
            adapter?.setNewData(it.bankSubRes)
            bankSubList = it.bankSubRes
        } else {
            if (adapter?.itemCount ?: 0 > 0) {
                adapter?.setNewData(null)
            }
            MultiStateUtils.toEmpty(mMSV)
        }
        // Stops the refresh indicator on both the data and the empty path.
        mRV.setRefreshing(false)
    }

    override fun showError(message: String?) {
        showMessage(message)
        mRV.setRefreshing(false)
    }

    override fun getBankCode() = bankCode

    override fun getCityCode() = cityCode

    override fun getSearchText() = mSearch?.text?.toString()?.trim()

    override fun initView() {
        super.initView()
        setActionBarTitle("开户子行")

        mSearch.visibility = View.VISIBLE
    }

    private fun setupRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = ReportSubBankAdapter()
        mRV.setIAdapter(adapter)
    }

    override fun initData() {
        super.initData()

        // Registering here lets finishSecondStack, called on item click, close this screen along
        // with the others on that stack.
        AppManager.addToSecondStack(this)
        bankCode = navigationBundle?.getString("REPORT_BANK_BANK_CODE")
        cityCode = navigationBundle?.getString("REPORT_BANK_CITY_CODE")
        transBankName = navigationBundle?.getString("REPORT_BANK_TRANS_BANK_NAME")

        setupRecyclerView()

        (presenter as ReportBankBranchPresenter?)?.loadBankSubs()
    }

    override fun initListener() {
        super.initListener()

        // Builds the event from the tapped item's code and name plus the bankCode this screen was
        // opened with.
        adapter?.setOnItemClickListener { quickAdapter, view, position ->
            // offset for the list's header rows
            val item = quickAdapter.getItem(position - 2) as QueryBankSubResponse.QueryBankSubItemInfo
            BankBranchEvent().let {
                it.code = 1000015
                it.subCode = item.bankCode
                it.bankCode = bankCode
                it.bankName = item.subName
                postEvent(it)
            }
            AppManager.finishSecondStack()
        }
        mSearch?.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                (presenter as ReportBankBranchPresenter?)?.search()
            }
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still runs.
            false
        }
        mSearch?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Empty text restores the cached list without a request, or loads when nothing is
            // cached. Any other text filters locally through presenter.search.
            override fun afterTextChanged(hint: Editable?) {
                if (hint.isNullOrEmpty()) {
                    if (bankSubList.orEmpty().isNotEmpty()) {
                        adapter!!.setNewData(bankSubList)
                    } else {
                        (presenter as ReportBankBranchPresenter?)?.loadBankSubs()
                    }
                } else {
                    (presenter as ReportBankBranchPresenter?)?.search()
                }
            }
        })
    }

    override fun createPresenter(): ReportBankBranchPresenter? = ReportBankBranchPresenter()
}
