/*
 * Robolectric's setup() drives the activity through create, start and resume. Idling the main
 * looper then lets the pager add its first page before anything is drawn. Native graphics mode
 * makes draw() paint real pixels rather than a blank stub.
 */
package com.belbero.yyc

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.belbero.yyc.v2.MainActivity
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start in its host here (README): launches MainActivity, writes a picture of its first
 * screen to target/main-screen.png and prints the tab titles. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        // The size comes from Robolectric's layout of the decor view; createBitmap throws if
        // either side is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist.
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val tabs = activity.findViewById<QMUITabSegment>(R.id.main_tabs)
        println("Tabs: " + (0 until tabs.tabCount).joinToString(" | ") { tabs.getTab(it).text })
        println("Picture of the first screen: target/main-screen.png")
    }
}
