/*
 * Hosts a two-page pager of SizeFragment lists under a top bar with a back button and a fixed
 * two-tab segment. onCreateView binds the views, wires the back button to popBackStack, then
 * builds the pages and tabs. The type passed to newInstance picks the starting page. This works
 * because SIGN and ID equal pager positions 0 and 1, which SizeListFragmentAdapter maps to the
 * same two types.
 */
package com.belbero.yyc.v2.fragment.fav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbero.yyc.R;
import com.belbero.yyc.v2.base.BaseFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 尺寸信息
 */
public class SizeListFragment extends BaseFragment {

    @BindView(R.id.size_list_tab_segment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.size_list_topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.size_list_view_pager)
    ViewPager viewPager;

    public static final int SIGN = 0;    // 签证尺寸
    public static final int ID = 1;     // 证件尺寸
    private static final String ARG_PARAMS = "arg_params";

    /**
     * Defaults to SIGN when no arguments are given.
     */
    private int arg = SIGN;

    public static SizeListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PARAMS, type);
        SizeListFragment fragment = new SizeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_size_list, null);
        ButterKnife.bind(this, view);
        initTopBar();
        initTabAndPage();
        return view;
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
    }

    private void initTabAndPage() {
        // The child fragment manager nests the page fragments under this fragment, so they follow
        // its lifecycle.
        SizeListFragmentAdapter adapter = new SizeListFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            arg = bundle.getInt(ARG_PARAMS, SIGN);
        }

        // Example: newInstance(ID) stores 1, so the pager opens on position 1, the ID list. The
        // jump uses false, so it happens without animation, and it runs after setAdapter so the
        // position has pages to select.
        if (arg == SIGN) {
            viewPager.setCurrentItem(SIGN, false);
        } else {
            viewPager.setCurrentItem(ID , false);
        }

        // Indicator thickness is 2 dp, converted to pixels for this screen's density.
        mTabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(getContext(), 2), false, true));
        QMUITabBuilder tabBuilder = mTabSegment.tabBuilder()
                .setSelectColor(getResources().getColor(R.color.home_tab_selected_color));
        // Tabs are added in pager order, so the first tab must stay the SIGN page and the second
        // the ID page.
        mTabSegment.addTab(tabBuilder.setText(getString(R.string.tabSegment_item_1_title)).build(getContext()));
        mTabSegment.addTab(tabBuilder.setText(getString(R.string.tabSegment_item_2_title)).build(getContext()));
        mTabSegment.setupWithViewPager(viewPager, false);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
    }
}
