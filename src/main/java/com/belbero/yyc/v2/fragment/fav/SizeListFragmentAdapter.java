/*
 * Supplies the two pages of the size pager. Position 0 builds a SIGN list, any other position an
 * ID list, and the count is fixed at 2. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
 * visible page is resumed, while the other stays started.
 */
package com.belbero.yyc.v2.fragment.fav;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class SizeListFragmentAdapter extends FragmentPagerAdapter {


    public SizeListFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return SizeFragment.newInstance(SizeFragment.SIGN);
        } else {
            return SizeFragment.newInstance(SizeFragment.ID);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
