/*
 * Builds a bottom share popup for a news item and, when a platform button is tapped, saves the
 * card as a PNG and passes its path to ShareHelper with that platform's name. The card holds a
 * title, an optional image, a formatted time and a QR code. checkStoragePermissionAndShare is the
 * entry point: it reaches showSharePopup only once storage access is in place, using all-files
 * access on API 30 and above and the read/write storage permissions below that. The popup dims the
 * activity window while it is open. Every share writes the same fixed file, so each save replaces
 * the previous card.
 */
package app.util2;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.DialogUtils;
import com.galvovex.product.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util3.DateUtils;
import app.util3.ToastUtils;
import com.bumptech.glide.Glide;

public class ShareUtils {

    //处理标题换行问题
    private static String wrapTextToWidth(TextView textView) {
        // Reflows the title so breaks fall at the exact character where the measured width
        // overflows. This needs the view's laid-out width, so it is only called from a
        // global-layout callback.
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        // Before layout this width can be zero or negative, which would force one character per
        // line.
        float availableWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        // Carriage returns are removed so only "\n" splits lines. split drops trailing empty
        // strings, so a final newline in the text yields no extra empty line here.
        String[] originalLines = text.replaceAll("\r", "").split("\n");
        StringBuilder resultText = new StringBuilder();

        for (String line : originalLines) {
            if (paint.measureText(line) <= availableWidth) {
                resultText.append(line);
            } else {
                float width = 0;
                // Worked example: with availableWidth 100 and every character 30 wide, "abcd"
                // reaches 120 at "d". A newline is inserted, i is stepped back and the width is
                // reset, so "d" starts the next line, giving "abc\nd".
                for (int i = 0; i != line.length(); ++i) {
                    char ch = line.charAt(i);
                    float wch = paint.measureText(String.valueOf(ch));
                    width += wch;
                    // The width == wch test places a single character wider than the whole line on
                    // its own line. Without it, the step back would repeat forever.
                    if (width <= availableWidth || width == wch) {
                        resultText.append(ch);
                    } else {
                        resultText.append("\n");
                        --i;
                        width = 0;
                    }
                }
            }
            // A newline is appended after every source line. The check below removes the last one
            // when the original text did not end with "\n".
            resultText.append("\n");
        }

        if (!text.endsWith("\n")) {
            resultText.deleteCharAt(resultText.length() - 1);
        }

        return resultText.toString();
    }

    /**
     * 获取存储地址
     *
     * @param context 上下文
     * @return 外部存储已挂载时为外部存储根目录，否则为应用内部文件目录
     */
    public static String getStorageDir(Context context) {
        // Uses the external storage root only when its state is MEDIA_MOUNTED. Otherwise it falls
        // back to the app's private files directory, which needs no storage permission.
        String dirName = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dirName = Environment.getExternalStorageDirectory().toString();
        } else {
            dirName = context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
        return dirName;
    }

    /**
     * 指定的view生成图片并保存
     * @param activity 上下文
     * @param view   导出的view
     * @return 图片文件的路径，失败时为null
     */
    public static String saveShareCardImage(Activity activity, View view){

        // The mkdirs result is not checked. If the directory cannot be created, the failure shows
        // up as an exception when the file is opened, and the method returns null.
        String path = getStorageDir(activity) + "//NewsApp/share/";
        String filePath = path + "share_card.png";
        File dirFile = new File(path);
        dirFile.mkdirs();
        File file = new File(filePath);
        Bitmap bitmap = null;
        // Captures the view's current rendering through the drawing cache. The finally block
        // destroys the cache, whichever path the method takes.
        view.setDrawingCacheEnabled(true);
        //生成view的绘图缓存
        view.buildDrawingCache();
        //获取view的bitmap
        bitmap = view.getDrawingCache();


        FileOutputStream fOut = null;
        try
        {
            //如果文件存在，删除它
            if(file.exists()){
                // The fixed name share_card.png means each call replaces the previous card.
                file.delete();
            }
            file.createNewFile();
            fOut = new FileOutputStream(file);
            //画板画出的图片保存在文件中
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        }
        catch (FileNotFoundException e)
        {
            // A FileNotFoundException is reported to the user as missing storage permission, with
            // a toast, and null is returned so callers skip sharing.
            e.printStackTrace();
            ToastUtils.showTextToast(activity, "未授予存储权限，请授予相关权限");
            Log.e("devlog ","生成预览图片失败："+e);
            return null;
        }
        catch (IllegalArgumentException e) {
            // The log text reads this exception as a zero-sized view, for example a card that has
            // not been laid out yet. No toast is shown in this case.
            Log.e("devlog","width is <= 0, or height is <= 0");
            return null;
        }
        catch (IOException e)
        {
            // Other I/O failures get the same permission toast and also return null.
            ToastUtils.showTextToast(activity, "未授予存储权限，请授予相关权限");
            Log.e("devlog ","生成预览图片失败："+e);
            return null;
        }
        finally
        {
            //释放view绘图
            view.destroyDrawingCache();
        }
        //返回绘图文件的路径
        return filePath;

    }



    /**
     * 显示分享弹窗
     */
    public static void showSharePopup(Activity activity, Context context, String imageUrl, String qrContent, String title, String time) {
        WindowManager.LayoutParams layoutParams;
        // The window's own attribute object is kept. The dismiss listener changes and reapplies
        // this same object to undo the dimming.
        final Window window = activity.getWindow();
        layoutParams = window.getAttributes();
        View weChatView = View.inflate(context, R.layout.share_card_layout, null);
        // The last argument makes the popup focusable, so it takes input and can be dismissed
        // without the cancel button.
        final PopupWindow popupW = new MyPopupWindow(weChatView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        ImageView qrCodeView = weChatView.findViewById(R.id.card_qrCode);
        TextView titleView = weChatView.findViewById(R.id.news_title);
        ImageView newsImageView = weChatView.findViewById(R.id.news_image);
        TextView timeView = weChatView.findViewById(R.id.news_time);
        final LinearLayout popWeChatMomentsLinear = (LinearLayout) weChatView.findViewById(R.id.popwindow_wechatmoments);
        final LinearLayout popWeChatLinear = (LinearLayout) weChatView.findViewById(R.id.popwindow_wechat);
        final LinearLayout popQQLinear = (LinearLayout) weChatView.findViewById(R.id.popwindow_qq);
        final LinearLayout popQzoneLinear = (LinearLayout) weChatView.findViewById(R.id.popwindow_qzone);
        final LinearLayout popSinaWeiboLinear = (LinearLayout) weChatView.findViewById(R.id.popwindow_sinaweibo);
        final LinearLayout shareCard = (LinearLayout) weChatView.findViewById(R.id.shareCard);//整个分享卡片
        TextView cancel = (TextView) weChatView.findViewById(R.id.cancel_share);

        // Dims the whole activity to 70% alpha while the popup is up. Every dismiss path,
        // including the share buttons, restores 1.0 through the listener below.
        layoutParams.alpha = 0.7f;
        window.setAttributes(layoutParams);
        popupW.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutParams.alpha = 1.0f;
                window.setAttributes(layoutParams);
            }
        });

        // The logo bitmap is given to the QR generator together with the content. The QR bitmap is
        // then PNG-encoded to bytes, so Glide can load it like any other image source and use the
        // same placeholder and error drawables.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_card_logo, null);
        Bitmap qrCodeBitmap = QrCodeUtil.createQrCodeWithDefaultSize(qrContent, bitmap);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();

        Glide.with(context).load(bytes)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(qrCodeView);
        //标题换行处理
        titleView.setText(StringUtils2.limitLength(title, 30));
        // Waits for the first layout pass so the title has a real width. The listener removes
        // itself first, because calling setText inside it would trigger further layouts and run it
        // again.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String wrappedText = wrapTextToWidth(titleView);
                // An empty result leaves the text that was already set, limited to 30 characters.
                if (!TextUtils.isEmpty(wrappedText)) {
                    titleView.setText(wrappedText);
                }
            }
        });

        // The news image is shown only when a URL is given. Otherwise the view is set to GONE, so
        // the card collapses around it.
        if (!StringUtils2.isEmpty(imageUrl)) {
            Glide.with(context).load(imageUrl)
                    .placeholder(R.drawable.list_image_default_header)
                    .error(R.drawable.list_image_default_header)
                    .into(newsImageView);
            newsImageView.setVisibility(View.VISIBLE);
        } else {
            newsImageView.setVisibility(View.GONE);
        }
        // The raw time string is parsed to milliseconds and formatted again, and a fixed client
        // label is appended.
        timeView.setText(DateUtils.formatDateTime(DateUtils.parseToMillis(null, time)) + "  新闻客户端");


        // The popup is anchored to the decor view at the bottom edge. The click listeners are
        // attached afterwards but before any user interaction can reach them.
        popupW.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupW.dismiss();
            }
        });

        // All five platform buttons follow the same steps: capture shareCard, share the saved path
        // if one was produced, then dismiss. Only the platform name passed to ShareHelper differs.
        popWeChatLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存view的截屏，然后调用capture分享
                String filePath = saveShareCardImage(activity,shareCard);

                    if(!StringUtils2.isEmpty(filePath)){
                        ShareHelper.getInstance().shareImage(context,filePath, Wechat.NAME);
                    }
                    // The popup is dismissed even when saving failed. This also restores the
                    // window alpha.
                    popupW.dismiss();


            }
        });


        popWeChatMomentsLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The WeChat Moments target, with the same save-then-share steps as the other
                    // buttons.
                    String filePath = saveShareCardImage(activity, shareCard);
                    if (!StringUtils2.isEmpty(filePath)) {
                        ShareHelper.getInstance().shareImage(context, filePath, WechatMoments.NAME);
                    }
                    popupW.dismiss();


            }
        });

        popQQLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存view的截屏，然后调用capture分享
                String filePath = saveShareCardImage(activity,shareCard);

                    if(!StringUtils2.isEmpty(filePath)){
                        ShareHelper.getInstance().shareImage(context,filePath, QQ.NAME);
                    }
                    popupW.dismiss();


            }
        });
        popQzoneLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存view的截屏，然后调用capture分享
                String filePath = saveShareCardImage(activity,shareCard);
                    if(!StringUtils2.isEmpty(filePath)){
                        ShareHelper.getInstance().shareImage(context,filePath, QZone.NAME);
                    }
                    popupW.dismiss();


            }
        });

        popSinaWeiboLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存view的截屏，然后调用capture分享
                String filePath = saveShareCardImage(activity,shareCard);
                    if(!StringUtils2.isEmpty(filePath)){
                        ShareHelper.getInstance().shareImage(context,filePath, SinaWeibo.NAME);
                    }
                    popupW.dismiss();


            }
        });

    }

    /**
     * Entry point for sharing a news item. The popup appears either right away or after a
     * permission grant. A denial ends in a toast.
     */
    public static void checkStoragePermissionAndShare(Activity activity, Context context, String imageUrl, String qrContent, String title, String time){
       // On API 30 and above only all-files access is checked, and the runtime read/write
       // permissions are not requested.
       if (Build.VERSION.SDK_INT >= 30 ){
           if(!Environment.isExternalStorageManager()){
               // The context is cast to Activity here, so callers must pass an Activity as context
               // on this path.
               PermissionUtils.showConfirmDialog((Activity)context,"存储权限使用说明", "用于下载图片、分享新闻、生成海报及缓存相关文件等",new DialogUtils.DialogCallBack() {
                   @Override
                   public void callBack() {
                       // This only opens the system settings screen. The popup is not shown
                       // afterwards, so the user has to start the share again after granting
                       // access.
                       Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                       context.startActivity(intent);
                   }
               });
           }else {
               showSharePopup(activity, context, imageUrl, qrContent, title, time);
           }
       }else {
           // Below API 30, the write and read external storage runtime permissions are requested
           // together.
           String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
           if(PermissionUtils.anyPermissionDenied(context, permissions)){
               // When any permission is denied, an explanation dialog comes first. The system
               // request runs only from its confirm callback.
               PermissionUtils.showConfirmDialog((Activity)context,"存储权限使用说明", "用于下载图片、分享新闻、生成海报及缓存相关文件等",new DialogUtils.DialogCallBack() {
                   @Override
                   public void callBack() {
                       PermissionUtils.requestPermissions(context, new PermissionUtils.PermissionCallback() {
                           @Override
                           public void onGranted() {
                               // 权限被允许，执行相关操作
                               showSharePopup(activity, context, imageUrl, qrContent, title, time);
                           }

                           @Override
                           public void onDenied(String permission) {
                               // 权限被拒绝，执行相关操作
                               ToastUtils.showTextToast(activity, "未授予存储权限，请授予相关权限");
                           }
                       }, permissions);
                   }
               });
           } else {
               // When nothing is denied, the popup is still reached through the requestPermissions
               // callbacks rather than being shown directly.
               PermissionUtils.requestPermissions(context, new PermissionUtils.PermissionCallback() {
                   @Override
                   public void onGranted() {
                       // 权限被允许，执行相关操作
                       showSharePopup(activity, context, imageUrl, qrContent, title, time);
                   }

                   @Override
                   public void onDenied(String permission) {
                       // 权限被拒绝，执行相关操作
                       ToastUtils.showTextToast(activity, "未授予存储权限，请授予相关权限");
                   }
               }, permissions);
           }
       }
    }
}
