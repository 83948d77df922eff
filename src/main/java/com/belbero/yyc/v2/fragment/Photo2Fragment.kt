/*
 * Hosts a menu screen whose buttons either open other screens (spec list, guide, help web pages)
 * or start a photo flow. The photo flow first picks a PicSize from Const.picSizeList, either
 * through a bottom sheet or a fixed preset plus a two-choice dialog, then goes to the camera or
 * the gallery picker. The chosen size lives in selectSize and must be assigned before openCamera
 * or openAlbum runs, because both routes read it when launching the next activity under the "SIZE"
 * extra.
 */
package com.belbero.yyc.v2.fragment

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.AppUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.belbero.yyc.CameraActivity
import com.belbero.yyc.Const
import com.belbero.yyc.PicturePreviewActivity
import com.belbero.yyc.R
import com.belbero.yyc.WebPage
import com.belbero.yyc.ad.AdSdk
import com.belbero.yyc.model.PicSize
import com.belbero.yyc.utils.GlideEngine
import com.belbero.yyc.v2.GuideActivity
import com.belbero.yyc.v2.SpecListActivity
import com.belbero.yyc.v2.base.BaseFragment
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList

class Photo2Fragment : BaseFragment() {

    /**
     * Shared hand-off state between the click handlers and the launch methods; null until the user
     * makes a first choice, and it keeps the last choice after a dialog is dismissed or a pick is
     * cancelled.
     */
    var selectSize: PicSize? = null

    override fun onCreateView(): View {
        // With a null parent, the layout's root layout_ attributes are not applied; the fragment
        // framework attaches the returned view itself.
        return LayoutInflater.from(activity).inflate(R.layout.fragment_photo2, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RelativeLayout>(R.id.section_view).setOnClickListener {
            val intent = Intent(activity, SpecListActivity::class.java)
            startActivity(intent)
        }
        // Loads a banner ad into ad_container each time the view is created.
        AdSdk.getInstance().showBanner(activity, requireView().findViewById(R.id.ad_container))

        requireView().findViewById<ImageView>(R.id.banner).setOnClickListener {
            val intent = Intent(activity, GuideActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<ImageView>(R.id.func1).setOnClickListener {
            val builder = QMUIBottomSheet.BottomListSheetBuilder(activity)
            // Rows are added in list order, so the sheet's position maps straight back to an
            // index; tapping the third row gives position 2 and picks Const.picSizeList[2].
            for (item in Const.picSizeList) {
                builder.addItem(item.title)
            }
            builder
                .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                    dialog.dismiss()
                    // Set before openCamera because the camera intent copies selectSize at launch.
                    selectSize = Const.picSizeList[position]
                    openCamera()
                }
                .build()
                .show()
        }

        requireView().findViewById<ImageView>(R.id.func2).setOnClickListener {
            val builder = QMUIBottomSheet.BottomListSheetBuilder(activity)
            for (item in Const.picSizeList) {
                builder.addItem(item.title)
            }
            builder
                .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                    dialog.dismiss()
                    // Set before openAlbum because openPreview reads selectSize later, when the
                    // picker returns its result.
                    selectSize = Const.picSizeList[position]
                    openAlbum()
                }
                .build()
                .show()
        }

        requireView().findViewById<ImageView>(R.id.func3).setOnClickListener {
            // Preset buttons use fixed indexes 0 and 2, so Const.picSizeList needs at least three
            // entries or this throws IndexOutOfBoundsException.
            showItemDialog(Const.picSizeList[0])
        }

        requireView().findViewById<ImageView>(R.id.func4).setOnClickListener {
            showItemDialog(Const.picSizeList[2])
        }

        requireView().findViewById<ImageView>(R.id.func5).setOnClickListener {
            showItemDialog(Const.picSizeList[0])
        }

        requireView().findViewById<ImageView>(R.id.func6).setOnClickListener {
            showItemDialog(Const.picSizeList[2])
        }

        requireView().findViewById<ImageView>(R.id.func7).setOnClickListener {
            showItemDialog(Const.picSizeList[0])
        }

        requireView().findViewById<ImageView>(R.id.func8).setOnClickListener {
            // The safe call on context skips the launch if the fragment is no longer attached when
            // the click arrives.
            val intent = Intent(getContext(), WebPage::class.java)
            intent.putExtra(WebPage.TITLE, "")
            intent.putExtra(WebPage.LINK, "https://help.example/fx/page1")
            context?.startActivity(intent)
        }

        requireView().findViewById<ImageView>(R.id.func9).setOnClickListener {
            val intent = Intent(getContext(), WebPage::class.java)
            intent.putExtra(WebPage.TITLE, "")
            intent.putExtra(WebPage.LINK, "https://help.example/fx/page2")
            context?.startActivity(intent)
        }

        requireView().findViewById<ImageView>(R.id.func10).setOnClickListener {
            val intent = Intent(getContext(), WebPage::class.java)
            intent.putExtra(WebPage.TITLE, "")
            intent.putExtra(WebPage.LINK, "https://help.example/fx/page3")
            context?.startActivity(intent)
        }
    }

    /**
     * Builds a dialog offering album or camera for a preset size; picSize is only copied into
     * selectSize when one of the two items is tapped, so closing the dialog another way leaves the
     * earlier selection in place.
     */
    private fun showItemDialog(picSize: PicSize) {
        val builder = QMUIDialog.CustomDialogBuilder(getContext())
        builder.setLayout(R.layout.custom_dialog_layout)
        val dialog = builder.create()
        val realContent = dialog.findViewById<View>(R.id.real_content)
        // Clears the wrapper's background so only the custom layout's own background shows behind
        // its content.
        if (realContent.getParent() != null) {
            val contentParent = realContent.getParent() as ViewGroup
            contentParent.setBackgroundColor(Color.TRANSPARENT)
        }
        dialog.findViewById<View>(R.id.custom_item_album).setOnClickListener {
            selectSize = picSize
            dialog.dismiss()
            openAlbum()
        }
        dialog.findViewById<View>(R.id.custom_item_photo).setOnClickListener {
            selectSize = picSize
            dialog.dismiss()
            openCamera()
        }
        dialog.show()
    }

    /**
     * Final step of the album path: passes the picked file path as "PICK_IMG" together with
     * whatever selectSize holds at the moment the result arrives.
     */
    fun openPreview(uriPath: String?) {
        val intent = Intent(activity, PicturePreviewActivity::class.java)
        intent.putExtra("PICK_IMG", uriPath)
        // PicSize is Serializable. A null size is sent as a null extra.
        intent.putExtra("SIZE", selectSize)
        startActivity(intent)
    }

    private fun openCamera() {
        // requestEachCombined emits a single combined Permission that is granted only if both
        // storage permissions are granted.
        RxPermissions(requireActivity())
            .requestEachCombined(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { permission -> // will emit 1 Permission object
                if (permission.granted) {
                    val intent = Intent(activity, CameraActivity::class.java)
                    intent.putExtra("SIZE", selectSize)
                    startActivity(intent)
                } else {
                    // On denial, offers a cancel action and a confirm action that sends the user
                    // to settings, so they can grant storage access and tap the button again.
                    val builder = QMUIDialog.MessageDialogBuilder(activity)
                    builder.setMessage("请打开存储权限")
                        .addAction(
                            "取消"
                        ) { dialog, index -> dialog.dismiss() }
                        .addAction(
                            "确定"
                        ) { dialog, index ->
                            dialog.dismiss()
                            // Opens this app's system details page, where permissions can be
                            // changed.
                            AppUtils.launchAppDetailsSettings()
                        }
                        .create().show()
                }
            }
    }

    private fun openAlbum() {
        // Opens a gallery limited to a single image, with Glide loading the thumbnails.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setImageEngine(GlideEngine.createGlideEngine())
            .isPreviewVideo(false)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // With at most one selection, the first entry is the chosen image, and its
                    // realPath is used for the preview.
                    val realPath = result[0].realPath
                    openPreview(realPath)
                }

                // Cancelling does nothing, so no preview opens and selectSize keeps its value.
                override fun onCancel() {}
            })
    }

    companion object {
        private const val REQUEST_CODE_CHOOSE = 23
    }
}
