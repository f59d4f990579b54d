/*
 * Binds a list of DorveVoBean items to news-list rows. Each row picks a left- or right-image
 * layout from a database-helper flag, loads its cover through Glide according to the Wi-Fi
 * setting, and shows an answered tag. A ViewHolder kept in each row's tag avoids repeated view
 * lookups. Tapping a row opens NewsDetailActivity with the bean and the adapter's shared column,
 * and setItems swaps the backing list.
 */
package app.dorvevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.dorvevo.bean.DorveVoBean;
import com.galvovex.product.bean.Column;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.widget.TagTextView;

import app.util2.ImageLoaderHelper;
import app.util3.DateUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DorveVoAdapter extends BaseAdapter {
    private Activity activity;
    private List<DorveVoBean> items;
    /**
     * Column handed unchanged to every detail screen opened from this adapter.
     */
    private Column column;
    private ReaderApplication app;


    public DorveVoAdapter(Activity activity, List<DorveVoBean> items, Column column) {
        this.activity = activity;
        this.items = items;
        this.column = column;
        app = (ReaderApplication) activity.getApplication();

    }

    /**
     * Packs the tapped bean, the adapter's column and the article type string "101" into the
     * extras that NewsDetailActivity receives.
     */
    private void openDetail(int position) {
        DorveVoBean dorveVoBean = items.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dorveVoBean", dorveVoBean);
        bundle.putSerializable("column", column);
        bundle.putString("articleType", "101");
        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        DorveVoBean item = items.get(position);
        ViewHolder viewHolder;
        // A row is inflated only when no reusable one arrives, so a recycled row keeps the layout
        // it was first built with and a change to imageLeft only reaches newly inflated rows.
        if (v == null || v.getTag() == null) {
            if (app.databaseHelper.imageLeft) {
                v = View.inflate(activity, R.layout.newslistview_item, null);
            } else {
                v = View.inflate(activity, R.layout.newslistview_image_right_item, null);
            }
            viewHolder = new ViewHolder();
            viewHolder.imageTitleSpace = v.findViewById(R.id.news_item_image_title_space);
            viewHolder.title = (TextView) v.findViewById(R.id.news_item_title);
            viewHolder.image = (SelfadaptionImageView) v.findViewById(R.id.news_item_image);
            viewHolder.image.setRatio(1.5333f);
            viewHolder.date = (TextView) v.findViewById(R.id.detail0);

            viewHolder.tag = (TagTextView) v.findViewById(R.id.tv_newsitem_tag);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        ImageLoaderHelper.applyTypeface(activity, v, ReaderApplication.getInstance().getTypeface());
        viewHolder.title.setText(item.getTitle());
        if (StringUtils.isBlank(item.getImageUrl())) {
            viewHolder.image.setVisibility(View.GONE);
            // The spacer lookup can return null, so the spacer is only toggled when it was found.
            if (viewHolder.imageTitleSpace != null) {
                viewHolder.imageTitleSpace.setVisibility(View.GONE);
            }
        } else {
            if (viewHolder.imageTitleSpace != null) {
                viewHolder.imageTitleSpace.setVisibility(View.VISIBLE);
            }
            viewHolder.image.setVisibility(View.VISIBLE);
            // 受限模式下只有允许时才加载图片，否则显示占位图
            if (ReaderApplication.getInstance().databaseHelper.isSetOpen) {
                if (ReaderApplication.getInstance().databaseHelper.onWifi) {

                    Glide.with(activity).load(item.getImageUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo).into(viewHolder.image);
                } else
                    viewHolder.image.setImageResource(R.drawable.nflogo);
            } else {
                Glide.with(activity).load(item.getImageUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nflogo).into(viewHolder.image);
            }
        }
        // The publish time is parsed to milliseconds, then formatted as a short date for the row.
        String date = DateUtils.formatShortDate(DateUtils.parseToMillis(null, item.getPublishtime()));
        viewHolder.date.setText(date);
        // Putting the literal first means a null answered field compares false instead of
        // throwing.
        if("已回答".equals(item.getIsAnswered())) {
            viewHolder.tag.setVisibility(View.VISIBLE);
            viewHolder.tag.setText("已回答");
            viewHolder.tag.setType(101);
        } else
            viewHolder.tag.setVisibility(View.INVISIBLE);
        // The listener is replaced on every bind, so a recycled row opens the item at its current
        // position, not the one it first showed.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetail(position);
            }
        });
        return v;
    }

    /**
     * Holds the row's child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        View imageTitleSpace;
        TextView title;
        SelfadaptionImageView image;
        TagTextView tag;
        TextView date;
    }

    /**
     * Replaces the list without notifying observers, so callers need notifyDataSetChanged for the
     * rows to refresh.
     */
    public void setItems(ArrayList<DorveVoBean> dorveVoBeans) {
        items = dorveVoBeans;
    }

}
