/*
 * Shows the details of one POS payment record. initData reads a serialized MobilePosPayInfo from
 * navigationBundle under "POS_TRADE_DETAIL_ITEM" and hands it to showPayInfo. showPayInfo fills in
 * the amount, fee and settled amount, status, time, order code and two card fields. The screen has
 * no presenter.
 */
package com.elrazo.bonanza.view.pos.activity.detail

import android.annotation.SuppressLint
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.pos.MobilePosPayListResponse
import com.elrazo.bonanza.utils.StringUtils
import kotlinx.android.synthetic.main.pos_activity_detail.*

class PosDetailActivity: BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    override fun getLayoutId(): Int {
        return R.layout.pos_activity_detail
    }

    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

    @SuppressLint("SetTextI18n")
    private fun showPayInfo(item : MobilePosPayListResponse.MobilePosPayInfo){
        // Each value is concatenated as it is between the currency prefix and suffix, with no
        // number formatting.
        mAmount.text = "¥" + item.amount+" 元"
        mFee.text = "¥" + item.tradeFee +" 元"
        mSjdz.text = "¥" + item.settleAmount +" 元"


        // "0" means success and "1" means processing; any other value, including null, is shown as
        // failure.
        when(item.status){
            "0" ->{
                setStatus("成功", R.color.cash_tv_color_through)
            }

            "1" ->{
                setStatus( "处理中",  R.color.cash_tv_color_hand)
            }

            else ->{
                setStatus( "失败",  R.color.cash_tv_color_fail)
            }
        }

        mTime.text = item.updateDate
        mOrderCode.text = item.orderCode
        // Both card fields go through StringUtils.formatCardNo before display.
        mSkzh.text = StringUtils.formatCardNo(item.payCardNo)
        mFkzh.text = StringUtils.formatCardNo(item.payBankCode)


    }

    // The colour argument is a resource id, which resources.getColor turns into the colour value
    // setTextColor needs.
    private fun setStatus(text: String, color: Int){
        mStatus.text = text
        mStatus.setTextColor(resources.getColor(color))
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("明细")
        // Throws if the navigationBundle or this extra is missing, because the result is cast to a non-null
        // MobilePosPayInfo.
        val info = navigationBundle?.getSerializable("POS_TRADE_DETAIL_ITEM") as MobilePosPayListResponse.MobilePosPayInfo
        showPayInfo(info)
    }
}
