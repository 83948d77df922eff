/*
 * Builds a home screen of photo-size tiles and sends each tile's choice to either the gallery or
 * the camera. onCreateView inflates the layout and wires a section entry to SpecListActivity and a
 * banner to GuideActivity. It also shows a banner ad, then lays out one HomeItemView per entry of
 * Const.picSizeList. A tile's two dialog actions first store the tapped size in selectSize and
 * then call openAlbum or openCamera. Both paths later read selectSize when they launch the next
 * activity, so that field must be set before either one is opened.
 */
package com.belbero.yyc.v2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.belbero.yyc.CameraActivity;
import com.belbero.yyc.Const;
import com.belbero.yyc.PicturePreviewActivity;
import com.belbero.yyc.R;
import com.belbero.yyc.ad.AdSdk;
import com.belbero.yyc.model.PicSize;
import com.belbero.yyc.utils.GlideEngine;
import com.belbero.yyc.v2.GuideActivity;
import com.belbero.yyc.v2.SpecListActivity;
import com.belbero.yyc.v2.base.BaseFragment;
import com.belbero.yyc.view.HomeItemView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class PhotoFragment extends BaseFragment {
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Size chosen on the most recent tile tap. It is null until a tile action runs, and it is
     * passed on as the "SIZE" extra to the preview and camera screens.
     */
    private PicSize selectSize = null;

    @NonNull
    @Override
    protected View onCreateView() {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.fragment_photo, null);
        ButterKnife.bind(this, view);
        LinearLayout content = view.findViewById(R.id.content);
        // Current row. It stays null until the first loop pass, where index 0 creates it before
        // any item is added, so items.addView never sees null.
        LinearLayout items = null;
        TextView appName = view.findViewById(R.id.tv_app_name);
        appName.setText("免费证件照帮");
        view.findViewById(com.phocamera.idcard.R.id.section_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SpecListActivity.class);
                startActivity(intent);
            }
        });
        FrameLayout adContainer = view.findViewById(com.phocamera.idcard.R.id.ad_container);
        AdSdk.getInstance().showBanner(getActivity(), adContainer);
        view.findViewById(com.phocamera.idcard.R.id.banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GuideActivity.class);
                startActivity(intent);
            }
        });
        int index = 0;
        // Two items per horizontal row
        for (PicSize size : Const.picSizeList) {
            // Every even index starts a new row. Example: with five sizes, indices 0, 2 and 4 open
            // rows of two, two and one tiles. The lone last tile still has weight 1 of a sum of 2,
            // so it fills only half its row. An empty list adds no rows.
            if (index % 2 == 0) {
                items = new LinearLayout(getActivity());
                items.setOrientation(LinearLayout.HORIZONTAL);
                items.setWeightSum(2);
                content.addView(items);
            }
            HomeItemView item = new HomeItemView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Width is WRAP_CONTENT, but the weight of 1 splits the row's leftover space evenly
            // between its two tiles.
            params.weight = 1;
            item.setLayoutParams(params);
            // The first listener takes the gallery path and the second the camera path. Each
            // stores this loop's size before opening, then dismisses the dialog.
            item.setItemData(size, (dialog, which) -> {
                selectSize = size;
                openAlbum();
                dialog.dismiss();
            }, (dialog, which) -> {
                selectSize = size;
                openCamera();
                dialog.dismiss();
            });
            items.addView(item);
            index += 1;
        }


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Receives the picked image's path from the gallery result and forwards it as "PICK_IMG"
     * together with the currently selected size.
     */
    public void openPreview(String path) {
        Intent intent = new Intent(getActivity(), PicturePreviewActivity.class);
        intent.putExtra("PICK_IMG", path);
        intent.putExtra("SIZE", selectSize);
        startActivity(intent);
    }

    private void openCamera() {
        // RxPermissions is built from the host activity, so this must run while the fragment is
        // attached.
        RxPermissions permissions = new RxPermissions(getActivity());
        // requestEachCombined emits one combined Permission, which is granted only when both
        // storage permissions are granted. The result is handled on the main thread because it
        // either starts an activity or shows a dialog.
        permissions.requestEachCombined(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Intent intent = new Intent(getActivity(), CameraActivity.class);
                            intent.putExtra("SIZE", selectSize);
                            startActivity(intent);
                        } else {
                            // On denial a two-action dialog appears. The first action only
                            // dismisses it; the second dismisses it and opens this app's system
                            // settings page, where the user can grant access.
                            new QMUIDialog.MessageDialogBuilder(getActivity())
                                    .setMessage("请打开存储权限")
                                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                            AppUtils.launchAppDetailsSettings();
                                        }
                                    }).create().show();
                        }
                    }
                });
    }

    private void openAlbum() {
        // Opens a single-image gallery picker that uses the Glide engine for thumbnails, so only
        // the first result entry is read.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .setImageEngine(GlideEngine.createGlideEngine())
                .isPreviewVideo(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // getRealPath yields a file path rather than a content URI, and that path
                        // is what PicturePreviewActivity receives as "PICK_IMG".
                        String path = result.get(0).getRealPath();
                        openPreview(path);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
