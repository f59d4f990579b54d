/*
 * Shows one question passed in through the start intent: header details, a follow toggle, two
 * answer-list pages (hottest and newest) under a tab layout and a MagicIndicator, and a
 * bottom-sheet comment composer with photo picking and speech dictation. readArguments stores
 * questionBean, which initViews, initListeners and nearly every handler read, so it has to run
 * before them. The comment sheet's ViewHolder, the recognizer listener and onActivityResult share
 * holder, speechBaseText, speechResults, cameraImageUri and photoPath; holder exists only after
 * showCommentDialog has run. Follow changes and share successes are also sent out or received over
 * EventBus, which is registered in initListeners and unregistered in onDestroy.
 */
package com.galvovex.product.question.ui;

import android.graphics.Bitmap;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.comment.ui.BottomDialog2;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.view.ExpandableTextView;
import com.galvovex.product.widget.FollowButton;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.ShareHelper;
import app.util2.SpeechJsonParser;
import app.util2.StringUtils2;
import app.util2.ToastUtils;
import app.data.ResultCallback;
import account.api.SessionInfo;
import api.QuestionRepository;
import answer.detail.QuestionCommentPresenter;
import answer.detail.SubscriptionStore;
import base.BaseAskView;
import app.util3.FileUtils;
import image.ImageUrlPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BaseAskView so that initViews can pass this activity to QuestionCommentPresenter as
 * the view that receives callbacks.
 */
@Deprecated
public class QuestionDetailActivity extends BaseActivity implements BaseAskView {

    /**
     * The bound fields are package-private so the view binder in this package can assign and clear
     * them directly.
     */
    @Bind(R.id.tablayout)
    TabLayout mTablayout;
    @Bind(R.id.question_title)
    TextView mQuestionTitle;
    @Bind(R.id.question_follow)
    FollowButton question_follow;
    @Bind(R.id.question_user_name)
    TextView getmQuestionUserName;
    @Bind(R.id.expand_text_view)
    ExpandableTextView mQuestionUserDescribe;
    @Bind(R.id.question_user_photo)
    ImageView mQuestionUserPhoto;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.question_viewPager)
    ViewPager mViewPager;
    @Bind(R.id.img_btn_comment_publish)
    View comment;
    @Bind(R.id.ask_count)
    TextView askCountTextView;
    @Bind(R.id.follow_count)
    TextView followCountTextview;
    @Bind(R.id.anwser_count)
    TextView anwserCountTextView;
    @Bind(R.id.status)
    TextView statusTextView;
    @Bind(R.id.question_type)
    TextView mQuestionType;
    @Bind(R.id.question_time)
    TextView mQuestionTime;
    @Bind(R.id.backdrop)
    ImageView mBgImageView;
    /**
     * Read in readArguments from the "questionBean" extra that start() adds; most methods use it
     * without a null check, so the activity needs that extra.
     */
    private QuestionListBean questionBean;
    /**
     * Holds the two QAListFragment pages built by createFragments; both the pager adapter and the
     * indicator navigator take their counts from it.
     */
    private List<Fragment> fragments;
    /**
     * Matched to fragments by index (0 is hottest, 1 is newest), and getPageTitle indexes it by
     * position, so it must be at least as long as fragments.
     */
    private CharSequence[] pageTitles;
    private QuestionPagerAdapter pagerAdapter;
    /**
     * A new controller is created each time showCommentDialog runs; the left button and
     * onAskResult dismiss whichever one is current.
     */
    public BottomDialog2.BottomDialogController commentDialog;
    /**
     * Set just before the camera is launched and read back when request code 100 returns.
     */
    private Uri cameraImageUri;
    /**
     * Path of the most recent photo from the camera or the album, shown in the sheet's commitPhoto
     * thumbnail.
     */
    private String photoPath;
    /**
     * Null until showCommentDialog first runs and replaced each time it runs; the speech callbacks
     * and onActivityResult write into the current one.
     */
    private ViewHolder holder;
    /**
     * Text captured before each edit, compared against the 140-character limit by the text
     * watcher.
     */
    private CharSequence lastText;
    private int selectionStart, selectionEnd;
    // 语言听写对象
    private SpeechRecognizer speechRecognizer;
    /**
     * Return code of startListening: 0 means dictation started, and any other value shows the
     * failure toast.
     */
    private int recognizeStatus;
    // 引擎类型
    private String engineType = "cloud";
    /**
     * A single Toast reused by showToast, so a new message replaces the one on screen instead of
     * queuing; it is created in initListeners.
     */
    private Toast toast;
    private QuestionCommentPresenter commentPresenter;
    private MaterialDialog progressDialog;
    // 用HashMap存储听写结果
    private HashMap<String, String> speechResults = new LinkedHashMap<>();
    /**
     * Text already in the edit box when dictation starts; every rebuilt result is prefixed with
     * it.
     */
    String speechBaseText = "";

    /**
     * 初始化监听。
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Code 0 means the recognizer initialised; any other code is logged and shown in a
            // toast.
            Log.d("SPEAK", "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                showToast("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * 听写监听器。
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        //开始录音
        @Override
        public void onBeginOfSpeech() {
            showToast("开始说话");
        }

        //结束录音
        @Override
        public void onEndOfSpeech() {
            showToast("结束说话");
        }

        @Override
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
        }

        /**
         * 听写结果回调接口
         * @param result 听写结果
         * @param isLast 本次session是否已经返回了所有结果
         */
        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            Log.d("SPEAK", result.getResultString());
            // Every partial result rebuilds the edit box text from the base and all pieces so far.
            appendSpeechResult(result);

            // On the session's final chunk, the full edit text becomes the new base; the speech
            // button also clears speechResults before the next session.
            if (isLast == true) {
                speechBaseText = holder.commentInitEdit.getText().toString();
            }

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Only the size of each audio buffer is logged; the volume value is ignored.
            Log.d("SPEAK", "返回音频数据：" + data.length);
        }

        //会话发生错误回调接口
        @Override
        public void onError(SpeechError e) {
            showToast(e.getPlainDescription(true));
        }
    };

    /**
     * trim is expected to be non-empty, which the send button checks. Length is counted with
     * String.length: 140 characters are sent, while 141 only shows the limit toast. With no
     * account, nothing is sent and the login screen opens.
     */
    private void sendComment(String trim) {
        if (account != null) {
            if (trim.length() > 140) {
                ToastUtils.showShortToast(context, "评论字数不能超过140个字符");
            } else {
                // The parameters are the account, the text, the question's file id as a string,
                // the app version and the question title; the presenter then submits them.
                HashMap map = commentPresenter.buildCommentParams(account, trim, "" + questionBean.getFileId(), app.appVersion, questionBean.getTitle());
                commentPresenter.commitComment(map);
            }
        } else {
            Intent intent = new Intent(QuestionDetailActivity.this, NewLoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * state captures the button value before the request. onStart shows 1. On a "true" response, 0
     * becomes 2 and the id is added to SubscriptionStore, or 2 becomes 0 and it is removed, with a
     * QuestionListHolder event posted either way. Any other response, or a failure, restores the
     * captured state. This needs a non-null account.
     */
    private void toggleFollow(FollowButton view) {
        final int state = view.getState();
        final FollowButton followButton = view;
        ResultCallback<String> callback = new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (state == 0) {
                    if (response.equals("true")) {
                        SubscriptionStore.INSTANCE.addSubscription("" + questionBean.getFileId());
                        EventBus.getDefault().post(new SessionInfo.QuestionListHolder(questionBean, ""));
                        followButton.setState(2);
                    } else {
                        followButton.setState(state);
                    }
                } else {
                    if (response.equals("true")) {
                        SubscriptionStore.INSTANCE.removeSubscription("" + questionBean.getFileId());
                        EventBus.getDefault().post(new SessionInfo.QuestionListHolder(questionBean, ""));
                        followButton.setState(0);
                    } else {
                        followButton.setState(state);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                followButton.setState(state);
            }

            @Override
            public void onStart() {
                followButton.setState(1);
            }

        };

        HashMap map = new HashMap<>();
        map.put("siteID", "" + BaseApp.counter);
        map.put("id", "" + questionBean.getFileId());
        map.put("type", "3");
        map.put("longitude", "0");
        map.put("latitude", "0");
        map.put("location", "");
        map.put("userID", account.getMember().getUserid()); // 用户id
        map.put("userName", account.getMember().getNickname()); // 用户昵称
        map.put("device", app.appVersion);

        // Chooses the request from the current state: 2 cancels and 0 subscribes. Any other value,
        // such as 1 while onStart's state is showing, matches neither branch and sends nothing, so
        // a repeat tap is ignored.
        if (view.getState() == 2) {
            QuestionRepository.getInstance().cancelTopicSubscribe(app.backupAddress, map, callback);
        } else if (view.getState() == 0) {
            QuestionRepository.getInstance().subscribeTopic(app.backupAddress, map, callback);
        }
    }

    /**
     * Must run after pagerAdapter and fragments are set, because the title views read
     * pagerAdapter.getPageTitle; initListeners calls it last.
     */
    private void initMagicIndicator() {
        magicIndicator.setBackgroundResource(R.drawable.round_indicator_bg);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView pagerTitleTextView = new ClipPagerTitleView(context);
                // ClipPagerTitleView draws the title in the theme color and switches it to white
                // where the indicator covers it. A tap moves the pager to that index.
                pagerTitleTextView.setText(pagerAdapter.getPageTitle(index).toString());
                pagerTitleTextView.setTextColor(getResources().getColor(R.color.theme_color));
                pagerTitleTextView.setClipColor(Color.WHITE);
                pagerTitleTextView.setTextSize(UIUtil.dip2px(context, 13));
                pagerTitleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return pagerTitleTextView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineFont = new LinePagerIndicator(context);
                // The indicator fills a 24 dp bar with 1 dp of margin above and below. For
                // example, at a density of 2 the bar is 48 px and the line is 48 - 2*2 = 44 px
                // tall.
                float height = UIUtil.dip2px(context, 24);
                float yOffset = UIUtil.dip2px(context, 1);
                float lineHeight = height - 2 * yOffset;
                lineFont.setLineHeight(lineHeight);
                lineFont.setYOffset(yOffset);
                lineFont.setRoundRadius(UIUtil.dip2px(context, 2));
                lineFont.setColors(getResources().getColor(R.color.theme_color));
                return lineFont;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator following pager swipes, in addition to the title taps that move the
        // pager.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Extracts the recognized text and the chunk's sn. If the JSON fails to parse, sn stays null
     * and the text is stored under the null key. The edit text is rebuilt in full as base plus all
     * pieces in order, for example "Hi " + "good" + "day" gives "Hi goodday", and the caret is
     * moved to the end.
     */
    private void appendSpeechResult(RecognizerResult result) {
        String text = SpeechJsonParser.parseResult(result.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(result.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        speechResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        resultBuffer.append(speechBaseText);
        for (String key : speechResults.keySet()) {
            resultBuffer.append(speechResults.get(key));
        }

        // setText also runs the comment box's text watcher, so dictated text is subject to the
        // same 140-character check.
        holder.commentInitEdit.setText(resultBuffer.toString());
        holder.commentInitEdit.setSelection(holder.commentInitEdit.length());
    }

    /**
     * Builds two QAListFragment pages that differ only in mode (0 first, 1 second) and share the
     * question's file id as newsId. Their order must match pageTitles.
     */
    private List<Fragment> createFragments() {
        List<Fragment> exampleFragments = new ArrayList<>();
        Fragment hottestFragment = new QAListFragment();
        Bundle args = new Bundle();
        args.putSerializable("mode", 0);
        args.putSerializable("newsId", questionBean.getFileId());
        hottestFragment.setArguments(args);

        Fragment newestFragment = new QAListFragment();
        Bundle args2 = new Bundle();
        args2.putSerializable("mode", 1);
        args2.putSerializable("newsId", questionBean.getFileId());
        newestFragment.setArguments(args2);
        exampleFragments.add(hottestFragment);
        exampleFragments.add(newestFragment);
        return exampleFragments;
    }

    /**
     * Inner (non-static) class, so its click handler can reach the activity's commentDialog,
     * speechRecognizer, holder and request methods.
     */
    public class ViewHolder {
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
        @Bind(R.id.bottom_sheet_dialog_layout)
        LinearLayout bottom_sheet_dialog_layout;
        @Bind(R.id.photo_layout)
        LinearLayout photoLayout;
        @Bind(R.id.commit_speak)
        ImageView commit_speak;

        ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }

        /**
         * Dispatches on view id. comment_title_text and comment_init_edit are registered but have
         * no case, so clicks on them do nothing.
         */
        @OnClick({R.id.comment_btn_left, R.id.comment_title_text, R.id.comment_btn_right, R.id.comment_init_edit, R.id.commit_photo, R.id.commit_gallery, R.id.commit_camera, R.id.commit_speak})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.comment_btn_left:
                    commentDialog.dismiss();
                    break;
                case R.id.comment_btn_right:
                    // Whitespace-only input counts as empty and is rejected with a toast;
                    // otherwise the trimmed text is sent.
                    if (!commentInitEdit.getText().toString().trim().equals("")) {
                        sendComment(commentInitEdit.getText().toString().trim());
                    } else {
                        ToastUtils.showShortToast(context, "不能发表空评论!");
                    }
                    break;
                case R.id.commit_camera:
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to a fixed temp.jpg. If the file is missing its
                    // directories are created; if it exists the old file is deleted first.
                    File imageFile = new File(Environment.getExternalStorageDirectory() + "/examplenews/images/temp.jpg");
                    if (!imageFile.exists()) {
                        imageFile.getParentFile().mkdirs();
                    } else {
                        if (imageFile.exists()) {
                            imageFile.delete();
                        }
                    }
                    cameraImageUri = Uri.fromFile(imageFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    // Request code 100 selects the camera branch in onActivityResult.
                    startActivityForResult(intent, 100);
                    break;
                case R.id.commit_gallery:
                case R.id.commit_photo:
                    Intent i = new Intent(QuestionDetailActivity.this, AlbumActivity.class);
                    Bundle bundles = new Bundle();
                    // The album starts with an empty selection and a maximum of 1. Request code
                    // 200 reads the first returned path.
                    bundles.putStringArrayList("dataList", new ArrayList<String>());
                    bundles.putString("activityType", "CommentBaseActivity");
                    bundles.putString("whoCalled", "picture");
                    bundles.putInt("max", 1);
                    i.putExtras(bundles);
                    startActivityForResult(i, 200);
                    break;

                case R.id.commit_speak:
                    // The current text becomes the base and earlier pieces are dropped, so a new
                    // session appends to what is typed now. Parameters are reset before every
                    // start.
                    speechBaseText = holder.commentInitEdit.getText().toString();
                    speechResults.clear();
                    configureSpeech();

                    recognizeStatus = speechRecognizer.startListening(recognizerListener);
                    if (recognizeStatus != 0) {
                        showToast("听写失败");
                    } else {
                        showToast("开始录音");
                    }
                    break;
            }
        }
    }


    /**
     * Inflates a fresh sheet and holder each time it is called, so a photo or draft from an
     * earlier sheet is not carried over.
     */
    private void showCommentDialog() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_dialog, null);
        holder = new ViewHolder(layout);
        holder.commentInitEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Stores the sequence as it is just before the change, for the limit check in
                // afterTextChanged.
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = holder.commentInitEdit.getSelectionStart();
                selectionEnd = holder.commentInitEdit.getSelectionEnd();
                // When lastText is over 140 characters, the text from index 140 up to the caret
                // end is deleted and the caret is put back at its old position. Exceptions from an
                // out-of-range delete or selection are caught and printed.
                if (lastText.length() > 140) {
                    ToastUtils.showShortToast(context, "评论字数不能超过140个字符");
                    try {
                        s.delete(140, selectionEnd);
                        int tempSelection = selectionEnd;
                        holder.commentInitEdit.setText(s);
                        holder.commentInitEdit.setSelection(tempSelection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Camera and gallery icons are hidden each time the sheet opens.
        holder.commitCamera.setVisibility(View.GONE);
        holder.commitGallery.setVisibility(View.GONE);
        // The controller receives both the inflated root and its inner bottom-sheet layout.
        commentDialog = new BottomDialog2.BottomDialogController(context, layout, holder.bottom_sheet_dialog_layout);
        commentDialog.show();

    }

    /**
     * Serves the prebuilt fragments and titles. setupWithViewPager reads the titles for the tabs,
     * and getItem returns the same instance for a given position each time.
     */
    private class QuestionPagerAdapter extends FragmentPagerAdapter {

        public QuestionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Needs toast, which initListeners creates, so it must not be called before that.
     */
    private void showToast(String text) {
        toast.setText(text);
        toast.show();
    }

    /**
     * Entry point for this screen. The question is passed as a Serializable extra, which
     * readArguments reads back under the same key.
     */
    public static void start(final Context context, final QuestionListBean mQuestion) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("questionBean", mQuestion);
        context.startActivity(intent);
    }

    /**
     * Shows a success or failure toast, then dismisses the current comment sheet and any loading
     * dialog, so commentDialog must already exist.
     */
    public void onAskResult(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showShortToast(context, getResources().getString(R.string.question_ask_success));
        } else {
            ToastUtils.showShortToast(context, getResources().getString(R.string.question_ask_fail));
        }
        commentDialog.dismiss();
        hideLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.question_detail_activity;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        Log.i("QuestionDetailActivity", "getBundleExtras");
        // The cast assumes the extra holds a QuestionListBean; the event is then submitted with
        // the question's file id.
        questionBean = (QuestionListBean) bundle.getSerializable("questionBean");
        EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(questionBean.getFileId() + "", 8, 0, null);
    }

    /**
     * Must run before startListening. Clearing "params" first drops any values left from earlier
     * sessions, and the JSON result type is what appendSpeechResult parses for sn.
     */
    public void configureSpeech() {
        // 清空参数
        speechRecognizer.setParameter("params", null);
        // 设置听写引擎
        speechRecognizer.setParameter("engine_type", engineType);
        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");

        // 设置听写语言
        speechRecognizer.setParameter("language", "zh_cn");
        // 设置听写语言区域
        speechRecognizer.setParameter("accent", "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        speechRecognizer.setParameter("vad_eos", "1000");

        // 设置标点符号
        speechRecognizer.setParameter("asr_ptt", "1");

        // 设置音频保存格式和路径
        speechRecognizer.setParameter("audio_format", "wav");
        speechRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * Reports the share, then opens the share dialog. The link is appSignature + "/" + fileId, for
     * example file id 123 gives appSignature + "/123".
     */
    public void shareQuestion() {
        EventSubmitUtil.getInstance(app).reportArticleShare(questionBean.getFileId() + "", "");
        if (questionBean != null) {
            String shareUrl = app.appSignature + "/" + questionBean.getFileId();
            String title = questionBean.getTitle();
            String desc = questionBean.getContent();
            String imageUrl = questionBean.getFirstImageUrl();
            ShareHelper.getInstance().showShareDialog(this, title, desc, "", imageUrl, shareUrl, "", 0);
        }
    }

    @Override
    protected void initViews() {
        Log.i("QuestionDetailActivity", "initData");
        mQuestionTitle.setText(questionBean.getTitle());
        // A publish time longer than 16 characters is cut to its first 16; for example, 19
        // characters keep the first 16. Shorter or empty values are shown unchanged.
        if (!TextUtils.isEmpty(questionBean.getPubtime()) && questionBean.getPubtime().length() > 16) {
            String pubTime = questionBean.getPubtime().substring(0, 16);
            mQuestionTime.setText(pubTime);
        } else {
            mQuestionTime.setText(questionBean.getPubtime());
        }
        mQuestionType.setText(questionBean.getGroup());
        question_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When app.debugEnabled is true the follow request is toggled; otherwise the login
                // screen opens.
                if (app.debugEnabled) {
                    toggleFollow((FollowButton) v);
                } else {
                    Intent intent = new Intent(QuestionDetailActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        askCountTextView.setText(questionBean.getQuestionCounts());
        commentPresenter = new QuestionCommentPresenter(this);
        String status = "";
        if (questionBean.isQuestionClosed()) {
            status = "提问已关闭";
        } else {
            status = "提问进行中";
        }
        statusTextView.setText(status);
        // Restores the followed state from SubscriptionStore; otherwise the button keeps its
        // layout default.
        if (SubscriptionStore.INSTANCE.isSubscribed("" + questionBean.getFileId())) {
            question_follow.setState(2);
        }

        if (!StringUtils2.isEmpty(questionBean.getFirstImageUrl())) {
            // When isSetOpen is true, images load only if onWifi is true and the placeholder is
            // shown otherwise; when isSetOpen is false, they always load. The avatar below follows
            // the same rule.
            if (app.databaseHelper.isSetOpen) {
                if (app.databaseHelper.onWifi) {
                    Glide.with(this).load(questionBean.getFirstImageUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.list_image_default_big)
                            .into(mBgImageView);
                } else {
                    mBgImageView.setImageResource(R.drawable.list_image_default_big);
                }
            } else {
                Glide.with(this).load(questionBean.getFirstImageUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.list_image_default_big)
                        .into(mBgImageView);
            }

        }

        if (!StringUtils2.isEmpty(questionBean.getAnswererPicUrl())) {
            if (app.databaseHelper.isSetOpen) {
                if (app.databaseHelper.onWifi) {
                    Glide.with(this).load(questionBean.getAnswererPicUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.userphoto)
                            .into(mQuestionUserPhoto);
                } else {
                    mQuestionUserPhoto.setImageResource(R.drawable.userphoto);
                }
            } else {
                Glide.with(this).load(questionBean.getAnswererPicUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.userphoto)
                        .into(mQuestionUserPhoto);
            }
        }
        mQuestionUserDescribe.setText(questionBean.getContent());
        getmQuestionUserName.setText(questionBean.getAnswerer());
        // The follow count is shown between dashes, followed by the word for follow.
        followCountTextview.setText("--" + questionBean.getAttentions() + "关注--");
    }

    @Override
    protected void initListeners() {
        Log.i("QuestionDetailActivity", "initView");
        // The recognizer and the shared toast are created here, before any dictation or toast can
        // be triggered from the comment sheet.
        speechRecognizer = SpeechRecognizer.createRecognizer(context, initListener);
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 注册eventbus
        EventBus.getDefault().register(this);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("");


        pageTitles = new String[]{"最热", "最新"};
        mTablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.theme_color));

        mTablayout.setTabTextColors(getResources().getColor(R.color.newslist_title_isread), getResources().getColor(R.color.text_color_333));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                shareQuestion();
                return false;
            }
        });
        // Order matters: fragments are built first, then the adapter that reads them, then the
        // tabs that read the adapter's titles.
        fragments = createFragments();
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTablayout.setupWithViewPager(mViewPager);
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed questions show a toast instead of the sheet. Otherwise app.debugEnabled
                // decides between opening the sheet and going to login.
                if (questionBean.isQuestionClosed()) {
                    ToastUtils.showShortToast(context, "提问已关闭，下次早点来哟~");
                } else {
                    if (app.debugEnabled) {
                        showCommentDialog();
                    } else {
                        Intent intent = new Intent(QuestionDetailActivity.this, NewLoginActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });
        initMagicIndicator();
    }


    @Override
    public boolean onSwipeRight(float x, float y) {
        Log.d("flingToLeft", "= " + mViewPager.getCurrentItem());
        // Only on the first page does a right swipe close the screen with a slide animation and
        // return true. On other pages it returns false and does nothing here.
        if (mViewPager.getCurrentItem() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        }
        return false;
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void getShareSuccess(EventMessage.ShareSuccess event) {
        // Runs on the main thread after a share succeeds and submits an event for this question.
        EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(questionBean.getFileId() + "", 8, 2, null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拍照
        if (resultCode == RESULT_OK) {
            Log.e("Baoliao", "BBB-requestCode:" + requestCode);
            if (requestCode == 100) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis());
                    Bitmap imagePath;
                    // The captured image is decoded from cameraImageUri with 400 by 400 passed as
                    // size bounds, then saved under a millisecond-timestamp file name.
                    imagePath = ImageUrlPicker.decodeBitmap(this, cameraImageUri, 400, 400);
                    photoPath = FileUtils.saveBitmap(imagePath, System.currentTimeMillis() + ".jpg");
                    Glide.with(context).load("file://" + photoPath).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.newscontent_default)
                            .into(holder.commitPhoto);
                    holder.photoLayout.setVisibility(View.VISIBLE);
                }
            }
            //相册
            else if (requestCode == 200) {
                ArrayList<String> dataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                Log.e("AAA", "AAAA---baoliao--inComingDataList:" + dataList.size());
                // Only the first returned path is used, which matches the maximum of 1 set when
                // the album was launched.
                photoPath = dataList.get(0);
                Glide.with(context).load("file://" + photoPath).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.newscontent_default)
                        .into(holder.commitPhoto);
                holder.photoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.question_detail, menu);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account is reloaded on every resume, so logging in from the screen this one opened
        // takes effect on return.
        account = loadAccount();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the event's pageIndex as the answer count.
     */
    @Subscribe
    public void refreashAnwserCount(SessionInfo.QuestionBeanHolder holder) {
        int pageIndex = holder.pageIndex;
        anwserCountTextView.setText("" + pageIndex);

    }


    @Override
    public void showLoading() {

        // Builds and shows a non-cancelable spinner only when none has been created yet.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(context)
                    .content("提交中……")
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

    }

    /**
     * Keeps the system UI visible and shows no title text of its own.
     */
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
}
