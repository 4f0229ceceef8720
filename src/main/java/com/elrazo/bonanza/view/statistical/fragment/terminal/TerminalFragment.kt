/*
 * Shows terminal statistics as expandable rows, filtered by a row of date tabs. A tag click stores
 * the tab position in selectedType and calls requestData. The presenter reads that position back
 * through onAddCardClick and answers with showStatistics or showError. showStatistics rebuilds
 * items into first-level rows with second-level children, reorders them into displayItems and
 * hands those to the adapter. Both response callbacks call onVisibleChanged(true), which posts a
 * StatisticalRefreshFragmentEvent with isRefreshFinish true; initListeners first posts it with
 * false before the initial request.
 */
package com.elrazo.bonanza.view.statistical.fragment.terminal

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.statistical.ProductStatisticsResponse
import com.elrazo.bonanza.model.data.statistical.income.ExpandLevel
import com.elrazo.bonanza.model.data.statistical.income.ExpandLevel2
import com.elrazo.bonanza.model.event.StatisticalRefreshFragmentEvent
import com.elrazo.bonanza.view.statistical.adapter.TerminalAdapter
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class TerminalFragment : LazyLoadFragment<TerminalContract.View, TerminalPresenter>(), TerminalContract.View {
    /**
     * Position of the selected date tab as a string, "0" to "4". It starts at "0" to match the tab
     * preselected in initTagLayout.
     */
    private var selectedType = "0"
    /**
     * Order matters here: the presenter maps each tab position to a timeType value.
     */
    private val dateTabs: Array<String> = arrayOf("全部", "今日", "昨日", "本月", "上月")
    /**
     * This array and the two below are indexed by a result's type, "0" to "2", which gives each
     * top-level row its title, background and icon.
     */
    private val typeTabs: Array<String> = arrayOf("终端总数", "我的终端", "团队终端")
    private val itemBackgrounds: Array<Int> = arrayOf(R.drawable.statistical_ll_bg_shape_top, R.drawable.statistical_ll_bg_shape_center, R.drawable.statistical_ll_bg_shape_bottom)
    private val itemIcons: Array<Int> = arrayOf(R.drawable.statistical_icon_zdzs, R.drawable.statistical_icon_wdzd, R.drawable.statistical_icon_wdzd)
    private var adapter: TerminalAdapter? = null
    /**
     * Rows built from the response, in response order. The adapter is created over this list but
     * later receives displayItems instead.
     */
    private val items = mutableListOf<MultiItemEntity>()
    /**
     * Reordered copy of items that setNewData hands to the adapter. It is cleared and refilled on
     * each non-empty response.
     */
    private val displayItems: MutableList<MultiItemEntity> = arrayListOf()

    override fun getLayoutId(): Int {
        return R.layout.statistical_fragment_income
    }

    override fun createPresenter(): TerminalPresenter? {
        // Obtains the presenter through unregisterEventBus, which builds a new TerminalPresenter.
        return unregisterEventBus()
    }

    override fun showContent() {
        onVisibleChanged(true)
    }

    override fun showStatistics(data: ProductStatisticsResponse.ProductStatisticsInfo) {
        onVisibleChanged(true)
        // resultList must be non-null. An empty list sets the adapter data to null and builds no
        // rows.
        data.resultList!!.also { list ->
            if (list.isNotEmpty()) {
                // Both lists are reused across responses, so they are emptied first; otherwise
                // rows from earlier tabs would pile up.
                items.clear()
                displayItems.clear()
                list.forEachIndexed { index, branchStatisticsInfo ->
                    val first = when (branchStatisticsInfo.type) {
                        "0" -> {
                            ExpandLevel(itemIcons[0], typeTabs[0], "", itemBackgrounds[0])
                        }
                        "1" -> {
                            ExpandLevel(itemIcons[1], typeTabs[1], "", itemBackgrounds[1])
                        }
                        "2" -> {
                            ExpandLevel(itemIcons[2], typeTabs[2], "", itemBackgrounds[2])
                        }
                        else -> null
                    }
                    // A result with no children adds no row, so items can be shorter than the
                    // result list.
                    val children = branchStatisticsInfo.productStatisticsVo!!
                    val isSameFragment = children.isNotEmpty()
                    if (isSameFragment) {
                        var amount = ""
                        var key = ""
                        // Each key sets the child's position and label: repertory 0, activation 1,
                        // open 2, reach 3. A key not listed keeps the previous position and label.
                        // For example, repertory followed by an unknown key puts both children at
                        // position 0 under 库存数量.
                        var i = 0
                        branchStatisticsInfo.productStatisticsVo!!.forEach { data ->
                            when (data.key) {
                                "repertory" -> {
                                    i = 0
                                    key = "库存数量"
                                    // Only the repertory value becomes the row's amount; without
                                    // that key the amount stays empty.
                                    amount = data.value
                                }
                                "activation" -> {
                                    i = 1
                                    key = "激活数量"
                                }
                                "open" -> {
                                    i = 2
                                    key = "开通数量"
                                }
                                "reach" -> {
                                    i = 3
                                    key = "达标数量"
                                }
                            }
                            val second = ExpandLevel2(key, data.value)
                            first!!.addSubItem(i, second)

                        }
                        first!!.amount = amount
                        items.add(first as MultiItemEntity)
                    }
                }
                // The third collected row is shown first, then the first and the second. With
                // fewer than three rows collected, they are shown in collected order.
                if (items.size > 2) {
                    displayItems.add(items[2])
                    displayItems.add(items[0])
                    displayItems.add(items[1])
                } else {
                    displayItems.addAll(items)
                }
                // From here on the adapter's data is displayItems, not items.
                adapter!!.setNewData(displayItems)
            } else {
                adapter!!.setNewData(null)
            }
        }
    }


    override fun showError(msg: String) {
        onVisibleChanged(true)
        showMessage(msg)
    }

    override fun onAddCardClick(): String? {
        return selectedType
    }

    private fun initRecyclerView() {
        adapter = TerminalAdapter(items)
        adapter!!.openLoadAnimation(5)
        requireView().findViewById<IRecyclerView>(R.id.mRV).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<IRecyclerView>(R.id.mRV).iAdapter = adapter
        adapter!!.expand(0, true)
    }


    private fun initTagLayout() {
        val tagAdapter = object : TagAdapter<String>(dateTabs) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                // The flow layout is passed only for layout parameters. attachToRoot is false, so
                // the view is returned unattached for the tag layout to place.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.statistical_layout_rv_item, requireView().findViewById(R.id.mTFL), false) as TextView
                view.text = t
                return view
            }
        }
        // Preselects position 0 (全部), matching the initial selectedType.
        tagAdapter.setSelectedList(0)
        requireView().findViewById<TagFlowLayout>(R.id.mTFL).setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                tagAdapter.setSelectedList(position)
                // Stored before requestData, so loadData reads this position through
                // onAddCardClick.
                selectedType = position.toString()
                // Tab changes request with isNeedCache true, unlike the initial load in
                // initListeners.
                requestData(true)
                return true
            }
        })
        requireView().findViewById<TagFlowLayout>(R.id.mTFL).adapter = tagAdapter
    }

    override fun initViews() {
        super.initViews()
        initTagLayout()
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()

        // Pull-to-refresh and load-more are off; new data comes only from tab clicks and the
        // initial request.
        requireView().findViewById<IRecyclerView>(R.id.mRV).setLoadMoreEnabled(false)
        requireView().findViewById<IRecyclerView>(R.id.mRV).setRefreshEnabled(false)

        // Posts isRefreshFinish false before the first request; the response callbacks later post
        // true.
        onVisibleChanged(false)
        requestData()
    }

    fun unregisterEventBus(): TerminalPresenter? {
        return TerminalPresenter()
    }


    /**
     * Does nothing when no presenter is attached.
     */
    fun requestData(isNeedCache: Boolean = false) {
        presenter?.apply {
            loadData(isNeedCache)
        }
    }

    /**
     * Besides the base behaviour, every visibility change posts a StatisticalRefreshFragmentEvent
     * carrying the fixed code below and isRefreshFinish equal to isVisible.
     */
    override fun onVisibleChanged(isVisible: Boolean) {
        super.onVisibleChanged(isVisible)
        val refreshFragmentEvent = StatisticalRefreshFragmentEvent()
        refreshFragmentEvent.code = 1000008
        refreshFragmentEvent.isRefreshFinish = isVisible
        postEvent(refreshFragmentEvent)
    }
}
