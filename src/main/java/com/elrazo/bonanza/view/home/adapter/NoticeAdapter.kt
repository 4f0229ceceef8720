/*
 * Fills each notice row with its notice name and update date; the adapter keeps no state and
 * registers no clicks.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.QueryCltNoticeMagListResponse

/**
 * @Package：com.elrazo.bonanza.view.home.adapter
 * @FileName：NoticeAdapter
 * @describe：消息适配器
 */
class NoticeAdapter : BaseQuickAdapter<QueryCltNoticeMagListResponse.NoticeMagListItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_notice) {

    /**
     * Both fields go to setText exactly as they come from the item, with no formatting.
     */
    override fun convert(helper: BaseViewHolder, item: QueryCltNoticeMagListResponse.NoticeMagListItemInfo) {
        helper.let {
            item.let { bean ->
                it.setText(R.id.mTitle, bean.ntsName)
                it.setText(R.id.mTime, bean.upDate)
            }
        }
    }

}
