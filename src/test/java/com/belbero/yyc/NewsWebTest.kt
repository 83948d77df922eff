/*
 * Covers the two feed screens and the WebPage viewer. feed() starts a feed activity and lays out
 * every row so that each row's view holder exists, and tap() clicks a row and reads the WebPage
 * link it started. The WebPage tests start it with TITLE and LINK extras and then drive its
 * WebView through the shadow: finishing a load, going back and starting a download. One test swaps
 * RxJava's computation scheduler, so every test resets RxJava afterwards.
 */
package com.belbero.yyc

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.belbero.yyc.v2.NewsAct
import com.belbero.yyc.v2.SkillAct
import com.qmuiteam.qmui.widget.QMUITopBar
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NewsWebTest {
    /**
     * Without the reset, the swapped-in TestScheduler would serve later tests, and their timed
     * work would never run.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    /** Starts a feed page, checks its title and lays out all its rows. */
    private fun <T : Activity> feed(page: Class<T>, title: String): Pair<T, RecyclerView> {
        val activity = Robolectric.buildActivity(page).setup().get()
        assertEquals(title, activity.findViewById<QMUITopBar>(R.id.top_bar).title.toString())
        val list = activity.findViewById<RecyclerView>(R.id.news_list)
        // A list 20000 pixels tall is tall enough to lay out all rows at once; otherwise
        // off-screen rows have no view holder and the lookups return null.
        list.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(20000, EXACTLY))
        list.layout(0, 0, 480, 20000)
        return activity to list
    }

    private fun type(list: RecyclerView, row: Int) = list.findViewHolderForAdapterPosition(row)!!.itemViewType

    /** Taps a row; returns the link of the WebPage it starts, or null when it starts nothing. */
    private fun tap(activity: Activity, list: RecyclerView, row: Int): String? {
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // nextStartedActivity removes the intent it returns, so each tap sees only its own start.
        val started = shadowOf(activity).nextStartedActivity ?: return null
        assertEquals(WebPage::class.java.name, started.component!!.className)
        return started.getStringExtra(WebPage.LINK)
    }

    private fun assertBackFinishes(activity: Activity) {
        activity.findViewById<View>(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun examNewsShowsABannerThenTwelveRowsThatOpenTheirLinks() {
        val (activity, list) = feed(NewsAct::class.java, "考试资讯")
        // 13 rows: a banner of type 2 at row 0 that opens nothing, then 12 rows of type 1.
        assertEquals(13, list.adapter!!.itemCount)
        assertEquals(2, type(list, 0))
        assertNull(tap(activity, list, 0))
        for (row in 1..12) {
            assertEquals(1, type(list, row))
            val link = tap(activity, list, row)!!
            // Each link ends in the row number padded to 12 digits, so row 7 needs the suffix
            // -000000000007.
            assertTrue("row $row opens $link", link.endsWith("-%012d".format(row)))
        }
        assertBackFinishes(activity)
    }

    @Test
    fun shootingSkillsShowTwelveRowsThatOpenTheirLinks() {
        val (activity, list) = feed(SkillAct::class.java, "拍摄技巧")
        assertEquals(12, list.adapter!!.itemCount)
        val links = (0 until 12).map { row -> assertEquals(1, type(list, row)); tap(activity, list, row)!! }
        // The first row's link is pinned exactly, and all 12 links must differ.
        assertEquals("https://app.yinxiang.com/fx/62d9b449-8d6c-4080-9c94-60db0d287990", links[0])
        assertEquals(12, links.distinct().size)
        assertBackFinishes(activity)
    }

    private fun webPage(): Pair<WebPage, WebView> {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebPage::class.java)
            .putExtra(WebPage.TITLE, "报名须知").putExtra(WebPage.LINK, LINK)
        val page = Robolectric.buildActivity(WebPage::class.java, intent).setup().get()
        return page to page.findViewById(R.id.web)
    }

    /** Also checks that a release (not debuggable) build leaves remote WebView debugging off. */
    @Test
    @Config(shadows = [DebugFlagWebView::class])
    fun webPageLoadsTheLinkUnderItsTitleAndCloseFinishes() {
        // Cleared first so that null (no call) can be told apart from a call with false.
        DebugFlagWebView.enabled = null
        val (page, web) = webPage()
        // false means WebPage called setWebContentsDebuggingEnabled(false) while it was being
        // built.
        assertEquals(false, DebugFlagWebView.enabled)
        assertEquals(LINK, shadowOf(web).lastLoadedUrl)
        assertEquals("报名须知", page.findViewById<android.widget.TextView>(R.id.page_title).text.toString())
        page.findViewById<View>(R.id.close).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun backGoesBackInTheWebViewThenFinishes() {
        val (page, web) = webPage()
        // With history, back calls goBack once and keeps the page; without history, back finishes.
        shadowOf(web).setCanGoBack(true)
        page.findViewById<View>(R.id.back).performClick()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(page.isFinishing)
        shadowOf(web).setCanGoBack(false)
        page.findViewById<View>(R.id.back).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun loadingCoverHides600MsAfterThePageFinishes() {
        val clock = TestScheduler()
        // Schedulers.computation() now returns the test clock, so timers move only when the test
        // advances it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val (page, web) = webPage()
        val cover = page.findViewById<View>(R.id.loading_layout)
        // The load is finished by calling the WebViewClient directly; nothing actually loads in
        // the test.
        shadowOf(web).webViewClient.onPageFinished(web, LINK)
        // At 599 ms the cover stays; one more millisecond reaches 600 and hides it. idle runs
        // anything posted to the main looper in between.
        clock.advanceTimeBy(599, TimeUnit.MILLISECONDS)
        idle()
        assertEquals(View.VISIBLE, cover.visibility)
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        idle()
        assertEquals(View.GONE, cover.visibility)
    }

    @Test
    fun downloadOpensTheUrlInAnotherApp() {
        val (page, web) = webPage()
        val file = "https://example.com/app.apk"
        // The listener must start ACTION_VIEW with the file's URI instead of downloading inside
        // the page.
        shadowOf(web).downloadListener.onDownloadStart(file, "agent", "", "application/octet-stream", 1L)
        val started = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse(file), started.data)
    }

    private companion object {
        /**
         * One address serves both as the extra and as what the WebView must load.
         */
        const val LINK = "https://app.yinxiang.com/fx/page"
    }
}
