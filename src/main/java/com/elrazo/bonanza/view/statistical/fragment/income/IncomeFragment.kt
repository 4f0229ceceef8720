/*
 * Shows income statistics as an expandable list under a row of date filter tags. Tapping a tag
 * stores its position in timeType and asks the presenter for data, and the presenter reads that
 * value back through onAddCardClick. showStatistics turns each result entry into a group of
 * per-key sub-rows, sums each key across all entries into a combined group appended last, and
 * hands only the first built group to the adapter. Setup posts a StatisticalRefreshFragmentEvent
 * with isRefreshFinish false before the first request, and content, results and errors each post
 * it with true.
 */
package com.elrazo.bonanza.view.statistical.fragment.income

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.statistical.EarnStatisticsResponse
import com.elrazo.bonanza.model.data.statistical.income.ExpandLevel
import com.elrazo.bonanza.model.data.statistical.income.ExpandLevel2
import com.elrazo.bonanza.model.event.StatisticalRefreshFragmentEvent
import com.elrazo.bonanza.view.statistical.adapter.IncomeAdapter
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.statistical_fragment_income.*
import java.math.BigDecimal

class IncomeFragment : LazyLoadFragment<IncomeContract.View, IncomePresenter>(), IncomeContract.View {

    /**
     * Tag labels; only a tag's position, never its label, becomes timeType.
     */
    private val dateFilterNames = arrayOf("全部", "今日", "昨日", "本月", "上月")
    /**
     * Indexes 0 to 2 line up with itemIcons, itemBackgrounds and the result types "0" to "2".
     */
    private val incomeTypeNames = arrayOf("总收益", "我的收益", "团队收益")
    private val itemBackgrounds = arrayOf(R.drawable.statistical_ll_bg_shape_top, R.drawable.statistical_ll_bg_shape_center, R.drawable.statistical_ll_bg_shape_bottom)
    private val itemIcons = arrayOf(R.drawable.statistical_icon_zsy, R.drawable.statistical_icon_wdsy, R.drawable.statistical_icon_tdsy)
    /**
     * dataList keeps every group built from a response, combined group last, while displayList
     * holds what is passed to the adapter.
     */
    private val dataList = ArrayList<MultiItemEntity>()
    private val displayList = ArrayList<MultiItemEntity>()
    private var adapter: IncomeAdapter? = null
    // index of the selected date filter tag
    private var timeType = "0"

    /**
     * The presenter comes from unregisterEventBus, which only constructs a new IncomePresenter.
     */
    override fun createPresenter() = unregisterEventBus()

    override fun getLayoutId() = R.layout.statistical_fragment_income

    override fun showContent() {
        onVisibleChanged(true)
    }

    override fun showStatistics(data: EarnStatisticsResponse.EarnStatisticsInfo) {
        onVisibleChanged(true)
        // A null or empty resultList skips the rebuild and clears the adapter instead.
        if (data.resultList?.isNotEmpty() == true) {

            dataList.clear()
            displayList.clear()
            // expandLevel carries over between entries, so a type other than "0", "1" or "2"
            // reuses the previous entry's group, and on the first entry it stays null and the !!
            // below throws.
            var expandLevel: ExpandLevel? = null
            // Running totals per key across every entry, type "0" included; they feed the combined
            // group built after the loop.
            var dealBI = BigDecimal(0)
            var openBI = BigDecimal(0)
            var reachBI = BigDecimal(0)
            var memberBI = BigDecimal(0)
            var singleBI = BigDecimal(0)
            repeat(data.resultList!!.size) {
                when (data.resultList!![it].type) {
                    "0" -> {
                        expandLevel = ExpandLevel(itemIcons[0], incomeTypeNames[0], "", itemBackgrounds[0])
                    }
                    "1" -> {
                        expandLevel = ExpandLevel(itemIcons[1], incomeTypeNames[1], "", itemBackgrounds[1])
                    }
                    "2" -> {
                        expandLevel = ExpandLevel(itemIcons[2], incomeTypeNames[2], "", itemBackgrounds[2])
                    }
                }

                // An entry with an empty response adds no group, and a null response throws at the
                // !!.
                if (data.resultList!![it].response!!.isNotEmpty()) {
                    var total = BigDecimal(0)
                    var typeStr = ""
                    var typeIndex = 0
                    // Example: an entry with deal "1.5" and open "2" gets sub-rows at indexes 0
                    // and 1, and its amount becomes "3.5".
                    data.resultList!![it].response!!.forEach { item ->
                        when (item.key) {
                            "deal" -> {
                                dealBI += BigDecimal(item.value)
                                typeStr = "分润收益"
                                typeIndex = 0
                            }
                            "open" -> {
                                openBI += BigDecimal(item.value)
                                typeStr = "开通收益"
                                typeIndex = 1
                            }
                            "reach" -> {
                                reachBI += BigDecimal(item.value)
                                typeStr = "交易达标"
                                typeIndex = 2
                            }
                            "member" -> {
                                memberBI += BigDecimal(item.value)
                                typeStr = "会员返现"
                                typeIndex = 3
                            }
                            "single" -> {
                                singleBI += BigDecimal(item.value)
                                typeStr = "单品返现"
                                typeIndex = 4
                            }
                        }

                        val subItem = ExpandLevel2(typeStr, item.value)

                        total += BigDecimal(item.value)

                        expandLevel!!.addSubItem(typeIndex, subItem)
                    }
                    expandLevel!!.amount = total.toString()

                    dataList.add(expandLevel!!)

                }
            }
            // The combined group takes its key list only from the first entry, so keys that appear
            // only in later entries get no sub-row here.
            val zsEL = ExpandLevel(itemIcons[0], incomeTypeNames[0], "", itemBackgrounds[0])

            var total = BigDecimal(0)
            var titleStr = ""
            var typeIndex = 0
            var typeAmount = BigDecimal(0)
            // Each sub-row shows the summed amount for its key, e.g. deal "1" in two entries gives
            // "2".
            data.resultList!![0].response!!.forEach { item ->
                when (item.key) {
                    "deal" -> {
                        titleStr = "分润收益"
                        typeIndex = 0
                        typeAmount = dealBI
                    }
                    "open" -> {
                        titleStr = "开通收益"
                        typeIndex = 1
                        typeAmount = openBI
                    }
                    "reach" -> {
                        titleStr = "交易达标"
                        typeIndex = 2
                        typeAmount = reachBI
                    }
                    "member" -> {
                        titleStr = "会员返现"
                        typeIndex = 3
                        typeAmount = memberBI
                    }
                    "single" -> {
                        titleStr = "单品返现"
                        typeIndex = 4
                        typeAmount = singleBI
                    }
                }

                total += typeAmount

                zsEL.addSubItem(typeIndex, ExpandLevel2(titleStr, typeAmount.toString()))
            }
            zsEL.amount = total.toString()
            // Appended after the per-entry groups, so it is the last item in dataList.
            dataList.add(zsEL)


            // Only dataList[0] is shown: the group of the first entry with a non-empty response,
            // or the combined group when no entry had one.
            displayList!!.add(dataList!![0])
            adapter!!.setNewData(displayList)

        } else {
            adapter!!.setNewData(null)
        }
    }

    override fun showError(msg: String) {
        onVisibleChanged(true)
        showMessage(msg)
    }

    private fun initRecyclerView() {
        adapter = IncomeAdapter(dataList)
        // The adapter starts out wrapping dataList; showStatistics later replaces its data with
        // displayList or null.
        adapter!!.openLoadAnimation(5)
        val linearLayoutManager = LinearLayoutManager(activity)
        mRV.setLayoutManager(linearLayoutManager)
        mRV.setIAdapter(adapter)
        adapter!!.expand(0, true)
    }

    private fun initTagFlowLayout() {
        val tagAdapter = object : TagAdapter<String>(dateFilterNames) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val tv = LayoutInflater.from(parent.context).inflate(R.layout.statistical_layout_rv_item,
                        mTFL, false) as TextView
                tv.text = s
                return tv
            }
        }

        // Preselecting position 0 matches the initial timeType "0".
        tagAdapter.setSelectedList(0)

        mTFL.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                // Only the tapped tag stays selected.
                tagAdapter.setSelectedList(position)
                // The presenter maps this position to the request value when requestData runs.
                timeType = position.toString()
                // A tag change always requests with refresh set to true.
                requestData(true)
                return true
            }
        })

        mTFL.setAdapter(tagAdapter)
    }

    override fun initViews() {
        super.initViews()
        initTagFlowLayout()
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        // Pull-to-refresh and load-more stay off; new data comes only from tag taps and the first
        // request.
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)
        // Posts the not-finished event before the first request goes out.
        onVisibleChanged(false)
        requestData()
    }

    /**
     * Returns the selected tag position, which the presenter reads when it builds a request.
     */
    override fun onAddCardClick(): String? {
       return timeType
    }

    fun unregisterEventBus(): IncomePresenter? {
        return IncomePresenter()
    }

    /**
     * When the presenter is null, nothing is requested.
     */
    fun requestData(refresh: Boolean = false) {
        val presenter = presenter as IncomePresenter?
        presenter?.requestStatistics(refresh)
    }

    /**
     * isRefreshFinish mirrors visible, so the posted event (code 1000008) is false before loading
     * and true once content, results or an error arrive.
     */
    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        val event = StatisticalRefreshFragmentEvent()
        event.code = 1000008
        event.isRefreshFinish = visible
        postEvent(event)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
