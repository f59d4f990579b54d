/*
 * Base for screens that let the user write, dictate and send a comment from a bottom-sheet dialog.
 * initBottomDialog inflates the dialog, binds a ViewHolder, caps the text at 140 characters, hides
 * picture buttons according to config, and wraps the layout in a BottomDialogController.
 * ViewHolder.onClick dispatches taps. The send button picks one of three submit paths, and each
 * path builds parameters from the arguments bundle and the account and hands them to presenter,
 * which answers through onCommitResult. The camera and album buttons start activities whose
 * results set photoPath and show a preview. The speech button starts the recognizer created in
 * onCreate, and its results are merged into the edit box. The arguments must be set and
 * initBottomDialog called before any of these taps.
 */
package com.galvovex.product.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.ui.BottomDialog2.BottomDialogController;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import comment.presenter.CommentCommitPresenter;
import comment.view.CommentView2;

import app.util2.EventSubmitUtil;
import app.util2.StringUtils2;
import app.util2.ToastUtils;
import app.util2.SpeechJsonParser;

import app.util3.FileUtils;
import image.ImageUrlPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommentBaseActivity extends BaseActivity implements CommentView2 {


    protected String tag;
    /**
     * Parent id used for the next send when replyPending is true. It is only read in this class.
     */
    protected int replyParentId;
    protected int position;
    /**
     * When true, the next send takes the reply path, and the flag is cleared before submitting, so
     * one flag covers exactly one reply.
     */
    protected boolean replyPending;
    protected String title;
    /**
     * Null until initBottomDialog runs. It is dismissed by the left button and after every commit
     * result.
     */
    public BottomDialogController dialogController;
    /**
     * Null before initBottomDialog. onActivityResult and the speech callbacks dereference it, so
     * those need the dialog to have been built first.
     */
    private ViewHolder viewHolder;
    /**
     * Source of type, parentID, newsid, sourceType, isPdf, hintText and fullNodeName. getInt on a
     * missing key yields 0, so an absent newsid is sent as "0".
     */
    private Bundle arguments;
    /**
     * Local path of the picked or photographed image. When it is non-empty, submitComment uploads
     * it with the text and then clears it.
     */
    private String photoPath;
    /**
     * Read but never assigned in this class, so it must be set before the first send.
     */
    public CommentCommitPresenter presenter;
    private LinearLayout dialogLayout;


    /**
     * selectionStart, selectionEnd and lastText are scratch state for the 140-character text
     * watcher.
     */
    private int selectionStart;
    private int selectionEnd;
    private CharSequence lastText;


    //讯飞语音sdk相关
    private SpeechRecognizer recognizer;
    /**
     * Target file handed to the camera app. It is saved and restored across recreation because the
     * camera result arrives after the activity may have been rebuilt.
     */
    private Uri photoUri;
    private String engineType = "cloud";
    private int listenResult;
    /**
     * A LinkedHashMap keeps dictation parts in arrival order, keyed by the result's sn field. A
     * result reusing an sn replaces that part's text in place instead of appending a new part.
     */
    private HashMap<String, String> recognizedParts = new LinkedHashMap <String, String> () ;//保存每单部分
    private boolean speaking = false;
    /**
     * Edit-box text captured before dictation; each rebuild of the text starts with it.
     */
    String textBeforeSpeech = "";

    /**
     * Called from readArguments before the bundle is stored in the field.
     */
    protected abstract void parseArguments(Bundle bundle);


    /**
     * Stores the bundle without calling parseArguments, unlike readArguments.
     */
    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }


    /**
     * Inner, not static, so onClick can read and write the activity's photoPath, photoUri,
     * arguments, dialogController and presenter.
     */
    public class ViewHolder {
        @Bind(R.id.bottom_sheet_dialog_layout)
        LinearLayout bottom_sheet_dialog_layout;
        @Bind(R.id.comment_btn_left)
        Button commentBtnLeft;
        @Bind(R.id.comment_title_text)
        TextView commentTitleText;
        @Bind(R.id.comment_btn_right)
        TypefaceButton commentBtnRight;
        @Bind(R.id.comment_init_edit)
        TypefaceEditText commentInitEdit;
        @Bind(R.id.commit_photo)
        ImageView commitPhoto;
        @Bind(R.id.commite_photo_remove)
        ImageButton commitePhotoRemove;
        @Bind(R.id.commit_camera)
        ImageView commitCamera;
        @Bind(R.id.commit_gallery)
        ImageView commitGallery;
        @Bind(R.id.photo_layout)
        LinearLayout photoLayout;
        @Bind(R.id.commit_speak)
        ImageView commit_speak;

        boolean isReply;

        /**
         * The view must contain every bound id, otherwise binding throws. isReply is fixed here
         * and decides which send path onClick uses.
         */
        ViewHolder(View view, boolean isReply) {
            ButterKnife.bind(this, view);
            this.isReply = isReply;
        }


        /**
         * Only the ids handled in the switch do anything. The title, the edit box and the photo
         * row fall to the default branch.
         */
        @OnClick({R.id.comment_btn_left, R.id.comment_title_text,
                R.id.comment_btn_right, R.id.comment_init_edit,
                R.id.commit_photo,
                R.id.commite_photo_remove,
                R.id.commit_camera,
                R.id.commit_gallery,
                R.id.commit_speak,
                R.id.photo_layout,
        })
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.comment_btn_left://退出输入
                    dialogController.dismiss();
                    break;
                case R.id.commit_camera://用相机进行发送评论
                    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // Ensures the parent folder exists for a new file and deletes a leftover file,
                    // so the camera writes a fresh image to the same path.
                    File f = new File(Environment.getExternalStorageDirectory() + "/southerndaily/images/temp.jpg");
                    if (!f.exists()) {
                        f.getParentFile().mkdirs();
                    } else if (f.exists()) {
                        f.delete();
                    }
                    photoUri = Uri.fromFile(f);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // Request code 100 is matched by onActivityResult's camera branch, which
                    // decodes the image from photoUri.
                    startActivityForResult(cameraIntent, 100);
                    break;
                case R.id.commit_gallery://从相册发送图片
                // The preview image falls through to the album branch, so tapping it picks a
                // replacement.
                case R.id.commit_photo:
                    Intent intent = new Intent(CommentBaseActivity.this, AlbumActivity.class);
                    Bundle albumArguments = new Bundle();
                    // An empty list means nothing is preselected. With max 1, the album returns at
                    // most one path.
                    ArrayList<String> iDataList = new ArrayList<String>();
                    albumArguments.putStringArrayList("dataList", iDataList);
                    albumArguments.putString("activityType", "CommentBaseActivity");
                    albumArguments.putString("whoCalled", "picture"); // 一张图片
                    albumArguments.putInt("max", 1); // 一张图片
                    intent.putExtras(albumArguments);
                    // Request code 200 is matched by onActivityResult's album branch.
                    startActivityForResult(intent, 200);
                    break;
                case R.id.commite_photo_remove: //取消已选中的图片
                    photoPath = null;
                    photoLayout.setVisibility(View.GONE);
                    break;
                case R.id.comment_btn_right: //发送评论
                    // Whitespace-only text is rejected here. Each submit method also receives the
                    // trimmed text, so the 140 limit is checked on trimmed length.
                    if (!commentInitEdit.getText().toString().trim().equals("")) {
                        // Precedence is a pending reply first, then a reply dialog, then a plain
                        // comment. Only the plain path can attach photoPath.
                        if (replyPending) {
                            replyPending = false;
                            submitReplyComment(commentInitEdit.getText().toString().trim(), replyParentId);
                        } else if (isReply) {
                            Integer parentID = arguments.getInt("parentID");
                            String type = "" + arguments.getInt("type");
                            String newsid = "" + arguments.getInt("newsid");
                            submitNewsComment(commentInitEdit.getText().toString().trim(), parentID, newsid, type);
                        } else {
                            submitComment(commentInitEdit.getText().toString().trim());
                        }
                    } else {
                        ToastUtils.showShortToast(context, "不能发表空评论!");
                    }
                    break;
                case R.id.commit_speak: { // 语音发送
                    textBeforeSpeech = viewHolder.commentInitEdit.getText().toString();
                    recognizedParts.clear();
                    // Dictation starts only while the box holds fewer than 140 characters: 139 is
                    // allowed and 140 shows the limit toast.
                    if (textBeforeSpeech.length()<140) {
                        // Parameters are reapplied before each session because configureRecognizer
                        // first clears them all.
                        configureRecognizer();
                        listenResult = recognizer.startListening(recognizerListener);
                        if (listenResult != ErrorCode.SUCCESS) {
                            showToast("听写失败");
                        } else {
                            showToast("开始录音");
                        }
                    }else {
                        ToastUtils.showShortToast(context, "评论字数不能超过140个字符");
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result does nothing, so the previous photoPath and preview stay as
        // they were.
        if (resultCode == RESULT_OK) {
            Log.e("Baoliao", "BBB-requestCode:" + requestCode);
            switch (requestCode) {
                case 200://相册
                    ArrayList<String> dataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                    Log.e("AAA", "AAAA---baoliao--inComingDataList:" + dataList.size());
                    // Only the first path is used, matching the album's max of 1.
                    photoPath = dataList.get(0);
                    Glide.with(context).load("file://" + photoPath).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.newscontent_default).into(viewHolder.commitPhoto);
                    viewHolder.photoLayout.setVisibility(View.VISIBLE);
                    break;
                case 100://相机
                    // Without mounted external storage it returns silently, leaving photoPath
                    // unchanged.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis());
                    // Decodes the captured file from photoUri and re-saves it under a name built
                    // from the current time in milliseconds. The saved path is what gets uploaded.
                    photoPath = FileUtils.saveBitmap(ImageUrlPicker.decodeBitmap(this, photoUri, 400, 400), System.currentTimeMillis() + ".jpg");
                    Glide.with(context).load("file://" + photoPath).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.newscontent_default).into(viewHolder.commitPhoto);
                    viewHolder.photoLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * A message over 140 characters shows a toast and returns before anything is sent, so the
     * dialog stays open for editing. sourceType resolves as follows: isPdf true gives "3";
     * otherwise a non-empty sourceType argument is used; otherwise "0".
     */
    private void submitComment(String commentMsg) {
        if (commentMsg.length() > 140) {
            ToastUtils.showShortToast(context, "评论字数不能超过140个字符");
            return;
        }
        String sourceType = "0";
        String userId = "";
        String userName = "";
        // Without a logged-in account the comment is sent as user "0" with a fixed display name.
        if (account != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getNickname();
        } else { //没有登录账号
            userId = "0";
            userName = "手机用户";
        }

        if (arguments.getBoolean("isPdf",false)) {
            sourceType = "3";
        } else {
            if (!StringUtils2.isEmpty(arguments.getString("sourceType"))) {
                sourceType = arguments.getString("sourceType");
            }
        }
        String type = "" + arguments.getInt("type");
        int parentID = arguments.getInt("parentID");
        String newsid = "" + arguments.getInt("newsid");

        String fullNodeName = arguments.getString("fullNodeName");
        // The analytics event is reported before the commit, whatever the commit's outcome.
        EventSubmitUtil.getInstance(app).reportArticleComment("" + newsid, fullNodeName, commentMsg);

        if (StringUtils2.isEmpty(photoPath)) {
            presenter.commitComment(presenter.buildCommentParams(parentID, newsid, commentMsg, sourceType, type, userId, userName));
        } else {
            presenter.commitCommentWithImage(presenter.buildCommentParams(parentID, newsid, commentMsg, sourceType, type, userId, userName), photoPath);
            // Cleared after handing the path off, so a later comment does not resend the same
            // image. The preview row is left as it is.
            photoPath = null;
        }
    }

    /**
     * Replies use sourceType "2" and the parentID passed in, and send text only, even if photoPath
     * is set.
     */
    private void submitReplyComment(String replyMsg, int parentID) {
        if (replyMsg.length() > 140) {
            ToastUtils.showShortToast(context, "评论字数不能超过140个字符");
            return;
        }
        String userId = "";
        String userName = "";
        if (account != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getNickname();
        } else { //没有登录账号
            userId = "0";
            userName = "手机用户";
        }
        String type = "" + arguments.getInt("type");
        String newsid = "" + arguments.getInt("newsid");

        String fullNodeName = arguments.getString("fullNodeName");
        EventSubmitUtil.getInstance(app).reportArticleComment("" + newsid, fullNodeName, replyMsg);

        presenter.commitComment(presenter.buildCommentParams(parentID, newsid, replyMsg, "2", type, userId, userName));
    }

    /**
     * Takes parentID, newsid and type from the caller, which reads them from arguments. It sends
     * text only.
     */
    private void submitNewsComment(String newsCommentMsg, Integer parentID, String newsid, String type) {
        if (newsCommentMsg.length() > 140) {
            ToastUtils.showShortToast(context, "评论字数不能超过140个字符");
            return;
        }
        String sourceType = "0";
        String userId = "";
        String userName = "";
        if (account != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getNickname();
        } else { //没有登录账号
            userId = "0";
            userName = "手机用户";
        }
        if (arguments.getBoolean("isPdf",false)) {
            sourceType = "3";
        } else {
            if (!StringUtils2.isEmpty(arguments.getString("sourceType"))) {
                sourceType = arguments.getString("sourceType");
            }
        }
        Log.i(BaseAppCompatActivity.className, BaseAppCompatActivity.className + "-CommitCommentPresenterIml:" + presenter);
        Log.i(BaseAppCompatActivity.className, BaseAppCompatActivity.className +
                "-parentID=" + parentID +
                ",newsid=" + newsid +
                ",commentMsg=" + newsCommentMsg +
                ",sourceType=" + sourceType +
                ",type" + type +
                ",userId=" + userId +
                ",userName" + userName);

        String fullNodeName = arguments.getString("fullNodeName");
        EventSubmitUtil.getInstance(app).reportArticleComment("" + newsid, fullNodeName, newsCommentMsg);


        presenter.commitComment(presenter.buildCommentParams(parentID, newsid, newsCommentMsg, sourceType, type, userId, userName));
    }

    @Override
    public void onCommitResult(boolean isSubmit) {
        if (isSubmit) {
            ToastUtils.showShortToast(context, getResources().getString(R.string.commit_success));
        } else {
            ToastUtils.showShortToast(context, getResources().getString(R.string.commit_fail));
        }
        dialogController.dismiss();
    }

    /** While a comment is being sent; screens with a progress view show it. */
    @Override
    public void showLoading() {
    }

    /**
     * Left empty; no progress is shown or hidden here.
     */
    @Override
    public void hideLoading() {
    }

    /**
     * arguments must already be set, because the hint lookup reads it. The inflated layout has no
     * parent, and the controller created at the end hosts it.
     */
    public void initBottomDialog(boolean isReply) {
        dialogLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_dialog, null);
        viewHolder = new ViewHolder(dialogLayout, isReply);

        // When this resource flag is true, the camera, gallery and speech buttons are hidden. The
        // later config check can only hide more.
        if (getResources().getBoolean(R.bool.isVisibilityVicP))
        {
            viewHolder.commitCamera.setVisibility(View.GONE);
            viewHolder.commitGallery.setVisibility(View.GONE);
            viewHolder.commit_speak.setVisibility(View.GONE);
        }

        String commentHint = arguments.getString("hintText", "");
        if (!StringUtils2.isEmpty(commentHint)) {
            viewHolder.commentInitEdit.setHint(commentHint);
        }
        viewHolder.commentInitEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Stores the text as it is before each edit, for the length check in
                // afterTextChanged.
                lastText = s;// 将第一个变化前的字符串保存
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = viewHolder.commentInitEdit.getSelectionStart();
                selectionEnd = viewHolder.commentInitEdit.getSelectionEnd();
                // For example, typing three characters at the end of a 140-character text leaves
                // the cursor at 143, and delete(140, 143) removes the three new characters.
                if (lastText.length() > 140) {
                    ToastUtils.showShortToast(context, "评论字数不能超过140个字符");
                    // Errors from trimming and restoring the cursor are caught and printed, so
                    // typing is not interrupted.
                    try {
                        s.delete(140, selectionEnd);// 删除多余的字符串
                        int tempSelection = selectionEnd;
                        viewHolder.commentInitEdit.setText(s);
                        viewHolder.commentInitEdit.setSelection(tempSelection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Defaults to false, so without a site config or its discuss section the picture buttons
        // are hidden.
        boolean isShowPic = false;
        ConfigResponse.Discuss discuss;
        if (ReaderApplication.getInstance().siteConfig != null
                && (discuss = ReaderApplication.getInstance().siteConfig.getDiscuss()) != null) {
            isShowPic = discuss.isShowPic();
        }
        // Reply dialogs never offer camera or gallery, whatever the config says.
        if (isReply || !isShowPic) {
            viewHolder.commitCamera.setVisibility(View.GONE);
            viewHolder.commitGallery.setVisibility(View.GONE);
        }
        dialogController = new BottomDialogController(context, dialogLayout, viewHolder.bottom_sheet_dialog_layout);
    }


    private void showToast(String message) {
        ToastUtils.showShortToast(context, message);
    }

    /**
     * 参数设置
     */
    public void configureRecognizer() {
        // 清空参数
        recognizer.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
        // 设置返回结果格式
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter(SpeechConstant.VAD_BOS, "4000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        recognizer.setParameter(SpeechConstant.VAD_EOS, "1000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter(SpeechConstant.ASR_PTT, "1");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        recognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Each session's recorded audio is written as wav to this path on external storage.
        recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH,
                Environment.getExternalStorageDirectory()+"/msc/iat.wav");

    }

    /**
     * Passed to createRecognizer in onCreate. It toasts the error code when initialization fails.
     */
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d("SPEAK", "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                showToast("初始化失败，错误码：" + code);
            }
        }
    };


    /**
     * 听写监听器。
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            showToast("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // Shows the error's plain description; the partial text already in the box is kept.
            showToast(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            showToast("结束说话");
        }

        // Results can arrive in several parts. On the last one the full box text becomes the new
        // prefix.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d("SPEAK",results.getResultString());
            appendRecognizedText(results);
            if (isLast)
            {
                textBeforeSpeech = viewHolder.commentInitEdit.getText().toString();
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Only logs the size of the audio chunk; volume is not shown.
            Log.d("SPEAK", "返回音频数据："+data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }


    };

    /**
     * Rebuilds the whole box from the prefix plus every part so far. For example, prefix "Hi "
     * with parts "good" and " day" gives "Hi good day". The cursor is then moved to the end.
     * Setting the text also runs the 140-character watcher.
     */
    private void appendRecognizedText(RecognizerResult results)
    {
        String text = SpeechJsonParser.parseResult(results.getResultString());

        //保存每段文字
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If the JSON cannot be parsed, sn stays null. LinkedHashMap accepts a null key, so
            // the text is still stored.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        recognizedParts.put(sn, text);

        //拼装每段文字
        StringBuffer sb = new StringBuffer();
        sb.append(textBeforeSpeech);
        for (String key : recognizedParts.keySet()) {
            sb.append(recognizedParts.get(key));
        }

        viewHolder.commentInitEdit.setText(sb.toString());
        viewHolder.commentInitEdit.setSelection(viewHolder.commentInitEdit.length());
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // parseArguments runs before the field is assigned, so it must use its parameter rather
        // than the field.
        parseArguments(arguments);
        this.arguments = arguments;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera target so the camera branch of onActivityResult can still decode
            // it after recreation.
            photoUri = savedInstanceState.getParcelable("commentPhotoUri");
        }
        // The recognizer exists only after onCreate; the speech button needs it.
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same key.
        outState.putParcelable("commentPhotoUri", photoUri);
    }
}
