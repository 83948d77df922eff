/*
 * Checks each page reachable from 我的 on its own, hosted in a plain AppCompatActivity rather than
 * MainActivity, and checks the AppUtil lookups. The size-list tests read rows from whichever child
 * page the inner pager has resumed, and the feedback test counts toasts around each submit. The
 * policy, about and AppUtil tests compare against values the build fixes, such as version name
 * 1.0.0 and version code 1.
 */
package com.belbero.yyc

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.belbero.yyc.v2.fragment.fav.Data
import com.belbero.yyc.v2.fragment.fav.SizeItem
import com.belbero.yyc.v2.fragment.fav.SizeListFragment
import com.belbero.yyc.v2.fragment.mine.AboutUsFragment
import com.belbero.yyc.v2.fragment.mine.FeedbackFragment
import com.belbero.yyc.v2.fragment.mine.PrivatePolicyFragment
import com.belbero.yyc.v2.util.AppUtil
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MinePagesTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * commitNow() attaches the fragment before returning, and idling runs what its views posted,
     * such as pager setup.
     */
    private fun show(fragment: Fragment): View {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment.requireView()
    }

    /** The list on the size page the pager shows: the only resumed child. */
    private fun shownRows(sizeList: Fragment): RecyclerView =
        sizeList.childFragmentManager.fragments.single { it.isResumed }
            .requireView().findViewById(R.id.size_recycler_view)

    /**
     * Checks the row count and only the first row's two texts.
     */
    private fun assertRows(expected: List<SizeItem>, list: RecyclerView) {
        assertEquals(expected.size, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(expected[0].title, row.findViewById<TextView>(R.id.size_item_title).text.toString())
        assertEquals(expected[0].size, row.findViewById<TextView>(R.id.size_item_size).text.toString())
    }

    @Test
    fun sizeListForIdsOpensOnIdPageAndTabsFollowThePager() {
        // ID is the second pager page, so the pager and the tabs both start at 1.
        val page = SizeListFragment.newInstance(SizeListFragment.ID)
        val view = show(page)
        val pager = view.findViewById<ViewPager>(R.id.size_list_view_pager)
        val tabs = view.findViewById<QMUITabSegment>(R.id.size_list_tab_segment)
        // Tabs come from two string resources, in the order sign then ID.
        assertEquals(listOf(activity.getString(R.string.tabSegment_item_1_title),
            activity.getString(R.string.tabSegment_item_2_title)),
            (0 until tabs.tabCount).map { tabs.getTab(it).text.toString() })
        assertEquals(1, pager.currentItem)
        assertEquals(1, tabs.selectedIndex)
        assertRows(Data.genIDs(), shownRows(page))

        // false jumps without the scroll animation; the tab selection must follow the pager.
        pager.setCurrentItem(0, false)
        idle()
        assertEquals(0, tabs.selectedIndex)
        // shownRows now finds the sign page, since the pager resumes only its current child.
        assertRows(Data.genSigns(), shownRows(page))
    }

    @Test
    fun sizeListForSignsOpensOnSignPage() {
        val page = SizeListFragment.newInstance(SizeListFragment.SIGN)
        val view = show(page)
        assertEquals(0, view.findViewById<ViewPager>(R.id.size_list_view_pager).currentItem)
        assertEquals(0, view.findViewById<QMUITabSegment>(R.id.size_list_tab_segment).selectedIndex)
        assertRows(Data.genSigns(), shownRows(page))
    }

    @Test
    fun feedbackNeedsBothFieldsBeforeThanking() {
        val view = show(FeedbackFragment())
        // Fills both fields, taps submit, checks that exactly one new toast appeared and returns
        // that toast's text.
        fun submit(text: String, qq: String): String? {
            view.findViewById<EditText>(R.id.feedback_edit_feedback).setText(text)
            view.findViewById<EditText>(R.id.feedback_edit_qq).setText(qq)
            val shown = ShadowToast.shownToastCount()
            view.findViewById<View>(R.id.feedback_btn_submit).performClick()
            assertEquals(shown + 1, ShadowToast.shownToastCount())
            return ShadowToast.getTextOfLatestToast()
        }
        val tips = activity.getString(R.string.submit_tips)
        // Blank feedback text or a blank second field gets the same tips toast; only when both are
        // filled does the thanks toast appear.
        assertEquals(tips, submit("", "12345"))
        assertEquals(tips, submit("too dark", ""))
        assertEquals(activity.getString(R.string.submit_success), submit("too dark", "12345"))
    }

    @Test
    fun privacyPolicyLoadsThePolicyUnderItsTitle() {
        val view = show(PrivatePolicyFragment())
        // lastLoadedUrl is the URL most recently handed to loadUrl on the shadow WebView.
        assertEquals(UrlConst.getAppPrivacy(), shadowOf(view.findViewById<WebView>(R.id.pp_web)).lastLoadedUrl)
        assertEquals(activity.getString(R.string.private_policy),
            view.findViewById<QMUITopBarLayout>(R.id.pp_topbar).titleView.text.toString())
    }

    @Test
    fun aboutUsShowsTheAppIconAndVersion() {
        val view = show(AboutUsFragment())
        assertNotNull(view.findViewById<ImageView>(R.id.app_icon).drawable)
        // The version label is the version string resource with 1.0.0 appended directly, with no
        // space.
        assertEquals(activity.getString(R.string.version) + "1.0.0",
            view.findViewById<TextView>(R.id.version).text.toString())
    }

    @Test
    fun appUtilDescribesTheAppItself() {
        // Asks about this app's own package, so the answers are fixed by its build.
        val name = activity.packageName
        assertEquals(activity.getString(R.string.app_name), AppUtil.getAppName(activity, name))
        assertNotNull(AppUtil.getAppIcon(activity, name))
        assertEquals("1.0.0", AppUtil.getAppVersionName(activity, name))
        assertEquals(1, AppUtil.getAppVersionCode(activity, name))
    }

    @Test
    fun appUtilGivesNothingForBlankOrUnknownNames() {
        // A blank name and a package that isn't installed both give the empty answers: "", null,
        // "" and -1.
        for (name in listOf("  ", "com.example.not.installed")) {
            assertEquals(name, "", AppUtil.getAppName(activity, name))
            assertNull(name, AppUtil.getAppIcon(activity, name))
            assertEquals(name, "", AppUtil.getAppVersionName(activity, name))
            assertEquals(name, -1, AppUtil.getAppVersionCode(activity, name))
        }
    }
}
