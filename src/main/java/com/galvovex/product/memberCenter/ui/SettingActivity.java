/*
 * Runs the personal settings screen. initViews reads stored choices from several SharedPreferences
 * files and the CacheManager, fills the labels and switches, and wires each switch to a setter
 * that persists the new state and applies it to the push SDK, the database helper flag or night
 * mode. Row clicks arrive at onClick, which opens dialogs or other screens by view id. Clearing
 * the cache spans threads: the confirm dialog posts an IndexedTitle on EventBus, clearCacheEvent
 * clears the disk cache in the background and then refreshes the size label on the UI thread. Font
 * size is stored as an offset under a key built from BaseApp.counter.
 */
package com.galvovex.product.memberCenter.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.base.BaseAppCompatActivity;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.NightMessage;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.HomeServiceWebViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.push.MyGetuiService;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.widget.ShSwitchView;
import com.galvovex.product.zxing.MipcaActivityCapture;
import com.igexin.sdk.PushManager;

import cache.CacheManager;
import account.api.IndexedTitle;
import account.api.LevelName;
import com.bumptech.glide.Glide;
import nightmode.NightModeManager;
import org.greenrobot.eventbus.EventBus;
import app.util3.FileUtils;
import app.util2.ImageLoaderHelper;
import app.util2.Logger;
import app.util2.StringUtils2;
import app.util2.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.fonstsize)
    TextView fonstsize;

    @Bind(R.id.mysetting_clear_tv)
    TextView mysettingClearTv;
    @Bind(R.id.push_wiperswitch)
    ShSwitchView pushWiperswitch;// 推送状态
    @Bind(R.id.conn_wiperswitch)
    ShSwitchView connWiperSwitch;
    @Bind(R.id.night_wiperswitch)
    ShSwitchView nightMode;// 夜间模式
    @Bind(R.id.setting_version)
    TextView settingVersion;
    @Bind(R.id.setting_layout)
    LinearLayout rootView;

    @Bind(R.id.btn_setting_fontsize)
    RelativeLayout btnSettingFontsize;
    @Bind(R.id.btn_setting_push)
    RelativeLayout btnSettingPush;
    @Bind(R.id.btn_setting_conn)
    RelativeLayout btnSettingConn;
    @Bind(R.id.btn_setting_clean)
    RelativeLayout btnSettingClean;
    @Bind(R.id.btn_setting_feedback)
    RelativeLayout btnSettingFeedback;
    @Bind(R.id.btn_setting_zxing)
    RelativeLayout btnSettingZxing;
    @Bind(R.id.btn_setting_invitation)
    RelativeLayout btnSettingInvitation;
    @Bind(R.id.btn_setting_mine)
    RelativeLayout btnSettingMine;
    @Bind(R.id.btn_night_mode)
    RelativeLayout btnNightMode;
    @Bind(R.id.btn_setting_font_type)
    RelativeLayout btnFontType;
    @Bind(R.id.font_type)
    TextView fontType;
    @Bind(R.id.btn_setting_privacy_policy)
    RelativeLayout btnPrivacyPolicy;
    @Bind(R.id.btn_setting_user_agreement)
    RelativeLayout btnUserAgreement;
    @Bind(R.id.version_text)
    TextView versionText;
    @Bind(R.id.android_text)
    TextView androidText;
    /**
     * Log tag used by saveFontSize.
     */
    private String tag = "SettingActivity";

    private final int requestCode = 101;
    /**
     * Opened on "readerMsg" in initViews; holds the contentViewFontSize value read by loadSettings
     * and the isClearCache flag set after a cache clear.
     */
    protected SharedPreferences readerPrefs;
    /**
     * Opened on "checkStateMsg" in initViews and holds pushState and connState; both preference
     * fields are null until then, so loadSettings and the setters must not run earlier.
     */
    private SharedPreferences checkStatePrefs;
    /**
     * Filled with 小, 中, 大 in initViews; the font dialog takes its label from here by the index the
     * user picks.
     */
    private ArrayList<String> fontSizeOptions = new ArrayList<>();// 字号
    private String versionName = "";
    /**
     * Font size offset: 0 is medium, negative values read back as small (saveFontSize uses -5),
     * and 1 to 5 read back as large.
     */
    private int fontSizeValue = 0;
    String fontSizeLabel = "中";
    /**
     * Position of fontSizeLabel in the dialog; initViews sets it from the stored offset, e.g. -5
     * gives 小 and index 0.
     */
    int fontSizeIndex = 0;
    private boolean pushEnabled;
    private boolean connEnabled;
    private boolean nightModeEnabled;
    /**
     * Formatted size of the Glide cache shown in mysettingClearTv.
     */
    private String cacheSizeText;
    private SharedPreferences fontPrefs;

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }

    /**
     * 显示清楚缓存对话框
     */
    private void showClearCacheDialog() {
        Typeface typeface = ReaderApplication.getInstance().getTypeface();
        new MaterialDialog.Builder(this)
                .typeface(typeface, typeface)
                .content("您需要清除缓存吗?")
                .negativeText("取消")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Index 1 is the value clearCacheEvent checks before deleting anything;
                        // the deletion runs in that subscriber, not in this callback.
                        EventBus.getDefault().post(new IndexedTitle(1, "清理缓存"));
                    }
                })
                .show();
    }

    /**
     * Measures only Glide's photo cache directory and leaves the formatted text in cacheSizeText;
     * callers put it on the label themselves.
     */
    private void refreshCacheSize() {
        File f = Glide.getPhotoCacheDir(context);
        long size = FileUtils.getFolderSize(f);
        cacheSizeText = FileUtils.formatFileSize(size);
    }

    /**
     * Reads stored flags with their defaults: push on, conn off, night off; the font offset read
     * here is replaced in initViews by the CacheManager value.
     */
    private void loadSettings() {
        fontSizeValue = readerPrefs.getInt("contentViewFontSize", 0);
        pushEnabled = checkStatePrefs.getBoolean("pushState", true);
        pushEnabled = checkStatePrefs.getBoolean("pushState", true);
        connEnabled = checkStatePrefs.getBoolean("connState", false);
        // Night state lives in the "NightModeMsg" file, the same one setNightMode writes.
        SharedPreferences prefs = app.getSharedPreferences("NightModeMsg", MODE_PRIVATE);
        nightModeEnabled = prefs.getBoolean("nightState", false);
    }

    /**
     * Static and given the activity to restyle, so it uses no state of this screen: it sets the
     * flag on ReaderApplication, persists it, switches NightModeManager for that activity and sets
     * the matching card background colour.
     */
    public static void setNightMode(BaseActivity activity, boolean nightModeEnabled) {
        ReaderApplication application = (ReaderApplication) activity.getApplication();
        application.isNightMode = nightModeEnabled;
        SharedPreferences prefs = application.getSharedPreferences("NightModeMsg", MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean("nightState", nightModeEnabled);
        prefEditor.apply();
        if (nightModeEnabled) {
            NightModeManager.getInstance().enable(activity);
            application.databaseHelper.setCardBackground(activity.getResources().getColor(R.color.card_bg_night));
        } else {
            NightModeManager.getInstance().disable(activity);
            application.databaseHelper.setCardBackground(activity.getResources().getColor(R.color.card_bg_day));
        }
        // Posted last, after the stored flag, the manager and the card colour have all been
        // updated.
        EventBus.getDefault().post(new EventMessage.SaveNightModeState());
    }

    /**
     * Turns fontSizeLabel into an offset, shows it and persists it through onTextSizeUpdated; e.g.
     * 小 gives -5, stored as "-5". A label matching none of the three still stores the current
     * offset unchanged.
     */
    private void saveFontSize() {
        // Looks the label up by id rather than through the bound fonstsize field; both reach the
        // same R.id.fonstsize view.
        TextView fontSizeTV = (TextView) findViewById(R.id.fonstsize);
        if ("小".equals(fontSizeLabel)) {
            fontSizeValue = -5;
            fontSizeTV.setText("小");
        } else if ("中".equals(fontSizeLabel)) {
            fontSizeValue = 0;
            fontSizeTV.setText("中");
        } else if ("大".equals(fontSizeLabel)) {
            fontSizeValue = NewsDetailActivity.maxCount;
            fontSizeTV.setText("大");
        }
        Log.i(tag, "Setting:saveSetting: contentSize:" + fontSizeValue);
        onTextSizeUpdated(fontSizeValue);
    }

    private void showFontSizeDialog() {
        Log.e("setFontSize : ", fontSizeOptions.toString() + ":" + fontSizeIndex + fontSizeLabel);
        Typeface typeface = ReaderApplication.getInstance().getTypeface();

        new MaterialDialog.Builder(this)
                .typeface(typeface, typeface)
                .title("字号设置")
                .items(com.galvovex.product.R.array.preference_values)
                .backgroundColorRes(R.color.cardBgColor)
                .itemsCallbackSingleChoice(fontSizeIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view,
                                     int which, CharSequence text) {
                        fontSizeIndex = which;
                        // The label comes from fontSizeOptions by position, e.g. which = 2 gives
                        // 大, so preference_values must list its items in the same order.
                        fontSizeLabel = fontSizeOptions.get(which);
                        Log.i(BaseAppCompatActivity.className, BaseAppCompatActivity.className + "-fontsize-"
                                + fontSizeLabel);

                        saveFontSize();
                        return true;
                    }
                }).positiveText("确定").show();
    }

    @Override
    protected void initViews() {
        // Both preference files must be open before loadSettings and setConnState read or write
        // them.
        readerPrefs = getSharedPreferences("readerMsg", 0);
        checkStatePrefs = getSharedPreferences("checkStateMsg", 0);
        loadSettings();
        refreshCacheSize();
        // Needs fontType bound, as it writes the saved font name into it.
        loadFontType();
        mysettingClearTv.setText(cacheSizeText);
        // Writes the loaded conn state straight back and copies it into
        // app.databaseHelper.isSetOpen, so that flag matches storage as soon as the screen opens.
        setConnState(connEnabled);
        // The key includes BaseApp.counter, matching onTextSizeUpdated; e.g. counter 3 reads
        // "detailFontSize_siteID_3".
        String contentSizeStr = CacheManager.getInstance(this)
                .getString("detailFontSize_siteID_" + com.galvovex.lib_framework.app.BaseApp.counter);
        // Missing, empty or the literal "null" all count as medium, offset 0.
        if (contentSizeStr == null || "".equalsIgnoreCase(contentSizeStr) || "null".equalsIgnoreCase(contentSizeStr)) {
            fontSizeValue = 0;
        } else {
            fontSizeValue = Integer.parseInt(contentSizeStr);
        }
        Log.e("tester", "tester --  contentSizeStr -- " + contentSizeStr);
        // 0 gives 中 and index 1, any negative gives 小 and index 0, 1 to 5 gives 大 and index 2; 6
        // or more matches no branch and leaves label and index as they were.
        if (fontSizeValue == 0) {
            fonstsize.setText("中");
            fontSizeIndex = 1;
        } else if (fontSizeValue < 0) {
            fonstsize.setText("小");
            fontSizeIndex = 0;
        } else if (fontSizeValue > 0 && fontSizeValue < 6) {
            fonstsize.setText("大");
            fontSizeIndex = 2;
        }
        pushWiperswitch.setOn(pushEnabled);
        pushWiperswitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {

            @Override
            public void onSwitchStateChanged(boolean state) {
                setPushState(state);
            }
        });
        connWiperSwitch.setOn(connEnabled);
        connWiperSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {

            @Override
            public void onSwitchStateChanged(boolean state) {
                setConnState(state);
            }
        });
        nightMode.setOn(nightModeEnabled);
        nightMode.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChanged(boolean state) {
                // NightMessage goes out before setNightMode runs, so its subscribers hear of the
                // change before SaveNightModeState is posted.
                NightMessage nightMessage = new NightMessage();
                nightMessage.setNight(state);
                EventBus.getDefault().post(nightMessage);
                setNightMode(SettingActivity.this, state);
            }
        });
        try {
            String pkName = getPackageName();
            // Also stores the name in the static ReaderApplication.versionName; if the lookup
            // throws, versionName stays "" and settingVersion reads just "V".
            ReaderApplication.versionName = versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        fontSizeOptions.add("小");
        fontSizeOptions.add("中");
        fontSizeOptions.add("大");

        settingVersion.setText("V" + versionName);

        try {
            // A second lookup through context fills versionText with a lower-case "v"; on
            // NameNotFoundException that label keeps its layout text.
            String version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            versionText.setText("v" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        androidText.setText(app.appVersion);
    }

    @Override
    protected void initListeners() {
        // Only logs each subscribed self-media id; nothing here changes state.
        for (XYSelfMediaBean.XYEntity xy : ReaderApplication.getInstance().selfMediaList) {
            Logger.debug("订阅号的值:" + xy.getXyID());
        }
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; clearCacheEvent and refreshType depend on this
        // pairing.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void readArguments(Bundle paramBundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getTitleText() {
        return "个人设置";
    }

    @Override
    protected void onTextSizeUpdated(int currSize) {
        CacheManager.getInstance(this).putString("detailFontSize_siteID_" + com.galvovex.lib_framework.app.BaseApp.counter, currSize + "");
    }

    /**
     * BACKGROUND delivery keeps Glide's disk clear off the main thread, which Glide requires; view
     * work is therefore posted back through runOnUiThread.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void clearCacheEvent(IndexedTitle title) {
        // Only index 1 clears the disk cache and removes each key listed under
        // "offlineDownloadKey" plus BaseApp.counter; a null list is skipped.
        if (title.index == 1) {
            Glide.get(context).clearDiskCache();
            List<String> keys = prefs.getList("offlineDownloadKey" + BaseApp.counter);
            if (keys != null) {
                for (String key : keys) {
                    prefs.remove(key);
                }
            }
        }
        // Runs for any IndexedTitle received, whatever its index: shows the toast, re-measures the
        // cache, records isClearCache and updates the label only if it is still bound.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast(context, "缓存清理成功");
                refreshCacheSize();
                SharedPreferences.Editor prefEditor = readerPrefs.edit();
                prefEditor.putBoolean("isClearCache", true);
                prefEditor.apply();
                if (mysettingClearTv != null) {
                    mysettingClearTv.setText(cacheSizeText);
                }
            }
        });
    }

    /**
     * Shows the font name saved under "fontName" in "changeFontMsg", or 系统默认 when none is saved.
     */
    public void loadFontType() {
        fontPrefs = this.getSharedPreferences("changeFontMsg", MODE_PRIVATE);
        String fontName = fontPrefs.getString("fontName", "系统默认");
        fontType.setText(fontName);
    }

    /**
     * Persists connState and mirrors it into app.databaseHelper.isSetOpen; called once from
     * initViews and again on every toggle.
     */
    protected void setConnState(boolean state) {
        SharedPreferences.Editor prefEditor = checkStatePrefs.edit();
        prefEditor.putBoolean("connState", state);
        prefEditor.apply();

        if (state) {
            app.databaseHelper.isSetOpen = true;
        } else {
            app.databaseHelper.isSetOpen = false;
        }
    }

    /**
     * Persists pushState, then either initializes PushManager with MyGetuiService before turning
     * push on, or turns it off; each call gets the application context rather than this activity.
     */
    protected void setPushState(boolean state) {
        SharedPreferences.Editor prefEditor = checkStatePrefs.edit();
        prefEditor.putBoolean("pushState", state);
        prefEditor.apply();

        if (state) {
            PushManager.getInstance().initialize(this.getApplicationContext(), MyGetuiService.class);
            PushManager.getInstance().turnOnPush(this.getApplicationContext());
        } else {
            PushManager.getInstance().turnOffPush(this.getApplicationContext());
        }
    }

    /**
     * Ids without a case below, such as btn_setting_push and btn_setting_version, reach this
     * method but do nothing.
     */
    @Override
    @OnClick({R.id.btn_setting_push, R.id.btn_setting_version, R.id.btn_setting_userinfo, R.id.btn_setting_clean
            , R.id.btn_setting_feedback, R.id.btn_setting_font_type, R.id.btn_setting_mine
            , R.id.btn_setting_zxing, R.id.btn_setting_fontsize, R.id.btn_setting_offline
            , R.id.btn_setting_invitation, R.id.btn_setting_splash, R.id.btn_setting_privacy_policy
            , R.id.btn_setting_user_agreement})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_setting_offline:
                ColumnFragmentActivity.startByStyle(context, 308, "离线下载");
                break;
            case com.galvovex.product.R.id.btn_setting_clean:
                // 清楚缓存
                showClearCacheDialog();
                break;
            case com.galvovex.product.R.id.btn_setting_invitation://邀请码
                intent = new Intent(SettingActivity.this, HomeServiceWebViewActivity.class);
                Bundle bundle = new Bundle();
                // app.userId must contain "amuc"; without it indexOf returns -1 and substring
                // throws.
                String url = app.userId;
                // Keeps everything before the first "amuc" of the member-centre address and appends
                // the invite page, so "x/amuc/y" becomes "x/amucsite/invite/invite.html".
                int index = url.indexOf("amuc");
                String invitationUrl = url.substring(0, index) + "amucsite/invite/invite.html";
                bundle.putString("url", invitationUrl);
                bundle.putString("title", "输入邀请码");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case com.galvovex.product.R.id.btn_setting_user_agreement: {//用户协议
                intent = new Intent(SettingActivity.this, LinkWebViewActivity.class);
                bundle = new Bundle();
                bundle.putBoolean("isScore", false);
                // Uses app.webViewUserAgent when app.statusBarHeight is 0, otherwise
                // app.currentWebUrl.
                String webViewUserAgentUrl = app.statusBarHeight == 0 ? app.webViewUserAgent : app.currentWebUrl;
                bundle.putString("URL", webViewUserAgentUrl);
                bundle.putString("title", "用户协议");
                // bottomBar and isHasShare are passed as the string "false", unlike the boolean
                // isScore and isVisiTitle extras.
                bundle.putString("bottomBar", "false");
                bundle.putString("isHasShare", "false");
                bundle.putBoolean("isVisiTitle", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.btn_setting_privacy_policy:{
                // 隐私政策
                intent = new Intent(SettingActivity.this, LinkWebViewActivity.class);
                bundle = new Bundle();
                bundle.putBoolean("isScore", false);
                // The fixed address is used only when both app.appLanguage and app.accountName are
                // blank; otherwise selectedTab 0 picks appLanguage and any other value picks
                // accountName, even if that one is blank.
                if(StringUtils2.isBlank(app.appLanguage) && StringUtils2.isBlank(app.accountName)) {
                    bundle.putString("URL", "https://cdn.example/resource/privacyProtocol.html");
                } else {
                    bundle.putString("URL", app.selectedTab == 0 ? app.appLanguage : app.accountName);
                }
                bundle.putString("title", "隐私政策");
                bundle.putString("bottomBar", "false");
                bundle.putString("isHasShare", "false");
                bundle.putBoolean("isVisiTitle", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case com.galvovex.product.R.id.btn_setting_zxing://二维码扫描
                intent = new Intent(SettingActivity.this, MipcaActivityCapture.class);
                startActivity(intent);
                break;
            case com.galvovex.product.R.id.btn_setting_feedback:// 意见反馈
                startActivity(new Intent(SettingActivity.this, FeedBackActivity.class).putExtras(new Bundle()));
                break;
            case com.galvovex.product.R.id.btn_setting_fontsize: // 字号设置
                showFontSizeDialog();
                break;
            case com.galvovex.product.R.id.btn_setting_mine:
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            case com.galvovex.product.R.id.btn_setting_userinfo:
                intent = new Intent();
                // BaseApp.debugEnabled picks the target: personal info when true, the login screen
                // otherwise.
                if (BaseApp.debugEnabled) {
                    intent.setClass(context, PersonalInfoActivity.class);
                } else {
                    intent.setClass(context, NewLoginActivity.class);
                }
                context.startActivity(intent);
                break;
            case com.galvovex.product.R.id.btn_setting_font_type:// 选择字体
                startActivity(new Intent(SettingActivity.this, FontTypeActivity.class));
                break;
            case R.id.btn_setting_splash:
                startActivity(new Intent(context, CoverNewsActivity.class));
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with EventBus.getDefault().register(this) in initListeners.
        EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(LevelName name) {
        // Only level 2 events change the font, and only while rootView is still bound; delivery on
        // the main thread lets it touch views directly.
        if (name.level != 2 || rootView == null)
            return;
        // Restyles the views under rootView with the application typeface, then shows the new
        // font's name.
        ImageLoaderHelper.applyTypeface(this, rootView, app.getTypeface());
        fontType.setText(name.name);
    }

}
