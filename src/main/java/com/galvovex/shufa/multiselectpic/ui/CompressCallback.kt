/*
 * Receives the compressor's result and closes the picker. Each callback dismisses the optional
 * progress dialog, puts the image list under "selectedImages", marks ImageSelectActivity RESULT_OK
 * and finishes it. The list then reaches whichever screen started the picker for a result.
 */
package com.galvovex.shufa.multiselectpic.ui

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import com.galvovex.shufa.multiselectpic.bean.TImage
import com.galvovex.shufa.multiselectpic.compress.CompressCallback.CompressResultCallback

// 采用内部类的方式实现回调接口
internal class CompressCallback(
    private val dialog: ProgressDialog?,
    private val activity: ImageSelectActivity
) : CompressResultCallback {

        override fun onResult(list: ArrayList<TImage>) {
            dialog?.dismiss()
            val data = Intent()
            // 将压缩后的图片列表(TImage)，传递过去
            data.putParcelableArrayListExtra("selectedImages", list)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }

        override fun onResultWithPath(list: ArrayList<TImage>?, imageStorePath: String?) {
            dialog?.dismiss()

            // 返回压缩结果后，需要给图片设置"压缩后的图片地址"
            list?.forEach { image -> image.compressPath = image.originalPath }

            val data = Intent()

            // 将压缩后的图片列表(TImage)，传递过去
            data.putParcelableArrayListExtra("selectedImages", list)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }
