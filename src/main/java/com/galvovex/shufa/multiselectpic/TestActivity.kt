/*
 * Runs a test screen with two buttons and a five-column grid of chosen images. One button queries
 * the device's media buckets through MediaQuery, sorts them by bucket id and prints each one to
 * standard output. The other button starts ImageSelectActivity for a result. On RESULT_OK, the
 * parcelable list under "selectedImages" goes to the grid's CompressedImageAdapter, which onCreate
 * must have installed first.
 */
package com.galvovex.shufa.multiselectpic

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.adapter.CompressedImageAdapter
import com.galvovex.shufa.multiselectpic.bean.TImage
import com.galvovex.shufa.multiselectpic.ui.ImageSelectActivity
import util.MediaQuery

class TestActivity : AppCompatActivity() {
    private fun onGetBucketClicked(view: View) {
        val bucketList = MediaQuery.getBucketList(
            this
        )
        println(bucketList.size)
        if (bucketList.size > 1) {
            // Sorts buckets ascending by bucketId with compareValues, which accepts null ids and
            // ranks them before any non-null id.
            bucketList.sortWith { lhs, rhs -> compareValues(lhs.bucketId, rhs.bucketId) }
        }
        for (bucket in bucketList) {
            println(bucket.toString())
        }
    }

    private fun onOpenClicked(view: View) {
        val intent: Intent
        intent = Intent(this, ImageSelectActivity::class.java)
        // onActivityResult checks for this same request code, so changing it in one place alone
        // would make the reply be ignored.
        startActivityForResult(intent, 0x03e7) // 使用 startActivityForResult
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0x03e7 && resultCode == RESULT_OK) {
            // 获取选中的图片
            val selectedImages = data?.getParcelableArrayListExtra<TImage> ("selectedImages")
            if (selectedImages != null) {
                // 更新 RecyclerView 中的图片
                val adapter = findViewById<RecyclerView>(R.id.rlSelected).adapter as? CompressedImageAdapter
                adapter?.setImages(selectedImages)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<Button>(R.id.btnGetBucket).setOnClickListener { view: View ->
            onGetBucketClicked(
                view
            )
        }
        findViewById<Button>(R.id.btnOpen).setOnClickListener { view: View -> onOpenClicked(view) }
        // 设置 RecyclerView
        val rlSelected = findViewById<RecyclerView>(R.id.rlSelected).apply {
            layoutManager = GridLayoutManager(this@TestActivity, 5)
            // The grid starts empty, and cells appear only after a selection comes back.
            adapter = CompressedImageAdapter(ArrayList())
        }
    }
}
