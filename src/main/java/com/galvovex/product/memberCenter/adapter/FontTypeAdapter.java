/*
 * Shows FontType entries in a RecyclerView, one row per font with its name, a size in megabytes
 * and a status label. onCreateViewHolder inflates each row and binds its three text views.
 * onBindViewHolder fills them from the entry at that position, attaches the current click listener
 * and applies the application's typeface to the row. updateFonts replaces the list and redraws all
 * rows.
 */
package com.galvovex.product.memberCenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.sugar.FontType;

import app.util2.ImageLoaderHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FontTypeAdapter extends RecyclerView.Adapter<FontTypeAdapter.ViewHolder> {

    Context context;
    private List<FontType> fonts = new ArrayList<>();
    private LayoutInflater inflater;

    private OnItemClickListener listener;

    public FontTypeAdapter(Context context, List<FontType> fonts) {
        this.context = context;
        this.fonts = fonts;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        FontType fontType = fonts.get(position);
        holder.name.setText(fontType.getName());
        // The first entry never shows a size.
        if (position == 0) {
            holder.size.setText("");
        } else {
            String size = fontType.getSize();
            float fsize = 0;
            // The size string is read as a number followed by a two-character unit. For example,
            // "1000KB" gives 1000 / 1024 = 0.9765625, which rounds half-up to 0.98 and shows as
            // "0.98M". An empty string, or one of two characters or fewer, shows "0.0M".
            if (!TextUtils.isEmpty(size) && size.length() > 2) {
                String s = size.substring(0, size.length() - 2).trim();
                fsize = Integer.parseInt(s) / 1024f;
                BigDecimal bd = new BigDecimal(fsize);
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                fsize = bd.floatValue();
            }
            holder.size.setText(fsize + "M");
        }
        // The themed background is reset on every bind because status 2 removes it, and the holder
        // may be reused for another font.
        holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chose_column_theme_color_bg));
        // Status 0 shows download, 1 shows use, 2 shows in use with no background, and 3 shows
        // downloading. Any other value keeps the reused row's previous label.
        switch (fontType.getStatus()) {
            case 0:
                holder.status.setText("下载");
                break;
            case 1:
                holder.status.setText("使用");
                break;
            case 2:
                holder.status.setText("使用中");
                holder.status.setBackgroundDrawable(null);
                break;
            case 3:
                holder.status.setText("下载中");
                break;
            default:
                break;
        }

        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again. The callback reports the position captured at
        // bind.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
        ImageLoaderHelper.applyTypeface(context,holder.itemView, ReaderApplication.getInstance().getTypeface());
    }

    @Override
    public FontTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.font_type_item, parent, false));
    }

    public void updateFonts(List<FontType> fonts) {
        this.fonts = fonts;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.type_name)
        TextView name;
        @Bind(R.id.type_size)
        TextView size;
        @Bind(R.id.type_status)
        TextView status;

        View root;

        public ViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
