/*
 * Collects a real name and an ID number, lets IDVerifyPresenter check and submit them, then routes
 * on according to the verification status it reports back. initData must run first: it copies
 * ELECTRONIC_ACCOUNT_ATTEST and CASH_COME_SOURCE from navigationBundle, and showVerifyCertificate
 * later writes them into pendingBundle together with the entered values before opening the next
 * screen.
 */
package com.elrazo.bonanza.view.mine.activity.bind.idVerify

import android.view.View
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.mine.VerifyCertificateResponse
import com.elrazo.bonanza.utils.NavigationManager
import kotlinx.android.synthetic.main.mine_activity_id_verify.*

class IDVerifyActivity : BackBaseActivity<IDVerifyContract.View, IDVerifyPresenter>() ,IDVerifyContract.View {

    // Builds a new IDVerifyPresenter on each call, since it goes through createPresenter.
    fun newPresenter(): BasePresenter<*>? = createPresenter()
    override fun showVerifyCertificate(info: VerifyCertificateResponse.VerifyCertificateInfo) {
        // Status "1" forwards the received navigationBundle to the info screen, and "2" adds the entered
        // name and ID number before card binding. Any other status does nothing, so the user stays
        // on this form.
        when(info.verifyStatus) {
            "1"->{
                pendingBundle?.putString("CASH_COME_SOURCE", cashComeSource)

                NavigationManager.openShowInfo(this, pendingBundle)
            }
            "2"->{
                pendingBundle?.putString("ID_VERIFY_CERT_NBR", getIdNumber())
                pendingBundle?.putString("ID_VERIFY_NAME", getName())
                pendingBundle?.putString("CASH_COME_SOURCE", cashComeSource)
                // The !! requires electronicAccountAttest to be non-null, which holds only when
                // initData received a navigationBundle.
                pendingBundle?.putBoolean("ELECTRONIC_ACCOUNT_ATTEST", electronicAccountAttest!!)
                NavigationManager.openBindCard(this, pendingBundle)
            }
        }
    }

    override fun showError(message: String?) {
        showMessage(message)
    }

    override fun getName(): String? {
        // Returns the raw field text, so an empty field gives "" rather than null; the presenter
        // rejects blank values.
        return mName.text.toString()
    }

    override fun getIdNumber(): String? {
        return mID.text.toString()
    }

    private var electronicAccountAttest :Boolean ?= null
    private var cashComeSource : String ?= null

    override fun onMultiClick(v: View) {
        when(v.id) {
            com.pos.fuyu.R.id.mConfirm->{
                (presenter as IDVerifyPresenter?)?.submit()
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // Only mConfirm is registered here, so it is the only id onMultiClick acts on.
        mConfirm.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("实名认证")
        // This is null only when no navigationBundle was received. A navigationBundle without the key gives false.
        electronicAccountAttest = navigationBundle?.getBoolean("ELECTRONIC_ACCOUNT_ATTEST")
        cashComeSource = navigationBundle?.getString("CASH_COME_SOURCE")
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_id_verify
    }

    override fun createPresenter():IDVerifyPresenter? {
        return IDVerifyPresenter()
    }

}
