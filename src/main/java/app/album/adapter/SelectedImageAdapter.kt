/*
 * Shows the selected media as a row of square thumbnails and gives the one whose id matches
 * selectedId a distinct background. A tap reports the item and its position to one listener.
 * setSelectedId and setSelectedImages both refresh every item, but setSelectedId does nothing when
 * the id is unchanged.
 */
package app.album.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.shufa.multiselectpic.R
import com.galvovex.shufa.multiselectpic.bean.MediaBean
import com.bumptech.glide.Glide

class SelectedImageAdapter(private var selectedImages: List<MediaBean>?) : RecyclerView.Adapter<SelectedImageAdapter.SelectedImageViewHolder>() {
    private var context: Context? = null
    /**
     * The highlight also requires a positive id, so this starting value marks nothing until
     * setSelectedId receives a positive id.
     */
    private var selectedId: Long = -1303
    private var listener: OnSelectedItemClickListener? = null



    override fun onBindViewHolder(holder: SelectedImageViewHolder, position: Int) {
        val data = selectedImages?.get(position)
        holder.image?.also {iv ->
            context?.also {
                Glide.with(it)
                        .load(data?.originalPath)
                        .centerCrop()
                        .into(iv)
            }
        }
        holder.image?.setOnClickListener {
            // The position captured at bind time and the possibly null item are both passed to the
            // listener.
            onSelectedItemClick(data, position, it)
        }
        // The plain background is set on every bind before the check, so a recycled holder does
        // not keep the highlight of the item it showed before.
        holder.image?.setBackgroundResource(R.drawable.bg_unselected_img)
        // A null entry has a null id, which never equals selectedId, so it stays plain.
        if (data?.id == selectedId && selectedId > 0) {
            holder.image?.setBackgroundResource(R.drawable.bg_current_selected_img)
        }
    }

    private fun onSelectedItemClick(data: MediaBean?, position: Int, v: View) {
        listener?.onItemClick(data, position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedImageViewHolder {
        if (context == null) {
            context = parent.context
        }
        val wm = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // On a 720-pixel display each thumbnail is (720 - 7) / 5 = 142 pixels square.
        val width = (wm.defaultDisplay.width - 7) / 5
        val v = View.inflate(context, R.layout.item_select_image, null)
        val layoutParams = RecyclerView.LayoutParams(width, width)
        v.layoutParams = layoutParams

        return SelectedImageViewHolder(v)
    }

    class SelectedImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView? = itemView.findViewById(R.id.iv_item)
    }

    fun setSelectedId(id: Long) {
        // Returning early on an equal id avoids a full refresh when the current item is selected
        // again.
        if (id == this.selectedId) {
            return
        }
        this.selectedId = id
        notifyDataSetChanged()
    }

    fun setSelectedImages(selectImgs: List<MediaBean>) {
        this.selectedImages = selectImgs
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return selectedImages?.size ?: 0
    }

    fun setOnItemClickListener(listener: OnSelectedItemClickListener) {
        this.listener = listener
    }

    interface OnSelectedItemClickListener {
        fun onItemClick(item: MediaBean?, index: Int)
    }
}
