/*
 * Pull-to-refresh header that updates a title and a "last updated" label through RefreshTrigger
 * callbacks. The two-argument-distance overload of a stores the trigger distance and rewrites the
 * elapsed-time label. The overload taking automatic compares the pulled distance against that
 * stored value to pick the hint. The no-argument a records the refresh time that later
 * elapsed-time labels measure from.
 */
package com.elrazo.bonanza.widgets.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.aspsine.irecyclerview.RefreshTrigger
import com.elrazo.bonanza.R

class RefreshHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), RefreshTrigger {

    private val titleText:TextView
    private val timeText:TextView
    private val pullMaxHeight = 180
    /**
     * 0 means no time has been recorded yet.
     */
    private var lastRefreshTime = 0L

    private var canUpdateTime = true
    /**
     * Set by a(isComplete, distance, value) and read when choosing the pull hint.
     */
    private var triggerDistance = 0

    companion object {
        private const val lastUpdatePrefix = "上次更新时间  "
    }

    init {
        View.inflate(context, R.layout.layout_refresh_header, this)
        titleText = findViewById(R.id.load_header_title)
        timeText = findViewById(R.id.load_header_time)
        titleText.text = "松开刷新数据"
        timeText.text = "$lastUpdatePrefix${"刚刚"}"
    }

    override fun b() {

    }

    override fun a(isComplete: Boolean, distance: Int, value: Int) {
        triggerDistance = distance
        canUpdateTime = true
        // The first call only records the current time and keeps the initial label.
        if (lastRefreshTime == 0L) {
            lastRefreshTime = System.currentTimeMillis()
        } else {
            val diff = System.currentTimeMillis() - lastRefreshTime
            val min = (diff / 1000 / 60).toInt()
            // Branch order matters. For example, 90 minutes shows 1 hour, and exactly 1440 minutes
            // shows 24 hours because days need more than 1440. A negative difference matches no
            // branch, so the label stays unchanged.
            when {
                min in 1..59 -> timeText.text = "$lastUpdatePrefix$min${"分钟前"}"
                min > 24 * 60 -> timeText.text = "$lastUpdatePrefix${min / (24 * 60)}${"天前"}"
                min >= 60 -> timeText.text = "$lastUpdatePrefix${min / 60}${"小时前"}"
                min == 0 -> timeText.text = "$lastUpdatePrefix${"刚刚"}"
            }
        }
    }

    override fun d() {

    }

    //value 距离
    override fun a(isComplete: Boolean, automatic: Boolean, value: Int) {
        // Once complete, the title is left as it is.
        if (!isComplete) {
            // A pull at or below the stored distance shows the pull hint. A pull beyond it shows
            // the release hint.
            if (value <= triggerDistance) {
                titleText.text = "下拉刷新"
            } else {
                titleText.text = "松开刷新数据"
            }
        }
    }

    override fun a() {
        // The next elapsed-time label counts from this moment.
        lastRefreshTime = System.currentTimeMillis()
        titleText.text = "正在刷新"
    }

    override fun c() {
        titleText.text = "刷新完成"
    }

}
