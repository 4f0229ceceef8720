/*
 * Shows deal amounts and counts for total, own and team trades under five time tabs. The selected
 * tab is kept as a position string in tabIndex, which the presenter reads through onAddCardClick
 * before each request. A tag click updates the selection and reloads with isManual true, while
 * initListeners starts a load with false. Results return through showDealStatistics or showError;
 * both, like showContent, call onVisibleChanged(true), which posts the refresh-finished event to
 * the statistical screen.
 */
package com.elrazo.bonanza.view.statistical.fragment.trade

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.statistical.DealStatisticsResponse
import com.elrazo.bonanza.model.event.StatisticalRefreshFragmentEvent
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class TradeFragment : LazyLoadFragment<TradeContract.View, TradePresenter>(), TradeContract.View {

    /**
     * Tab labels in display order; a label's position becomes the tab index sent to the presenter.
     */
    private val tabNames = arrayOf("全部", "今日", "昨日", "本月", "上月")
    /**
     * Starts at "0" to match the adapter's initial selection of position 0, so the first load
     * requests the first tab.
     */
    private var tabIndex: String? = "0"

    override fun getLayoutId(): Int {
        return R.layout.statistical_fragment_trade
    }

    override fun createPresenter(): TradePresenter? {
        // Creates the presenter through unregisterEventBus, which only constructs a new
        // TradePresenter.
        return unregisterEventBus()
    }

    override fun showContent() {
        onVisibleChanged(true)
    }

    /**
     * Requires resultList to be non-null and the fragment view to exist, since every lookup goes
     * through requireView.
     */
    override fun showDealStatistics(it: DealStatisticsResponse.DealStatisticsInfo) {
        onVisibleChanged(true)
        it.resultList!!.apply {
            if (this.isNotEmpty()) {
                for (i in 0 until this.size) {
                    // Type "0" fills the total fields, "1" the own fields and "2" the team fields;
                    // other types are ignored, and an entry with no deal shows "0". If a type
                    // repeats, the later entry overwrites the earlier one.
                    when (this[i].type) {
                        "0" -> {
                            setAmountText(this[i].deal?.amount ?: "0", requireView().findViewById<TextView>(R.id.mTotalAmount))
                            setCountText(this[i].deal?.total ?: "0", requireView().findViewById<TextView>(R.id.mTotalTradeNum))
                        }
                        "1" -> {
                            setAmountText(this[i].deal?.amount ?: "0", requireView().findViewById<TextView>(R.id.mMineAmount))
                            setCountText(this[i].deal?.total  ?: "0", requireView().findViewById<TextView>(R.id.mMineTradeNum))
                        }
                        "2" -> {
                            setAmountText(this[i].deal?.amount  ?: "0", requireView().findViewById<TextView>(R.id.mTeamAmount))
                            setCountText(this[i].deal?.total ?: "0", requireView().findViewById<TextView>(R.id.mTeamTradeNum))
                        }
                    }
                }
            }
        }
    }

    override fun showError(msg: String) {
        onVisibleChanged(true)
        showMessage(msg)
    }

    override fun onAddCardClick(): String? {
        return tabIndex
    }

    /**
     * 初始化选项卡
     */
    private fun initTagLayout() {
        val tagAdapter = object : TagAdapter<String>(tabNames) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                // Inflated against the tag layout without attaching, so its layout params apply
                // while the flow layout adds the view itself; the item layout's root must be a
                // TextView for the cast.
                val tv: TextView = LayoutInflater.from(parent.context).inflate(R.layout.statistical_layout_rv_item, requireView().findViewById<TagFlowLayout>(R.id.mTFL), false) as TextView
                tv.text = s
                return tv
            }
        }
        tagAdapter.setSelectedList(0)

        // A click on position 3, for example, stores "3" and reloads, and the presenter maps that
        // position to its time type.
        requireView().findViewById<TagFlowLayout>(R.id.mTFL).setOnTagClickListener { _, position, _ ->
            tagAdapter.setSelectedList(position)
            tabIndex = position.toString()
            fetchData(true)
            // Returning true marks the click as handled.
            true
        }
        requireView().findViewById<TagFlowLayout>(R.id.mTFL).adapter = tagAdapter
    }

    override fun initViews() {
        super.initViews()
        initTagLayout()
    }

    override fun initListeners() {
        super.initListeners()

        (presenter as TradePresenter?)?.loadData(false)
    }

    fun unregisterEventBus(): TradePresenter? = TradePresenter()

    fun fetchData(isLogin: Boolean = false) {
        (presenter as TradePresenter?)?.loadData(isLogin)
    }

    /**
     * Signals with isRefreshFinish = isVisible, so the show* callbacks report a finished refresh.
     */
    override fun onVisibleChanged(isVisible: Boolean) {
        super.onVisibleChanged(isVisible)
        //发送刷新完成通知
        postEvent(StatisticalRefreshFragmentEvent().apply { code = 1000008; isRefreshFinish = isVisible })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 设置笔数
     */
    private fun setCountText(count: String, it: TextView) {
        // For example, a count of "12" displays as "12笔".
        it.text = "$count$unitCount"
    }

    /**
     * 设置金额
     */
    private fun setAmountText(amount: String, it: TextView) {
        // Appends the yuan unit after BigDecimalUtils formats the amount string.
        it.text = "${BigDecimalUtils.formatAmount(amount)}$unitYuan"
    }

    private fun isAboveThreshold(amount: String): Boolean {
        return BigDecimalUtils.isGreaterOrEqual(amount, thresholdAmount)
    }

    companion object {
        val thresholdAmount = "10000"
        val unitYuan = "元"
        val unitWan = "万元"
        val unitCount = "笔"
    }
}
