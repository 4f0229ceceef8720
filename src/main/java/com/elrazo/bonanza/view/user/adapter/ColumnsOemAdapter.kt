/*
 * Binds each OEM entry of a login response to a list row, showing its name and registering the
 * select control so taps on it reach the adapter's item-child click callback.
 */
package com.elrazo.bonanza.view.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.user.LoginAccountResponse

class ColumnsOemAdapter : BaseQuickAdapter<LoginAccountResponse.OemInfo, BaseViewHolder>(R.layout.user_layout_rv_item_columns_oem) {
    override fun convert(helper: BaseViewHolder?, item: LoginAccountResponse.OemInfo) {
        helper?.run {
            setText(R.id.mOemName, item.oemName)
            addOnClickListener(R.id.mSelect)
        }
    }
}
