/*
 * Binds one member-rights rule per row to a seek bar that shows progress towards the rule's
 * threshold. The threshold is the lower bound of cfgValue, so "5-10" gives 5, and the bar's
 * maximum is the larger of that and the completed amount. Units containing "元" are parsed as
 * decimals, other units as integers. The thumb and tick images switch on whether anything is
 * completed at all.
 */
package com.elrazo.bonanza.view.member.adapter

import android.os.Build
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.member.BusRgtInfoResponse
import com.warkiz.widget.IndicatorSeekBar

/**
 * Description: 会员权益规则adapter
 * */
class MyRankRuleAdapter : BaseQuickAdapter<BusRgtInfoResponse.RgtRuleLevelItem, BaseViewHolder>(R.layout.member_layout_rv_item_my_rank_rule) {
    /** 进度条最大值*/
    var maxValue = 0.toDouble()
    override fun convert(helper: BaseViewHolder, item: BusRgtInfoResponse.RgtRuleLevelItem) {
        val circleProgressView: IndicatorSeekBar = helper.getView(R.id.mISB)

        /** 如果考核最小值 例如 1-10*/
        var cfgValue = item.cfgValue?.split("-")?.get(0) ?: "1"
        // A null cfgValue counts as threshold 1, a bare "8" as 8, and a null completion as 0; for
        // non-money units both must be whole-number strings, or toInt throws.
        var completed = item.completed ?: "0"
        /** 判断交易流水*/
        var isPriceTypeMinor = item.unitName?.contains("元") == true

        // Example: cfgValue "5-10" with completed "3" gives max 5; completed "12" gives max 12, so
        // progress never exceeds the bar. The field is overwritten on every bind and holds the
        // value of the row bound last.
        maxValue = if (isPriceTypeMinor) {
            /** 对比那个大取大的值作为最大的值，*/
            if (completed.toDouble() >= cfgValue.toDouble()) {
                completed.toDouble()
            } else {
                cfgValue.toDouble()
            }
        } else {
            /** 对比那个大取大的值作为最大的值*/
            if (completed.toInt() >= cfgValue.toInt()) {
                completed.toDouble()
            } else {
                cfgValue.toDouble()
            }
        }


        // Zero completion picks the unselected thumb and tick set, anything else the selected set;
        // below Lollipop nothing is set, since Context.getDrawable needs API 21.
        if (isPriceTypeMinor) {
            /** 已完成等于0，设置未完成的背景 */
            if (completed.toDouble() == "0".toDouble()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    /** 设置进度条的背景*/
                    circleProgressView.setThumbDrawable(mContext.getDrawable(R.drawable.member_icon_progressbar_unselect))
                    circleProgressView.setTickMarksDrawable(mContext.getDrawable(R.drawable.selector_tick_marks_drawable_3))
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    /** 设置进度条的背景*/
                    circleProgressView.setThumbDrawable(mContext.getDrawable(R.drawable.member_icon_progressbar_select))
                    circleProgressView.setTickMarksDrawable(mContext.getDrawable(R.drawable.selector_tick_marks_drawable_2))
                }
            }
        } else {
            /** 已完成等于0，设置未完成的背景 */
            if (completed.toInt() == "0".toInt()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    /** 设置进度条的背景*/
                    circleProgressView.setThumbDrawable(mContext.getDrawable(R.drawable.member_icon_progressbar_unselect))
                    circleProgressView.setTickMarksDrawable(mContext.getDrawable(R.drawable.selector_tick_marks_drawable_3))
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    /** 设置进度条的背景*/
                    circleProgressView.setThumbDrawable(mContext.getDrawable(R.drawable.member_icon_progressbar_select))
                    circleProgressView.setTickMarksDrawable(mContext.getDrawable(R.drawable.selector_tick_marks_drawable_2))
                }
            }

        }


        /**
         *  权益名称
         */
        helper.setText(R.id.mRuleName, item.ruleName)

        // A null cfgValue leaves the threshold label as it is, as an empty one does.
        if (item.cfgValue?.isNotEmpty() == true) {
            // Without a "-" the label is not set; with one, "5-10" and unit "元" show "5元".
            if (item.cfgValue?.contains("-") == true) {
                /**
                 * 例如 5-1
                 */
                val split = item.cfgValue?.split("-")
                helper.setText(R.id.mNameValue, "${split!![0]}${item.unitName}")
            }
        }


        /**
         * 都按照完成进度来设置权益
         */
        circleProgressView.max = maxValue.toFloat()
        // The third argument is true once the threshold is met: money units need completion
        // strictly above it, count units at least equal, so completed 5 against threshold 5 gives
        // false for "元" and true otherwise.
        if (isPriceTypeMinor) {
            if (completed.toDouble() > cfgValue.toDouble()) {
                circleProgressView.setProgress(completed.toFloat(), item.unitName, true)
            } else {
                circleProgressView.setProgress(completed.toFloat(), item.unitName, false)
            }
        } else {
            if (completed.toInt() >= cfgValue.toInt()) {
                circleProgressView.setProgress(completed.toFloat(), item.unitName, true)
            } else {
                circleProgressView.setProgress(completed.toFloat(), item.unitName, false)
            }
        }


    }

}
