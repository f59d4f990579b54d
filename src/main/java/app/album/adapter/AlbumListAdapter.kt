/*
 * Shows a list of image buckets, each with a cover image, a name and an image count, and reports a
 * tapped bucket to one registered listener. setBuckets swaps in a new list and refreshes every
 * row. onCreateViewHolder takes the context from the first parent it sees, and onBindViewHolder
 * needs that context before it can load covers with Glide.
 */
package app.album.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.shufa.multiselectpic.R
import com.galvovex.shufa.multiselectpic.bean.BucketBean
import com.bumptech.glide.Glide

class AlbumListAdapter : RecyclerView.Adapter<AlbumListAdapter.AlbumViewHolder>() {

    /**
     * Set from the first parent passed to onCreateViewHolder and reused after that. While it is
     * null, rows are bound without a cover image.
     */
    private var context: Context? = null
    private var listener: OnBucketClickListener? = null

    /**
     * Starts empty, so getItemCount is zero until setBuckets is called. setBuckets keeps the
     * caller's list object itself.
     */
    private var buckets: List<BucketBean> = emptyList()

    fun setBuckets(data: List<BucketBean>) {
        buckets = data
        notifyDataSetChanged()
    }

    fun setOnBucketClickListener(l: OnBucketClickListener) {
        listener = l
    }

    override fun getItemCount(): Int {
        return buckets.size
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val data = buckets[position]
        holder.cover?.also { iv ->
            context?.also {
                Glide.with(it)
                    .load(data.cover)
                    .centerCrop()
                    .into(iv)
            }
        }
        holder.name?.text = data.bucketName
        // this bucket is shown without an image count
        if (data.bucketId == "-2147483648") {
            holder.count?.text = ""
        } else {
            holder.count?.text = data.imageCount.toString()
        }

        // The bucket is captured in this lambda, so each rebind replaces the listener and a tap
        // reports the bucket the row shows now.
        holder.itemView.setOnClickListener {
            onBucketItemClick(data, it)
        }
    }

    /**
     * If no listener is registered, the tap is ignored.
     */
    private fun onBucketItemClick(data: BucketBean, v: View) {
        listener?.onItemClick(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        if (context == null) {
            context = parent.context
        }
        val v = View.inflate(context, R.layout.item_albums, null)
        return AlbumViewHolder(v)
    }

    interface OnBucketClickListener {
        fun onItemClick(bucket: BucketBean)
    }

    class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView? = itemView.findViewById(R.id.ivCover)
        val name: TextView? = itemView.findViewById(R.id.tvCover)
        val count: TextView? = itemView.findViewById(R.id.tvCount)

    }
}
