/*
 * Test screen for the image picking in BaseTakePhotoActivity. Three buttons open the pick dialog:
 * cropped free-form, cropped square, or multi-select of up to 9 images. The picked results arrive
 * in onSingleImage and onMultipleImages. Both load the chosen image's original file into the
 * ivResult view with Glide, which shows a placeholder until loading finishes.
 */
package com.galvovex.product.activity

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galvovex.product.R
import com.galvovex.product.base.BaseTakePhotoActivity
import com.galvovex.shufa.multiselectpic.bean.TImage
import app.util2.ToastUtils
import java.io.File
import kotlin.random.Random
import com.bumptech.glide.Glide

/**
 *  测试拍照和选择照片
 */
class TestTakeAndSelectImgActivity : BaseTakePhotoActivity() {
    override fun getLayoutId(): Int = R.layout.activity_test_take_and_select_img

    override fun getTitleText(): String =  "测试拍照/选图"


    override fun readArguments(bundle: Bundle?) {

    }

    override fun initViews() {

    }

    /**
     * 单选图回调结果
     */
    override fun onSingleImage(image: TImage) {
        ToastUtils.showShortToast(this, "选好了一张")
        // Loads from the local file path, not a URI; DiskCacheStrategy.ALL caches both the source
        // data and the transformed result.
        Glide.with(this)
            .load(File(image.originalPath))
            .centerCrop()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.nflogo)
            .into(findViewById<ImageView>(R.id.ivResult))
    }

    /**
     * 多选图回调结果
     */
    override fun onMultipleImages(images: List<TImage>) {
        ToastUtils.showShortToast(this, "选好了多张,随机展示一个")
        //随机选出一张展示
        val index = Random.Default.nextInt(images.size)
        val image = images[index]
        Glide.with(this)
            .load(File(image.originalPath))
            .centerCrop()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.nflogo)
            .into(findViewById<ImageView>(R.id.ivResult))
    }

    override fun shouldHideSystemUi(): Boolean=false

    /**
     * 给按钮设置点击事件
     */
    override fun initListeners() {
        // Both crop buttons enable cropping and differ only in cropSquare, which gives a square
        // crop when it is true.
        findViewById<Button>(R.id.picButton)
            .setOnClickListener {
                showTakePicDialog(
                    cropEnabled = true,
                    cropSquare = false
                )
            }
        findViewById<Button>(R.id.picButtonSquare)
            .setOnClickListener {
                showTakePicDialog(
                    cropEnabled = true,
                    cropSquare = true
                )
            }
        findViewById<Button>(R.id.picButtonMultiple)
            .setOnClickListener {
                showTakePicDialog(
                    multiSelect = true,
                    limit = 9
                )
            }
    }

    override fun showsTitle(): Boolean  =true
}
