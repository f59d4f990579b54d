/*
 * Screen for composing a new topic from a title, an optional body, a category spinner and pictures
 * taken from the album or the camera. The add-picture view opens SelectImagePopupWindow, whose
 * buttons start the album with request 200 or the camera with request 100. onActivityResult folds
 * the returned paths into imagePaths and imageNames, adding a "camera_default" placeholder at the
 * end when the list holds fewer than nine entries. Submitting checks the form, strips placeholders
 * with filterOutDefault, uploads at most one picture and then hands the fields to postTopic.
 */
package com.galvovex.product.question.ui;

import android.graphics.Bitmap;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.view.nicespinner.NiceSpinner;
import com.galvovex.product.widget.TypefaceEditText;

import api.QuestionRepository;
import app.data.ResultCallback;
import app.upload.UploadManager;
import app.util2.ToastUtils;
import app.util3.FileUtils;
import image.ImageUrlPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddTopicActivity extends BaseActivity {
    @Bind(R.id.activity_add_topic)
    LinearLayout parentView;
    @Bind(R.id.view_btn_left)
    LinearLayout mBack;
    @Bind(R.id.view_submit)
    LinearLayout mSubmit;
    @Bind(R.id.edt_topic)
    TypefaceEditText eTitle;
    @Bind(R.id.edt_content)
    TypefaceEditText eDetail;
    @Bind(R.id.btn_add_pic)
    ImageView addPic;
    @Bind(R.id.type_spinner)
    NiceSpinner spinner;

    /**
     * Kind of media last returned: the camera result sets it to "picture" and the album result
     * sets it from its reply. The popup reads it to decide whether to hide the video button.
     */
    private String mediaType;



    /**
     * Set just before the camera intent starts and read back in the request-100 result to decode
     * the capture. It has to live on the activity because the popup that sets it is dismissed
     * before the result arrives.
     */
    private Uri cameraImageUri;


    /**
     * Items for the type spinner, set in initViews. The first entry is a prompt rather than a
     * category.
     */
    LinkedList<String> topicCategories = new LinkedList<>(Arrays.asList("请选择分类(可选)",
            "话题","其他","社会")) ;


    /**
     * Selected picture paths, which may end in the "camera_default" placeholder. The camera and
     * album results append to imageNames alongside it.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();
    public ArrayList<String> imageNames = new ArrayList<String>();

    /**
     * Last path list the album returned for request 200; its entries replace imagePaths.
     */
    public ArrayList<String> incomingDataList = new ArrayList<String>();

    /**
     * 过滤掉包含 "default" 的占位路径
     */
    private ArrayList<String> filterOutDefault(ArrayList<String> pathStringArray) {
        // Matching is by substring, so ["/a.jpg", "camera_default"] yields ["/a.jpg"], and any
        // real path that contains "default" is dropped too. A new list is returned and the input
        // is left as it was.
        ArrayList<String> filteredPathStringArray = new ArrayList<>();
        for (String pathString : pathStringArray) {
            if (!pathString.contains("default")) {
                filteredPathStringArray.add(pathString);
            }
        }
        return filteredPathStringArray;
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void initViews() {
        spinner.setItems(topicCategories);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_add_topic;
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }
    /**
     * Full-screen bottom sheet with album, video and camera buttons and two buttons that only
     * close it. Constructing it shows it at once against parent, so callers just create it and may
     * change flags afterwards.
     */
    public class SelectImagePopupWindow extends MyPopupWindow {
        public SelectImagePopupWindow(Context context, View parent) {
            // 装载布局
            View popupWindowLayout = View.inflate(context, R.layout.see_select_images_popupwindow, null);
            LinearLayout layout = (LinearLayout) popupWindowLayout.findViewById(R.id.see_select_images_popupwindow_ll);
            layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in2));// 设置动画效果
            // 设置布局填充父窗口
            this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            // 设置检测使用返回键
            this.setFocusable(true);
            // 设置点击其余地方是否退出
            this.setOutsideTouchable(false);
            this.setContentView(popupWindowLayout);
            // 设置弹窗位置（父组件，靠下面显示,向右偏移的像素，向下偏移的像素）
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.update();

            Button see_select_images_popupwindow_btn_1 = (Button) popupWindowLayout
                    .findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button see_select_images_popupwindow_btn_2 = (Button) popupWindowLayout
                    .findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button see_select_images_popupwindow_btn_3 = (Button) popupWindowLayout
                    .findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button see_select_images_popupwindow_btn_4 = (Button) popupWindowLayout
                    .findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button see_select_images_popupwindow_btn_5 = (Button) popupWindowLayout
                    .findViewById(R.id.see_select_images_popupwindow_btn_5);

            //已添加图片，隐藏视频选项
            if (mediaType != null && !"".equals(mediaType) && "picture".equals(mediaType) && imagePaths.size() > 1) {
                see_select_images_popupwindow_btn_2.setVisibility(View.GONE);
            }
            // 相册选择图片
            see_select_images_popupwindow_btn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddTopicActivity.this, AlbumActivity.class);
                    Bundle b = new Bundle();
                    // Placeholders are filtered out so the album gets only real paths. The reply
                    // comes back through the request-200 branch of onActivityResult.
                    ArrayList<String> filteredPathArray = filterOutDefault(imagePaths);
                    b.putStringArrayList("dataList", filteredPathArray);
                    b.putString("activityType", "DorveVoSubmitActivity");
                    b.putString("whoCalled", "picture");
                    intent.putExtras(b);
                    startActivityForResult(intent, 200);

                    dismiss();
                }
            });

            // 视频选择
            see_select_images_popupwindow_btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The album opens for video only when imagePaths is non-empty. With an empty
                    // list the tap does nothing and the popup stays open.
                    if (imagePaths.size() > 0) {
                        Intent intent = new Intent(AddTopicActivity.this, AlbumActivity.class);
                        Bundle b = new Bundle();
                        b.putString("activityType", "DorveVoSubmitActivity");
                        b.putString("whoCalled", "video");
                        intent.putExtras(b);
                        startActivityForResult(intent, 200);


                        dismiss();
                    }
                }
            });

            // 拍照添加
            see_select_images_popupwindow_btn_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 加载路径
                    File dir = new File(Environment.getExternalStorageDirectory() + "/newsclient/images/");
                    // Every capture targets the same temp.jpg. If it is missing its directory is
                    // created; if it exists it is deleted, so the camera writes a fresh file.
                    File file = new File(dir, "temp.jpg");
                    if(!file.exists()){
                        file.getParentFile().mkdirs();
                    }else if(file.exists()){
                        file.delete();
                    }

                    cameraImageUri = Uri.fromFile(file);
                    // 指定存储路径，这样就可以保存原图了
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    // Request code 100 selects the camera branch of onActivityResult.
                    startActivityForResult(intent, 100);

                    dismiss();

                }
            });

            // 退出
            see_select_images_popupwindow_btn_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Like button 4, this button only closes the popup.
            see_select_images_popupwindow_btn_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
    /**
     * The binder routes back, submit and add-picture here, and the switch handles just those three
     * ids.
     */
    @OnClick({R.id.view_submit,R.id.view_btn_left,R.id.btn_add_pic})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.view_btn_left:
                finish();
                break;
            case R.id.view_submit:
                submitTopic();
                break;
            case R.id.btn_add_pic:
                //选择照片
                AddTopicActivity.SelectImagePopupWindow selectImagePopupWindow = new AddTopicActivity.SelectImagePopupWindow(AddTopicActivity.this, parentView);
                // This runs after the constructor has already shown the window with outside
                // touches turned off.
                selectImagePopupWindow.setOutsideTouchable(true);
                break;
        }
    }

    /**
     * An empty title is refused; a signed-out user is sent to sign in. The first picture is
     * uploaded first and its address sent with the topic; once the server keeps it the form closes
     * with RESULT_OK, and the topic list loads again.
     */
    private void submitTopic() {
        final String title = eTitle.getText().toString().trim();
        if (StringUtils.isBlank(title)) {
            ToastUtils.showShortToast(context, "请输入话题标题");
            return;
        }
        if (account == null) {
            startActivity(new Intent(this, NewLoginActivity.class));
            return;
        }
        // Submit is switched off here and switched back on only in the failure callbacks. On
        // success the activity finishes, so it stays off.
        mSubmit.setClickable(false);
        final HashMap<String, String> params = new HashMap<>();
        params.put("siteID", String.valueOf(BaseApp.counter));
        params.put("userID", account.getMember().getUserid());
        params.put("userName", account.getMember().getNickname());
        params.put("title", title);
        params.put("content", eDetail.getText().toString().trim());
        ArrayList<String> pictures = filterOutDefault(imagePaths);
        // With no real pictures the topic goes straight to postTopic without an imgUrl.
        if (pictures.isEmpty()) {
            postTopic(params);
            return;
        }
        // The upload endpoint is built on the same app.backupAddress that postTopic sends to, with
        // fileType=picture.
        String uploadUrl = app.backupAddress + "upload?uniqid=" + app.appVersion + "&siteId=" + BaseApp.counter + "&fileType=picture";
        // subList(0, 1) limits the upload to the first real picture. For example, ["/a.jpg",
        // "/b.jpg", "camera_default"] sends only /a.jpg, and its returned url becomes imgUrl.
        UploadManager.getInstance().uploadFileList(uploadUrl, new ArrayList<>(pictures.subList(0, 1)), new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // The reply must be a JSON object whose fileList array has a first entry with
                    // a url. If that key is missing, the array is empty or the text is not JSON, a
                    // JSONException is thrown and handled as a failure, which switches submit back
                    // on.
                    JSONArray fileList = new JSONObject(data).getJSONArray("fileList");
                    params.put("imgUrl", fileList.getJSONObject(0).getString("url"));
                    postTopic(params);
                } catch (JSONException e) {
                    onFailure(data);
                }
            }

            @Override
            public void onFailure(String data) {
                mSubmit.setClickable(true);
                ToastUtils.showShortToast(context, "提交失败，请稍后重试");
            }
        });
    }

    /**
     * Sends the collected params to the server. Only a reply that is exactly the string "true"
     * counts as success; any other reply goes through onFailure, which switches submit back on and
     * shows the retry toast.
     */
    private void postTopic(HashMap<String, String> params) {
        QuestionRepository.getInstance().addTopic(app.backupAddress, params, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if ("true".equals(result)) {
                    ToastUtils.showShortToast(context, getString(R.string.ask_submint_success));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    onFailure(result);
                }
            }

            @Override
            public void onFailure(String result) {
                mSubmit.setClickable(true);
                ToastUtils.showShortToast(context, "提交失败，请稍后重试");
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled picks leave imagePaths and mediaType untouched.
        if (resultCode == RESULT_OK) {
            Log.e("Baoliao", "BBB-requestCode:" + requestCode);
            switch (requestCode) {
                //相机返回
                case 100:

                    mediaType = "picture";

                    // Without mounted external storage the capture is dropped, although mediaType
                    // has already been set to "picture".
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis());

                    // The capture is decoded from cameraImageUri and saved again under a
                    // millisecond-timestamp name. The saved copy's path, not temp.jpg, goes into
                    // the list, so the next capture can reuse temp.jpg.
                    Bitmap initialImagePath = ImageUrlPicker.decodeBitmap(this, cameraImageUri, 400, 400);
                    String cameraImagePath = FileUtils.saveBitmap(initialImagePath, System.currentTimeMillis() + ".jpg");

                    Log.e("AAA", "AAA-camera-time-1:" + System.currentTimeMillis());

                    Log.e("AAA", "AAA-camera-cameraImagePath:" + cameraImagePath);

                    Log.e("AAA", "AAA-camera-mDataList-0:" + imagePaths.size());
                    // For each entry that contains "camera_default", the last element is removed.
                    // Since placeholders are only ever appended at the end, this takes the
                    // placeholder off before the new path goes in.
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (imagePaths.get(i).contains("camera_default")) {
                            imagePaths.remove(imagePaths.size() - 1);
                        }
                    }
                    Log.e("AAA", "AAA-camera-mDataList-1:" + imagePaths.size());
                    imagePaths.add(cameraImagePath);
                    imageNames.add("CameraName.jpg");
                    // A placeholder is added back only while the list holds fewer than nine
                    // entries. For example, eight pictures plus this capture make nine, so no
                    // placeholder follows.
                    if (imagePaths != null) {
                        if (imagePaths.size() < 9) {
                            imagePaths.add("camera_default");
                            imageNames.add("camera_default");

                        }
                    }
                    break;

                case 200://打开多图界面返回
                    // For pictures, dataList replaces imagePaths entirely and each entry's file
                    // name is appended to imageNames. Other media types only update mediaType.
                    Bundle b = data.getExtras();
                    mediaType = b.getString("mediaType");
                    Log.e("AAA","AAA-album-poro:"+mediaType);
                    if ("picture".equals(mediaType)) {
                        incomingDataList = (ArrayList<String>) b.getSerializable("dataList");
                        if (incomingDataList != null) {
                            Log.e("AAA", "AAAA---baoliao--inComingDataList:" + incomingDataList.size());
                            imagePaths.clear();
                            for (int i = 0; i < incomingDataList.size(); i++) {
                                String path = incomingDataList.get(i);
                                imagePaths.add(path);
                                //文件
                                File file = new File(path);
                                //文件名称
                                String name = file.getName();//文件名称
                                imageNames.add(name);
                            }
                            if (imagePaths != null) {
                                // 说明数据小网格9，加入了默认图片
                                if (imagePaths.size() < 9) {
                                    imagePaths.add("camera_default");
                                    imageNames.add("camera_default");

                                }
                            }
                        }
                    }
                    break;

                // Request 300 reports a removal at position. For pictures, that index is taken out
                // of imagePaths, and a placeholder is appended if none remains and fewer than nine
                // entries are left.
                case 300:
                    int postion = data.getIntExtra("position", -1);
                    // This local variable hides the mediaType field, so the field keeps its
                    // earlier value in this branch.
                    String mediaType = data.getStringExtra("mediaType");
                    if (mediaType.equals("picture")) {

                        imagePaths.remove(postion);
                        Log.e("AAA", "AAA-remove-image-1->" + imagePaths.size());
                        if (imagePaths.size() < 9) {
                            if (!imagePaths.contains("camera_default"))
                                imagePaths.add(imagePaths.size(), "camera_default");
                        }
                    }
                    break;


                default:
                    break;
            }
        }
    }
}
