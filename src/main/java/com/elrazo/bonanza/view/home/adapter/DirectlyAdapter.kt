/*
 * Binds each direct-merchant record. The merchant type chooses the icon and the name label. The
 * status chooses the badge and which action views are visible. Then the code, names, phone, first
 * device serial and date are filled, and the report button is registered for child clicks.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.MerchantResponse

/**
 * @Deacription 直接商户适配器
 */
class DirectlyAdapter :
    BaseQuickAdapter<MerchantResponse.MerchantItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_direct_merchant) {

    override fun convert(helper: BaseViewHolder, item: MerchantResponse.MerchantItemInfo) {
        helper.setText(R.id.mCompanyNameTV, item.mbrName)
        // merType "0" and "1" each set an icon and a label. Any other value leaves whatever a
        // recycled row showed before.
        when (item.merType) {
            "0" -> {
                helper.setBackgroundRes(R.id.mCompanyPicIV, R.drawable.home_icon_merchant_micro)
                helper.setText(R.id.mNameType, "姓    名:")
            }
            "1" -> {
                helper.setBackgroundRes(R.id.mCompanyPicIV, R.drawable.home_icon_merchant_business)
                helper.setText(R.id.mNameType, "法人姓名:")
            }
        }
        // setGone(id, true) shows a view and false hides it. So status "1" shows only the arrow,
        // and status "2" shows the report button only when merType is "1". Any other status
        // changes none of these views.
        when (item.status) {
            "0" -> {

                helper.setGone(R.id.mReportTV, false)
                helper.setGone(R.id.mRightIV, false)
                helper.setBackgroundRes(R.id.mAttestIV, R.drawable.home_icon_merchant_shenhe)
            }
            "1" -> {
                helper.setGone(R.id.mReportTV, false)
                helper.setGone(R.id.mRightIV, true)
                helper.setBackgroundRes(R.id.mAttestIV, R.drawable.home_icon_merchant_already_bind)
            }
            "2" -> {
                if (item.merType == "1") helper.setGone(R.id.mReportTV, true) else helper.setGone(
                    R.id.mReportTV,
                    false
                )
                helper.setGone(R.id.mRightIV, false)
                helper.setBackgroundRes(R.id.mAttestIV, R.drawable.home_icon_merchant_unpass)
            }
        }

        helper.setText(R.id.mMerchantNumTV, item.merCode)
        helper.setText(R.id.mMerchantName, item.realName)
        helper.setText(R.id.mMerchantPhone, item.mobile)
        // Only the first device's serial is shown. A null or empty list leaves the terminal text
        // untouched, so a recycled row can keep an earlier merchant's serial.
        item.deviceList?.let {
            if (it.isNotEmpty()) {
                val deviceInfo = it[0]
                helper.setText(R.id.mTerminalNumTV, deviceInfo?.productSN)
            }
        }
        helper.setText(R.id.mTimeTV, item.developDate)
        // Taps on the report button go to the host's child-click listener. This method shows that
        // button only when status is "2" and merType is "1".
        helper.addOnClickListener(R.id.mReportTV)
    }

}
