/*
 * Shows a grid of entry points that lead to taking or picking a photo for a chosen picture size,
 * plus links to the guide, news and skill screens, and a banner ad. The chosen PicSize lives in
 * selectSize. A bottom sheet or the custom dialog sets it before openCamera or openAlbum runs.
 * Both paths pass it on as the "SIZE" extra: straight to CameraActivity, or to
 * PicturePreviewActivity once the gallery returns one image. selectSize must be assigned before
 * either launch, because the extras read it at launch time.
 */
package com.belbero.yyc.v2.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.AppUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.belbero.yyc.CameraActivity
import com.belbero.yyc.Const
import com.belbero.yyc.PicturePreviewActivity
import com.belbero.yyc.R
import com.belbero.yyc.ad.AdSdk
import com.belbero.yyc.model.PicSize
import com.belbero.yyc.utils.GlideEngine
import com.belbero.yyc.v2.GuideActivity
import com.belbero.yyc.v2.NewsAct
import com.belbero.yyc.v2.SkillAct
import com.belbero.yyc.v2.base.BaseFragment
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers

class Photo3Fragment : BaseFragment() {
    companion object {
        private const val REQUEST_CODE_CHOOSE = 23
    }
    /**
     * Null until the user picks a size. Each launch path writes it first, and it keeps the last
     * pick across later launches.
     */
    internal var selectSize: PicSize? = null
    override fun onCreateView(): View {
        return LayoutInflater.from(activity).inflate(R.layout.fragment_photo3,null)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills ad_container with a banner ad each time the view is created.
        AdSdk.getInstance().showBanner(activity, requireView().findViewById(R.id.ad_container))

        requireView().findViewById<ImageView>(R.id.banner).setOnClickListener {
            val intent = Intent(activity, GuideActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<ImageView>(R.id.func1).setOnClickListener {
            val builder =
                QMUIBottomSheet.BottomListSheetBuilder(activity)
            // Rows are added in list order, so a sheet position maps to the same index of
            // Const.picSizeList.
            Const.picSizeList.forEach {
                builder.addItem(it.title)
            }
            builder.setOnSheetItemClickListener { dialog, itemView, position, tag ->
                dialog.dismiss()
                // For example, tapping the third row stores picSizeList[2], and the camera then
                // receives that size.
                selectSize = Const.picSizeList[position]
                openCamera()
            }
            builder.build().show()
        }

        requireView().findViewById<ImageView>(R.id.func2).setOnClickListener {
            val builder =
                QMUIBottomSheet.BottomListSheetBuilder(activity)
            Const.picSizeList.forEach {
                builder.addItem(it.title)
            }
            // Same sheet as func1, but the chosen size leads to the gallery instead of the camera.
            builder.setOnSheetItemClickListener { dialog, itemView, position, tag ->
                dialog.dismiss()
                selectSize = Const.picSizeList[position]
                openAlbum()
            }
            builder.build().show()
        }

        requireView().findViewById<ImageView>(R.id.func3).setOnClickListener {
            activity?.startActivity(Intent(activity,NewsAct::class.java))
        }

        requireView().findViewById<ImageView>(R.id.func4).setOnClickListener {
            activity?.startActivity(Intent(activity,SkillAct::class.java))
        }

        requireView().findViewById<ImageView>(R.id.func5).setOnClickListener {
            // func5 to func12 skip the sheet and pass a fixed entry of Const.picSizeList, so the
            // list must hold at least nine entries for the index 8 used below.
            showItemDialog(Const.picSizeList[0])
        }
        requireView().findViewById<ImageView>(R.id.func6).setOnClickListener {
            showItemDialog(Const.picSizeList[2])
        }
        requireView().findViewById<ImageView>(R.id.func7).setOnClickListener {
            showItemDialog(Const.picSizeList[0])
        }
        requireView().findViewById<ImageView>(R.id.func8).setOnClickListener {
            showItemDialog(Const.picSizeList[1])
        }
        requireView().findViewById<ImageView>(R.id.func9).setOnClickListener {
            showItemDialog(Const.picSizeList[0])
        }
        requireView().findViewById<ImageView>(R.id.func10).setOnClickListener {
            showItemDialog(Const.picSizeList[8])
        }
        requireView().findViewById<ImageView>(R.id.func11).setOnClickListener {
            showItemDialog(Const.picSizeList[8])
        }
        requireView().findViewById<ImageView>(R.id.func12).setOnClickListener {
            showItemDialog(Const.picSizeList[0])
        }
    }

    /**
     * Offers album or camera for a preset size. Either button stores picSize in selectSize,
     * dismisses the dialog, then launches, so the launch sees the new size.
     */
    private fun showItemDialog(picSize: PicSize) {
        val builder = QMUIDialog.CustomDialogBuilder(context)
        builder.setLayout(R.layout.custom_dialog_layout)
        val dialog = builder.create()
        val view = dialog.findViewById<View>(R.id.real_content)
        // Make the dialog's container transparent so only the custom layout shows
        if (view.parent != null) {
            val parent = view.parent as ViewGroup
            parent.setBackgroundColor(Color.TRANSPARENT)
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
     * Called with the gallery result. The path, which may be null, goes under PICK_IMG and the
     * current selectSize goes under SIZE.
     */
    fun openPreview(path: String?){
        val intent = Intent(activity, PicturePreviewActivity::class.java)
        intent.putExtra("PICK_IMG", path)
        intent.putExtra("SIZE",selectSize)
        startActivity(intent)
    }

    @SuppressLint("CheckResult")
    internal fun openCamera() {
        // requestEachCombined emits one combined result that is granted only when both storage
        // permissions are granted. It is observed on the main thread because both branches touch
        // the UI.
        val rxPermissions = RxPermissions(activity!!)
        rxPermissions.requestEachCombined(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { permission ->
                if (permission.granted) {
                    val intent = Intent(activity, CameraActivity::class.java)
                    intent.putExtra("SIZE",selectSize)
                    startActivity(intent)
                } else {
                    // On denial, a message dialog offers to cancel or to confirm. Confirming opens
                    // the system app-details settings so the user can grant storage there. The
                    // camera is not retried afterwards.
                    QMUIDialog.MessageDialogBuilder(activity)
                        .setMessage("请打开存储权限")
                        .addAction("取消") { dialog, _ -> dialog.dismiss() }
                        .addAction("确定") { dialog, _ ->
                            dialog.dismiss()
                            AppUtils.launchAppDetailsSettings()
                        }
                        .create()
                        .show()
                }
            }
    }

    internal fun openAlbum() {
        // The gallery is limited to a single image, with Glide loading thumbnails. The result is
        // read from its first element's realPath.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setImageEngine(GlideEngine.createGlideEngine())
            .isPreviewVideo(false)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                    val realPath = result[0].realPath
                    openPreview(realPath)
                }

                // Cancelling does nothing, and selectSize keeps the value set before the gallery
                // opened.
                override fun onCancel() {
                }
            })
    }
}
