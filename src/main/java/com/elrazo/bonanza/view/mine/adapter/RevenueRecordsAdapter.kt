/*
 * Binds revenue-record groups: a title, and a TagFlowLayout of tag strings from info.data with the
 * positions in isChecked preselected. A tap on a tag is passed, with its position, to the listener
 * set through setOnTagViewClickListener; with no listener the tap is still consumed. Each bind
 * creates a new TagAdapter and click listener, so a recycled row shows only the current group.
 */
package com.elrazo.bonanza.view.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.listener.OnTagViewClickListener
import com.elrazo.bonanza.model.data.mine.RevenueRecordsResponse
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 类名：RevenueRecordsAdapter
 * 类的用途：分红记录-收益记录适配器
 */
class RevenueRecordsAdapter : BaseQuickAdapter<RevenueRecordsResponse.RevenueRecordsInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_revenue_records) {

    /**
     * Shared by all rows and null until set, in which case tag taps do nothing.
     */
    private var tagViewClickListener: OnTagViewClickListener? = null

    override fun convert(helper: BaseViewHolder?, info: RevenueRecordsResponse.RevenueRecordsInfo?) {
        helper!!.setText(R.id.mContent, info!!.title)

        val mTagFlowLayout = helper.getView<TagFlowLayout>(R.id.mTagFlowLayout)
        val tagAdapter = object : TagAdapter<String>(info.data) {
            override fun getView(parent: FlowLayout, position: Int, o: String): View {
                // Inflated without attaching, because the flow layout adds the returned view
                // itself.
                val tv = LayoutInflater.from(parent.context).inflate(R.layout.mine_layout_flowlayout_item, mTagFlowLayout, false) as TextView
                tv.text = o
                return tv
            }
        }

        mTagFlowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener{
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                tagViewClickListener?.onTagViewClick(view!!, position)

                // Returning true marks the tap as handled.
                return true

            }

        })
        mTagFlowLayout.adapter = tagAdapter
        // isChecked gives the preselected tag positions, and notifyDataChanged then redraws the
        // tags with that selection.
        tagAdapter.setSelectedList(info.isChecked)
        tagAdapter.notifyDataChanged()
    }

    /**
     * The field is read at tap time, so a listener set later also applies to rows already bound.
     */
    fun setOnTagViewClickListener(listener: OnTagViewClickListener) {
        tagViewClickListener = listener
    }

}
