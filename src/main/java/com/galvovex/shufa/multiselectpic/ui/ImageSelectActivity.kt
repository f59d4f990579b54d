/*
 * Shows a paged grid of device images, lets the user switch albums through a popup, and returns
 * the chosen images after compression. onCreate reads limit, isSingle and imageStorePath from the
 * launching intent, configures ImageGridAdapter, builds the views and loads page 1 of the starting
 * bucket. The album popup is created later in a tvBucket.post callback, so albumPopupWindow is set
 * only once that runs. MediaQuery calls run on the RxJava io scheduler, and their results are
 * applied on the main thread. A selection goes straight to compression in single mode, or through
 * ImgPreviewActivity first, and CompressCallback finishes this activity with the result.
 */
package com.galvovex.shufa.multiselectpic.ui

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.album.adapter.AlbumListAdapter
import app.album.adapter.ImageGridAdapter
import app.album.popup.AlbumPopupWindow
import app.album.popup.AlbumTipPopup
import com.galvovex.shufa.multiselectpic.R
import com.galvovex.shufa.multiselectpic.bean.BucketBean
import com.galvovex.shufa.multiselectpic.bean.LubanOptions
import com.galvovex.shufa.multiselectpic.bean.MediaBean
import com.galvovex.shufa.multiselectpic.bean.TImage
import com.galvovex.shufa.multiselectpic.compress.CompressConfig
import com.galvovex.shufa.multiselectpic.compress.ImageCompressor
import listener.LoadMoreScrollListener
import util.LoadingDialog
import util.MediaQuery
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_image_select.*

/**
 * 图片选择activity
 */
class ImageSelectActivity : AppCompatActivity() {

    // The grid adapter is shared by loading, paging, preview and compression; loadImages clears it
    // for page 1 and appends on later pages.
    private val adapter = ImageGridAdapter(1)
    // Holds the last bucket list loaded, so reopening the popup can show it at once before a new
    // query returns; it is null until the first load.
    private var bucketList: List<BucketBean>? = null
    // Holds the bucket currently shown. It starts at the same id that the popup's fallback "所有图片"
    // entry uses, and each image reply is compared with it to drop stale ones.
    private var bucketId = "-2147483648"
    // Holds the last page requested for bucketId; onLoadMore asks for currentPage + 1.
    private var currentPage = 1

    // 默认不是单选（这个单选，表示单张图片）
    private var isSingle = false

    // 图片的存储地址
    private var imageStorePath: String? = ""
    private var limit = 1 //限制选择最大个数(默认1)
    // Assigned in initAlbumPopup, which runs from a tvBucket.post callback after onCreate; any
    // code that reads it must run after that.
    private lateinit var albumPopupWindow: AlbumPopupWindow

    /**
     * 查询相册
     */
    private fun loadBuckets() {
        Single.create<List<BucketBean>> { emitter ->
            queryBuckets(emitter)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { list ->
                onBucketsLoaded(list)
            }
    }

    private fun queryBuckets(emitter: SingleEmitter<List<BucketBean>>) {
        val buckets = MediaQuery.loadBucketList(this, true)
        emitter.onSuccess(buckets)
    }

    private fun onBucketsLoaded(list: List<BucketBean>?) {
        if (list != null) {
            bucketList = list
            // The popup is refreshed only while it is visible; otherwise the list waits in
            // bucketList until llBucket opens the popup again.
            if (albumPopupWindow.isShowing) {
                albumPopupWindow.setAlbums(list)
            }
        }
    }

    /**
     * 查询相册的所有图片
     */
    private fun loadImages(bucket: String, page: Int) {
        // Both fields are set before the query starts, so the reply check below compares against
        // the newest request.
        bucketId = bucket
        currentPage = page

        // 如果请求的是第一页，则清空当前列表
        if (page == 1) {
            adapter.clearImages()
        }

        // Example: requesting bucket A page 2 and then switching to bucket B page 1 before A
        // answers sets bucketId to B. A's reply then fails the check, and its images are not added
        // to B's grid.
        Single.create<List<MediaBean>> { emitter ->
            queryImages(bucket, emitter)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { list ->
                // A reply for a bucket or page that is no longer current is dropped.
                if (bucket == bucketId && page == currentPage) {
                    onImagesLoaded(list) // 更新数据后更新适配器
                }
            }
    }

    private fun onImagesLoaded(list: List<MediaBean>?) {
        if (list != null) {
            adapter.addImages(list) // 追加到当前列表
        }
    }

    private fun queryImages(bucket: String, emitter: SingleEmitter<List<MediaBean>>) {
        // The page comes from the currentPage field at the moment the io thread runs this, not
        // from a parameter.
        val imageList = MediaQuery.loadMediaList(this, bucket, currentPage, 83)
        emitter.onSuccess(imageList)
    }

    /**
     * 将MediaBean转为TImage
     */
    private fun toTImages(selectImgs: List<MediaBean>, fromType: TImage.FromType) : ArrayList<TImage> {
        // Builds one TImage per bean from its originalPath and keeps the order; an empty input
        // gives an empty list.
        val images = ArrayList<TImage>()
        for (imgBean in selectImgs) {
            images.add(TImage.of(imgBean.originalPath, fromType))
        }
        return images
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_image_select)
        initData()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // 这里接收到图片选择器的配置
        limit = intent.getIntExtra("limit", 1)
        isSingle = intent.getBooleanExtra("isSingle", false)
        imageStorePath = intent.getStringExtra("imageStorePath")

        // 判断传入的压缩图片地址是否为空
        if (imageStorePath == null || imageStorePath!!.isEmpty()) {
            // 请传入压缩图片时，缓存图片的目录地址
            Toast.makeText(this, "文件存储路径设置异常", Toast.LENGTH_SHORT).show()
            finish()
        }

        // 设置单次可以选择的图片的个数
        adapter.setMaxSelectSize(limit)

        // 设置是不是仅选择单个图片
        adapter.setSingle(isSingle)

        // 初始化视图
        initViews()
        // bucketId still holds its initial value here, so the first page comes from that default
        // bucket.
        loadImages(bucketId, 1)
    }

    private fun initAlbumPopup() {
        // 实例化了一个相册切换的弹出窗口
        albumPopupWindow = AlbumPopupWindow(this)
        // 弹出窗口的具体View，并且对相册列表上每个条目的点击做了相关处理
        albumPopupWindow.setOnAlbumClickListener(object : AlbumListAdapter.OnBucketClickListener {
            override fun onItemClick(bucket: BucketBean) {
                // Picking the bucket already shown only closes the popup, so the grid and its page
                // are not reset.
                if (bucketId != bucket.bucketId) {
                    loadImages(bucket.bucketId, 1)
                    tvBucket.text = bucket.bucketName
                }
                albumPopupWindow.dismiss()
            }
        })

        // 相册切换的弹出窗口消失时的一些动画
        albumPopupWindow.setOnDismissListener { onAlbumPopupDismissed() }

        // 查询所有的相册列表
        loadBuckets()
    }

    private fun onAlbumPopupDismissed() {
        // 换一个切换相册的图标
        iv_sign.setImageResource(R.drawable.icon_album_down)
    }

    private fun initRecycler() {
        // 点击图片时单选直接压缩，多选进入预览界面
        adapter.setOnImageSelectListener(object : ImageGridAdapter.OnImageSelectListener {
            override fun onPreview(position: Int) {
                // 点击的如果是单选图标，则直接压缩图片
                if (isSingle) {
                    // 如果是单图，则直接压缩
                    if (adapter.images.size > position) {
                        // subList(position, position + 1) gives a one-item list; for example,
                        // position 2 in a list of 3 yields just the third image. The size check
                        // keeps a position past the end from throwing.
                        val singleImage = adapter.images.subList(position, position + 1)
                        compressImages(singleImage)
                    }
                } else {
                    // 跳转进入到预览图片的界面
                    val intent = Intent(this@ImageSelectActivity, ImgPreviewActivity::class.java)
                    // Both lists are cast to ArrayList, so adapter.images and selectedImages must
                    // be ArrayList instances of Parcelable items, or the cast throws.
                    intent.putParcelableArrayListExtra("images", adapter.images as ArrayList<out Parcelable>)
                    intent.putParcelableArrayListExtra("selectedImages", adapter.selectedImages as ArrayList<out Parcelable>)
                    intent.putExtra("currentPosition", position)
                    intent.putExtra("maxSelectSize", limit)
                    // onActivityResult checks for 999 and reads back the selection edited in the
                    // preview.
                    startActivityForResult(intent, 999)
                }
            }

            override fun onSelectionChanged() {

            }
        })

        // 设置recyclerview的上下文以及适配器
        rlImages.layoutManager = GridLayoutManager(this, 4)
        rlImages.adapter = adapter

        // 给rlImages添加了滚动监听器
        rlImages.addOnScrollListener(object : LoadMoreScrollListener(adapter, rlImages.layoutManager) {
            override fun onLoadMore() {
                // Requests the next page of the current bucket; because the page is not 1, the
                // reply is appended rather than replacing the grid.
                loadImages(bucketId, currentPage + 1)
                adapter.count = 0
            }
        })
    }

    /**
     * 初始化控件
     */
    private fun initViews() {
        initRecycler()

        // 图片选择的界面是通过activity实现的，
        // 返回回去就相当于整个activity结束了，那样的话就会退出相册。
        tvBack.setOnClickListener { finish() }

        // Deferred with post so the popup is built after the views from setContentView are
        // attached.
        tvBucket.post {
            initAlbumPopup()
        }

        // 点击从该图片选择器中，选中的多个图片
        tvNext.setOnClickListener { compressImages(adapter.selectedImages) }

        // 点击显示或隐藏相册列表
        llBucket.setOnClickListener {
            // A tap on the album header while the popup is open closes it instead of reopening it.
            if (albumPopupWindow.isShowing) {
                albumPopupWindow.dismiss()
                return@setOnClickListener
            }
            /**
             * 以divider为锚点，显示albumPopupWindow
             */
            albumPopupWindow.showAt(divider)
            /**
             * 重新加载相册数据
             */
            loadBuckets()
            /**
             * 当缓存中存在数据的时候
             */
            if (bucketList != null) {
                // Cached buckets are shown at once; the reply from loadBuckets replaces them
                // through onBucketsLoaded if the popup is still open.
                bucketList?.let { albumPopupWindow.setAlbums(it) }
            } else {
                // With no cache, a one-entry list holding only the all-images bucket fills the
                // popup until the query returns.
                albumPopupWindow.setAlbums(listOf<BucketBean>(BucketBean().apply {
                    bucketId = "-2147483648"
                    bucketName = "所有图片"
                }))
            }
            // The arrow flips up only if showAt actually displayed the popup;
            // onAlbumPopupDismissed flips it back down.
            if (albumPopupWindow.isShowing) {
                iv_sign.setImageResource(R.drawable.icon_album_up)
            }
        }

        // 展示提示
        showAlbumTipIfNeeded()
        // In single mode a tap on an image compresses it directly, so the next button has no use
        // and is hidden.
        if (isSingle) {
            // 隐藏右下角的下一步
            tvNext.visibility = View.GONE
        }
    }

    /**
     * 压缩图片
     */
    private fun compressImages(selectImgs: List<MediaBean>) {
        // 复制即将压缩TImage的数据源
        val fromType = TImage.FromType.OTHER

        // 转换成TImage图片信息
        val images: ArrayList<TImage> = toTImages(selectImgs, fromType)

        // 显示压缩弹出框
        val dialog: ProgressDialog? = LoadingDialog.showProgress(this, "压缩中...")

        // 通过LubanOptions的Build构造者构造鲁班的策略模式
        val imageCompressOptions = LubanOptions.Builder().setMaxSize(512000) // 设置图片的最大size，大小为500kb
            .setStrorePath(imageStorePath).create()

        // 构造鲁班压缩(luban)的配置
        val compressConfig = CompressConfig.CompressConfigBuilder(imageCompressOptions).create()

        // Completion is handled by CompressCallback, which ends this activity; nothing after
        // compress() here waits for the result.
        val compressCallback = CompressCallback(dialog, this)

        // 压缩
        ImageCompressor.of(this, compressConfig, images, compressCallback).compress()
    }

    /**
     * 首次进入时，展示相册切换的提示
     */
    private fun showAlbumTipIfNeeded() {
        // The "hasShowAlbumTip" flag lives in the private "imageSelect" preferences and survives
        // restarts, so the tip appears on the first visit only.
        val sharedPreferences: SharedPreferences = getSharedPreferences("imageSelect", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        val hasShowAlbumTip = sharedPreferences.getBoolean("hasShowAlbumTip", false)
        if (!hasShowAlbumTip) {
            // Posted so the tip is anchored to iv_sign after layout; the flag is written only
            // after the tip has been shown.
            tvBucket.post {
                markAlbumTipShown(editor)
            }
        }
    }

    private fun markAlbumTipShown(editor: SharedPreferences.Editor) {
        val mAlbumTip = AlbumTipPopup(this)
        mAlbumTip.show(iv_sign)
        editor.putBoolean("hasShowAlbumTip", true)
        editor.apply()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK reply from the preview is handled; a cancelled preview leaves the
        // grid's selection unchanged.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            val selectedImages = data?.getParcelableArrayListExtra<MediaBean>("selectedImages")
            // isFinish is a nullable Boolean, so the later == true check treats a missing data
            // Intent as not finished.
            val isFinish = data?.getBooleanExtra("isFinish", false)

            // The returned list replaces the adapter's whole selection, and notifyDataSetChanged
            // redraws every cell to show it.
            if (selectedImages != null) {
                // 更新选中的图片
                adapter.selectedImages = selectedImages
                adapter.notifyDataSetChanged() // 更新 RecyclerView
            }

            // 判断用户是否点击了完成按钮
            if (isFinish == true) {
                // 压缩选中的图片并返回结果
                compressImages(adapter.selectedImages)
                // Returning here skips super, because compression finishes this activity through
                // its callback.
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 点击系统返回按钮
     */
    override fun onBackPressed() {
        // Back first closes an open album popup, and only the next press leaves the picker.
        if (albumPopupWindow.isShowing) {
            albumPopupWindow.dismiss()
            return
        }
        super.onBackPressed()
    }
}
