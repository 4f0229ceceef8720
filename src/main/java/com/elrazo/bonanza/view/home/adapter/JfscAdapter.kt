/*
 * Binds each JfscInfo row with a fixed package image, its title, and three indicators shown
 * checked or unchecked from level, level2 and level3. It registers child click listeners on the
 * indicators, on three mLL containers and on mLjdh. Taps on these views therefore reach the
 * hosting screen through the adapter's item-child click callback, not the row click.
 */
package com.elrazo.bonanza.view.home.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.JfscResponse.JfscInfo

class JfscAdapter : BaseQuickAdapter<JfscInfo, BaseViewHolder>(R.layout.home_layout_rv_item_jfsc) {

    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder, item: JfscInfo) {

        helper.setBackgroundRes(R.id.mPic, R.drawable.home_icon_package)
        helper.setText(R.id.mItemTitle, item.title)

        // Each indicator gets an image in both branches, so recycled rows never keep a previous
        // item's state.
        if (item.level) {
            helper.setBackgroundRes(R.id.mIV1, R.drawable.mine_icon_checked)
        } else {
            helper.setBackgroundRes(R.id.mIV1, R.drawable.mine_icon_unchecked)
        }
        if (item.level2) {
            helper.setBackgroundRes(R.id.mIV2, R.drawable.mine_icon_checked)
        } else {
            helper.setBackgroundRes(R.id.mIV2, R.drawable.mine_icon_unchecked)
        }
        if (item.level3) {
            helper.setBackgroundRes(R.id.mIV3, R.drawable.mine_icon_checked)
        } else {
            helper.setBackgroundRes(R.id.mIV3, R.drawable.mine_icon_unchecked)
        }

        helper.addOnClickListener(R.id.mIV1)
        helper.addOnClickListener(R.id.mIV2)
        helper.addOnClickListener(R.id.mIV3)
        helper.addOnClickListener(R.id.mLL1)
        helper.addOnClickListener(R.id.mLL2)
        helper.addOnClickListener(R.id.mLL3)
        helper.addOnClickListener(R.id.mLjdh)
    }


}
