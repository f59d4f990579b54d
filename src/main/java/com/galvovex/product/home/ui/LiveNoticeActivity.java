/*
 * Shows a list of upcoming live broadcasts. Notices come from the launching arguments when
 * present; otherwise initListeners starts a background fetch. The fetch parses a JSON response and
 * appends its items to the same notices list, and showNoticeList then builds the adapter over that
 * list. Tapping a row packs that notice's file id into a bundle and opens the live detail screen.
 * Refresh and paging are switched off, so the list is filled once per screen.
 */
package com.galvovex.product.home.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.home.bean.LiveNotivceModel;
import com.galvovex.product.home.ui.adapter.LiveNoticeAdapter;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.widget.ListViewOfNews;

import app.tortatia.ReaderHelper;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveNoticeActivity extends NewsListBaseActivity implements
        NewsListBaseActivity.NewsListListener {

    @Bind(R.id.btn_back)
    FrameLayout backBtn;
    @Bind(R.id.lv_notice)
    ListViewOfNews liveListView;
    @Bind(R.id.title_view_title)
    TextView title;
    /**
     * Shared by the adapter and the click handler. readArguments may replace it with the passed
     * list or with null, and onPostExecute re-creates it when it is null.
     */
    private List<LiveNotivceModel> notices = new ArrayList<LiveNotivceModel>();
    private LiveNoticeAdapter adapter;

    /**
     * One instance is reused for every row tap; only its fileId is overwritten before it goes into
     * the outgoing bundle.
     */
    private SeeLiving seeLiving = new SeeLiving();
    /**
     * 获取直播预告列表
     */
    private void loadNoticesAsync(){
        new AsyncTask<Void,Void,ArrayList<LiveNotivceModel>>(){

            @Override
            protected ArrayList<LiveNotivceModel> doInBackground(Void... voids) {
                 // Runs on the worker thread. A null response leaves the result as an empty list,
                 // which onPostExecute treats as nothing to show.
                 String liveNotices = ReaderHelper.fetchLiveComing(app.backupAddress, BaseApp.counter);
                ArrayList<LiveNotivceModel> liveNotivceModels = new ArrayList<>();
                if(liveNotices != null){
                // The parsed response's list is taken as is, so a response without a list returns
                // null, which onPostExecute also drops.
                liveNotivceModels = (ArrayList<LiveNotivceModel>) (JsonUtils.fromJsonAs(liveNotices,
                        LiveNotivceModel.LiveNotivceResponse.class)).list;
                }
                return liveNotivceModels;
            }

            @Override
            protected void onPostExecute(ArrayList<LiveNotivceModel> liveNotivceModels) {
                if (liveNotivceModels == null || liveNotivceModels.size() <= 0)return;
                // Needed when readArguments found no "liveComingData" key and set the field to
                // null.
                if (notices == null) {
                    notices = new ArrayList<LiveNotivceModel>();
                }
                for (int i = 0; i < liveNotivceModels.size(); i++) {
                    LiveNotivceModel news = liveNotivceModels.get(i);
                    notices.add(news);
                }

                if (notices == null || notices.size() <= 0) return;
                showNoticeList();
            }
        }.execute();

    }

    private void showNoticeList() {
        // The adapter wraps the notices list itself rather than a copy of it.
        adapter = new LiveNoticeAdapter(context, notices);
        liveListView.setAdapter(adapter);
        liveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 列表带有头部视图，位置需减一
                LiveNotivceModel model = notices.get(i -1);
                // fileId is stored as a string in seeLiving but as an int under both "newsid" and
                // "newFileId".
                seeLiving.fileId = model.getFileId()+"";
                Intent intent = new Intent(LiveNoticeActivity.this, LivingListItemDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("seeLiving", seeLiving);
                // sourceType travels as the string "1", while liveType is the int 2.
                bundle.putString("sourceType", 1 + "");
                bundle.putInt("liveType", 2);
                bundle.putInt("newsid",model.fileId);
                bundle.putInt("newFileId",model.fileId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Both list callbacks are empty; isBottomLoadEnabled and isRefreshEnabled return false, so
     * paging and refresh are off.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_notice;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isBottomLoadEnabled() {
        return false;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // A missing key yields null instead of the field's initial empty list, and initListeners
        // then treats that as no data.
        notices = arguments.containsKey("liveComingData") ? (List<LiveNotivceModel>) arguments
                .getSerializable("liveComingData") : null;
    }

    @Override
    protected void initListeners() {
        title.setText("直播预告");
        // When readArguments has filled notices, they are shown at once; a null or empty list
        // triggers the network load instead.
        if(notices != null && notices.size() > 0) {
            showNoticeList();
        }else {
            loadNoticesAsync();
        }

    }

    @OnClick(R.id.btn_back)
    public void onClick(View view){
        if(view.getId() == R.id.btn_back){
            finish();
        }
    }
}
