/*
 * WebView whose content is moved to a scroll offset of 1 when a touch goes down at the very top,
 * before the usual touch handling runs.
 */
package com.elrazo.bonanza.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebView

class WebViewForScroll:WebView {

    var viewGroup: ViewGroup? =null

    constructor(context: Context):super(context)

    constructor(context: Context, attrs: AttributeSet):super(context,attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        //按下时若已在顶部，先向下滚动1像素
        if (event.action == MotionEvent.ACTION_DOWN && scrollY<=0){
            // Leaves scrollY at 1 rather than 0, so the touch that follows starts from a nonzero
            // offset.
            scrollTo(0,1)
        }

        return super.onTouchEvent(event)
    }
}
