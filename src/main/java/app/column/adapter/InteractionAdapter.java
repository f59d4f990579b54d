/*
 * Shows InteractionBean entries as rows with a title, an optional picture, a short publish date
 * and an answered tag, and opens NewsDetailActivity for the tapped row. getView binds each bean
 * through a holder cached in the view tag. Every row click goes to openDetail, which builds the
 * extras from the same list by position. The list and column come from the constructor, and
 * setItems swaps the list reference. PaikeAdapter reuses openDetail with its own row layout.
 */
package app.column.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InteractionBean;
import com.galvovex.product.newsdetail.NewsDetailActivity;

import app.util3.DateUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class InteractionAdapter extends BaseAdapter {
  protected Context context;
  protected Column column;
  protected List<InteractionBean> items;

  public InteractionAdapter(Context context, List<InteractionBean> items, Column column) {
    this.context = context;
    this.items = items;
    this.column = column;
  }

  /**
   * Only the reference is replaced. getCount, getView and openDetail read the new list from then
   * on.
   */
  public void setItems(List<InteractionBean> items) {
    this.items = items;
  }

  @Override
  public int getCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    final InteractionBean bean = items.get(position);

    InteractionHolder holder;

    // A recycled view without a tag is also inflated anew, so the cast below only ever meets views
    // this method tagged.
    if (convertView == null || convertView.getTag() == null) {
      convertView = View.inflate(context, R.layout.dorvevo_item, null);
      holder = new InteractionHolder();
      holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
      holder.image = (ImageView) convertView.findViewById(R.id.news_item_image);
      holder.time = (TextView) convertView.findViewById(androidx.core.R.id.time);
      holder.answeredTag = (TextView) convertView.findViewById(R.id.is_answered_tag);
      convertView.setTag(holder);
    } else {
      holder = (InteractionHolder) convertView.getTag();
    }

    holder.title.setText(bean.getTitle());
    // Rows without a picture hide the image view entirely rather than showing the logo.
    if (StringUtils.isBlank(bean.getImageUrl())) {
      holder.image.setVisibility(View.GONE);
    } else {
      holder.image.setVisibility(View.VISIBLE);
      // With the setting flag on, the picture loads only on Wi-Fi, and the logo is shown
      // otherwise.
      if (ReaderApplication.getInstance().databaseHelper.isSetOpen) {
        if (ReaderApplication.getInstance().databaseHelper.onWifi) {
          Glide.with(context)
              .load(bean.getImageUrl())
              .centerCrop()
              .crossFade()
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .placeholder(R.drawable.nflogo)
              .into(holder.image);
        } else {
          holder.image.setImageResource(R.drawable.nflogo);
        }
      } else {
        Glide.with(context)
            .load(bean.getImageUrl())
            .centerCrop()
            .crossFade()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.nflogo)
            .into(holder.image);
      }
    }
    String time = DateUtils.formatShortDate(DateUtils.parseToMillis(null, bean.getPublishtime()));
    holder.time.setText(time);

    // INVISIBLE rather than GONE keeps the tag's space in the row layout whether or not the entry
    // is answered.
    if ("已回答".equals(bean.getIsAnswered())) {
      holder.answeredTag.setVisibility(View.VISIBLE);
    } else {
      holder.answeredTag.setVisibility(View.INVISIBLE);
    }

    convertView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openDetail(position);
          }
        });

    return convertView;
  }

  /**
   * Reads the bean again by position at click time, so the extras come from whatever list is held
   * then. Praise count and parent names are fixed at 0 and empty strings. The whole Column is
   * passed as a serializable extra alongside its id.
   */
  protected void openDetail(int position) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putSerializable("column", column);
    bundle.putInt("totalCounter", items.size());
    bundle.putInt("theNewsID", items.get(position).getFileId());
    bundle.putInt("countPraise", 0);
    bundle.putString("thisParentColumnName", "");
    bundle.putString("fullNodeName", "");
    bundle.putInt("news_id", items.get(position).getFileId());
    bundle.putInt("column_id", column.getColumnId());
    bundle.putString("leftImageUrl", items.get(position).getImageUrl());
    bundle.putString("theTitle", items.get(position).getTitle());
    intent.putExtras(bundle);
    intent.setClass(context, NewsDetailActivity.class);
    context.startActivity(intent);
  }

  private class InteractionHolder {
    TextView title;
    ImageView image;
    TextView time;
    TextView answeredTag;
  }
}
