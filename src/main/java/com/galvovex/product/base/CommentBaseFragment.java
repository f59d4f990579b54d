/*
 * Provides the comment bottom sheet shared by fragment subclasses. showCommentSheet inflates the
 * layout, binds it into a ViewHolder and wraps it in a bottom dialog, and the holder's onClick
 * then closes the sheet, checks and sends the text, or starts voice dictation. Sending takes one
 * of two paths that build the same presenter request: one reads ids from the fragment arguments,
 * the other from values given to setCommentParams. The presenter answers through onCommitResult,
 * and dictation results stream into the edit box through the recognizer listener. Calls must come
 * in the order onCreate, which creates the recognizer, then showCommentSheet, then any click.
 */
package com.galvovex.product.base;

import android.os.Bundle;
import android.os.Environment;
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

import com.galvovex.product.R;
import com.galvovex.product.comment.ui.BottomDialog2;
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
import app.util2.EventSubmitUtil;
import app.util2.StringUtils2;
import app.util2.SpeechJsonParser;
import app.util2.ToastUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ui.AppBaseFragment;
import comment.view.CommentView2;

public abstract class CommentBaseFragment extends AppBaseFragment implements CommentView2 {
    /**
     * newsId, type, hint and parentId are filled only by setCommentParams and feed the
     * news-comment path and the sheet hint; the plain comment path reads its ids from the
     * arguments bundle instead.
     */
    private String newsId;
    private String type;
    private String hint;
    private int parentId;

    /**
     * Set in initArguments only when the fragment has arguments; the send path reads fullNodeName,
     * isPdf, sourceType and the ids from it.
     */
    private Bundle bundle;

    /**
     * Replaced on every showCommentSheet call; the speech callbacks write into this holder's edit
     * box, so they act on the most recently built sheet.
     */
    ViewHolder viewHolder;
    public CommentCommitPresenter presenter;

    /**
     * Created by showCommentSheet and dismissed both by the left button and by onCommitResult.
     */
    public BottomDialog2.BottomDialogController commentSheet;

    private SpeechRecognizer speechRecognizer;
    /**
     * Dictation segments keyed by the sn field of each JSON result; the LinkedHashMap keeps
     * first-insertion order, and a repeated sn replaces its text in place rather than adding a new
     * entry.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<>();
    private String engineType = "cloud";
    private int listenCode;
    private boolean speaking = false;
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;
    /**
     * The edit box text that dictation results are appended to; captured when dictation starts and
     * again when the last result arrives.
     */
    String speechBaseText = "";

    /**
     * As an inner class the holder reaches the fragment's fields, so its onClick uses bundle,
     * presenter, resultMap and the recognizer directly.
     */
    class ViewHolder{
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
        @Bind(R.id.layout_location)
        LinearLayout locationLayout;
        @Bind(R.id.commit_speak)
        ImageView commit_speak;

        /**
         * Chooses which commit method the send button calls.
         */
        boolean isNewsComment;

        ViewHolder (View view, boolean isNewsComment){
            // ButterKnife.bind fills every annotated field from the given view and attaches the
            // click forwarding; it fails if any bound id is missing from the layout.
            ButterKnife.bind(this, view);
            this.isNewsComment = isNewsComment;

        }
        @OnClick({R.id.comment_btn_left, R.id.comment_title_text,
                R.id.comment_btn_right,R.id.comment_init_edit,R.id.commit_speak})
        public void onClick(View view){
            // The title and edit box ids are routed here but have no case, so tapping them does
            // nothing beyond their default behaviour.
            switch (view.getId()){
                case R.id.comment_btn_left:
                    commentSheet.dismiss();
                    break;
                case R.id.comment_btn_right:
                    // Whitespace-only text counts as empty; the same trimmed text is what gets
                    // reported and sent.
                    if(commentInitEdit.getText().toString().trim().equals("")){
                        ToastUtils.showShortToast(context,"不能发表空评论!");
                    }else{
                        String fullNodeName = bundle.getString("fullNodeName");
                        // Reporting happens here, ahead of the 140-character check inside the
                        // commit methods.
                        EventSubmitUtil.getInstance(application).reportArticleComment("" + newsId, fullNodeName, commentInitEdit.getText().toString().trim());
                        if (!isNewsComment){
                            commitComment(commentInitEdit.getText().toString().trim());
                        }else{
                            commitNewsComment(commentInitEdit.getText().toString().trim(), parentId, newsId, type);
                        }

                    }
                    break;
                case R.id.commit_speak:
                    // The current text becomes the base and old segments are cleared, so dictation
                    // extends what is typed instead of repeating the previous session's words.
                    speechBaseText = viewHolder.commentInitEdit.getText().toString();
                    resultMap.clear();
                    // Parameters are reset and reapplied before every session.
                    configureRecognizer();
                    // startListening returns a code at once; audio events and results then arrive
                    // through recognizerListener.
                    listenCode = speechRecognizer.startListening(recognizerListener);
                    if(listenCode != ErrorCode.SUCCESS){
                        showToast("听写失败");
                    }else{
                        showToast("开始录音");
                    }
                    break;
            }
        }
    }

    /**
     * 提交评论
     */
    private void commitComment(String commentMsg) {

        // The limit counts Java chars; the text watcher in showCommentSheet also trims input past
        // 140.
        if (commentMsg.length() > 140) {
            ToastUtils.showShortToast(context, "评论字数不能超过140个字符");
            return;
        }
        String name;
        String userId;
        // Uses the account field as it stands, unlike commitNewsComment, which refreshes it with
        // getAccount first; without an account the comment goes out as user id 0 with a guest
        // name.
        if (account != null) {
            userId = account.getMember().getUserid();
            name = account.getMember().getNickname();
        } else {
            userId = "0";
            name = "手机用户";
        }
        String sourceType = "0";

        boolean isPdf = bundle.getBoolean("isPdf",false);
        String sourceTypes = bundle.getString("sourceType");
        // Order of choice: an argument of "1" wins, then isPdf gives "3", then any other non-empty
        // argument passes through, else "0". For example sourceType "2" with isPdf true yields
        // "3", and "2" with isPdf false yields "2".
        if (sourceTypes != null && !sourceTypes.equals("") && sourceTypes.equals("1")) {
            sourceType = "1";
        }else if(isPdf){
            sourceType = "3";
        } else if (!StringUtils2.isEmpty(sourceTypes)) {
            sourceType = sourceTypes;
        }
        // The ids are read as int arguments and turned into strings; a missing key reads as 0,
        // giving newsid "0".
        int parentID = bundle.getInt("parentID");
        String type =  bundle.getInt("type") +"";
        String newsid = bundle.getInt("newsid") +"";
        presenter.commitComment(presenter.buildCommentParams(parentID,newsid,commentMsg,sourceType,type,userId,name));

    }
    private void commitNewsComment(String commentMsg,int parentID,String newsid,String type) {

        if (commentMsg.length() > 140) {
            ToastUtils.showShortToast(context, "评论字数不能超过140个字符");
            return;
        }
        String name;
        String userId;
        // Refreshes the account before choosing the sender's id and name.
        account = getAccount();
        if (account != null) {
            userId = account.getMember().getUserid();
            name = account.getMember().getNickname();
        } else {
            userId = "0";
            name = "手机用户";
        }
        String sourceType = "0";
        boolean isPdf = bundle.getBoolean("isPdf",false);
        String sourceTypes = bundle.getString("sourceType");
        if (sourceTypes != null && !sourceTypes.equals("") && sourceTypes.equals("1")) {
            sourceType = "1";
        }else if(isPdf){
            sourceType = "3";
        } else if (!StringUtils2.isEmpty(sourceTypes)) {
            sourceType = sourceTypes;
        }
        // Logs the presenter and every request value under the shared class tag before sending.
        Log.i(LazyFragment.logTag,LazyFragment.logTag+"-CommitCommentPresenterIml:"+presenter);
        Log.i(LazyFragment.logTag,LazyFragment.logTag+"-parentID="+parentID+",newsid="+newsid+",commentMsg="+commentMsg
                +",sourceType="+sourceType+",type"+type+",userId="+userId+",userName"+name);
        presenter.commitComment(presenter.buildCommentParams(parentID,newsid,commentMsg,sourceType,type,userId,name));
    }

    /**
     * A failed recognizer setup is shown as a toast with its code; success is only logged.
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

    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int v, byte[] data) {
            Log.d("SPEAK", "返回音频数据：" + data.length);
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            Log.d("SPEAK", result.getResultString());
            // Every partial and final result rewrites the whole edit box.
            appendSpeechResult(result);
            if(isLast){
                // On the final result the base moves up to the full text now shown.
                speechBaseText = viewHolder.commentInitEdit.getText().toString();
            }
        }
        @Override
        public void onError(SpeechError error) {
            showToast(error.getPlainDescription(true));
        }

        @Override
        public void onBeginOfSpeech() {
            showToast("开始说话");
        }

        @Override
        public void onEndOfSpeech() {
            showToast("结束说话");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * Builds the edit text as base plus every stored segment in map order. For example base "好的"
     * with sn 1 "今天" and sn 2 "天气" gives "好的今天天气"; if sn 2 arrives again as "天气好", the text
     * becomes "好的今天天气好".
     */
    private void appendSpeechResult(RecognizerResult result){
        // SpeechJsonParser extracts the text, and the JSON is parsed a second time only to read
        // sn.
        String text = SpeechJsonParser.parseResult(result.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(result.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultMap.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        resultBuffer.append(speechBaseText);
        for(String key : resultMap.keySet()){
            resultBuffer.append(resultMap.get(key));
        }
        viewHolder.commentInitEdit.setText(resultBuffer.toString());
        // Moves the cursor to the end so further typing continues after the dictated text.
        viewHolder.commentInitEdit.setSelection(viewHolder.commentInitEdit.length());
    }

    private void showToast(String content){
        ToastUtils.showShortToast(context, content);
    }

    /** While a comment is being sent; fragments with a progress view show it. */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onCommitResult(boolean result) {
        // Both outcomes end with the sheet dismissed; only the toast text differs.
        if(result==true)
        {
            ToastUtils.showShortToast(context, getResources().getString(R.string.commit_success));
        }
        else
        {
            ToastUtils.showShortToast(context, getResources().getString(R.string.commit_fail));
        }
        commentSheet.dismiss();
    }

    /**
     * Subclasses read their own arguments here; initArguments calls it before storing the bundle.
     */
    protected abstract void readArguments(Bundle args);

    @Override
    protected void initArguments(Bundle args){
        readArguments(args);
        this.bundle = args;
    }

    @Override
    public void onCreate(Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
        // The recognizer must exist before the speak button is tapped; initListener reports the
        // setup outcome through its callback.
        speechRecognizer = SpeechRecognizer.createRecognizer(context, initListener);
    }

    /**
     * Must be called before a news comment sheet is shown: hint is applied in showCommentSheet,
     * and the other three values are sent by commitNewsComment.
     */
    public void setCommentParams(int parentId,String newsId,String type,String hint){
        this.parentId = parentId;
        this.newsId = newsId;
        this.type = type;
        this.hint = hint;
    }

    /**
     * Called by the speak handler before each startListening, so settings from an earlier session
     * never carry over; the engine comes from engineType.
     */
    public void configureRecognizer(){
        // 清空参数
        speechRecognizer.setParameter(SpeechConstant.PARAMS, null);

        //设置听写引擎
        speechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
        //设置返回结果格式
        speechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        //设置听写语种
        speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        //设置中文方言
        speechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter(SpeechConstant.VAD_BOS,"4000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        speechRecognizer.setParameter(SpeechConstant.VAD_EOS,"1000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter(SpeechConstant.ASR_PTT,"1");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        speechRecognizer.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
        // Every session uses the same file path under external storage.
        speechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/iat.wav");

    }

    /**
     * Each call inflates a fresh layout and replaces viewHolder and commentSheet with new
     * instances.
     */
    public void showCommentSheet(boolean isNewsCmt){
        LinearLayout view = (LinearLayout) LayoutInflater.from(
                context).inflate(R.layout.layout_bottom_sheet_dialog, null);
        viewHolder = new ViewHolder(view, isNewsCmt);

        // A boolean resource hides the camera, gallery and speech buttons in builds that set it.
        if (getResources().getBoolean(R.bool.isVisibilityVicP)) {
            viewHolder.commitCamera.setVisibility(View.GONE);
            viewHolder.commitGallery.setVisibility(View.GONE);
            viewHolder.commit_speak.setVisibility(View.GONE);
        }
        viewHolder.commentInitEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                // lastText is what afterTextChanged measures against the 140 limit.
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                selectionStart = viewHolder.commentInitEdit.getSelectionStart();
                selectionEnd = viewHolder.commentInitEdit.getSelectionEnd();

                // Over 140 chars, the range from index 140 up to the selection end is deleted. For
                // example 150 chars with the cursor at 150 deletes 140 to 150, leaving 140.
                if (lastText.length() > 140)
                {
                    ToastUtils.showShortToast(context, "评论字数不能超过140个字符");
                    try
                    {
                        editable.delete(140, selectionEnd);
                        int tempSelection = selectionEnd;
                        viewHolder.commentInitEdit.setText(editable);
                        viewHolder.commentInitEdit.setSelection(tempSelection);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }
        });
        // News comments show the caller's hint and hide the photo buttons; the speech button is
        // left to the resource flag above.
        if (isNewsCmt) {
            viewHolder.commentInitEdit.setHint(hint);
            viewHolder.commitCamera.setVisibility(View.GONE);
            viewHolder.commitGallery.setVisibility(View.GONE);
        }
        // The controller gets the whole inflated view and, separately, its inner sheet layout.
        commentSheet = new BottomDialog2.BottomDialogController(context,
                view, viewHolder.bottom_sheet_dialog_layout);

    }
}
