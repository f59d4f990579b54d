/*
 * Shows a row of selected images. Each one loads its compressed file when it is marked compressed
 * and its original file otherwise. The list may be null, which gives no items; setImages replaces
 * it and refreshes every item. Item size comes from the display width, so five square items fit
 * across.
 */
package app.album.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.shufa.multiselectpic.R
import com.galvovex.shufa.multiselectpic.bean.TImage
import com.bumptech.glide.Glide

class CompressedImageAdapter(private var selectedImages: List<TImage>?) : RecyclerView.Adapter<CompressedImageAdapter.CompressedImageViewHolder>() {
    /**
     * Taken from the first parent in onCreateViewHolder. Binding skips the image load while it is
     * null.
     */
    private var context: Context? = null

    override fun onBindViewHolder(holder: CompressedImageViewHolder, position: Int) {
        val data = selectedImages?.get(position)
        holder.image?.also {iv ->
            context?.also {
                // A null entry falls to the else branch, where the path given to Glide is then
                // null.
                if (data != null && data.isCompressed) {
                    Glide.with(it)
                            .load(data.compressPath)
                            .centerCrop()
                            .into(iv)
                } else {
                    Glide.with(it)
                            .load(data?.originalPath)
                            .centerCrop()
                            .into(iv)
                }

            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompressedImageViewHolder {
        if (context == null) {
            context = parent.context
        }
        val wm = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Each item is a square one fifth of the display width less 7 pixels, using integer
        // division. On a 1080-pixel display this is (1080 - 7) / 5 = 214.
        val width = (wm.defaultDisplay.width - 7) / 5
        val v = View.inflate(context, R.layout.item_select_image, null)
        // Explicit square params are set because View.inflate with a null root leaves the inflated
        // view without layout params from its parent.
        val layoutParams = RecyclerView.LayoutParams(width, width)
        v.layoutParams = layoutParams

        return CompressedImageViewHolder(v)
    }

    class CompressedImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView? = itemView.findViewById(R.id.iv_item)
    }

    fun setImages(selectImgs: List<TImage>) {
        this.selectedImages = selectImgs
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return selectedImages?.size ?: 0
    }

}
