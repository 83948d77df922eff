/*
 * Shows a static help page in a web view under a titled top bar. onCreateView binds the views,
 * adds a back button that pops this fragment off the back stack, and sets the title from a string
 * resource. It then loads the page from the app's bundled assets.
 */
package com.belbero.yyc.v2.fragment.fav;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbero.yyc.R;
import com.belbero.yyc.v2.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;

public class TakePhotoSkillsFragment extends BaseFragment {
    @BindView(R.id.tps_topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tps_web)
    QMUIWebView mWeb;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_take_photo_skills, null);
        ButterKnife.bind(this, view);
        initTopBar();
        initWeb();
        return view;
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mTopBar.setTitle(getResources().getString(R.string.take_photo_skills));

    }

    private void initWeb() {
        mWeb.loadUrl("file:///android_asset/tps.html");
    }
}
