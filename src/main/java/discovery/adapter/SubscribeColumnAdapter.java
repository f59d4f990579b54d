/*
 * Lists each column in the application's shared column list, showing its icon, its name and an
 * embedded list of its articles taken from the map given to setColumnItems. Tapping a column row
 * or its more button opens the column detail screen. Tapping an article parses its key/value text
 * into a map and passes it to dispatchItemClick. That method reports the click, maps the article
 * type to a value in the public viewType field, may replace the column field by matching names,
 * stores the article list, and then launches a screen through one of the open methods. Those
 * methods read the fields set there.
 */
package discovery.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.LinearLayoutForListView;

import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.ToastUtils;
import app.column.adapter.SpecialNewsAdapter;
import app.tortatia.JsonUtils;
import app.tortatia.ReaderHelper;

import image.ImageUrlPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.Glide;

public class SubscribeColumnAdapter extends BaseAdapter {
    private String TAG = "MyDiscoveryItemAdapter";
    /**
     * Article lists keyed by column id; replaced as a whole by setColumnItems. A column with no
     * entry gets no article adapter.
     */
    HashMap<Integer, ArrayList<HashMap<String, String>>> columnItems = new HashMap<>();
    private Context context;
    private Activity activity;
    private ReaderApplication application;
    /**
     * Key/value map of the most recently clicked article, overwritten on each click.
     */
    private HashMap<String, String> thisMap = new HashMap<>();
    /**
     * Article list of the last clicked column; set in dispatchItemClick and used by openNewsDetail
     * as the total count.
     */
    private ArrayList<HashMap<String, String>> currentList = new ArrayList<>();
    /**
     * Starts as the constructor's column. dispatchItemClick replaces it when an article's node
     * name matches a known column, and the open methods read their ids and names from it.
     */
    private Column column;
    private int parentColumnId;

    /**
     * Holds the node name of the last row bound in getView, not of the row clicked;
     * dispatchItemClick submits click events under this name.
     */
    private String currentNodeName;

    /**
     * Written by dispatchItemClick from the article type; the constants below are its possible
     * values.
     */
    public int viewType;
    final int viewType0 = 0;
    final int viewType1 = 1;
    final int viewType2 = 2;
    final int viewType3 = 3;
    final int viewType4 = 4;
    final int viewType5 = 5;
    final int viewType6 = 6;
    final int viewType7 = 7;
    final int viewType8 = 8;
    final int viewType9 = 9;
    final int viewType10 = 10;
    final int viewType11 = 11;
    final int viewType12 = 12;
    final int viewType13 = 13;

    public SubscribeColumnAdapter(Context context, ReaderApplication application, int parentColumnId, Column column) {
        this.context = context;
        // The context is cast to Activity because every screen is started from it; any other
        // context fails this cast.
        this.activity = (Activity) context;
        this.application = application;
        this.parentColumnId = parentColumnId;
        this.column = column;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the same shared column list that getCount sizes and getView binds.
        return application.allColumns.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        List<Column> children = application.allColumns;
        // Gives 0 rows when the application has no column list yet.
        return children == null ? 0 : children.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for every position without reusing convertView, so all listeners
        // and adapters are bound fresh.
        View view = View.inflate(context, R.layout.subscribelist_item, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.subscribelist_item_column);
        NewUIRoundImageView icon = (NewUIRoundImageView) view.findViewById(R.id.subscribelist_item_image);
        TextView textView = (TextView) view.findViewById(R.id.subscribelist_item_text);
        View moreImageView = view.findViewById(R.id.subscribelist_item_more);
        LinearLayoutForListView rrv = (LinearLayoutForListView) view.findViewById(R.id.subscribelist_item_LV);

        final Column column = application.allColumns.get(position);
        if (column != null) {
            final int columnId = column.getColumnId();
            String columnName = column.getColumnName();
            currentNodeName = column.getFullNodeName();
            // Falls back to the plain column name when the full node name is blank.
            if (StringUtils.isBlank(currentNodeName)) {
                currentNodeName = columnName;
            }
            textView.setText(columnName);

            String imgUrl = column.getPhoneIcon();
            // Uses the phone icon first and the pad icon only when the phone icon is blank.
            if (StringUtils.isBlank(imgUrl)) {
                imgUrl = column.getPadIcon();
            }

            // In data saving mode the icon is only loaded when images are allowed
            if (application.databaseHelper.isSetOpen) {
                // With the setting on, the icon is fetched only on wifi; otherwise the placeholder
                // drawable is shown and nothing is loaded.
                if (application.databaseHelper.onWifi) {
                    Glide.with(context)
                            .load(imgUrl)
                            .centerCrop()
                            .crossFade()
                            .placeholder(R.drawable.discovery_listview_header)
                            .into(icon);
                } else {
                    icon.setImageResource(R.drawable.discovery_listview_header);
                }
            } else {
                // With the setting off, the icon is always loaded through Glide, showing the
                // placeholder until the image arrives.
                Glide.with(context)
                        .load(imgUrl)
                        .centerCrop()
                        .crossFade()
                        .placeholder(R.drawable.discovery_listview_header)
                        .into(icon);
            }

            // Final, so that the click listener below passes this same list to dispatchItemClick
            // as currentList.
            final ArrayList<HashMap<String, String>> items = columnItems.get(columnId);
            if (items != null) {
                rrv.setAdapter(new SpecialNewsAdapter(activity, items, parentColumnId, "", column.getColumnId(), column));
            }

            rrv.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {
                @Override
                public void onItemClicked(View view, Object obj, int position2) {
                    Log.i(TAG, "onItemClicked: obj:" + obj + ",position:" + position2);
                    // The clicked object's string form is parsed back into a map; a null or empty
                    // result ignores the click.
                    thisMap = ReaderHelper.parseKeyValues(obj.toString());
                    if (thisMap != null && thisMap.size() > 0) {
                        Log.i(TAG, "thisMap===" + String.valueOf(thisMap));
                        dispatchItemClick(thisMap, items, position2);
                    }
                }
            });
        }

        // The row body and the more button both open the same column screen.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openColumn(column);
            }
        });

        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openColumn(column);
            }
        });


        return view;
    }

    private void openColumn(Column column) {
        // Submits an event for the column id with the arguments 5 and 0 before starting the detail
        // screen.
        EventSubmitter.getInstance(application).submitEventWithCallback(column.getColumnId() + "", 5, 0, null);

        Intent theIntent = new Intent();
        Bundle bd = new Bundle();
        Log.i(TAG, "intoColumn: column:" + column);
        // The id is sent as a string, next to the serializable column, the parent id and a flag
        // marking the launch as coming from the subscribe list.
        bd.putString("thisAttID", column.getColumnId() + "");
        bd.putSerializable("column", column);
        bd.putInt("theParentColumnID", parentColumnId);
        bd.putString("columnName", column.getColumnName());
        bd.putBoolean("isFromSubscribe", true);
        theIntent.putExtras(bd);
        theIntent.setClass(activity, NewsDiscoveryDetailActivity.class);
        activity.startActivity(theIntent);
    }

    public void setColumnItems(HashMap<Integer, ArrayList<HashMap<String, String>>> columnItems) {

        this.columnItems = columnItems;
    }

    protected void openAdLink(TextView titleView, TextView subtitleView, HashMap<String, String> thisMap, int position) {
        if (titleView != null) {
            // Greys the title to mark it as read; every call from dispatchItemClick passes null,
            // so this step is skipped there.
            titleView.setTextColor(Color.parseColor("#a7a7a7"));
        }
        String theAdArticleUrl = JsonUtils.getString(thisMap, "contentUrl");
        String videoUrl = JsonUtils.getString(thisMap, "videoUrl");

        Log.i(TAG, "要播放的url====" + videoUrl);

        if (videoUrl == null || videoUrl.equals("")) {
            Log.i(TAG, "广告稿件中没有视频资源");
            String theUrl = theAdArticleUrl;
            if (theUrl.startsWith("HTTP://")) {
                theUrl = "http" + theUrl.substring(4);
            } else if (theUrl.startsWith("HTTPS://")) {
                theUrl = "https" + theUrl.substring(5);
            }
            Log.i(TAG, TAG + "-dealAdItemClick-thisMap:" + thisMap.toString());
            Intent theIntent = new Intent(activity, LinkWebViewActivity.class);
            theIntent.putExtra("URL", theUrl);
            Bundle bd = new Bundle();
            bd.putString("shareUrl", JsonUtils.getString(thisMap, "contentUrl"));
            bd.putInt("theNewsID", JsonUtils.getInt(thisMap, "fileId"));
            bd.putString("title", JsonUtils.getString(thisMap, "title"));
            bd.putString("imageUrl", JsonUtils.getString(thisMap, "picSmall"));
            bd.putString("title", JsonUtils.getString(thisMap, "title"));
            bd.putString("fullNodeName", column.getFullNodeName());
            bd.putString("isHasShare", "true");
            theIntent.putExtras(bd);
            try {
                activity.startActivity(theIntent);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "Nothing available to handle " + theIntent);
            }
        } else {
            Log.i(TAG, "广告稿件中有视频资源");
            if (InfoHelper.checkNetWork(context)) {
                Log.i(TAG, "开始播放视频了");
                Uri uri = Uri.parse(videoUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // setDataAndType sets the URI and the type together, replacing the type set on the
                // next line.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setType("video/*");
                intent.setDataAndType(uri, "video/*");
                try {
                    // Started for a result with request code 202; if no player is found, a toast
                    // is shown instead.
                    activity.startActivityForResult(intent, 202);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showShortToast(context, "该视频无法播放");
                }
            } else {
                ToastUtils.showShortToast(context, context.getString(R.string.network_error));
            }
        }
    }


    /**
     * Packs the article's share and content URLs, ids, praise count, version, title and type, plus
     * the current column's id and name, then opens the image viewer.
     */
    protected void openImageViewer(TextView titleView, TextView subtitleView, HashMap<String, String> thisMap, int position) {
        if (titleView != null) {
            titleView.setTextColor(Color.parseColor("#a7a7a7"));
        }

        Intent theIntent = new Intent();
        Bundle bd = new Bundle();
        Log.i(TAG, "点击查看某一个图片");

        bd.putString("shareUrl", JsonUtils.getString(thisMap, "shareUrl"));
        bd.putString("theContentUrl", JsonUtils.getString(thisMap, "contentUrl"));

        bd.putBoolean("isCollect", false);

        bd.putString("fileId", JsonUtils.getString(thisMap, "fileId"));

        bd.putString("columnId", column.getColumnId() + "");

        bd.putInt("theParentColumnId", parentColumnId);
        bd.putInt("countPraise", JsonUtils.getInt(thisMap, "countPraise"));
        bd.putString("theParentColumnName", column.getColumnName());

        bd.putString("version", JsonUtils.getString(thisMap, "version"));

        bd.putString("title", JsonUtils.getString(thisMap, "title"));
        bd.putString("articleType", JsonUtils.getString(thisMap, "articleType"));
        if (null != column) {
            bd.putString("fullNodeName", column.getFullNodeName());
        }
        bd.putInt("news_id", JsonUtils.getInt(thisMap, "fileId"));
        bd.putInt("column_id", JsonUtils.getInt(thisMap, "colID"));
        theIntent.putExtras(bd);
        theIntent.setClass(context, ImageViewActivity.class);
        activity.startActivity(theIntent);

    }

    /**
     * totalCounter and currentID come from currentList and the clicked position, so currentList
     * must be set first, as dispatchItemClick does. The icon URL chosen there is passed as both
     * imageUrl and leftImageUrl.
     */
    protected void openNewsDetail(TextView titleView, TextView subtitleView, HashMap<String, String> map, int position, String imageUrl) {
        if (titleView != null) {
            titleView.setTextColor(Color.parseColor("#a7a7a7"));
        }
        Intent theIntent = new Intent();
        Bundle bd = new Bundle();
        bd.putString("imageUrl", imageUrl);

        bd.putString("columnId", column.getColumnId() + "");
        String extProperty = JsonUtils.getString(map, "extproperty");

        bd.putInt("totalCounter", currentList.size());
        bd.putInt("currentID", position);
        bd.putInt("theNewsID", JsonUtils.getInt(map, "fileId"));
        bd.putInt("thisParentColumnId", parentColumnId);
        bd.putInt("countPraise", JsonUtils.getInt(map, "countPraise"));
        bd.putString("thisParentColumnName", column.getColumnName());
        bd.putString("fullNodeName", column.getColumnName());
        bd.putInt("news_id", JsonUtils.getInt(map, "fileId"));
        bd.putInt("column_id", JsonUtils.getInt(map, "colID"));
        bd.putString("leftImageUrl", imageUrl);
        bd.putString("theTitle", JsonUtils.getString(map, "title"));
        theIntent.putExtras(bd);
        theIntent.setClass(activity, NewsDetailActivity.class);
        activity.startActivity(theIntent);
    }

    protected void openSpecialNews(HashMap<String, String> thisMap) {
        String linkID = JsonUtils.getString(thisMap, "linkID");
        Intent theIntent = new Intent(activity, NewsDetailActivity.class);
        Bundle bd = new Bundle();
        // linkID is parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException.
        bd.putInt("linkID", Integer.valueOf(linkID));
        bd.putInt("fileId", JsonUtils.getInt(thisMap, "fileId"));
        bd.putString("theTitle", JsonUtils.getString(thisMap, "title"));
        String picSmall = JsonUtils.getString(thisMap, "picSmall");
        // Uses the first non-blank picture among small, middle and big as the left image.
        if (StringUtils.isBlank(picSmall)) {
            picSmall = JsonUtils.getString(thisMap, "picMiddle");
        }
        if (StringUtils.isBlank(picSmall)) {
            picSmall = JsonUtils.getString(thisMap, "picBig");
        }
        bd.putString("leftImageUrl", picSmall);
        bd.putString("detailType", "specail");
        bd.putString("specailTitle", JsonUtils.getString(thisMap, "title"));
        theIntent.putExtras(bd);
        activity.startActivity(theIntent);
    }

    /**
     * Builds a serializable SeeLiving from the map, using linkID as its file id. The numeric
     * fileId goes into both newsid and newFileId, and ImageUrlPicker picks the title image from
     * the big, middle and small pictures.
     */
    protected void openLiveDetail(HashMap<String, String> thisMap) {
        SeeLiving seeLiving = new SeeLiving();
        Log.i(TAG, TAG + "-dealLive-thisMap-" + thisMap.toString());
        seeLiving.countPraise = JsonUtils.getInt(thisMap, "countPraise");
        seeLiving.fileId = JsonUtils.getString(thisMap, "linkID");
        seeLiving.title = JsonUtils.getString(thisMap, "title");
        seeLiving.publishtime = JsonUtils.getString(thisMap, "publishtime");
        seeLiving.content = JsonUtils.getString(thisMap, "attAbstract");
        seeLiving.url = JsonUtils.getString(thisMap, "url");
        seeLiving.multimediaLink = JsonUtils.getString(thisMap, "multimediaLink");

        Intent theIntent = new Intent(activity, LivingListItemDetailActivity.class);
        Bundle bd = new Bundle();

        bd.putSerializable("seeLiving", seeLiving);
        // A non-numeric fileId throws NumberFormatException here, before the screen starts.
        bd.putInt("newsid", Integer.valueOf(JsonUtils.getString(thisMap, "fileId")));
        bd.putInt("newFileId", Integer.valueOf(JsonUtils.getString(thisMap, "fileId")));
        String picBig = JsonUtils.getString(thisMap, "picBig");
        String picMiddle = JsonUtils.getString(thisMap, "picMiddle");
        String picSmall = JsonUtils.getString(thisMap, "picSmall");
        String imageUrl = ImageUrlPicker.pick(picBig, picMiddle, picSmall);
        bd.putString("titleImageUrl", imageUrl);

        theIntent.putExtras(bd);
        activity.startActivity(theIntent);
    }

    /**
     * Runs in a fixed order: report the click, pick an icon, derive the view type, store the list,
     * resolve the column, then open a screen. The open methods depend on the fields set along the
     * way.
     */
    protected void dispatchItemClick(HashMap<String, String> thisMap, ArrayList<HashMap<String, String>> list, int position) {
        // The static base URL is set first, so the report call right after it sees this article's
        // content URL.
        EventSubmitUtil.baseUrl = JsonUtils.getString(thisMap, "contentUrl");
        EventSubmitUtil.getInstance(application).reportArticleClickDetail(JsonUtils.getString(thisMap, "fileId"), "", false);
        EventSubmitter.getInstance(application).submitEvent(JsonUtils.getString(thisMap, "fileId"), currentNodeName);

        String theUrl = JsonUtils.getString(thisMap, "contentUrl");

        String articleType = JsonUtils.getString(thisMap, "articleType");
        String theIconUrl = JsonUtils.getString(thisMap, "picSmall");

        // The icon falls back from small to middle to big; for example, a blank picSmall with
        // picMiddle set uses picMiddle.
        if (StringUtils.isBlank(theIconUrl)) {
            theIconUrl = JsonUtils.getString(thisMap, "picMiddle");
        }
        if (StringUtils.isBlank(theIconUrl)) {
            theIconUrl = JsonUtils.getString(thisMap, "picBig");
        }

        // A non-zero isBigPic replaces the article type with Big, so the item takes the viewType13
        // branch whatever its original type. A non-numeric value throws NumberFormatException.
        if (!StringUtils.isBlank(JsonUtils.getString(thisMap, "isBigPic")) && Integer.parseInt(JsonUtils.getString(thisMap, "isBigPic")) != 0) {
            articleType = "Big";
        }

        // Map the article type to a view type
        if ("7".equals(articleType)) {
            viewType = viewType2;
        } else if ("8".equals(articleType)) {
            viewType = viewType3;
        } else if ("4".equals(articleType)) {
            viewType = viewType4;
        } else if ("1".equals(articleType)) {
            viewType = viewType5;
        } else if ("3".equals(articleType)) {
            viewType = viewType6;
        } else if ("Big".equals(articleType)) {
            viewType = viewType13;
        } else if ("68".equals(articleType)) {
            viewType = viewType7;
        } else if ("70".equals(articleType)) {
            viewType = viewType8;
        } else if ("71".equals(articleType)) {
            viewType = viewType9;
        } else if ("82".equals(articleType)) {
            viewType = viewType10;
        } else if ("6".equals(articleType)) {//直播的
            viewType = viewType10;
        } else {
            // Any other type, including a missing one, becomes viewType1 and opens as news detail.
            viewType = viewType1;
        }

        currentList = list;
        String colName = JsonUtils.getString(thisMap, "colName");

        // Takes the text after the last '~'; for example, a~b~Sports gives Sports. With no '~',
        // lastIndexOf returns -1 and the whole name is used.
        String nodeName = colName.substring(colName.lastIndexOf("~") + 1);
        // The first column whose name equals the node name replaces the column field; with no
        // match, the previous column stays.
        for (int i = 0; i < application.allColumns.size(); i++) {
            if (!StringUtils.isBlank(nodeName) && nodeName.equals(application.allColumns.get(i).getColumnName())) {
                column = application.allColumns.get(i);
                break;
            }
        }

        // Types 4 and 8 open as links. Type 7 depends on its URL, type 1 opens the image viewer,
        // type 3 opens a special, and types 82 and 6 open the live screen. Types 70 and 71 and any
        // unmatched type open news detail.
        if (viewType4 == viewType || viewType3 == viewType) {
            openAdLink(null, null, thisMap, position);
        } else if (viewType1 == viewType || viewType8 == viewType || viewType9 == viewType) {
            openNewsDetail(null, null, thisMap, position, theIconUrl);
        } else if (viewType2 == viewType) {
            // A content URL containing getArticleContent opens as an in-app article; any other URL
            // opens as a link.
            if (theUrl.contains("getArticleContent")) {
                openNewsDetail(null, null, thisMap, position, theIconUrl);
            } else {
                openAdLink(null, null, thisMap, position);
            }
        } else if (viewType5 == viewType) {
            openImageViewer(null, null, thisMap, position);
        } else if (viewType6 == viewType) {
            openSpecialNews(thisMap);
        } else if (viewType7 == viewType) {

        } else if (viewType10 == viewType) {
            openLiveDetail(thisMap);
        } else if (viewType13 == viewType) {
            // For big-picture items the original articleType decides: a blank value or 0 opens
            // news detail, and any other number opens the image viewer.
            int type = 0;
            if (!StringUtils.isBlank(JsonUtils.getString(thisMap, "articleType"))) {
                type = Integer.parseInt(JsonUtils.getString(thisMap, "articleType"));
            }

            if (type == 0) {
                openNewsDetail(null, null, thisMap, position, theIconUrl);
            } else {
                openImageViewer(null, null, thisMap, position);
            }
        }

    }

}
