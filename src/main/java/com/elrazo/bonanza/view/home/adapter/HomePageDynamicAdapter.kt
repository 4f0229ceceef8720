/*
 * Renders each dynamic home section as a titled row holding its own four-column grid of apps.
 * convert builds a fresh HomePageAdapter for the row's apps and makes this class its item-click
 * listener, so a tap in any inner grid reaches onItemClick. That method then picks one of three
 * callbacks on the listener stored by setOnClickItemViewClickListener.
 */
package com.elrazo.bonanza.view.home.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.listener.OnClickItemViewClickListener
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse.HomePageMenuInfo
import com.elrazo.bonanza.model.data.home.HomePageDynamicResponse.DynamicInfo

class HomePageDynamicAdapter : BaseQuickAdapter<DynamicInfo, BaseViewHolder>(R.layout.home_layout_rv_item_dynamic), BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds only the inner adapter built by the most recent convert call.
     */
    private var homePageAdapter: HomePageAdapter? = null

    /**
     * Null until setOnClickItemViewClickListener is called, and taps before then fire no callback.
     */
    private var clickListener: OnClickItemViewClickListener? = null


    override fun convert(helper: BaseViewHolder, item: DynamicInfo) {
        helper.setText(R.id.mDynamicTitle, item.title)
        val iRecyclerView = helper.getView<IRecyclerView>(R.id.mFootRV)
        iRecyclerView.setLayoutManager(GridLayoutManager(mContext, 4))

        // Each outer row gets its own inner adapter holding that row's apps, so the grids do not
        // share one list.
        homePageAdapter = HomePageAdapter()
        homePageAdapter!!.setNewData(item.apps)
        iRecyclerView.setIAdapter(homePageAdapter)
        homePageAdapter!!.setOnItemClickListener(this)
    }

    fun setOnClickItemViewClickListener(listener: OnClickItemViewClickListener) {
        this.clickListener = listener
    }

    /**
     * adapter is the inner HomePageAdapter whose grid was tapped, and i is the position that
     * IRecyclerView reports for the tap.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        val data = adapter!!.getData()
        // IRecyclerView puts two header rows before the items
        val info = data[i - 2] as HomePageMenuInfo
        // When busFlag is "0" the whole entry goes to onMenuItemClick. Otherwise, a clientType of
        // "0" sends busCode and menuName, and any other clientType sends menuName and buttonUrl.
        if (info.busFlag=="0"){
            clickListener?.onMenuItemClick(info)
        } else {
            if(info.clientType == "0"){
                clickListener?.onItemClick(info.busCode,info.menuName)
            }else{
                clickListener?.onSubItemClick(info.menuName,info.buttonUrl)
            }
        }

    }
}
