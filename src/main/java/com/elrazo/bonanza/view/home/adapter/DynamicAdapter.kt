/*
 * Shows groups of menu apps. Each row puts a group title above a four-column grid IRecyclerView,
 * which a Home2Adapter fills with that group's apps. Taps on grid items come back to this adapter,
 * which passes them on to the listener given to setOnClickItemViewClickListener.
 */
package com.elrazo.bonanza.view.home.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.listener.OnClickItemViewClickListener
import com.elrazo.bonanza.model.data.home.AppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.DynamicResponse

/**
 * @Deacription 动态列表适配器
 */
class DynamicAdapter : BaseQuickAdapter<DynamicResponse.DynamicInfo, BaseViewHolder>(R.layout.home_layout_rv_item_dynamic),
    BaseQuickAdapter.OnItemClickListener {

    /**
     * A single Home2Adapter is created on first bind and then shared by every row. Each convert
     * replaces its data with the current item's apps.
     */
    private var menuAdapter: Home2Adapter? = null
    private var clickListener: OnClickItemViewClickListener? = null

    override fun convert(helper: BaseViewHolder, item: DynamicResponse.DynamicInfo) {
        helper.setText(R.id.mMonthTV, item.title)

        //搭建子列表的适配器
        val mFootRV = helper.getView<IRecyclerView>(R.id.mFootRV)
        mFootRV.layoutManager = GridLayoutManager(mContext, 4)
        menuAdapter = menuAdapter ?: Home2Adapter()
        menuAdapter?.let {
            it.setNewData(item.apps)
            mFootRV.iAdapter = it
            it.onItemClickListener = this
        }
    }

    /**
     * The clicked adapter's data is read at position minus two, so a tap at position 2 maps to
     * index 0. When funFlag is "0", groupCode and name go to onItemClick. Any other value sends
     * name and funUrl to onSubItemClick. If no listener is set, the tap does nothing.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        //减去 IRecyclerView 自带的两个头部位置
        val info = adapter!!.data[position - 2] as AppMenuInfoResponse.MenuInfo
        if (info.funFlag == "0") {
            clickListener?.onItemClick(info.groupCode, info.name)
        } else {
            clickListener?.onSubItemClick(info.name, info.funUrl)
        }
    }

    fun setOnClickItemViewClickListener(listener: OnClickItemViewClickListener) {
        clickListener = listener
    }
}
