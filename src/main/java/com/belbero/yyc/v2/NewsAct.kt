package com.belbero.yyc.v2

import com.belbero.yyc.v2.base.FragmentHostActivity
import com.belbero.yyc.v2.fragment.NewsFragment

/** Hosts the exam news. */
class NewsAct : FragmentHostActivity(::NewsFragment)
