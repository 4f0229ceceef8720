/*
 * Collects merchant search filters (name, phone, terminal number, start and end dates) from a
 * slide-in form and hands them on as a MerchantListRefreshEvent. Clicks from the five controls
 * arrive in onMultiClick, which opens a date picker, resets the form, cancels or submits. The time
 * getters turn the placeholder labels back into empty strings, so submitSearch can tell an
 * untouched form from a filled one. Submitting an untouched form just closes the screen without
 * posting anything. Every exit goes through closeActivity so the slide-out animation plays.
 */
package com.elrazo.bonanza.view.home.activity.header.merchantList.slide

import android.view.View
import android.widget.TextView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.event.MerchantListRefreshEvent
import com.elrazo.bonanza.utils.ChoiceDialog
import com.elrazo.bonanza.utils.KeyBoardUtils
import com.elrazo.bonanza.utils.PickerTimeUtils
import kotlinx.android.synthetic.main.home_activity_slide_slip.*

class SlideSlipActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>(){

    private fun getMerchantName() = mMerchantName.text.toString()

    private fun getPhone() = mPhone.text.toString()

    private fun getTerminalNum() = mTerminalNum.text.toString()

    private fun getStartTime(): String {
        // The time views show a placeholder label until a date is picked, and that label counts as
        // no start time.
        return if (mStartTime.text.toString() == "起始时间"){
            ""
        } else {
            mStartTime.text.toString()
        }
    }

    private fun getEndTime(): String {
        return when {
            mEndTime.text.toString() == "结束时间" -> {
                ""
            }
            // The long-term choice is not a date, so it is replaced by a fixed far-future date
            // before it is sent.
            mEndTime.text.toString() == "长期" -> {
                "2099-12-31"
            }
            else -> {
                mEndTime.text.toString()
            }
        }
    }

    private fun resetFields() {
         mMerchantName.setText("")
         mPhone.setText("")
         mTerminalNum.setText("")
        // Restoring the placeholder labels, rather than clearing them, keeps getStartTime and
        // getEndTime reporting empty.
        mStartTime.text = "起始时间"
        mEndTime.text = "结束时间"
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mStartTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils.show(this, v as TextView)
            }
            R.id.mEndTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                ChoiceDialog.showDate(this, v as TextView)
            }
            R.id.mCancelSearch -> {
                closeActivity()
            }
            R.id.mSearch -> {
               submitSearch()
            }
            R.id.mReset -> {
                resetFields()
            }

        }
    }

    private fun submitSearch() {
        val merchantName = getMerchantName()
        val phone = getPhone()
        val terminalNum = getTerminalNum()
        val startTime = getStartTime()
        val endTime = getEndTime()
        // The search is skipped only when all five values are blank, with the placeholders already
        // mapped to empty.
        if (merchantName.isNullOrBlank() && phone.isNullOrBlank() && terminalNum.isNullOrBlank()
                && startTime.isNullOrBlank() && endTime.isNullOrBlank()){
            //都是空的则直接退出
            closeActivity()
        } else {
            val event = MerchantListRefreshEvent()
            event.code = 1000017
            event.merchantName = getMerchantName().toString()
            event.phone = getPhone().toString()
            event.terminalNum = getTerminalNum().toString()
            event.startTime = getStartTime().toString()
            event.endTime = getEndTime().toString()
            // The event carries every field, and blank ones go as empty strings.
            postEvent(event)
            closeActivity()
        }


    }

    private fun closeActivity() {
        finish()
        // This runs after finish so the closing transition uses the slide-right animations instead
        // of the default one.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out)
    }

    override fun initViews() {
        super.initViews()
        mStartTime.setOnClickListener(this)
        mEndTime.setOnClickListener(this)
        mCancelSearch.setOnClickListener(this)
        mSearch.setOnClickListener(this)
        mReset.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_slide_slip
    }

    override fun createPresenter(): BasePresenter<MvpView>? = null

}
