/*
 * Builds one SpecItemView per entry of Const.picSizeList, in that order, and keeps them in items
 * so check() can uncheck the others. The first row starts checked, so checked is set before the
 * camera button can be tapped. The button starts CameraActivity without finishing this screen, so
 * leaving the preview returns here.
 */
package com.belbero.yyc.v2

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.belbero.yyc.CameraActivity
import com.belbero.yyc.Const
import com.belbero.yyc.R
import com.belbero.yyc.view.SpecItemView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * Lists every photo size; the checked one goes on to the camera.
 */
class SpecListActivity : AppCompatActivity() {

    private val items = mutableListOf<SpecItemView>()
    private var checked: SpecItemView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spec_list)
        val topBar = findViewById<QMUITopBarLayout>(R.id.spec_topbar)
        topBar.setTitle("选择尺寸")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        val list = findViewById<LinearLayout>(R.id.spec_list)
        for (size in Const.picSizeList) {
            val item = SpecItemView(this)
            item.setData(size)
            item.setOnClickListener { check(item) }
            items.add(item)
            list.addView(item)
        }
        check(items[0])

        findViewById<android.view.View>(R.id.spec_camera).setOnClickListener {
            val intent = Intent(this, CameraActivity::class.java)
            intent.putExtra("SIZE", checked?.size)
            startActivity(intent)
        }
    }

    private fun check(item: SpecItemView) {
        checked = item
        // Compares identity, not equality, so only one row is checked even where two sizes hold
        // the same values, such as 小一寸 and 驾驶证.
        items.forEach { it.setCheck(it === item) }
    }
}
