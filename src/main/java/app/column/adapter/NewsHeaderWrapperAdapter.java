/*
 * Wraps a NewsArticleAdapter for a ListView and puts header rows above its articles: a
 * NewsHeaderView of top articles, an image loaded from the column's pad icon, strips built from
 * thirdColumns and a strip built from liveModels, chosen by the column's style index. rebuildItems
 * splits the source list into top articles and the rest, merges in ads by their adOrder, drops
 * entries carrying a module and splices insert modules back in, then counts the header rows.
 * Positions below headerCount get the extra view types numbered after the inner adapter's own, and
 * every other position is shifted down by headerCount before it reaches the inner adapter.
 * notifyDataSetChanged drops cached header views, rebuilds the lists and refreshes both adapters.
 */
package app.column.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.bean.LiveNotivceModel;
import com.galvovex.product.home.ui.adapter.NewsArticleAdapter;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.view.DynamicHeightImageView;
import com.galvovex.product.view.LiveComingViewStyle;
import com.galvovex.product.view.ThirdColumnStyle2;
import com.galvovex.product.view.ThirdColumnStyle3;
import com.galvovex.product.widget.NewsHeaderView;

import app.util2.ItemActionListener;
import static app.util2.JsonUtils.toJson;
import com.bumptech.glide.Glide;
import app.tortatia.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsHeaderWrapperAdapter extends BaseAdapter {
    /**
     * Caller's raw article maps; rebuildItems copies this list and does not change it, and it
     * skips all rebuilding while this is null.
     */
    private ArrayList<HashMap<String, String>> sourceList = null;
    /**
     * The first getColumnTopNum source entries plus type-1 ads, all shown together in one header
     * row.
     */
    private ArrayList<HashMap<String, String>> topArticles = new ArrayList<>();
    /**
     * Remaining articles plus type-2 ads and insert-module rows. This same list object is passed
     * to the inner adapter's constructor, and rebuildItems clears and refills it in place rather
     * than assigning a new list.
     */
    private ArrayList<HashMap<String, String>> articles = new ArrayList<>();
    private ArrayList<Column> thirdColumns = new ArrayList<>();

    private ReaderApplication app;
    /**
     * Renders every non-header row; it is created after the first rebuildItems, and its
     * getViewTypeCount fixes the numbering of the header types.
     */
    BaseAdapter innerAdapter;
    private DynamicHeightImageView headerImage;
    Activity activity;
    Column column;
    private ArrayList<LiveNotivceModel> liveModels = new ArrayList<>();

    private View topListView;
    private View thirdColumn2View;
    private View thirdColumn3View;

    private View liveView;
    private List<InsertModuleBean> insertModules;

    /**
     * Like the other setters here, this takes effect only on the next rebuildItems, which runs
     * from notifyDataSetChanged.
     */
    public void setAdArticles(ArrayList<HashMap<String, String>> adArticles) {
        this.adArticles = adArticles;
    }

    private ArrayList<HashMap<String, String>> adArticles;

    /**
     * The constructor's rebuildItems sees only the initial empty list, so for style 225 the live
     * header is counted only after a later notifyDataSetChanged.
     */
    public void setLiveModels(ArrayList<LiveNotivceModel> liveModels) {
        this.liveModels = liveModels;
    }

    public void setInsertModules(List<InsertModuleBean> insertModules) {
        this.insertModules = insertModules;
    }

    public void setThirdColumns(ArrayList<Column> thirdColumns) {
        this.thirdColumns = thirdColumns;
    }


    /**
     * Header view types; they are static, so all instances share them and each constructor
     * reassigns them from its own inner adapter.
     */
    static int TYPE_TOP_LIST;/*头条*/
    static int TYPE_THIRD_COLUMN2;
    static int TYPE_THIRD_COLUMN3;
    static int TYPE_HEADER_IMAGE;
    static int TYPE_LIVE;
    private String tag = "NewsHeaderWrapperAdapter";

    public NewsHeaderWrapperAdapter(Activity activity, ArrayList<HashMap<String, String>> sourceList, Column column, NewsColumnListFragment fragment, ArrayList<HashMap<String, String>> adArticles, ItemActionListener itemActionListener, List<InsertModuleBean> insertModules) {
        this.adArticles = adArticles;
        this.app = (ReaderApplication) activity.getApplication();
        this.sourceList = sourceList;
        this.activity = activity;
        this.column = column;
        this.insertModules = insertModules;
        // Runs before innerAdapter exists, so the first split into topArticles and articles is
        // already in place when the inner adapter receives the articles list.
        rebuildItems();

        innerAdapter = new NewsArticleAdapter(activity, articles, this.column.columnId, this.column.getColumnName(), column.getColumnTopNum(), this.column.columnId, this.column.getColumnStyleIndex(), column, fragment, itemActionListener);
        // Example: an inner adapter with 6 types (0 to 5) puts the headers at 6 to 10, matching
        // getViewTypeCount returning 6 + 5 = 11.
        TYPE_TOP_LIST = innerAdapter.getViewTypeCount();
        TYPE_THIRD_COLUMN2 = innerAdapter.getViewTypeCount() + 1;
        TYPE_THIRD_COLUMN3 = innerAdapter.getViewTypeCount() + 2;
        TYPE_HEADER_IMAGE = innerAdapter.getViewTypeCount() + 3;
        TYPE_LIVE = innerAdapter.getViewTypeCount() + 4;

    }

    /**
     * Scales dp by the screen density and truncates: 15 dp gives 30 px at density 2.0 and 22 px at
     * density 1.5.
     */
    public static int dpToPx(Context context, float value) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value,
                context.getResources().getDisplayMetrics()
        );
    }


    /**
     * Recomputes topArticles, articles and headerCount from sourceList, adArticles, insertModules,
     * liveModels and the column style; with a null sourceList it leaves the previous lists and
     * headerCount untouched.
     */
    private void rebuildItems() {
        if (sourceList != null) {
            ArrayList<HashMap<String, String>> temp = new ArrayList<>();
            temp.addAll(sourceList);

            topArticles.clear();
            articles.clear();
            // Example: 10 source items with a top number of 3 move items 0 to 2 into topArticles
            // and leave 7 in articles; with only 2 items both go to the top list.
            int top = Math.min(temp.size(), column.getColumnTopNum());

            Iterator<HashMap<String, String>> itr = temp.iterator();
            while (itr.hasNext() && topArticles.size() < top) {
                topArticles.add(itr.next());
                itr.remove();
            }
            articles.addAll(temp);

            //处理广告
            if (adArticles != null) {
                // Ads are grouped by type and keyed by adOrder as a string, so the first ad seen
                // for a type and order wins and later duplicates are dropped; types other than 1
                // and 2 are ignored, and LinkedHashMap keeps arrival order.
                LinkedHashMap<String, HashMap<String, String>> type1Ads = new LinkedHashMap<>();
                LinkedHashMap<String, HashMap<String, String>> type2Ads = new LinkedHashMap<>();
                for (HashMap<String, String> x : adArticles) {
                    switch (JsonUtils.getInt(x, "type")) {
                        case 1:
                            HashMap<String, String> temp1 = type1Ads.get(JsonUtils.getInt(x, ("adOrder")) + "");
                            if (temp1 == null) {
                                type1Ads.put(JsonUtils.getInt(x, ("adOrder")) + "", x);
                            }
                            break;
                        case 2:
                            HashMap<String, String> temp2 = type2Ads.get(JsonUtils.getInt(x, ("adOrder")) + "");
                            if (temp2 == null) {
                                type2Ads.put(JsonUtils.getInt(x, ("adOrder")) + "", x);
                            }
                            break;
                    }
                }
                //一屏幕广告数据
                for (Map.Entry<String, HashMap<String, String>> x : type1Ads.entrySet()) {
                    HashMap<String, String> map = x.getValue();
                    // Ads are rewritten into article-shaped maps in place: articleType becomes 8
                    // and picSmall is copied from imgUrl.
                    map.put("articleType", "8");
                    map.put("picSmall", map.get("imgUrl"));
                    String title = map.get("title");
                    // These maps are the caller's own ad objects, so checking for a trailing ]
                    // keeps a later rebuild from appending the suffix a second time.
                    if (!title.endsWith("]")) {
                        map.put("title", map.get("title") + " [推广]");
                    }
                    // A type-1 ad goes in at index adOrder - 1 only when there are top articles
                    // and that index is within the current size; each insert grows the list for
                    // the next ad. Example: with 3 top articles, adOrder 4 appends at index 3 and
                    // adOrder 6 is dropped.
                    if (topArticles.size() != 0 && JsonUtils.getInt(map, "adOrder") <= topArticles.size() + 1) {
                        topArticles.add(JsonUtils.getInt(map, "adOrder") - 1, map);
                    }
                }
                //首页底下广告数据
                for (Map.Entry<String, HashMap<String, String>> x : type2Ads.entrySet()) {
                    HashMap<String, String> map = x.getValue();
                    map.put("articleType", "8");
                    map.put("picSmall", map.get("imgUrl"));
                    // A type-2 ad goes in at index adOrder - 1, or at the end when adOrder exceeds
                    // the list size. Example: with 5 articles, adOrder 2 lands at index 1 and
                    // adOrder 9 is appended.
                    if (JsonUtils.getInt(map, ("adOrder")) > articles.size()) {
                        articles.add(map);
                    } else {
                        articles.add(JsonUtils.getInt(map, ("adOrder")) - 1, map);
                    }
                }
            }

            // Source entries with a non-blank module are dropped; module rows in articles come
            // only from insertModules below.
            Iterator<HashMap<String, String>> iterator = articles.iterator();
            //移除带模块数据的文章
            while (iterator.hasNext()) {
                HashMap<String, String> article = iterator.next();
                String module = article.get("module");
                if (!StringUtils.isBlank(module)) {
                    iterator.remove();
                    continue;
                }
            }

            //专题插入模块
            if (insertModules != null && insertModules.size() > 0) {
                int add = 0;
                int lastPosition = 0;
                for (InsertModuleBean insertModule : insertModules) {
                    if (articles != null) {

                        // Each insert module becomes a map whose only key is module, holding the
                        // bean serialised to JSON.
                        HashMap<String, String> moduleMap = new HashMap<>();
                        String json = toJson(insertModule);
                        moduleMap.put("module", json);

                        if (insertModule.position > articles.size()) {
                            articles.add(moduleMap);
                        } else {
                            if (articles != null && articles.size() > 0) {
                                // Finds the first entry whose isTop is blank or false and whose
                                // position reads as 0, and inserts at insertModule.position + i +
                                // add, so entries before that anchor push the module down. If no
                                // entry matches, the module is not inserted.
                                for (int i = 0; i < articles.size(); i++) {
                                    HashMap<String, String> article = articles.get(i);
                                    String isTop = JsonUtils.getString(article, "isTop");
                                    int position = JsonUtils.getInt(article, "position");
                                    if (StringUtils.isBlank(isTop)) {
                                        isTop = "false";
                                    }

                                    if (!StringUtils.isBlank(isTop) && isTop.equals("false") && position == 0) {
                                        // add grows when this module's slot equals the previous
                                        // module's, placing it after that one; add carries over to
                                        // every later module. Example: anchor i = 2, module
                                        // position 1 goes to 3; a second at position 1 also
                                        // computes 3, so add = 1 and it goes to 4.
                                        if (i != 0 || insertModule.position != 0) {
                                            if (insertModule.position + i == lastPosition) {
                                                add = add + 1;
                                            }
                                        }

                                        if (insertModule.position + i + add > articles.size()) {
                                            articles.add(moduleMap);
                                        } else {
                                            articles.add(insertModule.position + i + add, moduleMap);
                                        }

                                        lastPosition = insertModule.position + i;
                                        break;
                                    }
                                }
                            } else {
                                // Reached only with an empty list, where any position above 0
                                // already took the append branch.
                                articles.add(insertModule.position, moduleMap);
                            }
                        }
                    }
                }
            }

            //统计列表头部的条目数
            headerCount = 0;
            // Counts header rows: one for a non-empty top list, one more for style 227 or 216, and
            // for style 225 one more when liveModels is non-empty.
            if (topArticles.size() > 0) {
                headerCount++;
            }
            if (column.getColumnStyleIndex() == 227) {
                headerCount++;
            }
            if (column.getColumnStyleIndex() == 216) {
                headerCount++;
            }
            // Style 205 always reserves two rows, keeping slot 0 for the top list even when empty:
            // with 3 top articles 1 + 1 = 2, with none 0 becomes 1 then 2.
            if (column.getColumnStyleIndex() == 205 && headerCount == 0) {
                headerCount = 1;
            }
            if (column.getColumnStyleIndex() == 205) {
                headerCount++;
            }
            if (column.getColumnStyleIndex() == 225) {
                if (liveModels != null && liveModels.size() > 0) {
                    headerCount++;
                }
            }
        }
    }

    public BaseAdapter getInnerAdapter() {
        return innerAdapter;
    }

    @Override
    public int getCount() {
        int realCount = innerAdapter.getCount() + headerCount;
        // Style 410 shows only the header rows and no articles.
        if (column != null && (column.getColumnStyleIndex() == 410)) {
            return headerCount;
        }
        return realCount;
    }

    @Override
    public Object getItem(int position) {
        // Header positions have no item; position 3 with 2 headers maps to inner item 1.
        return position < headerCount ? null : innerAdapter.getItem(position - headerCount);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Number of rows placed before the inner adapter's rows; set only by rebuildItems and read by
     * getCount, getItem, getItemViewType and getView.
     */
    int headerCount = 0;

    @Override
    public int getItemViewType(int position) {
        int type = -1;
        // Shifted positions inside articles start with the inner adapter's type; header positions
        // and indexes past articles start at 0 until the switch below overrides header slots.
        int index = position - headerCount;
        if (articles.size() > index && index >= 0) {
            type = innerAdapter.getItemViewType(position - headerCount);
        } else {
            type = 0;
        }
        switch (column.getColumnStyleIndex()) {
            // Top list first when present, then the live strip; without top articles the live
            // strip takes position 0.
            case 225:
                {
                    if (position == 0) {
                        if (topArticles.size() > 0) {
                            type = TYPE_TOP_LIST;
                        } else if (liveModels != null && liveModels.size() > 0) {
                            type = TYPE_LIVE;
                        }
                    } else if (position == 1 && topArticles.size() > 0 && (liveModels != null && liveModels.size() > 0)) {
                        type = TYPE_LIVE;
                    }
                }
                break;
            // Top list then the thirdColumns strip; without top articles the strip moves to
            // position 0.
            case 227:
                {
                    if (position == 0) {
                        if (topArticles.size() > 0) {
                            type = TYPE_TOP_LIST;
                        } else {
                            type = TYPE_THIRD_COLUMN2;
                        }
                    } else if (position == 1 && topArticles.size() > 0) {
                        type = TYPE_THIRD_COLUMN2;
                    }
                }
                break;
            // Position 0 is the top list even when empty; position 1 uses the style-3 strip for at
            // most two thirdColumns and the style-2 strip otherwise, including a null list.
            case 205:
                {
                    if (position == 0) {
                        type = TYPE_TOP_LIST;
                    }
                    if (position == 1) {
                        if (thirdColumns != null && thirdColumns.size() <= 2) {
                            type = TYPE_THIRD_COLUMN3;
                        } else {
                            type = TYPE_THIRD_COLUMN2;
                        }
                    }
                }
                break;
            // Pad-icon image at position 0, then the top list at position 1 when there are top
            // articles.
            case 216:
                {
                    if (position == 0) {
                        type = TYPE_HEADER_IMAGE;
                    } else if (position == 1 && topArticles.size() > 0) {
                        type = TYPE_TOP_LIST;
                    }
                }
                break;
            // Any other style has at most one header, the top list at position 0.
            default:
                {
                    if (position == 0) {
                        if (topArticles.size() > 0) {
                            type = TYPE_TOP_LIST;
                        }
                    }
                }
                break;
        }
        return type;
    }

    /**
     * Type returned by the previous getView call, used to pad the row drawn right after a top-list
     * row.
     */
    int lastViewType = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view;
        if (viewType == TYPE_HEADER_IMAGE) {
            // Built once and reused until notifyDataSetChanged clears it. With isSetOpen on, the
            // pad icon is loaded only while onWifi is true and the default logo shown otherwise;
            // with it off the icon is always loaded.
            if (headerImage == null) {
                headerImage = new DynamicHeightImageView(activity);
                headerImage.setHeightRatio(0.4531);
                headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (app.databaseHelper.isSetOpen) {
                    if (app.databaseHelper.onWifi) {
                        Glide.with(activity).load(column.getPadIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_logo).into(headerImage);
                    } else {
                        headerImage.setImageResource(R.drawable.list_image_default_logo);
                    }

                } else {
                    Glide.with(activity).load(column.getPadIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_logo).into(headerImage);
                }
            }
            view = headerImage;
        } else if (viewType == TYPE_TOP_LIST) {
            // Cached like the image, but notifyDataSetChanged keeps this view and pushes new
            // topArticles through updateHeaderData instead of rebuilding it; styles other than 401
            // get ratio 1.580.
            if (topListView == null) {
                int newsNum = topArticles.size();
                NewsHeaderView headerView = new NewsHeaderView(activity, column.columnId, column.getColumnName(), "" + column.columnId, newsNum, column, topArticles);
                if (null != column) {
                    if (column.getColumnStyleIndex() != 401) {
                        headerView.setRatio(1.580);
                    }
                }
                /**
                 * 头条
                 */
                topListView = headerView;
            }
            view = topListView;
        } else if (viewType == TYPE_THIRD_COLUMN2) {
            // The thirdColumns and live strips are built anew on every call; their fields only
            // hold the latest instance.
            ThirdColumnStyle2 columnStyle2 = new ThirdColumnStyle2(activity, thirdColumns, column);
            thirdColumn2View = columnStyle2;
            view = thirdColumn2View;
        } else if (viewType == TYPE_THIRD_COLUMN3) {

            ThirdColumnStyle3 columnStyle = new ThirdColumnStyle3(activity, thirdColumns);
            thirdColumn3View = columnStyle;
            view = thirdColumn3View;
        } else if (viewType == TYPE_LIVE) {

            LiveComingViewStyle fourthStyle = new LiveComingViewStyle(activity, liveModels);
            liveView = fourthStyle;
            view = liveView;
        } else {
            // Article rows go to the inner adapter with the position shifted down by headerCount.
            view = innerAdapter.getView(position - headerCount, convertView, parent);
        }
        // A row drawn right after a top-list row gets 15 dp top padding unless it is a
        // NewsHeaderView or the style is 401; this follows call order, not position.
        if (lastViewType == TYPE_TOP_LIST) {
            if (column != null) {
                if (column.getColumnStyleIndex() != 401 && !(view instanceof NewsHeaderView)) {
                    view.setPadding(0, dpToPx(app, 15), 0, 0);
                }
            }
        }
        lastViewType = viewType;
        return view;
    }

    @Override
    public int getViewTypeCount() {
        if (innerAdapter != null) {
            return innerAdapter.getViewTypeCount() + 5;//5表示的有5种自定义的样式
        } else {
            // Only reached before the inner adapter is created.
            return 1;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Cleared so getView builds these headers from the new data; rebuildItems runs before
        // super.notifyDataSetChanged so the list sees the new headerCount.
        headerImage = null;
        thirdColumn2View = null;
        thirdColumn3View = null;
        liveView = null;
        rebuildItems();
        super.notifyDataSetChanged();

        innerAdapter.notifyDataSetChanged();
        if (topListView != null) {
            if (topListView instanceof NewsHeaderView) {
                NewsHeaderView temp = (NewsHeaderView) topListView;
                temp.updateHeaderData(topArticles);
            }
        }

    }
}
