/*
 * Checks the shop list both as its own ShopListActivity page and as the main screen's fourth tab.
 * The activity is built lazily, so the main-tab test never creates it, and list is looked up again
 * on each access. Rows are compared in order with ShopItem.getAllItem(), and a shop opens only
 * after its confirm dialog is accepted.
 */
package com.belbero.yyc

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbero.yyc.model.ShopItem
import com.belbero.yyc.v2.MainActivity
import com.belbero.yyc.v2.ShopListActivity
import com.belbero.yyc.v2.fragment.ShopFragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShopTest {
    private val activity by lazy { Robolectric.buildActivity(ShopListActivity::class.java).setup().get() }
    private val list get() = activity.findViewById<RecyclerView>(R.id.rv_list)
    private val shops = ShopItem.getAllItem()

    /** Taps the shop in row [index] and confirms the dialog it shows. */
    private fun openShop(index: Int) {
        // Child index stands for adapter position, which holds only while every row is attached,
        // as the name test shows they are.
        list.getChildAt(index).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is QMUIDialog && dialog.isShowing)
        clickText(dialog.window!!.decorView, "确定")
        idle()
    }

    @Test
    fun gridShowsEveryShopByNameInTwoColumns() {
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
        assertEquals(shops.map { it.name }, names)
    }

    @Test
    fun confirmingAShopOpensItsPath() {
        // Uses the last shop; its path must arrive unchanged as the data of an ACTION_VIEW intent.
        openShop(shops.lastIndex)
        val intent = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(shops.last().path, intent.dataString)
    }

    @Test
    fun withoutAnAppForThePathAToastAsksForTaobao() {
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException; the toast and the empty launch queue show the app caught it.
        shadowOf(activity.application).checkActivities(true)
        openShop(0)
        assertEquals("需要安装淘宝App", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity.application).nextStartedActivity)
    }

    @Test
    fun ownPageHasTitleAndBackButtonAndNoInnerTitle() {
        val bar = activity.findViewById<QMUITopBarLayout>(R.id.mine_topbar)
        assertEquals("打印店", bar.titleView.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.inner_view).visibility)
        bar.findViewById<View>(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun asAMainTabTheInnerTitleShows() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tab 3 hosts ShopFragment, which shows its inner title here while its own activity hides
        // it.
        main.findViewById<QMUITabSegment>(R.id.main_tabs).selectTab(3)
        idle()
        val page = main.supportFragmentManager.fragments.single { it is ShopFragment }.requireView()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.inner_view).visibility)
    }
}
