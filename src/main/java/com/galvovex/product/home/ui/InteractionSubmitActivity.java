/*
 * Screen for writing a post with a title, content, phone and location, plus up to nine images or a
 * video, and sending it in the background. initViews calls the grid adapter, so it relies on
 * initListeners having already built that adapter over dataList. dataList ends with a
 * "camera_default" placeholder that acts as the add button: tapping it opens a source popup, and
 * tapping any other cell opens a delete screen. onActivityResult rebuilds dataList and the
 * parallel dataListName from camera (100), album (200) or delete (300) results. submit validates
 * the fields, removes the placeholder, builds name/value pairs and runs SubmitTask, which hands
 * them with the media lists to ReaderHelper.submitReport and restores the grid if the upload
 * fails.
 */
package com.galvovex.product.home.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.util.multiplechoicealbun.ImageDelActivity;

import app.util3.FileUtils;
import image.ImageUrlPicker;
import app.util2.AppUtils;
import app.util3.ToastUtils;
import app.tortatia.ReaderHelper;
import app.adapter.ImageGridAdapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InteractionSubmitActivity extends BaseActivity{
    /**
     * Section being posted to, read from the arguments in readArguments; its style index (5001 or
     * 5002) decides the title rule, which fields are hidden and which app area becomes groupId.
     */
    Column column;

    @Bind(R.id.interaction_submit_gridview)
    GridView vGridView;

    @Bind(R.id.interaction_submit_title)
    TextView title_text;

    @Bind(R.id.interaction_submit_location)
    TextView location_text;

    @Bind(R.id.interaction_submit_content)
    TextView content_text;

    @Bind(R.id.title_submit)
    TextView submitBtn;

    @Bind(R.id.interaction_submit_phone)
    TextView phone_text;

    @Bind(R.id.dorvevo_layout)
    ViewGroup parentView;

    /**
     * Rebuilt over dataList on most result paths; initViews and onActivityResult call
     * notifyDataSetChanged on it without a null check.
     */
    private ImageGridAdapter imageAdapter;

    /**
     * True from submit until SubmitTask finishes; onBackPressed refuses to leave while it is set.
     */
    private boolean isSubmitting;

    private Account account;
    /**
     * Passed to the upload call so it can report progress, and cleared of queued messages when the
     * user confirms exit.
     */
    private UploadProgressHandler progressHandler;

    /**
     * Null whenever no dialog is shown, which is how showProgressDialog avoids stacking a second
     * one.
     */
    private MaterialDialog progressDialog;
    /**
     * File URI the camera app writes into; it is kept in the instance state so request 100 can
     * still read the photo if the activity is recreated while the camera is open.
     */
    private Uri cameraUri;

    /**
     * Grid paths in display order; in picture mode, with fewer than nine real entries, the last
     * element is the "camera_default" placeholder.
     */
    public ArrayList<String> dataList=new ArrayList <>();
    /**
     * File names sent alongside dataList to the upload, taken from each path's file name or fixed
     * as "CameraName.jpg" for camera shots.
     */
    private ArrayList<String> dataListName=new ArrayList <>();
    /**
     * Video thumbnails at the same indices as dataList; used for the grid and for the delete
     * preview in video mode.
     */
    public ArrayList<String> videoThumbnails = new ArrayList <>();
    public ArrayList<String> incomingDataList = new ArrayList <>();
    /**
     * "picture" or "video", taken from the latest camera or album result; it stays null until one
     * arrives.
     */
    private String mediaType;

    private String userId, userName, userIcon, title, location, content, phone, device;

    /**
     * 上传进度Handler，仅记录进度日志
     */
    class UploadProgressHandler extends Handler {
        /**
         * Held weakly, so a queued message does not keep a finished activity reachable.
         */
        WeakReference<InteractionSubmitActivity> activity;

        UploadProgressHandler(InteractionSubmitActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message code 1 carries the int extra "uploadProgress"; any other code is ignored.
            if (msg.what == 1) {
                //记录上传进度
                int uploadProgress = msg.getData().getInt("uploadProgress");
                Log.e("AAA", "AAA-progress:"+uploadProgress);
            }
        }
    }

    /**
     * Any view attached to the window works here, because only its window token is used.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Leaves at once when the content is blank after trimming; otherwise asks for confirmation
     * with a custom dialog.
     */
    private void confirmExit() {
        if (content_text.getText().toString().trim().equals("")) {
            finish();

        } else {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.baoliao_cancel_alert, null);
            final AlertDialog dialog = new AlertDialog.Builder(this).create();//创建对话框
            // The custom layout is installed on the dialog window after show, once the window has
            // been set up.
            dialog.show();
            dialog.setCancelable(true);
            dialog.getWindow().setContentView(layout);
            Button btnOk = (Button) layout.findViewById(R.id.btn_ok);
            Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pending progress messages are dropped before finishing, so none are handled
                    // for a screen that is closing.
                    progressHandler.removeMessages(1);

                    dataList = null;
                    incomingDataList = null;

                    finish();
                }
            });
            //退出取消按钮
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * Resets the field so the next showProgressDialog builds a fresh dialog.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();

            progressDialog = null;
        }
    }
    /**
     * Returns a new list without any entry containing "default"; for example, [a.jpg,
     * camera_default] gives [a.jpg], and the input list is left as it was.
     */
    private ArrayList <String> filterOutDefaults(final ArrayList <String> arrayList) {
        final ArrayList <String> toReturn = new ArrayList <>();
        for(final String element: arrayList) {
            if(!element.contains("default"))
                toReturn.add(element);
        }
        return toReturn;
    }
    private void setListeners() {
        // While a finger is down on the title box, the parent is told not to intercept, so the box
        // can scroll its own text; the request is released on up or cancel. Returning false still
        // lets the view handle the event normally.
        title_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        // Same touch handling as the title box, so the multi-line content box can scroll inside
        // the page.
        content_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        vGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
                hideKeyboard(vGridView);

                // The add cell is the last entry and contains "default". Example: three photos
                // plus the placeholder gives a size of 4, so position 3 opens the source popup and
                // position 0 opens the delete screen. The size check stops the popup when the
                // placeholder would sit at index 9.
                if(dataList.get(position).contains("default") && position == (dataList.size() - 1) && (dataList.size()-1) != 9) {
                    // The popup constructor shows itself, so creating it is enough to display it.
                    ImageSourcePopup imageSourcePopup = new ImageSourcePopup(context, parentView);
                    imageSourcePopup.setOutsideTouchable(true);
                } else {
                    // The delete screen gets the position and media type; its result comes back as
                    // request 300.
                    Intent intent = new Intent(context, ImageDelActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("mediaType", mediaType);

                    Log.e("AAA", "AAA----deleteiamgepath:" + dataList.get(position));
                    if("picture".equals(mediaType)) {
                        intent.putExtra("path", dataList.get(position));
                    } else if("video".equals(mediaType)){
                        // In video mode the thumbnail at the same index is previewed instead of
                        // the video file.
                        intent.putExtra("path", videoThumbnails.get(position));
                    }
                    startActivityForResult(intent, 300);
                }
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        submitBtn.setClickable(true);
    }

    /**
     * Builds an indeterminate, non-cancelable dialog, or does nothing if one is already shown.
     */
    private void showProgressDialog(String text) {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this).content(text).cancelable(false).progress(true, 0).show();
        }
    }

    private void submit() {
        hideKeyboard(vGridView);
        // The trimmed fields are stored in members first because validateInput reads title and
        // content from them.
        title = title_text.getText().toString().trim();
        content = content_text.getText().toString().trim();
        phone = phone_text.getText().toString().trim();
        device = AppUtils.getUserId(context);

        if (validateInput()) {
            Log.e("AAA", "AAA-mDataList-size-0:"+dataList.size());
            Log.e("AAA", "AAA-mDataListName-size-0:"+dataListName.size());
            // Removes the placeholder before upload; since only one placeholder is kept at the
            // end, removing it at index i also ends the loop.
            for (int i = 0; i < dataList.size(); i++) {
                if(dataList.get(i).contains("camera_default")) {
                    dataList.remove(i);
                }
            }
            // The same removal for the name list, so the placeholder name is not uploaded.
            for (int i = 0; i < dataListName.size(); i++) {
                if(dataListName.get(i).contains("camera_default")) {
                    dataListName.remove(i);
                }
            }

            Log.e("AAA", "AAA-mDataList-size-1:"+dataList.size());
            Log.e("AAA", "AAA-mDataListName-size-1:"+dataListName.size());

            ArrayList<NameValuePair> params=new ArrayList<>();

            // siteID comes from BaseApp.counter, the same value passed to the upload as a separate
            // argument.
            params.add(new BasicNameValuePair("siteID", String.valueOf(BaseApp.counter)));
            params.add(new BasicNameValuePair("userID", userId));
            params.add(new BasicNameValuePair("userName", userName));
            params.add(new BasicNameValuePair("userIcon", userIcon));
            params.add(new BasicNameValuePair("content", content));
            params.add(new BasicNameValuePair("title", title));
            params.add(new BasicNameValuePair("regionName", column.getColumnName()));
            params.add(new BasicNameValuePair("regionId", column.getColumnStyle()));
            params.add(new BasicNameValuePair("location", location));

            // Coordinates are sent only when a location helper exists; otherwise the pairs are
            // left out entirely.
            if (app.locationHelper != null) {
                params.add(new BasicNameValuePair("longitude", app.locationHelper.getLongitude() + ""));
                params.add(new BasicNameValuePair("latitude", app.locationHelper.getLatitude() + ""));
            }
            params.add(new BasicNameValuePair("device", device));
            String groupId = null;
            // groupId is the current district for style 5001, the current city for 5002, and null
            // for any other style; a null value is still added as a pair.
            if(5001 == column.getColumnStyleIndex()) {
                groupId = app.currentDistrict;
            } else if(5002 == column.getColumnStyleIndex()) {
                groupId = app.currentCity;
            }
            params.add(new BasicNameValuePair("groupId", groupId));

            params.add(new BasicNameValuePair("phone", phone));

            // Both flags are set before the task starts, so back presses and repeat taps are
            // blocked until onPostExecute resets them.
            isSubmitting = true;
            submitBtn.setClickable(false);
            new SubmitTask().execute(params);
        }
    }

    /**
     * Style 5002 needs a title, and every style needs content; each failure shows a toast and
     * returns false.
     */
    private boolean validateInput() {
        if (column.getColumnStyleIndex() == 5002 && StringUtils.isBlank(title)) {
            ToastUtils.showTextToast(context, "请输入标题");
            return false;
        } else if (StringUtils.isBlank(content)) {
            ToastUtils.showTextToast(context, "请输入内容");
            return false;
        }

        if(column.getColumnStyleIndex() == 5001){
            // For style 5001 the title is cut from the content, up to 299 characters: 500
            // characters of content give its first 299, and 20 characters are used whole.
            title = content.substring(0, Math.min(content.length(), 299));
        }

        return true;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Every later use of column depends on this argument being present.
        column = (Column) arguments.getSerializable("column");
    }

    @Override
    protected void initViews() {
        Bundle data = getIntent().getExtras();
        // The extras bundle must exist; "path" is optional and, when present, is a camera shot
        // taken before this screen opened.
        String cameraPath = data.getString("path");

        // With no account, userId, userName and userIcon stay null and are sent that way.
        account = loadAccount();
        if (account != null) {
            userId = account.getMember().getUid();
            userName = account.getMember().getUsername();
            userIcon = account.getMember().getHead();
        }

        if (cameraPath != null) {
            dataList.add(cameraPath);
        }

        // With at most the incoming camera path in the list, this adds the add-button placeholder
        // after it.
        if (dataList.size() < 9) {
            dataList.add("camera_default");
        }

        // The adapter was built over this same dataList instance, so notifying it is enough for
        // the new entries to show.
        imageAdapter.notifyDataSetChanged();

        if (app.locationHelper != null) {
            location = app.locationHelper.getAddress();

            // Only a non-blank address is shown, and it is sent later as "location".
            if (!StringUtils.isBlank(location)) {
                location_text.setText(location);
            }
        } else {
            location_text.setText("获取不到位置");
        }

        // Style 5001 hides the title, location and phone fields, because its title is derived from
        // the content.
        if(column.getColumnStyleIndex() == 5001){
            title_text.setVisibility(View.GONE);
            location_text.setVisibility(View.GONE);
            phone_text.setVisibility(View.GONE);
            content_text.setHint("亲，发个消息吧…");
        }

    }

    @Override
    protected void initListeners() {
        progressHandler = new UploadProgressHandler(this);

        // The adapter wraps dataList itself, so initViews can fill the list and then only notify
        // the adapter.
        imageAdapter = new ImageGridAdapter(context, dataList);
        vGridView.setAdapter(imageAdapter);

        submitBtn.setVisibility(View.VISIBLE);

        setListeners();
    }

    /**
     * Full-screen popup that is shown from its own constructor at the bottom of the parent. btn1
     * opens the album, btn3 opens the camera, btn5 only dismisses, and btn2 and btn4 are hidden.
     */
    public class ImageSourcePopup extends MyPopupWindow {

        public ImageSourcePopup(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.see_select_images_popupwindow, null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.see_select_images_popupwindow_ll);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(false);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button btn1 = (Button) view
                    .findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button btn2 = (Button) view
                    .findViewById(R.id.see_select_images_popupwindow_btn_2);
            btn2.setVisibility(View.GONE);
            Button btn3 = (Button) view
                    .findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button btn4 = (Button) view
                    .findViewById(R.id.see_select_images_popupwindow_btn_4);
            btn4.setVisibility(View.GONE);
            Button btn5 = (Button) view
                    .findViewById(R.id.see_select_images_popupwindow_btn_5);
            if (null != mediaType && (!(mediaType.equals(""))) && "picture".equals(mediaType)
                    && (dataList.size() > 1)) {
                btn2.setVisibility(View.GONE);
            }

            btn1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(InteractionSubmitActivity.this, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    // The album receives the current real paths with placeholders stripped, along
                    // with this screen's name as activityType; its result comes back as request
                    // 200.
                    bundle.putStringArrayList("dataList", InteractionSubmitActivity.this.filterOutDefaults(dataList));
                    bundle.putString("activityType", "InteractionSubmitActivity");
                    bundle.putString("whoCalled", "picture");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);

                    dismiss();
                }
            });

            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the album in video mode under request 200, but only when dataList has
                    // at least one entry.
                    if(dataList.size() > 0) {
                        Intent intent = new Intent(InteractionSubmitActivity.this, AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("activityType", "DorveVoSubmitActivity");
                        bundle.putString("whoCalled", "video");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 200);

                        dismiss();
                    }
                }
            });

            btn3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The camera writes to one fixed temp file. An old copy is deleted first, and
                    // missing parent folders are created when there is none. The URI is kept in
                    // cameraUri for request 100.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File cameraFile = new File(Environment.getExternalStorageDirectory() +
                            "/sampleapp/images/temp.jpg");
                    if (!cameraFile.exists()) {
                        cameraFile.getParentFile().mkdirs();
                    } else if(cameraFile.exists()){
                        cameraFile.delete();
                    }
                    cameraUri = Uri.fromFile(cameraFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(intent, 100);

                    dismiss();
                }
            });
            btn4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Only closes the popup.
                    dismiss();

                }
            });
            btn5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    dismiss();

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results change the lists; notifyDataSetChanged at the end runs in every
        // case except the camera branch's early return.
        if (resultCode == RESULT_OK) {
            Log.e("Baoliao", "BBB-requestCode:"+requestCode);

            switch (requestCode) {
                // 拍照返回
                case 100: {
                    mediaType = "picture";
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                        String  cameraImagePath = null;
                        Log.e("AAA", "AAA-camera-time-0:"+System.currentTimeMillis());
                        // The photo is decoded at a scaled size of 400 by 400 and saved under a
                        // timestamp name, and that new path goes into the grid.
                        Bitmap newBitmap = ImageUrlPicker.decodeBitmap(this, cameraUri, 400, 400);
                        cameraImagePath=FileUtils.saveBitmap(newBitmap, (System.currentTimeMillis())+".jpg");
                        Log.e("AAA", "AAA-camera-time-1:"+System.currentTimeMillis());
                        Log.e("AAA", "AAA-camera-cameraImagePath:"+cameraImagePath);



                        /*去掉加号*/
                        Log.e("AAA", "AAA-camera-mDataList-0:"+dataList.size());
                        // Whenever any entry contains the placeholder, the last entry is removed.
                        // For example, [a, camera_default] becomes [a] at i = 1, and the loop
                        // ends.
                        for (int i = 0; i < dataList.size(); i++) {
                            if(dataList.get(i).contains("camera_default")) dataList.remove(dataList.size() -1);
                        }
                        Log.e("AAA", "AAA-camera-mDataList-1:"+dataList.size());

                        dataList.add(cameraImagePath);
                        dataListName.add("CameraName.jpg");

		/*加号*/
                        if(dataList.size() < 9) {
                            dataList.add("camera_default");
                            dataListName.add("camera_default");
                        }

                        imageAdapter = new ImageGridAdapter(context, dataList, videoThumbnails);
                        vGridView.setAdapter(imageAdapter);
                    } else {
                        // Returning here skips the final notifyDataSetChanged when external
                        // storage is not mounted.
                        return;
                    }
                    break;
                }
                // 相册选择返回
                case 200: {
                    Bundle bundle2 = data.getExtras();
                    mediaType = bundle2.getString("mediaType");
                    Log.e("AAA", "AAA-album-poro:"+mediaType);
                    if ("picture".equals(mediaType)) {
                        // The album result replaces both lists completely. For example, three
                        // selected images give three paths, their file names and a placeholder,
                        // four entries each.
                        incomingDataList = (ArrayList<String>) bundle2.getSerializable("dataList");
                        Log.e("AAA", "AAAA---baoliao--inComingDataList:" + incomingDataList.size());

                        if (incomingDataList != null) {
                            dataList.clear();
                            dataListName.clear();
                            for (int i = 0; i < incomingDataList.size(); i++) {
                                String imagePath = incomingDataList.get(i);
                                dataList.add(imagePath);
                                dataListName.add(new File(imagePath).getName());
                            }
                            if (dataList.size() < 9) {
                                dataList.add("camera_default");
                                dataListName.add("camera_default");
                            }

                            imageAdapter = new ImageGridAdapter(context, dataList);
                            vGridView.setAdapter(imageAdapter);
                        }
                    } else if ("video".equals(mediaType)) {
                        // Video results add no placeholder, so the grid shows no add cell in video
                        // mode.
                        videoThumbnails = (ArrayList<String>) bundle2.getSerializable("videoThumbnails");
                        incomingDataList = (ArrayList<String>) bundle2.getSerializable("dataList");
                        if (incomingDataList != null ) {
                            dataList.clear();
                            dataListName.clear();

                            for (int i = 0; i < incomingDataList.size(); i++) {
                                String imagePath = incomingDataList.get(i);
                                dataList.add(imagePath);
                                dataListName.add(new File(imagePath).getName());
                            }
                            imageAdapter = new ImageGridAdapter(context, dataList, videoThumbnails);
                            vGridView.setAdapter(imageAdapter);
                        }
                    }
                    break;
                }
                // 删除图片返回
                case 300: {
                    // Index of the entry to remove, echoed back by the delete screen.
                    int position = data.getIntExtra("position", -1);
                    String pickerType = data.getStringExtra("mediaType");
                    if(pickerType.equals("picture")){
                        dataList.remove(position);
                        // All placeholder names are dropped before the index removal. The removal
                        // is bounds-checked because the name list can be shorter than dataList.
                        dataListName.removeAll(Collections.singleton("camera_default"));
                        if (position < dataListName.size()) dataListName.remove(position);

                        Log.e("AAA","AAA-remove-image-1->"+dataList.size());
                        // The add cell is restored at the end when the list has fewer than nine
                        // entries and none is present.
                        if(dataList.size() < 9 && !dataList.contains("camera_default"))  dataList.add(dataList.size(), "camera_default");
                    } else if(pickerType.equals("video")) {
                        // Deleting a video clears everything and leaves only the add cell.
                        dataList.clear();
                        dataList.add("camera_default");
                    }

                    imageAdapter = new ImageGridAdapter(context, dataList);
                    vGridView.setAdapter(imageAdapter);
                    break;
                }
            }
        }

        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.interaction_submit;
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected String getTitleText() {
        // The screen title is the section name from column.
        return column.getColumnName();
    }


    @Override
    public void onBackPressed() {
        // While an upload is running, back only shows a "submitting" toast.
        if (!isSubmitting) {
            confirmExit();
        } else {
            ToastUtils.showTextToast(context, "正在提交");
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here so it does not outlive the activity window.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    private class SubmitTask extends AsyncTask<ArrayList<NameValuePair>, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            showProgressDialog("提交中");
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(ArrayList<NameValuePair>... params) {
            // Runs on a worker thread and reads dataList and dataListName while the non-cancelable
            // dialog covers the screen; at this point submit has already removed the placeholder
            // from both lists.
            return ReaderHelper.submitReport(mediaType, progressHandler, app.backupAddress, app.backupAddress, params[0],dataList , dataListName, device, String.valueOf(BaseApp.counter), "saveQa", userId);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            InteractionSubmitActivity.this.dismissProgressDialog();

            // On success the screen closes after a success toast.
            if (result) {
                isSubmitting = false;
                ToastUtils.showResToast(context, R.string.feedback_submit_success);
                finish();
            } else {
                ToastUtils.showTextToast(context, "提交失败");
                // On failure, in picture mode with fewer than nine entries, the add cell removed
                // by submit is put back; for example, three photos become four grid entries again.
                if (!"video".equals(mediaType) && dataList.size() < 9 && !dataList.contains("camera_default")) {
                    dataList.add("camera_default");
                }
                imageAdapter.notifyDataSetChanged();
            }
            // Runs after both outcomes and re-enables the controls for another attempt.
            isSubmitting = false;
            submitBtn.setClickable(true);
            submitBtn.setClickable(true);
            content_text.setEnabled(true);
            vGridView.setEnabled(true);
            phone_text.setEnabled(true);
            submitBtn.setText("提交");
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera URI is saved; the grid lists are not part of the saved state.
        outState.putParcelable("cameraUri", cameraUri);
        Log.d("SeeLiveSubmitActivity", "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the target file URI so a camera result that arrives after recreation can still
        // decode the photo.
        cameraUri = savedInstanceState.getParcelable("cameraUri");
    }
}
