/*
 * Binds one rank rule per row to a circular progress view and two lines of text.
 */
package com.elrazo.bonanza.view.member.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.member.MemberRightsResponse
import com.king.view.circleprogressview.CircleProgressView

/**
 * Description: 级别权益规则adapter
 * */
class RankRuleAdapter : BaseQuickAdapter<MemberRightsResponse.RuleLevelItemInfo, BaseViewHolder>(R.layout.member_layout_rv_item_rank_rule) {
    /** 设置最大值 */
    var maxValue: Int = 0
    override fun convert(helper: BaseViewHolder, item: MemberRightsResponse.RuleLevelItemInfo) {
        val circleProgressView: CircleProgressView = helper.getView(R.id.mASB)

        /** 如果考核最小值 例如 1-10*/
        var cfgValue = item.cfgValue?.split("-")?.get(0) ?: "1"
        // Both values must be whole-number strings; a null cfgValue counts as 1, a bare "8" as 8,
        // and a null completion as 0.
        var completed = item.completed ?: "0"
        /** 对比那个大取大的值作为最大的值*/
        maxValue =  if(completed.toInt()>=cfgValue.toInt()){
            completed.toInt()
        }else{
            cfgValue.toInt()
        }

        /** 完成直接显示完成*/
        circleProgressView.max = maxValue
        circleProgressView.progress = completed.toInt()
        // Completion equals the maximum exactly when it reaches the threshold, e.g. threshold 5
        // and completed 7 give max 7, progress 7, a green ring and the finished label; completed 3
        // gives max 5 and no change.
        if (completed.toInt() == maxValue) {
            circleProgressView.setProgressColorResource(R.color.circle_ring_green)
            circleProgressView.setLabelText("已完成")
            circleProgressView.postInvalidate()
        }

        /**
         *  新增下级
         */
        /**判断是什么操作*/
        val cong = item.unitName!!.contains("张")
        if (cong) {
            helper.setText(R.id.mRuleCostValue, "发卡量需达到${item.cfgValue}${item.unitName}")
            helper.setText(R.id.mUnitType, "已达${item.completed}${item.unitName}")
        } else {
            helper.setText(R.id.mRuleCostValue, "新增下级需${item.cfgValue}${item.unitName}")
            helper.setText(R.id.mUnitType, "已达${item.completed}${item.unitName}")
        }
    }

}
