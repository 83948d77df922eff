/*
 * Drives the app's photo flows under Robolectric: the first three main tabs, the size and
 * photo-source dialogs, the picture selector, the camera screen, the preview and the size list and
 * guide pages. JUnit makes a new instance per test, so each test starts with its own freshly
 * resumed MainActivity. Tests act by clicking views, then take launches one at a time, oldest
 * first, from the application's record of started activities, so every click that starts something
 * must be followed by exactly one started() before the next. The selector's answer is faked
 * through the listener that PictureSelector keeps in SelectorProviders, with pickerReady() called
 * before each picker is opened.
 */
package com.belbero.yyc

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belbero.yyc.model.PicSize
import com.belbero.yyc.v2.GuideActivity
import com.belbero.yyc.v2.MainActivity
import com.belbero.yyc.v2.NewsAct
import com.belbero.yyc.v2.SkillAct
import com.belbero.yyc.v2.SpecListActivity
import com.belbero.yyc.view.HomeItemView
import com.belbero.yyc.view.SpecItemView
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotoFlowTest {
    /**
     * Built and taken through create, start and resume when the test instance is made, so even
     * tests that never use it (camera, preview, size list, guide) run with a MainActivity already
     * up.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val sizes = Const.picSizeList

    /**
     * Selects the tab, runs idle(), then returns the one resumed fragment; single throws unless
     * exactly one fragment is resumed, so switching tabs must leave only the new page resumed.
     */
    private fun homeTab(index: Int): Fragment {
        main.findViewById<QMUITabSegment>(R.id.main_tabs).selectTab(index)
        idle()
        return main.supportFragmentManager.fragments.single { it.isResumed }
    }

    /**
     * Takes the oldest recorded launch off the queue; when nothing was started, Robolectric gives
     * null and the declared non-null return type makes this call throw at once.
     */
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** PictureSelector ignores a second call within 600 ms of the last, which a test's clock can be. */
    private fun pickerReady() = DoubleUtils::class.java.getDeclaredField("lastClickTime")
        .apply { isAccessible = true }.setLong(null, -1_000_000)

    /**
     * Fakes the user picking one file: calls the result listener held in the selector config with
     * a single LocalMedia whose only field set is realPath. It answers whichever picker launch
     * last stored its listener there.
     */
    private fun pickerReturns(path: String) = SelectorProviders.getInstance().selectorConfig.onResultCallListener
        .onResult(arrayListOf(LocalMedia().apply { realPath = path }))

    /**
     * Compares the target class name only; component!! throws for an implicit intent, which is why
     * the settings launch in the third test is checked by action and data instead.
     */
    private fun assertOpens(intent: Intent, activity: Class<out Activity>) =
        assertEquals(activity.name, intent.component!!.className)

    @Test
    fun photoTabShowsOneTilePerSizeTwoToARowAndItsAlbumChoiceOpensThePreview() {
        val page = homeTab(1).requireView()
        assertEquals("免费证件照帮", page.findViewById<TextView>(R.id.tv_app_name).text)
        page.findViewById<View>(R.id.section_view).performClick()
        assertOpens(started(), SpecListActivity::class.java)
        page.findViewById<View>(R.id.banner).performClick()
        assertOpens(started(), GuideActivity::class.java)
        val content = page.findViewById<LinearLayout>(R.id.content)
        val rows = (0 until content.childCount).map { content.getChildAt(it) as LinearLayout }
        // (n + 1) / 2 rows, e.g. 7 sizes give 4 rows with the last holding one tile; with the 1..2
        // check below and the ordered tile list this pins two tiles per row in list order.
        assertEquals((sizes.size + 1) / 2, rows.size)
        assertTrue(rows.all { it.childCount in 1..2 })
        val tiles = rows.flatMap { row -> (0 until row.childCount).map { row.getChildAt(it) as HomeItemView } }
        // Tiles flattened row by row must equal the size list element for element, so both order
        // and count count.
        assertEquals(sizes, tiles.map { it.size })
        assertEquals("二寸(35x49mm)", tiles[1].findViewById<TextView>(R.id.tv_name).text)
        assertEquals("413x579", tiles[1].findViewById<TextView>(R.id.tv_size).text)

        // Reset before the album choice below starts the picker, which otherwise could be dropped
        // as a double click.
        pickerReady()
        tiles[1].performClick()
        // The tile's click shows a photo-source dialog; its album item starts PictureSelector's
        // own activity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.custom_item_album).performClick()
        assertOpens(started(), PictureSelectorSupporterActivity::class.java)
        // The app answers the pick by starting the preview, carrying the path and the tapped
        // tile's size, taken here as the next launch.
        pickerReturns("/sdcard/DCIM/a.jpg")
        val preview = started()
        assertOpens(preview, PicturePreviewActivity::class.java)
        assertEquals("/sdcard/DCIM/a.jpg", preview.getStringExtra("PICK_IMG"))
        assertEquals(sizes[1], preview.getSerializableExtra("SIZE"))
    }

    @Test
    fun firstTabOpensNewsSkillsGuideAndTheCameraWithTheSizeFromTheSheet() {
        val page = homeTab(0).requireView()
        // Each click's launch is taken before the next click, so every pair checks one launch of
        // its own.
        for ((button, activity) in listOf(R.id.func3 to NewsAct::class.java,
                R.id.func4 to SkillAct::class.java, R.id.banner to GuideActivity::class.java)) {
            page.findViewById<View>(button).performClick()
            assertOpens(started(), activity)
        }
        // Granted up front so that no system permission request comes between the func1 tap and
        // the size sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        page.findViewById<View>(R.id.func1).performClick()
        idle()
        // The sheet lists sizes by title; tapping the fourth must put that same PicSize into the
        // camera's SIZE extra.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, sizes[3].title)
        idle()
        val camera = started()
        assertOpens(camera, CameraActivity::class.java)
        assertEquals(sizes[3], camera.getSerializableExtra("SIZE"))
    }

    @Test
    fun thirdTabOpensTheSizeListAndHelpPagesAndARefusedPermissionLeadsToTheSettingsPage() {
        val page = homeTab(2).requireView()
        page.findViewById<View>(R.id.section_view).performClick()
        assertOpens(started(), SpecListActivity::class.java)
        page.findViewById<View>(R.id.func8).performClick()
        started().let {
            assertOpens(it, WebPage::class.java)
            assertEquals("https://help.example/fx/page1", it.getStringExtra(WebPage.LINK))
        }

        // No permissions are granted in this test, so the photo item leads to a system permission
        // request.
        page.findViewById<View>(R.id.func3).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.custom_item_photo).performClick()
        val request = shadowOf(main).lastRequestedPermission
        // Robolectric only records the request, so the answer is delivered by hand with its
        // request code, all denied; ComponentActivity passes it on to the result registry that
        // issued the request, which drives the app's refusal dialog.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
        val settings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + main.packageName))
        // Registers a handler for the app-details intent so that a package-manager lookup for it
        // finds one.
        shadowOf(main.packageManager).addResolveInfoForIntent(settings, ResolveInfo())
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        val opened = started()
        // Checked by action and data because this intent names no component.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        assertEquals(settings.data, opened.data)
    }

    @Test
    fun cameraHandsTheShotAndSizeToThePreviewAndACancelFinishes() {
        // Reset before the camera is set up, since the selector result is fired right after
        // set-up.
        pickerReady()
        val camera = Robolectric.buildActivity(CameraActivity::class.java,
            Intent().putExtra("SIZE", sizes[2])).setup().get()
        pickerReturns("/sdcard/DCIM/shot.jpg")
        val preview = started()
        assertOpens(preview, PicturePreviewActivity::class.java)
        assertEquals("/sdcard/DCIM/shot.jpg", preview.getStringExtra("PICK_IMG"))
        assertEquals(sizes[2], preview.getSerializableExtra("SIZE"))
        // Handing the shot to the preview must also finish the camera.
        assertTrue(camera.isFinishing)

        pickerReady()
        // Built with no SIZE extra; a cancel from the picker must still finish it.
        val cancelled = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onCancel()
        assertTrue(cancelled.isFinishing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun previewCropsAboutTheCentreToTheSizesPixelsOrShowsThePhotoAsPicked() {
        // Left and right thirds red and blue, the middle green: a centre crop to a tall size is green.
        val photo = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)
        // clipRect limits later draws on this Canvas, so red covers only x 0..149; the blue band
        // needs a fresh Canvas because this one's clip stays set.
        Canvas(photo).apply { drawColor(Color.GREEN); clipRect(0, 0, 150, 300); drawColor(Color.RED) }
        Canvas(photo).apply { clipRect(450, 0, 600, 300); drawColor(Color.BLUE) }
        val file = File.createTempFile("photo", ".png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }

        // This size is 295x413, as asserted below. A centred crop of that shape over the full
        // 300-pixel height is about 214 wide, x 193..406, inside the green band 150..449, so both
        // corners read green; an off-centre crop would reach red or blue.
        val size = sizes[0]
        val cut = preview(file.path, size)
        val shown = (cut.findViewById<ImageView>(R.id.preview_image).drawable as BitmapDrawable).bitmap
        assertEquals(size.width to size.height, shown.width to shown.height)
        assertEquals(Color.GREEN, shown.getPixel(0, 0))
        assertEquals(Color.GREEN, shown.getPixel(size.width - 1, size.height - 1))
        assertEquals(size.title, cut.findViewById<QMUITopBarLayout>(R.id.preview_topbar).topBar.title)
        assertEquals("295x413", cut.findViewById<TextView>(R.id.preview_size).text)

        // With no size, the bitmap keeps the file's own 600x300.
        val asPicked = (preview(file.path, null).findViewById<ImageView>(R.id.preview_image).drawable as BitmapDrawable).bitmap
        assertEquals(600 to 300, asPicked.width to asPicked.height)

        // Text under a .jpg name cannot be decoded: the preview must finish and show a toast.
        val unreadable = preview(File.createTempFile("text", ".jpg").apply { writeText("no image") }.path, sizes[0])
        assertTrue(unreadable.isFinishing)
        assertEquals("无法读取照片", ShadowToast.getTextOfLatestToast())
    }

    /**
     * putExtra with a null size still adds the SIZE key, with null as its value.
     */
    private fun preview(path: String, size: PicSize?) = Robolectric.buildActivity(PicturePreviewActivity::class.java,
        Intent().putExtra("PICK_IMG", path).putExtra("SIZE", size)).setup().get()

    @Test
    fun sizeListChecksOneRowAtATimeAndHandsTheCheckedSizeToTheCamera() {
        val list = Robolectric.buildActivity(SpecListActivity::class.java).setup().get()
        val rows = views(list.findViewById(R.id.spec_list)).filterIsInstance<SpecItemView>()
        assertEquals(sizes, rows.map { it.size })
        // Drawables loaded from the same resource share one ConstantState, so comparing it tells
        // whether a row shows ic_checked.
        val checked = list.getDrawable(R.drawable.ic_checked)!!.constantState
        fun checkedRows() = rows.filter { it.findViewById<ImageView>(R.id.iv_check).drawable.constantState == checked }
        // Only the first row starts checked; clicking row 4 must move the check, not add a second
        // one.
        assertEquals(listOf(rows[0]), checkedRows())
        rows[4].performClick()
        assertEquals(listOf(rows[4]), checkedRows())
        list.findViewById<View>(R.id.spec_camera).performClick()
        val camera = started()
        assertOpens(camera, CameraActivity::class.java)
        assertEquals(sizes[4], camera.getSerializableExtra("SIZE"))
    }

    @Test
    fun guideShowsTheBundledTipsAndBackLeaves() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // The guide loads a bundled asset; the next line checks that the asset exists and holds
        // HTML.
        assertEquals("file:///android_asset/tps.html", shadowOf(guide.findViewById<android.webkit.WebView>(R.id.tps_web)).lastLoadedUrl)
        assertTrue(guide.assets.open("tps.html").bufferedReader().readText().contains("<html"))
        guide.findViewById<View>(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick()
        assertTrue(guide.isFinishing)
    }
}

