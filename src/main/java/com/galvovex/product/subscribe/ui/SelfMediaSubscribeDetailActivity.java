/*
 * Shows the detail page of one subscribable self-media account: a header with banner, logo, title,
 * counts, description and tag chips, plus a two-tab ViewPager of column fragments. readArguments
 * takes the account id and entity from the launch extras, as JSON for a home-screen shortcut and
 * as a Serializable otherwise. initListeners uses that id and entity to wire both presenters,
 * request the detail and set the subscribe buttons from the app-wide subscription list.
 * onXyDetailLoaded then fills the header and builds the tabs. onSubscribeResult updates the shared
 * list and the buttons after an add or cancel request, and clears the isRequesting flag that
 * OnClick sets.
 */
package com.galvovex.product.subscribe.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.subscribe.view.ArticleDetailView;
import app.subscribe.view.LoadMoreListener;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.base.BaseAppCompatActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.ColumBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.welcome.ui.SplashActivity;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.niceTabLayoutVp.NiceTabLayout;

import app.column.adapter.ColumnPagerAdapter;
import app.subscribe.presenter.AddSubscribePresenter;
import app.subscribe.presenter.ArticleListPresenter;
import app.util2.AppUtils;
import app.util2.ColumnUtils;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.ProcessUtils;
import app.util2.ToastUtils;

import subscribe.SelfMediaHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class SelfMediaSubscribeDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ArticleDetailView, LoadMoreListener {
    private String logTag = "SelfMediaSubscribeDetailActivity";
    @Bind(R.id.selfmedia_detail_header_image)
    ImageView headerImageView;
    @Bind(R.id.selfmedia_detail_left)
    FrameLayout back;
    @Bind(R.id.selfmedia_detail_more)
    LinearLayout more;
    @Bind(R.id.selfmedia_detail_header_logo)
    NewUIRoundImageView headerLogoView;
    @Bind(R.id.selfmedia_detail_header_title)
    TextView headerTitleView;
    @Bind(R.id.selfmedia_detail_addsub)
    ImageView addSubView;
    @Bind(R.id.selfmedia_detail_canclesub)
    ImageView cancleSubView;
    @Bind(R.id.selfmedia_detail_header_article_num)
    TextView headerArtileNumView;
    @Bind(R.id.selfmedia_detail_header_article_fansnum)
    TextView headerArticleFansView;
    @Bind(R.id.selfmedia_detail_header_abstract)
    TextView headerAbsView;
    @Bind(R.id.selfmedia_detail_tag_layout)
    LinearLayout headerTagLayout;
    @Bind(R.id.selfmedia_detail_column)
    NiceTabLayout viewNewsBar;
    @Bind(R.id.selfmedia_detail_vp_news)
    ViewPager detailVp;
    private ColumnPagerAdapter pagerAdapter;
    /**
     * Set by onXyDetailLoaded and null until then; while it is null the more button does nothing.
     */
    private SelfMediaDetailBean detailBean;
    private ArticleListPresenter subscribePresenter;
    private AddSubscribePresenter subscribeActionPresenter;
    private String tagText;
    private String[] tags;
    /**
     * Filled by the background thread in onXyDetailLoaded; createShortcut falls back to the app
     * icon resource while it is still null.
     */
    private Bitmap iconBitmap;
    /**
     * Tab titles shared with the pager adapter and initTabColors; initTabColors reads them by
     * index, so titles must be filled before it runs.
     */
    final private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String xyId = "-1";//默认id=-1,需要传入正确的栏目id
    private boolean isFromShortcut;

    /**
     * One entry per title, built by initTabColors.
     */
    private List<TabColor> tabColors = new ArrayList<>();
    private ArrayList<Column> columns = new ArrayList<>();
    /**
     * Copied from the loaded detail in onXyDetailLoaded and placed on the first tab's Column;
     * empty until the detail arrives.
     */
    private String description="";
    private String iconUrl="";
    /**
     * Member id sent with subscribe requests; stays "0" when no account or member is loaded.
     */
    private String userId="0";
    private String nickname = "";
    private String clientId = "";
    private XYSelfMediaBean.XYEntity entity;
    /**
     * True from the moment OnClick sends an add or cancel request until onSubscribeResult handles
     * the reply.
     */
    private boolean isRequesting =false;

    /**
     * Builds one TabColor per title from a five-color palette, chosen by position. Positions 0 to
     * 4 map directly. From 5 on, colorfulStep groups of five are subtracted: tabNum 7 gives
     * colorfulStep 1, so i 5 and 6 map to colors 0 and 1. With the two tabs from initColumns,
     * colorfulStep is 0 and the titles get colors 0 and 1.
     */
    private void initTabColors(int tabNum) {
        int colorfulStep = tabNum / 5;
        int textColor = R.color.white;
        for (int i = 0; i < tabNum; i++) {//顺序的5个颜色是一组
            int j = i >= 5 ? i - colorfulStep * 5 : i;
            switch (j) {
                case 0:
                    textColor = R.color.columncolor0;
                    break;
                case 1:
                    textColor = R.color.columncolor1;
                    break;
                case 2:
                    textColor = R.color.columncolor2;
                    break;
                case 3:
                    textColor = R.color.columncolor3;
                    break;
                case 4:
                    textColor = R.color.columncolor4;
                    break;
                default:
                    // keeps the previous color
                    break;
            }
            // Text and indicator share one color. titles.get(i) requires titles to hold at least
            // tabNum entries.
            tabColors.add(new TabColor(titles.get(i), getResources().getColor(textColor), getResources().getColor(textColor)));//title属性
        }
    }
    /**
     * Holds a title with its text and indicator colors; instances are only stored in tabColors.
     */
    private class TabColor {
        private final CharSequence title;
        private final int textColor;
        private final int indicatorColor;
        TabColor(CharSequence title, int textColor, int indicatorColor) {
            this.title = title;
            this.textColor = textColor;
            this.indicatorColor = indicatorColor;
        }
    }
    /**
     * Broadcasts the launcher's legacy install-shortcut action. Tapping the shortcut starts
     * SplashActivity with the entity as JSON, the xyID and isFromShortcut=true, which is the form
     * readArguments parses back. The shortcut is named after the loaded topic, so detailBean must
     * be non-null; OnClick checks this before calling.
     */
    private void createShortcut() {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");//用于发送广播
        shortcut.putExtra("duplicate", true);//允许重复创建快捷方式
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, detailBean.getTopic());//快捷方式名称
        // iconBitmap is still null if the background load has not finished or has failed, and then
        // the bundled app icon is used instead.
        if (iconBitmap == null){
            Intent.ShortcutIconResource iconRes =Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon);//快捷方式图标
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        } else {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap);
        }
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);// 设置桌面快捷方式点击后打开的页面
        shortcutIntent.setClass(getApplicationContext(), SplashActivity.class);// 设置要运行的Activity
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.putExtra("entity", JsonUtils.toJson(entity));
        shortcutIntent.putExtra("xyID", xyId);
        shortcutIntent.putExtra("isFromShortcut", true);
        shortcutIntent.setData(Uri.parse("openNewsDiscoveryDetailActivity"));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        /*发送广播创建快捷方式*/
        sendBroadcast(shortcut);
    }
    /**
     * Appends one styled chip per entry of tags to headerTagLayout. Each chip is wrap-content
     * sized, with a 5dp right margin, 5dp padding on every side, 14sp text and at most 5 ems of
     * width. Existing children of the layout are not removed first.
     */
    private void addTagViews() {
        if(tags!=null&&tags.length>0){
            for(int i=0,length=tags.length;i<length;i++){
                TypefaceTextView tag=new TypefaceTextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, AppUtils.dpToPx(context, 5.0F), 0);
                tag.setLayoutParams(layoutParams);
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tag.setBackgroundResource(R.drawable.border_bg_textview_cornner);
                tag.setTextColor(getResources().getColor(R.color.alpha70_white));
                tag.setPadding(AppUtils.dpToPx(context, 5.0F),
                        AppUtils.dpToPx(context, 5.0F),
                        AppUtils.dpToPx(context, 5.0F),
                        AppUtils.dpToPx(context, 5.0F));
                tag.setMaxEms(5);
                tag.setText(tags[i]);
                headerTagLayout.addView(tag);
            }
        }
    }

    /**
     * Reads the launch extras. A shortcut launch carries the entity as a JSON string (see
     * createShortcut), and a normal launch carries it as a Serializable. With null extras, xyId
     * stays "-1" and entity stays null.
     */
    @Override
    protected void readArguments(Bundle extras) {
        if (extras != null) {
            xyId = extras.getString("xyID");
            isFromShortcut = extras.getBoolean("isFromShortcut", false);
            if (isFromShortcut) {
                String json = extras.getString("entity");
                // A blank JSON string leaves entity null. OnClick then ignores the add button, and
                // isSubscribed returns false.
                if (!StringUtils.isBlank(json)) {
                    entity = XYSelfMediaBean.XYEntity.objectFromData(json);
                }
            } else {
                entity = (XYSelfMediaBean.XYEntity) extras.getSerializable("entity");
            }
            Log.i(logTag, "getBundleExtras: xyID:" + xyId);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.selfmediadetail_activity;
    }
    @Override
    protected void initViews() {

    }

    @Override
    protected boolean showsTitle() {
        return false;
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Creates one fragment per column through ColumnUtils.getMainFragment, keeping column order so
     * that fragment i lines up with title i in the pager. Each column's style is logged before its
     * fragment is made.
     */
    private ArrayList<Fragment> createFragments(ArrayList<Column> columns) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            ProcessUtils.logError(BaseAppCompatActivity.className, BaseAppCompatActivity.className + "-" + "getCatViewPagerFragments" + "-" + column.getColumnStyle());
            Fragment fragment = ColumnUtils.getMainFragment(column, null);
            fragments.add(fragment);
        }
        return fragments;
    }

    /**
     * Builds the two fixed tabs, both using app.serverColId as the column id. The first (style
     * 3000001) also carries the account's icon URL and description; the second (style 3000002)
     * does not. The style values are what ColumnUtils.getMainFragment receives. Titles are
     * appended in the same order as columns, and the tab colors are built from them afterwards.
     */
    private void initColumns() {
        Column dongtai=new Column();
        dongtai.setColumnName("动态");
        dongtai.setColumnId(app.serverColId);
        dongtai.setPhoneIcon(iconUrl);
        dongtai.setDescription(description);
        dongtai.setColumnStyle(3000001);

        Column wenzhang=new Column();
        wenzhang.setColumnName("文章");
        wenzhang.setColumnId(app.serverColId);
        wenzhang.setColumnStyle(3000002);
        columns.add(dongtai);
        columns.add(wenzhang);
        if(titles!=null){
            titles.add("动态");
            titles.add("文章");
            initTabColors(titles.size());
        }
    }

    /**
     * On the first call this creates the adapter and sets it on detailVp. Later calls only hand
     * the adapter new fragments and titles, so the adapter is attached once. The tab strip is then
     * linked to the pager and colored with a single indicator color and a single text color for
     * every position.
     */
    private void setupViewPager(ArrayList<Fragment> fragments) {
        if(pagerAdapter==null){
            pagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments, titles);
            detailVp.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setData(fragments,titles);
        }
        ProcessUtils.logError(BaseAppCompatActivity.className, BaseAppCompatActivity.className + "--titles--" + titles.toString());
        if(viewNewsBar!=null){
            viewNewsBar.setViewPager(detailVp);
            viewNewsBar.setShowIndicator(true);
            viewNewsBar.setTabColorize(new NiceTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {
                    return SelfMediaSubscribeDetailActivity.this.getResources().getColor(R.color.columnColor);
                }

                @Override
                public int getTextColor(int position) {
                    return SelfMediaSubscribeDetailActivity.this.getResources().getColor(R.color.text_color_333);
                }
            });
        }
        // Needed on the setData path so the pager picks up the replaced fragments and titles.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the signed-in member's id and nickname for subscribe requests and registers this
     * activity as the view of both presenters. It then starts the detail request for xyId. The
     * subscribe buttons are set from the local list right away, without waiting for the detail,
     * and exactly one of add or cancel is left visible.
     */
    @Override
    protected void initListeners() {
        Account account=loadAccount();
        if(account!=null){
            Account.MemberEntity memberEntity=account.getMember();
            if(memberEntity!=null) {
                userId=memberEntity.getUserid();
                nickname = memberEntity.getNickname();
            }
        }
        // Sent with both subscribe requests alongside userId.
        clientId = AppUtils.getUserId(context);
        detailVp.addOnPageChangeListener(this);
        subscribePresenter = new ArticleListPresenter(context,app);
        subscribeActionPresenter = new AddSubscribePresenter(context, app);
        subscribePresenter.setDetailView(this);
        subscribeActionPresenter.setResultView(this);

        subscribePresenter.loadXyDetail(xyId);
        if (isSubscribed(entity)) {
            addSubView.setVisibility(View.GONE);
            cancleSubView.setVisibility(View.VISIBLE);
        } else {
            addSubView.setVisibility(View.VISIBLE);
            cancleSubView.setVisibility(View.GONE);
        }
    }

    /**
     * Single handler for the four bound buttons, chosen by view id. Back closes the screen, and
     * more creates a home-screen shortcut once the detail has loaded. Add and cancel send one
     * request at a time, guarded by isRequesting, which onSubscribeResult clears. A tap while a
     * request is pending only shows a wait toast.
     */
    @OnClick({R.id.selfmedia_detail_left, R.id.selfmedia_detail_more,  R.id.selfmedia_detail_addsub, R.id.selfmedia_detail_canclesub})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.selfmedia_detail_left:
                finish();
                break;
            case R.id.selfmedia_detail_canclesub:
                if (!isRequesting) {
                    app.isShowingSplash = true;
                    isRequesting = true;
                    // Integer.parseInt throws NumberFormatException for a non-numeric xyID, and
                    // that happens before the request is sent.
                    int xyId=Integer.parseInt(entity.getXyID());
                    Log.i(logTag, "onClick: xyId:"+xyId);
                    subscribeActionPresenter.cancelSubscribe(entity, userId, clientId);
                } else {
                    ToastUtils.showShortToast(context, "正在请求，请稍等");
                }
                break;
            case R.id.selfmedia_detail_addsub:
                // Without an entity there is nothing to subscribe to, so the tap is ignored and
                // isRequesting stays unchanged.
                if (entity == null) break;
                if(!isRequesting) {
                    app.isShowingSplash = true;
                    isRequesting = true;
                    int columnId = Integer.parseInt(entity.getXyID());
                    Log.i(logTag, "onClick: columnId:" + columnId);
                    subscribeActionPresenter.addSubscribe(entity, userId,nickname, clientId);
                } else {
                    ToastUtils.showShortToast(context, "正在请求，请稍等");
                }
                break;
            case R.id.selfmedia_detail_more:
                // createShortcut needs detailBean's topic for the shortcut name.
                if (detailBean == null) break;
                ToastUtils.showShortToast(context, "正在生成桌面图标");
                createShortcut();
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onSwipeRight(float x, float y) {
        return false;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * Presenter callback carrying the loaded detail. If the detail is non-null, it fills the
     * header text, loads the logo and banner with Glide and turns the tag string into chips. It
     * also saves the description and iconUrl values used by the first tab. In every case the two
     * tabs are then built and handed to the pager.
     */
    @Override
    public void onXyDetailLoaded(SelfMediaDetailBean detailBean) {
        this.detailBean=detailBean;
        if(detailBean!=null){
            headerTitleView.setText(detailBean.getTopic());
            headerArtileNumView.setText(""+detailBean.getArticleCount());
            headerArticleFansView.setText(""+detailBean.getRssCount());
            headerAbsView.setText(detailBean.getDescription());

            final String icon=detailBean.getIcon();
            if(!StringUtils.isBlank(icon))
                com.bumptech.glide.Glide.with(ReaderApplication.getInstance()).load(icon).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(headerLogoView);
            // Loads a 48dp by 48dp bitmap of the icon on a separate thread, because get() blocks
            // until Glide finishes. The result is kept for createShortcut; if the load is
            // interrupted or fails, iconBitmap keeps its previous value.
            new Thread(){
                @Override
                public void run() {
                    try {
                        iconBitmap= com.bumptech.glide.Glide.with(ReaderApplication.getInstance())
                                .load(icon)
                                .asBitmap()
                                .into(AppUtils.dpToPx(ReaderApplication.getInstance(),48.0F), AppUtils.dpToPx(ReaderApplication.getInstance(),48.0F))
                                .get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            String banner=detailBean.getBanner();
            if(!StringUtils.isBlank(banner))
                com.bumptech.glide.Glide.with(ReaderApplication.getInstance()).load(banner).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(headerImageView);
            tagText=detailBean.getTag();
            if(!StringUtils.isBlank(tagText)){
                // Full-width commas are turned into ASCII commas first, so "a，b,c" splits into the
                // three tags a, b and c.
                tagText= tagText.replaceAll("，", ",");
                tags=tagText.split(",");
                addTagViews();
            }
            description=detailBean.getTopic();
            iconUrl=icon;
        }
        initColumns();
        fragments = createFragments(columns);
        setupViewPager(fragments);
    }

    /**
     * Returns true when the app-wide selfMediaList holds an entry with the same xyID as entity.
     * Null entries are skipped, and a null entity skips every entry, so the result is then false.
     */
    private boolean isSubscribed(XYSelfMediaBean.XYEntity entity) {
        for (XYSelfMediaBean.XYEntity temp : ReaderApplication.getInstance().selfMediaList) {
            Logger.debug("订阅号的");
            if (temp == null || entity == null) {
                continue;
            }
            if (temp.getXyID().equals(entity.getXyID()))
                return true;
        }
        return false;
    }
    /**
     * Presenter callback after an add ("Add") or cancel ("Cancle") request. A null or empty result
     * shows a failure toast, and a result without a "success" key shows nothing. Only the exact
     * string "true" counts as success; it updates the shared selfMediaList, swaps the visible
     * button and posts a ColumBean on the default EventBus. isRequesting is cleared on every path,
     * which re-enables both buttons.
     */
    @Override
    public void onSubscribeResult(String type, XYSelfMediaBean.XYEntity tempColumn, HashMap<String, String> result) {
        if (result == null || result.size() <= 0) {
            ToastUtils.showShortToast(context,"请求失败");
        } else if (result.containsKey("success")) {
            String success = result.get("success");
            if (StringUtils.isBlank(success) || !"true".equals(success)) {
                if ("Add".equals(type)) {
                    ToastUtils.showShortToast(context, "订阅失败，请重试");
                }else if ("Cancle".equals(type)) {
                    ToastUtils.showShortToast(context,"取消订阅失败，请重试");
                }
            } else {
                if ("Add".equals(type)) {
                    ToastUtils.showShortToast(context, "订阅成功");
                    Log.i(logTag, "onPostExecute: tempColumn:" + tempColumn);
                    // Appends to the shared list that isSubscribed checks, so the entity will show
                    // as subscribed the next time this screen opens.
                    app.selfMediaList.add(tempColumn);
                    addSubView.setVisibility(View.GONE);
                    cancleSubView.setVisibility(View.VISIBLE);
                } else if ("Cancle".equals(type)){
                    ToastUtils.showShortToast(context, "取消订阅成功");
                    Log.i(logTag, "onPostExecute: tempColumn:" + tempColumn);
                    SelfMediaHelper.removeSameEntity(tempColumn);
                    addSubView.setVisibility(View.VISIBLE);
                    cancleSubView.setVisibility(View.GONE);
                }
                ColumBean columBean = new ColumBean();
                org.greenrobot.eventbus.EventBus.getDefault().post(columBean);
            }
        }
        isRequesting = false;
    }
}
