/*
 * Subclasses pass a constructor reference such as ::NewsFragment as newPage.
 */
package com.belbero.yyc.v2.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * An activity that shows one page: the fragment that newPage makes.
 */
open class FragmentHostActivity(private val newPage: () -> Fragment) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the FragmentManager restores the earlier page itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, newPage()).commit()
        }
    }
}
