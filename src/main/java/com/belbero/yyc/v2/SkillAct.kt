package com.belbero.yyc.v2

import com.belbero.yyc.v2.base.FragmentHostActivity
import com.belbero.yyc.v2.fragment.SkillFragment

/** Hosts the shooting skills. */
class SkillAct : FragmentHostActivity(::SkillFragment)
