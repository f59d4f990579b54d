/*
 * Wraps the ShareSDK one-click share panel behind a lazily created singleton that is also the
 * platform result listener and the UI-thread message handler. shareImage and shareContent build an
 * OnekeyShare, store the caller's ShareCallback in a shared field, show the panel and report 0 at
 * once. Later, onComplete, onError and onCancel turn each platform result into a Message posted
 * through UIHandler back to handleMessage, which shows a toast or a notification. Because callback
 * and context are single fields on the singleton, each share call or getInstance call replaces the
 * earlier ones, so a late result from an older share reaches only the newest callback.
 */
package com.galvovex.lib_sharesdk;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ShareUtils implements PlatformActionListener, Handler.Callback {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object once the reference is non-null.
     */
    private static volatile ShareUtils instance;

    /**
     * Replaced by every getInstance call that passes a non-null context. It is used for resources,
     * toasts, notifications and starting the chooser activity; handleMessage does nothing while it
     * is null.
     */
    private Context context;
    private final String tag = "ShareSDKUtils";
    /**
     * The ShareCallback given to the most recent share call; onComplete reports 1 to it when a
     * share action (9) succeeds.
     */
    private ShareCallback callback;

    private ShareUtils() {
    }

    /**
     * Double-checked locking builds the instance once, and that first construction also runs
     * initPlatforms. Later calls only swap in the new context, and a null argument keeps the
     * previous one. If the very first call passes null, the instance starts with no context.
     */
    public static ShareUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareUtils.class) {
                if (instance == null) {
                    instance = new ShareUtils(context);
                }
            }
        }
        if (context != null) {
            instance.context = context;
        }
        return instance;
    }

    @SuppressWarnings("unused")
    public void release() {

    }

    /**
     * Stores the first context and sets up the platforms; it is reached only through getInstance.
     */
    private ShareUtils(Context context) {
        this.context = context;
        initPlatforms();
    }

    /**
     * The platform list is fetched on a separate thread. The SinaWeibo SSO setting is changed on
     * the calling thread, and only when ShareSDK returns that platform.
     */
    private void initPlatforms() {
        final Platform[][] platforms = {null};
        new Thread() {
            public void run() {
                platforms[0] = ShareSDK.getPlatformList();
            }
        }.start();

        // 关闭sso授权
        Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (wb != null) {
            wb.SSOSetting(false);
        }
    }


    /**
     * Posts a notification under one fixed id and cancels any earlier one with that id first, so
     * at most one is shown at a time. Any exception is printed and swallowed, so a failed
     * notification never reaches the caller.
     */
    private void showNotification(long cancelTime, String msg) {
        try {
            Context app = context.getApplicationContext();
            NotificationManager nm = (NotificationManager) app
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(165191050);
            long when = System.currentTimeMillis();

            Notification notification = new Notification(R.drawable.icon, msg, when);
            PendingIntent pendingIntent = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            nm.notify(165191050, notification);

            // With a positive delay, a what=3 message that carries the manager and the id is
            // queued. handleMessage then cancels this notification after cancelTime milliseconds;
            // every caller here passes 2000.
            if (cancelTime > 0) {
                Message message = new Message();
                message.what = 3;
                message.obj = nm;
                message.arg1 = 165191050;
                UIHandler.sendMessageDelayed(message, cancelTime, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gives the base folder for the generated share image: the external storage root when it is
     * mounted, otherwise the app's private files directory.
     */
    public String getStoragePath() {
        boolean bHasSDCard = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

        if (bHasSDCard) {
            File sdDir = Environment.getExternalStorageDirectory();
            return sdDir.toString();
        } else {
            return context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
    }

    /**
     * 分享图片
     *
     * @param imagePath
     * @param platformName 分享给哪个平台,如Wechat.NAME,WechatFavorite.NAME
     */
    public void shareImage(String imagePath, final String platformName, ShareCallback shareCallback) {
        final OnekeyShare oks = new OnekeyShare();
        // A null or empty platform name leaves the platform unset, so the panel offers its own
        // list for the user to pick from.
        if (platformName != null && !platformName.equals("")) {
            oks.setPlatform(platformName);
        }
        oks.setImagePath(imagePath);
        // For ShortMessage and Email, the image URL is cleared in the outgoing params, and the
        // image path set above is left in place.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (ShortMessage.NAME.equals(platform.getName())) {
                    paramsToShare.setImageUrl(null);
                } else if(Email.NAME.equals(platform.getName())){
                    paramsToShare.setImageUrl(null);
                }
            }
        });

        // 使用自定义的编辑页
        oks.setSilent(false);

        // 分享的回调
        oks.setCallback(this);
        // 记录回调
        this.callback = shareCallback;
        oks.show(context);
        // The 0 reported here means the panel was opened, not that anything was shared. Success
        // arrives later as 1 through onComplete.
        if (shareCallback != null) {
            shareCallback.onResult(0);
        }
    }

    @SuppressWarnings("unused")
    public void shareContent(final String title, String content, String imagePath, String imageUrl,
                             String titleUrl, final String platformName, ShareCallback shareCallback) {
        // A null title returns silently, while an empty title or the literal "null" (in any case)
        // shows a toast first. A null content becomes five spaces, which TextUtils.isEmpty treats
        // as non-empty, so setText is still called.
        if (title == null) {
            return;
        }
        if (content == null) {
            content = "     ";
        }
        if (imagePath == null) {
            imagePath = "";
        }
        if (imageUrl == null) {
            imageUrl = "";
        }
        if (titleUrl == null) {
            titleUrl = "";
        }

        // Captured as final for the customize callback below. After the null check it is "" when
        // no link was given.
        final String url = titleUrl;
        if (TextUtils.isEmpty(title) || title.equalsIgnoreCase("null")) {
            Toast.makeText(context, "标题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        final OnekeyShare oks = new OnekeyShare();
        if (platformName != null && !platformName.equals("")) {
            oks.setPlatform(platformName);
        }

        // title标题
        if (!TextUtils.isEmpty(title)) {
            oks.setTitle(title);
        }

        // titleUrl是标题的网络链接
        oks.setTitleUrl(titleUrl);

        if (!TextUtils.isEmpty(content)) {
            // text是分享文本
            oks.setText(content);
        }

        // The image source is picked in this order: imageUrl, then imagePath, then a PNG of the
        // app icon. For example, "a.gif" is sent as "a.gif.2".
        if (!imageUrl.equals("")) {
            if (imageUrl.endsWith(".gif")) {// 如果是以.gif结尾，则改变分享图片的地址格式
                imageUrl += ".2";
            }
            // imageUrl是图片的网络路径
            oks.setImageUrl(imageUrl);
        } else if (!TextUtils.isEmpty(imagePath)) {
            // imagePath是图片的本地路径
            oks.setImagePath(imagePath);
        } else {// 要分享的图片没有指定，则使用应用主封面(app icon)的图片
            // The file name is the app_name string followed by "share_img.png", in a share_image
            // folder under getStoragePath(). The icon is written only when the file does not exist
            // yet, so an existing file is reused as it is. On an IOException the stack trace is
            // printed and the path is still passed on.
            String path = getStoragePath() + "//Founder/share_image/";
            String fullPath = path
                    + context.getResources().getString(R.string.app_name) + "share_img.png";
            File sdFile = new File(path);
            sdFile.mkdirs();
            File file = new File(fullPath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    Bitmap image;
                    image = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.icon);
                    FileOutputStream fos = new FileOutputStream(file);
                    image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            oks.setImageUrl(fullPath);
        }

        // This condition matches the fallback branch above. The same file is prepared again (the
        // existence check skips rewriting it), and it is also set as the local image path.
        if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageUrl)) {
            // 要分享的图片没有指定，则使用应用主封面(app icon)的图片
            String path = getStoragePath() + "//Founder/share_image/";
            String fullPath = path
                    + context.getResources().getString(R.string.app_name) + "share_img.png";
            File sdFile = new File(path);
            sdFile.mkdirs();
            File file = new File(fullPath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    Bitmap image;

                    image = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.icon);
                    FileOutputStream fos = new FileOutputStream(file);
                    image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            oks.setImagePath(fullPath);
        }

        // url: 分享链接地址
        if (!TextUtils.isEmpty(titleUrl) && URLUtil.isNetworkUrl(titleUrl)
                && !SinaWeibo.NAME.equals(platformName)) {
            oks.setUrl(titleUrl);
        }

        // Adds an extra "more" entry to the panel. Tapping it opens the system chooser with a
        // plain-text ACTION_SEND that carries the title followed by a newline.
        Bitmap bmap_more = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_more);
        String customerLogoText = context.getResources().getString(R.string.logo_share_more);
        final String content_tmp = title + "\n";
        oks.setCustomerLogo(bmap_more, customerLogoText, new View.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, content_tmp);
                intent.setType("text/plain");
                context.startActivity(Intent.createChooser(intent, "分享到"));
            }
        });

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (ShortMessage.NAME.equals(platform.getName())) {
                    paramsToShare.setImageUrl(null);
                } else if (Email.NAME.equals(platform.getName())) {
                    paramsToShare.setImageUrl(null);
                }

                if (isTextAllowed(platform.getName())) {
                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        paramsToShare.setText(title + " " + url);
                    } else {
                        paramsToShare.setText(title + " \n" + url);
                    }
                }
            }

            // Returns false for "Wechat", "WechatMoments", QQ and QZone. Those platforms keep the
            // text set from content instead of the title-and-link override.
            private boolean isTextAllowed(final String platformName) {
                if ("Wechat".equals(platformName))
                    return false;
                if ("WechatMoments".equals(platformName))
                    return false;
                if (QQ.NAME.equals(platformName))
                    return false;
                return !QZone.NAME.equals(platformName);
            }

        });

        // 使用自定义的编辑页
        oks.setSilent(false);

        // 分享的回调
        oks.setCallback(this);
        // 记录回调
        this.callback = shareCallback;
        oks.show(context);

        if (shareCallback != null) {
            shareCallback.onResult(0);
        }
    }

    /**
     * Runs on the UI thread through UIHandler and always returns false. what=1 shows msg.obj as a
     * toast. what=2 shows a notification chosen by arg1 (1 success, 2 failure, 3 cancel). what=3
     * cancels the notification id held in arg1. Any other what value, such as the empty message
     * from onCancel, is only logged.
     */
    public boolean handleMessage(Message msg) {
        Log.i(tag, "handleMessage()" + msg.toString());
        if (context == null) {
            return false;
        }
        switch (msg.what) {
            case 1: // 提示信息
                String message = String.valueOf(msg.obj);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                break;
            case 2: // 处理授权和分享

                switch (msg.arg1) {
                    case 1:
                        // 授权成功
                        showNotification(2000, context.getString(R.string.auth_success));
                        break;
                    case 2:
                        // 授权失败
                        String name = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(name)
                                || "WechatTimelineNotSupportedException".equals(name)) {
                            showNotification(2000, "WechatClientNotExistException or WechatTimelineNotSupportedException");
                        } else if ("GooglePlusClientNotExistException".equals(name)) {
                            showNotification(2000, "GooglePlusClientNotExistException");
                        } else if ("QQClientNotExistException".equals(name)) {
                            showNotification(2000, "QQClientNotExistException");
                        } else {
                            showNotification(2000,
                                    context.getString(R.string.auth_error));
                        }
                        break;
                    case 3:
                        // 授权取消
                        showNotification(2000, context.getString(R.string.auth_cancle));
                        break;
                }
                break;
            case 3:
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
                break;
        }
        return false;
    }

    /**
     * 取消回调
     */
    public void onCancel(Platform platform, int action) {
        Log.i(tag, "onCancel()" + platform.toString());
        Message msg = new Message();
        // 授权(1)和分享(9)的取消不做提示
        if (action != 1 && action != 9) {
            msg.what = 2;
            msg.arg1 = 3;
            msg.arg2 = action;
            msg.obj = platform;
        }
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 成功回调
     */
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Log.i(tag, "onComplete()" + res.toString());
        Message msg = new Message();
        switch (action) {
            case 1: // 授权时
                msg.what = 1;
                msg.obj = context.getString(R.string.auth_success);
                break;
            case 9: // 分享时
                if (callback != null) {
                    callback.onResult(1);
                }
                msg.what = 1;
                msg.obj = context.getString(R.string.share_success);
                break;

            default:
                msg.what = 2;
                msg.arg1 = 1;
                msg.arg2 = action;
                msg.obj = platform;
                break;
        }
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 失败时回调
     */
    public void onError(Platform platform, int action, Throwable t) {

        Log.i(tag, "onError()" + t.toString());
        Message msg = new Message();
        switch (action) {
            case 1: // 授权时
                msg.what = 1;
                msg.obj = context.getString(R.string.auth_error);
                break;
            case 9: // 分享时
                msg.what = 1;
                msg.obj = context.getString(R.string.share_error);
                break;
            default:
                msg.what = 2;
                msg.arg1 = 2;
                msg.arg2 = action;
                msg.obj = t;
                break;
        }
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Receives 0 right after the panel is shown, and 1 from onComplete when a share succeeds; a
     * failed share never calls it.
     */
    public interface ShareCallback {

        /**
         * 分享结果回调
         *
         * @param result 0表示已打开分享界面，1表示分享成功
         */
        public void onResult(int result);
    }
}
