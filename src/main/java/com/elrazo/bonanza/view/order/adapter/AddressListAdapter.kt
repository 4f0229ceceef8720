/*
 * Binds each address to a list row with the name, a masked phone number, the joined address parts
 * and a status label. Taps on the edit control are reported as child clicks instead of row clicks.
 */
package com.elrazo.bonanza.view.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.order.ReceiveAddressResponse

/**
 * AddressListAdapter
 * 界面列表适配器
 *
 */
class AddressListAdapter : BaseQuickAdapter<ReceiveAddressResponse.AddressInfo, BaseViewHolder>(R.layout.order_layout_rv_item_address) {

    override fun convert(helper: BaseViewHolder?, item: ReceiveAddressResponse.AddressInfo) {
        // The phone regex keeps the first three and last four of eleven digits, so 13812345678
        // shows as 138****5678; text without such a digit run is shown unchanged.
        helper?.run {
            //   收货人姓名
            setText(R.id.mNameTV, item.linkName)

            //   收货人手机号
            setText(R.id.mPhoneTV, item.linkPhone?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2"))

            //   详细地址
            setText(R.id.mAddressTV, item.province + item.city + item.country + item.addr)

            // Status "0" passes true to setGone, and any other value, null included, passes false.
            if (item.status == "0") {
                setGone(R.id.mStatusTV, true)
            } else {
                setGone(R.id.mStatusTV, false)
            }
            // Clicks on mEditTV reach the adapter's item-child click listener along with the row
            // position.
            addOnClickListener(R.id.mEditTV)
        }
    }
}
