/*
 * Builds the five main pages lazily from the pages table and binds them to the bottom tabs. The
 * pager's adapter and the tab segment both read pages in the same order, so an entry's index is
 * both its tab and its pager position.
 */
package com.belbero.yyc.v2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.belbero.yyc.R
import com.belbero.yyc.v2.fragment.Photo2Fragment
import com.belbero.yyc.v2.fragment.Photo3Fragment
import com.belbero.yyc.v2.fragment.PhotoFragment
import com.belbero.yyc.v2.fragment.ShopFragment
import com.belbero.yyc.v2.fragment.mine.MineFragment
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

/**
 * The launcher: one page a bottom tab.
 */
class MainActivity : AppCompatActivity() {

    /**
     * These are factories rather than fragments because FragmentPagerAdapter calls getItem only
     * when no fragment for that position exists yet, so restored pages aren't rebuilt.
     */
    private val pages = listOf<Pair<String, () -> Fragment>>(
        "首页" to ::Photo3Fragment,
        "证件照" to ::PhotoFragment,
        "拍照" to ::Photo2Fragment,
        "打印店" to ::ShopFragment,
        "我的" to ::MineFragment
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val pager = findViewById<ViewPager>(R.id.main_pager)
        // Only the shown page reaches resumed; the others stop at started, which is how the tests
        // find the visible page.
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int) = pages[position].second()
            override fun getCount() = pages.size
        }
        val tabs = findViewById<QMUITabSegment>(R.id.main_tabs)
        for ((title, _) in pages) {
            tabs.addTab(tabs.tabBuilder().setText(title).build(this))
        }
        // false keeps the tabs added above instead of taking titles from the adapter, which gives
        // none.
        tabs.setupWithViewPager(pager, false)
    }
}
