/*
 * Decodes the picked file into a bitmap, then either shows it as it is or runs it through cut()
 * and labels the screen with the size's title and pixels. cut() first trims the longer side so the
 * photo matches the size's width-to-height ratio, keeping the middle. It then resamples that crop
 * to the exact pixel count.
 */
package com.belbero.yyc

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.belbero.yyc.model.PicSize
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlin.math.roundToInt

/**
 * Shows the photo under "PICK_IMG" cut to the size under "SIZE": cropped about its centre to the
 * size's aspect, then scaled to its pixels. With no size the photo shows as it was picked.
 */
class PicturePreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        val size = intent.getSerializableExtra("SIZE") as PicSize?
        val topBar = findViewById<QMUITopBarLayout>(R.id.preview_topbar)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        // A missing path and a file BitmapFactory can't decode both give null, so either one ends
        // in the toast and finish().
        val photo = intent.getStringExtra("PICK_IMG")?.let { BitmapFactory.decodeFile(it) }
        if (photo == null) {
            Toast.makeText(this, "无法读取照片", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        if (size == null) {
            findViewById<ImageView>(R.id.preview_image).setImageBitmap(photo)
            return
        }
        topBar.setTitle(size.title)
        findViewById<TextView>(R.id.preview_size).text = "${size.width}x${size.height}"
        findViewById<ImageView>(R.id.preview_image).setImageBitmap(cut(photo, size))
    }

    private fun cut(photo: Bitmap, size: PicSize): Bitmap {
        val aspect = size.width.toFloat() / size.height
        var width = photo.width
        var height = photo.height
        // A photo wider than the size loses width, and a taller one loses height. For a 3000x4000
        // photo and a 295x413 size, 0.75 > 0.714, so width = round(4000 × 0.714) = 2857 and x
        // starts at (3000 - 2857) / 2 = 71.
        if (width.toFloat() / height > aspect) {
            width = (height * aspect).roundToInt()
        } else {
            height = (width / aspect).roundToInt()
        }
        // Integer halving puts an odd leftover pixel on the right or bottom edge.
        val cropped = Bitmap.createBitmap(photo, (photo.width - width) / 2, (photo.height - height) / 2, width, height)
        return Bitmap.createScaledBitmap(cropped, size.width, size.height, true)
    }
}
