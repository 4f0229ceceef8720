/*
 * Shows the account screen. Setup wires the click listeners, starts the refresh spinner and asks
 * MinePresenter to load the account. The presenter answers through showAccountInfo or
 * showAccountError, and both stop the spinner. A successful load caches the account in
 * accountInfo, fills in the name and points, and masks both amounts. Whether the amounts are
 * visible is kept in the Mine_SHOW_HIDE_AMOUNT preference: bindAccountDetails resets it and
 * toggleAmountVisibility flips it. Clicks go to NavigationManager screens, and the cash-out clicks
 * first check the cached account.
 */
package com.elrazo.bonanza.view.mine.fragment.mine

import android.view.View
import android.widget.ImageView
import com.gyf.barlibrary.ImmersionBar
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseFragment
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.mine.OfficeAccountResponse.OfficeAccountInfo
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.utils.StringUtils
import kotlinx.android.synthetic.main.mine_fragment_mine.*

class  MineFragment : BaseFragment<MineContract.View, MinePresenter>(), MineContract.View{
    //账户数据缓存
    private var accountInfo: OfficeAccountInfo? = null

    // Builds the presenter through onAddCardClick instead of constructing it here.
    override fun createPresenter(): MinePresenter? {
        return onAddCardClick()
    }

    // Only clears the pull-to-refresh spinner.
    override fun showContent() {
        mSRL.isRefreshing = false
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_mine
    }

    // A null account is ignored. Otherwise the account is cached for the toggle and cash-out
    // paths, and both amounts go back to the masked state. It writes false to the preference so
    // that the next toggle reveals them.
    private fun bindAccountDetails(account: OfficeAccountInfo?) {
        account?.let {
            //保存账户数据并默认隐藏金额
            accountInfo = it
            mUseAmount.text = "******"
            mTotalAmount.text = "******"
            mIV.setImageResource(R.drawable.mine_icon_gbmm)
            SPUtils.putBoolean("Mine_SHOW_HIDE_AMOUNT", false)
            mIntegralTV.text = it.points
        }
    }
    private fun showMasterName(account: OfficeAccountInfo?){
        account?.let {
            // Falls back to accountName when masterName is null, empty or whitespace. Either value
            // goes through StringUtils.formatName.
            val name = if(it.masterName.isNullOrBlank()){
                StringUtils.formatName(it.accountName)
            }else{
                StringUtils.formatName(it.masterName)
            }
            mName.text = name
        }
    }
    // Called by MinePresenter when the response code is 0000. It ends the refresh started in
    // initListeners or by a pull.
    override fun showAccountInfo(info: OfficeAccountInfo) {
        showMasterName(info)
        bindAccountDetails(info)
        mSRL.isRefreshing = false
    }

    // Keeps the cached account and the current texts as they are. It only shows the response
    // message and stops the spinner.
    override fun showAccountError(info: OfficeAccountInfo) {

        showMessage(info.msg)

        mSRL.isRefreshing = false
    }

    private fun toggleAmountVisibility(imageView: ImageView) {
        // The stored flag is true while the amounts are visible. After a load it is false, so the
        // first click shows the amounts and stores true. The next click masks them again and
        // stores false.
        val hide = SPUtils.getBoolean("Mine_SHOW_HIDE_AMOUNT") ?: false
        if (hide) {
            imageView.setImageResource(R.drawable.mine_icon_gbmm)
            mUseAmount.text = "******"
            mTotalAmount.text = "******"
        } else {
            imageView.setImageResource(R.drawable.mine_icon_xsmm)
            // With no cached account, both amounts show the formatted 0.00 fallback.
            val useAmount = accountInfo?.useAmount ?: "0.00"
            mUseAmount.text = BigDecimalUtils.formatAmount(useAmount)
            val totalAmount = accountInfo?.totalAmount ?: "0.00"
            mTotalAmount.text = BigDecimalUtils.formatAmount(totalAmount)
        }
        SPUtils.putBoolean("Mine_SHOW_HIDE_AMOUNT", !hide)
    }

    private fun openAmountDetail() {
        // Cash-out needs the cached account. Before any successful load, the user only gets a
        // try-again message.
        if(accountInfo == null){
            showMessage("数据响应异常,请稍后尝试!")
            return
        }
        var bundle = pendingBundle
        // The account is put under Mine_USER_AMOUNT, and a null bundle skips this step.
        bundle?.putSerializable("Mine_USER_AMOUNT", accountInfo)//传入账户数据
        NavigationManager.openCash(activity, pendingBundle)
    }

    override fun onClick(v: View?) {
        // Ids without a branch are ignored.
        when (v!!.id) {

            R.id.mPerson -> NavigationManager.openUserInfo(activity, pendingBundle)
            R.id.mCashAccount -> NavigationManager.openDrawAccount(activity, pendingBundle)
            R.id.mAddress -> NavigationManager.openAddressList(activity, pendingBundle)//地址管理

            // The cast holds because only mIV is routed to this branch.
            R.id.mIV -> toggleAmountVisibility(v as ImageView)
            // The cash-out text and its icon both lead to the same checked navigation.
            R.id.mCashOut -> {//提现
                openAmountDetail()
            }
            R.id.mCashOutIV -> {
                openAmountDetail()
            }
            R.id.mRevenueRecords -> NavigationManager.openRecord(activity, pendingBundle)//营收记录
            R.id.mCashingRecords -> NavigationManager.openCashRecords(activity, pendingBundle)//提现记录
            R.id.mSetting -> NavigationManager.openSetting(activity, pendingBundle)
            R.id.mIntegralLL -> {//积分
                NavigationManager.openIntegral(activity, pendingBundle)
            }
            R.id.mUpdatePwdTV->{
                NavigationManager.openLoginPwd(activity,pendingBundle)
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        mSRL.setColorSchemeResources(R.color.colorTitleBg1)
        mSRL.setProgressViewEndTarget(false, 300)
        // A pull-to-refresh reloads with refresh set to false. The first load below passes true.
        mSRL.setOnRefreshListener {
            (presenter as MinePresenter?)?.loadAccount(false)
        }
        mIV.setOnClickListener(this)
        mCashOut.setOnClickListener(this)
        mCashOutIV.setOnClickListener(this)
        mPerson.setOnClickListener(this)
        mAddress.setOnClickListener(this)
        mCashAccount.setOnClickListener(this)

        mRevenueRecords.setOnClickListener(this)
        mCashingRecords.setOnClickListener(this)
        mSetting.setOnClickListener(this)
        mIntegralLL.setOnClickListener(this)
        mUpdatePwdTV.setOnClickListener(this)
        // The spinner is started by hand for the first load, because no pull triggered it. The
        // success and error callbacks clear it.
        mSRL.isRefreshing = true
        (presenter as MinePresenter?)?.loadAccount(true)
    }

    /**
     * 创建presenter
     */
    open fun onAddCardClick(): MinePresenter? {
        return MinePresenter()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
                .init()
    }

    // Only reloads the account through the presenter with refresh set to false, the same call that
    // a pull-to-refresh makes.
    fun unregisterEventBus(){
        (presenter as MinePresenter?)?.apply {
            loadAccount(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
