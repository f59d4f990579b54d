/*
 * Lets the user submit a question, an askSunshine question or an answer, either as typed text or
 * as a recorded voice clip. The launch extras supply the question ID, the mode type and the title,
 * and initViews sets up a hold-to-record gesture on voiceText. The switch button toggles between
 * text and voice input after an audio permission check, and a kept recording is loaded into
 * mediaPlayer for playback. On submit, text goes straight to one of three form-encoded POST calls
 * chosen by type. Voice is first converted to MP3 and uploaded, and the returned URL is sent
 * through the same call with content kind 1 and the duration; a successful reply closes the
 * screen.
 */
package com.galvovex.product.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.alibaba.fastjson.JSONObject;
import com.galvovex.communicate_core.bean.event.QuestionOptEvent;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.base.BasePermissionActivity;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.audioRecordUtil.AudioRecordConfig;
import com.galvovex.product.util.audioRecordUtil.ExtAudioRecorder;
import com.galvovex.product.util.audioRecordUtil.FailRecorder;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import api.ApiService;

import app.account.AppEngine;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import network.ApiClientFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;

import org.greenrobot.eventbus.EventBus;

import request.RequestHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import app.util2.ProcessUtils;
import app.util2.StringUtils2;
import app.util2.ToastUtils;

public class AskPopActivity extends BasePermissionActivity {
    @Bind(R.id.ask_parent)
    LinearLayout askParent;
    @Bind(R.id.switch_img)
    ImageView switchImg;
    @Bind(R.id.content_edit)
    TypefaceEditText contentEdit;
    @Bind(R.id.voice_text)
    TypefaceTextViewInCircle voiceText;
    @Bind(R.id.content_layout)
    FrameLayout contentLayout;
    @Bind(R.id.voice_time)
    TypefaceTextViewInCircle voiceTime;
    @Bind(R.id.voice_layout)
    FrameLayout voiceLayout;
    @Bind(R.id.submit_img)
    ImageView submitImg;
    /**
     * Defaults to "0" so requests still carry a user ID when app.getAccount() returns null.
     */
    private String userId = "0";
    private String nickname;
    private Account account;
    private String questionId;
    /**
     * True while the text editor is shown; it is flipped by the switch button and, together with
     * voiceLayout's visibility, decides whether submit sends voice or text.
     */
    private boolean textInputMode = true;
    /**
     * System touch slop in pixels; dragging upward from the press point by more than this counts
     * as a cancel gesture.
     */
    private int touchSlop;
    private MediaPlayer mediaPlayer;
    /**
     * Screen mode from the extras: 1 calls askQuestion, 2 calls askSunshine, 3 calls
     * answerQuestion, and any other value makes submit send nothing. It also selects which
     * application flag controls the switch button.
     */
    private int type;
    /**
     * hasRecording and recordDuration must both be set before a voice submit; they are reset on
     * every mode switch and after a cancelled or too-short take.
     */
    private boolean hasRecording = false;
    private int recordDuration = 0;
    /**
     * Fixed WAV path on external storage: each recording overwrites it, and both the player and
     * the MP3 conversion read from it.
     */
    String recordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/media.wav";
    private String title = "";
    private ReaderApplication app;
    /**
     * Created the first time voice mode is entered; the touch listener on voiceText dereferences
     * it.
     */
    private ExtAudioRecorder recorder;
    ExtAudioRecorder.AudioRecordCallback failListener = new ExtAudioRecorder.AudioRecordCallback() {
        @Override
        public void onRecordFailed(FailRecorder failRecorder) {
            FailRecorder.FailType failType = failRecorder.getType();
            if (failType == FailRecorder.FailType.NO_PERMISSION) {
            }
        }
    };

    /**
     * Reads id, type (default 0) and title; with null extras the fields keep their defaults, so
     * questionId stays null and title stays empty.
     */
    protected void readArguments(Bundle extras) {
        if (extras != null) {
            questionId = extras.getString("id");
            type = extras.getInt("type", 0);
            title = extras.getString("title");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_pop);
        // setContentView must come before binding, and binding before the focus calls and
        // initViews, which dereference the bound fields.
        ButterKnife.bind(this);
        readArguments(this.getIntent().getExtras());
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        // Asks for the soft keyboard on focus because the screen opens in text mode.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns: every change that leaves 800 or more characters shows the toast
                // again, for example at the 800th and again at the 801st, but nothing here
                // truncates the input.
                if(s.length()>=800){
                    ToastUtils.showShortToast(AskPopActivity.this, "上限了，亲");
                }
            }
        });
        initViews();
    }

    private void initViews() {
        app = ReaderApplication.getInstance();
        // The switch button appears only when the relevant application flag equals 1:
        // lastPageIndex for type 2, lastPosition for every other type. Otherwise the screen offers
        // text input only.
        if(type==2){
            if(app.lastPageIndex == 1 ){
                switchImg.setVisibility(View.VISIBLE);
            }else{
                switchImg.setVisibility(View.GONE);
            }
        }else{
            if (app.lastPosition == 1) {
                switchImg.setVisibility(View.VISIBLE);
            } else {
                switchImg.setVisibility(View.GONE);
            }
        }


        account = app.getAccount();
        if (account != null) {
            userId = account.getMember().getUserid();
            nickname = account.getMember().getNickname();
        }
        questionId = questionId;
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        // Hold-to-record gesture: pressing starts recording, dragging up past touchSlop and
        // releasing discards the take, and releasing in place stops and keeps it.
        voiceText.setOnTouchListener(new View.OnTouchListener() {
            float downY = 0;

            public boolean onTouch(View v, MotionEvent event) {
                // Set on every event; each branch below then overwrites it with the hint that fits
                // that event.
                voiceText.setText("松开结束");
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        // 判断sd卡是否挂载
                        if (!isSdCardMounted()) {
                            ToastUtils.showShortToast(AskPopActivity.this,"发送语音需要sdcard支持");
                            voiceText.setText("按住说话，录制语音");
                            // Returning false on ACTION_DOWN declines the gesture, so Android
                            // delivers no MOVE or UP events for this press.
                            return false;
                        }
                        // The recorder is prepared again on each press because it is released at
                        // the end of every gesture below.
                        recorder.setOutputPath(recordPath);
                        recorder.prepare();
                        recorder.startRecording();
                        voiceText.setText("松开结束");
                        // Returning true claims the gesture so the following MOVE and UP events
                        // are delivered here.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if (recorder.getState() != ExtAudioRecorder.State.RECORDING) {
                            return false;
                        }
                        // Distance is measured upward from the press point. With touchSlop 24,
                        // pressing at y=300 and dragging to y=250 gives 50 > 24 and the cancel
                        // hint shows; moving back to y=290 gives 10 and the release hint returns.
                        if (downY - event.getY() > touchSlop) {
                            voiceText.setText("上滑取消");
                        } else {
                            voiceText.setText("松开结束");
                        }

                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // If recording never started, for example because the press was rejected,
                        // only the idle hint is restored.
                        if (recorder.getState() != ExtAudioRecorder.State.RECORDING) {
                            voiceText.setText("按住说话，录制语音");
                            return false;
                        }
                        // The same upward-distance test as in MOVE decides, at release, whether
                        // the take is thrown away.
                        if (downY - event.getY() > touchSlop) {
                            recorder.cancelRecording();
                            recordDuration = 0;
                        } else {
                            // A positive return is treated as the recorded length and shown with a
                            // ” suffix; zero or less rejects the take as too short.
                            int ss = recorder.stopRecording();
                            if (ss > 0) {//录音长度
                                voiceLayout.setVisibility(View.VISIBLE);
                                voiceTime.setText(ss + "”");
                                // Replaces the input area with the playback row, which is what
                                // routes the next submit into the voice branch.
                                voiceText.setVisibility(View.GONE);
                                contentEdit.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.GONE);
                                recordDuration = ss;
                                hasRecording = true;
                                preparePlayer();
                            } else {
                                ToastUtils.showShortToast(AskPopActivity.this,"录音时间太短");
                                recordDuration = 0;
                            }
                        }
                        voiceText.setText("按住说话，录制语音");
                        // Every gesture that started recording ends with a release, whether the
                        // take was kept or cancelled, which pairs with the prepare on the next
                        // press.
                        recorder.release();
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds a new MediaPlayer on recordPath and prepares it synchronously, so a tap on
     * voiceLayout can start playback at once. An IOException from loading is only printed, leaving
     * the player unprepared.
     */
    private void preparePlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            Log.e("mediaPlayer", " init error", e);
        }

        if (mediaPlayer != null) {
            //监听音频播放准备状态
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer arg0) {
                }
            });
        }
        // 监听音频播放出错的监听器
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mediaPlayer.reset();
                return false;
            }
        });
        // 监听音频播放完的监听器
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
            }
        });

        try {
            mediaPlayer.setDataSource(recordPath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断sd卡是否已挂载
     */
    public static boolean isSdCardMounted() {
        // Compares against MEDIA_MOUNTED only, so read-only or unmounted storage both count as
        // unavailable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and frees the playback player when the screen goes away.
        releasePlayer();

    }

    /**
     * One handler for the four clickable views, routed by view ID.
     */
    @OnClick({R.id.ask_parent, R.id.submit_img, R.id.switch_img, R.id.voice_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ask_parent:
                finish();
                break;
            case R.id.submit_img:
                // Voice is sent only in voice mode with the playback row visible, which happens
                // only after a kept recording; otherwise the editor's text is sent.
                if (!textInputMode && voiceLayout.getVisibility() == View.VISIBLE) {
                    if (hasRecording && recordDuration > 0) {
                        uploadVoice();
                    } else {
                        ToastUtils.showLongToast(this, "内容不能为空");
                    }
                } else {
                    if (!StringUtils2.isEmpty(contentEdit.getText().toString())) {
                        // Text submits pass 0 as the content kind and 0 as the duration.
                        if (type == 1) {
                            askQuestion(contentEdit.getText().toString(), 0, 0);
                        } else if (type == 2) {
                            askSunshine(contentEdit.getText().toString(), 0, 0);
                        } else if (type == 3) {
                            answerQuestion(contentEdit.getText().toString(), 0, 0);
                        }
                    } else {
                        ToastUtils.showLongToast(this, "内容不能为空");
                    }
                }
                break;
            case R.id.switch_img:
                // Toggling requires RECORD_AUDIO; the first callback performs the switch and the
                // second only shows a toast.
                checkPermission(new String[]{Manifest.permission.RECORD_AUDIO},
                        true, new kotlin.jvm.functions.Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                if (textInputMode) {
                                    if (recorder == null) {
                                        AudioRecordConfig config = new AudioRecordConfig.Builder()
                                                .setCallback(failListener)
                                                .setEnabled(true)
                                                .build();
                                        recorder = new ExtAudioRecorder(config);
                                    }
                                    switchImg.setImageResource(R.drawable.keyboard_icon);
                                    voiceText.setText("按住说话，录制语音");
                                    contentLayout.setVisibility(View.VISIBLE);
                                    voiceText.setVisibility(View.VISIBLE);
                                    contentEdit.setVisibility(View.GONE);
                                    voiceLayout.setVisibility(View.GONE);
                                    textInputMode = false;
                                } else {
                                    switchImg.setImageResource(R.drawable.voice_icon);
                                    voiceText.setVisibility(View.GONE);
                                    voiceLayout.setVisibility(View.GONE);
                                    contentEdit.setVisibility(View.VISIBLE);
                                    contentLayout.setVisibility(View.VISIBLE);
                                    textInputMode = true;
                                }
                                // toggleSoftInput flips the keyboard: with HIDE_NOT_ALWAYS when
                                // isKeyboardShown reports it open, otherwise with flag 0 to show
                                // it.
                                if (isKeyboardShown()) {
                                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                } else {
                                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
                                }
                                // Any earlier take is discarded on each switch, so a stale clip
                                // cannot be submitted from the other mode.
                                hasRecording = false;
                                recordDuration = 0;
                                return null;
                            }
                        }, new kotlin.jvm.functions.Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                ToastUtils.showShortToast(AskPopActivity.this, "未授予录音权限，请授予相关权限");
                                return null;
                            }
                        });
                break;
            case R.id.voice_layout:
                // Pauses if the clip is playing, otherwise restarts it from the beginning;
                // mediaPlayer is assigned by preparePlayer after a kept recording.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The keyboard counts as open when the visible frame ends above two thirds of the decor view's
     * height. For example, a 1920 px decor gives 1280: a visible bottom of 1000 returns true,
     * while a bottom of 1920 returns false.
     */
    private boolean isKeyboardShown() {
        Rect r = new Rect();
        //获取DecorView的高度
        int heightDiff = getWindow().getDecorView().getHeight();
        int screenHeight = heightDiff * 2 / 3;

        // 可见区域底部低于整体高度的2/3时视为软键盘已弹出
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return screenHeight > r.bottom;
    }



    /**
     * Nulls the field after releasing, so a second call does nothing.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The type and recordDuration parameters shadow the fields: here type is the content kind (0
     * for text, 1 for a voice URL), not the screen mode. questionId and title come from the
     * extras, and content with unsupported characters is rejected with a toast before any request.
     */
    public void answerQuestion(String content, int type, int recordDuration) {
        if (!hasUnsupportedChar(content)) {
            RequestHelper.request(ApiClientFactory.createService(AskService.class).postAnswer(
                    userId, nickname, 0, BaseApp.counter, content, questionId, type, recordDuration, title),
                    this::handleAnswerResponse,
                    this::handleAnswerFailure,
                    AskPopActivity::ignoreAnswerResult,
                    null,
                    false,
                    "","回答");
        } else {
            ToastUtils.showShortToast(this, "不支持输入表情");
        }
    }

    /**
     * Status 0 counts as success: the input is reset, a QuestionOptEvent is posted for questionId,
     * an ANSWER task is submitted and the screen closes. Any other status shows the server's
     * message.
     */
    private Unit handleAnswerResponse(JSONObject json) {
        Integer errorCode = json.getInteger("status");
        String msg = json.getString("message");
        if(errorCode == 0){
            ToastUtils.showShortToast(this, "回答成功");
            // In text mode the editor is cleared; in voice mode the playback row is replaced by
            // the record button again.
            if(textInputMode || voiceLayout.getVisibility()!=View.VISIBLE){
                contentEdit.setText("");
            }else{
                voiceLayout.setVisibility(View.GONE);
                voiceText.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
            EventBus.getDefault().post(new QuestionOptEvent("回答", questionId));
            TaskSubmitUtil.TaskType taskType = TaskSubmitUtil.TaskType.ANSWER;
            AppEngine.INSTANCE.getTaskSubmitUtil().submit(this, taskType);
            finish();
        }else{
            ToastUtils.showShortToast(this, msg);
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows a generic toast and ignores msg and code.
     */
    private Unit handleAnswerFailure(String msg, Integer code) {
        ToastUtils.showShortToast(this, "提交失败");
        return Unit.INSTANCE;
    }

    private static Unit ignoreAnswerResult() {
        return Unit.INSTANCE;
    }

    /**
     * Same flow as answerQuestion but against the ask endpoint, which replies with a plain Boolean
     * instead of a status object.
     */
    public void askQuestion(String content,int type,int recordDuration) {
        if (!hasUnsupportedChar(content)) {
            RequestHelper.request(ApiClientFactory.createService(AskService.class).postQuestion(
                    userId, nickname, BaseApp.counter, content, questionId, title, type, recordDuration),
                    this::handleQuizResponse,
                    this::showErrorMessage,
                    AskPopActivity::ignoreAskResult,
                    null,
                    false,
                    "","提问");
        } else {
           ToastUtils.showShortToast(this, "不支持输入表情");
        }
    }

    /**
     * Only true is acted on, submitting a QUIZ task before closing; false leaves the screen open
     * with no message.
     */
    private Unit handleQuizResponse(Boolean result) {
        if (result) {
            ToastUtils.showShortToast(this, "提交成功");
            if(textInputMode || voiceLayout.getVisibility()!=View.VISIBLE){
                contentEdit.setText("");
            }else{
                voiceLayout.setVisibility(View.GONE);
                voiceText.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

            TaskSubmitUtil.TaskType taskType = TaskSubmitUtil.TaskType.QUIZ;
            AppEngine.INSTANCE.getTaskSubmitUtil().submit(this, taskType);
            finish();
        }
        return Unit.INSTANCE;
    }

    /**
     * Unlike the answer and askSunshine failure handlers, this one shows the failure message it
     * receives.
     */
    private Unit showErrorMessage(String msg, Integer code) {
        ToastUtils.showShortToast(this, msg);
        return Unit.INSTANCE;
    }

    private static Unit ignoreAskResult() {
        return Unit.INSTANCE;
    }

    /**
     * Sends no nickname or title, and passes questionId as the xyID field.
     */
    public void askSunshine(String content, int type, int recordDuration) {
        if (!hasUnsupportedChar(content)) {
            RequestHelper.request(ApiClientFactory.createService(AskService.class).postSunshineQuestion(
                    userId, BaseApp.counter, content, questionId, type, recordDuration),
                    this::handleSunshineResponse,
                    this::handleSunshineFailure,
                    AskPopActivity::ignoreSunshineResult,
                    null,
                    false,
                    "","阳光号提问");
        } else {
            ToastUtils.showShortToast(this, "不支持输入表情");
        }
    }

    /**
     * Works like handleAnswerResponse but posts no event and submits a QUIZ_XY task.
     */
    private Unit handleSunshineResponse(JSONObject json) {
        Integer errorCode = json.getInteger("status");
        String msg = json.getString("message");
        if(errorCode == 0){
            ToastUtils.showShortToast(this, "提问成功");
            if(textInputMode || voiceLayout.getVisibility()!=View.VISIBLE){
                contentEdit.setText("");
            }else{
                voiceLayout.setVisibility(View.GONE);
                voiceText.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
            TaskSubmitUtil.TaskType taskType = TaskSubmitUtil.TaskType.QUIZ_XY;
            AppEngine.INSTANCE.getTaskSubmitUtil().submit(this, taskType);
            finish();
        }else{
            ToastUtils.showShortToast(this, msg);
        }
        return Unit.INSTANCE;
    }

    private Unit handleSunshineFailure(String msg, Integer code) {
        ToastUtils.showShortToast(this, "提交失败");
        return Unit.INSTANCE;
    }

    private static Unit ignoreSunshineResult() {
        return Unit.INSTANCE;
    }

    private interface AskService {
        @FormUrlEncoded
        @POST("ask")
        Observable<Boolean> postQuestion(@Field("userID") String userid, @Field("userName") String userName,@Field("siteID") Integer siteID, @Field("question") String question, @Field("subjectID") String subjectID,@Field("topic") String topic,@Field("type") Integer type,@Field("questionContentDuration") Integer duration);
        @FormUrlEncoded
        @POST("answer")
        Observable<JSONObject> postAnswer(@Field("id") String userId,@Field("name") String name,@Field("from") Integer from, @Field("siteID") Integer siteID,@Field("content") String content,@Field("questionID") String questionID,@Field("type") Integer type,@Field("answerDuration") Integer answerDuration,@Field("title") String title);
        @FormUrlEncoded
        @POST("question/ask")
        Observable<JSONObject> postSunshineQuestion(@Field("userID") String userId, @Field("siteID") Integer siteID, @Field("question") String content, @Field("xyID") String xyID, @Field("type") Integer type, @Field("duration") Integer duration);
    }

    /**
     * Converts the WAV at recordPath to MP3 and uploads it as multipart to the backup address,
     * with user, version and site query parameters. The URL in the upload reply is then sent as
     * the content of the request chosen by type, with content kind 1 and recordDuration.
     */
    private void uploadVoice() {
        Map<String, RequestBody> params = new HashMap<>();
        final String uploadUrl = ReaderApplication.getInstance().backupAddress + "upload?userId=" + userId + "&uniqid=" + ReaderApplication.getInstance().appVersion + "&siteId=" + BaseApp.counter + "&fileType=file";
        File orgFile = new File(recordPath);
        //修改成mp3
        IConvertCallback callback = new IConvertCallback() {

            private Call<String> call;

            @Override
            public void onSuccess(File convertedFile) {
                if (convertedFile.exists()) {
                    String fileName = convertedFile.getName();
                    RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), convertedFile);
                    // The map key closes the part name and appends a filename, so the part's
                    // Content-Disposition header carries the converted file's name.
                    params.put("file\"; filename=\"" + fileName, photo);
                }
                // The map is empty only when the converted file is missing, and then nothing is
                // uploaded.
                if (params.size() > 0) {
                    call = ApiClientFactory.createService(ApiService.class).uploadMultipart(uploadUrl, params);
                    call.enqueue(new retrofit2.Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            ProcessUtils.logError("uploadMultipleFile", "uploadMultipleFile-response:" + response.isSuccessful());
                            if (response.isSuccessful()) {
                                String returnJson = (response.body()).toString();
                                try {
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(returnJson);
                                    Boolean isSuccess = jsonObject.getBoolean("success");
                                    // Expects success plus a fileList array; only the url of the
                                    // first entry is used, and an empty list sends nothing.
                                    if (isSuccess) {
                                        JSONArray fileList = jsonObject.getJSONArray("fileList");
                                        if (fileList.length() > 0) {
                                            org.json.JSONObject object = (org.json.JSONObject) fileList.get(0);
                                            String voiceToken = object.optString("url");
                                            if (voiceToken != null) {
                                                if (type == 1) {
                                                    askQuestion(voiceToken,1,recordDuration);
                                                } else if (type == 2) {
                                                    askSunshine(voiceToken,1, recordDuration);
                                                } else if (type == 3) {
                                                    answerQuestion(voiceToken,1,recordDuration);
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception error) {
                ToastUtils.showShortToast(AskPopActivity.this, "语音转码失败");
            }
        };
        // Conversion runs asynchronously, and the upload starts only from the callback's
        // onSuccess.
        AndroidAudioConverter.with(this)
                .setFile(orgFile)
                .setFormat(AudioFormat.MP3)
                .setCallback(callback)
                .convert();
    }

    /**
     * Returns true at the first char outside the accepted ranges, and an empty string returns
     * false. Emoji and other characters above U+FFFF arrive as surrogate pairs in 0xD800–0xDFFF,
     * which no range accepts, so they are reported.
     */
    public static boolean hasUnsupportedChar(String str) {
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (!isValidXmlChar(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests a single UTF-16 code unit against XML-style character ranges. For example, 'A' (0x41)
     * passes, while the high surrogate 0xD83D and 0xFFFE fail.
     */
    private static boolean isValidXmlChar(char ch) {
        return ch == 0x0
                || ch == 0x9
                || ch == 0xa
                || ch == 0xd
                || ch >= 0x20 && ch <= 0xD7FF
                || ch >= 0xE000 && ch <= 0xFFFD
                || ch >= 0x10000 && ch <= 0x10FFFF;
    }
}
