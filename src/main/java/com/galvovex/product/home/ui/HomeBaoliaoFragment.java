/*
 * Runs a tip-off form. The user picks a type, writes content, name and phone, attaches pictures or
 * one video, and submits through TipoffPresenter. imagePaths feeds the image grid, and a
 * "camera_default" placeholder tile is appended after the real entries while there are fewer than
 * nine. Media is picked through startActivityForResult with request codes 100 (camera), 200 (album
 * picker) and 300 (delete screen). onActivityResult handles all three and rebuilds the grid
 * adapter. The presenter calls back into this fragment: onRequestSuccess opens the media popup,
 * showRedDot toggles the reply badge, and showRedDotError receives the submit outcome.
 */
package com.galvovex.product.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.DialogUtils;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.LazyFragment;
import com.galvovex.product.home.bean.RedDotBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;

import app.adapter.ImageGridAdapter;
import app.column2.TipoffPresenter;
import app.util3.FileUtils;
import app.util2.AppUtils;
import app.util2.ImageUtil;
import app.util2.KeyboardHelper;
import app.util2.PermissionUtils;
import app.util2.ProcessUtils;
import app.util2.ToastUtils;
import app.util2.StringUtils2;
import home.view.RedDotView;
import app.util3.FileUtils;
import image.ImageUrlPicker;
import ui.AppBaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 报料页面
 */
public class HomeBaoliaoFragment extends AppBaseFragment implements RedDotView {
    @Bind(R.id.title_bar_layout)
    View titleBar;

    @Bind(R.id.tv_home_title)
    TextView titleName;

    @Bind(R.id.radio_btn01_bl)
    RadioButton radioBtn01Bl;

    @Bind(R.id.radio_btn02_bl)
    RadioButton radioBtn02Bl;

    @Bind(R.id.radio_btn03_bl)
    RadioButton radioBtn03Bl;

    @Bind(R.id.rg_top_type_bl)
    RadioGroup rgTopTypeBl;

    @Bind(R.id.tv_agreement2)
    TypefaceTextView tv_agreement2;

    @Bind(R.id.tv_agreement1)
    TypefaceTextView tv_agreement1;

    @Bind(R.id.et_baoliao_content)
    TypefaceEditText etBaoliaoContent;
    @Bind(R.id.grideview_images_bl)
    MyGridView grideviewImagesBl;
    @Bind(R.id.et_baoliao_name)
    TypefaceEditText etBaoliaoName;
    @Bind(R.id.et_baoliao_phone)
    TypefaceEditText etBaoliaoPhone;
    @Bind(R.id.cb_agreement)
    CheckBox cbAgreement;
    @Bind(R.id.tv_agreement)
    TypefaceTextView tvAgreement;
    @Bind(R.id.btn_commit_bl)
    TypefaceButton btnCommitBl;
    /**
     * Set from the "showTitle" argument in initArguments. onCreateView reads it to show or hide
     * the title bar, so the argument must be read before the view is created.
     */
    private boolean showTitle;
    /**
     * Content URI of the camera output file, set in openCamera. The request 100 branch of
     * onActivityResult decodes the photo from it.
     */
    private Uri photoUri;

    /**
     * Serves as both the grid's data source and the upload list. It holds picture paths or video
     * paths, followed by the "camera_default" add tile while there are fewer than nine entries.
     * Any entry containing "default" is treated as that tile.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Video thumbnail paths returned by the album picker. In video mode it is read by the same
     * grid position as imagePaths, so both lists must keep their tiles at matching indexes.
     */
    private ArrayList<String> videoThumbs = new ArrayList<>();
    /**
     * A file name is appended here alongside each path added to imagePaths. A "camera_default"
     * entry is added alongside each picture-mode tile.
     */
    private ArrayList<String> imageNames = new ArrayList<>();
    private ImageGridAdapter adapter;
    /**
     * KeyboardHelper created for the content field. submit uses it to close the soft keyboard.
     */
    private KeyboardHelper inputCounter;
    /**
     * Path of the locally saved video thumbnail PNG, passed to submitTipoff. It stays null until a
     * video result has been accepted.
     */
    private ArrayList<String> thumbPaths;
    /**
     * Raw selection list returned by the album picker for request 200, holding picture paths or
     * video paths.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    private boolean pending = false;
    /**
     * Non-null only while the submit progress dialog exists. showProgress creates it once, and
     * dismissProgress dismisses it and resets it to null.
     */
    private MaterialDialog progressDialog;
    /**
     * One of "", "picture" or "video". It decides which popup buttons are shown, which list the
     * delete screen reads, and which kind of media is uploaded.
     */
    private String mediaType = "";//媒体数据类型
    /**
     * Label of the checked radio button. submit wraps it in brackets at the front of the topic,
     * and validateInput requires it to be non-blank.
     */
    private String selectedType = "";
    /**
     * Four labels, but the three radio buttons map only to indexes 0 to 2.
     */
    private String[] typeNames = new String[]{"线索", "投诉", "投稿", "求助"};

    /**
     * Set in onResume to the member's user id, or to "0" when there is no logged-in member.
     * buildSubmitParams sends it.
     */
    private String userId;
    /**
     * Trimmed form values that submit captures before validation. validateInput and
     * buildSubmitParams read these copies, not the fields on screen.
     */
    private String userName, contactPhone;
    private String topic, content;
    /**
     * Follows the agreement checkbox through its change listener. validateInput blocks submission
     * while it is false.
     */
    private boolean agreed;

    /**
     * Created and started in initViewsAndEvents. onResume and onDetach call it without a null
     * check.
     */
    private TipoffPresenter presenter;
    private String username;
    private String phone;

    @Override
    protected void onRequestSuccess() {
        // The popup constructor shows the window itself, so creating the object is enough to
        // display it.
        new SelectImagesPopup(context).setOutsideTouchable(true);
    }

    @Override
    protected void onRequestError(String msg) {
        ToastUtils.showShortToast(activity, msg);
    }

    /**
     * Full-screen popup anchored to the bottom of the fragment's view, offering album pictures,
     * album video and a close button. The camera button and the fourth button are hidden.
     */
    public class SelectImagesPopup extends MyPopupWindow {

        /**
         * All work happens in the constructor: inflating, showing and wiring the buttons. The
         * fragment's view must therefore already exist when the popup is created.
         */
        public SelectImagesPopup(Context context) {
            // 显示窗口
            View popupWindow_view = View.inflate(context, R.layout.see_select_images_popupwindow, null); // 设置布局文件
            LinearLayout see_select_images_popupwindow_ll = (LinearLayout) popupWindow_view.findViewById(R.id.see_select_images_popupwindow_ll);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高度
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体可点击
            setFocusable(true);
            setOutsideTouchable(true); // 触摸popupwindow外部，popupwindow消失。
            setContentView(popupWindow_view);
            showAtLocation(HomeBaoliaoFragment.this.getView(), Gravity.BOTTOM, 0, 0);
            update();
            Button see_select_images_popupwindow_btn_1 = (Button) popupWindow_view
                    .findViewById(R.id.see_select_images_popupwindow_btn_1); // 照片
            Button see_select_images_popupwindow_btn_2 = (Button) popupWindow_view
                    .findViewById(R.id.see_select_images_popupwindow_btn_2); // 视频
            Button see_select_images_popupwindow_btn_3 = (Button) popupWindow_view
                    .findViewById(R.id.see_select_images_popupwindow_btn_3); // 拍摄照片
            Button see_select_images_popupwindow_btn_4 = (Button) popupWindow_view
                    .findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button see_select_images_popupwindow_btn_5 = (Button) popupWindow_view
                    .findViewById(R.id.see_select_images_popupwindow_btn_5); // 关闭
            // Video is offered by default. Buttons 3 and 4 are set to GONE here, so their
            // listeners below cannot be reached from this popup.
            see_select_images_popupwindow_btn_2.setVisibility(View.VISIBLE);
            see_select_images_popupwindow_btn_3.setVisibility(View.GONE);
            see_select_images_popupwindow_btn_4.setVisibility(View.GONE);
            // Once a media type is set and the grid holds a real item plus the tile, the other
            // type's button is hidden so pictures and video are not mixed. Example: one picture
            // plus "camera_default" gives size 2, so the video button is hidden.
            if (mediaType != null && !mediaType.equals("")) {
                if ("picture".equals(mediaType) && imagePaths.size() > 1) {
                    see_select_images_popupwindow_btn_2.setVisibility(View.GONE);
                }
                if ("video".equals(mediaType) && imagePaths.size() > 1) {
                    see_select_images_popupwindow_btn_1.setVisibility(View.GONE);
                }
            }

            see_select_images_popupwindow_btn_1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();//关闭弹出的popupwindow
                    mediaType = "picture";//定义全局媒体数据类型为图片
                    Intent intent = new Intent(activity, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    // Placeholder entries are stripped so that the album screen pre-selects only
                    // real picture paths.
                    ArrayList<String> imagePaths_filter = filterImages(imagePaths);
                    bundle.putStringArrayList("dataList", imagePaths_filter);//填入当前已选图片，初始选中该图片
                    bundle.putString("activityType", "BaoLiaoActivity");//指定调用来源
                    bundle.putString("whoCalled", "picture");
                    intent.putExtras(bundle);
                    // The picker's answer comes back to onActivityResult under request code 200.
                    startActivityForResult(intent, 200);
                }
            });
            see_select_images_popupwindow_btn_2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // After initViewsAndEvents the list holds at least the tile, so this check
                    // normally passes. No current selection is sent because the video branch of
                    // result 200 replaces imagePaths.
                    if (imagePaths.size() > 0) {
                        dismiss();
                        mediaType = "video";//定义全局媒体数据类型为视频
                        Intent intent = new Intent(activity, AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("activityType", "BaoLiaoActivity");
                        bundle.putString("whoCalled", "video");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 200);
                    }
                }
            });
            see_select_images_popupwindow_btn_3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // openCamera reports back with request code 100.
                    openCamera();
                    dismiss();
                }
            });
            see_select_images_popupwindow_btn_4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });
            see_select_images_popupwindow_btn_5.setOnClickListener(new View.OnClickListener() { // 关闭

                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });
        }

    }

    /**
     * Builds a new list without any path containing "default" and leaves the argument unchanged.
     * An empty input gives an empty list.
     */
    private ArrayList<String> filterImages(ArrayList<String> imagePaths) {
        ArrayList<String> imageList = new ArrayList<>();
        for (String image : imagePaths) {
            if (!image.contains("default")) {
                imageList.add(image);
            }
        }
        return imageList;
    }

    /**
     * Rejects typed or pasted text that contains a character from the listed surrogate-pair ranges
     * or from U+2600 to U+27FF. Returning "" drops the inserted text, and returning null keeps it
     * unchanged.
     */
    private InputFilter emojiFilter = new InputFilter() {
        Pattern emojiPattern = Pattern
                .compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);


        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The matcher scans the whole source, so a single match drops the entire inserted
            // chunk. Example: pasting "ab" plus U+2605 inserts nothing and shows the toast.
            Matcher emojiMatcher = emojiPattern.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtils.showShortToast(getContext(), "禁止输入特殊符号");
                return "";
            }
            return null;
        }
    };

    @Override
    protected void initViewsAndEvents() {
        tvAgreement.setText(Html.fromHtml("<u>“示例新闻客户端”</u>"));
        tv_agreement2.setText(Html.fromHtml("<u>服务条款</u>"));
        // The presenter must exist before onResume and onDetach use it, because those methods call
        // it directly.
        presenter = new TipoffPresenter(this);
        presenter.start();
        // Only the phone is copied into the form. The account name is read but does not prefill
        // the name field.
        Account account = getAccount();
        if (account != null && account.getMember() != null) {
            username = account.getMember().getUsername();
            phone = account.getMember().getPhone();
        }
        if (!StringUtils.isBlank(phone)) {
            etBaoliaoPhone.setText(phone);
        }

        // The first button is checked before the listener is attached, so selectedType is set by
        // hand to match it.
        radioBtn01Bl.setChecked(true);//动态单选线索
        selectedType = typeNames[0];

        // Ids other than the three buttons leave selectedType unchanged.
        rgTopTypeBl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_btn01_bl:
                        selectedType = typeNames[0];
                        break;
                    case R.id.radio_btn02_bl:
                        selectedType = typeNames[1];
                        break;
                    case R.id.radio_btn03_bl:
                        selectedType = typeNames[2];
                        break;
                    default:
                        break;
                }
            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LinkWebViewActivity.class);
                Bundle bundle = new Bundle();
                // The agreement page URL comes from application fields: webViewUserAgent when
                // statusBarHeight is 0, otherwise currentWebUrl. bottomBar and isHasShare are
                // passed as strings rather than booleans.
                String url = application.statusBarHeight == 0 ? application.webViewUserAgent : application.currentWebUrl;
                bundle.putString("URL", url);
                bundle.putString("title", "用户协议");
                bundle.putBoolean("isVisiTitle", true);
                bundle.putBoolean("isScore", false);
                bundle.putString("bottomBar", "false");
                bundle.putString("isHasShare", "false");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Tapping either agreement label only checks the box. Unchecking is possible only through
        // the checkbox itself.
        tv_agreement2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbAgreement.setChecked(true);
            }
        });

        tv_agreement1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbAgreement.setChecked(true);
            }
        });
        // The box starts checked, so agreed is set to true by hand. From then on the listener
        // keeps the two in step.
        cbAgreement.setChecked(true);
        agreed = true;
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });


        // On a fresh fragment the list is empty, so this adds the add-photo tile as the only grid
        // entry.
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        inputCounter = KeyboardHelper.create(etBaoliaoContent);

        adapter = new ImageGridAdapter(context, imagePaths);
        grideviewImagesBl.setAdapter(adapter);
        grideviewImagesBl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap counts as "add media" only on the last entry, when that entry is a
                // placeholder. The size check excludes a ten-entry list. Example: one picture plus
                // the tile gives size 2, so tapping position 1 starts the permission flow.
                if (imagePaths.get(position).contains("default") && position == imagePaths.size() - 1 && (imagePaths.size() - 1) != 9) {//最后一张图片是默认图片,点击弹出一个菜单选择照片来源
                    // On API 30 and above, all-files access is required first. Without it the user
                    // is sent to the system settings screen and nothing is picked on this tap.
                    if (Build.VERSION.SDK_INT >= 30) {
                        if (!Environment.isExternalStorageManager()) {
                            PermissionUtils.showConfirmDialog((Activity) context, "存储、拍照权限使用说明",
                                    "用于提交报料、意见反馈功能上传图片或者视频", new DialogUtils.DialogCallBack() {
                                        @Override
                                        public void callBack() {
                                            //链接system android30分区存储权限设置页面
                                            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                            context.startActivity(intent);
                                        }
                                    });
                            return;
                        }else {
                            requestData(Manifest.permission.CAMERA);
                        }
                    } else {
                        // If anyPermissionDenied returns true, the explanation dialog is shown
                        // first and the request runs from its callback. Otherwise requestData runs
                        // at once.
                        boolean isPermissionsGranted = PermissionUtils.anyPermissionDenied(context, PermissionUtils.CAMERA_STORAGE_PERMISSIONS);
                        if (isPermissionsGranted){
                            PermissionUtils.showConfirmDialog((Activity) context, "存储、拍照权限使用说明",
                                    "用于提交报料、意见反馈功能上传图片或者视频", new DialogUtils.DialogCallBack() {
                                        @Override
                                        public void callBack() {
                                            requestData(PermissionUtils.CAMERA_STORAGE_PERMISSIONS);
                                        }
                                    });
                        }else {
                            requestData(PermissionUtils.CAMERA_STORAGE_PERMISSIONS);
                        }
                    }
                } else {
                    //点击删除图片
                    Intent intent = new Intent(context, ImageDelActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("mediaType", mediaType);
                    Log.e("AAA", "AAA----deleteiamgepath:" + imagePaths.get(position));
                    if ("picture".equals(mediaType))
                        intent.putExtra("path", imagePaths.get(position));
                    else if ("video".equals(mediaType))
                        intent.putExtra("path", videoThumbs.get(position));
                    startActivityForResult(intent, 300);

                }
            }
        });
        btnCommitBl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });


    }

    @Override
    protected void initArguments(Bundle args) {
        // When the argument is absent, the title bar stays hidden.
        showTitle = args.getBoolean("showTitle", false);
    }


    /**
     * Restores the form after a successful submit: first type selected, agreement checked, media
     * lists and content cleared. The name and phone fields are kept. The add tile is not re-added
     * here; showRedDotError adds it after this call.
     */
    private void resetForm() {
        radioBtn01Bl.setChecked(true);
        selectedType = typeNames[0];
        cbAgreement.setChecked(true);
        agreed = true;
        imagePaths.clear();
        videoThumbs.clear();
        etBaoliaoContent.setText("");
        adapter.setData(imagePaths, videoThumbs);
        adapter.notifyDataSetChanged();
    }

    /**
     * 关闭进度提示框
     */
    private void dismissProgress() {
        // Only a showing dialog is dismissed and released. A dialog that exists but is not showing
        // keeps its reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 返回待上传的图片路径集合
     */
    private ArrayList<String> getImagePaths() {
        // Returns the live field rather than a new list. submit has already removed the
        // placeholder from it at this point.
        ProcessUtils.logError(logTag, logTag + "-getBaoliaoFialMap-" + imagePaths.toString());
        return imagePaths;
    }

    /**
     * 返回提交报料表单前封装的表单数据
     *
     * @return 封装后的表单参数
     */
    private HashMap buildSubmitParams() {
        // Reads the member fields that submit fills just before, so it must not be called before
        // submit has captured the form. siteID comes from BaseApp.counter and userOtherID carries
        // the app version.
        HashMap params = new HashMap<>();
        params.put("siteID", String.valueOf(BaseApp.counter));
        params.put("rootID", "0");
        params.put("topic", topic);
        params.put("content", content);
        params.put("contactNo", contactPhone);
        params.put("userID", userId);
        params.put("userName", userName);
        params.put("userOtherID", ReaderApplication.getInstance().appVersion);
        return params;
    }


    /**
     * 获取视频时长，单位为秒
     */
    public static int getVideoDuration(String vedioPath) {
        // Returns whole seconds, rounded down. Example: 61500 ms gives 61. An IOException leaves
        // the result at 0, while other exceptions from MediaPlayer propagate to the caller.
        int duration = 0;
        try {
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(vedioPath);
            mp.prepare();
            duration = mp.getDuration() / 1000;// 获得某个视频的总时间
        } catch (IOException e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * 显示进度提示框
     */
    private void showProgress(String text) {
        // A new dialog is built only when none exists, so the text of a later call is ignored
        // while one is up. The dialog is not cancelable and stays until dismissProgress runs.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(context)
                    .content(text)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }
    }

    /**
     * 检验报料输入项
     */
    private boolean validateInput() {
        // Checks run in order and stop at the first failure, with one toast each: type, content,
        // name, phone, agreement, then phone format. submit must have captured the fields first.
        if (StringUtils.isBlank(selectedType)) {
            ToastUtils.showShortToast(context, "请选择报料类型");
            return false;
        }
        if (StringUtils.isBlank(content)) {
            ToastUtils.showShortToast(context, "请输入报料内容");
            return false;
        }
        if (StringUtils.isBlank(userName)) {
            ToastUtils.showShortToast(context, "请输入联系人姓名");
            return false;
        }
        if (StringUtils.isBlank(contactPhone)) {
            ToastUtils.showShortToast(context, "请输入联系电话");
            return false;
        }
        if (!agreed) {
            ToastUtils.showShortToast(context, "需同意示例新闻客户端服务条款才能提交");
            return false;
        }

        // Runs last, so only a non-blank number reaches the format check.
        if (!AppUtils.isPhoneNumber(contactPhone)) {
            ToastUtils.showShortToast(context, "手机号码格式不正确，请重新输入");
            return false;
        }
        return true;
    }

    /**
     * 提交表单到服务器
     */
    private void submit() {
        // The fields are captured before validation because validateInput and buildSubmitParams
        // read the member copies.
        content = etBaoliaoContent.getText().toString().trim();
        userName = etBaoliaoName.getText().toString().trim();
        contactPhone = etBaoliaoPhone.getText().toString().trim();

        // Content longer than 50 characters yields the first 49 characters of the bracketed
        // string, prefix included. Example: a 2-character type gives a 4-character prefix, leaving
        // 45 content characters. Content of 50 or fewer is kept whole.
        if (content.length() > 50){
            topic = ("【" + selectedType + "】" + content).substring(0,49);
        }else {
            topic = "【" + selectedType + "】" + content;
        }

        //提交隐藏键盘
        inputCounter.hideKeyboard();
        // Validation runs after the keyboard is closed, so any failure toast appears with the
        // keyboard already hidden.
        if (!validateInput()) {
            return;
        }

        //去除数据源中最后一个默认添加图片
        for (int i=0;i<imagePaths.size();i++){
            // The placeholder sits at the end, so this loop drops it before upload.
            // showRedDotError re-adds it when the result arrives.
            if (imagePaths.get(i).contains("camera_default")) imagePaths.remove(i);
        }
        Log.e("AAA", "AAA-mDataList-size-1:" + imagePaths.size());
        Log.e("AAA", "AAA-mDataListName-size-1:" + imageNames.size());
        showProgress("正在提交，请稍后...");
        // thumbPaths is null unless a video result has been accepted. mediaType tells the
        // presenter how to treat the path list.
        presenter.submitTipoff(buildSubmitParams(), getImagePaths(),
                thumbPaths, String.valueOf(ReaderApplication.getInstance().appVersion), mediaType);
    }


    private void openCamera() {
        // The captured photo is written to the file passed as EXTRA_OUTPUT, and the result comes
        // back under request code 100.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        //用于保存调用相机拍照后所生成的文件
        File file = new File(Environment.getExternalStorageDirectory() + "/examplenews/images/temp.jpg");
        // An old temp.jpg is deleted, or its folder is created when the file is absent, so the
        // camera always writes a fresh file at the same path.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else if (file.exists()) {
            file.delete();
        }
        //把文件地址转换成uri地址
        photoUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplication().getApplicationInfo().packageName + ".fileprovider", file);

        //调用相机
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes state. Any other result falls straight through to
        // notifyDataSetChanged on the current adapter.
        switch (resultCode) {

            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 100: {
                        mediaType = "picture";//定义全局媒体数据类型为图片
                        // 将保存在本地的图片取出并缩小后显示在界面上
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            return;
                        }
                        // The photo is decoded at up to 400x400 and saved again under a
                        // millisecond timestamp name. Each shot therefore gets its own file, even
                        // though the camera always writes temp.jpg.
                        Bitmap bitmap = ImageUrlPicker.decodeBitmap(activity, photoUri, 400, 400);//photoUri是拍照图片的uri
                        String photoName = System.currentTimeMillis() + ".jpg";
                        String photoPath = FileUtils.saveBitmap(bitmap, photoName);//photoPath就是拍照保存图片的新路径，放到集合当中即可
                        //去除最后一个默认添加图片
                        for (int i=0;i<imagePaths.size();i++){
                            // Whenever a placeholder is found, the last entry is removed. With the
                            // tile at the end, this drops it before the new photo is appended.
                            if (imagePaths.get(i).contains("camera_default")) imagePaths.remove(imagePaths.size()-1);
                        }
                        imagePaths.add(photoPath);
                        imageNames.add("CameraName.jpg");
                        //添加默认图片
                        if (imagePaths.size() < 9) {
                            imagePaths.add("camera_default");
                            imageNames.add("camera_default");
                        }
                        // A new adapter is set rather than the old one updated, so the grid picks
                        // up videoThumbs along with imagePaths.
                        adapter = new ImageGridAdapter(context, imagePaths, videoThumbs);
                        grideviewImagesBl.setAdapter(adapter);
                        break;
                    }

                    case 200: {
                        Bundle bundle = data.getExtras();
                        mediaType = bundle.getString("mediaType");
                        if ("picture".equals(mediaType)) {
                            // The picker was pre-loaded with the current pictures, so its returned
                            // list replaces the whole selection.
                            dataList = (ArrayList<String>) bundle.getSerializable("dataList");//返回已选图片
                            if (dataList != null) {
                                imagePaths.clear();
                                for (int i = 0; i < dataList.size(); i++) {
                                    String path = dataList.get(i);
                                    imagePaths.add(path);
                                    File file = new File(path);
                                    String name = file.getName();
                                    imageNames.add(name);
                                }
                                //添加默认图片
                                if (imagePaths.size() < 9) {
                                    imagePaths.add("camera_default");
                                    imageNames.add("camera_default");
                                }
                                adapter = new ImageGridAdapter(context, imagePaths);
                                grideviewImagesBl.setAdapter(adapter);
                            }
                        } else if ("video".equals(mediaType)) {
                            // Only the first video is checked for length. A video longer than 60
                            // seconds is rejected with a toast, and the early return leaves the
                            // grid unchanged.
                            videoThumbs = (ArrayList<String>) bundle.getSerializable("videoThumbnails");//返回已选视频缩略图，一般只有一个
                            dataList = (ArrayList<String>) bundle.getSerializable("dataList");//返回已选视频，一般只有一个
                            //一个视频小于等于60秒
                            int duration = getVideoDuration(dataList.get(0));
                            if (duration > 60) {
                                videoThumbs.clear();
                                dataList.clear();
                                ToastUtils.showShortToast(getContext(),"时长超出1分钟，请重新选择");
                                return;
                            }

                            // A fresh list is made for every accepted video. It gets the PNG path
                            // only when a frame could be read from the first thumbnail.
                            thumbPaths = new ArrayList<>();
                            //保存缩略图到本地
                            Bitmap bitmap = null;
                            try {
                                bitmap = ImageUtil.getVideoFrame(videoThumbs.get(0));//缩略图
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The file name in the cache directory is fixed and any old file is
                            // deleted first, so each accepted video replaces the previous
                            // thumbnail file.
                            String path = FileUtils.getCacheDir() + "video.png";
                            File imageFile = new File(path);
                            if (imageFile.exists()) imageFile.delete();
                            if (null != bitmap) {
                                // The path is recorded before the write. The stream is flushed and
                                // closed in finally whether or not compress succeeded.
                                thumbPaths.add(imageFile.getPath());
                                FileOutputStream out = null;
                                try {
                                    out = new FileOutputStream(imageFile);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        if (out != null) {
                                            out.flush();
                                            out.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (dataList != null) {
                                //视频地址
                                imagePaths.clear();
                                for (int i = 0; i < dataList.size(); i++) {
                                    String url = dataList.get(i);
                                    imagePaths.add(url);
                                    File file = new File(url);
                                    String name = file.getName();
                                    imageNames.add(name);
                                }
                                //添加默认图片
                                if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                                    imagePaths.add(imagePaths.size(), "camera_default");
                                }
                                //添加默认缩略图
                                if (videoThumbs.size() < 9 && !videoThumbs.contains("camera_default")) {
                                    videoThumbs.add(videoThumbs.size(), "camera_default");
                                }
                                adapter = new ImageGridAdapter(context, imagePaths, videoThumbs);
                                grideviewImagesBl.setAdapter(adapter);
                            }
                        }
                        break;
                    }
                    case 300: {//查看图片跳过来
                        // position falls back to -1 when the delete screen sends none. Deleting a
                        // picture removes one entry and restores the tile if missing. Deleting a
                        // video resets imagePaths to the tile alone.
                        int position = data.getIntExtra("position", -1);
                        String type = data.getStringExtra("mediaType");
                        if (type.equals("picture")) {
                            imagePaths.remove(position);
                            if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                                imagePaths.add(imagePaths.size(), "camera_default");
                            }
                        } else if (type.equals("video")) {//如果是对视频的操作，直接删除里面全部数据，改用默认的缩略图
                            imagePaths.clear();
                            imagePaths.add("camera_default");
                        }
                        // This adapter is built from imagePaths only, with no thumbnail list.
                        adapter = new ImageGridAdapter(context, imagePaths);
                        grideviewImagesBl.setAdapter(adapter);
                        break;
                    }
                }
        }
        // Runs for every result, cancelled ones included. It relies on initViewsAndEvents having
        // already created an adapter.
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The views are bound here so that the title bar and the name filters can be set up before
        // the view is returned.
        ButterKnife.bind(this, view);
        if (showTitle) {
            titleBar.setVisibility(View.VISIBLE);
            titleName.setText("民意通");
        } else {
            titleBar.setVisibility(View.GONE);
        }
        // The emoji filter runs before the length cap, so rejected text never counts toward the
        // 12-character limit.
        etBaoliaoName.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(12)});
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Outstanding presenter requests are cancelled when the fragment leaves its activity.
        presenter.cancelRequests();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_baoliao_fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The account is read again on every resume, so a login made elsewhere takes effect here.
        // A logged-in member's id is converted with a default of 0 to load the reply badge.
        // Without a member, userId becomes "0" and no badge request is made.
        this.account = getAccount();
        if (account != null && account.getMember() != null) {
            userId = this.account.getMember().getUserid();
            presenter.loadRedDot(StringUtils2.toIntOrDefault(userId, 0));
        } else {
            userId = "0";
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    public void onRefresh() {
    }

    public void onNetworkError() {
    }

    @Override
    public void showError(String error) {

    }


    @Override
    public void showRedDotTexts(ArrayList<String> list) {

    }

    @Override
    public void showRedDot(RedDotBean bottom) {
        // The badge view belongs to the host activity's layout, so it is looked up there. If that
        // layout lacks the id, the badge state does not change.
        ImageView img = (ImageView) getActivity().findViewById(R.id.iv_AppBar_RedDot);
        if (bottom.isTipoffReply()) {//如果当前用户的报料已被回复,显示小红点
            if (img != null)
                img.setVisibility(View.VISIBLE);
        } else {//隐藏小红点
            if (img != null)
                img.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRedDotError(String s) {
        // The string "true" is treated as a successful submit: success toast, finish the host
        // activity, reset the form. Any other value, null included, shows a failure toast and
        // keeps the form as entered.
        ProcessUtils.logError(logTag, logTag + "-submitBaoliaoResilt-" + s);
        dismissProgress();
        String submitBaoliaoResilt = s;
        if (submitBaoliaoResilt != null && submitBaoliaoResilt.equals("true")) {
            //提交成功
            ToastUtils.showShortToast(context, getResources().getString(R.string.baoliao_submint_success));//提示提交成功
            getActivity().finish();
            resetForm();
        } else {
            ToastUtils.showShortToast(context, "提交失败");
            //提交失败或异常不要重置表单
        }
        //imagePaths添加默认图片
        if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
            imagePaths.add(imagePaths.size(), "camera_default");
        }
        if (videoThumbs.size() < 9 && !videoThumbs.contains("camera_default")) {
            videoThumbs.add(videoThumbs.size(), "camera_default");
        }
    }
}
