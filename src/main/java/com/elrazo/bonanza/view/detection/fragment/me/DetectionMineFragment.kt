/*
 * Shows the office name and a masked mobile number, and opens account pages or a service call.
 * initListeners turns the refresh spinner on and starts a load; the swipe gesture and reloadData
 * load again. Each result from the presenter stops the spinner. The last account received is kept
 * in officeAccount, and callServicePhone reads the number from it. Until a load succeeds, the call
 * button only shows a message. A touch listener on the floating button turns the swipe layout off
 * while the button moves.
 */
package com.elrazo.bonanza.view.detection.fragment.me

import android.Manifest
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseFragment
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.mine.OfficeAccountResponse
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.SPUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.detection_fragment_detection_me.*

class DetectionMineFragment : BaseFragment<DetectionMineContract.View, DetectionMinePresenter>(), DetectionMineContract.View {

    // Set only by a successful load, and null until then.
    private var officeAccount: OfficeAccountResponse.OfficeAccountInfo? = null

    override fun createPresenter(): DetectionMinePresenter {
        return newPresenter()
    }

    // Only stops the refresh spinner.
    override fun showContent() {
        mSRL.isRefreshing = false
    }

    private fun storeOfficeAccount(officeAccount: OfficeAccountResponse.OfficeAccountInfo?) {
        this.officeAccount = officeAccount
    }

    private fun showOfficeInfo(officeAccount: OfficeAccountResponse.OfficeAccountInfo) {
        mName.text = officeAccount.officeName
        val info = SPUtils.getUserInfo()
        // mask the middle four digits of the mobile number
        val mobileNum = info?.mobile?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
        // For example, 13812345678 becomes 138****5678. Text without eleven digits in a row is
        // left unchanged, and a missing user or mobile sets the text to null.
        mMobile.text = mobileNum
    }

    override fun showOfficeAccount(officeAccount: OfficeAccountResponse.OfficeAccountInfo) {
        showOfficeInfo(officeAccount)
        storeOfficeAccount(officeAccount)
        mSRL.isRefreshing = false
    }

    override fun showOfficeAccountError(officeAccount: OfficeAccountResponse.OfficeAccountInfo) {
        showMessage(officeAccount.msg)
        mSRL.isRefreshing = false
    }

    override fun onClick(v: View?) {
        // Only these five ids act. mHeadPhoto and mName are also wired to this handler but match
        // no branch.
        when (v!!.id) {
            R.id.mPerson -> {
                NavigationManager.openPersonInfo(activity, pendingBundle)
            }
            R.id.mAddress -> {
                NavigationManager.openAddressList(activity, pendingBundle)
            }
            R.id.mOrderRecords -> {
                NavigationManager.openDetectionOrder(activity, pendingBundle)
            }
            R.id.mSetting -> {
                NavigationManager.openSetting(activity, pendingBundle)
            }
            R.id.mFDV -> {
                callServicePhone()
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        mSRL.setColorSchemeResources(R.color.common_tv_color_yellow)
        // The spinner settles 300 pixels down without scaling.
        mSRL.setProgressViewEndTarget(false, 300)
        mSRL.setOnRefreshListener {
            presenter?.loadData(false)
        }
        mPerson.setOnClickListener(this)
        mAddress.setOnClickListener(this)
        mOrderRecords.setOnClickListener(this)
        mSetting.setOnClickListener(this)
        mHeadPhoto.setOnClickListener(this)
        mName.setOnClickListener(this)
        // Shows the spinner before the first load, which runs with showEmpty true. Swipe refreshes
        // pass false.
        mSRL.isRefreshing = true
        presenter?.loadData(true)
        // keep pull-to-refresh from reacting while the floating button is dragged
        mFDV.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_MOVE -> {
                    mSRL.isEnabled = false
                }
                MotionEvent.ACTION_UP -> {
                    mSRL.isEnabled = true
                }
                MotionEvent.ACTION_CANCEL -> {
                    mSRL.isEnabled = true
                }
            }
            // Returning false leaves the event unconsumed, so the view's own handling, including
            // the click listener below, still runs.
            return@setOnTouchListener false
        }
        mFDV.setOnClickListener(this)
    }

    fun newPresenter() = DetectionMinePresenter()

    override fun getLayoutId() = R.layout.detection_fragment_detection_me

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).init()
    }

    @SuppressLint("CheckResult")
    private fun callServicePhone() {
        val phoneNum = officeAccount?.servicePhone
        // A null, empty or whitespace-only number shows a message that the phone number is empty
        // and to try again later.
        when (phoneNum.isNullOrBlank()) {
            true -> {
                showMessage("电话号码为空请稍后尝试！")
            }
            false -> this.activity?.let {
                // The call opens only if CALL_PHONE is granted; a denial does nothing. When the
                // grant arrives, the number is read again from officeAccount and passed under
                // COLLEGE_PHONE.
                RxPermissions(it).request(Manifest.permission.CALL_PHONE).subscribe { hasPermission ->
                    if (hasPermission) {
                        pendingBundle?.putString("COLLEGE_PHONE", officeAccount?.servicePhone)
                        NavigationManager.openCall(activity, pendingBundle)
                    }
                }
            }
        }
    }

    fun reloadData() {
        // Sends the same request as a swipe refresh, but does not turn the spinner on here.
        presenter?.loadData(false)
    }

}
