/*
 * Builds the about screen: it inflates the layout, binds the annotated views through ButterKnife,
 * adds a back button that pops this fragment, then fills in the app icon and version text. The
 * icon is looked up through the package manager for the app's own package, and a bundled logo is
 * used when that lookup returns null.
 */
package com.belbero.yyc.v2.fragment.mine;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbero.yyc.R;
import com.belbero.yyc.v2.base.BaseFragment;
import com.belbero.yyc.v2.util.AppUtil;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutUsFragment extends BaseFragment {

    @BindView(R.id.app_icon)
    ImageView mAppIcon;
    @BindView(R.id.version)
    TextView mVersionTextView;
    @BindString(R.string.version)
    String version;
    @BindView(R.id.about_us_topbar)
    QMUITopBarLayout mTopBar;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_about_us, null);
        // Binding has to happen right after inflation, because initTopBar and the code below read
        // the bound fields, which are null until then.
        ButterKnife.bind(this, view);
        initTopBar();
        Activity activity = getActivity();
        // With no attached activity the icon step is skipped, and the image view keeps whatever
        // the layout sets.
        if (null != activity) {
            Drawable appIcon = AppUtil.getAppIcon(activity, activity.getPackageName());
            if(null != appIcon){
                mAppIcon.setImageDrawable(appIcon);
            }else{
                mAppIcon.setImageResource(R.mipmap.ic_logo);
            }
        }
        // The label is the bound string resource followed directly by the app version, with no
        // separator added here, so a prefix "V" and version "1.2" give "V1.2".
        mVersionTextView.setText(String.format("%s%s",
                version, QMUIPackageHelper.getAppVersion(getContext())));
        return view;
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mTopBar.setTitle(getResources().getString(R.string.about_us));
    }

}
