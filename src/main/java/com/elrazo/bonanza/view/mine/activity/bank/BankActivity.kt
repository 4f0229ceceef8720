/*
 * Shows a searchable, pull-to-refresh list of banks and passes the chosen bank on to the branch
 * screen. initView reads the come-from flag from SPUtils and, for "bind", the user info from the
 * navigation bundle; initData reads the city code, builds the list and asks the presenter to load.
 * The presenter answers through showBanks or showError, and showBanks caches the full result in
 * bankList. Typing or the search key filters that cache locally, and a tap writes city, bank code
 * and name into the shared navigation bundle before navigating.
 */
package com.elrazo.bonanza.view.mine.activity.bank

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
import com.elrazo.bonanza.model.data.mine.BankResponse.BankInfo
import com.elrazo.bonanza.model.data.mine.BankResponse.BankItemInfo
import com.elrazo.bonanza.model.data.user.UserResponse
import com.elrazo.bonanza.model.data.user.UserResponse.UserInfo
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.view.mine.adapter.BankAdapter
import kotlinx.android.synthetic.main.mine_activity_addr_area.*

class BankActivity : BackBaseActivity<BankContract.View, BankPresenter>(), OnRefreshListener, BankContract.View {
    override fun createPresenter(): BankPresenter? {
        return newPresenter()
    }

    private var adapter: BankAdapter? = null
    private var cityCode: String? = null
    private var comeFrom: String? = null
    private var userInfo: UserResponse.UserInfo? = null
    // Set only by a non-empty load, so an empty reply keeps the previous cache; clearing the
    // search box restores from it without a request.
    private var bankList: List<BankItemInfo>? = null
    // A single reused instance: each filter clears it and hands the same list back to the adapter.
    private val filteredList = ArrayList<BankItemInfo>()

    override fun filterBanks() {
        val tempBankName = getSearchText().toString()
        filteredList.clear()
        bankList?.let {
            // With no cached banks the adapter is left untouched, so it keeps showing whatever it
            // had.
            if (it.isNotEmpty()) {
                for (i in it.indices) {
                    // A bank with a null name throws here.
                    val bankName: String = it[i].bankName!!
                    // The match is a case-insensitive substring check, so "ch" keeps both "China
                    // Bank" and "BANK OF CHINA".
                    if (bankName.contains(tempBankName, true)) {
                        filteredList.add(it[i])
                    }
                }
                adapter!!.setNewData(filteredList)
            }
        }
    }

    override fun getSearchText(): String? {
        // Trimmed, so surrounding spaces do not change which banks match.
        return mSearch?.text?.toString()?.trim()
    }

    override fun getComeFrom(): String? {
        return comeFrom
    }

    override fun getOfficeCode(): String? {
        // userInfo is set only in the "bind" flow, and the presenter asks for office code and
        // token only then.
        return userInfo!!.officeCode
    }

    override fun getToken(): String? {
        return userInfo!!.token
    }

    override fun getCityCode(): String? {
        return cityCode
    }

    override fun onRefresh() {
        // The reload starts 500 ms after the pull, and the spinner stops in showBanks or
        // showError.
        Handler().postDelayed({ (presenter as BankPresenter?)?.loadBanks() }, 500)
    }

    override fun showBanks(data: BankInfo) {
        MultiStateUtils.showContent(mMSV)
        if (data.resultList?.isNotEmpty()!!) {
            adapter?.setNewData(data.resultList!!)
            bankList = data.resultList
        } else {
            // An empty reply clears rows only when some are showing, then switches to the empty
            // state.
            if ((adapter?.itemCount ?: 0) > 0) {
                adapter?.setNewData(null)
            }
            MultiStateUtils.showEmpty(mMSV)
        }
        mRV.setRefreshing(false)
    }

    override fun showError(msg: String?) {
        showMessage(msg)
        mRV.setRefreshing(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_addr_area
    }

    private fun setupRecyclerView() {
        mRV.setLayoutManager(LinearLayoutManager(this))
        adapter =
            BankAdapter()
        mRV.setIAdapter(adapter)
    }

    override fun initData() {
        super.initData()
        AppManager.addToSecondStack(this)
        val bundle = navigationBundle
        if (bundle != null) {
            // Without a bundle cityCode stays null and is sent to the presenter as is.
            cityCode = bundle.getString("code")
        }
        setupRecyclerView()
        (presenter as BankPresenter?)?.loadBanks()
    }

    override fun initListener() {
        super.initListener()
        mRV?.setOnRefreshListener(this)
        // The listener is attached only if setupRecyclerView has already created the adapter. For
        // example, tapped position 5 maps to adapter item 3.
        adapter?.setOnItemClickListener { adapter, _, i ->
            // positions include the two header views added by IRecyclerView
            val item: BankItemInfo =
                adapter.getItem(i - 2) as BankItemInfo
            // User info read under "Bind_USER_INFO" is forwarded under "Bank_UESR_INFO". The same
            // bundle this screen received is mutated, so each tap overwrites the earlier keys.
            if (comeFrom == "bind") {
                navigationBundle?.putSerializable(
                    "Bank_UESR_INFO",
                    userInfo
                )
            }
            navigationBundle?.putString("code", cityCode)
            navigationBundle?.putString("bank_code", item.bankCode)
            navigationBundle?.putString("bank_name", item.bankName)
            NavigationManager.openBankBranch(
                this@BankActivity,
                navigationBundle
            )
        }

        mSearch?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                (presenter as BankPresenter?)?.searchBanks()
            }
            // Returning false lets the default editor action still run.
            false
        }

        mSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An emptied box restores the cache or, when there is none, reloads from the
                // server; any other edit filters locally.
                if (s == null || s.isEmpty()) {
                    if (!bankList.isNullOrEmpty()) {
                        adapter!!.setNewData(bankList)
                    } else {
                        (presenter as BankPresenter?)?.loadBanks()
                    }
                } else {
                    (presenter as BankPresenter?)?.searchBanks()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("开户行")
        // The flag comes from shared preferences, not the bundle, and the cast throws if "bind" is
        // set but the user info key is missing.
        comeFrom = SPUtils.getString("Bind_COME_FROM")
        if (comeFrom == "bind") {
            userInfo = navigationBundle?.getSerializable("Bind_USER_INFO") as UserInfo
        }
        mSearch.visibility = View.VISIBLE
    }

    open fun newPresenter(): BankPresenter? {
        return BankPresenter()
    }
}
