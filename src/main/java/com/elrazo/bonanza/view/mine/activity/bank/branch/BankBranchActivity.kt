/*
 * Lists the branch banks of one head-office bank in one city, filters them by name and posts the
 * tapped branch as an event. The presenter fetches the list and returns it through showBankInfo,
 * which caches it in bankList. Typing then filters that cache locally through searchBanks and
 * filterBanks. Clearing the text restores the cache, or reloads when nothing is cached.
 */
package com.elrazo.bonanza.view.mine.activity.bank.branch

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.mine.BankResponse
import com.elrazo.bonanza.model.data.user.UserResponse
import com.elrazo.bonanza.model.event.BankBranchEvent
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.view.mine.adapter.BankAdapter
import kotlinx.android.synthetic.main.mine_activity_addr_area.*

/**
 * 开户支行
 */
class  BankBranchActivity : BackBaseActivity<BankBranchContract.View, BankBranchPresenter>(), BankBranchContract.View {

    // bankCode and bankName identify the head-office bank from the navigation bundle; cityCode
    // comes from its "code" key.
    private var bankCode: String? = null
    private var bankName: String? = null
    private var cityCode: String? = null
    // Read from shared preferences in initView; the value "bind" makes userInfo load and makes the
    // presenter send officeCode and token.
    private var comeFrom: String? = null

    private var adapter: BankAdapter? = null
    // 开户支行从绑定卡页面过来时需要拿到用户信息。
    private var userInfo: UserResponse.UserInfo? = null

    // Holds the last non-empty server result, which filtering reads; filteredList is reused,
    // cleared on each filter call and handed to the adapter as is.
    private var bankList: List<BankResponse.BankItemInfo>? = null
    private val filteredList: MutableList<BankResponse.BankItemInfo> = ArrayList()

    override fun getLayoutId(): Int =
        R.layout.mine_activity_addr_area

    override fun getBankCode() = bankCode

    override fun getCityCode() = cityCode

    override fun getActivityComeFrom(): String? = comeFrom

    // Throws if userInfo is unset; the presenter calls this and getToken only when comeFrom is
    // "bind", the case where initView fills userInfo.
    override fun getOfficeCode(): String? = userInfo!!.officeCode

    override fun getToken(): String? = userInfo!!.token

    override fun getSearchText(): String? = mSearch?.text?.toString()?.trim()

    override fun createPresenter(): BankBranchPresenter? = BankBranchPresenter()


    override fun initData() {
        super.initData()

        // Joins the second stack so that finishSecondStack, called after a pick, closes this
        // screen.
        AppManager.addToSecondStack(this)
        bankCode = navigationBundle?.getString("bank_code")
        bankName = navigationBundle?.getString("bank_name")
        cityCode = navigationBundle?.getString("code")

        setupRecyclerView()

        (presenter as BankBranchPresenter?)?.loadBanks()

    }

    override fun initView() {
        super.initView()
        setActionBarTitle("开户子行")

        comeFrom = SPUtils.getString("Bind_COME_FROM")
        if(comeFrom == "bind"){
            userInfo = navigationBundle?.getSerializable("Bank_UESR_INFO") as UserResponse.UserInfo
        }

        mSearch.setVisibility(View.VISIBLE)

    }

    private fun setupRecyclerView() {
        mRV.setLayoutManager(LinearLayoutManager(this))
        adapter = BankAdapter()
        mRV.setIAdapter(adapter)
    }

    override fun initListener() {
        super.initListener()
        adapter?.setOnItemClickListener { adapter, _, position ->
            // 列表带有两个头部，位置需减 2
            val data = adapter.getItem(position - 2) as BankResponse.BankItemInfo
            // The sub fields carry the tapped branch, while bankCode and bankName carry the head
            // office read from the bundle.
            val bankBranchEvent = BankBranchEvent()
            bankBranchEvent.code = 1000003
            bankBranchEvent.subCode = data.bankCode
            bankBranchEvent.subName = data.bankName
            bankBranchEvent.bankCode = getBankCode()//总行code
            bankBranchEvent.bankName = this@BankBranchActivity.bankName//总行名称
            postEvent(bankBranchEvent)
            AppManager.finishSecondStack()
        }
        // The search key only filters the cached list; returning false leaves the action
        // unconsumed.
        mSearch?.setOnEditorActionListener{view, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                (presenter as BankBranchPresenter?)?.searchBanks()
            }
            false
        }

        mSearch?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Cleared text shows the cached full list again, or refetches when nothing is
                // cached, for example after an empty first reply.
                if (editable.isNullOrEmpty()) {
                    if (!bankList.isNullOrEmpty()) {
                        adapter!!.setNewData(bankList)
                    } else {
                        (presenter as BankBranchPresenter?)?.loadBanks()
                    }
                } else {
                    (presenter as BankBranchPresenter?)?.searchBanks()
                }
            }
        })
    }

    override fun showBankInfo(bankInfo: BankResponse.BankInfo) {
        MultiStateUtils.showContent(mMSV)
        // Only non-empty results replace the cache, so after an empty reply bankList still holds
        // the earlier list.
        if (!bankInfo.resultList.isEmpty()) {
            adapter?.setNewData(bankInfo.resultList)
            bankList = bankInfo.resultList
        } else {
            if ((adapter?.itemCount ?: 0) > 0) {
                adapter?.setNewData(null)
            }
            MultiStateUtils.showEmpty(mMSV)
        }
        mRV.setRefreshing(false)
    }

    override fun showError(msg: String?) {
        showToast(msg)
        mRV.setRefreshing(false)
    }


    // Case-insensitive substring match on bankName: with "abc" typed, "ABC Bank" stays and "XYZ
    // Bank" is dropped. With no cache, the adapter is left unchanged.
    override fun filterBanks() {
        val search = getSearchText().toString()
        filteredList.clear()
        if (!bankList.isNullOrEmpty()) {
            for (i in bankList!!.indices) {
                val text = bankList!![i].bankName
                if (text!!.contains(search, true)) {
                    filteredList.add(bankList!![i])
                }
            }

            adapter!!.setNewData(filteredList)

        }
    }
}
