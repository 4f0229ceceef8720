package com.elrazo.bonanza

import com.aspsine.irecyclerview.IRecyclerView
import com.elrazo.bonanza.view.home.activity.header.sytj.SytjActivity
import com.elrazo.bonanza.view.home.fragment.header.sytj.today.TodayFragment
import com.elrazo.bonanza.view.mine.activity.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import per.goweii.actionbarex.common.ActionBarCommon

@RunWith(RobolectricTestRunner::class)
class BaseLayerTest {

    @After
    fun waitForWhatTheScreensLoad() = AppRun.settle()

    @Test
    fun backBaseScreenShowsItsTitleAndTheBackIconClosesIt() {
        val setting = AppRun.start(SettingActivity::class.java)
        val bar = setting.findViewById<ActionBarCommon>(R.id.mABC)
        assertEquals("设置", bar.titleTextView.text.toString())
        bar.leftIconView.performClick()
        assertTrue(setting.isFinishing)
    }

    @Test
    fun lazyFragmentBuildsItsViewsOnceShown() {
        val sytj = AppRun.start(SytjActivity::class.java)
        AppRun.settle()
        val today = sytj.supportFragmentManager.fragments.filterIsInstance<TodayFragment>().single()
        val list = today.rootView!!.findViewById<IRecyclerView>(R.id.mRV)
        assertEquals(2, list.iAdapter.itemCount)
    }
}
