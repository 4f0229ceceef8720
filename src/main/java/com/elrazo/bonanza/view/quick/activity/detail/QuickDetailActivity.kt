/*
 * Shows the detail of one online trade. initView takes the trade passed in the navigation bundle
 * and asks the presenter to load its detail by id. The presenter then calls back showDetail on a
 * "0000" code, or showError otherwise. showDetail fills the text views, maps the status to a label
 * and color, and formats card numbers through StringUtils.formatCardNo.
 */
package com.elrazo.bonanza.view.quick.activity.detail

import android.os.Bundle
import android.widget.TextView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.quick.OnlineTradeDetailResponse
import com.elrazo.bonanza.model.data.quick.OnlineTradeListResponse
import com.elrazo.bonanza.utils.StringUtils
import kotlinx.android.synthetic.main.quick_activity_detail.*

class QuickDetailActivity : BackBaseActivity<QuickDetailContract.View, QuickDetailPresenter>(), QuickDetailContract.View {

    override fun createPresenter(): QuickDetailPresenter? = newPresenter()

    fun newPresenter(): QuickDetailPresenter? = QuickDetailPresenter()

    override fun getLayoutId(): Int = R.layout.quick_activity_detail

    private fun setStatus(status: String, color: Int) {
        mStatus.text = status
        mStatus.setTextColor(resources.getColor(color))
    }

    override fun showDetail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        mAmount.text = "¥${it.amount} 元"
        mFee.text = "¥${it.tradeFee} 元"
        mSjdz.text = "¥${it.settleAmount} 元"
        // Status "0" shows the success label and "1" the processing label; any other value, null
        // included, falls through to the failure label and color.
        when(it.status) {
            "0" -> setStatus("成功",R.color.cash_tv_color_through)
            "1" -> setStatus("处理中",R.color.cash_tv_color_hand)
            else -> setStatus("失败",R.color.cash_tv_color_fail)
        }
        mTime.text = it.payTime
        mOrderCode.text = it.orderCode
        mSkzh.text = StringUtils.formatCardNo(it.payCardNo)
        mFkzh.text = StringUtils.formatCardNo(it.payBankCode)
    }

    override fun showError(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        showMessage(it.msg)
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("明细")
        val bundle: Bundle? = navigationBundle
        val info = bundle?.getSerializable("TRADE_RECORDS_ON_LINE_TRADE_INFO")
        // Precondition: the bundle must hold a non-null OnlineTradeInfo under this key, or the
        // cast throws; after the cast, info is smart-cast, so its id can be read.
        info as OnlineTradeListResponse.OnlineTradeInfo
        (presenter as QuickDetailPresenter?)?.loadDetail(info.id)
    }

}
