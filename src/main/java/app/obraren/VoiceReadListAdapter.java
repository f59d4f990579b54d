/*
 * Shows the voice-read playlist in a RecyclerView and highlights the entry that the shared
 * VoiceReadPlayer singleton is playing. Binding compares each row's file id with the player's
 * current item. Tapping a row asks the player to play that item, then rebinds every row so the
 * highlight moves.
 */
package app.obraren;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.DateUtils;
import app.voice.VoiceReadPlayer;

import com.galvovex.product.R;
import com.galvovex.product.newsdetail.bean.VoiceReadListBean;

import java.util.List;

public class VoiceReadListAdapter extends RecyclerView.Adapter<VoiceReadListAdapter.VoiceReadViewHolder> {

    private Activity activity;
    private List<VoiceReadListBean.ListBean> voiceList;


    public VoiceReadListAdapter(Activity activity, List<VoiceReadListBean.ListBean> voiceList){
        this.activity = activity;
        this.voiceList = voiceList;
    }
    @Override
    public void onBindViewHolder(VoiceReadViewHolder holder, final int position) {
        // With no current item, title color and icon are not set here, so they stay as the layout
        // or an earlier binding left them.
        if(VoiceReadPlayer.getInstance().currentItem == null){

        }else {
            // The matching row gets the orange title and active icon, and its position is written
            // to the player's index, so the player learns where its item sits in this list
            // whenever that row is bound.
            if(voiceList.get(position).getFileId() == VoiceReadPlayer.getInstance().currentItem.getFileId()) {
                holder.titleView.setTextColor(activity.getResources().getColor(R.color.orange_text_color));
                holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.vote_sub_flag));
                VoiceReadPlayer.getInstance().index = position;
            }else {
                holder.titleView.setTextColor(activity.getResources().getColor(R.color.contents_text));
                holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.wait_list_voice_read));
            }
        }
        // The listener captures the position bound at this time and reads voiceList there on
        // click; notifyDataSetChanged then rebinds all rows so only the new item is highlighted.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceReadPlayer.getInstance().playItem(voiceList.get(position));
                notifyDataSetChanged();
            }
        });
        holder.titleView.setText(voiceList.get(position).getTitle());
        // The publish-time string is parsed to milliseconds, then formatted as a short date.
        holder.timeView.setText(DateUtils.formatShortDate(DateUtils.parseToMillis(null, voiceList.get(position).getRealPubTime())));
    }

    @Override
    public VoiceReadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VoiceReadViewHolder holder;
        View mView;
        mView = LayoutInflater.from(activity).inflate(R.layout.voice_read_list_item,parent,false);
        holder = new VoiceReadViewHolder(mView);
        return holder;
    }

    @Override
    public int getItemCount() {
        // voiceList must be non-null.
        return voiceList.size();
    }

    class VoiceReadViewHolder extends RecyclerView.ViewHolder{

        ImageView iconView;
        TextView titleView;
        TextView timeView;

        LinearLayout itemLayout;

        public VoiceReadViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.voice_read_list_item_icon);
            titleView = (TextView)itemView.findViewById(R.id.voice_read_list_item_title);
            timeView = (TextView)itemView.findViewById(R.id.voice_read_list_item_time);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.voice_list_item_root);

        }
    }
}
