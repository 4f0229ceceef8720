package com.elrazo.bonanza.view.home.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.JfscResponse.JfscInfo

class JfscAdapter : BaseQuickAdapter<JfscInfo, BaseViewHolder>(R.layout.home_layout_rv_item_jfsc) {

    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder, item: JfscInfo) {

        // Every row gets the same package icon, whatever the item.
        helper.d(R.id.mPic, R.drawable.home_icon_package)
        helper.a(R.id.mItemTitle, item.title)

        // Each of level, level2 and level3 picks the checked or unchecked icon for its own view,
        // and both branches set it.
        if (item.level) {
            helper.d(R.id.mIV1, R.drawable.mine_icon_checked)
        } else {
            helper.d(R.id.mIV1, R.drawable.mine_icon_unchecked)
        }
        if (item.level2) {
            helper.d(R.id.mIV2, R.drawable.mine_icon_checked)
        } else {
            helper.d(R.id.mIV2, R.drawable.mine_icon_unchecked)
        }
        if (item.level3) {
            helper.d(R.id.mIV3, R.drawable.mine_icon_checked)
        } else {
            helper.d(R.id.mIV3, R.drawable.mine_icon_unchecked)
        }

        helper.b(R.id.mIV1)
        helper.b(R.id.mIV2)
        helper.b(R.id.mIV3)
        helper.b(R.id.mLL1)
        helper.b(R.id.mLL2)
        helper.b(R.id.mLL3)
        helper.b(R.id.mLjdh)
    }


}
