/*
 * Shows partner head counts for a chosen time range, plus a monthly bar chart on the All tab.
 * Tapping a tab stores its index in timeType and asks PartnerPresenter to reload. The presenter
 * reads that index back through onAddCardClick and replies through showOfficeStatistics or
 * showError. Each reply posts a StatisticalRefreshFragmentEvent with isRefreshFinish true.
 */
package com.elrazo.bonanza.view.statistical.fragment.partner

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.statistical.OfficeStatisticsResponse
import com.elrazo.bonanza.model.event.StatisticalRefreshFragmentEvent
import com.elrazo.bonanza.utils.AppDateUtils
import com.elrazo.bonanza.utils.ChartUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.statistical_fragment_partner.*

class PartnerFragment :LazyLoadFragment<PartnerContract.View, PartnerPresenter>(),PartnerContract.View{


    // The order matters: the presenter maps indexes 0 to 4 to server codes.
    private val tabTitles = arrayOf("全部", "今日", "昨日", "本月", "上月")
    // Holds the selected tab index as a string, not the server code; "0" matches the tab
    // preselected in initTabs.
    private var timeType :String?= "0"
    // These lists are reused between responses and cleared before each refill, so months never
    // pile up on the chart.
    private val barLabels:MutableList<String> = mutableListOf()
    private val barValues:MutableList<Float> = mutableListOf()

    override fun createPresenter(): PartnerPresenter? = PartnerPresenter()

    override fun showContent() {
        onVisibleChanged(true)
    }

    override fun showOfficeStatistics(info: OfficeStatisticsResponse.OfficeStatisticsInfo) {
        onVisibleChanged(true)
        // A null timeoffs is skipped. Otherwise only the first entry fills the three counters, and
        // an empty list leaves the old text showing.
        info.timeoffs?.apply {
            if (isNotEmpty()){
                mPartnerTotal.text = "${get(0).totalOff}人"
                mPartnerDirectly.text = "${get(0).levelOff}人"
                mPartnerTeam.text = "${get(0).teamlOff}人"
            }
        }

        // Only the All tab redraws the chart, so other tabs keep the last All data, or a blank
        // chart.
        if (timeType == "0") {
            info.yearList!!.apply {
                if (isNotEmpty()) {
                    barLabels.clear()
                    barValues.clear()
                    forEach {
                        // Each yearList entry becomes one bar: its key is turned into a month
                        // label ending in 月, and its value sets the height.
                        barLabels.add("${AppDateUtils.getMonth(it.key,"")}月")
                        barValues.add(it.value.toFloat())
                    }
                    ChartUtils.showBarChart(mBarChart,barLabels,barValues,"", 12f, R.color.colorTitleBg1)
                }
            }
        }
    }

    override fun showError(msg: String) {
        onVisibleChanged(true)
        showMessage(msg)
    }

    override fun onAddCardClick(): String? {
        return  timeType

    }

    // Sample chart with fixed values for six months
    private fun initDefaultChart(){
        val barLabels = listOf("1月","2月","3月","4月","5月","6月")
        val barValues = listOf(100000f,0f,100f,0f,10f,1f)
        ChartUtils.showBarChart(mBarChart,barLabels,barValues,"", 12f, R.color.colorTitleBg1)
    }


    private fun resetChart(){
        // An empty no-data text keeps the chart blank until a response draws it.
        mBarChart.setNoDataText("")
        mBarChart.invalidate()
    }

    private fun initTabs(){
        val mAdapter = object : TagAdapter<String>(tabTitles) {
            override fun getView(parent: FlowLayout, position: Int, bean: String): View {
                val tv = LayoutInflater.from(parent.context).inflate(R.layout.statistical_layout_rv_item, mTFL, false) as TextView
                tv.text = bean
                return tv
            }
        }
        mAdapter.setSelectedList(0)
        mTFL.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener{
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // timeType has to change before requestData, because loadData reads it back
                // through onAddCardClick during the same call.
                mAdapter.setSelectedList(position)
                timeType = position.toString()
                requestData(true)
                return true
            }

        })
        mTFL.adapter = mAdapter

    }

    override fun initViews() {
        super.initViews()
        resetChart()
        initTabs()
    }

    override fun initListeners() {
        super.initListeners()
        // Posts isRefreshFinish = false before the first request; every response path posts true
        // again.
        onVisibleChanged(false)
        requestData(false)
    }

    override fun getLayoutId() =R.layout.statistical_fragment_partner

    // If there is no presenter, no request is made.
    fun requestData(refresh: Boolean = false){
        (presenter as PartnerPresenter?)?.loadData(refresh)
    }

    // In this class it gets false before the first request and true once content, data or an error
    // arrives. Each call posts the event with that value under code 1000008.
    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        StatisticalRefreshFragmentEvent().apply {
            code = 1000008
            isRefreshFinish = visible
            postEvent(this)
        }
    }
}
