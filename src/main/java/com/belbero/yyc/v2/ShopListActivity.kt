package com.belbero.yyc.v2

import com.belbero.yyc.v2.base.FragmentHostActivity
import com.belbero.yyc.v2.fragment.ShopFragment

/** Hosts the print shops. */
class ShopListActivity : FragmentHostActivity(::ShopFragment)
