/*
 * Shows a share sheet, maps the tapped item to a share platform and makes sure storage access is
 * in place. It then hands the content to ShareUtils and submits a SHARE task when the share
 * callback reports back. The single instance keeps the open dialog and the title from the latest
 * showShareDialog call, which onShareItemClick reads when a platform is tapped. On Android 11 and
 * later a share only proceeds if all-files access is already granted; below that, a missing read
 * or write permission leads to an explanation dialog and a runtime request.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import app.account.AppEngine;
import app.dialog.DialogHelper;

import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.lib_sharesdk.ShareUtils;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;

public class ShareHelper {
    /**
     * Eagerly created, so the dialog and title state are shared by every caller.
     */
    private static final ShareHelper instance = new ShareHelper();

    /**
     * Set by showShareDialog, null when the given title is blank, and read when a platform is
     * tapped.
     */
    private String shareTitle;
    /**
     * At most one dialog is kept; showShareDialog dismisses and drops the previous one before
     * building a new one.
     */
    private DialogHelper shareDialog;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        return instance;
    }

    /**
     * Shares a picture without any storage-permission check and awards the task through
     * awardShareTaskAfterSdk.
     */
    public void shareImage(Context context, String uniqueId, String sharePic) {
        ShareUtils.getInstance(context).shareImage(uniqueId, sharePic, issuccess -> awardShareTaskAfterSdk(context, issuccess));
    }


    public void showShareDialog(final Context context, final String uuid, final String bitmapUrl,
                                final String undateUrl, String title, final String summary,
                                final String shareContentId, final int type) {
        if (shareDialog != null) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            shareDialog = null;
        }
        if (StringUtils.isBlank(title)) {
            shareTitle = null;
        } else {
            shareTitle = title;
        }

        // Cancel and the five platform views all route to onShareItemClick with the arguments
        // captured here.
        shareDialog = new DialogHelper.Builder(context, R.layout.share_dialog)
                .setCancelable(false)
                .setGravity(DialogHelper.GRAVITY_CENTER)
                .setWrapContent(false)
                .setClickListener(view -> onShareItemClick(context, uuid, bitmapUrl, undateUrl, summary, shareContentId, type, view),
                        R.id.tvCancel, R.id.popwindow_wechat, R.id.popwindow_wechatmoments,
                        R.id.popwindow_sinaweibo, R.id.popwindow_qq, R.id.popwindow_qzone)
                .build();
        shareDialog.show();
    }

    private void onShareItemClick(final Context context, final String uuid, final String bitmapUrl,
                                  final String undateUrl, String summary, final String shareContentId,
                                  final int type, View view) {
        // Cancel has no case and only reaches the dismiss below; each platform id passes the
        // stored title and its platform name constant.
        switch (view.getId()) {
            case R.id.popwindow_qq:
                shareWithStoragePermission(context, uuid, bitmapUrl, undateUrl, shareTitle, summary, QQ.NAME, shareContentId, type);
                break;
            case R.id.popwindow_qzone:
                shareWithStoragePermission(context, uuid, bitmapUrl, undateUrl, shareTitle, summary, QZone.NAME, shareContentId, type);
                break;
            case R.id.popwindow_sinaweibo:
                shareWithStoragePermission(context, uuid, bitmapUrl, undateUrl, shareTitle, summary, SinaWeibo.NAME, shareContentId, type);
                break;
            case R.id.popwindow_wechat:
                shareWithStoragePermission(context, uuid, bitmapUrl, undateUrl, shareTitle, summary, Wechat.NAME, shareContentId, type);
                break;
            case R.id.popwindow_wechatmoments:
                shareWithStoragePermission(context, uuid, bitmapUrl, undateUrl, shareTitle, summary, WechatMoments.NAME, shareContentId, type);
                break;
            default:
                break;
        }
        // Runs after every click, so the sheet closes whether a share started, a permission dialog
        // appeared or cancel was tapped.
        shareDialog.dismiss();
    }

    /**
     * 在检查存储权限后执行分享
     */
    public void shareWithStoragePermission(Context context, String uuid, String bitmapUrl,
                                           String undateUrl, String shareTitle, String summary,
                                           String platform, String shareContentId, int type) {
        // context is cast to Activity whenever a permission explanation is shown, so in those
        // cases callers have to pass an Activity or the cast throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 及以上使用 MANAGE_EXTERNAL_STORAGE 权限
            if (!Environment.isExternalStorageManager()) {
                // Without all-files access the user is sent to the system settings screen and the
                // method returns without sharing, so the share has to be started again once access
                // is granted.
                PermissionUtils.showConfirmDialog((Activity) context, "存储权限使用说明", "用于下载图片、分享新闻、生成海报及缓存相关文件等", () -> {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    context.startActivity(intent);
                });
                return;
            }
            ShareUtils.getInstance(context).shareContent(uuid, bitmapUrl, undateUrl, shareTitle, summary, platform, issuccess -> awardShareTaskAfterPermission(context, issuccess));
        } else {
            // Android 11 以下使用传统存储权限
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

            // If either of the two permissions is missing, the explanation dialog appears and
            // sharing then happens only from onGranted.
            if (PermissionUtils.anyPermissionDenied(context, permissions)) {
                PermissionUtils.showConfirmDialog((Activity) context, "存储权限使用说明", "用于下载图片、分享新闻、生成海报及缓存相关文件等", () -> {
                    PermissionUtils.requestPermissions(context,
                            new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // Uses the values captured from this method's parameters;
                                    // shareTitle here is the parameter, not the field.
                                    ShareUtils.getInstance(context).shareContent(uuid, bitmapUrl, undateUrl, shareTitle,
                                            summary, platform, issuccess -> awardShareTask(context, issuccess));
                                }

                                @Override
                                public void onDenied(String permission) {
                                    // A denial only shows a toast; nothing is shared or submitted.
                                    ToastUtils.showShortToast(context, "存储权限缺失，请授予相关权限");
                                }
                            }, permissions);
                });
            } else {
                // 已有权限，直接执行分享
                ShareUtils.getInstance(context).shareContent(uuid, bitmapUrl, undateUrl, shareTitle, summary, platform, issuccess -> awardShareTaskWithLegacyStorage(context, issuccess));
            }
        }
    }

    /**
     * 权限检查后的奖励逻辑
     */
    private static void awardShareTaskAfterPermission(Context context, int result) {
        // result 0 submits SHARE through submitWithLog with 0 and null, and any other value
        // submits SHARE directly. The other three award methods apply the same rule and differ
        // only in which share path calls them.
        if (result == 0) {
            AppEngine.INSTANCE.getTaskSubmitUtil().submitWithLog(context, TaskSubmitUtil.TaskType.SHARE, 0, null);
        } else {
            AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.SHARE);
        }
    }

    /**
     * 已有传统存储权限时的奖励逻辑
     */
    private static void awardShareTaskWithLegacyStorage(Context context, int result) {
        // Callback for the pre-Android 11 path when both permissions were already held.
        if (result == 0) {
            AppEngine.INSTANCE.getTaskSubmitUtil().submitWithLog(context, TaskSubmitUtil.TaskType.SHARE, 0, null);
        } else {
            AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.SHARE);
        }
    }

    /**
     * 分享图片后的奖励逻辑
     */
    private static void awardShareTaskAfterSdk(Context context, int result) {
        // Callback for shareImage.
        if (result == 0) {
            AppEngine.INSTANCE.getTaskSubmitUtil().submitWithLog(context, TaskSubmitUtil.TaskType.SHARE, 0, null);
        } else {
            AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.SHARE);
        }
    }

    /**
     * 授予存储权限后分享的奖励逻辑
     */
    private static void awardShareTask(Context context, int result) {
        // Callback for the pre-Android 11 path after the permissions were granted at runtime.
        if (result == 0) {
            AppEngine.INSTANCE.getTaskSubmitUtil().submitWithLog(context, TaskSubmitUtil.TaskType.SHARE, 0, null);
        } else {
            AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.SHARE);
        }
    }
}
