/*
 * Binds each menu group to a row with its title and a nested four-column grid of the group's apps.
 * Every bind builds a fresh inner adapter and registers this adapter as that adapter's item-click
 * listener. Taps inside any grid therefore come back to onItemClick, which calls one of three
 * methods on the listener set through setOnClickItemViewClickListener.
 */
package com.elrazo.bonanza.view.home.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.listener.OnClickItemViewClickListener
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.HomePageDynamicResponse

/**
 * @Package：com.elrazo.bonanza.view.home.adapter
 * @FileName：MoreMenuDynamicAdapter
 * @describe：  菜单分组动态绑定，每组菜单以四列网格展示
 */
class MoreMenuDynamicAdapter : BaseQuickAdapter<HomePageDynamicResponse.DynamicInfo, BaseViewHolder>(R.layout.home_layout_rv_item_dynamic), BaseQuickAdapter.OnItemClickListener {

    /**
     * Null until setOnClickItemViewClickListener is called, and the safe calls drop clicks until
     * then.
     */
    private var itemViewClickListener: OnClickItemViewClickListener? = null

    override fun convert(helper: BaseViewHolder, item: HomePageDynamicResponse.DynamicInfo) {
        helper.let {
            item.let { bean ->
                it.setText(R.id.mTV1, bean.title)
                // Only a group whose title equals this fixed string gets the alternate background
                // on mTV0.
                if (bean.title == "业务功能") {
                    it.setBackgroundRes(R.id.mTV0, R.drawable.res_line_v_bg_red)
                }
                val footRV = helper.getView<View>(R.id.mFootRV) as IRecyclerView
                footRV.let { footRv ->
                    footRv.layoutManager = GridLayoutManager(mContext, 4)
                    val adapter = HomePageAdapter()
                    adapter.setNewData(bean.apps)
                    footRv.iAdapter = adapter
                    adapter.onItemClickListener = this
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        adapter!!.let { ada ->
            val menuItemInfo = ada.data[(position - 2)] as HomePageAppMenuInfoResponse.HomePageMenuInfo
            // A busFlag of "0" passes the whole item to onMenuItemClick. Otherwise a clientType of
            // "0" passes busCode and menuName, and any other clientType passes menuName and
            // buttonUrl.
            if (menuItemInfo.busFlag == "0") {
                itemViewClickListener?.onMenuItemClick(menuItemInfo)
            } else {
                if (menuItemInfo.clientType == "0") {
                    itemViewClickListener?.onItemClick(menuItemInfo.busCode, menuItemInfo.menuName)
                } else {
                    itemViewClickListener?.onSubItemClick(menuItemInfo.menuName, menuItemInfo.buttonUrl)
                }
            }
        }

    }

    fun setOnClickItemViewClickListener(
        listener: OnClickItemViewClickListener) {
        itemViewClickListener = listener
    }

}
