/*
 * Shows the user's saved news items from the collect content provider. Each resume sets collectUri
 * and reloads: queryCollects reads every row, newest first, into maps of strings, and loadCollects
 * hands them to a new CollectAdapter or shows the empty text instead. A tap opens the row in the
 * image viewer or the news detail screen, depending on its datatype. A long press opens a dialog
 * whose choice deletes that row and reloads. The click handlers index collects by list position,
 * so it must match what the adapter shows.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.product.R;
import com.galvovex.product.base.LazyFragment;
import com.galvovex.product.memberCenter.adapter.CollectAdapter;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.provider.CollectProvider;

import java.util.ArrayList;
import java.util.HashMap;

import collect.CollectColumns;
import app.tortatia.JsonUtils;
import ui.AppBaseFragment;
import app.util3.ToastUtils;

/**
 * 我的收藏入口
 *
 */
public class MyCollectFragment extends AppBaseFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    private String TAG = MyCollectFragment.class.getSimpleName();// 日志TAG
    /**
     * 收藏夹列表
     */
    @Bind(R.id.lv_my_collect)
    ListView lvMyCollect;
    /**
     * 收藏夹为空时显示文本
     */
    @Bind(R.id.tv_no_mycollect)
    TextView tvNoMycollect;

    /**
     * Reassigned by every query and closed before queryCollects returns, so no cursor stays open
     * between loads.
     */
    private Cursor cursor = null;
    /**
     * Set in onResume before loadCollects runs; queryCollects needs it non-null, so no query may
     * happen before the first resume.
     */
    private Uri collectUri = null;
    private CollectAdapter adapter = null;
    /**
     * Static, so it is shared by every instance; each long-press removal overwrites it with the id
     * of the row being deleted.
     */
    public static int collectId;

    /**
     * Rows in display order. Both click handlers index it by list position, so it must be the same
     * list the adapter shows.
     */
    ArrayList<HashMap<String, String>> collects = new ArrayList<HashMap<String, String>>();

    /**
     * 从收藏库查询收藏列表
     */
    private ArrayList<HashMap<String, String>> queryCollects() {
        ArrayList<HashMap<String, String>> tempList = new ArrayList<HashMap<String, String>>();
        // Sorted newest first by collect time. The numeric indexes read below are positions in
        // CollectColumns.PROJECTION, so reordering that projection shifts every key.
        cursor = activity.getContentResolver().query(collectUri, CollectColumns.PROJECTION, null, null, "COLLECT_TIME desc");
        // With zero rows the loop is skipped and an empty list is returned; the cursor is still
        // closed below.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                HashMap<String, String> item = new HashMap<String, String>();
                // Integer columns are stored as decimal strings and parsed back by the click
                // handlers, e.g. 42 becomes "42" here and 42 again on click.
                item.put("colectID", String.valueOf(cursor.getInt(0)));
                // Column 5 is stored under both theUrl and theContentUrl.
                item.put("theUrl", cursor.getString(5));//新闻内容地址
                item.put("theIcon", cursor.getString(3));//新闻图片
                item.put("theAbstract", cursor.getString(2));
                item.put("theTitle", cursor.getString(1));
                item.put("theNewsID", String.valueOf(cursor.getInt(7)));//保存的是newsId

                item.put("middlePicPath", cursor.getString(4));//中图地址
                item.put("theShareUrl", cursor.getString(8));//保存的是新闻分享地址
                item.put("theParentColumnId", String.valueOf(cursor.getInt(9)));//保存的是父栏目id
                item.put("theContentUrl", cursor.getString(5));//新闻详情内容地址
                item.put("columnId", cursor.getString(10));//保存的是所在栏目id
                item.put("activeTime", cursor.getString(11));//最后操作时间
                item.put("datatype", cursor.getString(12));//数据类型
                item.put("extproperty", cursor.getString(13));//新闻类型pdf等
                tempList.add(item);
                cursor.moveToNext();
            }
        }
        Log.i(TAG, TAG + "-getCollectList-" + tempList.toString());
        cursor.close();
        return tempList;
    }

    /**
     * 加载收藏文章列表数据
     */
    private void loadCollects() {
        ArrayList<HashMap<String, String>> tempList = queryCollects();
        Log.i(LazyFragment.logTag, LazyFragment.logTag + "-getCollectList-" + tempList.toString());
        // Clearing first empties the list the previous adapter was built on; collects then points
        // at the new list, the same object the new adapter receives.
        collects.clear();
        collects = tempList;
        // A fresh adapter is made on each non-empty load; on an empty load the old adapter stays
        // set, but the list is hidden and the empty text shown.
        if (tempList.size() > 0) {
            adapter = new CollectAdapter(activity, tempList);
            lvMyCollect.setAdapter(adapter);
            lvMyCollect.setVisibility(View.VISIBLE);
            tvNoMycollect.setVisibility(View.GONE);
        } else {
            lvMyCollect.setVisibility(View.GONE);
            tvNoMycollect.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void lazyLoad() {
        lvMyCollect.setDivider(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_collect_fragment;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void initViewsAndEvents() {
        // Registered once the bound views exist; both handlers resolve rows through collects by
        // position.
        lvMyCollect.setOnItemClickListener(this);
        lvMyCollect.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, String> map = collects.get(position);
        // Datatype "1" opens the image viewer with only the news and column ids; every other value
        // opens the news detail screen.
        if (JsonUtils.getString(map, "datatype").equals("1")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            Log.i(TAG, "点击查看某一个图片");
            // theNewsID was written with String.valueOf(int), so parseInt round-trips it, e.g.
            // "42" gives 42.
            bundle.putInt("news_id", Integer.parseInt(JsonUtils.getString(map, "theNewsID")));
            bundle.putInt("column_id", JsonUtils.getInt(map, "columnId"));
            intent.putExtras(bundle);
            intent.setClass(context, ImageViewActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The detail screen gets the column ids as the stored strings and, for column_id, also
            // as an int.
            bundle.putString("theParentColumnId", map.get("theParentColumnId"));
            bundle.putString("columnId", map.get("columnId"));
            bundle.putInt("news_id", Integer.parseInt(map.get("theNewsID")));
            bundle.putInt("column_id", JsonUtils.getInt(map, "columnId"));
            // Only the exact text isPdf sets the flag; comparing from the literal side also copes
            // with a null extproperty.
            if ("isPdf".equals(map.get("extproperty"))) {
                bundle.putBoolean("isPdf", true);
                bundle.putBoolean("isPdf", true);
            }
            intent.putExtras(bundle);
            intent.setClass(activity, NewsDetailActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final HashMap<String, String> item = collects.get(position);
        // Every choice in the dialog deletes the row; which item was picked is not examined.
        new MaterialDialog.Builder(this.context).title("收藏夹操作")
                .items(R.array.mycollect_values).itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        collectId = Integer.parseInt(item.get("colectID"));
                        // The row URI is the collectlib path with the row id appended, e.g. id 7
                        // gives a URI ending in collectlib/7.
                        Uri uri = ContentUris.withAppendedId(Uri.parse("content://collect.provider.example/collectlib"), collectId);
                        // A count of zero means no row matched, so no toast is shown and the list
                        // is left as it is.
                        if (activity.getContentResolver().delete(uri, null, null) > 0) {
                            ToastUtils.showTextToast(context, "已从我的收藏中移除");
                            // Reloading rebuilds collects and the adapter from the provider, so
                            // positions match the remaining rows.
                            if (adapter != null) {
                                loadCollects();
                            }
                        }
                    }
                }).show();
        // Returning true consumes the long press, so the item click is not also delivered.
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Puts the provider's content URI and a pick action on the host activity's intent and
        // reads the URI back, so collectUri ends up as CollectProvider.CONTENT_URI.
        Intent intent = activity.getIntent();
        intent.setData(CollectProvider.CONTENT_URI);
        intent.setAction(Intent.ACTION_PICK);
        collectUri = intent.getData();

        // Reloading on every resume picks up collections added or removed while the fragment was
        // not shown.
        loadCollects();
    }


}
