/*
 * Reads the "SIZE" extra before any camera work and passes it on untouched, so the preview gets
 * the same size object the size list chose. PictureSelector opens the camera for images only and
 * answers through a callback. The first result's real path goes on as "PICK_IMG". The activity
 * finishes on both a result and a cancel, so back from the preview never lands on this empty
 * screen.
 */
package com.belbero.yyc

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.belbero.yyc.utils.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * Takes one photo with the system camera and hands it, with the size under "SIZE", to the preview.
 */
class CameraActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val size = intent.getSerializableExtra("SIZE")
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    val preview = Intent(this@CameraActivity, PicturePreviewActivity::class.java)
                    preview.putExtra("PICK_IMG", result[0].realPath)
                    preview.putExtra("SIZE", size)
                    startActivity(preview)
                    finish()
                }

                override fun onCancel() {
                    finish()
                }
            })
    }
}
