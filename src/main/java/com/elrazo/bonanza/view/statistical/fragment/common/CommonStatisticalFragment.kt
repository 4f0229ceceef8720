/*
 * Shows a statistics screen: five tabs pick a time range, the presenter fetches all statistics for
 * it, and bindStatistics rebuilds the shared items list into an earnings row, a partner-count row
 * and one row per business order, then notifies the adapter. searchType is the state shared with
 * the presenter, which reads it back through onAddCardClick when it builds each request. Item and
 * child clicks look the entity up in items, fill pendingBundle with the search type and row
 * fields, and open a detail screen through NavigationManager. Both result callbacks stop the
 * swipe-refresh spinner.
 */
package com.elrazo.bonanza.view.statistical.fragment.common

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.gyf.barlibrary.ImmersionBar
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseFragment
import com.elrazo.bonanza.model.data.statistical.AllStatisticsResponse
import com.elrazo.bonanza.model.data.statistical.StatisticalMultiItemEntity
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.statistical.adapter.CommonStatisticalAdapter
import kotlinx.android.synthetic.main.statistical_fragment_common_statistical.*
import java.math.BigDecimal

/**
 * Description：统计
 *
 */
class CommonStatisticalFragment : BaseFragment<CommonStatisticalContract.View, CommonStatisticalPresenter>(), View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, CommonStatisticalContract.View {

    /**
     * 当前【标签】的位置
     */
    private var tabPosition: Int? = 0

    /**
     * 查询类型：0-全部、1-今天、2-昨天、3-本月、4-上月
     */
    private var searchType: String = "0"

    /**
     * Created in initAdapter over the same items list, so bindStatistics only has to change items
     * and call notifyDataSetChanged.
     */
    private var adapter: CommonStatisticalAdapter? = null

    /**
     * 列表数据
     */
    private val items = ArrayList<StatisticalMultiItemEntity>()

    /**
     * Builds the presenter through unregisterEventBus, which returns a new
     * CommonStatisticalPresenter.
     */
    override fun createPresenter() = unregisterEventBus()

    /**
     * 展示统计数据
     * @param info AllStatisticsInfo 统计信息
     */
    override fun showStatistics(info: AllStatisticsResponse.AllStatisticsInfo) {
        bindStatistics(info)
        mSRL.setRefreshing(false)
    }

    /**
     * 异常情况处理
     * @param msg String 提示信息
     */
    override fun showError(msg: String) {
        // The spinner is stopped before the message is shown; items keeps whatever rows the last
        // successful load produced.
        mSRL.setRefreshing(false)
        showMessage(msg)
    }

    /**
     * 获取当前查询类型
     * @return String?
     */
    override fun onAddCardClick(): String? = searchType

    /**
     * 展示统计信息
     * @param info AllStatisticsInfo 统计信息
     */
    private fun bindStatistics(info: AllStatisticsResponse.AllStatisticsInfo) {
        // Clearing first makes each call a full rebuild, so rows from a previous tab never mix
        // with the new ones.
        items.clear()
        // 我的收益
        info.viewEarnStatisticsRes.run {
            // A null resultList is skipped here, and the same holds for
            // timeoffs and busOrderStatisticsListRes below.
            if (resultList?.isNotEmpty() == true) {
                // Sums every value in the response map of each entry whose type is "1"; for
                // example, values 1.5 and 2 give 3.5.
                var amount = BigDecimal(0)
                for (i in resultList!!.indices) {
                    if (resultList!![i].type == "1") {
                        for ((_, value) in resultList!![i].response!!) {
                            amount = amount.add(BigDecimal(value))
                        }
                    }
                }
                items.add(StatisticalMultiItemEntity().apply {
                    itemTpe = 1
                    name = "我的收益"
                    // The sum is shown through BigDecimal.toString, and add keeps the larger scale
                    // of its operands, so adding 1.50 and 2 prints 3.50.
                    this.amount = "$amount"
                    bgColor = R.drawable.res_line_v_bg_red
                    isVisible = true
                })
            }
        }
        // 伙伴数量
        info.officeStatisticsRes.run {
            // Only the first timeoffs entry is used; the row is not clickable, so onItemChildClick
            // ignores it, while onItemClick still opens partner management by matching its name.
            if (timeoffs?.isNotEmpty() == true) {
                items.add(StatisticalMultiItemEntity().apply {
                    itemTpe = 2
                    name = "伙伴数量"
                    type = "人"
                    total = timeoffs!![0].totalOff
                    teamName = ""
                    team = timeoffs!![0].teamlOff
                    directly = timeoffs!![0].levelOff
                    directlyName = "直属伙伴"
                    bgColor = R.drawable.res_line_v_bg_green
                    isClick = false
                    isVisible = true
                })
            }
        }
        // 业务订单
        info.busOrderStatisticsListRes.run {
            if (resultList?.isNotEmpty() == true) {
                for (i in resultList!!.indices) {
                    // A null busInfo or an empty map adds no row for that order entry.
                    resultList!![i].busInfo?.run {
                        if (isNotEmpty()) {
                            // Each order entry with a non-empty busInfo becomes one clickable row;
                            // labels come from busInfo keys, so a missing key leaves that field
                            // null, while the counts come from the entry itself.
                            items.add(StatisticalMultiItemEntity().apply {
                                itemTpe = 2
                                busCode = this@run["busCode"]
                                name = this@run["busName"]
                                type = this@run["unitName"]
                                total = resultList!![i].totalOrder
                                teamName = this@run["teamOrderKey"]
                                team = resultList!![i].teamOrder
                                directly = resultList!![i].myselfOrder
                                directlyName = this@run["myOrderKey"]
                                busName = this@run["busName"]
                                bgColor = R.drawable.res_line_v_bg_yellow
                                isClick = true
                                isVisible = true
                            })
                        }
                    }
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * 跳转详情
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The adapter position is shifted down by two before lookup, so position 2 maps to
        // items[0].
        val entity = adapter?.getItem(position - 2) as StatisticalMultiItemEntity
        var name = ""
        var type = "0"
        //如果不可点击
        if (!entity.isClick) {
            return
        }
        // mBottomTv1 selects the directly owned figures with query type "0" and mBottomTv2 the
        // team figures with "2"; any other view keeps an empty title and type "0".
        when(view?.id){
            R.id.mBottomTv1 -> {
                name = entity.directlyName
                type = "0"
            }
            R.id.mBottomTv2 -> {
                name = entity.teamName
                type = "2"
            }
        }
        // The bundle is only filled when pendingBundle is non-null, but the navigation below runs
        // either way.
        pendingBundle?.run {
            putString("COMMON_STATISTICAL_FRAGMENT_QUERY_TYPE", type)
            putString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE", onAddCardClick())
            putString("COMMON_STATISTICAL_FRAGMENT_BUS_CODE", entity.busCode)
            putString("COMMON_STATISTICAL_FRAGMENT_TITLE", name)
            putString("COMMON_STATISTICAL_FRAGMENT_DETAIL_NAME", entity.name)
        }
        NavigationManager.openRiseDetail(activity, pendingBundle)
    }

    /**
     * 跳转详情
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val entity = adapter?.getItem(position - 2) as StatisticalMultiItemEntity
        // Rows are told apart by their display name, so renaming the earnings or partner label in
        // bindStatistics would send those rows down the business-order path below.
        when(entity.name){
            "我的收益" -> {
                pendingBundle?.run {
                    putString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE", onAddCardClick())
                }
                NavigationManager.openChangeCard(activity, pendingBundle)
                return
            }
            "伙伴数量" -> {
                pendingBundle?.run {
                    putString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE", onAddCardClick())
                }
                NavigationManager.openHbgl(activity, pendingBundle)
                return
            }
        }

        // Business-order rows reach here; both child titles are passed and the query type is fixed
        // at "0", unlike the child-click path, which picks "0" or "2".
        pendingBundle?.run {
            putString("COMMON_VIEW_SOURCE", "0")
            putString("COMMON_STATISTICAL_FRAGMENT_QUERY_TYPE", "0")
            putString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE", onAddCardClick())
            putString("COMMON_STATISTICAL_FRAGMENT_BUS_CODE", entity.busCode)
            putString("COMMON_STATISTICAL_FRAGMENT_TITLE", entity.busName)
            putString("COMMON_STATISTICAL_FRAGMENT_CHILD_TITLE_1", entity.directlyName)
            putString("COMMON_STATISTICAL_FRAGMENT_CHILD_TITLE_2", entity.teamName)
            putString("COMMON_STATISTICAL_FRAGMENT_DETAIL_NAME", entity.name)
        }
        NavigationManager.openRiseDetail(activity, pendingBundle)
    }

    /**
     * initAdapter
     */
    private fun initAdapter() {
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = CommonStatisticalAdapter(items)
        mRV.iAdapter = adapter
        // The fragment itself handles both item clicks and child clicks.
        adapter?.setOnItemClickListener(this)
        adapter?.setOnItemChildClickListener(this)
    }

    override fun initViews() {
        super.initViews()
        toolbar_title.text = "统计"
        //初始化 标签
        initTabs()
        //初始化 Adapter
        initAdapter()
    }

    /**
     * initTabs
     */
    private fun initTabs() {
        // Tab order must match the searchType codes, index 0 全部 through 4 上月, because
        // onTabSelected turns the tab index straight into searchType.
        mTabLayout.run {
            addTab(newTab().setText("全部"))
            addTab(newTab().setText("今天"))
            addTab(newTab().setText("昨天"))
            addTab(newTab().setText("本月"))
            addTab(newTab().setText("上月"))
        }
    }

    override fun initListeners() {
        super.initListeners()
        mSRL.run {
            setColorSchemeResources(R.color.common_tv_color_yellow)
            setProgressViewEndTarget(false, 300)
        }
        // Refresh and load-more on the list itself are turned off; pull-to-refresh goes through
        // mSRL instead.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
        //标签切换监听
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab makes searchType the string "null", which the presenter treats like
                // "0".
                tabPosition = tab?.position
                searchType = "$tabPosition"
                //数据更新
                refreshData()
            }
        })
        //下拉刷新监听
        mSRL.setOnRefreshListener {
            (presenter as CommonStatisticalPresenter?)?.loadData(false)
        }
        //加载数据
        (presenter as CommonStatisticalPresenter?)?.run {
            // The first load is requested directly here; later tab changes go through refreshData,
            // which also passes true.
            loadData(true)
        }
    }

    /**
     * 创建 Presenter
     */
    fun unregisterEventBus(): CommonStatisticalPresenter? {
        // Returns a new presenter on each call; createPresenter is its only caller in this class.
        return CommonStatisticalPresenter()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar
            .with(this)
            .statusBarColor(R.color.colorWhite)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * 设置布局文件
     */
    override fun getLayoutId() = R.layout.statistical_fragment_common_statistical

    override fun showContent() {
        super.showContent()
        // Also stops the spinner whenever the base class shows content.
        mSRL.setRefreshing(false)
    }

    /**
     * Tab changes load with isRefresh true, while swipe refresh and loadMoreData pass false.
     */
    fun refreshData() {
        (presenter as CommonStatisticalPresenter?)?.loadData(true)
    }

    fun loadMoreData() {
        (presenter as CommonStatisticalPresenter?)?.loadData(false)
    }
}
