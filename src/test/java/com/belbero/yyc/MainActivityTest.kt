/*
 * Drives the real MainActivity under Robolectric: every tab must show its own page, and every 我的
 * row must open its page and come back. Pages are found through the activity's FragmentManager,
 * which also holds the pager's fragments. A visible page is told apart by being the one that is
 * resumed. The idle and views helpers at the bottom are top-level, so other classes in the package
 * can reach them.
 */
package com.belbero.yyc

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.belbero.yyc.v2.MainActivity
import com.belbero.yyc.v2.ShopListActivity
import com.belbero.yyc.v2.fragment.Photo2Fragment
import com.belbero.yyc.v2.fragment.Photo3Fragment
import com.belbero.yyc.v2.fragment.PhotoFragment
import com.belbero.yyc.v2.fragment.ShopFragment
import com.belbero.yyc.v2.fragment.fav.SizeListFragment
import com.belbero.yyc.v2.fragment.mine.AboutUsFragment
import com.belbero.yyc.v2.fragment.mine.FeedbackFragment
import com.belbero.yyc.v2.fragment.mine.MineFragment
import com.belbero.yyc.v2.fragment.mine.PrivatePolicyFragment
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new instance per test, so each test starts with a fresh activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * A getter, so each read sees the current fragment list.
     */
    private val fragments get() = activity.supportFragmentManager.fragments

    /**
     * Idling lets the pager commit the fragment transaction that the tab change caused.
     */
    private fun selectTab(index: Int) {
        activity.findViewById<QMUITabSegment>(R.id.main_tabs).selectTab(index)
        idle()
    }

    @Test
    fun startsOnTheFirstTabAndEachTabShowsItsPage() {
        val pager = activity.findViewById<ViewPager>(R.id.main_pager)
        assertEquals(0, pager.currentItem)
        val pages = listOf(Photo3Fragment::class, PhotoFragment::class, Photo2Fragment::class,
            ShopFragment::class, MineFragment::class)
        pages.forEachIndexed { index, page ->
            selectTab(index)
            assertEquals(index, pager.currentItem)
            // Only one resumed fragment is expected because the adapter resumes just the current
            // page.
            val shown = fragments.single { it.isResumed }
            assertTrue("tab $index shows ${shown.javaClass}", page.isInstance(shown))
            assertTrue(shown.requireView().isAttachedToWindow)
        }
    }

    @Test
    fun eachMineRowOpensItsPageAndBackReturnsToMine() {
        // Index 4 is the 我的 tab, last in MainActivity's pages.
        selectTab(4)
        val pages = mapOf("尺寸信息" to SizeListFragment::class, "意见反馈" to FeedbackFragment::class,
            "隐私政策" to PrivatePolicyFragment::class, "关于我们" to AboutUsFragment::class)
        for ((row, page) in pages) {
            mineRow(row).performClick()
            idle()
            // The newest fragment is last in the list, so it is the one the row just added.
            val top = fragments.last()
            assertTrue("$row opens ${top.javaClass}", page.isInstance(top))
            // Checks that the page was placed over android.R.id.content, as startFragment does,
            // and not inside the pager.
            assertEquals(android.R.id.content, (top.requireView().parent as View).id)
            // Each page's top-bar back button must pop its own entry.
            top.requireView().findViewById<View>(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick()
            idle()
            assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
            assertTrue(fragments.single { it.isResumed } is MineFragment)
        }
        // 打印店 starts an activity, which the shadow records at once, so no idle is needed.
        mineRow("打印店").performClick()
        assertEquals(ShopListActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Searches the whole MineFragment view for the one QMUI list row with that text; single()
     * fails on none or on two.
     */
    private fun mineRow(title: String): View =
        views(fragments.first { it is MineFragment }.requireView())
            .single { it is QMUICommonListItemView && it.text == title }
}

/** Runs what is posted to the main thread. */
fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

/** The view and all views under it. */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

/** Clicks the view that handles a tap on the text. */
fun clickText(root: View, text: String) {
    var view: View = views(root).single { it is TextView && it.text.toString() == text }
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
}
