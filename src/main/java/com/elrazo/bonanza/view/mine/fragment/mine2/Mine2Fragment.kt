/*
 * Shows the signed-in office account and routes its buttons to other screens. The presenter's
 * result reaches showAccountInfo, which fills in the name and a masked mobile, stores the data in
 * accountInfo and masks all four amount fields. Click handlers read accountInfo and copy its
 * fields into pendingBundle before navigating, so those features need a successful load first. The
 * eye icon switches the amounts between masked and formatted text, and the current state is kept
 * in an SPUtils flag that every load resets to hidden. The first load is started from
 * initListeners with refresh true, while pull-to-refresh and refreshAccount pass false.
 */
package com.elrazo.bonanza.view.mine.fragment.mine2

import android.Manifest
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.gyf.barlibrary.ImmersionBar
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseFragment
import com.elrazo.bonanza.model.data.mine.OfficeAccountResponse
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.SPUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.mine_fragment_mine_new_style.*

class Mine2Fragment : BaseFragment<Mine2Contract.View, Mine2Presenter>(), Mine2Contract.View {
    override fun createPresenter(): Mine2Presenter? = Mine2Presenter()

    // The only thing to do here is stop the refresh spinner.
    override fun showContent() {
        mSRL.isRefreshing = false
    }

    private fun hideAmounts(info: OfficeAccountResponse.OfficeAccountInfo) {
        // Stored here so that the toggle and the click handlers read the latest successful
        // response.
        accountInfo = info
        mUseAmount.text = "******"
        mTotalAmount.text = "******"
        //将默认图设置为 闭眼
        mIV.setImageResource(R.drawable.mine_icon_gbmm_2)
        // Resetting the flag to false keeps it in step with the masked text, so the next eye tap
        // shows the amounts.
        SPUtils.putBoolean("Mine_SHOW_HIDE_AMOUNT", false)
        mWaitAccountMoney.text = "******"
        mTotalDraw.text = "******"
    }

    private var accountInfo: OfficeAccountResponse.OfficeAccountInfo? = null
    private fun showUserInfo(info: OfficeAccountResponse.OfficeAccountInfo) {
        mName.text = info.officeName
        // For example, "13812345678" becomes "138****5678". A value with no run of eleven digits
        // is left unchanged, and a missing user or mobile sets the text to null.
        mNormalName.text = SPUtils.getUserInfo()?.mobile?.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")


        // 认证状态为 "1" 时显示已通过，否则显示去认证
        if (info.authStatus == "1") {
            // INVISIBLE rather than GONE keeps the space of both badges in the layout, so swapping
            // them does not shift nearby views.
            mNameStatusPass.visibility = View.VISIBLE
            mNameStatus.visibility = View.INVISIBLE
        } else {
            mNameStatus.visibility = View.VISIBLE

            mNameStatusPass.visibility = View.INVISIBLE

        }
    }

    override fun showAccountInfo(info: OfficeAccountResponse.OfficeAccountInfo) {
        showUserInfo(info)
        // Called after showUserInfo, so the amounts are masked on every reload, whatever the
        // toggle showed before.
        hideAmounts(info)
        mSRL.isRefreshing = false
    }

    override fun showAccountError(info: OfficeAccountResponse.OfficeAccountInfo) {
        // accountInfo is not touched on error, so earlier data stays in use for clicks and the
        // toggle.
        showMessage(info.msg)
        mSRL.isRefreshing = false
    }

    private fun toggleAmountVisibility(view: ImageView) {
        // A true value means the amounts are shown right now. A missing value counts as hidden.
        val isShow: Boolean = SPUtils.getBoolean("Mine_SHOW_HIDE_AMOUNT") ?: false
        if (isShow) {
            view.setImageResource(R.drawable.mine_icon_gbmm_2)
            mUseAmount.text = "******"
            mTotalAmount.text = "******"
            mWaitAccountMoney.text = "******"
            mTotalDraw.text = "******"
        } else {
            view.setImageResource(R.drawable.mine_icon_xsmm_2)
            // Missing info or fields fall back to "0.00" before formatting. mUseAmount shows
            // totalAmount and mTotalAmount shows earnAmount.
            mUseAmount.text = BigDecimalUtils.formatAmount(accountInfo?.totalAmount ?: "0.00")
            mTotalAmount.text = BigDecimalUtils.formatAmount(accountInfo?.earnAmount ?: "0.00")
            mWaitAccountMoney.text = BigDecimalUtils.formatAmount(accountInfo?.notArrive ?: "0.00")
            mTotalDraw.text = BigDecimalUtils.formatAmount(accountInfo?.drawAmount ?: "0.00")
        }
        // Stores the opposite state so the next tap takes the other branch.
        SPUtils.putBoolean("Mine_SHOW_HIDE_AMOUNT", !isShow)
    }

    private fun openAmountDetail() {
        // Guarded because the detail screen receives the whole info object as a Serializable.
        if (accountInfo == null) {
            showMessage("数据响应异常,请稍后尝试!")
            return
        }
        pendingBundle?.putSerializable("Mine_USER_AMOUNT", accountInfo)
        NavigationManager.openDraw(activity, pendingBundle)
    }


    override fun onClick(view: View?) {
        // The !! throws if a null view is passed in.
        when (view!!.id) {
            //钱包按钮
            R.id.mCashOut, R.id.mCashOutIV -> openAmountDetail()
            //积分详情
            R.id.mIntegralDetail -> NavigationManager.openMineScore(activity, pendingBundle)
            //我的交易
            R.id.mRevenueRecords -> NavigationManager.openRecord(activity, pendingBundle)
            //设置
            R.id.mSetting -> NavigationManager.openSetting(activity, pendingBundle)
            //头像
            R.id.mHeadPhoto, R.id.mPerson, R.id.mHeaderIV, R.id.mName, R.id.mNormalName -> NavigationManager.openUserInfo(activity, pendingBundle)
            //转账账户
            R.id.mCashAccount -> {
                // If nothing has loaded yet, both values are put as null.
                pendingBundle?.putString("MINE_SERVICE_AUTH_STATUS", accountInfo?.authStatus)
                pendingBundle?.putString("MINE_SERVICE_PHONE", accountInfo?.servicePhone)
                NavigationManager.openDrawAccount(activity, pendingBundle)
            }
            //查看账户余额
            R.id.mIV -> toggleAmountVisibility(view as ImageView)
            //地址管理
            R.id.mAddress -> NavigationManager.openAddressList(activity, pendingBundle)
            //提现记录
            R.id.mCashingRecords -> NavigationManager.openCashRecords(activity, pendingBundle)
            //去认证
            R.id.mNameStatus -> if (accountInfo?.authStatus == "0") {
                // Navigates only when the status is "0". Any other status that is not "1" still
                // shows this badge, but tapping it does nothing.
                NavigationManager.openIDVerify(activity, pendingBundle)
            }
            //拨打客服
            R.id.mFDV -> callServicePhone()
        }
    }

    override fun initListeners() {
        super.initListeners()
        mSRL.setColorSchemeResources(R.color.common_tv_color_yellow)
        mSRL.setProgressViewEndTarget(false, 300)
        // A pull reloads with refresh false, and showContent or one of the result callbacks stops
        // the spinner.
        mSRL.setOnRefreshListener { (presenter as Mine2Presenter?)?.loadAccount(false) }
        mIV.setOnClickListener(this)
        mCashOut.setOnClickListener(this)
        mCashOutIV.setOnClickListener(this)
        mPerson.setOnClickListener(this)
        mAddress.setOnClickListener(this)
        mCashAccount.setOnClickListener(this)
        mRevenueRecords.setOnClickListener(this)
        mCashingRecords.setOnClickListener(this)
        mIntegralDetail.setOnClickListener(this)
        mSetting.setOnClickListener(this)
        mHeadPhoto.setOnClickListener(this)
        mHeaderIV.setOnClickListener(this)
        mName.setOnClickListener(this)
        mNormalName.setOnClickListener(this)
        // The spinner is shown before the first load, and the same callbacks turn it off.
        mSRL.isRefreshing = true
        (presenter as Mine2Presenter?)?.loadAccount(true)
        // 拖动悬浮按钮时禁用下拉刷新
        mFDV.setOnTouchListener { _, event ->
            when (event?.action) {
                // Disabling the swipe layout while the floating button is dragged stops the drag
                // from starting a refresh. It is turned back on when the finger lifts or the
                // gesture is cancelled.
                MotionEvent.ACTION_MOVE -> mSRL.isEnabled = false
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> mSRL.isEnabled = true
            }
            // Returning false leaves the event unconsumed, so the click listener on mFDV still
            // fires.
            false
        }
        mFDV.setOnClickListener(this)
        mNameStatus.setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_mine_new_style

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
    }

    // Gives other code the same reload as pull-to-refresh.
    fun refreshAccount() {
        (presenter as Mine2Presenter?)?.loadAccount(false)
    }

    @SuppressLint("CheckResult")
    private fun callServicePhone() {
        // Through the safe call, a null accountInfo counts as blank and goes to the error message.
        if (!accountInfo?.servicePhone.isNullOrBlank()) {
            activity?.let {
                RxPermissions(it)
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe { granted ->
                            if (granted) {
                                // The phone is added to the bundle only after CALL_PHONE is
                                // granted. A denial does nothing.
                                pendingBundle?.putString("COLLEGE_PHONE", accountInfo?.servicePhone)
                                NavigationManager.openCall(activity, pendingBundle)
                            }
                        }
            }

        } else showMessage("电话号码为空请稍后尝试！")
    }
}
