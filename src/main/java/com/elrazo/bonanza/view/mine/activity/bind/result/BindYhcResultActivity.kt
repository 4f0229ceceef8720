/*
 * Shows the card-binding result screen without a presenter. The only way out is the confirm
 * button, which finishes the activity.
 */
package com.elrazo.bonanza.view.mine.activity.bind.result

import android.view.View

import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import com.pos.fuyu.R
import kotlinx.android.synthetic.main.mine_activity_bind_result.*

/*绑卡结果*/
class BindYhcResultActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

  override fun onMultiClick(v: View) {
    when (v.id) {
      R.id.mConfirm -> finish()
    }
  }

  override fun getLayoutId() = com.elrazo.bonanza.R.layout.mine_activity_bind_result

  override fun createPresenter(): BasePresenter<MvpView>? = null

  // The empty body swallows the system back press, so the user cannot leave this screen that way.
  override fun onBackPressed() {
  }

  override fun initTitle() {
    super.initTitle()
    setActionBarTitle("绑卡结果")
  }

  override fun initViews() {
    super.initViews()
    // The activity itself is the listener, so taps reach onMultiClick.
    mConfirm.setOnClickListener(this)
  }
}
