/*
 * Lists the available fonts and lets the member download one or switch to one. Font rows persist
 * through SugarRecord, each with a status: 0 not downloaded, 1 downloaded, 2 in use, 3
 * downloading. initListeners loads the cached rows, and onConfigReceived seeds or updates them
 * from the site config returned by SplashPresenterImpl. A tap either starts a FileDownloader
 * download or applies the font. Download progress and the result come back through the StatusView
 * callbacks, and list redraws go through an IndexedText(1) event that refreshEvent consumes.
 */
package com.galvovex.product.memberCenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.sugar.FontType;
import com.galvovex.product.memberCenter.adapter.FontTypeAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.welcome.beans.AdvertisementBean;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.presenter.SplashPresenterImpl;
import com.orm.SugarRecord;

import account.api.IndexedText;
import account.api.LevelName;

import app.callback2.ActionCallback;
import app.member.FileDownloader;
import app.util2.ImageLoaderHelper;
import app.util2.ToastUtils;

import memberview.StatusView;

import contract.SplashView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：字体列表
 */
public class FontTypeActivity extends BaseActivity implements SplashView, StatusView {
    @Bind(R.id.btn_back)
    FrameLayout backBtn;
    @Bind(R.id.font_type_recycler)
    RecyclerView typeListView;
    @Bind(R.id.AppAwareHeader)
    RelativeLayout AppAwareHeader;
    @Bind(R.id.title_view_title)
    TextView title;
    /**
     * This list is replaced wholesale by reloads from the database; the adapter sees a new list
     * only when updateFonts is called.
     */
    private List<FontType> fontTypes = new ArrayList<>();
    private ActionCallback splashPresenter = null;
    private ConfigResponse configResponse;
    private FontTypeAdapter fontTypeAdapter;
    private int statusDownloading = 3; //下载中
    private int statusInUse = 2;//使用中
    private int statusDownloaded = 1;//已下载
    private int statusNotDownloaded = 0;//没下载
    private FileDownloader downloadPresenter;
    /**
     * List position of the row being downloaded; showCount and setEnabled both act on this
     * position.
     */
    int downloadingIndex = 0;
    /**
     * Position of the in-use row; it stays 0 when no cached row has status 2.
     */
    int currentIndex;
    /**
     * Set to true only when the downloader calls showProgress, and reset by setEnabled and
     * onDestroy.
     */
    private boolean isDownloading = false;
    private String username = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_font_type;
    }

    @Override
    protected void readArguments(Bundle arguments) {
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
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    public void onConfigLoadStart() {

    }

    @Override
    public void onAdLoaded(AdvertisementBean advertisementBean) {

    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void onAdError(String url) {

    }

    @Override
    public void onConfigLoadComplete() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void initViews() {
        splashPresenter.onDismiss();
        title.setText("设置字体");
        typeListView.setLayoutManager(new LinearLayoutManager(this));
        fontTypeAdapter = new FontTypeAdapter(this, fontTypes);
        typeListView.setAdapter(fontTypeAdapter);
        fontTypeAdapter.setOnItemClickListener(new FontTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // A tap on a row that is already in use does nothing.
                FontType type = fontTypes.get(postion);
                if (!isDownloading) {
                    if (type.status == statusNotDownloaded) {
                        downloadingIndex = postion;
                        // Only the URL goes to the downloader; the row being fetched is tracked
                        // through downloadingIndex.
                        downloadPresenter.downloadFile(type.url);
                    } else if (type.status == statusDownloaded) {
                        applyFont(postion);
                    }
                } else {
                    ToastUtils.showShortToast(FontTypeActivity.this, "有字体正在下载中，请稍后重试");
                }
            }

        });
    }

    @Override
    protected void initListeners() {
        downloadPresenter = new FileDownloader(this);
        EventBus.getDefault().register(this);
        Account account = loadAccount();
        if (account != null && account.getMember() != null) {
            username = account.getMember().getUsername();
        }
        if (splashPresenter == null) {
            splashPresenter = new SplashPresenterImpl(context, this);

        }
        // Rows cached in the local database. An empty result means first run, which onConfigReceived
        // handles.
        fontTypes = SugarRecord.listAll(FontType.class);
        // If several rows are marked in use, the last one wins.
        for (int i = 0; i < fontTypes.size(); i++) {
            if (fontTypes.get(i).status == statusInUse) {
                currentIndex = i;
            }
        }
    }

    @Override
    public void showProgress() {
        isDownloading = true;
    }

    @Override
    public void onConfigReceived(ConfigResponse response) {
        if (response != null) {
            configResponse = response;
            if (response.getSiteConfig() != null && response.getSiteConfig().getFont() != null && response.getSiteConfig().getFont().getList() != null) {
                List<FontType> list = response.getSiteConfig().getFont().getList();
                // First run, with an empty table. A "系统默认" (system default) row with status 2 goes
                // in front, every config row is forced to not-downloaded, and all rows are saved
                // in list order. The default row is therefore saved ahead of the config rows.
                if (fontTypes.size() == 0) {
                    fontTypes.addAll(list);
                    FontType font = new FontType("系统默认", "", 2, "FZBiaoYS_GBK_YS.ttf");
                    fontTypes.add(0, font);
                    for (int i = 0; i < fontTypes.size(); i++) {
                        FontType entity = fontTypes.get(i);
                        if (i > 0) {
                            entity.status = statusNotDownloaded;
                        }
                        entity.save();
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        // On later runs, config item i is looked up by id i + 2, one past the
                        // default row. For example, a three-item list maps to ids 2, 3 and 4. A
                        // missing id is inserted, and a row whose name differs is overwritten with
                        // the config entry, including that entry's status.
                        FontType cacheFontType = SugarRecord.findById(FontType.class, i + 2);
                        if (cacheFontType == null) {
                            FontType fontType = list.get(i);
                            fontType.setId((long) (i + 2));
                            fontType.save();
                        } else if (!cacheFontType.name.equals(list.get(i).name)) {
                            list.get(i).setId((long) (i + 2));
                            list.get(i).save();
                        }
                    }
                    fontTypes = SugarRecord.listAll(FontType.class);
                }
            }
        }
        // Runs even when the response or its font list is null, so the adapter is redrawn with
        // whatever is cached.
        fontTypeAdapter.updateFonts(fontTypes);
    }

    /**
     * Takes the file name after the last "/" of the URL, so a URL ending in "/fonts/a.ttf" yields
     * "a.ttf"; an empty URL, as on the default row, is passed through unchanged.
     */
    private void applyFont(int index) {
        String downUrl = fontTypes.get(index).getUrl();
        String newName;
        if (TextUtils.isEmpty(downUrl) || downUrl == null) {
            newName = downUrl;
        } else {
            newName = downUrl.subSequence(downUrl.lastIndexOf("/") + 1, downUrl.length()).toString();
        }
        app.changeTypeface(newName, fontTypes.get(index).getName());
        EventBus.getDefault().post(new LevelName(2, fontTypes.get(index).getName()));
        // The previous in-use row is demoted before the selected row is promoted. When both are
        // the same row, it therefore ends up in use.
        FontType font = SugarRecord.findById(FontType.class, fontTypes.get(currentIndex).getId());
        font.status = statusDownloaded;
        font.save();
        FontType selectedFont = SugarRecord.findById(FontType.class, fontTypes.get(index).getId());
        selectedFont.status = statusInUse;
        selectedFont.save();
        ImageLoaderHelper.applyTypeface(context, AppAwareHeader, app.getTypeface());
        currentIndex = index;
        // The in-memory list is reloaded so the statuses match the database before the refresh
        // event redraws the list.
        fontTypes = SugarRecord.listAll(FontType.class);
        EventBus.getDefault().post(new IndexedText(1, "刷新"));
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        isDownloading = false;
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(IndexedText typeText) {
        // Only events with index 1 redraw the list; this activity posts them after applying a font
        // and after a download ends.
        if (typeText.index == 1) {
            fontTypeAdapter.updateFonts(fontTypes);
        }
    }

    /**
     * Handles the download result. The database row is found by id downloadingIndex + 1, which
     * treats list position p as id p + 1; for example, position 2 is id 3. The in-memory row is
     * updated as well, so the redraw shows the new status without a reload.
     */
    @Override
    public void setEnabled(boolean result) {
        isDownloading = false;
        if (result) {
            FontType downloadedFont = SugarRecord.findById(FontType.class, downloadingIndex + 1);
            downloadedFont.status = statusDownloaded;
            downloadedFont.save();
            fontTypes.get(downloadingIndex).setStatus(statusDownloaded);
        } else {
            fontTypes.get(downloadingIndex).setStatus(statusNotDownloaded);
            ToastUtils.showShortToast(this, "下载失败");
        }
        EventBus.getDefault().post(new IndexedText(1, "刷新"));
    }

    @Override
    public void showCount(int current) {
        // The holder is null while the row is scrolled off screen, and that progress update is
        // dropped. Otherwise the status text shows the value, such as "42%".
        RecyclerView.ViewHolder holder = typeListView.findViewHolderForAdapterPosition(downloadingIndex);
        if (holder == null) {
            return;
        }
        View view = holder.itemView;
        TextView status = view.findViewById(R.id.type_status);
        status.setText(current + "%");
    }
}
