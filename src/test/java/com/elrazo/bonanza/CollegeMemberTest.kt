package com.elrazo.bonanza

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.aspsine.irecyclerview.IRecyclerView
import com.elrazo.bonanza.AppRun.idleUntil
import com.elrazo.bonanza.view.college.activity.call.CallActivity
import com.elrazo.bonanza.view.college.activity.classroom.ClassRoomActivity
import com.elrazo.bonanza.view.college.activity.college.CollegeActivity
import com.elrazo.bonanza.view.college.activity.detail.classroom.ClassRoomDetailActivity
import com.elrazo.bonanza.view.college.activity.detail.question.QuestionDetailActivity
import com.elrazo.bonanza.view.college.activity.question.QuestionActivity
import com.elrazo.bonanza.view.exercise.activity.detail.ExerciseItemDetailActivity
import com.elrazo.bonanza.view.exercise.activity.exercise.ExerciseListActivity
import com.elrazo.bonanza.view.member.activity.more.MoreMemberInfoListActivity
import com.elrazo.bonanza.view.member.activity.myRights.MyRightsActivity
import com.elrazo.bonanza.view.member.activity.rights.MineRightsActivity
import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class CollegeMemberTest {

    @After
    fun waitForWhatTheScreensLoad() = AppRun.settle()

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(a: Activity) = views(a.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** Taps the shown text the way a finger would: the nearest view around it that takes clicks. */
    private fun tap(a: Activity, text: String): Boolean {
        val v = views(a.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } ?: return false
        return generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /** Signs in, taps a menu of the home tab and returns the screen it opens, once loaded. */
    private fun <T : Activity> fromHome(menu: String, cls: Class<T>): T {
        val main = AppRun.login()
        assertTrue(idleUntil { tap(main, menu) })
        return AppRun.next(main, cls)
    }

    private fun <T : Activity> tapTo(from: Activity, text: String, cls: Class<T>): T {
        assertTrue("no $text", idleUntil { tap(from, text) })
        return AppRun.next(from, cls)
    }

    private fun college() = fromHome("商学院", CollegeActivity::class.java).also { c -> assertTrue(idleUntil { "新手入门：认识展业工具" in texts(c) }) }

    @Test
    fun c1CollegeHomeShowsFiveCoursesAndQuestionTypesAndOpensACourse() {
        val college = college()
        val shown = texts(college)
        assertTrue(shown.containsAll(listOf("商学院", "积分商城使用", "账户与登录", "积分与商城")))
        assertFalse("会员权益介绍" in shown || "会员权益" in shown)
        tap(college, "分润结算说明")
        val intent = shadowOf(college).nextStartedActivity
        assertEquals(ClassRoomDetailActivity::class.java.name, intent.component?.className)
    }

    @Test
    fun c2ClassroomListOpensACourseAndDownloadsItsPdf() {
        val college = college()
        college.findViewById<View>(R.id.mCollegeMore).performClick()
        val room = AppRun.next(college, ClassRoomActivity::class.java)
        assertTrue(idleUntil { texts(room).containsAll(listOf("新手入门：认识展业工具", "会员权益介绍", "2024-05-06 10:00:00")) })
        val detail = tapTo(room, "商户进件指南", ClassRoomDetailActivity::class.java)
        val root = detail.findViewById<ViewGroup>(R.id.mRoot)
        assertTrue(idleUntil { root.childCount > 0 && (root.getChildAt(0) as? RemotePDFViewPager)?.let { it.adapter?.count == 1 && it.getChildAt(0) is ImageView } == true })
        assertTrue("商户进件指南" in texts(detail))
        val pdf = File(detail.cacheDir, "course.pdf")
        assertTrue(pdf.readBytes().contentEquals(File("stubs/backend/files/course.pdf").readBytes()))
    }

    @Test
    fun c3FaqListsTypesThenTheAnswersOfOne() {
        val college = college()
        college.findViewById<View>(R.id.mQuestionMore).performClick()
        val types = AppRun.next(college, QuestionActivity::class.java)
        assertTrue(idleUntil { texts(types).containsAll(listOf("常见问题", "账户与登录", "会员权益")) })
        // Twenty-one types come as three pages, each scroll to the end bringing the next.
        val pages = types.findViewById<IRecyclerView>(R.id.mRV)
        types.onLoadMore()
        assertTrue(idleUntil { pages.iAdapter?.itemCount == 20 })
        types.onLoadMore()
        assertTrue(idleUntil { pages.iAdapter?.itemCount == 21 })
        val detail = tapTo(types, "机具与激活", QuestionDetailActivity::class.java)
        assertTrue(idleUntil { texts(detail).containsAll(listOf("机具如何激活？", "机具可以转让给下级吗？")) })
        assertFalse("分润什么时候到账？" in texts(detail) || "商户完成首笔刷卡交易即视为激活。" in texts(detail))
        tap(detail, "机具如何激活？")
        assertTrue(idleUntil { "商户完成首笔刷卡交易即视为激活。" in texts(detail) })
    }

    @Test
    fun c4CallCustomerServiceDialsTheCollegePhone() {
        val college = college()
        college.findViewById<View>(R.id.mCustomerTel).performClick()
        val call = AppRun.next(college, CallActivity::class.java)
        assertTrue("客服电话：4008001234" in texts(call))
        call.findViewById<View>(R.id.mConfirm).performClick()
        idleUntil(1) { false }
        val dial = shadowOf(call).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4008001234", dial.dataString)
    }

    @Test
    fun e1CampaignListOpensACampaignDetail() {
        val list = fromHome("活动查询", ExerciseListActivity::class.java)
        assertTrue(idleUntil { texts(list).containsAll(listOf("新机激活返现活动", "年末冲量活动", "2024-06-01 至 2024-08-31")) })
        val detail = tapTo(list, "交易达标奖励活动", ExerciseItemDetailActivity::class.java)
        assertTrue(idleUntil { "扫码支付" in texts(detail) })
        assertTrue(texts(detail).containsAll(listOf("活动详情", "交易达标奖励活动", "2024-06-01~2024-08-31", "月交易满5万元奖励100元")))
    }

    private fun page(a: Activity, index: Int): View {
        val vp = a.findViewById<ViewPager>(R.id.mVP)
        vp.currentItem = index
        idleUntil(1) { false }
        return (vp.adapter as FragmentPagerAdapter).getItem(index).requireView()
    }

    @Test
    fun mb1MemberLevelPerChannelOpensItsRightsAndRefusesAnEmptyList() {
        val rights = fromHome("我的权益", MineRightsActivity::class.java)
        assertTrue(idleUntil { rights.findViewById<ViewPager>(R.id.mVP).adapter?.count == 2 })
        val first = page(rights, 0)
        assertEquals("V1", first.findViewById<TextView>(R.id.mInnerLevel).text.toString())
        assertEquals("银卡会员", first.findViewById<TextView>(R.id.mInnerLevelName).text.toString())
        assertEquals("当前等级", first.findViewById<TextView>(R.id.mContentLevel).text.toString())
        first.findViewById<View>(R.id.mMoreRights).performClick()
        val more = AppRun.next(rights, MoreMemberInfoListActivity::class.java)
        idleUntil(1) { false }
        assertTrue(texts(more).containsAll(listOf("V1等级权益", "交易分润", "商城折扣")))
        val third = page(rights, 1)
        assertEquals("V3", third.findViewById<TextView>(R.id.mInnerLevel).text.toString())
        third.findViewById<View>(R.id.mMoreRights).performClick()
        assertEquals("请稍后尝试！", AppRun.toast())
    }

    @Test
    fun mb2BusinessTiersShowTheCurrentTierAndItsRules() {
        val rights = fromHome("业务权益", MyRightsActivity::class.java)
        assertTrue(idleUntil { rights.findViewById<ViewPager>(R.id.mVP).adapter?.count == 2 })
        val pos = page(rights, 0)
        assertEquals("POS收单中级", pos.findViewById<TextView>(R.id.mInnerLevelName).text.toString())
        assertEquals("当前等级", pos.findViewById<TextView>(R.id.mProgressStatus).text.toString())
        assertTrue("POS收单" in texts(rights) && "扫码支付" in texts(rights))
        // A rule that comes without a threshold is listed too.
        assertTrue("激活台数" in texts(rights))
        pos.findViewById<View>(R.id.mMoreRule).performClick()
        val more = AppRun.next(rights, MoreMemberInfoListActivity::class.java)
        idleUntil(1) { false }
        assertTrue(texts(more).containsAll(listOf("等级规则", "新增下级需10-20人", "已达6人")))
    }
}
