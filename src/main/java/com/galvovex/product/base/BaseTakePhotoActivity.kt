/*
 * Base activity that lets subclasses get images from the album or the camera and hands them back
 * through onSingleImage or onMultipleImages. showTakePicDialog stores the crop and multi-select
 * flags and opens a bottom dialog; album picks return under request 999, camera shots under 11 and
 * crops under 13. onActivityResult routes each result: camera photos are cropped or compressed,
 * album lists are passed on, cropped or taken singly, and crop output becomes one cropped TImage.
 * The flags and the temp photo path go into instance state so results after recreation are routed
 * the same way.
 */
package com.galvovex.product.base

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import app.dialog.DialogHelper
import util.LoadingDialog
import com.galvovex.product.R
import com.galvovex.shufa.multiselectpic.bean.LubanOptions
import com.galvovex.shufa.multiselectpic.bean.TImage
import com.galvovex.shufa.multiselectpic.compress.CompressConfig
import com.galvovex.shufa.multiselectpic.compress.ImageCompressor
import com.galvovex.shufa.multiselectpic.crop.CropImageActivity
import com.galvovex.shufa.multiselectpic.ui.ImageSelectActivity
import java.io.File
import java.util.Date

/**
 * 带图片选择/拍照功能的Activity基类
 *
 * 调用方：
 * - [showTakePicDialog] 是唯一入口，参数控制行为
 * - [onSingleImage] / [onMultipleImages] 在选择完成后回调
 */
abstract class BaseTakePhotoActivity : BaseActivity() {

    // ==================== 状态 ====================

    private var cropEnabled: Boolean = true
    /**
     * When true, results go to onMultipleImages as a whole list; when false, only the first image
     * is used.
     */
    private var multiSelect = false
    private var cropSquare = false
    /**
     * Rebuilt on each showTakePicDialog call; every button in it dismisses it before acting.
     */
    private var pickDialog: DialogHelper? = null
    /**
     * Path the camera writes into; set in launchCamera before the intent is sent and read again in
     * onActivityResult, so it is saved with instance state.
     */
    private var tempImagePath: String = ""

    // ==================== 抽象回调（子类必须实现） ====================

    /** 返回的结果是：单张图的 TImage*/
    abstract fun onSingleImage(image: TImage)

    /** 多选时返回图片列表 */
    abstract fun onMultipleImages(images: List<TImage>)

    // ==================== 公开入口 ====================

    /**
     * 显示选择图片弹窗（从相册选择 / 拍照）
     *
     * @param cropEnabled 选择后是否进入裁剪页
     * @param multiSelect 是否支持多选（true 时走多选列表，false 时"从相册选择"也走单选替换）
     * @param limit 多选上限（仅 multiSelect = true 时生效）
     * @param cropSquare 裁剪是否为正方形（仅 cropEnabled = true 时生效）
     */
    fun showTakePicDialog(
        cropEnabled: Boolean = true,
        multiSelect: Boolean = false,
        limit: Int = 1,
        cropSquare: Boolean = false
    ) {
        // Kept in fields rather than captured, because the results arrive later in
        // onActivityResult and the compress callback.
        this.cropEnabled = cropEnabled
        this.multiSelect = multiSelect
        this.cropSquare = cropSquare

        pickDialog = DialogHelper.Builder(this, R.layout.layout_select_pic)
            .setGravity(DialogHelper.GRAVITY_BOTTOM)
            .setClickListener(
                { view ->
                    when (view.id) {
                        R.id.tv_pick_album -> {
                            pickDialog?.dismiss()
                            openImageSelector(limit)
                        }
                        R.id.tv_take_picture -> {
                            pickDialog?.dismiss()
                            // The camera is started only from the permission check's callback,
                            // never directly from the click.
                            checkPermission(
                                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                dependPermissions = false,
                                callback = { launchCamera() }
                            )
                        }
                        R.id.tv_cancel -> pickDialog?.dismiss()
                    }
                },
                R.id.tv_pick_album, R.id.tv_take_picture, R.id.tv_cancel
            )
            .build()
        pickDialog?.show()
    }

    // ==================== 内部实现 ====================

    private fun openImageSelector(limit: Int) {
        val intent = Intent(this, ImageSelectActivity::class.java).apply {
            // In single mode the limit argument is ignored and 1 is sent, e.g.
            // showTakePicDialog(multiSelect = false, limit = 9) still asks for one image.
            putExtra("limit", if (multiSelect) limit else 1)
            putExtra("isSingle", !multiSelect)
            putExtra("imageStorePath", Environment.getExternalStorageDirectory().toString() + "/southerndaily/images/")
        }
        startActivityForResult(intent, 999)
    }

    private fun launchCamera() {
        // The temp path and folder are prepared before the storage check, so they are set even
        // when the method returns early.
        prepareTempImagePath()
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            Toast.makeText(this, "没有找到SD卡", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            val intent = Intent().apply {
                // The intent is bound to the com.android.camera package only when that package has
                // a launch intent; otherwise any app handling ACTION_IMAGE_CAPTURE may answer.
                packageManager.getLaunchIntentForPackage("com.android.camera")?.let {
                    setPackage("com.android.camera")
                }
                action = MediaStore.ACTION_IMAGE_CAPTURE
            }
            val file = File(tempImagePath)
            val tImageUri = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".provider", file)
            } else {
                Uri.fromFile(file)
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tImageUri)
            startActivityForResult(intent, 11)
        } catch (e: Exception) {
            Toast.makeText(this, "未检测到可用的相机", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Both callers pass 1f as flag; the square setting is read from the cropSquare field set by
     * showTakePicDialog.
     */
    private fun cropImage(path: String, pathBack: String, flag: Float) {
        startActivityForResult(
            Intent(this, CropImageActivity::class.java).apply {
                putExtra("path", path)
                putExtra("flag", flag)
                putExtra("pathBack", pathBack)
                putExtra("isSquare", cropSquare)
            },
            13
        )
    }

    private fun compressImage(path: String) {
        // The dialog is handed to the callback, which dismisses it when compression reports a
        // result.
        val dialog = LoadingDialog.showProgress(this, "压缩中...")
        val result = ArrayList<TImage>().apply {
            add(TImage.of(path, TImage.FromType.OTHER))
        }
        // Compression uses a max size of 500 * 1024 = 512000 and stores output in the same images
        // folder as camera shots.
        ImageCompressor.of(
            this,
            CompressConfig.CompressConfigBuilder(
                LubanOptions.Builder()
                    .setMaxSize(500 * 1024)
                    .setStrorePath(Environment.getExternalStorageDirectory().toString() + "/southerndaily/images/")
                    .create()
            ).create(),
            result,
            CompressCallback(dialog, this)
        ).compress()
    }

    /** 压缩结果回调 */
    private class CompressCallback(
        private val dialog: ProgressDialog?,
        private val activity: BaseTakePhotoActivity
    ) : com.galvovex.shufa.multiselectpic.compress.CompressCallback.CompressResultCallback {
        /**
         * Routes the list by the activity's multiSelect flag; in single mode only the first
         * element is delivered, and a null list only closes the dialog.
         */
        override fun onResult(list: java.util.ArrayList<TImage>?) {
            dialog?.dismiss()
            list?.let {
                if (activity.multiSelect) {
                    activity.onMultipleImages(it)
                } else {
                    activity.onSingleImage(it[0])
                }
            }
        }

        override fun onResultWithPath(list: java.util.ArrayList<TImage>?, path: String?) {
            dialog?.dismiss()
            // Each image's compressPath is set to its originalPath before delivery, so subclasses
            // read the same path from either field.
            list?.forEach { it.compressPath = it.originalPath }
            list?.let {
                if (activity.multiSelect) {
                    activity.onMultipleImages(it)
                } else {
                    activity.onSingleImage(it[0])
                }
            }
        }
    }

    /**
     * The file name is the current time in milliseconds, e.g. 1700000000000.jpg, so successive
     * shots get new names; the folder is created first so the camera can write into it.
     */
    private fun prepareTempImagePath() {
        val file = File(Environment.getExternalStorageDirectory().toString() + "/southerndaily/images/")
        if (!file.exists()) file.mkdirs()
        val imagePath = Environment.getExternalStorageDirectory().toString() + "/southerndaily/images/"
        val name = Date().time
        tempImagePath = "$imagePath$name.jpg"
    }

    private fun handleSelectedImages(data: List<TImage>?) {
        // A null or empty list is ignored, so no callback fires when nothing was picked.
        if (data == null || data.isEmpty()) return
        // Order matters: multiSelect is checked before cropEnabled, so multi-select results are
        // never cropped.
        if (multiSelect) {
            // 支持多选：返回整个列表
            onMultipleImages(data)
        } else if (cropEnabled) {
            // 不支持多选且需裁剪：取第一张进入裁剪页
            cropImage(data[0].originalPath, data[0].compressPath, 1f)
        } else {
            // 不支持多选：取第一张作为单张处理
            onSingleImage(data[0])
        }
    }

    // ==================== Activity Result ====================

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are dropped for every request code, and no callback fires.
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            // 相册选择 或 拍照后
            999, 11 -> {
                when (requestCode) {
                    11 -> {
                        if (cropEnabled) {
                            // The photo is cropped in place: the temp path is both the source and
                            // pathBack.
                            cropImage(tempImagePath, tempImagePath, 1f)
                        } else {
                            compressImage(tempImagePath)
                        }
                    }
                    else -> {
                        // The image selector returns its picks under the selectedImages extra.
                        val list = data?.getParcelableArrayListExtra<TImage>("selectedImages")
                        handleSelectedImages(list)
                    }
                }
            }
            // 裁剪后
            13 -> {
                // A result without crop_path ends handling with no callback.
                val cropPath = data?.getStringExtra("crop_path") ?: return
                val timage = TImage.of(cropPath, TImage.FromType.OTHER).apply {
                    compressPath = cropPath
                    // Cropped output always goes to onSingleImage, with original and compress path
                    // both pointing at the crop file.
                    setCropped(true)
                }
                onSingleImage(timage)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that, if the activity is recreated while the camera or cropper is open,
        // onActivityResult still knows the temp file and which branch to take.
        outState.putString("take_photo_temp_path", tempImagePath)
        outState.putBoolean("take_photo_crop_enabled", cropEnabled)
        outState.putBoolean("take_photo_multi_select", multiSelect)
        outState.putBoolean("take_photo_crop_square", cropSquare)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Each key falls back to the current field value when it is absent.
        tempImagePath = savedInstanceState.getString("take_photo_temp_path", tempImagePath)
        cropEnabled = savedInstanceState.getBoolean("take_photo_crop_enabled", cropEnabled)
        multiSelect = savedInstanceState.getBoolean("take_photo_multi_select", multiSelect)
        cropSquare = savedInstanceState.getBoolean("take_photo_crop_square", cropSquare)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }
}
