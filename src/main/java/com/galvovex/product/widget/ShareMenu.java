/*
 * Shows a bottom popup menu for sharing one article, picking one of three layouts from the
 * article's type, and offers font size, favourite and report actions. show() must run first: it
 * stores the ShareData, callback and favourite presenter that every menu, click handler and
 * shareTo() read later. While a menu is open the Activity window is dimmed by lowering the alpha
 * on the shared windowParams, and each dismiss listener sets it back to 1.0. A share tap reports
 * an event, rewrites the share URL, picks a summary, hands off to ShareHelper and submits a second
 * event. Font-size picks pass both the absolute offset and the change to two hooks that subclasses
 * override.
 */
package com.galvovex.product.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.ReportActivity;
import com.galvovex.product.view.BottomDialog;
import com.galvovex.product.view.TextSizeItem;
import com.galvovex.product.view.TextSizeView;

import app.article.ArticlePresenter;
import app.share.ActivityCallback;
import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.StringUtils2;
import app.util2.ShareHelper;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享菜单
 */
public class ShareMenu implements ActivityCallback {
    /**
     * The menu built by the most recent show call. Every share row, cancel and action listener
     * dismisses whatever instance this field holds when it is clicked.
     */
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * The Activity passed to the constructor. Its window and that window's attributes are read
     * once there, and only the alpha on that same params object is changed later.
     */
    private Context context;
    private Window window;
    private WindowManager.LayoutParams windowParams;

    /**
     * Assigned again each time the font-size dialog opens, from that dialog's freshly inflated
     * view.
     */
    private TextSizeView fontSizeView;
    private Button cancelButton;
    /**
     * The five share rows, looked up again by each menu variant. bindShareClicks does nothing
     * unless all five were found.
     */
    private LinearLayout wechatMomentsLayout;
    private LinearLayout wechatLayout;
    private LinearLayout qqLayout;
    private LinearLayout qzoneLayout;
    private LinearLayout sinaWeiboLayout;

    /**
     * Starts at 0, the default step. lastFontOffset also starts at 0 by Java default, so the first
     * change's delta equals the new offset.
     */
    protected int fontOffset = 0;
    protected int lastFontOffset;

    /**
     * Created anew by each show call, with this menu registered as its favourite view.
     */
    private ArticlePresenter favoritePresenter;
    private boolean isProcessing = false;
    /**
     * 1 when the article is already collected, 0 otherwise. It is passed unchanged to
     * updateCollect.
     */
    private int collectState = 0;

    /**
     * Set only by a successful show. Menus and shareTo dereference it, so they must not run before
     * show.
     */
    private ShareData shareData;
    private boolean isSharing = false;
    private ShareCallback callback;

    /**
     * Only captures the Activity and its window. Nothing appears until show is called.
     */
    public ShareMenu(Activity context) {
        this.context = context;
        this.window = context.getWindow();
        this.windowParams = window.getAttributes();
    }

    /**
     * 字号变化量，需要子类覆盖，提供改变字号功能
     */
    protected void onFontOffsetChanged(int offset) {

    }

    /**
     * Builds a cancelable bottom dialog with three labelled sizes (12, 14, 15) and preselects the
     * current step. Each click turns a position into an offset, applies it through the two hooks
     * and records it.
     */
    private void showFontSizeDialog() {
        View view = View.inflate(context, R.layout.text_size_edit_view, null);
        final BottomDialog dialog = new BottomDialog(context).builder().setView(view)
                .setCancelable(true);
        dialog.show();

        fontSizeView = (TextSizeView) view.findViewById(R.id.custom_view);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        List<TextSizeItem> data = new ArrayList<TextSizeItem>();
        data.add(new TextSizeItem("小", 12));
        data.add(new TextSizeItem("中", 14));
        data.add(new TextSizeItem("大", 15));
        fontSizeView.addItems(data);
        // setScale takes the 0-based index from getFontSizeIndex, for example offset 5 gives index
        // 2.
        fontSizeView.setScale(getFontSizeIndex());
        fontSizeView.setPositionClick(new TextSizeView.PositionClickListener() {
            @Override
            public void onPositionClick(int i) {
                // Positions 1 to 4 map to offsets -5, 0, 5 and 10. Any other position leaves
                // fontOffset as it was, so the delta below comes out as 0.
                switch (i) {
                    case 1:
                        fontOffset = -5;
                        break;
                    case 2:
                        fontOffset = 0;
                        break;
                    case 3:
                        fontOffset = 5;
                        break;
                    case 4:
                        fontOffset = 10;
                        break;
                }
                // The delta must be computed before lastFontOffset is overwritten. Example: from
                // the default, position 3 sets fontOffset 5 and delta 5; position 1 next gives -5
                // and delta -10. setFontOffset gets the absolute value, onFontOffsetChanged the
                // change.
                int offset = fontOffset - lastFontOffset;
                setFontOffset(fontOffset);
                onFontOffsetChanged(offset);
                lastFontOffset = fontOffset;
            }
        });
        // Cancel only closes the dialog. Offsets picked before it stay applied.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    //新的字号设定，需要子类覆盖
    protected void setFontOffset(int fontSize) {
    }

    /**
     * 当前字号偏移对应的档位
     */
    private int getFontSizeIndex() {
        // Maps offsets -5, 0, 5 and 10 to indexes 0 to 3. Any other value falls back to index 1,
        // the same as offset 0.
        if (fontOffset == -5) {
            return 0;
        } else if (fontOffset == 0) {
            return 1;
        } else if (fontOffset == 5) {
            return 2;
        } else if (fontOffset == 10) {
            return 3;
        } else {
            return 1;
        }

    }

    /**
     * 绑定分享事件
     */
    private void bindShareClicks() {
        // All five rows must exist in the inflated layout before listeners are attached. If any
        // lookup returned null, no share row gets a handler.
        if (wechatMomentsLayout == null || wechatLayout == null
                || qqLayout == null || qzoneLayout == null
                || sinaWeiboLayout == null)
            return;

        // Each row shares to its platform name first and then dismisses the popup, which runs that
        // menu's dismiss listener and restores the window alpha.
        wechatMomentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(WechatMoments.NAME);
                popupWindow.dismiss();
            }
        });
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(Wechat.NAME);
                popupWindow.dismiss();
            }
        });

        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(QQ.NAME);
                popupWindow.dismiss();
            }
        });

        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(QZone.NAME);
                popupWindow.dismiss();
            }
        });

        sinaWeiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SinaWeibo.NAME);
                popupWindow.dismiss();
            }
        });
    }

    private void shareTo(String shareName) {

        // Reports the share with the article id turned into a string and ShareData's summary
        // field, before any URL or text is prepared.
        EventSubmitUtil.getInstance(ReaderApplication.getInstance()).reportArticleShare(shareData.getId() + "", shareData.getSummary());

        // A null share URL becomes an empty string. Every "isShare=false" is rewritten to true,
        // e.g. "a?x=1&isShare=false" becomes "a?x=1&isShare=true".
        String url = shareData.getShareUrl();
        String shareurl = url == null ? "" : url;
        if (shareurl.contains("isShare=false")) {
            shareurl = shareurl.replace("isShare=false", "isShare=true");
        }
        // The summary is taken in this order. Non-blank content comes first. Next comes the HTML,
        // used only if its rendered text is not blank; the text used is the filtered HTML rendered
        // to plain text with every whitespace character removed. Otherwise the title is used.
        String summary;
        if (!StringUtils.isBlank(shareData.getContent())) {
            summary = shareData.getContent();
        } else if (shareData.getHtml() != null
                && !StringUtils.isBlank(Html.fromHtml(
                shareData.getHtml()).toString())) {
            summary = Html.fromHtml(StringUtils2.filterHtml(shareData.getHtml()))
                    .toString().replaceAll("\\s", "");
        } else {
            summary = shareData.getTitle();
        }
        String title = shareData.getTitle();
        // Passes the title, the chosen summary, an empty string, the link, the rewritten URL, the
        // platform name, the id as a string and the comment count, in that order.
        ShareHelper.getInstance().shareWithStoragePermission(context, title, summary, "", shareData.getLink(), shareurl, shareName, "" + shareData.getId(), shareData.getCommentCount());
        // The second argument is 10 when the article has comments and 0 otherwise, for example
        // commentCount 3 sends 10. The third argument is always 2.
        if (shareData.getCommentCount() > 0) {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback("" + shareData.getId(), 10, 2,null);
        } else {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback("" + shareData.getId(), 0, 2,null);
        }
    }

    /**
     * 类型2的文章，显示分享按钮以及收藏、举报等功能
     */
    private void showNormalMenu(View view) {
        // 获取popWindow布局
        popupView = View.inflate(context, R.layout.three_point_share_popwindow, null);
        // 创建PopupWindow对象
        popupWindow = new MyPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.WHITE));
        // 添加透明度
        windowParams.alpha = 0.7f;
        // Outside taps close the popup, which in turn runs the dismiss listener that restores the
        // alpha.
        popupWindow.setOutsideTouchable(true);

        // Pushing the params makes the 0.7 alpha take effect before the popup appears.
        window.setAttributes(windowParams);
        // 设置popWindow出现和消失动画
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // 在底部显示
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // popWindow消失监听方法
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming. This variant does not notify the callback.
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });

        wechatMomentsLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_wechatmoments);
        wechatLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_wechat);
        qqLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_qq);
        qzoneLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_qzone);
        sinaWeiboLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_sinaweibo);

        final LinearLayout fontSizeItem = (LinearLayout) popupView.findViewById(R.id.popwindow_fontsize);
        final LinearLayout collectItem = (LinearLayout) popupView.findViewById(R.id.popwindow_collect);
        final LinearLayout moreShareItem = (LinearLayout) popupView.findViewById(R.id.popwindow_more_share);
        // 举报菜单
        final LinearLayout reportItem = (LinearLayout) popupView.findViewById(R.id.popwindow_report);
        final ImageView collectImage = (ImageView) popupView.findViewById(R.id.popwindow_collect_img);
        final TextView cancelView = (TextView) popupView.findViewById(R.id.cancel_share);
        LinearLayout functionLayout = (LinearLayout) popupView.findViewById(R.id.function_layout);

        // The collect icon reflects the state read from ShareData at show time.
        if (shareData.isCollected()) {
            collectImage.setImageResource(R.drawable.share_collect_cancle);
        } else {
            collectImage.setImageResource(R.drawable.share_collect);
        }

        // The function row with font size, collect and report is shown only in this variant.
        functionLayout.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.VISIBLE);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

        // The extra share entry is hidden in all three variants.
        moreShareItem.setVisibility(View.GONE);
        fontSizeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFontSizeDialog();
                popupWindow.dismiss();
            }
        });

        collectItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before either branch runs, whether or not the collect request
                // is sent.
                popupWindow.dismiss();
                // When BaseApp.debugEnabled is false, the login screen is opened instead of
                // changing the favourite.
                if (BaseApp.debugEnabled) {
                    if (!isProcessing) {
                        // Sends the app's subAddress, the article link, the user id ("0" unless
                        // set), BaseApp.counter, "1", the article id and the current collectState.
                        favoritePresenter.updateCollect(ReaderApplication.getInstance().subAddress, shareData.getLink(),
                                    shareData.getUserId(), BaseApp.counter, "1", shareData.id, collectState);
                    } else
                        ToastUtils.showShortToast(context, "正在处理请稍后");
                } else {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        reportItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (BaseApp.debugEnabled) {
                    // ReportActivity receives the article id as a string under "rootID" and the
                    // integer 1 under "sourceType".
                    context.startActivity(new Intent(context, ReportActivity.class)
                            .putExtra("rootID", shareData.getId() + "")
                            .putExtra("sourceType", 1));
                } else {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        // 绑定分享事件
        bindShareClicks();
    }

    /**
     * 类型1的文章，只显示分享列表
     */
    private void showSimpleMenu(View view) {
        // 获取popWindow布局
        popupView = View.inflate(context, R.layout.three_point_share_popwindow, null);
        // 创建PopupWindow对象
        popupWindow = new MyPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.WHITE));
        // 添加透明度
        windowParams.alpha = 0.7f;
        // Uses the same dimming and outside-touch setup as the normal menu.
        popupWindow.setOutsideTouchable(true);

        window.setAttributes(windowParams);
        // 设置popWindow出现和消失动画
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // 在底部显示
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // popWindow消失监听方法
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);

                // This is the only variant that reports dismissal to the ShareCallback.
                if (callback != null)
                    callback.onDismissed();
            }
        });

        wechatMomentsLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_wechatmoments);
        wechatLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_wechat);
        qqLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_qq);
        qzoneLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_qzone);
        sinaWeiboLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_sinaweibo);

        final LinearLayout fontSizeItem = (LinearLayout) popupView.findViewById(R.id.popwindow_fontsize);
        // Hides the font size entry, the collect image and the whole function row, leaving only
        // the share rows and cancel.
        fontSizeItem.setVisibility(View.GONE);
        final LinearLayout moreShareItem = (LinearLayout) popupView.findViewById(R.id.popwindow_more_share);
        final ImageView collectImage = (ImageView) popupView.findViewById(R.id.popwindow_collect_img);
        final TextView cancelView = (TextView) popupView.findViewById(R.id.cancel_share);
        LinearLayout functionLayout = (LinearLayout) popupView.findViewById(R.id.function_layout);

        collectImage.setVisibility(View.GONE);
        functionLayout.setVisibility(View.GONE);
        cancelView.setVisibility(View.VISIBLE);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

        moreShareItem.setVisibility(View.GONE);

        // 绑定分享事件
        bindShareClicks();

        // onShown fires only after the popup is displayed and its share rows are bound.
        if (callback != null)
            callback.onShown();
    }

    /**
     * 全屏视频时弹出的分享菜单
     */
    private void showVideoMenu(View view) {
        // 获取popWindow布局
        popupView = View.inflate(context, R.layout.full_video_share_popwindow, null);
        // 创建PopupWindow对象
        popupWindow = new MyPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Tapping the full-screen container closes the menu. No background drawable is set for
        // this variant here.
        RelativeLayout rl = (RelativeLayout) popupView.findViewById(R.id.full_screen_video_share);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 添加透明度
        windowParams.alpha = 0.3f;
        // Dims more strongly than the other variants, to alpha 0.3.
        popupWindow.setOutsideTouchable(true);

        window.setAttributes(windowParams);
        // 设置popWindow出现和消失动画
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // 在底部显示
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // popWindow消失监听方法
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity. The ShareCallback is not notified here.
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });

        wechatMomentsLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_wechatmoments);
        wechatLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_wechat);
        qqLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_qq);
        qzoneLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_qzone);
        sinaWeiboLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_sinaweibo);

        // 绑定分享事件
        bindShareClicks();
    }


    /**
     * 显示分享菜单
     *
     * @param view     弹出菜单所依附的视图
     * @param data     要分享的文章信息
     * @param listener 回调，菜单显示和消失时通知
     */
    public void show(View view, ShareData data, ShareCallback listener) {
        // On null data a toast is shown and the method returns. Earlier shareData, callback and
        // presenter stay as they were.
        if (data == null) {
            ToastUtils.showShortToast(context, "数据丢失，无法分享");
            return;
        }

        shareData = data;
        callback = listener;
        // The presenter is built from the column id, which has no setter and so stays 0 unless
        // assigned elsewhere, and the article id.
        favoritePresenter = new ArticlePresenter(shareData.getColumnId(), shareData.getId(), false, false);
        favoritePresenter.setFavoriteView(this);
        if (shareData.isCollected()) {
            collectState = 1;
        } else {
            collectState = 0;
        }
        // A type other than 1, 2 or 3 shows no menu, though the data, callback and presenter are
        // still replaced.
        switch (shareData.getType()) {
            case 1:
                showSimpleMenu(view);
                break;

            case 2:
                showNormalMenu(view);
                break;

            case 3:// 视频
                showVideoMenu(view);
                break;
        }
    }

    /**
     * Notified only by the type 1 menu: onShown after it appears, onDismissed when it closes.
     */
    public interface ShareCallback {
        void onShown();

        void onDismissed();
    }

    /**
     * Presenter results are ignored here. collectState, isProcessing and the collect icon keep the
     * values set before the request.
     */
    @Override
    public void onCollectUpdated(String result) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onCollectChecked(boolean collected) {
    }


    /**
     * 分享、收藏等需要文章的信息。
     */
    public static class ShareData {
        /**
         * userId starts as "0". summary and columnId have no setter here, so they keep their
         * defaults unless assigned some other way.
         */
        private String content;
        private String shareUrl;
        private String link;
        private String title;
        private String summary;
        private String html;
        private String imageUrl;
        /**
         * Sent as the user argument of updateCollect when the collect entry is used.
         */
        private String userId = "0";
        /**
         * Any value above zero switches the submitted event value from 0 to 10 in shareTo.
         */
        private int commentCount;
        /**
         * Chooses the collect icon and the initial collectState in show.
         */
        private boolean collected;
        private int id;
        /**
         * Read by show to pick the menu variant. Values other than 1, 2 and 3 open nothing.
         */
        private int type;// 文章类型，是简单的1，还是普通的2，还是视频3
        private int columnId;

        public int getColumnId() {
            return columnId;
        }

        public String getSummary() {
            return summary;
        }

        public String getHtml() {
            return html;
        }

        public int getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getType() {
            return type;
        }

        /**
         * May be null. shareTo treats null as an empty URL before rewriting.
         */
        public String getShareUrl() {
            return shareUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUserId() {
            return userId;
        }

        public int getCommentCount() {
            return commentCount;
        }

        /**
         * Read in show and in showNormalMenu. Changing it after show has no effect on an open
         * menu.
         */
        public boolean isCollected() {
            return collected;
        }

        public void setHtml(String str) {
            html = str;
        }

        public void setId(int n) {
            id = n;
        }

        public void setLink(String str) {
            link = str;
        }

        public void setContent(String str) {
            content = str;
        }

        public void setImageUrl(String str) {
            imageUrl = str;
        }

        public void setType(int n) {
            type = n;
        }

        public void setShareUrl(String str) {
            shareUrl = str;
        }

        public void setTitle(String str) {
            title = str;
        }

        public void setCommentCount(int n) {
            commentCount = n;
        }

        public void setUserId(String str) {
            userId = str;
        }

        public void setCollected(boolean b) {
            collected = b;
        }
    }

}
