/*
 * A live-stream video player view built on the base player that ties its extra overlays (top view,
 * read layout, start-living root and the multi-line selector) to playback state.
 * setAllControlsVisiblity and dissmissControlView decide what is shown, and their choices depend
 * on the current state and on the mIsMulti flag. setMultiLineData builds the line picker once from
 * the stream list. A tap on a line records its index, recolours every label and passes the index
 * to mMultiLineState. mIsMulti, mMultiLinePosition and mMultiLineTextList come from the base class
 * and are shared by these methods.
 */
package com.galvovex.product.widget.myjzvdStd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.newsdetail.bean.LivingResponse;

import java.util.List;

public class MyLiveJzvdStd extends MyBaseJzvdStd {
    public View mLineLayoutItem;
    public View topView;
    /**
     * Kept so that setMultiLineData can inflate one item view per line.
     */
    private Context mContext;
    private int mWidth;
    private int mHeight;

    public MyLiveJzvdStd(Context context) {
        super(context);
        this.mContext = context;
    }

    public MyLiveJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_live_jz_layout_std;
    }

    @Override
    public void onStateError() {
        // After the base error handling, the top view is forced visible so it stays on screen in
        // the error state.
        super.onStateError();
        if (topView != null)
            topView.setVisibility(View.VISIBLE);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The multi-line text acts as a toggle that opens or closes the line list, and is skipped
        // when the layout has no such view.
        if (mLivingMultiLineText != null) {
            mLivingMultiLineText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLiveMultiLineRoot.getVisibility() == View.VISIBLE) {
                        mLiveMultiLineRoot.setVisibility(View.GONE);
                    } else {
                        mLiveMultiLineRoot.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    @Override
    public void onStatePause() {
        // Like the error state, a pause keeps the top view showing.
        super.onStatePause();
        if (topView != null)
            topView.setVisibility(View.VISIBLE);
    }

    public void pauseLive() {
        // 4: playing state
        if (state == STATE_PLAYING) {
            onStatePause();
        }
    }

    @Override
    public void onStatePlaying() {
        // Starting the dismiss timer and then showing the playing UI brings the controls up
        // briefly, after which dissmissControlView hides them.
        super.onStatePlaying();
        startDismissControlViewTimer();
        changeUiToPlayingShow();
    }

    public void setIsMultiLineLiving(boolean isMulti) {
        // This flag is read when showing and dismissing controls, and setMultiLineData overwrites
        // it.
        mIsMulti = isMulti;
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startCon, int loadingCon, int thumbCon, int centerCon, int loadCon) {
        super.setAllControlsVisiblity(topCon, bottomCon, startCon, loadingCon, thumbCon, centerCon, loadCon);
        // The start-living root is shown in every state but playing, and the thumbnail is hidden
        // in every case.
        if (mStartLivingRoot != null) {
            if (state != STATE_PLAYING) {
                mStartLivingRoot.setVisibility(View.VISIBLE);
            } else {
                mStartLivingRoot.setVisibility(View.GONE);
                thumbImageView.setVisibility(GONE);
            }

        }
        thumbImageView.setVisibility(GONE);
        if (topView != null) {

            // While playing, the top view follows bottomCon; otherwise it is forced visible. For
            // example, a playing call with bottomCon INVISIBLE hides it, while the same call when
            // paused shows it.
            topView.setVisibility(bottomCon);
            if (state != STATE_PLAYING)
                topView.setVisibility(View.VISIBLE);
        }
        if (readLayout != null) {
            readLayout.setVisibility(bottomCon);
            if (state != STATE_PLAYING)
                readLayout.setVisibility(View.VISIBLE);
        }
        // While playing, the start button keeps whatever visibility the base call set.
        if (startButton != null)
            if (state != STATE_PLAYING)
                startButton.setVisibility(startCon);

        if (mMultiLineLayoutRoot != null) {
            // The line bar follows the bottom controls only for multi-line streams.
            if (mIsMulti)
                mMultiLineLayoutRoot.setVisibility(bottomCon);

            // Once the line bar is gone, the open line list is closed too, so it cannot stay on
            // screen without its bar.
            if (mMultiLineLayoutRoot.getVisibility() == View.GONE) {
                if (mLiveMultiLineRoot != null) {
                    mLiveMultiLineRoot.setVisibility(View.GONE);
                }
            }

        }
    }

    public void setMultiLineData(List<LivingResponse.VideoEntity> lineData) {
        // The picker is built only while the label list is empty, so once it has been built, later
        // calls change nothing. A list with zero or one entry sets mIsMulti to false and builds
        // nothing.
        if (mMultiLineTextList.size() == 0) {
            if (lineData.size() > 1) {
                mIsMulti = true;
                mMultiLineLayoutRoot.setVisibility(View.VISIBLE);
                for (int j = 0; j < lineData.size(); j++) {
                    // The loop index is copied into a final local so the click listener can
                    // capture it.
                    final int finalX = j;
                    View view = View.inflate(mContext, R.layout.living_multi_line_item, null);
                    TextView lineItemText = (TextView) view.findViewById(R.id.line_item_text);
                    View line01View = view.findViewById(R.id.line_item_line01);
                    View line02View = view.findViewById(R.id.line_item_line02);
                    lineItemText.setText(lineData.get(j).getLineName());
                    // With three lines, item 0 starts in the selected colour. Item 2, the last
                    // one, shows line02 in place of line01.
                    if (j == 0) {
                        lineItemText.setTextColor(getResources().getColor(R.color.multi_line_select));
                    }
                    if (j == lineData.size() - 1) {
                        line01View.setVisibility(GONE);
                        line02View.setVisibility(View.VISIBLE);
                    }
                    mLiveMultiLineRoot.addView(view);
                    mMultiLineTextList.add(lineItemText);
                    // A tap selects this index, closes the list and recolours the labels.
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMultiLinePosition = finalX;
                            mLiveMultiLineRoot.setVisibility(View.GONE);
                            refreshMultiLineState();
                        }
                    });

                }
            } else {
                mIsMulti = false;
            }
        }
    }

    /**
     * Every label is first reset to the normal colour and then the one at mMultiLinePosition is
     * given the selected colour, so exactly one label is highlighted when the index is in range.
     */
    private void refreshMultiLineState() {
        if (mMultiLineTextList.size() == 0) {
            return;
        }
        for (int i = 0; i < mMultiLineTextList.size(); i++) {
            mMultiLineTextList.get(i).setTextColor(getResources().getColor(R.color.multi_line_normal));
            if (mMultiLinePosition == i) {
                mMultiLineTextList.get(i).setTextColor(getResources().getColor(R.color.multi_line_select));
            }
        }
        if (mMultiLineState != null) {
            mMultiLineState.refreshData(mMultiLinePosition);
        }
    }


    public void setLineLayoutItem(View lineLayoutItem) {
        mLineLayoutItem = lineLayoutItem;
    }

    public void videoPlayerSize(int width, int height) {
        // Records the given size in mWidth and mHeight.
        this.mWidth = width;
        this.mHeight = height;
    }


    @Override
    public void dissmissControlView() {
        // Controls are hidden only in active states. The changes are posted so they run on the
        // view's UI thread.
        if (state != STATE_NORMAL && state != STATE_ERROR && state != STATE_AUTO_COMPLETE) {
            post(() -> {
                bottomContainer.setVisibility(View.INVISIBLE);
                if (mLineLayoutItem != null)
                    mLineLayoutItem.setVisibility(GONE);
                if (mLiveMultiLineRoot != null) {
                    mLiveMultiLineRoot.setVisibility(GONE);
                }

                if (topView != null)
                    topView.setVisibility(View.INVISIBLE);

                // The line bar is hidden only for multi-line streams.
                if (mMultiLineLayoutRoot != null && mIsMulti) {
                    mMultiLineLayoutRoot.setVisibility(View.GONE);
                }
                if (readLayout != null)
                    readLayout.setVisibility(View.GONE);
                topContainer.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.INVISIBLE);
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss();
                }
                // Once the controls are hidden, the thin progress bar is shown instead, except on
                // the tiny screen.
                if (screen != SCREEN_TINY) {
                    bottomProgressBar.setVisibility(View.VISIBLE);
                }
            });
        }
    }

}
