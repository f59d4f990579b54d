/*
 * Shows the user's saved items as a paged list and opens a matching detail screen when a row is
 * tapped. The fragment gives BaseListFragment a SubscribeListLoader presenter and a
 * CollectionAdapter. Both work with the inherited items, context, application and column fields.
 * The adapter binds each MyCollection into a recycled row, writes a few derived fields back onto
 * the item, and chooses the image source from the AppConfig picture settings. Each tap that opens
 * a screen first reports a browse task and a click event, then routes by collection type, and for
 * type 0 also by article type.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.dorvevo.bean.DorveVoBean;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.memberCenter.beans.MyCollection;
import com.galvovex.product.memberCenter.ui.fragments.BaseListFragment;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.view.SelfadaptionImageView;
import com.google.gson.Gson;

import app.member.SubscribeListLoader;
import app.member.PagedListPresenter;
import common.AppConfig;
import app.tortatia.JsonUtils;
import app.util2.EventSubmitUtil;
import app.util2.ProcessUtils;
import app.util2.ReadRecordUtil;
import app.util3.DateUtils;

import com.bumptech.glide.Glide;

import app.account.AppEngine;

import java.util.List;

/**
 * Supplies BaseListFragment with its presenter, adapter, and empty-state icon and text; the row
 * data itself lives in the inherited items field.
 */
public class CollectionListFragment extends BaseListFragment {

    @Override
    protected PagedListPresenter createPresenter() {
        return new SubscribeListLoader(context, this, application);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Hands the adapter the fragment's items reference, with no copy made here, so the adapter
        // reads whatever that list holds when each row is bound.
        return new CollectionAdapter(context,items);
    }

    //设置显示图片
    @Override
    protected int getEmptyIconId() {
        // Icon shown, together with the empty text below, when the list has no rows.
        return R.drawable.no_collection_data;
    }

    @Override
    public String getEmptyText() {
        return "暂无内容";
    }

    /**
     * Binds MyCollection rows and owns the click routing. Its context and items fields shadow the
     * fragment's fields of the same names, so unqualified uses of those names inside it, including
     * in the click listener, resolve to the adapter's references.
     */
    public class CollectionAdapter extends BaseAdapter {

        protected List<MyCollection> items;

        protected Context context;

        /**
         * Holds the four row views, looked up once per inflated row and kept in the row's tag so
         * recycled rows skip findViewById.
         */
        private class CollectionViewHolder {
            TextView title;
            TextView time;
            TextView from;
            SelfadaptionImageView icon;
        }

        public CollectionAdapter(Context context, List<MyCollection> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty and gives 0 rows instead of failing.
            return items != null?items.size():0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position; getView reads the list directly by index instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The position itself serves as the row id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            CollectionViewHolder holder;
            // A null view means no recycled row is available, so one is inflated and its holder
            // built; otherwise the holder stored in the tag is reused.
            if (view == null) {
                holder = new CollectionViewHolder();
                // Inflates with the parent for layout params but does not attach, since the list
                // view attaches returned rows itself.
                view = LayoutInflater.from(CollectionListFragment.this.context).inflate(R.layout.adapter_my_collection_item, viewGroup, false);
                holder.title = (TextView) view.findViewById(R.id.my_collect_item_title);
                holder.time = (TextView) view.findViewById(R.id.my_collect_item_time);
                holder.from = (TextView) view.findViewById(R.id.my_collect_item_from);
                holder.icon = (SelfadaptionImageView) view.findViewById(R.id.my_collect_item_icon);
                view.setTag(holder);
            } else {
                holder = (CollectionViewHolder)view.getTag();
            }

            final MyCollection collection = items.get(i);
            // Html.fromHtml strips markup from the title before display, so "<b>News</b>" shows as
            // "News".
            holder.title.setText(Html.fromHtml(collection.getTitle()).toString());

            // Copies the image URL, article id and time into picSmall, fileId and publishtime on
            // every bind. The item serialized with Gson in the click handler therefore already
            // carries these values.
            collection.setPicSmall(collection.getImgUrl());
            collection.setFileId(collection.getArticleID());
            collection.setPublishtime(collection.getTime());

            // The date is parsed and shortened only when the time string is non-blank.
            if(!StringUtils.isBlank(collection.getTime())) {
                holder.time.setText(DateUtils.formatShortDate(DateUtils.parseToMillis(null, collection.getTime())));
            }

            String column = collection.getColumn();
            if(!StringUtils.isBlank(column)){
                // Shows only the text after the last "~", so "Home~News~Sports" becomes "Sports".
                // With no "~", lastIndexOf gives -1, the start becomes 0 and the whole string is
                // shown.
                holder.from.setText(column.substring(column.lastIndexOf("~") + 1, column.length()));
            }

            String imgUrl = collection.getImgUrl();
            Log.i("ActivityAdapter", "imageUrl====" + imgUrl);
            holder.icon.setVisibility(View.VISIBLE);
            // The picture settings are read from the application's AppConfig on every bind, so a
            // changed setting applies to the next rows drawn.
            AppConfig config = application.databaseHelper;
            // The image is loaded when isSetOpen and onWifi are both set, or when isSetOpen is
            // off. Only isSetOpen without onWifi leaves the fixed placeholder.
            if (config.isSetOpen) {
                if (config.onWifi) {
                    // Glide shows the default image until the download or the disk cache delivers;
                    // DiskCacheStrategy.ALL keeps both the source and the transformed image.
                    Glide.with(CollectionListFragment.this.context).load(imgUrl)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.list_image_default_big)
                            .into(holder.icon);
                } else {
                    // Sets the default drawable directly, replacing whatever picture the recycled
                    // row showed before.
                    holder.icon.setImageResource(R.drawable.list_image_default_big);
                }
            } else {
                Glide.with(CollectionListFragment.this.context).load(imgUrl)
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.list_image_default_big)
                        .into(holder.icon);
            }

            // A new listener is set on each bind and captures this row's final collection, so a
            // recycled row opens the item it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();

                    int type = collection.getType();
                    // The inherited column is created on first click if absent, because the
                    // NewsDetailActivity routes for type 0 with article type 0 and for type 3 put
                    // it in the bundle.
                    if(CollectionListFragment.this.column == null){
                        CollectionListFragment.this.column = new Column();
                    }
                    ProcessUtils.log("稿件类型",collection.getType()+"");
                    // Types other than 1, 0, 3, 6 and 5 match no case, so the tap does nothing.
                    switch (type) {
                        // Type 1 records the read, then opens the live item detail with a
                        // SeeLiving built from the collection, plus the article id under two keys
                        // and the image URL.
                        case 1:
                            AppEngine.INSTANCE.getTaskSubmitUtil().submit(CollectionListFragment.this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                            EventSubmitUtil.getInstance(application)
                                    .reportArticleClickDetail(collection.getArticleID() + "",collection.getColumnCasName(),false);

                            // Turns the item into JSON with Gson, then into a map, and saves that
                            // map as a read record.
                            ReadRecordUtil.saveReadRecordFromMap(JsonUtils.jsonToMap(new Gson().toJson(collection)));

                            SeeLiving living = new SeeLiving();
                            living.countPraise = collection.getCountPraise();
                            // fileId comes from the link id while newFileId comes from the article
                            // id, both turned into strings.
                            living.fileId = collection.getLinkID()+"";
                            living.title = collection.getTitle();
                            living.publishtime = collection.getTime();
                            living.url = collection.getUrl();
                            living.imageUrl = collection.getImgUrl();
                            living.newFileId = collection.getArticleID()+"";

                            bundle.putSerializable("seeLiving", living);
                            bundle.putInt("newsid", collection.getArticleID());
                            bundle.putInt("newFileId", collection.getArticleID());
                            bundle.putString("titleImageUrl", collection.getImgUrl());

                            intent.putExtras(bundle);
                            intent.setClass(CollectionListFragment.this.context, LivingListItemDetailActivity.class);
                            // context here is the adapter's field, which was set from the
                            // fragment's context in createAdapter.
                            context.startActivity(intent);
                            break;
                        // Type 0 is split again by article type. Article types 0 and 3 open
                        // NewsDetailActivity (3 with detailType "specail"), 1 opens
                        // ImageViewActivity, 2 opens DetailVideoActivity, 4 opens
                        // LinkWebViewActivity and 13 opens NewsActivityDetailActivity. Any other
                        // article type opens nothing.
                        case 0:
                            if (collection.getArticleType() == 0) {
                                AppEngine.INSTANCE.getTaskSubmitUtil().submit(CollectionListFragment.this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                                EventSubmitUtil.getInstance(application)
                                        .reportArticleClickDetail(collection.getArticleID() + "",collection.getColumnCasName(),false);
                                bundle.putString("fullNodeName", collection.getColumn());
                                bundle.putInt("column_id", 0);
                                bundle.putInt("news_id", collection.getArticleID());
                                bundle.putString("leftImageUrl", collection.getUrl());
                                bundle.putString("theTitle", collection.getTitle());
                                // isPdf false is what separates this route from type 3, which
                                // sends true to the same activity.
                                bundle.putBoolean("isPdf", false);
                                bundle.putSerializable("column",CollectionListFragment.this.column);
                                bundle.putBoolean("isShowList", false);
                                intent.putExtras(bundle);
                                intent.setClass(context, NewsDetailActivity.class);
                                context.startActivity(intent);
                            } else if (collection.getArticleType() == 1) {
                                AppEngine.INSTANCE.getTaskSubmitUtil().submit(CollectionListFragment.this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                                EventSubmitUtil.getInstance(application)
                                        .reportArticleClickDetail(collection.getArticleID() + "",collection.getColumnCasName(),false);
                                bundle.putInt("column_id", 0);
                                bundle.putInt("theParentColumnId", -1);
                                bundle.putInt("news_id", collection.getArticleID());
                                bundle.putString("fullNodeName", collection.getColumn());
                                bundle.putString("imageUrl", collection.getImgUrl());
                                intent.putExtras(bundle);
                                intent.setClass(context, ImageViewActivity.class);
                                context.startActivity(intent);
                            } else if (collection.getArticleType() == 2) {
                                AppEngine.INSTANCE.getTaskSubmitUtil().submit(CollectionListFragment.this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                                EventSubmitUtil.getInstance(application)
                                        .reportArticleClickDetail(collection.getArticleID() + "",collection.getColumnCasName(),false);
                                bundle.putInt("countPraise", 0);
                                bundle.putInt("news_id", collection.getArticleID());
                                bundle.putInt("column_id", 0);
                                bundle.putString("theTitle", collection.getTitle());
                                bundle.putString("detailType", "video");
                                // is_list_slience takes the global notification flag from
                                // ReaderApplication as it stands at click time.
                                bundle.putBoolean("is_list_slience", ReaderApplication.isNotificationEnabled);
                                intent.putExtras(bundle);
                                intent.setClass(context, DetailVideoActivity.class);
                                context.startActivity(intent);
                            } else if (collection.getArticleType() == 3) {
                                AppEngine.INSTANCE.getTaskSubmitUtil().submit(CollectionListFragment.this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                                EventSubmitUtil.getInstance(application)
                                        .reportArticleClickDetail(collection.getArticleID() + "",collection.getColumnCasName(),false);
                                // This route builds its own Intent and Bundle instead of the
                                // shared ones and starts the activity through the fragment's
                                // context.
                                Intent i = new Intent();
                                i.setClass(CollectionListFragment.this.context, NewsDetailActivity.class);
                                Bundle b = new Bundle();

                                b.putInt("news_id", collection.getArticleID());
                                b.putString("theTitle", collection.getTitle());
                                b.putString("leftImageUrl", collection.getImgUrl());
                                b.putString("detailType", "specail");
                                b.putString("specailTitle", collection.getTitle());
                                b.putInt("linkID", collection.getLinkID());

                                i.putExtras(b);
                                CollectionListFragment.this.context.startActivity(i);
                            } else if (collection.getArticleType() == 4) {
                                AppEngine.INSTANCE.getTaskSubmitUtil().submit(CollectionListFragment.this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                                EventSubmitUtil.getInstance(application)
                                        .reportArticleClickDetail(collection.getArticleID() + "",collection.getColumnCasName(),false);
                                ReadRecordUtil.saveReadRecordFromMap(JsonUtils.jsonToMap(new Gson().toJson(collection)));

                                // The web view gets the link URL under URL and the content URL
                                // separately under shareUrl, with title and bottom bar both set
                                // visible.
                                bundle.putString("URL", collection.getUrl());
                                bundle.putString("imageUrl", collection.getImgUrl());
                                bundle.putBoolean("isVisiTitle", true);
                                bundle.putInt("theNewsID", collection.getArticleID());
                                bundle.putString("shareUrl", collection.getContentUrl());
                                bundle.putString("title", collection.getTitle());
                                bundle.putBoolean("isVisiBomBar", true);

                                intent.putExtras(bundle);
                                intent.setClass(context, LinkWebViewActivity.class);
                                context.startActivity(intent);
                            } else if (collection.getArticleType() == 13) {
                                AppEngine.INSTANCE.getTaskSubmitUtil().submit(CollectionListFragment.this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                                EventSubmitUtil.getInstance(application)
                                        .reportArticleClickDetail(collection.getArticleID() + "",collection.getColumnCasName(),false);
                                ReadRecordUtil.saveReadRecordFromMap(JsonUtils.jsonToMap(new Gson().toJson(collection)));

                                // The activity page receives the article id as a string under
                                // new_Id.
                                bundle.putString("new_Id",collection.getArticleID()+"");

                                intent.putExtras(bundle);
                                intent.setClass(context, NewsActivityDetailActivity.class);
                                context.startActivity(intent);
                            }
                            break;
                        // Type 3 follows the same route as article type 0 above, except that isPdf
                        // is true and isShowList is not set.
                        case 3:
                            AppEngine.INSTANCE.getTaskSubmitUtil().submit(CollectionListFragment.this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                            EventSubmitUtil.getInstance(application)
                                    .reportArticleClickDetail(collection.getArticleID() + "",collection.getColumnCasName(),false);
                            bundle.putString("fullNodeName", collection.getColumn());
                            bundle.putInt("column_id", 0);
                            bundle.putInt("news_id", collection.getArticleID());
                            bundle.putString("leftImageUrl", collection.getUrl());
                            bundle.putString("theTitle", collection.getTitle());
                            bundle.putBoolean("isPdf", true);
                            bundle.putSerializable("column",CollectionListFragment.this.column);
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsDetailActivity.class);
                            context.startActivity(intent);
                            break;
                        // Type 6 passes the article id both as an int (activityID) and as a string
                        // (new_Id), and puts the column path as a Serializable String.
                        case 6:
                            AppEngine.INSTANCE.getTaskSubmitUtil().submit(CollectionListFragment.this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                            EventSubmitUtil.getInstance(application)
                                    .reportArticleClickDetail(collection.getArticleID() + "",collection.getColumnCasName(),false);

                            ActivityBean actBean = new ActivityBean();
                            actBean.setTitle(collection.getTitle());
                            actBean.setFileId(collection.getArticleID());
                            bundle.putInt("activityID", collection.getArticleID());
                            bundle.putSerializable("fullNodeName",collection.getColumn());
                            bundle.putString("activity_title",collection.getTitle());
                            bundle.putString("new_Id",collection.getArticleID()+"");

                            intent.putExtras(bundle);
                            intent.setClass(context, NewsActivityDetailActivity.class);
                            context.startActivity(intent);
                            break;
                        // Type 5 opens NewsDetailActivity with a fresh Column styled 222 instead
                        // of the shared column, plus a DorveVoBean filled from the article, whose
                        // image URL is taken from the collection's url.
                        case 5: {
                            AppEngine.INSTANCE.getTaskSubmitUtil().submit(CollectionListFragment.this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                            EventSubmitUtil.getInstance(application)
                                    .reportArticleClickDetail(collection.getArticleID() + "",collection.getColumnCasName(),false);
                            Column askColumn = new Column();
                            askColumn.setColumnStyle(222);
                            //进入咨询
                            DorveVoBean askBean = new DorveVoBean();
                            askBean.setFileId(collection.getArticleID());
                            askBean.setGroupId(-1);
                            askBean.setTitle(collection.getTitle());
                            askBean.setImageUrl(collection.getUrl());
                            bundle.putSerializable("dorveVoBean", askBean);
                            bundle.putSerializable("column",askColumn);
                            // articleType goes as the string "101", not an int, next to the
                            // DorveVoBean built from the article.
                            bundle.putString("articleType","101");

                            intent.putExtras(bundle);
                            intent.setClass(context, NewsDetailActivity.class);
                            context.startActivity(intent);
                            break;
                        }

                    }
                }
            });

            // The same row view is returned whether inflated or recycled, now bound to position i.
            return view;
        }
    }
}
