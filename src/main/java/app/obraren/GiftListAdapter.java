/*
 * Shows a gift list in a RecyclerView. Each row loads the gift icon with Glide, shows the name cut
 * to four characters plus an ellipsis, and shows the score with a fixed suffix. A tap on a row
 * passes that gift's id to the listener set through setListener, if one is set. The gift list must
 * not be null, since getItemCount reads its size directly.
 */
package app.obraren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.product.R;
import com.galvovex.product.newsdetail.bean.ObraRenPopuGiftListBean;

import java.util.List;

import app.share.OnGiftSelectedListener;

import com.bumptech.glide.Glide;

public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.GiftViewHolder> {
    private Context context;
    private List<ObraRenPopuGiftListBean.DataBean.PresentsBean> gifts;
    private OnGiftSelectedListener listener;

    public GiftListAdapter(Context context, List<ObraRenPopuGiftListBean.DataBean.PresentsBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, final int position) {
        // A null entry returns early, so a recycled holder keeps whatever its previous binding
        // showed.
        if (this.gifts.get(position) == null) {
            return;
        }
        Glide.with(this.context).load(this.gifts.get(position).getIconUrl()).into(holder.imageView);
        // Names longer than four characters are cut, so a six-character name shows its first four
        // plus "...". A name of four or fewer characters, or a null name, passes through
        // unchanged.
        String title = this.gifts.get(position).getName() != null && this.gifts.get(position).getName().length() > 4 ? this.gifts.get(position).getName().substring(0, 4) + "..." : this.gifts.get(position).getName();
        holder.titleView.setText(title);
        TextView textView = holder.scoreView;
        textView.setText(this.gifts.get(position).getScore() + "积分");
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GiftListAdapter.this.listener != null) {
                    // The handler reads the gift at the position captured at bind time, so the id
                    // comes from whatever entry sits at that index when the tap happens.
                    GiftListAdapter.this.listener.onGiftSelected(((ObraRenPopuGiftListBean.DataBean.PresentsBean) GiftListAdapter.this.gifts.get(position)).getId());
                }
            }
        });
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root's layout attributes from the XML are not applied to the
        // inflated view.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.living_gift_list_item, (ViewGroup) null);
        GiftViewHolder holder = new GiftViewHolder(itemView);
        return holder;
    }

    public void setListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.gifts.size();
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView scoreView;
        ImageView imageView;
        LinearLayout rootLayout;

        public GiftViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.living_gift_item_image);
            this.titleView = (TextView) itemView.findViewById(R.id.living_gift_item_title);
            this.scoreView = (TextView) itemView.findViewById(R.id.living_gift_item_score);
            this.rootLayout = (LinearLayout) itemView.findViewById(R.id.living_gift_item_root);
        }
    }
}
