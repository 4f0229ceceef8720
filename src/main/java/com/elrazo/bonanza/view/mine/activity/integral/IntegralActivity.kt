/*
 * Shows the screen titled 积分明细 by building a fixed two-group list in memory and handing it to
 * IntegralAdapter on a vertical RecyclerView. No request is made, and IntegralPresenter adds
 * nothing to BasePresenter. initView first switches mMSV to its empty state. initData then fills
 * infoList and attaches the adapter.
 */
package com.elrazo.bonanza.view.mine.activity.integral

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.mine.IntegralResponse.IntegralInfo
import com.elrazo.bonanza.model.data.mine.IntegralResponse.IntegralInfoItem
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.mine.adapter.IntegralAdapter
import kotlinx.android.synthetic.main.mine_activity_integral.*

/**
 * description 积分明细
 */
class IntegralActivity : BackBaseActivity<IntegralContract.View, IntegralPresenter>(), IntegralContract.View {

    // Rebuilt on each initData call and cleared first, so groups never pile up across calls.
    private val infoList = ArrayList<IntegralInfo>()
    // Gets a fresh list for each group, so each IntegralInfo keeps its own items rather than
    // sharing one list.
    private var itemList: ArrayList<IntegralInfoItem>? = null

    override fun createPresenter(): IntegralPresenter? = newPresenter()

    override fun initView() {
        super.initView()

        MultiStateUtils.showEmpty(mMSV)

    }

    @SuppressLint("WrongConstant")
    override fun initData() {
        super.initData()
        //这里先伪造数据
        infoList.clear()
        for (i in 0..1) {
            val title = if (i == 0) "本月" else "上月"
            itemList = ArrayList()
            // The inner i shadows the outer one. Item amounts are 3 - i, running from 3 at i = 0
            // down to -3 at i = 6. Labels run from "7-0" to "7-6", and both groups get identical
            // items.
            for (i in 0..6) {
                val integralInfoItem = IntegralInfoItem("昨天", "7-$i", "购买会员", 3 - i)
                itemList!!.add(integralInfoItem)
            }
            val integralInfo = IntegralInfo(title, itemList)
            infoList.add(integralInfo)
        }
        val mLinearLayoutManager =
            LinearLayoutManager(this@IntegralActivity)

        mRV.layoutManager = mLinearLayoutManager
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL)

        val adapter =
            IntegralAdapter()
        adapter.setData(infoList)
        mRV.iAdapter = adapter

    }

    override fun getLayoutId(): Int = R.layout.mine_activity_integral

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("积分明细")
    }

    fun newPresenter(): IntegralPresenter? = IntegralPresenter()


}
