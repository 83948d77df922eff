/*
 * Lays out the 我的 tab as one QMUI group section of five rows. Four rows stack a page over the
 * activity's content with startFragment, so back returns to this tab. 打印店 instead starts
 * ShopListActivity, a separate screen.
 */
package com.belbero.yyc.v2.fragment.mine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.belbero.yyc.R;
import com.belbero.yyc.v2.ShopListActivity;
import com.belbero.yyc.v2.base.BaseFragment;
import com.belbero.yyc.v2.fragment.fav.SizeListFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

/**
 * 我的: one row a page.
 */
public class MineFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        // Inflated with no parent, so the root's own layout attributes are dropped and the
        // fragment's container sizes it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
        QMUITopBarLayout topBar = view.findViewById(R.id.mine_topbar);
        topBar.setTitle("我的");
        QMUIGroupListView list = view.findViewById(R.id.mine_list);
        // 尺寸信息 opens the size list on its SIGN tab, which holds the visa sizes.
        QMUIGroupListView.newSection(getContext())
                .addItemView(list.createItemView("尺寸信息"), v -> startFragment(SizeListFragment.newInstance(SizeListFragment.SIGN)))
                .addItemView(list.createItemView("打印店"), v -> startActivity(new Intent(getActivity(), ShopListActivity.class)))
                .addItemView(list.createItemView("意见反馈"), v -> startFragment(new FeedbackFragment()))
                .addItemView(list.createItemView("隐私政策"), v -> startFragment(new PrivatePolicyFragment()))
                .addItemView(list.createItemView("关于我们"), v -> startFragment(new AboutUsFragment()))
                .addTo(list);
        return view;
    }
}
