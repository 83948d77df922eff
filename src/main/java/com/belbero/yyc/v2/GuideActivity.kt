package com.belbero.yyc.v2

import com.belbero.yyc.v2.base.FragmentHostActivity
import com.belbero.yyc.v2.fragment.fav.TakePhotoSkillsFragment

/** Hosts the photo-taking tips. */
class GuideActivity : FragmentHostActivity(::TakePhotoSkillsFragment)
