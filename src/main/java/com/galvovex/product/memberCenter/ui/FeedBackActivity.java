/*
 * Runs a feedback form where the user types up to 1000 characters, may add a phone number or
 * email, attaches pictures, and submits. Attachments live in imagePaths, whose last entry is the
 * add tile "camera_default" while there is room for more; tapping that tile goes through
 * permission checks to the picker popup, and the album, camera and delete screens report back
 * through onActivityResult. submit validates the form, strips the add tile, and then either posts
 * the form directly or hands the files to the presenter; showRedDotTexts posts the form with a
 * given uri list. The committing and submitting flags block a second submit, and leaving the
 * screen mid-post, until postFeedback's callbacks reset them.
 */
package com.galvovex.product.memberCenter.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.DialogUtils;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.home.bean.RedDotBean;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;

import app.upload.UploadManager;
import app.util2.AppUtils;
import app.util2.PermissionUtils;
import app.util2.ToastUtils;
import app.adapter.ImageGridAdapter;
import app.util3.FileUtils;
import image.ImageUrlPicker;
import app.util2.StringUtils2;
import app.data.ResultCallback;
import kotlin.Unit;
import app.column2.TipoffPresenter;
import kotlin.jvm.functions.Function0;
import home.view.RedDotView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FeedBackActivity extends BaseActivity implements RedDotView {

    @Bind(R.id.feedback_view)
    LinearLayout feedback_view;
    @Bind(R.id.edt_feedback_content)
    TypefaceEditText edtFeedbackContent;
    @Bind(R.id.tv_feedback_wordnum)
    TextView tvFeedbackWordnum;
    @Bind(R.id.feedback_grideview_images)
    MyGridView grideviewImages;
    @Bind(R.id.btn_feedback_commit)
    TypefaceButton btnFeedbackCommit;
    @Bind(R.id.feedback_phone_email)
    TextView phoneAndEmail;
    @Bind(R.id.rl_FeedBack_Message)
    RelativeLayout rl_FeedBack_Message;
    @Bind(R.id.iv_FeedBack_RedDot)
    ImageView iv_FeedBack_RedDot;

    /**
     * Holds "picture" or "video" once something has been chosen and is null before that. It
     * decides which list the delete screen gets its path from, and it is passed along with an
     * upload.
     */
    private String mediaType;
    /**
     * Content uri that the camera writes the photo to; request 100 in onActivityResult reads it
     * back.
     */
    private Uri cameraUri;
    private ImageGridAdapter imageAdapter;
    /**
     * Form snapshot taken by submit and reused by showRedDotTexts when it builds the post.
     */
    private String content, phoneOrEmail, userId, userName, userOtherId;
    private TipoffPresenter presenter;
    /**
     * True from the moment a post is sent until its callback runs; back navigation is blocked
     * while it is set.
     */
    private boolean submitting = false;
    /**
     * Grid items: local file paths, plus the trailing "camera_default" add tile while the grid
     * holds fewer than nine entries.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Thumbnail paths that match imagePaths by index when a video is chosen.
     */
    private ArrayList<String> videoThumbnails = new ArrayList<>();
    private ArrayList<String> fileNames = new ArrayList<>();
    private ArrayList<String> selectedData = new ArrayList<>();
    /**
     * True from an accepted commit tap until validation fails or the post finishes; repeat submits
     * are rejected while it is set.
     */
    private boolean committing = false;
    /**
     * Uploaded uris attached to the post; showRedDotTexts clears and refills it.
     */
    private ArrayList<String> uploadImages = new ArrayList<>();


    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    protected String getTitleText() {
        return "意见反馈";
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void initViews() {

        // Seeds the grid with only the add tile; the list starts empty, so the check passes.
        if (imagePaths.size() < 9)
            imagePaths.add("camera_default");
        imageAdapter = new ImageGridAdapter(context, imagePaths);
        grideviewImages.setAdapter(imageAdapter);

        grideviewImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = imagePaths.get(position);
                // Only the trailing add tile opens the picker. Example: two photos plus the tile
                // give a size of 3, so tapping index 2 starts the permission flow, while tapping 0
                // or 1 opens the delete screen. The size-1 != 9 test stops a full grid from
                // treating its last real item as the tile.
                if (path.contains("default") && position == imagePaths.size() - 1 && (imagePaths.size() - 1) != 9) {
                    // 兼容Android R权限问题
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // On Android 11 and above, all-files access is checked first. Without it,
                        // the dialog sends the user to the system setting; with it, only the
                        // camera permission is requested. Either way the rest of the handler is
                        // skipped.
                        if (!Environment.isExternalStorageManager()) {
                            PermissionUtils.showConfirmDialog((Activity) context, "存储、拍照权限使用说明", "用于提交报料、意见反馈功能上传图片或者视频", new DialogUtils.DialogCallBack(){
                                @Override
                                public void callBack() {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            requestPermissionsWithCallback(Manifest.permission.CAMERA);
                        }
                        return;
                    }

                    // 判断是否有权限
                    if (PermissionUtils.anyPermissionDenied(context, PermissionUtils.CAMERA_STORAGE_PERMISSIONS)) {
                        PermissionUtils.showConfirmDialog((Activity) context, "存储、拍照权限使用说明", "用于提交报料、意见反馈功能上传图片或者视频", new DialogUtils.DialogCallBack() {
                            @Override
                            public void callBack() {
                                requestPermissionsWithCallback(PermissionUtils.CAMERA_STORAGE_PERMISSIONS);
                            }
                        });
                    } else {
                        requestPermissionsWithCallback(PermissionUtils.CAMERA_STORAGE_PERMISSIONS);
                    }
                } else {
                    // Any real item opens the delete screen as request 300. For a video, the
                    // thumbnail at the same index is passed as the preview path instead of the
                    // video file.
                    Intent intent = new Intent(context, ImageDelActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("mediaType", mediaType);
                    Log.e("AAA", "AAA----deleteiamgepath:" + imagePaths.get(position));
                    if ("picture".equals(mediaType)) {
                        intent.putExtra("path", imagePaths.get(position));
                    } else if ("video".equals(mediaType)) {
                        intent.putExtra("path", videoThumbnails.get(position));
                    }
                    startActivityForResult(intent, 300);
                }
            }
        });
        edtFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The counter shows the raw character count and turns red above 1000.
                // validateInput enforces the same limit on the trimmed text.
                tvFeedbackWordnum.setText(s.length() + "");
                if (s.length() > 1000) {
                    tvFeedbackWordnum.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    tvFeedbackWordnum.setTextColor(Color.parseColor("#999999"));
                }

            }
        });
    }

    @Override
    protected void initListeners() {
        // The button is made clickable and visible for the first submit, and the presenter is
        // given this activity as its RedDotView.
        btnFeedbackCommit.setClickable(true);
        btnFeedbackCommit.setVisibility(View.VISIBLE);
        presenter = new TipoffPresenter(this);
    }

    private long lastClickTime = 0;

    /**
     * Handles both bound views; the ViewBinder also routes their taps here.
     */
    @OnClick({R.id.rl_FeedBack_Message, R.id.btn_feedback_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_FeedBack_Message: {
                Bundle b = new Bundle();
                b.putString("title", "我的反馈");
                startActivity(new Intent(this, MyFeedBackActivity.class).putExtras(b));
            }
            break;
            case R.id.btn_feedback_commit: {
                long nowTime = System.currentTimeMillis();
                // Taps within 1000 ms of the last accepted tap are ignored. Example: taps at 0 ms
                // and 600 ms count once, and a third tap at 1200 ms counts because it is compared
                // with the tap at 0. The committing flag then rejects taps while a submission is
                // under way, and the button stays unclickable until validation or the post resets
                // it.
                if (nowTime - lastClickTime > 1000) {
                    lastClickTime = nowTime;
                    if (committing) {
                        ToastUtils.showShortToast(context, "正在提交请稍等");
                    } else {
                        committing = true;
                        btnFeedbackCommit.setClickable(false);
                        submit();
                    }
                }
            }
        }
    }

    private void submit() {
        // Stores the form in fields so that showRedDotTexts can rebuild the same post after an
        // upload.
        content = edtFeedbackContent.getText().toString().trim();
        phoneOrEmail = phoneAndEmail.getText().toString().trim();
        // Without a logged-in account, the post is sent as user "0" with a fixed display name.
        if (account != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getNickname();
        } else {
            userId = "0";
            userName = "手机用户";
        }
        // The extra user id comes from AppUtils whether or not anyone is logged in.
        userOtherId = AppUtils.getUserId(context);

        if (validateInput()) {
            hideKeyboard(edtFeedbackContent);
            // The add tile must not be uploaded. It is removed here, and restorePlaceholder puts
            // it back if the post does not succeed.
            for (int i = 0; i < imagePaths.size(); i++) {
                if (imagePaths.get(i).contains("camera_default")) {
                    imagePaths.remove(i);
                }
            }
            // With no attachments, the form is posted at once with uploadImages as its file list.
            // Otherwise the paths go to the presenter along with the app version and mediaType,
            // and no post is made here.
            if (imagePaths == null || imagePaths.size() <= 0) {
                HashMap<String, String> map = new HashMap<>();
                map.put("siteID", String.valueOf(BaseApp.counter));
                map.put("rootID", "0");
                map.put("content", this.content);
                map.put("userID", this.userId);
                map.put("userName", this.userName);
                map.put("userOtherID", this.userOtherId);
                map.put("longitude", app.locationHelper.getLongitude() + "");
                map.put("latitude", app.locationHelper.getLatitude() + "");
                map.put("location", app.locationHelper.getAddress() + "");
                // validateInput has already rejected non-blank text that is neither a phone number
                // nor an email, so both keys are always set: the matching one gets the value and
                // the other gets an empty string.
                if (!StringUtils.isBlank(phoneOrEmail)) {
                    if (AppUtils.isPhoneNumber(phoneOrEmail)) {
                        map.put("phone", phoneOrEmail);
                        map.put("email", "");
                    } else if (AppUtils.isEmail(phoneOrEmail)) {
                        map.put("phone", "");
                        map.put("email", phoneOrEmail);
                    }
                } else {
                    map.put("phone", "");
                    map.put("email", "");
                }
                submitting = true;
                postFeedback(getSubmitUrl(), map, uploadImages);
            } else {
                presenter.uploadFiles(imagePaths, String.valueOf(app.appVersion), mediaType);
            }
        }
    }

    private boolean validateInput() {
        // Each rejection shows a reason and undoes what onClick set, clearing committing and
        // making the button clickable so the user can fix the form and tap again. The content must
        // be non-blank and at most 1000 characters after trimming; the contact text is optional
        // but must be a phone number or an email when given.
        if (StringUtils.isBlank(content)) {
            ToastUtils.showShortToast(context, "请输入意见内容");
            committing = false;
            btnFeedbackCommit.setClickable(true);
            return false;
        } else if (content.length() > 1000) {
            ToastUtils.showShortToast(context, "意见内容最多输入1000字");
            committing = false;
            btnFeedbackCommit.setClickable(true);
            return false;
        }
        if (!StringUtils.isBlank(phoneOrEmail)) {
            if (!AppUtils.isPhoneNumber(phoneOrEmail) && !AppUtils.isEmail(phoneOrEmail)) {
                ToastUtils.showShortToast(context, "请输入正确的手机号或邮箱地址");
                committing = false;
                btnFeedbackCommit.setClickable(true);
                return false;
            }
        }
        return true;
    }

    private void hideKeyboard(final View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Full-screen picker sheet that shows itself from its constructor, anchored at the bottom of
     * feedback_view, so creating one is enough to display it.
     */
    public class SelectImagesPopupWindow extends MyPopupWindow {
        public SelectImagesPopupWindow(final Context context) {
            View view = View.inflate(context, R.layout.see_select_images_popupwindow, null);
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.see_select_images_popupwindow_ll);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(feedback_view, Gravity.BOTTOM, 0, 0);
            update();

            Button albumBtn = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button videoBtn = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button cameraBtn = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button cancelBtn = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button laryerBtn = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_5);
            if (mediaType != null && !mediaType.equals("")) {
                if ("picture".equals(mediaType) && imagePaths.size() > 1) {
                    videoBtn.setVisibility(View.GONE);
                }
            }
            // The video button is hidden whatever the check above decided, so only the album,
            // camera and the two closing buttons can be reached.
            videoBtn.setVisibility(View.GONE);
            albumBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    // The album receives the current real selection without the add tile and
                    // answers as request 200.
                    bundle.putStringArrayList("dataList", filterImages(imagePaths));
                    bundle.putString("activityType", "BaoLiaoActivity");
                    bundle.putString("whoCalled", "picture");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                    dismiss();

                }
            });
            videoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePaths.size() > 0) {
                        Intent intent = new Intent(context, AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("activityType", "BaoLiaoActivity");
                        bundle.putString("whoCalled", "video");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 200);
                        dismiss();
                    }
                }
            });
            cameraBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String[] permission = {Manifest.permission.CAMERA};
                    // The camera always writes to the same temp.jpg. A leftover file is deleted
                    // first, and on first use the parent folders are created.
                    final File file = new File(Environment.getExternalStorageDirectory() + "/newsapp/images/", "temp.jpg");
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                    } else {
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    // Once the camera permission is granted, the file is exposed through a
                    // FileProvider uri kept in cameraUri, which case 100 of onActivityResult
                    // decodes. A denial only shows a toast.
                    checkPermission(permission, true, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            cameraUri = Uri.fromFile(file);
                            cameraUri = FileProvider.getUriForFile(FeedBackActivity.this, "com.example.newsapp.provider", file);
                            //将临时文件的Uri传递给目标应用
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

                            startActivityForResult(intent, 100);
                            dismiss();
                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            ToastUtils.showShortToast(FeedBackActivity.this, "权限缺失，请授予相关权限");
                            return null;
                        }
                    });
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The fifth button only closes the popup, like cancel.
            laryerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

        /**
         * Drops every entry containing "default", which includes the add tile, so the album sees
         * only real files.
         */
        private ArrayList<String> filterImages(ArrayList<String> images) {
            ArrayList<String> chosenImages = new ArrayList<>();
            for (String path : images) {
                if (!path.contains("default")) {
                    chosenImages.add(path);
                }
            }
            return chosenImages;
        }
    }

    /**
     * Confirming closes the screen and discards the typed content; cancelling keeps the form as it
     * is.
     */
    private void showDiscardDialog() {
        new MaterialDialog.Builder(FeedBackActivity.this)
                .content("放弃此次编辑?").positiveText("确定")
                .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                finish();
            }
        }).show();
    }

    /**
     * Feedback endpoint is backupAddress with "feed" appended.
     */
    private String getSubmitUrl() {
        return app.backupAddress + "feed";
    }

    /**
     * Sends the form fields, with the files in mUris, to url through UploadManager. Both outcomes
     * clear submitting and committing and make the button clickable again. Only a response body of
     * exactly "true" counts as success: it shows a toast and finishes the activity. Any other
     * body, a null one, or a failure puts the add tile back so the form can be edited and sent
     * again.
     */
    private void postFeedback(String url, HashMap<String, String> map, ArrayList<String> mUris) {
        UploadManager.getInstance().uploadFiles(url, map, mUris, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                submitting = false;
                committing = false;
                btnFeedbackCommit.setClickable(true);
                Log.i(className, className + "-postSubmitFeedback-onSuccess-" + response);
                if (response != null) {
                    if (response.equals("true")) {
                        ToastUtils.showShortToast(context, getResources().getString(R.string.ask_submint_success));
                        finish();
                        return;
                    }
                }
                restorePlaceholder();

            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showShortToast(context, "提交失败，请稍后重试");
                Log.i(className, className + "-postSubmitFeedback-onFail-" + errorMsg);
                restorePlaceholder();
                submitting = false;
                committing = false;
                btnFeedbackCommit.setClickable(true);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Puts back the add tile that submit stripped, but only when there is room and the tile is
     * absent. Example: eight photos become eight plus the tile, while nine stay nine.
     */
    private void restorePlaceholder() {
        if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
            imagePaths.add("camera_default");
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPermissionDenied(String permission) {
        // The toast text is the permission name itself.
        ToastUtils.showShortToast(context, permission);
    }

    @Override
    protected void onPermissionsGranted() {
        // Creating the popup is what displays it, because its constructor shows it.
        SelectImagesPopupWindow popup = new SelectImagesPopupWindow(context);
        popup.setOutsideTouchable(true);
    }

    @Override
    public void showRedDot(RedDotBean redDotBean) {
        // The dot is shown only while isFeedBackReply is true and hidden otherwise.
        if (redDotBean.isFeedBackReply()) {
            iv_FeedBack_RedDot.setVisibility(View.VISIBLE);
        } else {
            iv_FeedBack_RedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRedDotTexts(ArrayList<String> uris) {
        uploadImages.clear();
        HashMap<String, String> map = new HashMap<>();
        map.put("siteID", String.valueOf(BaseApp.counter));
        map.put("rootID", "0");
        map.put("content", this.content);
        map.put("userID", this.userId);
        map.put("userName", this.userName);
        map.put("userOtherID", this.userOtherId);
        map.put("longitude", app.locationHelper.getLongitude() + "");
        map.put("latitude", app.locationHelper.getLatitude() + "");
        map.put("location", app.locationHelper.getAddress() + "");
        if (!StringUtils.isBlank(phoneOrEmail)) {
            if (AppUtils.isPhoneNumber(phoneOrEmail)) {
                map.put("phone", phoneOrEmail);
                map.put("email", "");
            } else if (AppUtils.isEmail(phoneOrEmail)) {
                map.put("phone", "");
                map.put("email", phoneOrEmail);
            }
        } else {
            map.put("phone", "");
            map.put("email", "");
        }
        if (uris != null && uris.size() > 0) {
            uploadImages.addAll(uris);
        }
        submitting = true;
        postFeedback(getSubmitUrl(), map, uploadImages);

    }

    /**
     * These RedDotView callbacks do nothing on this screen.
     */
    @Override
    public void showRedDotError(String e) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    // 相机、相册、删除图片回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK leave every list untouched, but the grid is still refreshed
        // at the end.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100://相机
                    mediaType = "picture";
                    // When external storage is not mounted, the photo is dropped and the method
                    // returns before the final refresh.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断SD卡是否可用
                        return;
                    } else {
                        // 按400x400压缩拍得的图片
                        Bitmap bm = ImageUrlPicker.decodeBitmap(context, cameraUri, 400, 400);
                        // Naming the file by the current millisecond keeps a new shot from
                        // overwriting an earlier one.
                        String fileName = System.currentTimeMillis() + ".jpg";
                        // 给图片命名
                        String imageUrl = FileUtils.saveBitmap(bm, fileName);// 将图片保存在本地，返回路径
                        // Removes the trailing add tile before the new path is appended; the tile
                        // is re-added below if the grid still has room.
                        for (int i = 0; i < imagePaths.size(); i++) {
                            if (imagePaths.get(i).contains(("camera_default"))) {
                                imagePaths.remove(imagePaths.size() - 1);
                            }
                        }
                        imagePaths.add(imageUrl);
                        fileNames.add("CameraName.jpg");

                        if (imagePaths.size() < 9) {
                            imagePaths.add("camera_default");
                            fileNames.add("camera_default");
                        }
                        // The adapter is rebuilt with videoThumbnails as well as the paths.
                        imageAdapter = new ImageGridAdapter(context, imagePaths, videoThumbnails);
                        grideviewImages.setAdapter(imageAdapter);
                    }
                    break;
                case 200://相册
                    // The album reply states whether pictures or a video were chosen. For
                    // pictures, the album was handed the current selection, so its list replaces
                    // imagePaths rather than being appended.
                    Bundle mBundle = data.getExtras();
                    mediaType = mBundle.getString("mediaType");
                    if ("picture".equals(mediaType)) {
                        selectedData = (ArrayList<String>) mBundle.getSerializable("dataList");
                        if (selectedData != null) {
                            imagePaths.clear();
                            for (int i = 0; i < selectedData.size(); i++) {
                                String path = selectedData.get(i);
                                imagePaths.add(path);
                                fileNames.add(new File(path).getName());
                            }

                            if (imagePaths.size() < 9) {
                                imagePaths.add("camera_default");
                                fileNames.add("camera_default");
                            }
                            imageAdapter = new ImageGridAdapter(context, imagePaths);
                            grideviewImages.setAdapter(imageAdapter);
                        }

                    } else if ("video".equals(mediaType)) {
                        // For a video, the thumbnails come back too, and each list gets its own
                        // trailing add tile so that indexes stay aligned for the delete screen.
                        videoThumbnails = (ArrayList<String>) mBundle.getSerializable("videoThumbnails");
                        selectedData = (ArrayList<String>) mBundle.getSerializable("dataList");
                        if (selectedData != null) {
                            imagePaths.clear();
                            for (int i = 0; i < selectedData.size(); i++) {
                                String path = selectedData.get(i);
                                imagePaths.add(path);
                                fileNames.add(new File(path).getName());
                            }

                            if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                                imagePaths.add(imagePaths.size(), "camera_default");
                            }
                            if (videoThumbnails.size() < 9 && !videoThumbnails.contains("camera_default")) {
                                videoThumbnails.add(videoThumbnails.size(), "camera_default");
                            }
                            imageAdapter = new ImageGridAdapter(context, imagePaths, videoThumbnails);
                            grideviewImages.setAdapter(imageAdapter);
                        }
                    }
                    break;
                case 300://删除
                    // The delete screen returns the position and media type. A picture removes
                    // only that entry and restores the tile if room opens; a video empties the
                    // grid down to the lone add tile. The local mediaType here hides the field.
                    int position = data.getIntExtra("position", -1);
                    String mediaType = data.getStringExtra("mediaType");
                    if (mediaType.equals("picture")) {
                        imagePaths.remove(position);
                        if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                            imagePaths.add(imagePaths.size(), "camera_default");
                        }
                    } else if (mediaType.equals("video")) {
                        imagePaths.clear();
                        imagePaths.add("camera_default");
                    }

                    imageAdapter = new ImageGridAdapter(context, imagePaths);
                    grideviewImages.setAdapter(imageAdapter);
                    break;
            }
        }
        // Runs for every result, including cancelled ones, so the grid always matches imagePaths.
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Leaving is refused while a post is in flight. Otherwise any typed text, even spaces
        // alone, since it is not trimmed, brings up the discard prompt.
        if (submitting) {
            ToastUtils.showShortToast(context, "正在提交，请稍后");
            return;
        }

        // 内容不为空，提示用户放弃内容
        if (!edtFeedbackContent.getText().toString().equals("")) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button follows the same rules as onBackPressed, and every item is
        // reported as handled by returning true.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (submitting) {
                ToastUtils.showShortToast(context, "正在提交，请稍后");
                return true;
            }

            // 内容不为空，提示用户放弃内容
            if (!edtFeedbackContent.getText().toString().equals("")) {
                showDiscardDialog();
            } else {
                finish();
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account is reloaded on each resume so the red-dot query uses the current user; the
        // user id is converted to an int with 0 as the default.
        account = loadAccount();
        if (account != null && account.getMember() != null) {
            presenter.loadRedDot(StringUtils2.toIntOrDefault(account.getMember().getUserid(), 0));
        }
    }

}
