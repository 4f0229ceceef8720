/*
 * Shows each withdrawal rule as one line in mTvContent: name immediately followed by desc, with
 * nothing between them.
 */
package com.elrazo.bonanza.view.mine.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.mine.DrawRuleResponse

/**
 * 类名：DrawRuleAdapter
 * 类的用途：提现规则页面的列表展示
 */
class DrawRuleAdapter : BaseQuickAdapter<DrawRuleResponse.DrawRuleInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_draw_rule) {

    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?, info: DrawRuleResponse.DrawRuleInfo?) {
        if (helper == null || info == null) return
        helper.setText(R.id.mTvContent, "${info.name}${info.desc}")
    }
}
