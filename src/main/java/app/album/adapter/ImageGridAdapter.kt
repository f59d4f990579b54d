/*
 * Shows a grid of media items and tracks which ones the user has checked, in the order they were
 * checked, up to maxSelectSize. Tapping a cell asks the listener to preview that position. Tapping
 * the check frame adds the item to or removes it from selectedImages, tells the listener, and then
 * either rebinds every cell or sends a partial update to the affected cells. Partial updates carry
 * a payload, so they redraw only the check mark and the order number. In single mode the check
 * frame is hidden, so only preview taps remain.
 */
package app.album.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.shufa.multiselectpic.R
import com.galvovex.shufa.multiselectpic.bean.MediaBean
import com.bumptech.glide.Glide

class ImageGridAdapter(private var maxSelectSize: Int, private var single: Boolean = false) : RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder>() {
    private var context: Context? = null
    private var listener: OnImageSelectListener? = null
    var count = 0
        set(value) {
            field = value
        }

    val images: MutableList<MediaBean> = ArrayList()
    /**
     * Order matters here. An item's index in this list plus one is the number drawn on its cell,
     * and removing an item renumbers every item after it.
     */
    var selectedImages: MutableList<MediaBean> = ArrayList()

    override fun getItemCount(): Int {
        return images.size
    }


    /**
     * RecyclerView's payload overload calls this one by default. That overload is overridden below
     * and does all the binding, so this one stays empty.
     */
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {}

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int, payloads: MutableList<Any>) {
        val data = images[position]
        // An empty payload list means a full bind, which comes from notifyDataSetChanged, a new
        // holder or a change sent without a payload.
        if (payloads.isEmpty()) {
            holder.image?.also { iv ->
                context?.also {
                    Glide.with(it)
                        .load(data.originalPath)
                        .centerCrop()
                        .into(iv)
                }
            }

            // The check state is reset before the selected case is applied, so a recycled holder
            // never keeps the previous item's check mark or number.
            holder.selectSign?.also {
                it.setImageResource(R.drawable.bg_img_unselect)
            }
            holder.orderText?.also {
                it.text = ""
            }
            if (selectedImages.contains(data)) {
                holder.orderText?.also {
                    it.text = (selectedImages.indexOf(data) + 1).toString()
                }
                holder.selectSign?.also {
                    it.setImageResource(R.drawable.bg_img_select)
                }

            }

            holder.itemView.setOnClickListener {
                // The position captured at this bind is passed on as the index into images.
                onImageClick(position, it)
            }
            holder.selectFrame?.also {
                it.visibility = if (single) View.GONE else View.VISIBLE
            }
            holder.selectFrame?.setOnClickListener {
                onCheckClick(data, it)
            }
            holder.mask?.setOnClickListener {
                onMaskClick(it)
            }

            holder.mask?.also {
                // The mask covers only unselected cells, and only once the selection is full. With
                // a limit of 9 and 9 items selected, every other cell is masked. Selected cells
                // stay uncovered so they can still be unchecked.
                it.visibility = if (selectedImages.size >= maxSelectSize && !selectedImages.contains(data)) View.VISIBLE else View.GONE
            }


        } else {
            // Payload updates from onCheckClick reach only this branch. It does not touch the
            // mask, so mask changes depend on the full refresh there.
            holder.selectSign?.also {
                it.setImageResource(R.drawable.bg_img_unselect)
            }
            holder.orderText?.also {
                it.text = ""
            }
            if (selectedImages.contains(data)) {
                holder.orderText?.also {
                    it.text = (selectedImages.indexOf(data) + 1).toString()
                }
                holder.selectSign?.also {
                    it.setImageResource(R.drawable.bg_img_select)
                }

            }

        }

    }

    private fun onImageClick(pos: Int, v: View) {
        this.listener?.onPreview(pos)
    }

    // swallows clicks on the mask shown once the selection limit is reached
    private fun onMaskClick(v: View) {

    }

    private fun onCheckClick(data: MediaBean, v: View) {
        // tmp holds the selection as it was before a removal, or as it is after an addition. It
        // therefore contains every item whose number can change, including an item just unchecked,
        // which must lose its number.
        val tmp: MutableList<MediaBean> = ArrayList()
        if (selectedImages.contains(data)) {
            tmp.addAll(selectedImages)
            selectedImages.remove(data)
        } else {
            selectedImages.add(data)
            tmp.addAll(selectedImages)
        }
        listener?.onSelectionChanged()
        // A full refresh is needed when the count reaches or leaves the limit, because the masks
        // on unselected cells change. With a limit of 9, checking the ninth item or unchecking one
        // of nine gives tmp a size of 9 and rebinds everything. With 3 of 9 selected, only those
        // cells get payload updates.
        if (tmp.size >= maxSelectSize) {
            notifyDataSetChanged()
        } else {
            for (img in tmp) {
                // Passing the item as the payload sends the bind to the partial branch.
                notifyItemChanged(images.indexOf(img), img)
            }
        }
    }

    fun addImages(data: List<MediaBean>) {
        // Appends to the list rather than replacing it. Neither this method nor clearImages
        // changes selectedImages.
        images.addAll(data)
        notifyDataSetChanged()
    }

    fun clearImages() {
        images.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        if (context == null) {
            context = parent.context
        }
        val wm = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Four columns. On a 1080-pixel display each square cell is (1080 - 7) / 4 = 268 pixels.
        val width = (wm.defaultDisplay.width - 7) / 4
        val v = View.inflate(context, R.layout.item_image, null)
        val layoutParams = RecyclerView.LayoutParams(width, width)
        v.layoutParams = layoutParams

        return ImageViewHolder(v)

    }

    fun setOnImageSelectListener(l: OnImageSelectListener) {
        this.listener = l
    }

    /**
     * Neither this method nor setSingle calls notify, so cells on screen show the new value only
     * when they are next bound.
     */
    fun setMaxSelectSize(max: Int) {
        this.maxSelectSize = max
    }

    fun setSingle(single: Boolean) {
        this.single = single
    }

    class ImageViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val image: ImageView? = itemView.findViewById(R.id.iv_item)
        val selectFrame: FrameLayout? = itemView.findViewById(R.id.flSelect)
        val selectSign: ImageView? = itemView.findViewById(R.id.ivSelectSign)
        val orderText: TextView? = itemView.findViewById(R.id.tvOrder)
        val mask: View? = itemView.findViewById(R.id.vMask)
    }

    interface OnImageSelectListener {
        fun onSelectionChanged()
        fun onPreview(index: Int)
    }

}
