/*
 * Shows a two-column grid of shop entries and, after a confirmation dialog, opens a tapped entry's
 * link in an external app. The same fragment serves two hosts. Inside ShopListActivity it titles
 * its top bar, hides the inner view and adds a back button; under any other host it shows the
 * inner view instead. ShopAdapter reads ShopItem.getAllItem() for both the row count and each
 * bound row, and each ShopHolder binds one item's name, icon and click handler.
 */
package com.belbero.yyc.v2.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belbero.yyc.R;
import com.belbero.yyc.model.ShopItem;
import com.belbero.yyc.v2.ShopListActivity;
import com.belbero.yyc.v2.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class ShopFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    protected View onCreateView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_shop, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QMUITopBarLayout bar = view.findViewById(R.id.mine_topbar);
        View innerView = view.findViewById(R.id.inner_view);
        RecyclerView list = view.findViewById(R.id.rv_list);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(new ShopAdapter(getActivity()));

        if (getActivity() instanceof ShopListActivity) {
            bar.setTitle("打印店");
            innerView.setVisibility(View.GONE);
            bar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands back navigation to the host activity, which on this branch is a
                    // ShopListActivity.
                    getActivity().onBackPressed();
                }
            });
        } else {
            innerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds no item list of its own: both the count and each bind query ShopItem.getAllItem().
     * That list must therefore keep the same size and order between a getItemCount call and the
     * binds that follow, or get(position) can go out of range or show the wrong item.
     */
    public static class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopHolder> {
        private Context context;

        public ShopAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ShopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, parent, false);
            return new ShopHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ShopHolder holder, int position) {
            holder.initView(ShopItem.getAllItem().get(position));
        }

        @Override
        public int getItemCount() {
            return ShopItem.getAllItem().size();
        }

        public static class ShopHolder extends RecyclerView.ViewHolder {
            private View itemView;
            FrameLayout adLayout;

            public ShopHolder(@NonNull View itemView) {
                super(itemView);
                this.itemView = itemView;
            }

            /**
             * Runs on every bind, so a recycled holder gets the new item's text, image and a fresh
             * click listener that captures that item.
             */
            public void initView(ShopItem shopItem) {
                TextView name = itemView.findViewById(R.id.tv_name);
                name.setText(shopItem.name);
                ImageView header = itemView.findViewById(R.id.iv_shop);
                // Glide is scoped to the ImageView's lifecycle, and the bitmap is given 6-pixel
                // rounded corners before it is shown.
                Glide.with(header).asBitmap().apply(RequestOptions.bitmapTransform(new RoundedCorners(6))).load(shopItem.icon).into(header);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(v.getContext());
                        builder.setMessage("是否打开外部应用淘宝？")
                                .addAction(new QMUIDialogAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                }))
                                .addAction(new QMUIDialogAction("确定", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        // shopItem.path is parsed as a URI and opened with
                                        // ACTION_VIEW. If no installed app can handle it,
                                        // startActivity throws, and the catch turns that into a
                                        // short toast instead of a crash.
                                        try {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(shopItem.path));
                                            itemView.getContext().startActivity(intent);
                                        } catch (Exception e) {
                                            Toast.makeText(itemView.getContext(), "需要安装淘宝App", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }));
                        builder.create().show();
                    }
                });
            }
        }
    }
}
