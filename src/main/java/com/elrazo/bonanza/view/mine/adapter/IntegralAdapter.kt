/*
 * Binds one row per month of points history. Each row gets the month title and a nested vertical
 * IRecyclerView, filled by a new IntegralItemAdapter that holds that month's entries. A fresh
 * layout manager and inner adapter are built on every bind, so a recycled row shows only the
 * current month.
 */
package com.elrazo.bonanza.view.mine.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.mine.IntegralResponse

/**
 * 类名：IntegralAdapter
 * 类的用途：我的收益-积分页面受益明细列表adapter
 */
class IntegralAdapter : BaseQuickAdapter<IntegralResponse.IntegralInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_integral) {
    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?, info: IntegralResponse.IntegralInfo?) {
        if (helper != null && info != null) {
            helper.setText(R.id.mTvTitle, info.month)
        }
        // The nested list is set up again on each bind because rows are reused across months.
        var mRecyclerView = helper?.getView<IRecyclerView>(R.id.mRV)
        var mLayoutManager = LinearLayoutManager(mContext)
        mRecyclerView!!.layoutManager = mLayoutManager
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL

        var integralItemAdapter = IntegralItemAdapter()
        // setNewData hands the month's entries to the inner adapter before it is attached to the
        // list.
        integralItemAdapter.setNewData(info!!.data)
        mRecyclerView.iAdapter = integralItemAdapter
    }
}
