/*
 * Screen where the user enters a merchant name, phone number and product SN and submits them to
 * activate a device. Tapping confirm calls the presenter's submit, which reads the three fields
 * back through the getters below. On a success reply the presenter calls showMerRegisterSuccess,
 * whose dialog button closes every open instance of this activity through AppManager. Server
 * errors reach showError and go out through showMessage.
 */
package com.elrazo.bonanza.view.home.activity.header.shjh

import android.view.View
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.home.MerRegisterResponse
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.home_activity_shjh.*

/**
 * 商户激活
 */
class ShjhActivity : BackBaseActivity<ShjhContract.View, ShjhPresenter>(), ShjhContract.View {


    override fun createPresenter(): ShjhPresenter? {
        return newPresenter()
    }

    // The info argument is not read, so the dialog text is always the same fixed message.
    override fun showMerRegisterSuccess(info: MerRegisterResponse.MerRegisterInfo) {
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage("机具激活成功")
                .setTitle("温馨提示")
                .setPositiveButton("确定") { AppManager.finishActivitiesByClass(ShjhActivity::class.java) }
                .setCancelable(true)
                .create()
                .show(supportFragmentManager, "test")

    }

    // Each getter returns the field's current text, which is an empty string when nothing was
    // typed, so the presenter's blank checks see empty rather than null values.
    override fun getMerName(): String? {
        return mName.text.toString()
    }

    override fun showError(msg: String?) {
        showMessage(msg)
    }

    override fun getMerPhone(): String? {
        return mPhone.text.toString()
    }

    override fun getProductSN(): String? {
        return mSN.text.toString()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_shjh
    }

    override fun initListener() {
        super.initListener()
        mConfirm.setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            com.pos.fuyu.R.id.mConfirm -> {
                // The safe cast gives null when no presenter is attached, and in that case the tap
                // does nothing.
                val presenter = presenter as ShjhPresenter?
                presenter?.submit()
            }
        }
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("商户激活")
    }

    fun newPresenter(): ShjhPresenter? {
        return ShjhPresenter()
    }

}
