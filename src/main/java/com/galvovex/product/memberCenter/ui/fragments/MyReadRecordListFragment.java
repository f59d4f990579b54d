/*
 * Lists the user's reading history and reopens a tapped record in the screen that fits its article
 * type. The fragment supplies a ReadRecordListPresenter and a ReadRecordAdapter; the adapter draws
 * each ReadRecord with its title, short publish date and an optional image. A tap parses the
 * record's stored JSON into a string map and switches on the article type to one of the open
 * methods. Most of these report the click through EventSubmitUtil, pack values from the map into a
 * Bundle and start a detail activity. An empty list shows a fixed message and icon.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.sugar.ReadRecord;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;

import app.account.AppEngine;

import app.util2.EventSubmitUtil;

import com.bumptech.glide.Glide;

import image.ImageUrlPicker;

import java.util.HashMap;
import java.util.List;

import app.tortatia.JsonUtils;

import org.json.JSONArray;

import app.member.PagedListPresenter;
import app.member.ReadRecordListPresenter;

import app.util3.DateUtils;
import app.util3.ToastUtils;

public class MyReadRecordListFragment extends BaseListFragment {
    @Override
    protected PagedListPresenter createPresenter() {
        // The presenter receives this fragment along with the context and application it needs to
        // load the pages of records.
        return new ReadRecordListPresenter(context, this, application);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter keeps a reference to the same items list rather than a copy, so records
        // added to that list show up the next time the list redraws.
        ReadRecordAdapter adapter = new ReadRecordAdapter(context, items);
        return adapter;
    }

    /**
     * Opens an image article: it reports the click, submits a browse-content task, then starts
     * ImageViewActivity. The column id read from "colID" is passed both as text ("columnId") and
     * as an int under two other keys.
     */
    private void openImageViewer(HashMap<String, String> item) {
        int columnId = JsonUtils.getInt(item, "colID");
        // baseUrl is a static field, so it keeps the last opened record's content URL until
        // something else assigns it; it is set here before the click report.
        EventSubmitUtil.baseUrl = JsonUtils.getString(item, "contentUrl");
        EventSubmitUtil.getInstance(application).reportArticleClickDetail(JsonUtils.getString(item, "fileId"), JsonUtils.getString(item, "columnCasName"), false);

        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("shareUrl", JsonUtils.getString(item, "shareUrl"));
        bundle.putString("theContentUrl", JsonUtils.getString(item, "contentUrl"));
        bundle.putBoolean("isCollect", false);
        bundle.putString("fileId", JsonUtils.getString(item, "fileId"));
        bundle.putString("columnId", columnId + "");
        bundle.putInt("theParentColumnId", columnId);
        bundle.putInt("countPraise", JsonUtils.getInt(item, "countPraise"));
        bundle.putString("version", JsonUtils.getString(item, "version"));
        bundle.putString("title", JsonUtils.getString(item, "title"));
        bundle.putString("articleType", JsonUtils.getString(item, "articleType"));
        bundle.putInt("news_id", JsonUtils.getInt(item, "fileId"));
        bundle.putInt("column_id", columnId);
        // The image comes from getPicUrl, so a picType of 0 uses the first picture-list entry
        // instead of the picMiddle/picBig/picSmall fallback.
        bundle.putString("imageUrl", getPicUrl(item));
        intent.putExtras(bundle);
        intent.setClass(context, ImageViewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens a video article in DetailVideoActivity. Unlike the image and news paths, it leaves
     * EventSubmitUtil.baseUrl unchanged, and it reads fullNodeName from the fragment's column.
     */
    protected void openVideo(HashMap<String, String> item) {
        int columnId = JsonUtils.getInt(item, "colID");
        EventSubmitUtil.getInstance(ReaderApplication.getInstance()).reportArticleClickDetail(JsonUtils.getString(item, "fileId"), JsonUtils.getString(item, "columnCasName"), false);

        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", JsonUtils.getString(item, "picSmall"));
        bundle.putString("columnId", columnId + "");
        String extproperty = JsonUtils.getString(item, "extproperty");
        bundle.putInt("theNewsID", JsonUtils.getInt(item, "fileId"));
        bundle.putInt("thisParentColumnId", columnId);
        bundle.putInt("countPraise", JsonUtils.getInt(item, "countPraise"));
        bundle.putString("fullNodeName", column.getFullNodeName());
        bundle.putInt("news_id", JsonUtils.getInt(item, "fileId"));
        bundle.putInt("column_id", columnId);
        bundle.putString("leftImageUrl", JsonUtils.getString(item, "picSmall"));
        bundle.putString("detailType", "video");
        intent.putExtras(bundle);
        intent.setClass(context, DetailVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Default path for ordinary articles. The live argument is the record's own image URL, which
     * is used for both "imageUrl" and "leftImageUrl"; list, score and counter extras are fixed to
     * false or 0.
     */
    private void openNewsDetail(HashMap<String, String> item, String live) {
        int columnId = JsonUtils.getInt(item, "colID");
        EventSubmitUtil.baseUrl = JsonUtils.getString(item, "contentUrl");
        EventSubmitUtil.getInstance(application).reportArticleClickDetail(JsonUtils.getString(item, "fileId"), JsonUtils.getString(item, "columnCasName"), false);

        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", live);
        bundle.putString("columnId", columnId + "");
        bundle.putBoolean("isShowList", false);
        String extproperty = JsonUtils.getString(item, "extproperty");
        bundle.putBoolean("isScore", false);

        bundle.putInt("totalCounter", 0);
        bundle.putInt("theNewsID", JsonUtils.getInt(item, "fileId"));
        bundle.putInt("thisParentColumnId", columnId);
        bundle.putInt("countPraise", JsonUtils.getInt(item, "countPraise"));
        // The parent column name extra carries the numeric column id as text, not a name.
        bundle.putString("thisParentColumnName", columnId + "");
        bundle.putString("fullNodeName", "");
        bundle.putInt("news_id", JsonUtils.getInt(item, "fileId"));
        bundle.putInt("column_id", columnId);
        bundle.putString("leftImageUrl", live);
        bundle.putString("theTitle", JsonUtils.getString(item, "title"));

        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens a link article in LinkWebViewActivity and handles vote pages specially.
     */
    private void openLinkPage(HashMap<String, String> item) {
        EventSubmitUtil.getInstance(application).reportArticleClickDetail(JsonUtils.getString(item, "fileId"), JsonUtils.getString(item, "columnCasName"), false);

        String contentUrl = JsonUtils.getString(item, "contentUrl");
        if (contentUrl.startsWith("HTTP://"))
            contentUrl = "http" + contentUrl.substring(4);
        else if (contentUrl.startsWith("HTTPS://"))
            contentUrl = "https" + contentUrl.substring(5);
        Intent intent = new Intent(activity, LinkWebViewActivity.class);
        intent.putExtra("URL", contentUrl);//链接文章
        Bundle bundle = new Bundle();
        // Vote pages are recognised only by the substring "vote.html?" in the normalised URL.
        if (contentUrl.contains("vote.html?")) {

            String tag = "vType=";
            // Takes the text between the last "vType=" (6 chars) and the last "&uid". For example,
            // "vote.html?vType=0&uid=" gives "0". Without "&uid" after vType, the value runs to the
            // end of the URL.
            int vTypeEnd = contentUrl.lastIndexOf("&uid");
            // With no "&uid", lastIndexOf returns -1, which is below the vType index, so the value
            // runs to the end of the URL.
            if (vTypeEnd < contentUrl.lastIndexOf(tag)) {
                vTypeEnd = contentUrl.length();
            }
            String vType = contentUrl.substring(contentUrl.lastIndexOf(tag) + 6, vTypeEnd);
            // A vType of "0" marks a vote that needs a user. When BaseApp.debugEnabled is false,
            // the method shows a "log in to vote" toast, opens NewLoginActivity and returns
            // without opening the link. Otherwise the current member's user id is passed as "uid".
            if (vType != null && vType.equals("0")) {
                if (!BaseApp.debugEnabled) {
                    ToastUtils.showTextToast(context, "请登录后再进行投票");
                    activity.startActivity(new Intent(activity, NewLoginActivity.class));
                    return;
                } else {
                    Account account = ReaderApplication.getInstance().getAccount();
                    // With no account or no member, no "uid" extra is added and the link still
                    // opens.
                    if (account != null) {
                        if (account.getMember() != null) {
                            bundle.putString("uid", account.getMember().getUserid());
                        }
                    }
                }

            }
        }
        //分享所需属性
        bundle.putString("shareUrl", JsonUtils.getString(item, "contentUrl"));
        // These share extras use the raw contentUrl from the item, not the normalised copy passed
        // as "URL".
        bundle.putInt("theNewsID", JsonUtils.getInt(item, "fileId"));
        bundle.putString("title", JsonUtils.getString(item, "title"));
        bundle.putString("imageUrl", JsonUtils.getString(item, "picSmall"));
        bundle.putString("title", JsonUtils.getString(item, "title"));
        bundle.putString("fullNodeName", "");
        bundle.putString("isHasShare", "true");
        bundle.putBoolean("isVisiTitle", true);
        bundle.putBoolean("isVisiBomBar", true);

        intent.putExtras(bundle);
        // If no activity can handle the intent, the exception is swallowed and the tap does
        // nothing visible.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
        }
    }

    /**
     * Opens NewsActivityDetailActivity with "new_Id" set to articleID, or to fileId when articleID
     * is blank. This path submits no browse task.
     */
    private void openArticle(HashMap<String, String> item) {

        EventSubmitUtil.getInstance(application).reportArticleClickDetail(JsonUtils.getString(item, "fileId"), JsonUtils.getString(item, "columnCasName"), false);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (StringUtils.isBlank(JsonUtils.getString(item, "articleID")))
            bundle.putString("new_Id", JsonUtils.getString(item, "fileId"));
        else
            bundle.putString("new_Id", JsonUtils.getString(item, "articleID"));
        intent.putExtras(bundle);
        intent.setClass(context, NewsActivityDetailActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Opens a live-list detail: it copies the item's fields into a SeeLiving object, which is
     * passed as a Serializable. Note that seeLiving.fileId takes linkID, while newFileId takes
     * fileId.
     */
    private void openObraRen(HashMap<String, String> item) {
        EventSubmitUtil.baseUrl = JsonUtils.getString(item, "contentUrl");
        EventSubmitUtil.getInstance(application).reportArticleClickDetail(JsonUtils.getString(item, "fileId"), JsonUtils.getString(item, "columnCasName"), false);

        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        SeeLiving seeLiving = new SeeLiving();
        seeLiving.countPraise = JsonUtils.getInt(item, "countPraise");
        seeLiving.fileId = JsonUtils.getString(item, "linkID");
        seeLiving.title = JsonUtils.getString(item, "title");
        seeLiving.publishtime = JsonUtils.getString(item, "publishtime");
        seeLiving.content = JsonUtils.getString(item, "attAbstract");
        seeLiving.url = JsonUtils.getString(item, "url");
        seeLiving.multimediaLink = JsonUtils.getString(item, "multimediaLink");
        // ImageUrlPicker chooses from the big, middle and small picture URLs; the same choice is
        // sent again as "titleImageUrl".
        seeLiving.imageUrl = ImageUrlPicker.pick(JsonUtils.getString(item, "picBig"), JsonUtils.getString(item, "picMiddle"), JsonUtils.getString(item, "picSmall"));
        seeLiving.newFileId = JsonUtils.getString(item, "fileId");
        Intent intent = new Intent(activity, LivingListItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", seeLiving);
        bundle.putString("sourceType", "1");
        // Integer.valueOf throws NumberFormatException for a blank or non-numeric fileId, and this
        // method does not catch it.
        bundle.putInt("newsid", Integer.valueOf(JsonUtils.getString(item, "fileId")));
        bundle.putInt("newFileId", Integer.valueOf(JsonUtils.getString(item, "fileId")));
        bundle.putString("fullNodeName", "");
        bundle.putString("titleImageUrl",ImageUrlPicker.pick(JsonUtils.getString(item,"picBig"),JsonUtils.getString(item,"picMiddle"),JsonUtils.getString(item,"picSmall")));


        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Opens a special-topic article in NewsDetailActivity, keyed by linkID; a non-numeric linkID
     * makes Integer.valueOf throw here.
     */
    private void openSpecialNews(HashMap<String, String> item) {

        EventSubmitUtil.getInstance(application).reportArticleClickDetail(JsonUtils.getString(item, "fileId"), JsonUtils.getString(item, "columnCasName"), false);

        String linkId = JsonUtils.getString(item, "linkID");
        Intent nIntent = new Intent(context, NewsDetailActivity.class);
        Bundle nBundle = new Bundle();

        nBundle.putInt("linkID", Integer.valueOf(linkId));
        nBundle.putInt("fileId", JsonUtils.getInt(item, "fileId"));
        nBundle.putString("theTitle", JsonUtils.getString(item, "title"));
        // The left image falls back from small to middle to big, the reverse of the order
        // getPicUrl uses; if all three are blank, the blank value is passed on.
        String leftUrl = JsonUtils.getString(item, "picSmall");
        if (StringUtils.isBlank(leftUrl)) {
            leftUrl = JsonUtils.getString(item, "picMiddle");
        }
        if (StringUtils.isBlank(leftUrl)) {
            leftUrl = JsonUtils.getString(item, "picBig");
        }
        nBundle.putString("leftImageUrl", leftUrl);
        // The "specail" spelling in both the value and the key is kept as written.
        nBundle.putString("detailType", "specail");
        nBundle.putString("specailTitle", JsonUtils.getString(item, "title"));
        nIntent.putExtras(nBundle);
        context.startActivity(nIntent);

    }

    /**
     * Picks a picture URL for an item. When picType parses to 0, it returns the first element of
     * the JSON array stored in "pic_list_title". For example, picType "0" with ["a.jpg","b.jpg"]
     * returns "a.jpg". Otherwise it returns picMiddle, then picBig, then picSmall, whichever is
     * first non-blank, and this may still be blank.
     */
    public static String getPicUrl(HashMap<String, String> item) {

        // parseInt runs outside the try, so a non-blank, non-numeric picType throws instead of
        // falling back.
        if (!StringUtils.isBlank(JsonUtils.getString(item, "picType")) && Integer.parseInt(JsonUtils.getString(item, "picType")) == 0) {
            try {
                String pic_list_title = JsonUtils.getString(item, "pic_list_title");
                JSONArray titleArr = new JSONArray(pic_list_title);
                return (String) titleArr.get(0);
            } catch (Exception e) {
                // Bad JSON, an empty array or a non-string first element all land here and end in
                // the empty-string return below.
                e.printStackTrace();
            }
        } else {
            String url = JsonUtils.getString(item, "picMiddle");
            if (StringUtils.isBlank(url)) {
                url = JsonUtils.getString(item, "picBig");
            }
            if (StringUtils.isBlank(url)) {
                url = JsonUtils.getString(item, "picSmall");
            }
            return url;
        }
        return "";
    }

    /**
     * Binds ReadRecord rows and routes taps to the fragment's open methods; as an inner class it
     * can call them directly.
     */
    public class ReadRecordAdapter extends BaseAdapter {

        protected Context context;
        protected List<ReadRecord> records;

        public ReadRecordAdapter(Context context, List<ReadRecord> records) {
            this.context = context;
            this.records = records;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the list shows no rows instead of failing.
            int count = 0;
            if (records != null)
                count = records.size();
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Items are not exposed through getItem; callers always get null and must use the
            // position, which is also the item id.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReadRecord record = this.records.get(position);
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder kept in the view's tag, so each layout is
            // inflated and bound only once.
            if (convertView == null) {
                convertView = View.inflate(this.context, R.layout.read_record_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Stored titles may contain markup. For example, "<b>A</b>&amp;B" is shown as "A&B".
            viewHolder.titleView.setText(Html.fromHtml(record.getTitle()).toString());
            // The publish time is parsed to milliseconds with a null pattern, then formatted as a
            // short date.
            String timeStr = DateUtils.formatShortDate(DateUtils.parseToMillis(null, record.getPublishtime()));
            viewHolder.timeView.setText(timeStr);
            //无图
            if (StringUtils.isBlank(record.getImageurl())) {
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.news_item_image_title_space.setVisibility(View.GONE);
            }
            //有图
            else {
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.news_item_image_title_space.setVisibility(View.VISIBLE);
                // When isSetOpen is true, images load only on Wi-Fi and other networks show the
                // nflogo drawable. When it is false, images always load. Glide caches every
                // variant on disk and shows nflogo while loading.
                if (ReaderApplication.getInstance().databaseHelper.isSetOpen == true) {
                    if (ReaderApplication.getInstance().databaseHelper.onWifi) {
                        Glide.with(context)
                                .load(record.getImageurl())
                                .centerCrop().crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).dontAnimate()
                                .into(viewHolder.image);
                    } else {
                        viewHolder.image.setImageResource(R.drawable.nflogo);
                    }

                } else {
                    Glide.with(context)
                            .load(record.getImageurl())
                            .centerCrop().crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).dontAnimate()
                            .into(viewHolder.image);
                }
            }

            // The listener is set again on every bind, because a recycled view would otherwise
            // keep the position of the row it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRecord(position);
                }
            });
            return convertView;
        }

        /**
         * Only records with datatype 100 react; taps on any other record do nothing.
         */
        private void openRecord(int position) {
            ReadRecord record = records.get(position);

            // 只处理文章类型的阅读记录
            if (record.getDatatype() == 100) {
                // Every open method reads its extras from this string map built from the record's
                // saved JSON, not from the ReadRecord fields, except the default path, which also
                // takes the record's image URL.
                HashMap<String, String> item = JsonUtils.jsonToMap(record.getJson());
                // Mapping: 1 image, 2 video, 3 special topic, 4/8/12 link, 6 live list, 13
                // activity page, and any other value the ordinary news detail.
                switch (record.getArticletype()) {
                    case 1:// 图片
                        openImageViewer(item);
                        break;
                    case 4:
                    case 8:
                    case 12://链接文章
                        openLinkPage(item);
                        break;
                    //跳转到直播列表的新闻详情（seeliving）
                    case 6:
                        openObraRen(item);
                        break;
                    case 13:
                        openArticle(item);
                        break;
                    case 3:// 专题文章
                        openSpecialNews(item);
                        break;
                    //视频文章
                    case 2:
                        openVideo(item);
                        break;
                    default:// 正常文章
                        openNewsDetail(item, record.getImageurl());
                        break;
                }
            }

        }

        /**
         * ButterKnife fills these fields from the row layout by view id when the holder is
         * created.
         */
        public class ViewHolder {
            @Bind(R.id.news_item_title)
            TextView titleView;
            @Bind(R.id.publish_time)
            TextView timeView;
            @Bind(R.id.source)
            TextView source;
            @Bind(R.id.news_item_image)
            ImageView image;
            @Bind(R.id.news_item_image_title_space)
            View news_item_image_title_space;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Message shown when there is no reading history, saying the user has not read anything yet.
     */
    @Override
    public String getEmptyText() {
        return "您还没有阅读内容";
    }


    @Override
    protected int getEmptyIconId() {
        // Icon shown alongside the empty-history message.
        return R.drawable.no_readhistory_data;
    }
}
