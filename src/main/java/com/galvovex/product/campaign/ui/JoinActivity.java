/*
 * Runs a sign-up form for an activity whose definition arrives in the launch extras.
 * ActivityInfoAdapter shows the rows in a RecyclerView. On submit the adapter's selectedAlbums are
 * validated, a parameter map is built with the form serialised as JSON, and
 * JoinPresenter.commitJoin receives it together with any picked images. Images come from an album
 * picker or the camera, chosen in a bottom popup after a permission check, and are stored in
 * selectedImages by onActivityResult. showMessage, the ChannelMessageView callback, parses a reply
 * string and, depending on the activity's costType, opens a result screen, opens a payment screen,
 * or finishes with a toast. Points-cost activities pass through a confirmation dialog first.
 */
package com.galvovex.product.campaign.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.DialogUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.campaign.adapter.ActivityInfoAdapter;
import com.galvovex.product.campaign.bean.ActivityDetailResponse;
import com.galvovex.product.campaign.bean.AlbumBean;
import com.galvovex.product.campaign.bean.SignInfoResultBean;
import com.galvovex.product.pay.ui.PayDetailActivity;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;
import com.google.gson.Gson;

import app.activity.presenter.JoinPresenter;
import app.util2.PermissionUtils;
import app.util2.StringUtils2;
import app.util2.ToastUtils;
import channel.view.ChannelMessageView;
import ui.album.AlbumAdapter;
import app.util3.FileUtils;
import image.ImageUrlPicker;
import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function0;
import account.api.SessionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinActivity extends BaseActivity implements ChannelMessageView {

    /**
     * Set by the generated view binder and set back to null by its unbind.
     */
    @Bind(R.id.activity_join_info_recycle)
    RecyclerView mActivityJoinInfo;
    private String logTag = "JoinActivity ";
    private String mediaType;
    private String siteId;
    private int articleId;
    private String deviceId;
    private String appId;
    private String platform;
    private String columnSource;
    private String articleTitle;
    private String newId;
    private String userId;
    private String userName;
    private String headImage;
    private String phone;
    /**
     * Set from BaseApp.debugEnabled in loadAccountInfo, which stops early when it is false.
     */
    private Boolean loggedIn = false;
    private String memberUserId;
    /**
     * Created in initListeners over selectedImages, so call notifyDataSetChanged after changing
     * that list; callers reach it through getImageAdapter.
     */
    private AlbumAdapter imageAdapter;// 图片adapter
    /**
     * Holds the form rows; its selectedAlbums list is what validation and JSON building read.
     */
    private ActivityInfoAdapter infoAdapter;
    /**
     * Comes from the "detaildata" extra and supplies the form rows, costType, score, the fee
     * fields and the id sent as fileId.
     */
    private ActivityDetailResponse activityDetail;
    private JoinPresenter presenter;
    /**
     * Built anew on each showScoreConfirmDialog call; the confirm and cancel listeners dismiss it.
     */
    private MaterialDialog signDialog;
    /**
     * Non-null only between showLoadingDialog and a dismiss while showing, so at most one loading
     * dialog is held at a time.
     */
    private MaterialDialog loadingDialog;
    /**
     * Checked before the album or video picker opens.
     */
    private static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}; // 存储权限
    private final String K = "0";
    private final String L = "1";
    private final String M = "2";
    private final String N = "3";
    private final String O = "请输入手机号";
    private final String P = "请输入姓名";
    private final String Q = "手机号码格式错误";

    /**
     * Images picked for upload. An album result replaces the list, a camera result appends to it,
     * and the list goes to presenter.commitJoin on submit. The popup refuses to open once it holds
     * 6 or more.
     */
    public ArrayList<AlbumBean> selectedImages = new ArrayList<>();// 选中的图片
    private static String[] cameraStoragePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}; // 拍照及存储权限
    /**
     * URI the camera writes to. It is kept here so the request-100 result can decode the photo.
     */
    private Uri photoUri;
    private final int U = 1;
    private final int V = 2;
    private final int W = 3;
    /**
     * collectFilePaths leaves out beans whose type equals this value (4) when it lists paths for
     * the picker.
     */
    private final int X = 4;
    private boolean flag = false;

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected void readArguments(Bundle args) {
        // articleId defaults to 0 when the extra is absent; siteId is BaseApp.counter turned into
        // text.
        articleId = args.getInt("articleId", 0);
        deviceId = args.getString("deviceId");
        articleTitle = args.getString("articleTitle");
        newId = args.getString("new_id");
        siteId = BaseApp.counter + "";
        columnSource = args.getString("columnSource");
        columnSource = args.getString("columnSource");
        platform = "android";
        appId = ReaderApplication.channelId;
        // A missing extra leaves activityDetail null, and initListeners then fails on getSignForm,
        // so the "detaildata" extra is required.
        activityDetail = (ActivityDetailResponse) args.getSerializable("detaildata");
    }

    @Override
    protected void initViews() {

    }

    /**
     * Creates the presenter and both adapters. It must run before any submit or picker result,
     * because submitForm, buildSubmitParams and onActivityResult use presenter, infoAdapter and
     * imageAdapter without null checks.
     */
    @Override
    protected void initListeners() {
        // The activity is handed to the presenter twice: as the constructor's first argument and
        // through setJoinActivity.
        presenter = new JoinPresenter(this, app);
        presenter.setJoinActivity(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mActivityJoinInfo.setLayoutManager(linearLayoutManager);//设置 RecyclerView 布局
        // The rows come from activityDetail.getSignForm(), so this is where a missing "detaildata"
        // extra surfaces.
        infoAdapter = new ActivityInfoAdapter(this, this, activityDetail.getSignForm());
        mActivityJoinInfo.setAdapter(infoAdapter);
        // imageAdapter is not set on any view here; it only wraps selectedImages for callers of
        // getImageAdapter.
        imageAdapter = new AlbumAdapter(context, selectedImages);
    }

    /**
     * 检查表单是否合法
     */
    private boolean validateForm(List<AlbumBean> submitList) {
        // A null list fails without a toast, while an empty list fails with one.
        if (submitList == null) {
            return false;
        }
        //检查各个子项


        if (submitList.size() == 0) {
            ToastUtils.showLongToast(this, "请填写信息");
            return false;
        } else {
            // Local flag that shadows the field and holds only the phone-format result.
            boolean flag = false;
            // Rows are checked in list order and checking stops at the first failure, so the user
            // sees a single toast for the earliest bad row.
            for (int i = 0; i < submitList.size(); i++) {
                // Types 0 and 1 are text rows. Any emoji fails the form whether or not the row is
                // required, and a text row with no EditText is skipped.
                if ((submitList.get(i).getType() == 1 || submitList.get(i).getType() == 0)
                        && submitList.get(i).getEditText() != null) {
                    if (StringUtils2.containsEmoji(submitList.get(i).getEditText().getText().toString())) {
                        ToastUtils.showLongToast(this, "请勿输入表情符号");
                        return false;
                    }
                }
                // For required rows: text rows must be non-empty, types 2 and 3 need at least one
                // selection, and every other type counts as the image row.
                if (submitList.get(i).isNecessary()) {
                    if (submitList.get(i).getType() == 1 || submitList.get(i).getType() == 0) {
                        if (submitList.get(i).getEditText() != null) {
                            if (StringUtils2.isEmpty(submitList.get(i).getEditText().getText().toString())) {
                                ToastUtils.showLongToast(this, "请填写" + submitList.get(i).getMsg());
                                return false;
                            }
                        }
                    } else if (submitList.get(i).getType() == 2 || submitList.get(i).getType() == 3) {
                        if (submitList.get(i).getSelectedInfo() == null || submitList.get(i).getSelectedInfo().size() == 0) {
                            ToastUtils.showLongToast(this, "请选择您的" + submitList.get(i).getMsg());
                            return false;
                        }
                    } else {
                        // This reads the activity's selectedImages, not the row, so every
                        // image-type row is judged by the same shared list.
                        if (selectedImages == null || selectedImages.size() <= 0) {
                            ToastUtils.showLongToast(this, "请选择图片");
                            return false;
                        }
                    }
                }
                // The phone row is format-checked even when optional, but only when non-empty. For
                // example, "13800000000" passes and "12800000000" fails on its second digit.
                if ("entry_phone".equals(submitList.get(i).getInfoId())) {
                    if (submitList.get(i).getEditText() != null) {
                        String phone = submitList.get(i).getEditText().getText().toString();
                        if (!StringUtils2.isEmpty(phone)) {
                            flag = isValidPhone(phone);
                            if (!flag) {
                                ToastUtils.showLongToast(this, "手机号格式有误");
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * 得到图片文件的路径数组
     */
    private ArrayList<String> collectFilePaths(ArrayList<AlbumBean> selectedImages) {
        // Returns paths in selection order without type-4 beans; an empty selection gives an empty
        // list.
        ArrayList<String> filePaths = new ArrayList<>();
        for (AlbumBean albumBean : selectedImages) {
            if (albumBean.getType() == X) {
                continue;
            }
            filePaths.add(albumBean.getFilePath());
        }
        return filePaths;
    }

    /**
     * 从本地获取用户信息
     */
    private void loadAccountInfo() {
        // Login state is taken from BaseApp.debugEnabled; when it is false no account data is
        // read.
        loggedIn = BaseApp.debugEnabled;
        if (!loggedIn) {
            return;
        }
        // account is an inherited field, which submitForm also reloads on its own.
        account = loadAccount();
        if (account == null) {
            return;
        }
        phone = account.getMember().getPhone();
        userName = account.getMember().getUsername();
        headImage = account.getMember().getHead();
        memberUserId = account.getMember().getUserid();
        EditText name = (EditText) findViewById(R.id.name);

    }

    /**
     * 拼装报名表单的JSON字符串
     */
    private String buildSignFormJson(List<AlbumBean> list, List<String> filePaths) {
        // filePaths become the entry_upload array. A null or empty list gives an empty array,
        // which is what both submit paths produce because they pass null.
        JSONArray jsonArray = new JSONArray();
        if (filePaths != null) {
            if (filePaths.size() > 0) {
                for (int i = 0; i < filePaths.size(); i++) {
                    jsonArray.put(filePaths.get(i));
                }
            }
        }
        // Each row is written under its infoId. For example, an entry_phone text row holding
        // "13800000000" plus an entry_sex row with "男" selected gives entry_phone "13800000000",
        // entry_sex "1" and entry_upload [].
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < list.size(); i++) {
            try {
                // Text rows store their current text; rows of types 2 and 3 are handled below;
                // rows of any other type add no key.
                if (list.get(i).getType() == 1 || list.get(i).getType() == 0) {
                    jsonObject.put(list.get(i).getInfoId(), list.get(i).getEditText().getText().toString());
                } else if (list.get(i).getType() == 2 || list.get(i).getType() == 3) {
                    List<String> selected = list.get(i).getSelectedInfo();
                    JSONArray jsonArray1 = new JSONArray();
                    JSONObject jsonObject1 = new JSONObject();
                    // A choice row with no selection writes no key at all.
                    if (selected != null && selected.size() > 0) {
                        for (int j = 0; j < selected.size(); j++) {
                            // Sex and marital status are single coded strings, and with several
                            // selections the last one wins. "男" gives "1" and anything else "2";
                            // for entry_marry, "未婚" gives "0" and anything else "1".
                            if (list.get(i).getInfoId().equals("entry_sex")) {//性别
                                if (selected.get(j).equals("男")) {
                                    jsonObject.put(list.get(i).getInfoId(), "1");
                                } else {
                                    jsonObject.put(list.get(i).getInfoId(), "2");
                                }
                            } else if (list.get(i).getInfoId().equals("entry_marry")) {//婚否
                                if (selected.get(j).equals("未婚")) {
                                    jsonObject.put(list.get(i).getInfoId(), "0");
                                } else {
                                    jsonObject.put(list.get(i).getInfoId(), "1");
                                }
                            } else {
                                // Other choice rows keep their selected labels as a JSON array,
                                // for example two picks give a two-element array under the row's
                                // infoId.
                                jsonArray1.put(selected.get(j));
                            }
                        }
                        if (jsonArray1.length() > 0) {
                            jsonObject.put(list.get(i).getInfoId(), jsonArray1);
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        try {
            // entry_upload is written in every case. Because it is put last, it replaces any row
            // whose infoId is also entry_upload.
            jsonObject.put("entry_upload", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the cached phone, name, head image and member id follow the
        // currently stored account.
        loadAccountInfo();
    }

    /**
     * The generated binder also wires both ids and calls this method through a debouncing
     * listener.
     */
    @OnClick({R.id.submit, R.id.view_btn_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submitForm();
                break;
            case R.id.view_btn_left:
                finish();
                break;
        }

    }

    /**
     * 提交报名
     */
    private void submitForm() {
        // userName becomes the member's nickname here, replacing the username stored by
        // loadAccountInfo; buildSubmitParams sends this value.
        account = loadAccount();
        if (null != account && account.getMember() != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getNickname();
        }
        // Validation and serialisation both read the adapter's selectedAlbums, so they see
        // whatever the row views hold at the moment of the tap.
        List<AlbumBean> submitList = infoAdapter.selectedAlbums;
        boolean flag = validateForm(submitList);
        if (!flag) {
            return;
        }
        //如果是积分消耗，先弹框确认
        if (activityDetail != null && activityDetail.costType == 2) {
            // The dialog's confirm button repeats the loading-dialog and commitJoin steps below,
            // so for points activities submission continues there and not here.
            showScoreConfirmDialog(activityDetail.score);
            return;
        }

        //有附件时显示上传提示
        if (selectedImages != null && selectedImages.size() > 0) {
            showLoadingDialog("附件正在上传中...");
        }
        // filePaths is null, so entry_upload goes out empty, and the images are passed to
        // commitJoin as a separate argument.
        HashMap<String, Object> map = buildSubmitParams(null);
        presenter.commitJoin(map, selectedImages);

    }

    private void showLoadingDialog(String title) {
        // While a dialog is held, a second call does nothing and its title is ignored. The dialog
        // is indeterminate and cannot be cancelled by the user.
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(context)
                    .content(title)
                    .cancelable(false)
                    .progress(true, 0).show();
        }
    }

    private void dismissLoadingDialog() {
        // The reference is cleared only when the dialog is showing; a held dialog that is no
        // longer showing stays and blocks showLoadingDialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public HashMap<String, Object> buildSubmitParams(List<String> filePaths) {
        List<AlbumBean> submitList = infoAdapter.selectedAlbums;
        // Returns null when the form has no rows.
        if (null == submitList || submitList.size() == 0) {
            return null;
        }

        HashMap<String, Object> result = new HashMap<>();
        // getFiledId feeds "fileId". Only userId is parsed from a string here. The form is posted
        // as text fields (ApiService.post takes String values), so the numbers go as their text.
        result.put("fileId", String.valueOf(activityDetail.getFiledId()));
        result.put("siteId", String.valueOf(BaseApp.counter));
        // userId must hold a decimal number. If it is null or non-numeric, Long.valueOf throws
        // NumberFormatException. submitForm sets it only when an account with a member is loaded.
        result.put("userID", String.valueOf(Long.valueOf(userId)));
        result.put("userName", userName);
        // articleID is sent from the "new_id" extra, not from articleId.
        result.put("articleID", newId);
        // device carries the app's version string.
        result.put("device", ReaderApplication.getInstance().appVersion);
        String formJson = buildSignFormJson(submitList, filePaths);
        result.put("signForm", formJson);
        return result;
    }

    @Override
    public boolean onSwipeRight(float x, float y) {
        return false;
    }

    public void onLoadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join;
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
    public boolean onSwipeLeft(float x, float y) {
        return false;
    }

    public AlbumAdapter getImageAdapter() {
        return imageAdapter;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app can push this activity out of memory; without this, photoUri would be
        // null when the request-100 result arrives.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the capture target for the pending camera result.
        photoUri = savedInstanceState.getParcelable("photoUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK handles the camera (100) and album (200) results. Result code 202 is
        // handled for any request code and toggles a row's album selection in the form adapter.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 100) {// 拍照返回
                mediaType = "picture";
                // The photo is processed only when external storage is mounted. It is decoded
                // through ImageUrlPicker with size arguments 400 and 400 and saved under a
                // millisecond timestamp name. Otherwise the method returns without refreshing the
                // adapter.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Bitmap bitmap = ImageUrlPicker.decodeBitmap(JoinActivity.this, this.photoUri, 400, 400);
                    String imageName = FileUtils.saveBitmap(bitmap, System.currentTimeMillis() + ".jpg");

                    AlbumBean albumBean = new AlbumBean(2);
                    // The display name takes a second currentTimeMillis reading, so it can differ
                    // from the saved file's name.
                    albumBean.setFileName(System.currentTimeMillis() + ".jpg");
                    albumBean.setFilePath(imageName);
                    albumBean.setThumbnailPath(imageName);
                    // Camera shots are appended, so they add to earlier picks instead of replacing
                    // them.
                    selectedImages.add(albumBean);
                    imageAdapter.notifyDataSetChanged();

                } else {
                    return;
                }
            } else if (requestCode == 200) {// 选择图片回来猎
                Bundle bundle = data.getExtras();
                mediaType = bundle.getString("mediaType");
                Log.e("AAA", "AAA-album-poro:" + mediaType);
                // Only a "picture" result changes the list. It replaces selectedImages entirely
                // with the returned paths, each as a type-2 bean named after its file.
                if ("picture".equals(mediaType)) {
                    ArrayList<String> inComingDataList = (ArrayList<String>) bundle.getSerializable("dataList");
                    Log.e("AAA", "AAAA---baoliao--inComingDataList:" + inComingDataList.size());

                    selectedImages.clear();
                    for (int i = 0; i < inComingDataList.size(); i++) {
                        String absolutePath = inComingDataList.get(i);
                        AlbumBean albumBean = new AlbumBean(2);
                        File file = new File(absolutePath);
                        albumBean.setFileName(file.getName());
                        albumBean.setFilePath(absolutePath);
                        albumBean.setThumbnailPath(absolutePath);
                        selectedImages.add(albumBean);//将图片添加到选中集合当中
                    }
                }
            }
            // Runs for every RESULT_OK result, including request codes other than 100 and 200.
            imageAdapter.notifyDataSetChanged();
        } else if (resultCode == 202) {
            Bundle bundle = data.getExtras();
            AlbumBean albumBean = (AlbumBean) bundle.get("selected_back");
            if (infoAdapter != null) {
                // The bean comes back under "selected_back" and is passed unchanged to the form
                // adapter.
                infoAdapter.toggleAlbumSelection(albumBean);
            }

        }
    }

    public void openAlbumPicker() {
        Intent intent = new Intent(context, AlbumActivity.class);
        Bundle bundle = new Bundle();
        // The picker receives the current paths under dataList and a limit of 6 under max; its
        // reply arrives as request 200.
        ArrayList<String> filePath = collectFilePaths(selectedImages);
        bundle.putStringArrayList("dataList", filePath);
        bundle.putString("activityType", "BaoLiaoActivity");
        bundle.putString("whoCalled", "picture");
        bundle.putInt("max", 6);
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);
    }

    public void showImageSourcePopup() {
        // The popup shows itself from its constructor, so creating it is enough. With 6 or more
        // images a toast appears instead.
        if (selectedImages.size() < 6) {
            ImageSourcePopupWindow sourcePopupWindow = new ImageSourcePopupWindow(context);
            sourcePopupWindow.setOutsideTouchable(true);
        } else {
            ToastUtils.showShortToast(JoinActivity.this, "只能选择6张图片");
        }
    }

    public void openVideoPicker() {
        // Returns without opening the picker when selectedImages is empty. Otherwise it opens the
        // album screen with whoCalled "video", and the result returns as request 200.
        if (selectedImages.size() <= 0) {
            return;
        }
        Intent intent = new Intent(context, AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("activityType", "BaoLiaoActivity");
        bundle.putString("whoCalled", "video");
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);
    }

    /**
     * Bottom popup with album, video, camera, preview and cancel buttons. Each pick action
     * dismisses the popup only after its permission check passes, and stays open on refusal.
     */
    public class ImageSourcePopupWindow extends MyPopupWindow {

        public ImageSourcePopupWindow(Context ctx) {
            View inflatedView = View.inflate(ctx,
                    R.layout.see_select_images_popupwindow, null);
            LinearLayout ll = (LinearLayout) inflatedView.findViewById(R.id.see_select_images_popupwindow_ll);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(inflatedView);
            // Displayed at the bottom as soon as it is built, using its own content view as the
            // anchor.
            showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
            update();

            Button from_local = (Button) inflatedView
                    .findViewById(R.id.see_select_images_popupwindow_btn_1);
            final Button from_local_video = (Button) inflatedView
                    .findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button pay_attention = (Button) inflatedView
                    .findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button preview = (Button) inflatedView
                    .findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button cancel = (Button) inflatedView
                    .findViewById(R.id.see_select_images_popupwindow_btn_5);

            //两者只能选一个
            if (mediaType != null && !mediaType.equals("")) {
                //已选多张图片时隐藏视频按钮
                if ("picture".equals(mediaType)) {
                    // After a "picture" result with more than one image, the video button is
                    // hidden; with one image or none it stays.
                    if (selectedImages.size() > 1) {
                        from_local_video.setVisibility(View.GONE);
                    }
                }
            }

            //从本地获取图片
            from_local.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With storage already granted, checkPermission runs directly; otherwise an
                    // explanation dialog appears first and its confirm button starts the same
                    // check. On grant the album picker opens and the popup closes; on refusal a
                    // toast appears.
                    boolean permissionsDenied = PermissionUtils.anyPermissionDenied(ctx, storagePermissions);

                    if (permissionsDenied) {
                        PermissionUtils.showConfirmDialog((Activity) ctx, "存储权限使用说明", "用于访问本地图片、视频资源及缓存相关文件等",
                                new DialogUtils.DialogCallBack() {
                                    @Override
                                    public void callBack() {
                                        checkPermission(storagePermissions, true,
                                                new Function0<Unit>() {
                                                    @Override
                                                    public Unit invoke() {
                                                        openAlbumPicker();
                                                        dismiss();
                                                        // Returning null satisfies Function0<Unit> when
                                                        // implemented from Java.
                                                        return null;
                                                    }
                                                },
                                                new Function0<Unit>() {
                                                    @Override
                                                    public Unit invoke() {
                                                        ToastUtils.showShortToast(JoinActivity.this, "未授予存储权限，请授予相关权限");
                                                        return null;
                                                    }
                                                });
                                    }
                                }
                        );
                    } else {
                        checkPermission(storagePermissions, true,
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        openAlbumPicker();
                                        dismiss();
                                        return null;
                                    }
                                },
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        ToastUtils.showShortToast(JoinActivity.this, "未授予存储权限，请授予相关权限");
                                        return null;
                                    }
                                });
                    }
                }
            });

            //从本地获取视频
            from_local_video.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same permission flow as the album button, ending in openVideoPicker.
                    boolean permissionsDenied = PermissionUtils.anyPermissionDenied(ctx, storagePermissions);

                    if (permissionsDenied) {

                        PermissionUtils.showConfirmDialog((Activity) ctx, "存储权限使用说明", "用于访问本地图片、视频资源及缓存相关文件等",
                                new DialogUtils.DialogCallBack() {
                                    @Override
                                    public void callBack() {
                                        checkPermission(storagePermissions, true,
                                                new Function0<Unit>() {
                                                    @Override
                                                    public Unit invoke() {
                                                        openVideoPicker();
                                                        dismiss();
                                                        return null;
                                                    }
                                                },
                                                new Function0<Unit>() {
                                                    @Override
                                                    public Unit invoke() {
                                                        ToastUtils.showShortToast(JoinActivity.this, "未授予存储权限，请授予相关权限");
                                                        return null;
                                                    }
                                                });
                                    }
                                }
                        );
                    } else {
                        checkPermission(storagePermissions, true,
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        openVideoPicker();
                                        dismiss();
                                        return null;
                                    }
                                },
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        ToastUtils.showShortToast(JoinActivity.this, "未授予存储权限，请授予相关权限");
                                        return null;
                                    }
                                }
                        );
                    }
                }
            });
            //拍摄
            pay_attention.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the camera permission is checked before capture on this button.
                    final String[] perss = {Manifest.permission.CAMERA};
                    boolean permissionsDenied = PermissionUtils.anyPermissionDenied(ctx, perss);

                    if (permissionsDenied) {

                        PermissionUtils.showConfirmDialog((Activity) ctx, "存储、拍照权限使用说明", "用于拍照、访问本地图片、视频资源及缓存相关文件等",
                                new DialogUtils.DialogCallBack() {
                                    @Override
                                    public void callBack() {
                                        checkPermission(perss, true,
                                                new Function0<Unit>() {
                                                    @Override
                                                    public Unit invoke() {
                                                        // The capture target is a fixed temp.jpg under
                                                        // external storage. Its folder is created when the
                                                        // file is absent, and an existing file is deleted so
                                                        // the camera writes a fresh one.
                                                        File file = new File(Environment.getExternalStorageDirectory()
                                                                + "/southerndaily/images/temp.jpg");
                                                        if (!file.exists()) {
                                                            file.getParentFile().mkdirs();
                                                        } else {
                                                            file.delete();
                                                        }
                                                        Intent intent = new Intent(
                                                                "android.media.action.IMAGE_CAPTURE");
                                                        // photoUri is a FileProvider content URI and is set
                                                        // before launch, so the request-100 result can
                                                        // decode it.
                                                        photoUri = FileProvider.getUriForFile(JoinActivity.this, "com.giiso.dailysunshine.provider", file);
                                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                                        startActivityForResult(intent, 100);
                                                        dismiss();
                                                        return null;
                                                    }
                                                },
                                                new Function0<Unit>() {
                                                    @Override
                                                    public Unit invoke() {
                                                        ToastUtils.showShortToast(JoinActivity.this, "未授予存储权限，请授予相关权限");
                                                        return null;
                                                    }
                                                });
                                    }
                                }
                        );
                    } else {

                        // On this branch the file is prepared before the permission check, so the
                        // folder is created or the old file deleted even if the user then refuses.
                        final File file = new File(Environment.getExternalStorageDirectory()
                                + "/southerndaily/images/temp.jpg");
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                        } else if (file.exists()) {
                            file.delete();
                        }

                        checkPermission(perss, true,
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        Intent intent = new Intent(
                                                "android.media.action.IMAGE_CAPTURE");
                                        photoUri = Uri.fromFile(file);
                                        // The file: URI is replaced at once by the FileProvider
                                        // URI, and the camera receives the latter.
                                        photoUri = FileProvider.getUriForFile(JoinActivity.this, "com.giiso.dailysunshine.provider", file);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                        startActivityForResult(intent, 100);
                                        dismiss();
                                        return null;
                                    }
                                },
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        ToastUtils.showShortToast(JoinActivity.this, "未授予相机权限，请授予相关权限");
                                        return null;
                                    }
                                });
                    }
                }
            });
            preview.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            //取消
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    // 提交报名后的操作
    @Override
    public void showMessage(String message) {
        // The loading dialog is closed first, whatever the reply says.
        dismissLoadingDialog();

        Bundle bundle = new Bundle();

        // Only a non-empty message containing "success" is parsed with Gson into
        // SignInfoResultBean. Anything else, a null parse, or a costType outside 0 to 2 falls
        // through to the failure result screen.
        if (!StringUtils2.isEmpty(message) && message.contains("success")) {
            SignInfoResultBean signResult = new Gson().fromJson(message, SignInfoResultBean.class);
            if (signResult != null) {
                // A reply with success false only shows its message as a toast and leaves the form
                // open for another try.
                if (!signResult.isSuccess()) {
                    ToastUtils.showShortToast(context, signResult.getMessage());
                    return;
                }

                if (null == activityDetail) {
                    // Without activityDetail, the method returns with no screen change.
                    return;
                }
                switch (activityDetail.costType) {
                    // Free activity: opens the result screen with the sign result, registration
                    // code, verify image URL, need_verify flag and activity id, then closes this
                    // screen.
                    case 0: {
                        Intent intent = new Intent(JoinActivity.this, AcyivitySignResultActivity.class);
                        bundle.putParcelable("regist_result", signResult);
                        bundle.putBoolean("success", true);

                        bundle.putString("verify_code", signResult.getRegistCode());
                        bundle.putString("verify_image_code", signResult.getVerifyUrl());
                        bundle.putInt("new_id", activityDetail.getFiledId());

                        bundle.putBoolean("need_verify", signResult.isNeedVerify());

                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                        return;
                    }
                    // Paid activity: opens the payment screen. Cost and deposit are rounded to two
                    // decimals, so 3.14159 becomes 314.159, rounds to 314, then 3.14. The payment
                    // options are enabled by non-zero wxPay and alipay values.
                    case 1: {
                        Intent intent = new Intent(JoinActivity.this, PayDetailActivity.class);
                        bundle.putBoolean("isFromActivity", true);
                        bundle.putString("activityId", activityDetail.fileId);
                        bundle.putFloat("money", Math.round(activityDetail.cost * 100.0) / 100.0F);
                        bundle.putFloat("pledge", Math.round(activityDetail.deposit * 100.0) / 100.0F);
                        bundle.putBoolean("enableWXPay", activityDetail.getWxPay() != 0);
                        bundle.putBoolean("enableAliPay", activityDetail.getAlipay() != 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                        return;
                    }
                    case 2: {
                        // Points activity: posts VisibilityFlag(true) on the default EventBus,
                        // shows a success toast and finishes.
                        EventBus.getDefault().post(new SessionInfo.VisibilityFlag(true));
                        ToastUtils.showShortToast(context, "您已报名成功！");
                        finish();
                        return;
                    }
                }
            }
        }

        // The failure screen gets only success false, and this screen stays open beneath it so the
        // form can be sent again.
        Intent intent = new Intent(JoinActivity.this, AcyivitySignResultActivity.class);
        bundle.putBoolean("success", false);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * 验证手机号的正确性
     */
    public static boolean isValidPhone(String phone) {
        // Null or empty input is rejected before the regex runs.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String phoneRegex = "^[1][3456789]\\d{9}";//首位为1，第二位为3-9中的一个，后接9位数字，共11位
        Pattern p = Pattern.compile(phoneRegex);
        Matcher m = p.matcher(phone);
        // matches() requires the whole string to fit, so spaces or a leading +86 make the check
        // fail.
        return m.matches();
    }

    /**
     * 显示提示对话框
     */
    private void showScoreConfirmDialog(int score) {
        // Reuses a nickname-change layout with its edit field hidden. The title shows the point
        // cost, for example score 50 gives a message saying 50 points are needed and will not be
        // refunded.
        signDialog = new MaterialDialog.Builder(this).customView(R.layout.view_personal_change_nick, false).show();
        View mView = signDialog.getCustomView();
        EditText etCall = (TypefaceEditText) mView.findViewById(R.id.et_nick);
        TypefaceTextView tvTitle = (TypefaceTextView) mView.findViewById(R.id.title);

        tvTitle.setTextColor(getResources().getColor(R.color.black_chat_item_text2));
        tvTitle.setText(String.format("活动报名需要 %1$s 积分，报名成功后积分不退，请确认是否报名！", score + ""));
        // INVISIBLE rather than GONE keeps the field's space in the dialog layout.
        etCall.setVisibility(View.INVISIBLE);
        TypefaceTextView tvCancle = (TypefaceTextView) mView.findViewById(R.id.tv_cancel);
        tvCancle.setTextColor(getResources().getColor(R.color.gray_costom_time));
        TypefaceTextView tvSure = (TypefaceTextView) mView.findViewById(R.id.tv_ok);
        tvSure.setTextColor(getResources().getColor(R.color.orange_text_color02));
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm repeats the steps submitForm skipped for points activities: the loading
                // dialog when images exist, then commitJoin with freshly built parameters.
                if (selectedImages != null && selectedImages.size() > 0) {
                    showLoadingDialog("附件正在上传中...");
                }
                HashMap<String, Object> map = buildSubmitParams(null);
                presenter.commitJoin(map, selectedImages);
                if (signDialog.isShowing()) {
                    signDialog.dismiss();
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signDialog.isShowing()) {
                    signDialog.dismiss();
                }
            }
        });

    }

    public void onMessage(String message) {
    }

    @Override
    public void hideLoading() {

    }

}
