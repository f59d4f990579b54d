/*
 * Shows the images passed in the launching Intent in a swipeable pager above a horizontal strip of
 * the currently selected images. initViews reads the extras, binds the pager, and calls
 * updatePageInfo on every page change to keep the counter, the strip highlight and the check mark
 * in sync. Toggling a page edits selectedImages, the same list the strip adapter holds, up to
 * maxSelectSize, and long-press drag in the strip reorders that list. The back control, the back
 * key and the next control each call finishWithResult to return the selection, with isFinish true
 * only for next.
 */
package com.galvovex.shufa.multiselectpic.ui

import app.album.adapter.PreviewPagerAdapter
import app.album.adapter.SelectedImageAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galvovex.shufa.multiselectpic.R
import com.galvovex.shufa.multiselectpic.bean.MediaBean
import kotlinx.android.synthetic.main.activity_img_preview.*
import java.util.Collections

class ImgPreviewActivity : AppCompatActivity() {

    /**
     * Replaced by the "selectedImages" extra when one is present; initViews does this before
     * setupSelectedList hands the list to the strip adapter, so both share one list.
     */
    private var selectedImages: MutableList<MediaBean> = mutableListOf()
    private var pagerAdapter: PreviewPagerAdapter?=null

    /**
     * Finds the tapped thumbnail's page with indexOf in the full image list, using MediaBean
     * equality, and falls back to page 0 when it is absent.
     */
    class ScrollToItemListener(private val list: ArrayList<MediaBean>, private val activity: ImgPreviewActivity) : SelectedImageAdapter.OnSelectedItemClickListener{
        override fun onItemClick(bean: MediaBean?,postion:Int) {
            bean?.let {
                var index = list.indexOf(it)
                if (index == -1) {
                    index = 0
                }
                activity.viewPager.currentItem = index
            }
        }

    }

    var selectedAdapter: SelectedImageAdapter?=null
        private set

    /**
     * images is the full pager list and is used only to look up the page for a tapped thumbnail.
     */
    private fun setupSelectedList(images:ArrayList<MediaBean>) {
        rlSelectedImgs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        selectedAdapter = SelectedImageAdapter(selectedImages).apply {
            setOnItemClickListener(ScrollToItemListener(images,this@ImgPreviewActivity))
        }
        rlSelectedImgs.adapter = selectedAdapter

        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Dragging is horizontal only, matching the strip's horizontal layout manager.
                val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                return makeMovementFlags(dragFlags, dragFlags)
            }

            override fun isLongPressDragEnabled(): Boolean {
                // 🟢 长按触发拖拽
                return true
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                // 此处没有设计左右滑动删除功能
                return false
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Swapping the shared list means the order returned in the result follows the
                // order the user dragged into.
                Collections.swap(selectedImages, viewHolder.adapterPosition, target.adapterPosition)
                selectedAdapter?.let {
                    it.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                }
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // 我们没有设计左右滑动删除的功能。如果要加，需按 direction 从列表删除 item，并 adapter.notifyItemRemoved
            }
        })
        itemTouchHelper.attachToRecyclerView(rlSelectedImgs)
    }

    /**
     * A count of zero leaves the views untouched; position is zero-based, so page index 2 of 5
     * shows "3/5". The check mark comes from list membership.
     */
    private fun updatePageInfo(position:Int,count:Int){

        if(count>0){
            tvPosition.text="${position + 1}/$count"
            val bean = pagerAdapter?.images?.get(position)
            selectedAdapter?.setSelectedId(bean?.id  ?: -1303)
            if (bean != null && selectedImages.contains(bean)) {
                ivSelect.setImageResource(R.drawable.check_selected)
            } else {
                ivSelect.setImageResource(R.drawable.bg_img_unselect)
            }
        }
    }
    /**
     * Only sets the result; each caller finishes the activity itself.
     */
    private fun finishWithResult(isFinish:Boolean){
        val resultIntent = Intent()
        resultIntent.putExtra("isFinish", isFinish)
        resultIntent.putParcelableArrayListExtra("selectedImages", selectedImages as ArrayList<MediaBean>)
        setResult(Activity.RESULT_OK, resultIntent)
    }
    fun initViews() {
        // Missing extras fall back to page 0 and at most 9 selections.
        val images = intent.getParcelableArrayListExtra<MediaBean>("images")
        var selected = intent.getParcelableArrayListExtra<MediaBean>("selectedImages")
        val initial = intent.getIntExtra("currentPosition", 0)
        val maxSelectSize = intent.getIntExtra("maxSelectSize", 9)
        if(selected != null){
            selectedImages = selected
        }

        tvBack.setOnClickListener {
            finishWithResult(false)
            finish()
        }
        tvNext.setOnClickListener {
            finishWithResult(true)
            finish()
        }

       pagerAdapter = PreviewPagerAdapter(images)
        viewPager.adapter = pagerAdapter
        // The page is set before the listener is attached, so updatePageInfo is called directly
        // for the first page.
        viewPager.currentItem = initial
        // images!! throws when the "images" extra is missing.
        updatePageInfo(initial,images!!.size)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
               updatePageInfo(position,images.size)
            }
        })

        setupSelectedList(images)
        // Toggles the current page: removing drops it from the list, adding also highlights it in
        // the strip. With 9 of 9 already selected, a toast is shown and the list stays unchanged.
        llSelect.setOnClickListener {
            val curPos = viewPager.currentItem
            val bean = images[curPos]
            bean?.let {
                if (selectedImages.contains(it)) {
                    selectedImages.remove(it)
                    ivSelect.setImageResource(R.drawable.bg_img_unselect)
                } else {
                    if (selectedImages.size < maxSelectSize) {
                        selectedImages.add(it)
                        selectedAdapter?.setSelectedId(it.id)
                        ivSelect.setImageResource(R.drawable.check_selected)
                    } else {
                        Toast.makeText(this@ImgPreviewActivity, "最多可选${maxSelectSize}张图片", Toast.LENGTH_SHORT).show()
                    }
                }
                // Pushes the list to the strip after every toggle, including a refused add.
                selectedAdapter?.setSelectedImages(selectedImages)
            }

        }
    }

    override fun onBackPressed() {
         // The result is set before super so it is already in place when the activity finishes.
         finishWithResult(false)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, because the synthetic view references resolve
        // against it.
        setContentView(R.layout.activity_img_preview)
        initViews()
    }
}
