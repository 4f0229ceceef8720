/*
 * Renders dashboard sections, each with a title and a four-column grid of menu entries built from
 * item.apps by a new BusinessChildAdapter. A tap in any section's grid is forwarded to the single
 * OnClickItemViewClickListener with the tapped menu's name.
 */
package com.elrazo.bonanza.view.business.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.listener.OnClickItemViewClickListener
import com.elrazo.bonanza.model.data.home.AppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.DynamicResponse

class BusinessAdapter: BaseQuickAdapter<DynamicResponse.DynamicInfo, BaseViewHolder>(R.layout.business_layout_rv_business),
        BaseQuickAdapter.OnItemClickListener {

    override fun convert(helper: BaseViewHolder, item: DynamicResponse.DynamicInfo) {
        val mTopLL: LinearLayout = helper.getView(R.id.mTopLL)
        val mBottomLL: LinearLayout = helper.getView(R.id.mBottomLL)
        val mLineTV: TextView = helper.getView(R.id.mLineTV)
        // The three views are hidden first on every bind. The three known titles then choose the
        // accent background and the top and bottom labels, and any other title changes neither.
        mTopLL.visibility = View.GONE
        mBottomLL.visibility = View.GONE
        mLineTV.visibility = View.GONE
        when(item.title) {
            "库存管理" -> {
                helper.setBackgroundRes(R.id.mTV0,R.drawable.res_line_v_bg_red)
                helper.setText(R.id.mTopNameTV,"未激活")
                helper.setText(R.id.mBottomNameTV,"已激活")
            }
            "交易订单" -> {
                helper.setBackgroundRes(R.id.mTV0,R.drawable.res_line_v_bg_green)
                helper.setText(R.id.mTopNameTV,"待发货")
                helper.setText(R.id.mBottomNameTV,"已发货")
            }
            "机具转让" -> {
                helper.setBackgroundRes(R.id.mTV0,R.drawable.res_line_v_bg_blue)
                mTopLL.visibility = View.GONE
                mBottomLL.visibility = View.GONE
                mLineTV.visibility = View.GONE
            }
        }
        helper.setText(R.id.mTV1,item.title)
        val mCenterRV: IRecyclerView = helper.getView(R.id.mCenterRV)
        // Each bind creates a new layout manager and child adapter and registers this adapter as
        // the child's item-click listener, so all taps come back to onItemClick.
        mCenterRV.layoutManager = GridLayoutManager(mContext,4)
        val adapter = BusinessChildAdapter()
        adapter.setNewData(item.apps)
        mCenterRV.iAdapter = adapter
        adapter.onItemClickListener = this
    }

    /**
     * The menu name is passed as both arguments. For example, a tap reported at position 2 reads
     * data[0].
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // IRecyclerView positions include its two header rows
        val bean = adapter!!.data[position - 2] as AppMenuInfoResponse.MenuInfo
        clickListener?.onItemClick(bean.name,bean.name)
    }

    /**
     * Stays null until set, and while it is null, taps are dropped without effect.
     */
    private var clickListener: OnClickItemViewClickListener? = null

    fun setOnClickItemViewClickListener(listener: OnClickItemViewClickListener) {
        clickListener = listener
    }
}
