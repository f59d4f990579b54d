/*
 * Drives a question-submission form: the user picks a question type, region and department from
 * three spinners, writes a title and body, may attach up to nine photos or a video, and sends it
 * all through a background upload. The spinner choices are first filled from a cached copy and
 * then refreshed over the network, and the department list and the title and body length limits
 * arrive through the presenter's onConfigReceived callback. Attachments live in imagePaths with a
 * parallel imageNames list, and while there is room a "camera_default" entry sits at the end as
 * the grid's add tile. The camera, album and delete screens all report back through
 * onActivityResult, which rebuilds these lists. On submit the inputs are validated, the add tile
 * is stripped, the fields become name/value pairs, and SubmitTask uploads them while UploadHandler
 * relabels the button from progress messages.
 */
package com.galvovex.product.askgovold.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.view.nicespinner.NiceSpinner;
import com.galvovex.product.welcome.beans.AdvertisementBean;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.presenter.SplashPresenterImpl;
import com.galvovex.product.widget.TypefaceEditText;

import app.util2.JsonUtils;
import app.util2.ToastUtils;
import app.util2.AppUtils;

import app.util3.FileUtils;
import image.ImageUrlPicker;
import app.adapter.ImageGridAdapter;
import app.tortatia.ReaderHelper;
import contract.SplashView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.callback2.ActionCallback;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

public class DorveVoSubmitActivity extends BaseActivity implements SplashView {

    /**
     * Target file of the last camera capture: it is set before the camera is launched, read back
     * when request 100 returns, and carried across activity recreation through the saved instance
     * state.
     */
    private Uri cameraUri;
    /**
     * Replaced with a new adapter each time onActivityResult rebuilds the grid; SubmitTask and the
     * end of onActivityResult notify whichever instance is current at that moment.
     */
    ImageGridAdapter imageAdapter;
    Column column;
    /**
     * Kept index-aligned with cityNames, so a spinner position also selects the matching map and
     * its catID.
     */
    ArrayList<Map<String, Object>> cityItems;// 地区列表数据
    /**
     * Kept index-aligned with typeNames in the same way, so a selected position maps to its catID.
     */
    ArrayList<Map<String, String>> typeItems; // 问题类型数据
    ArrayList<Map<String, String>> departmentItems;
    /**
     * Selected spinner labels and the region ID stay null until the user picks an item, and
     * validateInput treats null as not chosen.
     */
    private String questionType;
    private String region;
    private String department;
    private String regionId;
    private Account account3;

    /**
     * catID of the chosen question type, sent as groupID.
     */
    private String groupId;

    /**
     * Also decides whether the delete screen gets a photo path or a video thumbnail, and whether
     * SubmitTask restores the add tile after a failure; it stays null until the first camera or
     * album result.
     */
    private String mediaType; // 媒体类型"picture"/"video"
    private UploadHandler uploadHandler; // 上传多类型异步任务进度的handler
    private String userId;
    /**
     * Set to true when the listeners are installed and toggled by the agreement checkbox; while it
     * is false, the submit button is not clickable.
     */
    private boolean agreed;
    /**
     * When true, submitQuestion replaces the contact name, phone and user ID with fixed values,
     * and validateInput skips the contact checks.
     */
    private boolean anonymous;
    // paramters to upload
    private String title;
    private String content;
    private String realName;
    private String nickname;
    private String phone;
    private String device;

    /**
     * Besides real paths, this holds a trailing "camera_default" entry while fewer than nine items
     * are present; two photos, for example, give [a.jpg, b.jpg, camera_default].
     */
    public ArrayList<String> imagePaths = new ArrayList<String>(); // 本地视频/图片
    public ArrayList<String> videoThumbnails = new ArrayList<String>(); // 用于显示的视频缩略图

    /**
     * File names uploaded alongside imagePaths, kept in the same order so each file gets its own
     * name; they carry their own "camera_default" entry as well.
     */
    public ArrayList<String> imageNames = new ArrayList<String>();

    /**
     * The last list of paths received from the launching intent or from the album screen.
     */
    public ArrayList<String> dataList = new ArrayList<String>();
    /**
     * True from the moment SubmitTask starts until it finishes, and onBackPressed refuses to leave
     * while it is set.
     */
    private boolean submitting = false;
    /**
     * Labels shown by the three spinners; the position a spinner reports indexes back into its own
     * list.
     */
    private LinkedList<String> cityNames = new LinkedList<String>();
    private LinkedList<String> typeNames = new LinkedList<String>();
    private LinkedList<String> partNames = new LinkedList<String>();
    /**
     * Created lazily in initViews; its results arrive through the SplashView methods at the end of
     * this class.
     */
    private ActionCallback presenter = null;
    /**
     * Defaults used until onConfigReceived supplies site values, and again when those values do not
     * parse as integers.
     */
    private int titleMaxLength = 20;
    private int contentMaxLength = 200;
    @Bind(R.id.see_live_submit_gridview)
    GridView vGridView;
    @Bind(R.id.dorvevo_layout)
    View parentView;

    @Bind(R.id.BL_ET_title)
    TypefaceEditText topicView;
    @Bind(R.id.BL_ET_content)
    TypefaceEditText contentView;
    @Bind(R.id.BL_ET_name)
    TextView nameView;
    @Bind(R.id.BL_ET_tel)
    TextView phoneView;
    @Bind(R.id.agreement_checkbox)
    ImageView agreement;
    @Bind(R.id.name_checkbox)
    ImageView nameAgree;
    @Bind(R.id.agreement_tv)
    TextView agreementText;
    @Bind(R.id.city_spinner)
    NiceSpinner citySpinner;
    @Bind(R.id.title_submit)
    TextView submitBtn;
    @Bind(R.id.type_spinner)
    NiceSpinner typeSpinner;
    @Bind(R.id.part_spinner)
    NiceSpinner partSpinner;
    @Bind(R.id.realname_layout)
    View realname_layout;
    private ConfigResponse config;

    /**
     * Handles the three screens launched from the grid: 100 is the camera, 200 the album picker
     * and 300 the delete screen. Each branch rebuilds imagePaths and imageNames and installs a
     * fresh adapter. The final notify runs for every outcome, cancelled results included, except
     * the early return for unmounted storage, so imageAdapter must already exist.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Log.e("onActivityResult", "BBB-requestCode:" + requestCode);
            switch (requestCode) {
                case 100: // 相机
                    mediaType = "picture";

                    // 未挂载SD卡时不处理
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                        return;

                    Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis());
                    Uri sourceUri = cameraUri;
                    // Decodes the captured file with a 400 by 400 request and saves the result
                    // under a timestamped name; that saved file, not the camera's temp file, is
                    // what gets attached.
                    String  compressedCameraImagePath = FileUtils.saveBitmap(ImageUrlPicker.decodeBitmap(this, sourceUri, 400, 400), System.currentTimeMillis() + ".jpg");
                    Log.e("AAA", "AAA-camera-time-1:" + System.currentTimeMillis());
                    Log.e("AAA", "AAA-camera-cameraImagePath:" + compressedCameraImagePath);
                    Log.e("AAA", "AAA-camera-mDataList-0:" + imagePaths.size());
                    // Removes the add tile before appending by dropping the last entry whenever a
                    // sentinel is found, which relies on the sentinel always sitting at the end.
                    for (int j = 0; j < imagePaths.size(); j++) {
                        if (imagePaths.get(j).contains("camera_default")) {
                            imagePaths.remove(imagePaths.size() - 1);
                        }
                    }
                    Log.e("AAA", "AAA-camera-mDataList-1:" + imagePaths.size());
                    imagePaths.add(compressedCameraImagePath);
                    imageNames.add("CameraName" + ".jpg");
                    // Re-adds the tile only while there is room. With 3 photos, the new one makes
                    // 4 and a tile follows, for 5 entries; with 8 photos, the new one makes 9, no
                    // tile is added, and the grid is full.
                    if (imagePaths.size() < 9) {
                        imagePaths.add("camera_default");
                        imageNames.add("camera_default");
                    }
                    imageAdapter = new ImageGridAdapter(context, imagePaths, videoThumbnails);
                    vGridView.setAdapter(imageAdapter);

                    break;
                case 200: // 相册
                    // The album screen returns the chosen media type and the complete selection,
                    // so a picture result replaces the current lists instead of adding to them.
                    Bundle b = data.getExtras();
                    mediaType = b.getString("mediaType");
                    Log.e("AAA", "AAA-album-poro:" + mediaType);

                    if ("picture".equals(mediaType)) {
                        dataList = (ArrayList) b.getSerializable("dataList");
                        if (dataList != null) {
                            Log.e("AAA", "AAAA---baoliao--inComingDataList:" + dataList.size());
                            imagePaths.clear();
                            imageNames.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String path = dataList.get(i);
                                imagePaths.add(path);
                                File file = new File(path);
                                imageNames.add(file.getName());
                            }
                            if (imagePaths.size() < 9) // 添加最后一张图片
                            {
                                imagePaths.add("camera_default");
                                imageNames.add("camera_default");
                            }
                        } else {
                            // A missing list leaves the current attachments unchanged.
                            break;
                        }
                        imageAdapter = new ImageGridAdapter(context, imagePaths);
                        vGridView.setAdapter(imageAdapter);
                    } else if ("video".equals(mediaType)) {
                        // Video results get no trailing tile, so the grid offers no further picks;
                        // videoThumbnails lines up by index with imagePaths for display and for
                        // deletion.
                        videoThumbnails = (ArrayList) b.getSerializable("videoThumbnails");
                        dataList = (ArrayList) b.getSerializable("dataList");
                        if (dataList != null) {
                            imagePaths.clear();
                            imageNames.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String path = dataList.get(i);
                                imagePaths.add(path);
                                File file = new File(path);
                                imageNames.add(file.getName());
                            }
                        } else {
                            break;
                        }
                        imageAdapter = new ImageGridAdapter(context, imagePaths, videoThumbnails);
                        vGridView.setAdapter(imageAdapter);
                    }

                    break;

                case 300: // 图片/视频 删除
                    // Position of the item removed on the delete screen; the local mediaType read
                    // here hides the field of the same name within this case.
                    int p = data.getIntExtra("position", -1);
                    String mediaType = data.getStringExtra("mediaType");
                    if (mediaType.equals("picture")) {

                        imagePaths.remove(p);
                        // All tiles are stripped from imageNames first, so index p points at the
                        // same item in both lists; the bounds check then guards the removal.
                        imageNames.removeAll(Collections.singleton("camera_default"));
                        if (p < imageNames.size()) {
                            imageNames.remove(p);
                        }
                        Log.e("AAA", "AAA-remove-image-1->" + imagePaths.size());
                        // Puts a tile back when the deletion left room and none is present; after
                        // deleting one of 9 photos, for example, 8 remain and the tile returns.
                        if (imagePaths.size() < 9 && ! imagePaths.contains("camera_default")) { // 添加最后一张图片
                            imagePaths.add(imagePaths.size(), "camera_default");
                            imageNames.add("camera_default");
                        }

                    } else if (mediaType.equals("video")) { // 删除视频时清空全部
                        // Deleting a video clears every attachment and leaves only the add tile in
                        // imagePaths.
                        imagePaths.clear();
                        imagePaths.add("camera_default");
                    }

                    imageAdapter = new ImageGridAdapter(context, imagePaths);
                    vGridView.setAdapter(imageAdapter);
                    break;

                default:
                    break;
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dorvevo_submit;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // do nothing
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "我要提问";
    }

    /**
     * Seeds the attachment grid from the launching intent, fills the region and type spinners, and
     * asks the presenter for configuration. It needs initListeners to have run first, because
     * imageAdapter and the lists that bindCityList and bindTypeList clear are created there.
     */
    @Override
    protected void initViews() {

        Bundle b = getIntent().getExtras();

        column = (Column) b.getSerializable("column");
        String path = b.getString("path");

        dataList = (ArrayList) b.getSerializable("dataList");
        // An optional single path and an optional list are both appended, and a tile is then added
        // while fewer than nine entries exist.
        if (path != null) {
            imagePaths.add(path);
        }
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                String path2 = dataList.get(i);
                imagePaths.add(path2);
            }
        }
        if (imagePaths.size() < 9)
            imagePaths.add("camera_default");
        imageAdapter.notifyDataSetChanged();
        //地区
        final String regionUrl = ReaderHelper.buildCatsUrl(app.backupAddress, BaseApp.counter, "REGION");
        String regionResponse = prefs.get(regionUrl);
        bindCityList(parseMapList(regionResponse));
        // The fetch and parse run off the main thread, and onPostExecute binds the spinner back on
        // the main thread.
        new AsyncTask<Void, Void, ArrayList<Map<String, Object>>>() {

            @Override
            protected ArrayList<Map<String, Object>> doInBackground(Void... params) {
                String res = ReaderHelper.readUrlText(regionUrl);
                if (!StringUtils.isBlank(res)) {
                    prefs.put(regionUrl, res);
                }
                ArrayList<Map<String, Object>> list = parseMapList(res);
                return list;
            }

            @Override
            protected void onPostExecute(ArrayList<Map<String, Object>> result) {
                if (result != null && result.size() > 0) {
                    bindCityList(result);
                }
            }
        }.execute();



        //类型
        final String qaUrl = ReaderHelper.buildCatsUrl(app.backupAddress, BaseApp.counter, "QA");
        String qaResponse = prefs.get(qaUrl);
        // parseTypeList returns null for a missing cache entry, which bindTypeList ignores;
        // parseMapList, by contrast, returns an empty list and so clears the region spinner.
        bindTypeList(parseTypeList(qaResponse));
        new AsyncTask<Void, Void, ArrayList<Map<String, String>>>() {

            @Override
            protected ArrayList<Map<String, String>> doInBackground(Void... params) {
                String res = ReaderHelper.readUrlText(qaUrl);
                if (!StringUtils.isBlank(res)) {
                    prefs.put(qaUrl, res);
                }
                ArrayList<Map<String, String>> list = parseTypeList(res);
                return list;
            }

            @Override
            protected void onPostExecute(ArrayList<Map<String, String>> result) {
                if (result != null && result.size() > 0) {
                    bindTypeList(result);
                }
            }
        }.execute();

        if (presenter == null) {
            presenter = new SplashPresenterImpl(context, this);
        }
        // Of the SplashView callbacks implemented below, only onConfigReceived does anything; it
        // fills the department spinner and the length limits.
        presenter.onDismiss();
    }

    /**
     * 所辖地区
     *
     * @param cityList
     */
    private void bindCityList(ArrayList<Map<String, Object>> cityList) {
        // Replaces both lists in full rather than merging, which keeps cityItems and cityNames the
        // same length; a fresh result therefore fully replaces a cached one, and an empty list
        // empties the spinner.
        if (cityList != null) {
            cityItems.clear();
            cityNames.clear();
            cityItems.addAll(cityList);
            for (Map<String, Object> city : cityList) {
                cityNames.add((String) city.get("catName"));
            }
            citySpinner.setItems(cityNames);
        }
    }

    /**
     * 问题类型
     *
     * @param typeList
     */
    private void bindTypeList(ArrayList<Map<String, String>> typeList) {
        // Same replacement rule as bindCityList; null input leaves the current types in place.
        if (typeList != null) {
            typeItems.clear();
            typeNames.clear();
            typeItems.addAll(typeList);
            for (Map<String, String> type : typeList) {
                typeNames.add(type.get("catName"));
            }
            typeSpinner.setItems(typeNames);
        }

    }


    /**
     * Asks for confirmation only when the trimmed body text is non-empty; a title or attachments
     * alone do not prompt, and the activity closes at once.
     */
    private void confirmExit() {
        String content = contentView.getText().toString().trim();
        if (!content.equals("")) {
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout dialogView = (LinearLayout) inflater.inflate(
                    R.layout.baoliao_cancel_alert, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final Dialog mDialog = builder.create();
            // The custom layout goes onto the window after show(), once the dialog has installed
            // its own content, so that content does not replace it.
            mDialog.show();
            mDialog.setCancelable(true);
            mDialog.getWindow().setContentView(dialogView);

            Button btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
            Button btn_cancel = (Button) dialogView
                    .findViewById(R.id.btn_cancel);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                // 点击dialog的OK按钮的操作
                @Override
                public void onClick(View v) {
                    // Drops queued progress messages so UploadHandler does not change the button
                    // while the activity finishes.
                    uploadHandler.removeMessages(1);
                    imagePaths = null;
                    dataList = null;
                    finish();
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                // 点击dialog的cancel按钮的操作
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * -----------------------初始化监听------------------------
     */

    private void setListeners() {
        // 点击缩略图
        vGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // A tap on the trailing tile opens the add menu; a tap on any real item opens the
            // delete screen with that position, answered as request 300. For example, [a.jpg,
            // camera_default] tapped at 1 is the last entry and contains "default", so the menu
            // opens.
            @Override
            public void onItemClick(AdapterView<?> view, View arg1, int p,
                                    long arg3) {
                // 隐藏软键盘
                hideKeyboard(vGridView);

                if (imagePaths.get(p).contains("default") && p == imagePaths.size() - 1
                        && imagePaths.size() - 1 != 9) {
                    new SelectImagePopup(context, parentView) // 选择照片或者视频
                            .setOutsideTouchable(true);
                } else {
                    Intent intent = new Intent(context,
                            ImageDelActivity.class);
                    intent.putExtra("position", p);
                    intent.putExtra("mediaType", mediaType);
                    Log.e("AAA", "AAA----deleteiamgepath:"
                            + imagePaths.get(p));
                    // Pictures pass their own path, while videos pass the thumbnail at the same
                    // index, so videoThumbnails must line up with imagePaths.
                    if ("picture".equals(mediaType))
                        intent.putExtra("path", imagePaths.get(p)); // 图片删除
                    else if ("video".equals(mediaType))
                        intent.putExtra("path", videoThumbnails.get(p)); // 视频删除

                    startActivityForResult(intent, 300);
                }
            }
        });


        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitQuestion();
            }
        });
        submitBtn.setClickable(true);


        // Toggling anonymous swaps the checkbox image and hides the contact fields; their text
        // stays, but submitQuestion overrides it.
        nameAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!anonymous) {
                    anonymous = true;
                    nameAgree.setImageResource(R.drawable.checkbox_press);
                    realname_layout.setVisibility(View.GONE);
                } else {
                    anonymous = false;
                    nameAgree.setImageResource(R.drawable.checkbox_normal);
                    realname_layout.setVisibility(View.VISIBLE);
                }
            }
        });


        // Agreement starts as accepted, so the submit button works until the user unticks the box.
        agreed = true;
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!agreed) {
                    agreed = true;
                    agreement.setImageResource(R.drawable.checkbox_press);
                } else {
                    agreed = false;
                    agreement.setImageResource(R.drawable.checkbox_normal);
                }
                Log.i("DorveVoSubmitActivity", "isChexkBoxChecked: " + agreed);
                // Clickability is what gates submission, and the text colour only mirrors it.
                submitBtn.setClickable(agreed);
                if (agreed) {
                    submitBtn.setTextColor(getResources().getColor(R.color.theme_color));
                } else {
                    submitBtn.setTextColor(getResources().getColor(R.color.text_color_666));
                }
            }
        });


        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes both the label and the parallel item list; catID comes back
                // as a String because parseMapList turns every value into a string.
                region = cityNames.get(position);
                regionId = (String) cityItems.get(position).get("catID");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Same pattern for question types: the label is kept as the group name and the catID as
        // groupId.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                questionType = typeNames.get(position);
                groupId = (String) typeItems.get(position).get("catID");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Departments carry no ID, so only the label taken from the config's ask-to list is sent.
        partSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                department = partNames.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * 问题类型
     *
     * @param response
     */
    private ArrayList<Map<String, String>> parseTypeList(String response) {
        // Converts the JSON through JsonUtils with a Gson TypeToken for a list of string maps; any
        // failure is logged and returns null, as a null response does.
        if (response != null) {
            try {
                ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) JsonUtils.fromJson(response, new TypeToken<ArrayList<Map<String, String>>>() {
                }.getType());
                return list;
            } catch (Exception e) {
                Log.i(DorveVoSubmitActivity.class.getSimpleName(), e.toString());
            }
        }
        return null;
    }


    /**
     * Reads the form into fields, applies the anonymous overrides and, if validation passes,
     * strips the add tile and hands the parameters to SubmitTask. When validation fails nothing is
     * sent and the tile stays.
     */
    private void submitQuestion() {

        hideKeyboard(vGridView);

        title = topicView.getText().toString().trim();
        content = contentView.getText().toString().trim();
        realName = nameView.getText().toString().trim();
        phone = phoneView.getText().toString().trim();
        // With an account, the user ID is refreshed from it; otherwise the value set in
        // initListeners, if any, is kept.
        if (account3 != null)
            userId = account3.getMember().getUserid();
        // Anonymous submissions replace the contact name with a fixed label, blank the phone and
        // use user ID "0", whatever was typed.
        if (anonymous) {
            realName = "匿名网友";
            phone = "";
            userId = "0";
        }
        device = AppUtils.getUserId(context);

        if (validateInput()) {

            Log.e("AAA", "AAA-mDataList-size-0:" + imagePaths.size());
            Log.e("AAA", "AAA-mDataListName-size-0:" + imageNames.size());
            // Tile entries are removed before upload so that only real files are sent; SubmitTask
            // puts the tile back if the upload fails.
            for (int extra = 0; extra < imagePaths.size(); extra++)
                if (imagePaths.get(extra).contains("camera_default")) {
                    imagePaths.remove(extra);
                }

            for (int extra = 0; extra < imageNames.size(); extra++)
                if (imageNames.get(extra).contains("camera_default")) {
                    imageNames.remove(extra);
                }

            Log.e("AAA", "AAA-mDataList-size-1:" + imagePaths.size());
            Log.e("AAA", "AAA-mDataListName-size-1:" + imageNames.size());
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("siteID", String.valueOf(BaseApp.counter)));


            // userName is the fixed anonymous label when anonymous, and otherwise the account
            // nickname, which is an empty string when no account was loaded.
            if (anonymous) {
                params.add(new BasicNameValuePair("userName", realName));
            } else {
                params.add(new BasicNameValuePair("userName", nickname));
            }
            params.add(new BasicNameValuePair("content", content));
            params.add(new BasicNameValuePair("title", title));
            params.add(new BasicNameValuePair("regionName", region));
            params.add(new BasicNameValuePair("regionId", regionId));
            params.add(new BasicNameValuePair("device", device));
            params.add(new BasicNameValuePair("realName", realName));
            params.add(new BasicNameValuePair("phone", phone));
            params.add(new BasicNameValuePair("department", department));
            params.add(new BasicNameValuePair("group", questionType));
            params.add(new BasicNameValuePair("groupID", groupId));

            // Setting submitting before starting the task makes Back show a notice instead of
            // leaving in the middle of an upload.
            submitting = true;
            submitBtn.setClickable(false);
            new SubmitTask().execute(params);
        }
    }

    /**
     * 校验提交内容，不通过时提示并返回false
     */
    private boolean validateInput() {
        // Checks run in a fixed order and stop at the first failure with its own toast: type,
        // region, department, title, body, then, only when not anonymous, name, phone and phone
        // format. Each spinner check rejects a fixed label as well as a blank value.
        if (StringUtils.isBlank(questionType) || questionType.equals("选择问题类型")) {
            ToastUtils.showShortToast(context, "请选择问题类型");
            return false;
        }
        if (StringUtils.isBlank(region) || region.equals("选择地区")) {
            ToastUtils.showShortToast(context, "请选择地区");
            return false;
        }
        if (StringUtils.isBlank(department) || department.equals("选择职能部门")) {
            ToastUtils.showShortToast(context, "请选择职能部门");
            return false;
        }
        if (StringUtils.isBlank(title)) {
            ToastUtils.showShortToast(context, "请输入提问标题");
            return false;
        }
        if (StringUtils.isBlank(content)) {
            ToastUtils.showShortToast(context, "请输入提问内容");
            return false;
        }
        if (!anonymous) {
            if (StringUtils.isBlank(realName)) {
                ToastUtils.showShortToast(context, "请输入联系人姓名");
                return false;
            }
            if (StringUtils.isBlank(phone)) {
                ToastUtils.showShortToast(context, "请输入联系电话");
                return false;
            }
            // For a named submission the format check is the last test, so a valid number returns
            // true here.
            if (AppUtils.isPhoneNumber(phone)) {
                return true;
            }
            ToastUtils.showShortToast(context, "手机号码格式不正确，请重新输入");
            return false;
        }
        return true;
    }

    /**
     * --------------------------内嵌类
     * ----------------------------------------
     */

    private class SubmitTask extends AsyncTask<ArrayList<NameValuePair>, Integer, Boolean> {

        /**
         * Locks the form while the upload runs and changes the button label to show that it is
         * preparing.
         */
        @Override
        protected void onPreExecute() {
            submitBtn.setClickable(false);
            contentView.setEnabled(false);
            vGridView.setEnabled(false);
            nameView.setEnabled(false);
            phoneView.setEnabled(false);
            agreement.setEnabled(false);
            submitBtn.setText("准备提交...");
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(ArrayList<NameValuePair>... params) {
            // Runs on a background thread and sends the file and name lists as they stand after
            // the tile was stripped. Progress messages go to uploadHandler, and the returned flag
            // decides success.
            ReaderApplication readerApp = app;
            return ReaderHelper.submitReport(
                    mediaType,
                    uploadHandler,
                    app.backupAddress,
                    app.backupAddress,
                    params[0],
                    imagePaths,
                    imageNames,
                    device,
                    BaseApp.counter + "",
                    "saveQa",
                    userId);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // Success closes the form, while failure keeps it open so the user can retry.
            if (success) {
                submitting = false;
                ToastUtils.showShortNumberToast(context,R.string.dorvevo_submint_success);
                finish();
            } else {
                ToastUtils.showShortToast(context,"提交失败");
                // Restores the tile removed in submitQuestion so more items can be added; video
                // attachments never get one.
                if (!"video".equals(mediaType) && imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                    imagePaths.add("camera_default");
                }
                imageAdapter.notifyDataSetChanged();
            }
            // Both outcomes unlock the form and restore the button label.
            submitting = false;
            submitBtn.setClickable(true);
            submitBtn.setClickable(true);
            contentView.setEnabled(true);
            vGridView.setEnabled(true);
            nameView.setEnabled(true);
            phoneView.setEnabled(true);
            agreement.setEnabled(true);
            submitBtn.setText("提交");
        }
    }


    // 异步更新UI, 传送进度
    class UploadHandler extends Handler {
        // 让handler有指向外部类的引用
        WeakReference<DorveVoSubmitActivity> activityRef;

        UploadHandler(DorveVoSubmitActivity activity) {
            activityRef = new WeakReference<DorveVoSubmitActivity>(activity);
        }

        /**
         * Reacts only to what == 1, the message type that confirmExit removes; the integer under
         * "uploadProgress" switches the label to its in-progress text while it is below 100.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int tempProgress = msg.getData().getInt("uploadProgress");
                if (tempProgress < 100)
                    submitBtn.setText("提交中");
                Log.e("AAA", "AAA-progress:" + tempProgress);
            }
        }
    }


    /**
     * @param items Json字符串
     */
    private ArrayList<Map<String, Object>> parseMapList(String items) {
        // Parses a JSON array of objects into maps and converts every value with toString, so
        // numbers become strings: [{"catID":3,"catName":"A"}] gives a map whose catID is "3".
        // Objects with no keys are skipped. The result is never null: bad input yields an empty
        // list, and an error partway through keeps the maps parsed before it.
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (items != null && !StringUtils.isBlank(items)) {
            try {
                JSONArray jsonArray = new JSONArray(items);
                int size = jsonArray.length();
                if (size != 0) {
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        Iterator<String> iterator = jsonObj.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            String value = jsonObj.get(key).toString();
                            map.put(key, value);
                        }
                        if (map.size() > 0) {
                            list.add(map);
                        }
                    }
                }
            } catch (Exception e) {
                Log.i(DorveVoSubmitActivity.class.getSimpleName(), e.toString());
            }
        }
        return list;
    }

    /**
     * Copies every path that does not contain "default", so the album receives the real selection
     * without the add tile: [a.jpg, camera_default] becomes [a.jpg]. A real path that contains
     * that word is dropped as well.
     */
    private ArrayList<String> filterDefaultPaths(ArrayList<String> values) {
        ArrayList<String> result = new ArrayList<String>();
        for (String p : values) {
            if (!p.contains("default"))
                result.add(p);
        }
        return result;
    }


    /**
     * -----------------------内嵌类 ：图片/视频 选择菜单
     * ------------------------
     */
    public class SelectImagePopup extends MyPopupWindow {

        /**
         * Building the popup shows it at once, full screen, at the bottom of parent, so callers
         * only need to create it. Each option launches its screen for a result and then dismisses
         * the menu.
         */
        @SuppressLint("InflateParams")
        @SuppressWarnings("deprecation")
        public SelectImagePopup(Context context, View parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(
                    R.layout.see_select_images_popupwindow, null);
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.see_select_images_popupwindow_ll); // 用来控制进出动画
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
                    R.anim.push_bottom_in2)); // 选择菜单的进出动画

            this.setWidth(LayoutParams.MATCH_PARENT);
            this.setHeight(LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setOutsideTouchable(false);

            this.setContentView(view);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.update();

            Button btn_fromPhoto = (Button) view
                    .findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button btn_fromVideo = (Button) view
                    .findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button btn_fromCamera = (Button) view
                    .findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button btn_cancle = (Button) view
                    .findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button btn_cancleBlanArea = (Button) view
                    .findViewById(R.id.see_select_images_popupwindow_btn_5);
            // With pictures as the media type and more than one entry (at least one photo plus the
            // tile), the video option is hidden.
            if (mediaType != null && !mediaType.equals("")) {
                if ("picture".equals(mediaType) && imagePaths.size() > 1)
                    btn_fromVideo.setVisibility(View.GONE);
            }

            // 从相册图片库选择按钮的事件处理
            btn_fromPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DorveVoSubmitActivity.this,
                            AlbumActivity.class);
                    Bundle arguments = new Bundle();
                    // The current photos go to the album without the tile, answered as request
                    // 200.
                    arguments.putStringArrayList("dataList", filterDefaultPaths(imagePaths));
                    arguments.putString("activityType", "DorveVoSubmitActivity");
                    arguments.putString("whoCalled", "picture");
                    intent.putExtras(arguments);
                    startActivityForResult(intent, 200);
                    dismiss();
                }
            });

            // 从相册选择视频按钮的事件处理
            btn_fromVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePaths.size() > 0) {
                        Intent intent = new Intent(DorveVoSubmitActivity.this,
                                AlbumActivity.class);
                        Bundle arguments = new Bundle();
                        arguments.putString("activityType",
                                "DorveVoSubmitActivity");
                        arguments.putString("whoCalled", "video");
                        intent.putExtras(arguments);
                        startActivityForResult(intent, 200);
                        dismiss();
                    }
                }
            });

            // 调用相机拍照按钮的事件处理
            btn_fromCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // Every capture goes to one fixed file: its folder is created when the file is
                    // missing, and an earlier capture there is deleted first.
                    File inPath = new File(Environment
                            .getExternalStorageDirectory()
                            + "/southerndaily/images/temp.jpg");
                    if (!inPath.exists()) {
                        File parent = inPath.getParentFile();
                        parent.mkdirs();
                    } else if (inPath.exists())
                        inPath.delete();
                    // Stored on the activity so onActivityResult can find the photo, since with
                    // EXTRA_OUTPUT the camera writes to this URI instead of returning the image.
                    cameraUri = Uri.fromFile(inPath);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(intent, 100);
                    dismiss();
                }
            });

            // 取消按钮的事件处理
            btn_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // 点选空白取消菜单按钮的事件处理
            btn_cancleBlanArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }


    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(View view) {
        // Uses the window token of the given view, so any view attached to the form will do.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * 限制EditText字数
     */
    public class LengthLimitWatcher implements TextWatcher {
        /**
         * The limit is captured when the watcher is created, so later changes to titleMaxLength or
         * contentMaxLength do not affect an existing watcher.
         */
        private int maxLength;
        private EditText editText;
        private Context context;

        public LengthLimitWatcher(int maxLength, EditText editText, Context context) {
            this.maxLength = maxLength;
            this.editText = editText;
            this.context = context;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.e("DorveVoSubmitActivity", "------------beforeTextChanged");
        }

        /**
         * Cuts the text back to maxLength whenever it grows past it. Example: with a limit of 20,
         * an edit brings the text to 25 with the cursor at 25; the text is cut to 20, the cursor
         * moves to 20 and a toast appears. With the cursor at 5 the text is still cut, but no
         * toast shows. setText re-enters this method, and the second pass sees exactly maxLength
         * and stops.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Log.e("DorveVoSubmitActivity", "------------onTextChanged");
            Editable editable = editText.getText();
            int len = editable.length();
            Log.e("DorveVoSubmitActivity", "------------len------" + len);
            Log.e("DorveVoSubmitActivity", "------------maxLen-----" + maxLength);
            if (len > maxLength) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                Log.e("DorveVoSubmitActivity", "------------str-----" + str);
                // 截取新字符串
                String newStr = str.substring(0, maxLength);//截取最大限制字符数的字符。
                editText.setText(newStr);
                editable = editText.getText();

                // 新字符串的长度
                int newLen = editable.length();
                // 旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                    showLimitToast(maxLength);
                }

                // 设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }
        }

        private void showLimitToast(int maxLength) {
            ToastUtils.showShortToast(context,"字数不能超过" + maxLength + "字");
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.e("DorveVoSubmitActivity", "------------afterTextChanged");

        }


    }


    /**
     * While an upload runs, Back only shows a notice; otherwise it goes through the same
     * confirmation as leaving.
     */
    @Override
    public void onBackPressed() {
        if (!submitting)
            confirmExit();
        else {
            ToastUtils.showShortToast(context, "正在提交");
        }
    }

    /**
     * cameraUri is the only state saved here, because the activity may be recreated while the
     * camera app is in front and request 100 needs it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
        Log.d("SeeLiveSubmitActivity", "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraUri = savedInstanceState.getParcelable("cameraUri");
    }


    /**
     * Must run before any spinner binding, since the bind methods clear these lists.
     */
    private void initLists() {
        cityItems = new ArrayList<>();
        typeItems = new ArrayList<>();
        departmentItems = new ArrayList<>();
    }

    /**
     * Creates the shared state the rest of the form uses: the item lists, the account-based
     * defaults, the upload handler and the grid adapter over imagePaths, and then installs the
     * listeners. Without an account the nickname is empty, and the phone and user ID stay unset.
     */
    @Override

    protected void initListeners() {

        initLists();


        account3 = loadAccount();

        if (account3 != null) {
            nickname = account3.getMember().getNickname();
            phone = account3.getMember().getPhone();
            userId = account3.getMember().getUserid();
        } else
            nickname = "";

        submitBtn.setVisibility(View.VISIBLE);

        uploadHandler = new UploadHandler(this);
        vGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imageAdapter = new ImageGridAdapter(context, imagePaths);
        vGridView.setAdapter(imageAdapter);
        nameView.setText(nickname);
        phoneView.setText(phone);
        setListeners();
    }


    /**
     * The ad, error and load-state callbacks from the presenter are left empty.
     */
    @Override
    public void onAdLoaded(AdvertisementBean item) {

    }

    @Override
    public void onAdError(String message) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onConfigLoadStart() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onConfigLoadComplete() {

    }

    /**
     * Reads the QA site settings only when an ask-to list is present: both length limits are
     * parsed, falling back to 20 and 200 on any parse failure, and the departments are appended to
     * the spinner. Whatever the result, the hints show the current limits and a length watcher is
     * attached to each field.
     */
    @Override
    public void onConfigReceived(ConfigResponse result) {
        if (result != null) {
            config = result;
            new ArrayList<>();
            if (result.getSiteConfig() != null) {
                if (result.getSiteConfig().getQa() != null && result.getSiteConfig().getQa().getAskTo() != null) {
                    try {
                        titleMaxLength = Integer.parseInt(result.getSiteConfig().getQa().wordcount_title);
                    } catch (Exception e) {
                        titleMaxLength = 20;
                    }
                    try {
                        contentMaxLength = Integer.parseInt(result.getSiteConfig().getQa().wordcount_content);
                    } catch (Exception e) {
                        contentMaxLength = 200;
                    }
                    List<String> askTo = result.getSiteConfig().getQa().getAskTo();
                    for (int i = 0; i < askTo.size(); i++) {
                        partNames.add(askTo.get(i));
                    }
                    partSpinner.setItems(partNames);
                }
            }
        }

        topicView.setHint("请输入标题(不超过" + titleMaxLength + "个字)");
        contentView.setHint("请输入内容(您可以用" + contentMaxLength + "字，尽量详细描述您的问题，以方便相关部门更快的核实和解决问题)");

        topicView.addTextChangedListener(new LengthLimitWatcher(titleMaxLength, topicView, DorveVoSubmitActivity.this));
        contentView.addTextChangedListener(new LengthLimitWatcher(contentMaxLength, contentView, DorveVoSubmitActivity.this));
    }
}
