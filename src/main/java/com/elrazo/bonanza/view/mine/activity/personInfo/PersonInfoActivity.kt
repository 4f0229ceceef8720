/*
 * Shows the office holder's name and mobile number. initView asks PersonInfoPresenter to load the
 * office info. The presenter then calls showOfficeInfo on success, or showError with the server's
 * message otherwise.
 */
package com.elrazo.bonanza.view.mine.activity.personInfo

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse.OfficeInfo
import com.elrazo.bonanza.utils.MultiStateUtils
import kotlinx.android.synthetic.main.mine_activity_person_info.*

class PersonInfoActivity : BackBaseActivity<PersonInfoContract.View, PersonInfoPresenter>(), PersonInfoContract.View {
    override fun createPresenter(): PersonInfoPresenter? = newPresenter()

    /**
     * 填充信息
     */
    private fun fillOfficeInfo(info: OfficeInfo) {
        mName.text = info.masterName
        mPhone.text = info.mobile
    }

    override fun showOfficeInfo(it: OfficeInfo) {
        fillOfficeInfo(it)
    }

    // Shows the message through showMessage and switches mMSV to its error state; the name and
    // phone fields keep their previous text.
    override fun showError(codeMsg: String) {
        showMessage(codeMsg)
        MultiStateUtils.showError(mMSV)
    }

    override fun getLayoutId(): Int = R.layout.mine_activity_person_info

    // The load starts only after super.initView has run. The cast is null-safe, so a missing
    // presenter silently skips the request.
    override fun initView() {
        super.initView()
        (presenter as PersonInfoPresenter?)?.loadOfficeInfo()
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("个人信息")
    }

    fun newPresenter(): PersonInfoPresenter? = PersonInfoPresenter()


}
