/*
 * Shows a web newspaper page in an embedded web view, with a back button and a share button.
 * initViews caches the window and its layout attributes. initData loads the page and installs a
 * web command listener that records the latest .html address as the share link. The share button
 * opens a bottom popup whose buttons send that link to a platform or copy it to the clipboard. The
 * popup dims the window while open and restores full opacity when dismissed.
 */
package com.galvovex.product.home.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.product.base.BaseActivity;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.lib_webview.QstWebView;
import com.galvovex.lib_webview.bean.JsCommand;
import com.galvovex.lib_webview.bean.MutualData;
import com.galvovex.product.R;

import app.util2.ShareHelper;
import app.util2.ToastUtils;
import webview.WebCommandListener;

public class NewspaperActivity extends BaseActivity {

    @Bind(R.id.ll_LinkWeb_Back)
    LinearLayout back;
    @Bind(R.id.ll_LinkWeb_Share)
    LinearLayout share;
    @Bind(R.id.web)
    QstWebView webView;
    /**
     * Holds the most recently shown popup. Each tap on share builds a fresh one and overwrites
     * this field, and every popup button dismisses through it.
     */
    private PopupWindow popupWindow;
    /**
     * Set in initViews. showSharePopup writes its alpha, so initViews must have run before the
     * share button is tapped.
     */
    private WindowManager.LayoutParams windowParams;
    private Window window;

    /**
     * Starts at the site root and is replaced by handleUrl, so sharing or copying before any .html
     * page has been visited sends the root address.
     */
    private String shareUrl = "http://epaper.example/";

    private void showSharePopup(View view, int position) {
        // The layout is inflated anew for every popup, so the listeners below are attached to
        // fresh views each time.
        View contentView = View.inflate(context, R.layout.three_point_share_popwindow, null);
        popupWindow = new MyPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        //弹窗是背景加暗
        windowParams.alpha = 0.7f;
        // Alpha 0.7 on the window dims everything behind the popup. onDismiss sets it back to 1.0,
        // so the screen brightens however the popup closes, including a tap outside it, since
        // outside touches are enabled.
        window.setAttributes(windowParams);
        //需要见底部
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // The passed view is used only to reach its window; the gravity places the popup at the
        // bottom centre with no offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });
        LinearLayout wechatmoments = contentView.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout wechat = contentView.findViewById(R.id.popwindow_wechat);
        LinearLayout qq = contentView.findViewById(R.id.popwindow_qq);
        LinearLayout qzone = contentView.findViewById(R.id.popwindow_qzone);
        LinearLayout sinaweibo = contentView.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout fontsize = contentView.findViewById(R.id.popwindow_fontsize);
        LinearLayout copy_link = contentView.findViewById(R.id.popwindow_copy_link);
        LinearLayout collect = contentView.findViewById(R.id.popwindow_collect);
        LinearLayout more_share = contentView.findViewById(R.id.popwindow_more_share);
        LinearLayout report = contentView.findViewById(R.id.popwindow_report);
        ImageView popwindow_collect_img = contentView.findViewById(R.id.popwindow_collect_img);
        TextView cancel_share = contentView.findViewById(R.id.cancel_share);
        LinearLayout function_layout = contentView.findViewById(R.id.function_layout);
        // Font size, collect with its icon, and report are hidden, while copy link and cancel are
        // forced visible.
        fontsize.setVisibility(View.GONE);
        collect.setVisibility(View.GONE);
        report.setVisibility(View.GONE);
        popwindow_collect_img.setVisibility(View.GONE);
        copy_link.setVisibility(View.VISIBLE);
        cancel_share.setVisibility(View.VISIBLE);
        cancel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Each platform button shares the current shareUrl through shareTo with that platform's
        // name constant, then closes the popup.
        wechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(WechatMoments.NAME);
                popupWindow.dismiss();
            }
        });
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(Wechat.NAME);
                popupWindow.dismiss();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(QQ.NAME);
                popupWindow.dismiss();
            }
        });
        qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(QZone.NAME);
                popupWindow.dismiss();
            }
        });
        sinaweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(SinaWeibo.NAME);
                popupWindow.dismiss();
            }
        });
        copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies whatever shareUrl holds at the moment of the tap, not the address the
                // page had when the popup opened.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //将原文url复制到粘贴板
                cmb.setPrimaryClip(ClipData.newPlainText("Label", shareUrl));
                ToastUtils.showShortToast(NewspaperActivity.this, "已复制该链接");


                popupWindow.dismiss();
            }
        });


    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newspaper;
    }

    @Override
    protected void initData() {
        // Loads the fixed start page; later navigation is tracked only through handleUrl.
        webView.loadPage("http://epaper.example/");
        webView.setH5JsInterface(new WebCommandListener() {
            @Override
            public void sendCommand(JsCommand jsCommand) {

            }

            @Override
            public MutualData processCommand(JsCommand jsCommand) {
                return new MutualData();
            }

            @Override
            public boolean handleUrl(String urlStr) {
                // Only addresses ending in .html update the share link; any other address leaves
                // the previous link in place.
                if (urlStr.endsWith(".html")) {
                    shareUrl = urlStr;
                }
                // Returns false for every address, including the ones it records.
                return false;
            }

            @Override
            public void setLoading(boolean isLoading) {

            }
        });
    }

    @Override
    protected void initViews() {
        // Caches the window and the same attributes object that showSharePopup and onDismiss
        // change and write back.
        window = this.getWindow();
        windowParams = window.getAttributes();
    }

    public void shareTo(String platform_name) {
        // Title and description are fixed strings; between calls only shareUrl and the platform
        // name vary.
        ShareHelper.getInstance().shareWithStoragePermission(context, "示例报刊", "更生活 更深圳 更阳光", "", "", shareUrl, platform_name, "", 0);
    }

    @OnClick({R.id.ll_LinkWeb_Back, R.id.ll_LinkWeb_Share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_LinkWeb_Back:
                finish();
                break;
            case R.id.ll_LinkWeb_Share:
                // The web view serves as the anchor for the bottom popup.
                showSharePopup(webView,0);
                break;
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
        return null;
    }

    /**
     * Both swipe hooks return false whatever the distances are.
     */
    @Override
    public boolean onSwipeLeft(float dx, float dy) {
        return false;
    }

    @Override
    public boolean onSwipeRight(float dx, float dy) {
        return false;
    }


}
