/*
 * Activity that, when created, inflates four layouts in turn and ends up showing only the last
 * one.
 */
package com.elrazo.bonanza.view.main.activity.test

import android.app.Activity
import android.os.Bundle
import com.elrazo.bonanza.R

/**
 * 此类用于开发时测试
 */
class TestActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each setContentView replaces the content set before it, so only the ranking layout
        // remains on screen.
        setContentView(R.layout.mine_activity_bind_result)
        setContentView(R.layout.mine_activity_bind_yhc_new)
        setContentView(R.layout.quick_activity_open)
        setContentView(R.layout.home_activity_ranking)
    }
}
