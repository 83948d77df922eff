/*
 * Displays the app's privacy policy page in an embedded web view under a top bar whose back button
 * pops the fragment. The web view gets JavaScript, a QMUI web client and a plain Chrome client
 * before the URL from UrlConst is loaded.
 */
package com.belbero.yyc.v2.fragment.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbero.yyc.R;
import com.belbero.yyc.UrlConst;
import com.belbero.yyc.v2.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;

public class PrivatePolicyFragment extends BaseFragment {

    @BindView(R.id.pp_web)
    QMUIWebView mWeb;
    @BindView(R.id.pp_topbar)
    QMUITopBarLayout mTopBar;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_private_policy, null);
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
        mTopBar.setTitle(getResources().getString(R.string.private_policy));
    }

    private void initWeb() {
        // Settings and clients are applied before loadUrl so the first page load already runs with
        // them.
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.setWebViewClient(new QMUIWebViewClient(true, true));
        mWeb.setWebChromeClient(new WebChromeClient());
        mWeb.loadUrl(UrlConst.getAppPrivacy());
    }
}
