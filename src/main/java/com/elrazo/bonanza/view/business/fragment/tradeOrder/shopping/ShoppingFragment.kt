/*
 * Shows ten locally built trade orders on the shared trade order layout, with no presenter because
 * createPresenter returns null. initViews fills and attaches the list, and initListeners switches
 * the multi-state view to its empty layout.
 */
package com.elrazo.bonanza.view.business.fragment.tradeOrder.shopping

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.business.TradeOrderResponse.TradeOrderInfo
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.business.adapter.ShoppingAdapter
import kotlinx.android.synthetic.main.business_fragment_trade_order.*
import java.util.Random

class ShoppingFragment : LazyLoadFragment<ShoppingContract.View, ShoppingPresenter>(), ShoppingContract.View {


    private val items = ArrayList<TradeOrderInfo>()
    override fun getLayoutId(): Int = R.layout.business_fragment_trade_order

    override fun createPresenter(): ShoppingPresenter? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clears items and adds ten TradeOrderInfo rows. Each has a fixed time, type and status, a
     * random order number below 1000000, a random amount below 1000 ending in 元, and its index as
     * score. The rows go to a new ShoppingAdapter on a linear layout.
     */
    @SuppressLint("WrongConstant")
    private fun unregisterEventBus() {
        items.clear()
        for (i in 0..9) {
            val info = TradeOrderInfo(time = "2019-10-10 10:03:03", order = "${Random().nextInt(1000000)}", orderType = "商品兑换", machinesType = "", machinesNum = "", status = "购买成功", money = Random().nextInt(1000).toString() + "元", memberType = "", score = "$i", machinesName = "XXXXX")
            items.add(info)
        }
        val manager = LinearLayoutManager(activity)
        mRV.layoutManager = manager
        // The SuppressLint on this method covers passing the orientation as a raw int.
        manager.orientation = 1
        val adapter = ShoppingAdapter()
        adapter.setData(items)
        mRV.iAdapter = adapter
    }

    override fun initViews() {
        super.initViews()

        unregisterEventBus()
    }

    override fun initListeners() {
        super.initListeners()
        //显示空布局
        MultiStateUtils.showEmpty(mMSV)
    }


}
