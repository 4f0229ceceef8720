/*
 * Pager title that grows to full size as its tab is entered and shrinks as it is left, on top of
 * the colour change done by the base class.
 */
package com.elrazo.bonanza.widgets

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ScaleTransitionPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {
        var minScale= 0.7f
        override fun a(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
            super.a(index, totalCount, enterPercent, leftToRight)
            // Linear from minScale to 1. With minScale 0.7 and enterPercent 0.5, scale = 0.7 + 0.3
            // × 0.5 = 0.85.
            scaleX = minScale+(1.0f-minScale)*enterPercent
            scaleY = minScale+(1.0f-minScale)*enterPercent
        }

        override fun b(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
            super.b(index, totalCount, leavePercent, leftToRight)
            // Runs the other way, from 1 down to minScale. A leavePercent of 0.5 also gives 0.85.
            scaleX = 1.0f+(minScale-1.0f)*leavePercent
            scaleY = 1.0f+(minScale-1.0f)*leavePercent
        }
}
