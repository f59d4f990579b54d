/*
 * Keeps InteractionAdapter's list, count and openDetail, but binds each bean into a row with a
 * title, a grid of pictures and a short publish date. Both the row and each grid cell open the
 * same detail screen for the row's position.
 */
package app.column.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InteractionBean;

import app.obraren.LiveGridImageAdapter;
import app.util3.DateUtils;

import java.util.List;

public class PaikeAdapter extends InteractionAdapter {

  public PaikeAdapter(Context context, List<InteractionBean> items, Column column) {
    super(context, items, column);
  }

  private class PaikeHolder {
    TextView title;
    GridView grid;
    TextView time;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    final InteractionBean bean = items.get(position);

    PaikeHolder holder;

    // Views without a tag are inflated anew, so only views already holding a PaikeHolder are
    // reused.
    if (convertView == null || convertView.getTag() == null) {
      convertView = View.inflate(context, R.layout.interaction_paike_item, null);
      holder = new PaikeHolder();
      holder.title = (TextView) convertView.findViewById(R.id.paike_title);
      holder.grid = (GridView) convertView.findViewById(R.id.paike_grid);
      holder.time = (TextView) convertView.findViewById(R.id.paike_time);
      convertView.setTag(holder);
    } else {
      holder = (PaikeHolder) convertView.getTag();
    }

    holder.title.setText(bean.getTitle());
    // Whether the grid shows depends on getImageUrl, while the grid's pictures come from
    // getImageList.
    if (StringUtils.isBlank(bean.getImageUrl())) {
      holder.grid.setVisibility(View.GONE);
    } else {
      List<String> pics = bean.getImageList();
      holder.grid.setVisibility(View.VISIBLE);
      // A new grid adapter is made on every bind, so a recycled row never keeps the previous
      // item's pictures.
      holder.grid.setAdapter(new LiveGridImageAdapter(context, pics, 1.25f));
      // Taps on grid cells go to the grid's own listener, which opens the same detail as the row
      // click.
      holder.grid.setOnItemClickListener(
          new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
              openDetail(position);
            }
          });
    }
    String time = DateUtils.formatShortDate(DateUtils.parseToMillis(null, bean.getPublishtime()));
    holder.time.setText(time);

    convertView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openDetail(position);
          }
        });

    return convertView;
  }
}
