/*
 * Shows a grid of area columns under parentColumnId and lets the user pick one.
 * SwitchLocationPresenter loads the columns and delivers them to showManagedColumns or
 * showAllColumns, which fill the shared cities list that CityAdapter draws. A tap records the
 * position, posts the chosen column as a sticky EventBus event, saves it to the "readerMsg"
 * preferences and to prefs, then closes the screen. selectedPos, restored from preferences,
 * decides which cell gets the orange highlight.
 */
package com.galvovex.product.home.ui;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.view.SelfadaptionRoundImageView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import app.util2.ProcessUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import app.column2.SwitchLocationPresenter;

import home.view.ColumnManageView;

import account.api.SessionInfo;

public class SwitchLocationActivity extends BaseActivity implements
        ColumnManageView {

    @Bind(R.id.gv_select_city)
    GridView mSelectCityList;
    @Bind(R.id.img_right_submit)
    View okSubmit;
    @Bind(R.id.switchloc_progressbar)
    NfProgressBar progressBar;

    private CityAdapter cityAdapter;
    private SwitchLocationPresenter presenter;
    private ArrayList<Column> cities = new ArrayList<>();
    private SharedPreferences readerMsgPrefs;
    private int selectedPos;
    private String TAG = "SwitchLocationActivity";

    private int parentColumnId;

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Defaults to 0 when the key is missing, and stays 0 when there is no bundle; the
            // presenter receives this id.
            parentColumnId = savedInstanceState.getInt("theParentColumnId", 0);
            ProcessUtils.logError(TAG, "theParentColumnId:" + parentColumnId);
        }

        // readerMsgPrefs must be opened here, before initListeners uses it. The saved position restores
        // which cell is highlighted. It is a grid position, so it only matches while the list
        // keeps the same order.
        readerMsgPrefs = getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        selectedPos = readerMsgPrefs.getInt("citySelectedPos", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.switchlocationactivity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // Creating the adapter before presenter.start() means the show methods find it non-null
        // and only need notifyDataSetChanged.
        cityAdapter = new CityAdapter();
        mSelectCityList.setAdapter(cityAdapter);

        presenter = new SwitchLocationPresenter(context, app, parentColumnId, this);
        presenter.start();

        mSelectCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Updating selectedPos and refreshing moves the orange mark to the tapped cell
                // before the screen closes.
                selectedPos = position;
                cityAdapter.notifyDataSetChanged();
                if (cities != null && cities.size() > 0) {
                    Column column = cities.get(position);
                    // Sticky posting keeps the last ColumnHolder on the bus, so a subscriber that
                    // registers after this screen finishes still receives the chosen column.
                    EventBus.getDefault().postSticky(new SessionInfo.ColumnHolder(column));
                    // commit() writes synchronously, so the saved name and positions are stored
                    // before finish(). The same position goes under both "citySelectedPos", which
                    // readArguments reads back, and "rightCitySelectedPos".
                    readerMsgPrefs.edit()
                            .putString("savedCity", column.getColumnName())
                            .putInt("citySelectedPos", position)
                            .putInt("rightCitySelectedPos", position).commit();
                    // The key includes BaseApp.counter, so each counter value has its own stored
                    // column.
                    prefs.put("right_column_siteID_" + BaseApp.counter, column);

                    finish();
                }
            }

        });
    }

    @Override
    public void showManagedColumns(ArrayList<Column> columns) {
        // Null or empty input leaves the current list in place; otherwise the list is replaced
        // rather than appended to. The progress bar is hidden in both cases.
        if (columns != null && columns.size() > 0) {
            this.cities.clear();
            this.cities.addAll(columns);
            if (cityAdapter == null) {
                cityAdapter = new CityAdapter();
            } else {
                cityAdapter.notifyDataSetChanged();
            }
        }
        hideProgress();
    }

    @Override
    public void showAllColumns(ArrayList<Column> columns) {
        // Unlike showManagedColumns, this appends to cities and leaves the progress bar as it is.
        this.cities.addAll(columns);
        if(cityAdapter!=null){
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so the bus drops this activity
        // when it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "切换区县";
    }

    class CityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row is inflated and its three views cached in a ViewHolder
            // tag only when convertView is null; a reused row gets its cached holder back.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.switch_loc_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.image = (SelfadaptionRoundImageView) convertView
                        .findViewById(R.id.image_image_title_type);
                viewHolder.selectedMark = (ImageView) convertView
                        .findViewById(R.id.tag_select_image_title_type);
                viewHolder.titleView = (TypefaceTextViewInCircle) convertView
                        .findViewById(R.id.title_image_title_type);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (cities != null || cities.size() != 0) {

                Column column = cities.get(position);
                if (column != null) {
                    // FIT_XY stretches the icon to fill the cell. Glide decodes getPadIcon as a
                    // bitmap and shows the default list image until it loads.
                    viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(context)
                            .load(column.getPadIcon()).asBitmap()
                            .placeholder(R.drawable.list_image_default)
                            .into(viewHolder.image);
                    // With selectedPos 2, only position 2 shows the mark and an orange title.
                    // Every other cell sets the mark to INVISIBLE, which keeps its space so titles
                    // stay aligned, and resets the text to black, since a recycled row may carry
                    // the old highlight.
                    if (selectedPos == position) {
                        viewHolder.selectedMark.setVisibility(View.VISIBLE);
                        viewHolder.titleView.setTextColor(context
                                .getResources().getColor(R.color.select_orange1));
                    } else {
                        viewHolder.selectedMark.setVisibility(View.INVISIBLE);
                        viewHolder.titleView.setTextColor(context
                                .getResources().getColor(R.color.black));
                    }
                    viewHolder.titleView.setText(column.getColumnName());
                }

                return convertView;
            }
            return null;
        }

        class ViewHolder {
            // 图片
            SelfadaptionRoundImageView image;
            // 标题
            TypefaceTextViewInCircle titleView;
            // 被选中图标
            ImageView selectedMark;
        }

    }
}
