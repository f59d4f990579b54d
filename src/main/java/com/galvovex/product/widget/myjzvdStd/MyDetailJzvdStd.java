/*
 * Detail-page video player built on MyBaseJzvdStd with its own layout. It keeps a caller-supplied
 * close button, hidden in full screen and shown in normal mode. It can also cap its measured
 * height to a 16:9 box based on a screen width the caller passes in. When a video has several
 * playback lines, setBackMultiLineData builds one selectable row per line into a popup list that
 * the line label toggles. Picking a row recolours the rows and reports the index through
 * MultiLineStateListener. The multi-line row and the read-count layout follow the bottom bar when
 * controls are shown or hidden.
 */
package com.galvovex.product.widget.myjzvdStd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.newsdetail.bean.LivingResponse;

import app.util2.StringUtils2;

import java.util.List;

public class MyDetailJzvdStd extends MyBaseJzvdStd {
    public final int LIVING_DETAIL = 1;
    private Context mContext;
    private View closeBtn;//关闭按钮
    /**
     * Set true by gotoScreenNormal and false by gotoScreenFullscreen.
     */
    private boolean isNoemalScreen = false;//是否是普通状态下
    /**
     * When false, setAllControlsVisiblity leaves the read-count layout untouched.
     */
    private boolean isShowRead = true;//是否显示阅读量

    public MyDetailJzvdStd(Context context) {
        super(context);
        mContext = context;
    }

    public MyDetailJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_detail_jz_layout_std;
    }

    @Override
    public void gotoScreenFullscreen() {
        // The close button is updated before the superclass switch; it stays null until
        // setCloseBtn is called.
        if (closeBtn != null) {
            closeBtn.setVisibility(GONE);
        }
        isNoemalScreen = false;
        super.gotoScreenFullscreen();
    }

    @Override
    public void gotoScreenNormal() {
        if (closeBtn != null) {
            closeBtn.setVisibility(VISIBLE);
        }
        isNoemalScreen = true;
        super.gotoScreenNormal();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The line label toggles the popup list of lines, so mLiveMultiLineRoot must exist
        // whenever the label does.
        if(mLivingMultiLineText!=null){
            mLivingMultiLineText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mLiveMultiLineRoot.getVisibility()==View.VISIBLE){
                        mLiveMultiLineRoot.setVisibility(View.GONE);
                    }else{
                        mLiveMultiLineRoot.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
    public  void isShowRead(boolean isShowRead){
        this.isShowRead=isShowRead;
    }

    @Override
    public void dissmissControlView() {
        // Controls stay visible while the player is idle, failed or finished. Otherwise the hiding
        // is posted to the view's message queue, so it runs after the current UI work.
        if (this.state != STATE_NORMAL
                && this.state != STATE_ERROR &&
                this.state != STATE_AUTO_COMPLETE) {
            post(new Runnable() {
                @Override
                public void run() {

                    bottomContainer.setVisibility(View.INVISIBLE);
                    if (mLiveMultiLineRoot != null) {
                        mLiveMultiLineRoot.setVisibility(View.GONE);
                    }
                    if (mMultiLineLayoutRoot != null) {
                        // The line selector row is hidden only in multi-line mode, but the popup
                        // list and read count are always hidden.
                        if(mIsMulti){
                            mMultiLineLayoutRoot.setVisibility(View.GONE);

                        }
                    }
                    if (readLayout != null) {
                       readLayout.setVisibility(View.GONE);
                    }

                    topContainer.setVisibility(View.INVISIBLE);
                    startButton.setVisibility(View.INVISIBLE);

                    if (clarityPopWindow != null) {
                        clarityPopWindow.dismiss();
                    }
                    // Tiny-window mode gets no bottom progress bar.
                    if (screen != SCREEN_TINY) {//非小窗时显示底部进度条
                        bottomProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the sizes from the incoming specs, not the superclass result. For example, with
        // stype 1, screen width 1080 and spec height 1200, the height becomes (int)(1080/1.77) =
        // 610.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        if(mVideoStype==1){//高度超过屏宽时按16:9限制高度
            if(measuredHeight>mScreenWidth&&mScreenWidth!=0){
                measuredHeight= (int) (  mScreenWidth/1.77);
            }
            // With stype 1 the spec sizes replace the superclass measurement even when no cap
            // applied; for any other stype the superclass measurement stands.
            setMeasuredDimension(measuredWidth, measuredHeight);

        }
    }
    private int  mScreenWidth;
    private int  mVideoStype;
    /**
     * A zero screen width disables the height cap; both values only take effect on the next
     * measure pass.
     */
    public  void  setScreenWidth(int screenWidth,int videoStype){
        this.mScreenWidth=screenWidth;
        this.mVideoStype=videoStype;
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        // In multi-line mode the selector row mirrors the bottom bar; whenever the row ends up
        // GONE, the popup list is closed too.
        if (mMultiLineLayoutRoot != null) {
            if(mIsMulti){
                mMultiLineLayoutRoot.setVisibility(bottomCon);
            }
            if (mMultiLineLayoutRoot.getVisibility() == GONE) {
                if (mLiveMultiLineRoot != null) {
                    mLiveMultiLineRoot.setVisibility(GONE);

                }
            }
        }
        if (readLayout != null) {
            // The read count mirrors the bottom bar only while isShowRead is true.
            if(isShowRead){
                readLayout.setVisibility(bottomCon);
            }

        }
    }

    /**
     * Counts entries with a non-empty app playback URL. For example, three entries of which two
     * have URLs give 2, so this returns true; one or none returns false.
     */
    private boolean isBackMultiLine(List<LivingResponse.VideoEntity> videoEntityList) {
        int j = 0;
        for (int i = 0; i < videoEntityList.size(); i++) {
            if (!StringUtils2.isEmpty(videoEntityList.get(i).getAppPlaybackUrl())) {
                j++;
            }

        }
        if (j > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 多线路数据显示
     */
    public void setBackMultiLineData(List<LivingResponse.VideoEntity> videoEntityList) {
        // Rows are built only once: after a multi-line build the text list is non-empty and later
        // calls do nothing. A single-line result leaves the list empty, so a later call can try
        // again.
        if (mMultiLineTextList.size() == 0) {
            if (isBackMultiLine(videoEntityList)) {
                mIsMulti = true;

                mMultiLineLayoutRoot.setVisibility(View.VISIBLE);
                View item02 = null;
                View item03 = null;
                for (int i = 0; i < videoEntityList.size(); i++) {
                    // Entries without an app playback URL get no row, but i still counts them, so
                    // a row's stored position is its index in videoEntityList.
                    if (!StringUtils2.isEmpty(videoEntityList.get(i).getAppPlaybackUrl())) {
                        View view = View.inflate(mContext, R.layout.living_multi_line_item, null);
                        TextView lineText = (TextView) view.findViewById(R.id.line_item_text);
                        item02 = view.findViewById(R.id.line_item_line01);
                        item03 = view.findViewById(R.id.line_item_line02);
                        lineText.setText(videoEntityList.get(i).getLineName());
                        // Highlighted only when the first entry itself has a URL.
                        if (i == 0) {//默认选中第一条
                            lineText.setTextColor(getResources().getColor(R.color.multi_line_select));
                        }
                        mLiveMultiLineRoot.addView(view);
                        mMultiLineTextList.add(lineText);
                        final int finalX = i;
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Picking a row closes the popup, then recolours the rows and
                                // reports the choice.
                                mMultiLinePosition = finalX;
                                mLiveMultiLineRoot.setVisibility(View.GONE);
                                refreshMultiLineState();


                            }
                        });
                    }

                }
                // These two views are overwritten on every iteration, so only the last inflated
                // row gets line_item_line01 hidden and line_item_line02 shown.
                if(item02!=null&&item03!=null){
                    item02.setVisibility(View.GONE);
                    item03.setVisibility(View.VISIBLE);
                }


            } else {
                mIsMulti = false;
            }


        }

    }

    private void refreshMultiLineState() {
        // Does nothing until setBackMultiLineData has built rows.
        if (mMultiLineTextList.size() == 0) {
            return;
        }
        for (int i = 0; i < mMultiLineTextList.size(); i++) {
            // Every row is reset to the normal colour, then the one at mMultiLinePosition is
            // highlighted; the callback receives the same index.
            mMultiLineTextList.get(i).setTextColor(getResources().getColor(R.color.multi_line_normal));

            if (mMultiLinePosition == i) {
                mMultiLineTextList.get(i).setTextColor(getResources().getColor(R.color.multi_line_select));
            }
        }
        if (mMultiLineState != null) {
            mMultiLineState.refreshData(mMultiLinePosition);
        }
    }

    private String mVideoUrl;

    public String getVideoUrl() {
        return  mVideoUrl;
    }

    public void setUrl(String url) {
        // Keeps the URL for getVideoUrl, then sets up with an empty title and screen value 0 using
        // JZMediaIjk.
        mVideoUrl = url;
        setUp(url, "", 0, JZMediaIjk.class);

    }

    /**
     * Read by gotoScreenFullscreen and gotoScreenNormal; until it is set, switching screens has no
     * button to toggle.
     */
    public void setCloseBtn(View view) {
        closeBtn = view;
    }
}
