/*
 * Linear layout manager whose vertical scrolling can be turned on or off at runtime. It reports
 * vertical scroll ability only when the flag is set and the base class allows it.
 */
package com.elrazo.bonanza.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

class VerticalScrollLinearLayoutManager :LinearLayoutManager{
    /**
     * Starts false, so vertical scrolling stays off until setScrollEnabled(true) is called.
     */
    private var scrollEnabled = false
    constructor(context: Context) : super(context) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    /**
     * @param scrollEnabled true滚动，false不滚动
     */
    fun setScrollEnabled(scrollEnabled: Boolean) {
        this.scrollEnabled = scrollEnabled
    }

    override fun canScrollVertically(): Boolean {
        // Horizontal scrolling is untouched, because only the vertical check is overridden.
        return scrollEnabled && super.canScrollVertically()
    }
}
