/*
 * Callback receiving the clicked tag view and its position.
 */
package com.elrazo.bonanza.listener

import android.view.View

interface OnTagViewClickListener {
    fun onTagViewClick(v: View, position: Int)
}
