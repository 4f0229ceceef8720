/*
 * Binds each business section to a card with a title, a coloured marker and a four-column grid of
 * menu entries, and passes taps on those entries to one registered listener. For each row, convert
 * picks the marker drawable and the top and bottom captions from the section title. It then builds
 * a fresh child adapter over the section's apps and sets this adapter as that child's item click
 * handler. A tap in any grid lands in onItemClick, which reads the menu entry back from the child
 * adapter's data and routes it by its busCode.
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
import com.elrazo.bonanza.model.data.business.DynamicBusinessResponse
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse

class DynamicBusinessAdapter : BaseQuickAdapter<DynamicBusinessResponse.DynamicBusinessInfo, BaseViewHolder>(R.layout.business_layout_rv_business), BaseQuickAdapter.OnItemClickListener {

    private var clickListener: OnClickItemViewClickListener? = null

    override fun convert(helper: BaseViewHolder, item: DynamicBusinessResponse.DynamicBusinessInfo) {
        // The top row, the bottom row and the line view are hidden on every bind, before the title
        // is checked.
        helper.getView<LinearLayout>(R.id.mTopLL).visibility = View.GONE
        helper.getView<LinearLayout>(R.id.mBottomLL).visibility = View.GONE
        helper.getView<TextView>(R.id.mLineTV).visibility = View.GONE

        // Titles are matched by exact string; a title outside these three sets no marker and no
        // captions.
        when (item.title) {
            "机具转让" -> {
                helper.setBackgroundRes(
                    R.id.mTV0,
                    R.drawable.res_line_v_bg_blue
                )
                helper.getView<LinearLayout>(R.id.mTopLL).visibility = View.GONE
                helper.getView<LinearLayout>(R.id.mBottomLL).visibility = View.GONE
                helper.getView<TextView>(R.id.mLineTV).visibility = View.GONE
            }
            "库存管理" -> {
                helper.setBackgroundRes(
                    R.id.mTV0,
                    R.drawable.res_line_v_bg_red
                )
                helper.setText(R.id.mTopNameTV,"未激活")
                helper.setText(R.id.mBottomNameTV,"已激活")
            }
            "交易订单" -> {
                helper.setBackgroundRes(
                    R.id.mTV0,
                    R.drawable.res_line_v_bg_green
                )
                helper.setText(R.id.mTopNameTV,"待发货")
                helper.setText(R.id.mBottomNameTV,"已发货")
            }
        }

        helper.setText(R.id.mTitleTV, item.title)

        val mCenterRV = helper.getView<IRecyclerView>(R.id.mCenterRV)

        mCenterRV.layoutManager = GridLayoutManager(mContext, 4)

        // A new child adapter is created on each bind, so the grid always shows this item's apps
        // list.
        val mDynamicBusinessChildAdapter = DynamicBusinessChildAdapter()

        mDynamicBusinessChildAdapter.setNewData(item.apps)

        mCenterRV.iAdapter = mDynamicBusinessChildAdapter

        mDynamicBusinessChildAdapter.onItemClickListener = this

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The tapped position is shifted back by two before indexing the child's data, so position
        // 2 reads data[0]. The adapter argument must be non-null, and the entry must be a
        // HomePageMenuInfo for the cast to succeed.
        val mOrderMenuInfo = adapter!!.data[position - 2] as HomePageAppMenuInfoResponse.HomePageMenuInfo
        if (clickListener != null) {
            // A busCode of "-1" sends the menu name as both arguments of onItemClick; any other
            // code passes the whole entry to onMenuItemClick.
            if (mOrderMenuInfo.busCode == "-1")
                clickListener?.onItemClick(mOrderMenuInfo.menuName, mOrderMenuInfo.menuName)
            else
                clickListener?.onMenuItemClick(mOrderMenuInfo)
        }
    }

    fun setOnClickItemViewClickListener(listener: OnClickItemViewClickListener) {
        clickListener = listener
    }

}
