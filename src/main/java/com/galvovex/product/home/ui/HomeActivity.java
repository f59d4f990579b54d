/*
 * Hosts the main screen: a bottom grid of top-level columns switches fragments inside one
 * container, and a side drawer is usable only while a specific column style is selected. Launch
 * extras are stored by readArguments; initData then prepares preferences, the update checker and
 * the bottom adapter; initViews (which needs the update checker from initData) restores login,
 * loads columns and opens a detail screen for push, ad, shortcut or shared-link launches.
 * loadColumns fills the shared app.recentColumns list through applyColumns, and selectColumn
 * lazily creates, shows and hides fragments held in the parallel fragments array. EventBus events
 * drive drawer state, red dots, page changes and update-download progress. The app update flow
 * runs onShare, then onWindowFocusChanged, then showUpdateDialog, then the permission checks, then
 * startDownload, and finally DownloadEvent callbacks.
 */
package com.galvovex.product.home.ui;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.voice.VoiceReadPlayer;

import butterknife.Bind;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;

import com.baidu.mobstat.StatService;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.ui.adapter.HomeBottomAdapter;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment;
import com.galvovex.product.memberCenter.ui.fragments.MemberCenterNavigationDrawerFragment;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.push.MyGetuiIntentService;
import com.galvovex.product.push.MyGetuiService;
import com.galvovex.product.receiver.ConnectionChangeReceiver;
import com.galvovex.product.subscribe.ui.SubscriberDetailsActivity;
import com.galvovex.product.updateApk.DownloadService;
import com.galvovex.product.view.updateversionprogress.NumberProgressBar;
import com.galvovex.product.welcome.beans.AdvertisementBean;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.ui.SplashActivity;
import com.galvovex.product.widget.TypefaceTextView;
import com.iflytek.cloud.SpeechUtility;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;

import ad.view.AdDisplayHelper;
import account.api.LevelName;
import account.api.SessionInfo;
import app.account.AppEngine;
import cache.CacheManager;
import app.column2.RedDotLoader;
import app.column2.UpdateChecker;
import app.activitystack.ActivityStack;
import network2.ContentRepository;
import app.data.ResultCallback;
import image.ImageUrlPicker;
import app.tortatia.ReaderHelper;
import androidx.core.content.ContextCompat;
import app.player.PlayerManager;
import nightmode.NightModeManager;
import app.update.AppPrefs;
import app.update.DownloadEvent;
import app.update.UpdateInfo;
import app.util2.AdStatistics;
import app.util2.AppUtils;
import app.util2.ColumnUtils;
import app.util2.EventSubmitter;
import app.util2.JsonUtils;
import app.util2.LocationHelper;
import app.util2.OfflineDownloader;
import app.util2.StringUtils2;
import app.util2.ToastUtils;
import app.util3.EventTracker;
import home.view.ShareView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此Activity是程序的主界面
 *
 */
public class HomeActivity extends BaseActivity implements MemberCenterNavigationDrawerFragment.NavigationDrawerCallbacks, ShareView {
    /**
     * Toggled opposite layoutError by loadColumns: a usable column response shows this container
     * and hides the error layout; an empty, unparsable or failed response does the reverse.
     */
    @Bind(R.id.container)
    FrameLayout layoutContainer;
    /**
     * The "readerMsg" preferences; the agreePolicyState flag read in initData decides whether push
     * and the other SDKs are started.
     */
    protected SharedPreferences readerPrefs;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    public MemberCenterNavigationDrawerFragment drawerFragment;
    /**
     * Index into both app.recentColumns and fragments for the selected bottom tab; saved under
     * "lstselectedindex" and read back in onRestoreInstanceState.
     */
    private int selectedIndex = 0;
    @Bind(R.id.gv_home_bottom)
    GridView bottomGridView;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Red-dot loader; fetchRedDot runs once in onCreate and again whenever the member-center
     * fragment is shown by selectColumn.
     */
    RedDotLoader readerPresenter;
    private HomeBottomAdapter bottomAdapter;
    private FragmentManager fragmentManager;
    /**
     * One slot per bottom column, sized by applyColumns; a slot stays null until selectColumn
     * first creates that column's fragment.
     */
    private Fragment[] fragments;
    private String tag = "HomeActivity";
    private SharedPreferences checkStatePrefs;
    private ConnectionChangeReceiver connectionReceiver;
    /**
     * True for two seconds after a first back press; a second press inside that window exits the
     * app.
     */
    private boolean backPressed = false;
    /**
     * Raw push payload string taken from the launch extras; buildGetuiIntent may strip one pair of
     * wrapping quotes from it in place.
     */
    private String getuiData;
    private boolean fromGeTui = false;
    /**
     * Parsed from the "schemeUri" extra on shared-link launches; buildSchemeIntent reads its query
     * parameters.
     */
    private Uri schemeUri;
    private boolean fromShare;
    private boolean fromShortcut;
    private SharedPreferences firstBootPrefs;
    private Bundle extras;
    private boolean showHelp;
    @Bind(R.id.help_image)
    ImageView help_image;
    private SharedPreferences homePrefs;
    /**
     * Set from the "isHasAdArticalContent" extra; only when true are openBean and
     * advertisementBean read from the same extras.
     */
    private boolean hasAdContent = false;
    private ConfigResponse.OpenBean openBean;
    private long columnStartId = 0;//默认栏目起始id为0
    private long columnStartTime = 0;//默认栏目起始时间为0
    private String username = "";
    private UpdateChecker startupManager;
    private int initialIndex = -1;
    /**
     * Passed to NewsViewPagerFragment.setCurrentPage each time a pager fragment is selected.
     */
    private int pageOffset = 0;
    private View divider;
    private ProgressBar updateProgressBar;
    /**
     * Set by onShare when a newer, non-ignored version exists; the dialog itself waits until the
     * window next gains focus.
     */
    private boolean pendingUpdate = false;
    /**
     * Limits the focus-triggered update dialog to one appearance per activity instance; other
     * paths such as onActivityResult can still show it again.
     */
    private boolean showUpdateOnce = true;
    /**
     * Set by the night-mode event and consumed in onResume, so the theme switch happens when this
     * screen is visible again.
     */
    private boolean nightModeChanged = false;
    private PopupWindow updateVersionPopup;
    private TextView negativeButton;
    private TextView positiveButton;
    private NumberProgressBar downloadProgressView;
    private OfflineDownloader downloadTask;
    private AlertDialog downloadDialog;
    private AdvertisementBean.DataBean advertisementBean;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private PopupWindow tipsPopup;
    /**
     * Static, so the URL chosen by the update dialog's button is still there when startDownload's
     * background thread builds the service intent.
     */
    public static String downloadUrl = "";
    /**
     * Last progress value given to updateProgress; used only to skip UI posts that would not move
     * the bar forward.
     */
    int downloadProgress = 0;
    /**
     * Request codes shared by the permission request, the settings screen launch and their result
     * callbacks; storage is 0x56, install 0x58, and the settings round trip 0x57.
     */
    public static int storagePermissionRequestCode = 0x56;
    public static int installPermissionRequestCode = 0x58;
    public static int unknownSourceRequestCode = 0x57;
    /**
     * Builds the launch intent for an opening-screen config or ad. openBean's showType picks the
     * target: 1 is a web link, 2 is an article routed by its article type, 3 is an activity page.
     * All branches fill the same bundle. An advertisementBean, when present, is applied last, so
     * its target class replaces openBean's and its keys are merged over the earlier ones. A case
     * that matches nothing returns an Intent with no component rather than null.
     */
    private Intent buildOpenBeanIntent() {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        if (openBean != null) {
            if (openBean.getShowType() == 1) {//URL地址
                b.putString("URL", openBean.getLinkUrl());
                b.putBoolean("isVisiTitle", true);
                b.putString("shareUrl", openBean.getLinkUrl());
                b.putBoolean("isVisiBomBar", false);
                intent.putExtras(b);
                intent.setClass(HomeActivity.this, LinkWebViewActivity.class);
            }
            if (openBean.getShowType() == 2) {//文章ID
                // The embedded article decides the detail screen; article types 0, 1, 2, 3, 4, 6,
                // 8 and 13 are handled, and any other type leaves the intent without a target
                // class.
                NewsDetailResponse bean = openBean.getArticle();

                // Plain articles get column_id -1, which tells the detail screen that no column
                // context exists.
                if (bean.getArticleType() == 0) {//普通
                    b.putInt("column_id", -1);
                    b.putInt("news_id",  openBean.getArticleID());
                    b.putString("leftImageUrl", bean.picBig);
                    b.putBoolean("isPdf", false);
                    intent.putExtras(b);
                    intent.setClass(HomeActivity.this, NewsDetailActivity.class);
                } else if (bean.getArticleType() == 1) {
                    b.putInt("column_id", -1);
                    b.putInt("theParentColumnId", -1);
                    b.putInt("news_id", openBean.getArticleID());
                    intent.putExtras(b);
                    intent.setClass(HomeActivity.this, ImageViewActivity.class);
                } else if (bean.getArticleType() == 2) {
                    b.putString("imageUrl", bean.picBig);
                    b.putInt("theNewsID", bean.getFiledId());
                    b.putInt("news_id", bean.getFiledId());
                    b.putString("leftImageUrl", bean.picBig);
                    b.putString("detailType", "video");
                    intent.putExtras(b);
                    intent.setClass(HomeActivity.this, DetailVideoActivity.class);
                } else if (bean.getArticleType() == 3) {
                    intent.setClass(context, NewsDetailActivity.class);
                    b.putInt("fileId", bean.getFiledId());
                    b.putInt("linkID", bean.getLinkID());
                    b.putString("detailType", "specail");
                    b.putString("theTitle", bean.title);
                    // The list thumbnail is the first non-blank of small, big and middle; for
                    // example, a blank small picture with a set big picture gives the big one.
                    if (!StringUtils.isBlank(bean.picSmall)) {
                        b.putString("leftImageUrl", bean.picSmall);
                    } else if (!StringUtils.isBlank(bean.picBig)) {
                        b.putString("leftImageUrl", bean.picBig);
                    } else if (!StringUtils.isBlank(bean.picMiddle)) {
                        b.putString("leftImageUrl", bean.picMiddle);
                    }
                    intent.putExtras(b);
                } else if (bean.getArticleType() == 4) {
                    b.putString("URL", bean.url);
                    b.putString("shareUrl", bean.shareUrl);
                    b.putInt("fileId", bean.getFiledId());
                    b.putString("title", bean.title);
                    b.putString("imageUrl", ImageUrlPicker.pick(bean.picBig, bean.picMiddle, bean.picSmall));
                    b.putBoolean("isVisiTitle", true);
                    intent.putExtras(b);
                    intent.setClass(context, LinkWebViewActivity.class);
                } else if (bean.getArticleType() == 6) {
                    // Live items carry ids as strings: fileId comes from linkID and newFileId from
                    // the article's file id, each turned into text by concatenation; the numeric
                    // file id is also put under "newsid" and "newFileId".
                    SeeLiving seeLiving = new SeeLiving();
                    seeLiving.countPraise = bean.countPraise;
                    seeLiving.fileId = bean.linkID + "";
                    seeLiving.title = bean.title;
                    seeLiving.publishtime = bean.publishtime;
                    seeLiving.url = bean.url;
                    seeLiving.multimediaLink = bean.multimediaLink;
                    seeLiving.newFileId = bean.getFiledId() + "";
                    b.putSerializable("seeLiving", seeLiving);
                    b.putInt("newsid", bean.getFiledId());
                    b.putInt("newFileId", bean.getFiledId());
                    intent.putExtras(b);
                    intent.setClass(context, LivingListItemDetailActivity.class);
                } else if (bean.getArticleType() == 8) {
                    b.putString("URL", bean.url);
                    b.putString("shareUrl", bean.shareUrl);
                    b.putInt("fileId", bean.getFiledId());
                    b.putString("title", bean.title);
                    b.putString("imageUrl", ImageUrlPicker.pick(bean.picBig, bean.picMiddle, bean.picSmall));
                    b.putBoolean("isVisiTitle", true);
                    intent.putExtras(b);
                    intent.setClass(context, LinkWebViewActivity.class);
                } else if (bean.getArticleType() == 13) {
                    b.putString("imageUrl", ImageUrlPicker.pick(bean.picBig, bean.picMiddle, bean.picSmall));
                    b.putString("columnId", "0");
                    b.putBoolean("isScore", false);
                    b.putBoolean("isMyFocus", false);
                    b.putBoolean("isSearchResult", false);
                    b.putInt("activityID", bean.getLinkID());
                    b.putInt("thisParentColumnId", 0);
                    b.putString("thisParentColumnName", "");
                    b.putString("fullNodeName", "");
                    b.putString("new_Id", bean.getFiledId() + "");
                    b.putString("activity_title", bean.title);
                    intent.putExtras(b);
                    intent.setClass(context, NewsActivityDetailActivity.class);
                }
            }
            if (openBean.getShowType() == 3) {//活动ID
                b.putString("new_Id", openBean.getArticleID() + "");
                intent.putExtras(b);
                intent.setClass(HomeActivity.this, NewsActivityDetailActivity.class);
            }
        }
        if (advertisementBean != null) {
            // Counts the ad open with the current username, which fetchUserInfo keeps up to date
            // and sets to "" when nobody is logged in.
            AdStatistics.INSTANCE.record(String.valueOf(advertisementBean.getId()), username);
            intent.setClass(context, LinkWebViewActivity.class);
            b.putString("URL", advertisementBean.getLinkUrl());
            b.putString("appBarTitle", advertisementBean.getName());
            b.putString("title", advertisementBean.getName());
            b.putBoolean("isVisiTitle", true);
            b.putBoolean("isVisiBomBar", true);
            intent.putExtras(b);
        }
        return intent;
    }

    /**
     * Turns the push payload into a detail-screen intent, or returns null when the payload is
     * null, empty or not parsable as the expected JSON. Every result carries isFromGeTui so the
     * target can tell it was opened from a push.
     */
    private Intent buildGetuiIntent() {
        Bundle b = new Bundle();
        Intent intent;
        b.putBoolean("isFromGeTui", fromGeTui);
        if (getuiData != null && !getuiData.equals("")) {
            // A payload delivered as a quoted JSON object, such as "\"{...}\"", loses its outer
            // quotes so that it parses as an object.
            if (getuiData.startsWith("\"{") && getuiData.endsWith("}\"")) {
                getuiData = getuiData.substring(1, getuiData.length() - 1);
            }
            try {
                JSONObject jo = new JSONObject(getuiData);
                int type;
                // A non-blank string "type" is parsed to an int, for example "6" gives 6. A
                // missing "type" key makes getString throw JSONException, so the method returns
                // null.
                if (!StringUtils.isBlank(jo.getString("type"))) {
                    type = Integer.valueOf(jo.optString("type"));
                } else {
                    type = jo.getInt("type");
                }
                // Type codes match the scheme links: 4 web link, 1 image set, 2 video, 3 special
                // topic, 6 live, 13 activity, and anything else is a plain article. theNewsID
                // supplies the id in each case. getInt in types 2 and 13 throws when the key is
                // missing, which makes the result null; optInt elsewhere falls back to 0.
                if (type == 4) {
                    intent = new Intent(HomeActivity.this, LinkWebViewActivity.class);
                    b.putInt("theNewsID", jo.optInt("theNewsID"));
                    b.putString("URL", jo.optString("linkurl"));
                    b.putBoolean("isVisiBomBar", true);
                    b.putBoolean("isVisiTitle", true);
                } else if (type == 1) {
                    intent = new Intent(HomeActivity.this, ImageViewActivity.class);
                    b.putInt("news_id", jo.optInt("theNewsID"));
                    b.putInt("column_id", 0);
                    b.putInt("countPraise", 0);
                } else if (type == 2) {
                    intent = new Intent(HomeActivity.this, DetailVideoActivity.class);
                    b.putInt("countPraise", 0);
                    b.putInt("news_id", jo.getInt("theNewsID"));
                    b.putInt("column_id", 0);
                    b.putString("theTitle", jo.getString("getui_title"));
                    b.putString("detailType", "video");
                } else if (type == 3) {
                    intent = new Intent(HomeActivity.this, NewsDetailActivity.class);
                    b.putInt("linkID", jo.optInt("linkID"));
                    b.putInt("fileId", jo.optInt("theNewsID"));
                    b.putString("detailType", "specail");
                    b.putString("specailTitle", jo.optString("getui_title"));
                    b.putString("theTitle", jo.optString("getui_title"));
                } else if (type == 6) {
                    intent = new Intent(HomeActivity.this, LivingListItemDetailActivity.class);
                    SeeLiving seeLiving = new SeeLiving();
                    seeLiving.fileId = jo.optString("linkID");
                    seeLiving.title = jo.optString("getui_title");
                    seeLiving.url = jo.optString("url");
                    seeLiving.newFileId = jo.optInt("theNewsID") + "";
                    seeLiving.multimediaLink = jo.optString("multimediaLink");
                    b.putSerializable("seeLiving", seeLiving);
                    b.putInt("newsid", jo.optInt("theNewsID"));
                    b.putInt("newFileId", jo.optInt("theNewsID"));
                } else if (type == 13) {
                    intent = new Intent(HomeActivity.this, NewsActivityDetailActivity.class);
                    b.putString("new_Id", jo.getInt("theNewsID") + "");
                } else {// 默认文章详情
                    intent = new Intent(HomeActivity.this, NewsDetailActivity.class);

                    b.putInt("countPraise", 0);

                    b.putInt("news_id", jo.optInt("theNewsID"));
                    b.putInt("column_id", 0);
                    b.putString("theTitle", jo.optString("getui_title"));
                }
                intent.putExtras(b);
                return intent;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Explains why a permission is needed and sends the user to system settings. Request 1 means
     * install-from-unknown-sources; any other value means storage. The dialog cannot be cancelled
     * and has only the settings button, so it closes only by leaving for settings.
     */
    private void showPermissionDialog(int request) {

        String message = request == 1 ?
                "为了正常升级APP，请点击设置-高级设置-允许安装未知来源应用，本功能只限用于APP版本升级" :
                "更新软件需要您允许我们获取您的数据读写权限,否则将无法更新";
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("权限提醒")
                .setMessage(message)
                .setPositiveButton("权限设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        // On Android O and later, the install case opens this package's
                        // unknown-sources page directly; every other case opens the app-details
                        // page. Both return with unknownSourceRequestCode, and onActivityResult
                        // then shows the update dialog again.
                        if (request == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
                        } else {
                            intent.setData(uri);
                        }
                        startActivityForResult(intent, unknownSourceRequestCode);
                    }
                })
                .create();

        alertDialog.show();
    }


    /**
     * Maps a shared-link URI's query parameters to a detail-screen intent. It returns null when
     * there is no URI, when articleType is blank, or when a needed id is missing or not numeric,
     * because Integer.valueOf throws NumberFormatException in both cases and that exception is
     * caught. For example, ?articleType=3&fileId=12&linkId=5&title=T opens NewsDetailActivity with
     * linkID 5, fileId 12 and detailType "specail". Type 13 passes fileId through unparsed.
     */
    private Intent buildSchemeIntent() {
        Intent intent = null;
        Bundle b = new Bundle();
        if (schemeUri != null) {

            String articleType = schemeUri.getQueryParameter("articleType");//文章类型
            String fileId = schemeUri.getQueryParameter("fileId");//文章id
            String linkId = schemeUri.getQueryParameter("linkId");//链接id
            String linkUrl = schemeUri.getQueryParameter("linkUrl");//链接
            String title = schemeUri.getQueryParameter("title");//文章标题

            if (!StringUtils.isBlank(articleType)) {//带参数启app
                try {
                if (articleType.equals("4")) {//外链
                    intent = new Intent(HomeActivity.this, LinkWebViewActivity.class);
                    b.putInt("theNewsID", Integer.valueOf(fileId));
                    b.putString("URL", linkUrl);
                    b.putBoolean("isVisiBomBar", true);
                    b.putBoolean("isVisiTitle", true);
                } else if (articleType.equals("1")) {//图片
                    intent = new Intent(HomeActivity.this, ImageViewActivity.class);
                    b.putInt("news_id", Integer.valueOf(fileId));
                    b.putInt("column_id", 0);
                    b.putInt("countPraise", 0);
                } else if (articleType.equals("2")) {//视频
                    intent = new Intent(HomeActivity.this, DetailVideoActivity.class);
                    b.putInt("countPraise", 0);
                    b.putInt("news_id", Integer.valueOf(fileId));
                    b.putInt("column_id", 0);
                    b.putString("theTitle", title);
                } else if (articleType.equals("3")) {//专题
                    intent = new Intent(HomeActivity.this, NewsDetailActivity.class);
                    b.putInt("linkID", Integer.valueOf(linkId));
                    b.putInt("fileId", Integer.valueOf(fileId));
                    b.putString("detailType", "specail");
                    b.putString("specailTitle", title);
                    b.putString("theTitle", title);
                } else if (articleType.equals("6")) {//直播
                    intent = new Intent(HomeActivity.this, LivingListItemDetailActivity.class);
                    SeeLiving seeLiving = new SeeLiving();
                    seeLiving.fileId = linkId;
                    seeLiving.title = title;
                    seeLiving.newFileId = fileId;//文章id
                    b.putSerializable("seeLiving", seeLiving);
                    b.putInt("newsid", Integer.valueOf(fileId));
                    b.putInt("newFileId", Integer.valueOf(fileId));
                } else if (articleType.equals("13")) {//活动
                    intent = new Intent(HomeActivity.this, NewsActivityDetailActivity.class);
                    b.putString("new_Id", fileId);
                } else {// 默认文章详情
                    intent = new Intent(HomeActivity.this, NewsDetailActivity.class);
                    b.putInt("countPraise", 0);
                    b.putInt("news_id", Integer.valueOf(fileId));
                    b.putInt("column_id", 0);
                    b.putString("theTitle", title);
                }
                intent.putExtras(b);
                return intent;
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                return null;
            }
        }
        return null;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(SessionInfo.LoadingState loadingText) {

    }

    /**
     * Opens the drawer only when asked and when the selected fragment qualifies; otherwise
     * updateDrawer keeps the drawer locked closed.
     */
    @Subscribe
    public void refreshDrawerLayout(SessionInfo.ExpandFlag flag) {
        updateDrawer(flag.expanded);
    }

    /**
     * No thread mode is set, so EventBus calls this on whichever thread posted the event.
     */
    @Subscribe
    public void refreshRedDoc(SessionInfo.StartState state) {
        bottomAdapter.notifyDataSetChanged();
    }

    /**
     * Sticky, so the latest account holder posted before registration is also delivered. Non-null
     * account data turns debugEnabled on; null data leaves it unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(SessionInfo.AccountHolder accountHolder) {

        if (accountHolder.data != null) {
            BaseApp.debugEnabled = true;
            Log.i(className, className + "-refreshLoginInfo-" + accountHolder.data.getMember().getUsername());
        }

    }

    /**
     * Only level 2 refreshes the bottom tabs. The null check matters because the adapter is
     * created in initData and the event can arrive before that.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(LevelName levelName) {
        if (levelName.level == 2) {
            if (bottomAdapter != null) {
                bottomAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only records the change; checkNightMode applies it on the next onResume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshHomeNight(EventMessage.SaveNightModeState event) {
        nightModeChanged = true;
    }

    /**
     * Runs only after privacy-policy agreement, either from initData with the saved flag or from
     * the popup's OK button. Push registers only when the "pushState" preference is true, which is
     * its default.
     */
    private void initPush() {

        initThirdParty();
        StatService.setAuthorizedState(context, true);
        checkStatePrefs = getSharedPreferences("checkStateMsg", MODE_PRIVATE);
        //推送
        boolean isPlay = checkStatePrefs.getBoolean("pushState", true);
        Log.i(className, className + "-initData-pushState-" + isPlay);
        if (isPlay) {
            PushManager.getInstance().initialize(context.getApplicationContext(), MyGetuiService.class);
            PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), MyGetuiIntentService.class);
        }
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
        return "首页";
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Caches launch flags for initViews. The push payload is read only for push launches, and the
     * ad beans only when isHasAdArticalContent is true.
     */
    @Override
    protected void readArguments(Bundle b) {
        Log.i(className, className + "HomeActivity getBundleExtras-extras " + b);
        extras = b;
        fromGeTui = b.getBoolean("isFromGeTui");
        if (fromGeTui) {
            getuiData = extras.getString("getuiData");
        }

        hasAdContent = extras.getBoolean("isHasAdArticalContent");
        fromShare = extras.getBoolean("isFromShare");

        if (hasAdContent) {
            openBean = (ConfigResponse.OpenBean) extras.getSerializable("openBean");
            advertisementBean = extras.getParcelable("advertisementBeanData");
        }

        homePrefs = getSharedPreferences("HomeActivity", MODE_PRIVATE);
        showHelp = homePrefs.getBoolean("showHelp", true);
        fromShortcut = extras.getBoolean("isFromShortcut");
    }


    /**
     * Needs startupManager from initData. After the update check, login restore and column load,
     * at most one launch route runs, in this priority: push, then ad config, then shortcut, then
     * shared link. The push and ad flags are cleared only when an intent was actually built, so a
     * null result leaves them set.
     */
    @Override
    protected void initViews() {

        firstBootPrefs = getSharedPreferences("FirstBoot", MODE_PRIVATE);
        startupManager.checkUpdate();
        restoreLogin();
        // the news tab's location channel (style 205) reads the saved place before any agreement
        app.locationHelper = new LocationHelper(app);

        loadColumns();
        if (fromGeTui) {
            Log.i(className, className + "-isFromGeTui-" + fromGeTui);
            Intent intent = buildGetuiIntent();
            if (intent != null) {
                fromGeTui = false;
                startActivity(intent);
            }
        } else if (hasAdContent) {
            Log.i(className, className + "-isHasAdArticalContent-" + hasAdContent);
            Intent intent = buildOpenBeanIntent();
            if (intent != null) {
                hasAdContent = false;
                startActivity(intent);
            }
        } else if (fromShortcut) {
            Intent intent = new Intent();
            // The shortcut route forwards every original launch extra, plus the flag, to the
            // subscriber detail screen.
            extras.putBoolean("isFromShortcut", fromShortcut);
            intent.putExtras(extras);
            intent.setClass(context, SubscriberDetailsActivity.class);
            startActivity(intent);
        } else if (fromShare) {
            String url = extras.getString("schemeUri");
            schemeUri = Uri.parse(url);
            String scheme = schemeUri.getScheme();
            Log.e("SchemeLog", "SchemeLog -- 11 " + schemeUri.toString());//原始字符串全称
            // Only links whose scheme equals the custom scheme checked here are routed; other
            // schemes are ignored after logging.
            if (!StringUtils.isBlank(scheme) && scheme.equals("jingbao")) {
                Intent intent = buildSchemeIntent();
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Caches the window attributes used later to dim behind the privacy popup. It creates the
     * update checker with this activity as its callback, so results arrive in onShare. It reloads
     * the policy-agreement flag into app.isVipUser.
     */
    @Override
    protected void initData() {
        window = getWindow();
        windowParams = window.getAttributes();
        startupManager = new UpdateChecker(context, app, 1, this);
        StatService.start(this);
        readerPrefs = getSharedPreferences("readerMsg", MODE_PRIVATE);
        checkStatePrefs = getSharedPreferences("checkStateMsg", MODE_PRIVATE);
        app.isVipUser = readerPrefs.getBoolean("agreePolicyState", false);
        if (app.isVipUser) {
            initPush();
        }
        fragmentManager = getSupportFragmentManager();
        new Bundle().putSerializable("column", ColumnUtils.findColumnByStyle(app.recentColumns, 218));
        // The adapter is built on the app.recentColumns list itself. applyColumns refills that
        // same list in place, so notifyDataSetChanged is enough to show new columns.
        bottomAdapter = new HomeBottomAdapter(context, app.recentColumns);
        bottomAdapter.setSelectedPosition(0);
        bottomGridView.setAdapter(bottomAdapter);
        // A tab tap records the index, swaps fragments, moves the highlight, and re-evaluates the
        // drawer without opening it.
        bottomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                selectColumn(position);
                bottomAdapter.setSelectedPosition(position);
                bottomAdapter.notifyDataSetChanged();
                updateDrawer(false);
            }
        });
    }

    /**
     * Registers on EventBus here and unregisters in onDestroy. The connectivity receiver follows
     * the same pairing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        readerPresenter = new RedDotLoader(this);
        readerPresenter.fetchRedDot();

        // 注册网络监听的广播
        connectionReceiver = new ConnectionChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, intentFilter);
    }

    /**
     * A tap on the error layout retries the column request.
     */
    public void onClick(View v) {

        if (v.getId() == R.id.layout_error) {

            loadColumns();
            ToastUtils.showLongToast(this, "aaa");
        }
    }

    /**
     * Requests the column list using the site counter plus the start id and start time, which
     * default to 0. Success needs a non-blank body that parses to at least one column; anything
     * else, including onFailure, shows the error layout instead of the container.
     */
    public void loadColumns() {
        ContentRepository.getInstance().fetchAllColumns(BaseApp.counter + "", columnStartId + "", columnStartTime + "", new ResultCallback<String>() {


            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isBlank(result) && result != null && result.length() > 0) {
                    ColumnsResponse response = JsonUtils.fromJsonAs(result, ColumnsResponse.class);
                    if (response != null && response.columns != null && response.columns.size() > 0) {
                        layoutError.setVisibility(View.GONE);
                        layoutContainer.setVisibility(View.VISIBLE);
                        applyColumns(response.columns);
                        if (app.recentColumns != null && app.recentColumns.size() > 0) {
                            // The grid gets one cell per column, so four columns give four equal
                            // cells in a single row; a single column hides the bar completely.
                            bottomGridView.setNumColumns(app.recentColumns.size());
                            bottomAdapter.notifyDataSetChanged();
                            // Selects the first column's fragment. selectedIndex and the adapter
                            // highlight are not changed here; initData set the highlight to 0.
                            selectColumn(0);
                            if (app.recentColumns.size() == 1) {
                                bottomGridView.setVisibility(View.GONE);
                            }
                        }
                        if (app.currentColumn != null && app.currentColumn.getColumnStyleIndex() == 218) {
                            // Posted as sticky so subscribers that register later still receive
                            // the style-218 column.
                            EventBus.getDefault().postSticky(app.currentColumn);
                        }
                        return;
                    }
                }
                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String result) {
                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Sorts the response by column type. 4003 columns become bottom tabs in response order. The
     * first 4004 column becomes currentColumn and the first 4005 becomes previousColumn, but only
     * while those are still null, so later reloads keep the earlier picks. For example, types
     * [4003, 4004, 4003, 4005, 4004] give two tabs, with currentColumn set to the second item and
     * previousColumn to the fourth. Any other type is dropped.
     */
    private void applyColumns(ArrayList<Column> aall) {
        app.recentColumns.clear();
        for (Column column : aall) {
            if (column.getColumnTypeIndex() == 4003) {
                app.recentColumns.add(column);
            } else if (column.getColumnTypeIndex() == 4004) {
                if (app.currentColumn == null) {
                    app.currentColumn = column;
                }
            } else if (column.getColumnTypeIndex() == 4005) {
                if (app.previousColumn == null) {
                    app.previousColumn = column;
                }
            }

        }
        // Reallocating discards the references to fragments created for an earlier column list, so
        // selectColumn creates them again.
        fragments = new Fragment[app.recentColumns.size()];

    }

    /**
     * Starts SDKs that may only run after policy agreement. It stores the device's ANDROID_ID in
     * BaseApp.label and creates a new LocationHelper, replacing the one set in initViews.
     */
    private void initThirdParty() {
        BaseApp.label = Settings.System.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        app.locationHelper = new LocationHelper(app);

        JMLinkAPI.getInstance().init(this);

        MobSDK.submitPolicyGrantResult(true);

        //初始化语音播发插件
        VoiceReadPlayer.getInstance().initTts(this);


        SpeechUtility.createUtility(this.context, "appid=" + "YOUR_IFLYTEK_APP_ID");

    }

    private void installApk(Context context, String fullName) {

        File file = new File(fullName);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0以上FileProvider获取
                 apkUri = FileProvider.getUriForFile(this.context, "com.giiso.dailysunshine.provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//Android 7.0临时赋予文件读取权限的Flag

            } else {
                apkUri = Uri.fromFile(file);

            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            ToastUtils.showShortToast(this.context, "状态异常，请手动升级");
        }
    }

    /**
     * Reads the account JSON saved under the site-specific key. A saved account counts as valid
     * only when its code is non-empty and it has a member; then the login flags are set and the
     * account is broadcast. An invalid saved account clears debugEnabled and deletes the key. A
     * null or blank entry changes nothing.
     */
    private void restoreLogin() {

        String account_str = prefs.getString("login_siteID_" + BaseApp.counter);
        Log.i(className, className + "-setLoginInfo-hasAccount-" + (account_str != null));
        if (account_str != null && !account_str.trim().equals("")) {
            account = Account.objectFromData(account_str);
            if (account != null && !account.getCode().equals("") && account.getMember() != null) {
                BaseApp.debugEnabled = true;
                app.isPlaying = account.getMember().isQuickLogin();
                if (account.getIsThirdPartyLogin()) {
                    app.isThirdPartyLogin = true;
                }
                EventBus.getDefault().post(new SessionInfo.AccountHolder(account));
            } else {
                BaseApp.debugEnabled = false;
                prefs.remove("login_siteID_" + BaseApp.counter);
            }
        }

        // Also true when an earlier login set the flag, so the app-start task is reported for any
        // logged-in state.
        if (BaseApp.debugEnabled) {
            AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.APP_START);
        }
    }

    /**
     * The drawer is enabled only when the selected slot holds a NewsViewPagerFragment whose
     * current column has style 218; otherwise it is locked closed, even with show true. An
     * existing drawer fragment in the left container is reused, and a new one is added only when
     * none is present.
     */
    public void updateDrawer(boolean show) {
        boolean isShow = false;
        if (fragments != null && fragments.length > selectedIndex) {
            Fragment fragment = fragments[selectedIndex];
            if (fragment instanceof NewsViewPagerFragment) {
                NewsViewPagerFragment PagerFragment = (NewsViewPagerFragment) fragment;
                if (PagerFragment.currentColumn != null && PagerFragment.currentColumn.getColumnStyleIndex() == 218) {
                    isShow = true;
                }
            }
        }
        if (isShow) {
            if (fragmentManager.findFragmentById(R.id.id_left_menu_container) == null) {
                drawerFragment = new MemberCenterNavigationDrawerFragment();
                fragmentManager.beginTransaction()
                        .add(R.id.id_left_menu_container, drawerFragment)
                        .commit();
            } else {
                drawerFragment = (MemberCenterNavigationDrawerFragment) fragmentManager.findFragmentById(R.id.id_left_menu_container);
            }
            try {
                // If drawer setup throws, the splash screen is started.
                drawerFragment.setUp(HomeActivity.this, toolbar, drawerFragment.getId(), (DrawerLayout) findViewById(R.id.drawer_layout));
            } catch (Exception e) {

                startActivity(new Intent(context, SplashActivity.class));
            }
            if (show) {
                drawerFragment.openDrawer();
            }
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);//允许滑动
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//禁止滑动

        }
    }

    /**
     * Shows the full-screen privacy prompt with two clickable agreement links. OK saves agreement,
     * starts push and the SDKs, and records firstBoot. Cancel saves refusal and ends the process.
     * The popup object is created only on the first call. The window is dimmed to 0.7 alpha until
     * the popup is dismissed.
     */
    private void showPrivacyPopup() {
        View contentV = LayoutInflater.from(this).inflate(R.layout.view_splash_tips_layout, null);
        TextView tips_text = contentV.findViewById(R.id.tips_text);
        SpannableString privacyAgreement = new SpannableString("查看完整版");
        SpannableString agreement = new SpannableString("《" + "用户协议" + "》");
        SpannableString and = new SpannableString("和");
        SpannableString privacyAgreement2 = new SpannableString("《" + "隐私政策" + "》");

        agreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(context, LinkWebViewActivity.class);
                Bundle b = new Bundle();
                b.putBoolean("isScore", false);
                // When both app fields are empty, a fixed page address is used; otherwise
                // app.statusBarHeight being 0 picks webViewUserAgent, else currentWebUrl.
                if (StringUtils2.isEmpty(app.webViewUserAgent) && StringUtils2.isEmpty(app.currentWebUrl)) {
                    b.putString("URL", "https://static.example/template/d96c947b-c9a4-4657-8f75-bef1348d34f0.html");
                } else {
                    b.putString("URL", app.statusBarHeight == 0 ? app.webViewUserAgent : app.currentWebUrl);
                }

                b.putString("title", "用户协议");
                b.putString("bottomBar", "false");
                b.putString("isHasShare", "false");
                b.putBoolean("isVisiTitle", true);
                intent.putExtras(b);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_color)); // 更改文本颜色
                ds.setUnderlineText(false); // 取消下划线
            }

        }, 0, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyAgreement2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(context, LinkWebViewActivity.class);
                Bundle b = new Bundle();
                b.putBoolean("isScore", false);
                // Same choice as the agreement link: a fixed page when both fields are empty,
                // otherwise app.selectedTab 0 picks appLanguage, else accountName.
                if (StringUtils2.isEmpty(app.appLanguage) && StringUtils2.isEmpty(app.accountName)) {
                    b.putString("URL", "https://static.example/resource/privacyProtocol.html");
                } else {
                    b.putString("URL", app.selectedTab == 0 ? app.appLanguage : app.accountName);
                }

                b.putString("title", "隐私政策");
                b.putString("bottomBar", "false");
                b.putString("isHasShare", "false");
                b.putBoolean("isVisiTitle", true);
                intent.putExtras(b);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_color)); // 更改文本颜色
                ds.setUnderlineText(false); // 取消下划线
            }

        }, 0, privacyAgreement2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips_text.append(privacyAgreement);
        tips_text.append(agreement);
        tips_text.append(and);
        tips_text.append(privacyAgreement2);
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        tips_text.setMovementMethod(LinkMovementMethod.getInstance());
        TypefaceTextView cancel = contentV.findViewById(R.id.tv_cancel);
        cancel.setTextColor(getResources().getColor(R.color.gray_costom_time));
        TypefaceTextView ok = contentV.findViewById(R.id.tv_ok);
        ok.setTextColor(getResources().getColor(R.color.orange_text_color02));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsPopup.dismiss();

                app.isVipUser = true;
                SharedPreferences.Editor editor = getSharedPreferences("readerMsg", 0).edit();
                editor.putBoolean("agreePolicyState", app.isVipUser);
                editor.apply();
                initPush();
                // commit writes synchronously, while the agreement flag above uses apply and is
                // written asynchronously.
                firstBootPrefs.edit().putBoolean("firstBoot", true).commit();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsPopup.dismiss();
                app.isVipUser = false;
                SharedPreferences.Editor editor = getSharedPreferences("readerMsg", 0).edit();
                editor.putBoolean("agreePolicyState", app.isVipUser);
                editor.apply();
                // Saves refusal first, then ends the process; the next launch reads false and
                // shows the prompt again.
                System.exit(0);
            }
        });
        // 创建PopupWindow对象
        if (tipsPopup == null) {
            tipsPopup = new MyPopupWindow(contentV, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            tipsPopup.setFocusable(true);
            tipsPopup.setOutsideTouchable(false);//点击外部不消失
        }
        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);
        tipsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });
        tipsPopup.showAtLocation(bottomGridView, Gravity.CENTER, 0, 0);


    }

    /**
     * Handles only the first back-key event, not auto-repeats. In order, a back press closes an
     * open drawer, pauses a playing player, or goes to the double-press exit; the last two paths
     * consume the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (drawerFragment != null && drawerFragment.isDrawerOpen()) {
                drawerFragment.closeDrawer();
                return false;
            } else {
                if (PlayerManager.getInstance().getCurrentPlayer() != null && PlayerManager.getInstance().getCurrentPlayer().isPlaying()) {
                    PlayerManager.getInstance().getCurrentPlayer().pause();
                    return true;
                } else {
                    handleBackPress();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Re-routes push and shared-link launches delivered to an already running instance; ad-config
     * and shortcut extras are not handled on this path.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        extras = intent.getExtras();
        fromGeTui = extras.getBoolean("isFromGeTui");

        if (fromGeTui) {
            getuiData = extras.getString("getuiData");
        }

        fromShare = extras.getBoolean("isFromShare");

        if (fromGeTui) {
            Log.i(className, className + "-isFromGeTui-" + fromGeTui);
            Intent itt = buildGetuiIntent();
            if (itt != null) {
                fromGeTui = false;
                startActivity(itt);
            }
        } else if (fromShare) {
            String url = extras.getString("schemeUri");
            schemeUri = Uri.parse(url);
            String scheme = schemeUri.getScheme();
            Log.e("SchemeLog", "SchemeLog -- 00 " + schemeUri.toString());
            if (!StringUtils.isBlank(scheme) && scheme.equals("jingbao")) {
                Intent itt = buildSchemeIntent();
                if (itt != null) {
                    startActivity(itt);
                }
            }
        }
    }


    /**
     * Applies a pending night-mode change and re-checks that the stored member still exists on the
     * server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkNightMode();
        fetchUserInfo();
    }

    /**
     * Refreshes username for ad statistics and checks the member on a background task. If reading
     * the member throws, memberId stays "0" and the query still runs with it. A reply containing
     * the member-not-found text logs the user out locally: it removes the stored account, clears
     * the login flags, and broadcasts a null account and CheckFlag(false).
     */
    public void fetchUserInfo() {
        Account userInfo = app.getAccount();
        if (userInfo != null) {
            String memberId = "0";
            try {
                memberId = userInfo.getMember().getUserid();
                username = userInfo.getMember().getUsername();
            } catch (Exception e) {
                username = "";
                e.printStackTrace();
            }
            if (!StringUtils.isBlank(memberId)) {
                final String finalMemberId = memberId;
                new AsyncTask<String, Void, String>() {
                    @Override
                    protected String doInBackground(String... params) {
                        return ReaderHelper.fetchMemberScore("xy", params[0]);
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        //会员信息不存在
                        if (!StringUtils2.isEmpty(result) && result.contains("会员信息不存在")) {
                            prefs.remove("login_siteID_" + BaseApp.counter);
                            BaseApp.debugEnabled = false;
                            app.isPlaying = false;
                            EventBus.getDefault().post(new SessionInfo.AccountHolder(null));
                            app.selfMediaList = new ArrayList<>();
                            EventBus.getDefault().post(new SessionInfo.CheckFlag(false));
                        }
                    }
                }.execute(finalMemberId);
            }
        } else {
            username = "";
        }
    }

    /**
     * Runs only when a night-mode event arrived. The 25 ms delay lets the resume finish before the
     * theme manager changes the views. app.isNightMode is read when the runnable runs, not when it
     * is posted.
     */
    public void checkNightMode() {
        if (nightModeChanged) {
            nightModeChanged = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (app != null && app.isNightMode) {
                        NightModeManager.getInstance().enable(HomeActivity.this);
                    } else {
                        NightModeManager.getInstance().disable(HomeActivity.this);
                    }
                }
            }, 25);
        }
    }

    /**
     * Makes the column at position the only visible fragment. It returns early until columns and
     * fragments exist, and position must be below the column count. The selected slot is created
     * through ColumnUtils.getMainFragment with this transaction on first use, and shown on later
     * uses; every other non-null slot is hidden. For example, slots [A, null, C] with position 1
     * create the second fragment and hide A and C. Any current player is stopped first.
     */
    private void selectColumn(int position) {

        if (app == null || app.recentColumns == null || app.recentColumns.size() == 0 || fragments == null) {
            return;
        }
        Column column = app.recentColumns.get(position);
        EventTracker.getInstance(ReaderApplication.getInstance()).trackColumnClick(column.getCasNames());
        EventSubmitter.getInstance(app).submitEventWithCallback(column.getColumnId()+"", 5, 0, null);
        // app.rowCount holds the selected column's id from here on.
        app.rowCount = column.columnId;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (PlayerManager.getInstance().getCurrentPlayer() != null) {
            PlayerManager.getInstance().getCurrentPlayer().stopPlayback();
        }
        int i = 0;
        for (; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            Log.d("LogUtil", "readApp.columns:" + column);
            if (i == position) {

                if (fragment == null) {
                    fragment = ColumnUtils.getMainFragment(column, transaction);
                    fragments[position] = fragment;
                } else {
                    transaction.show(fragment);
                }
                if (fragment instanceof NewsViewPagerFragment) {
                    // Pager fragments on any tab except the first are put into edit mode each time
                    // they are selected.
                    if (position != 0) {
                        NewsViewPagerFragment pagerFragment = (NewsViewPagerFragment) fragment;
                        pagerFragment.enterEditMode();
                    }
                }
                if (fragment instanceof NewsViewPagerFragment) {
                    ((NewsViewPagerFragment) fragment).setCurrentPage(pageOffset);
                }
                if (fragment instanceof MemberCenterFragment) {
                    readerPresenter.fetchRedDot();
                    ((MemberCenterFragment) fragment).notifyAllAdapters();
                }
                // A popup ad may appear each time a column is selected, keyed by the column id.
                AdDisplayHelper.INSTANCE.showPopupAd(column.columnId, this, username);

            } else {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
            Log.d("LogUtil", "readApp.columns：" + column);
        }
        // Allows state loss because this can run from network callbacks and restore paths,
        // possibly after the state has been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("lstselectedindex", selectedIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * If columns have not loaded yet, selectColumn returns early because fragments is null, and
     * only the tab highlight is restored.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        selectedIndex = savedInstanceState.getInt("lstselectedindex");
        selectColumn(selectedIndex);
        bottomAdapter.setSelectedPosition(selectedIndex);
        bottomAdapter.notifyDataSetChanged();

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The update dialog waits for focus, because the popup anchors to bottomGridView. The privacy
     * prompt is shown again on every focus change while no agreement is saved, whether focus was
     * gained or lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && pendingUpdate && showUpdateOnce) {
            showUpdateDialog(UpdateInfo.url, UpdateInfo.content, UpdateInfo.forceUpdate);
            showUpdateOnce = false;
        }

        if (!app.isVipUser) {
            showPrivacyPopup();
        }

        if (hasFocus && VoiceReadPlayer.isActive) {
            VoiceReadPlayer.getInstance().closePopups();
            if (VoiceReadPlayer.getInstance().getPopups() == null) {
                VoiceReadPlayer.getInstance().initSingle(this);
            }
        }
    }

    /**
     * Cancels an update download that is still registered, so the download service does not keep
     * running after this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
            connectionReceiver = null;
        }
        if (downloadId != -1) {
            DownloadService.removeDownload(downloadId);
        }
    }

    /**
     * Inflates fresh content on every call while keeping one popup object, so the buttons and
     * progress bar fields always refer to the visible dialog. A forced update hides the "later"
     * button and its divider. The popup is not focusable, and touches outside it are blocked by
     * dispatchTouchEvent. The window stays dimmed until dismissal.
     */
    public void showUpdateDialog(final String url, String content, final boolean forceUpdate) {
        View contentV = LayoutInflater.from(this).inflate(R.layout.dialog_updateversion_layout, null);
        if (updateVersionPopup == null) {
            updateVersionPopup = new MyPopupWindow(contentV, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, false);
        } else {
            updateVersionPopup.setContentView(contentV);
        }
        TextView title = contentV.findViewById(R.id.title);
        TextView message = contentV.findViewById(R.id.message);
        positiveButton = contentV.findViewById(R.id.positiveButton);
        negativeButton = contentV.findViewById(R.id.negativeButton);
        updateProgressBar = contentV.findViewById(R.id.download_progress);
        divider = contentV.findViewById(R.id.lineView);
        updateProgressBar.setMax(100);
        updateProgressBar.setProgress(0);
        updateProgressBar.setEnabled(true);
        if (forceUpdate) {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);

        }

        updateVersionPopup.setFocusable(false);
        updateVersionPopup.setOutsideTouchable(false);
        final Window win = getWindow();
        final WindowManager.LayoutParams attrs = win.getAttributes();
        attrs.alpha = 0.7f;
        win.setAttributes(attrs);
        updateVersionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                attrs.alpha = 1.0f;
                win.setAttributes(attrs);
            }
        });
        updateVersionPopup.showAtLocation(bottomGridView, Gravity.CENTER, 0, 0);


        title.setText("版本有更新！");
        message.setText(content);
        positiveButton.setText("立即更新");
        negativeButton.setText("以后再说");
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps during a download only show a toast. Otherwise the URL is stored,
                // and on API 23+ the storage and install permission chain runs before downloading;
                // older versions download directly.
                if (downloading) {
                    ToastUtils.showShortToast(HomeActivity.this, "正在更新，请稍后...");
                } else {
                    downloadUrl = url;
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestStoragePermission();
                        }else {
                            startDownload();
                        }
                    } else {
                        startDownload();
                    }
                }
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing "later" also cancels a download that is in progress.
                updateVersionPopup.dismiss();
                if (downloadId != -1) {
                    DownloadService.removeDownload(downloadId);
                }
            }
        });
    }

    /**
     * Set by startDownload and cleared only by onDownloadFailed, so after a successful download
     * the button keeps answering with the busy toast.
     */
    boolean downloading = false;
    /**
     * -1 means no download is registered; DownloadEvent type 1303 fills it for the current update
     * URL, and type 1302 resets it.
     */
    private long downloadId = -1L;

    /**
     * Requires showUpdateDialog to have run, since it changes that dialog's views. If the saved
     * newVersion equals UpdateInfo.version and a saved apkUrl exists, that path is installed
     * without downloading. Otherwise DownloadService is started with the URL and a title of the
     * app name plus ".apk", and the dialog switches to its waiting state.
     */
    public void startDownload() {
        String version = AppPrefs.getString("newVersion", "");
        if (!StringUtils.isBlank(version) && version.equals(UpdateInfo.version)) {
            String apkUrl = AppPrefs.getString("apkUrl", "");
            if (!StringUtils.isBlank(apkUrl)) {
                installApk(this, apkUrl);
                return;
            }
        }
        downloading = true;
        ToastUtils.showShortToast(this, "正在下载...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(HomeActivity.this, DownloadService.class);
                intent.putExtra("DOWNLOAD_URL", downloadUrl);
                intent.putExtra("DOWNLOAD_TITLE", getResources().getString(R.string.app_name) + ".apk");
                startService(intent);
            }
        }).start();
        negativeButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        positiveButton.setText("请耐心等候");
        updateProgressBar.setVisibility(View.VISIBLE);
    }

    public void onDownloadComplete() {

        updateProgressBar.setProgress(100);
        positiveButton.setText("下载完成");
    }

    public void onDownloadFailed() {
        ToastUtils.showShortToast(this, "下载失败，请重新下载");
        downloading = false;
        positiveButton.setText("立即更新");
    }

    /**
     * Posts to the main thread only when the value rises, but always stores it. For example, after
     * 40, a value of 35 posts nothing and stores 35, so a following 38 posts again.
     */
    public void updateProgress(final int progress) {

        if (progress > downloadProgress) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                public void run() {
                    updateProgressBar.setProgress(progress);
                }
            });
        }
        downloadProgress = progress;
    }

    /**
     * Receives the update checker's result. "Yes" with a version other than the ignored one stores
     * the details in UpdateInfo and marks the update pending; the dialog appears on the next focus
     * gain. "Yes" with the ignored version does nothing. With showToast equal to 2, "No" reports
     * up to date, and "Error" or any other value reports a failed check.
     */
    @Override
    public void onShare(String method, String version, String apkUrl, String content, String title, boolean forceUpdate, int showToast) {
        if (!StringUtils.isBlank(method) && "Yes".equals(method)) {
            //忽略当前版本
            String ignoreVersion = prefs.getString("cache_ignore_update_version__siteID_" + BaseApp.counter);
            if (!version.equals(ignoreVersion)) {
                pendingUpdate = true;
                UpdateInfo.url = apkUrl;
                UpdateInfo.content = content;
                UpdateInfo.title = title;
                UpdateInfo.version = version;
                UpdateInfo.forceUpdate = forceUpdate;


            }
        } else if (!StringUtils.isBlank(method) && "No".equals(method)) {
            if (showToast == 2) {
                ToastUtils.showShortToast(context, "已是最新版本");
            }
        } else if (!StringUtils.isBlank(method) && "Error".equals(method)) {
            if (showToast == 2) {
                ToastUtils.showShortToast(context, "获取最新版本失败");
            }
        } else {
            if (showToast == 2) {
                ToastUtils.showShortToast(context, "获取最新版本失败");
            }
        }
    }

    /**
     * Lets other screens switch tabs; events whose isMain is false are ignored. Otherwise it does
     * what a tab tap does.
     */
    @Subscribe
    public void changePage(EventMessage.ChangePageEvent event) {
        if (!event.isMain) {
            return;
        }
        selectedIndex = event.position;
        selectColumn(selectedIndex);
        bottomAdapter.setSelectedPosition(event.position);
        bottomAdapter.notifyDataSetChanged();
        updateDrawer(false);
    }


    // 防止自动更新弹窗出现后屏幕背景依然可以点击的问题。
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The popup has its own window, so its buttons still get touches while the activity window
        // ignores them.
        if (updateVersionPopup != null && updateVersionPopup.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears every sticky event on the default bus, not only this screen's. Later subscribers
        // then miss the style-218 column and any earlier login or night-mode events.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 跳转到离线下载提示界面
     */
    @Subscribe
    public void download(SessionInfo.WaitState load) {
        // Any WaitState event opens a new progress dialog; events do not share a dialog.
        showDownloadDialog();
    }

    /**
     * 离线下载
     */
    private void showDownloadDialog() {
        // Starts the offline download of the app's column list. The task is handed the builder and
        // progress view, and processNext starts before the dialog is created. The callbacks
        // therefore check downloadDialog for null and catch dismiss errors. Cancel stops the task
        // and drops the reference.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        downloadProgressView = new NumberProgressBar(context, null);
        int downloadPadding = AppUtils.dpToPx(context, 30.0f);
        downloadProgressView.setPadding(downloadPadding, downloadPadding, downloadPadding, 0);
        downloadTask = new OfflineDownloader(context, downloadProgressView, builder,
                ReaderApplication.columnList, new ResultCallback() {
            @Override
            public void onStart() {

            }


            @Override
            public void onFailure(Object result) {

                ToastUtils.showShortToast(context, "下载失败");
                if (downloadDialog != null) {
                    try {
                        downloadDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {

                ToastUtils.showShortToast(context, "下载完成");
                if (downloadDialog != null) {
                    try {
                        downloadDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


        });

        downloadTask.processNext();
        builder.setTitle("下载中");
        builder.setCancelable(false);
        builder.setView(downloadProgressView);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                downloadTask.cancel();
                downloadTask = null;
                dialog.dismiss();
            }

        });
        downloadDialog = builder.create();
        downloadDialog.show();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(SessionInfo.PendingState pendingState) {
        // Sticky, so a logout state posted before registration still clears debugEnabled.
        BaseApp.debugEnabled = false;
    }

    /**
     * A return from the settings screen reopens the update dialog when it is hidden; the user then
     * taps update again, which re-runs the permission checks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == unknownSourceRequestCode) {
            if (!updateVersionPopup.isShowing()) {

                showUpdateDialog(UpdateInfo.url, UpdateInfo.content, UpdateInfo.forceUpdate);
            }
        }
    }

    /**
     * 按两次退出应用
     */
    public void handleBackPress() {
        if (!backPressed) {//在没有按过时，设置为已经点过
            backPressed = true;
            ToastUtils.showShortToast(context, "再按一次返回键退出");
            // The timer runs on its own thread and resets the flag after 2000 ms. For example,
            // presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s show the toast twice.
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    backPressed = false;
                }
            };
            timer.schedule(task, 2000);//设定时间，让他自动变回来

        } else {//第二次按，直接退出
            // The subscription list is written to the cache before every activity is finished and
            // the process ends.
            CacheManager.getInstance(getApplicationContext()).put("subscribeCats", app.selfMediaList);
            this.finish();
            ActivityStack.getInstance().finishAll();
            System.exit(0);
        }
    }
    @Override
    public boolean onSwipeRight(float startX, float startY) {
        return false;
    }

    /**
     * A granted write permission continues to the install check on Android O and later, or
     * straight to the download on older versions. Without it, the user either gets the explanation
     * dialog or the system request, whose answer arrives in onRequestPermissionsResult.
     */
    public void requestStoragePermission(){
        if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                checkInstallPermission();
            } else {
                startDownload();
            }
        } else {
            //判断是否需要向用户解释为什么需要申请该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showPermissionDialog(0);
            } else {
                //请求权限
                ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, storagePermissionRequestCode);
            }
        }
    }

    /**
     * canRequestPackageInstalls exists from Android O on, and both callers reach this method only
     * on O or later.
     */
    private void checkInstallPermission() {
        boolean haveInstallPermission;
        //先获取是否有安装未知来源应用的权限
        haveInstallPermission = getPackageManager().canRequestPackageInstalls();
        if (haveInstallPermission) {
            startDownload();
        } else {
            showPermissionDialog(1);
        }
    }


    /**
     * A storage grant repeats the granted path of requestStoragePermission, and a denial shows the
     * storage explanation. The install code either downloads or explains. The unknown-sources code
     * restarts the whole check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == storagePermissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    checkInstallPermission();
                } else {
                    startDownload();
                }
            } else {
                // 如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
                showPermissionDialog(0);
            }
        } else if (requestCode == installPermissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload();
            } else {
                showPermissionDialog(1);
            }
        } else if (requestCode == unknownSourceRequestCode) {
            requestStoragePermission();
        }
    }


    /**
     * Reads update-download events: 1303 stores the download id, and 1302 reports failure; both
     * only for the current update URL. 1301 marks completion without a URL check. 1304 sets the
     * bar directly and then passes the value through updateProgress. Types 17 and 18 are accepted
     * and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitappEvent(DownloadEvent event) {
        if (event.getType() == 17) {

        } else if (event.getType() == 18) {

        } else if (event.getType() == 1303) {
            if (event.getUrl().equals(UpdateInfo.url)) {
                downloadId = event.getValue();
            }

        } else if (event.getType() == 1302) {
            if (event.getUrl().equals(UpdateInfo.url)) {
                downloadId = -1L;
                onDownloadFailed();
            }

        } else if (event.getType() == 1301) {
            onDownloadComplete();

        } else if (event.getType() == 1304) {
            long p = event.getValue();
            updateProgressBar.setProgress((int) p);
            updateProgress((int) p);
        }
    }

}
