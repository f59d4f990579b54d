/*
 * Builds a horizontal control bar in code and turns its taps and seek-bar drags into calls on a
 * MediaControl. The owning player pushes state back through setPlayState, setPageType and
 * setProgress. While the user drags the thumb, the tracking flag stops setProgress from moving the
 * thumb or the elapsed label. The seek is sent only when the finger lifts. The buttons do nothing
 * until setMediaControl is called.
 */
package com.galvovex.product.widget.listvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The control bar of {@link VideoSuperPlayer}: back (expanded page only), play/pause, elapsed time,
 * seek bar, total time and the shrink button (expanded page only). Taps go to the player through
 * {@link MediaControl}.
 */
public class VideoMediaController extends LinearLayout {

    public enum PageType {
        EXPAND, SHRINK
    }

    public enum PlayState {
        PLAY, PAUSE
    }

    /** What the bar asks of its player. */
    interface MediaControl {
        void onPlayTurn();

        void onSeekTo(int position);

        void onBack();

        void onShrink();
    }

    private final ImageView backView;
    private final ImageView playView;
    private final TextView timeView;
    private final SeekBar seekBar;
    private final TextView totalView;
    private final ImageView shrinkView;
    private MediaControl mediaControl;
    /**
     * True between the start and the end of a thumb drag; while it is set, setProgress leaves the
     * thumb and the elapsed time to the user.
     */
    private boolean tracking;

    public VideoMediaController(Context context) {
        this(context, null);
    }

    public VideoMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Translucent black, with alpha 0x99 over the picture.
        setBackgroundColor(0x99000000);
        backView = addIcon(android.R.drawable.ic_menu_revert);
        playView = addIcon(android.R.drawable.ic_media_play);
        timeView = addTime();
        seekBar = new SeekBar(context);
        // Zero width with weight 1 lets the seek bar take whatever room the icons and time labels
        // leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        totalView = addTime();
        shrinkView = addIcon(android.R.drawable.ic_menu_zoom);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControl != null) {
                    mediaControl.onBack();
                }
            }
        });
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControl != null) {
                    mediaControl.onPlayTurn();
                }
            }
        });
        shrinkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControl != null) {
                    mediaControl.onShrink();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags update the elapsed label here; setProgress sets it for
                    // playback ticks.
                    timeView.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                tracking = false;
                if (mediaControl != null) {
                    // The seek is sent once, on release, with the thumb's final position.
                    mediaControl.onSeekTo(bar.getProgress());
                }
            }
        });
        // Starts in the shrink layout, with 00:00 in both labels and an empty bar.
        setPageType(PageType.SHRINK);
        setProgress(0, 0, 0);
    }

    private ImageView addIcon(int resId) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(resId);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private TextView addTime() {
        TextView view = new TextView(getContext());
        view.setTextColor(0xFFFFFFFF);
        view.setPadding(8, 0, 8, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    void setMediaControl(MediaControl mediaControl) {
        this.mediaControl = mediaControl;
    }

    public void setPlayState(PlayState playState) {
        // The icon shows the action a tap would take: pause while playing, play while paused.
        playView.setImageResource(playState == PlayState.PLAY
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** The back and shrink buttons show only on the expanded (full-screen) page. */
    public void setPageType(PageType pageType) {
        int visibility = pageType == PageType.EXPAND ? VISIBLE : GONE;
        backView.setVisibility(visibility);
        shrinkView.setVisibility(visibility);
    }

    /** Positions in milliseconds; buffered is a percentage of the duration. */
    void setProgress(int position, int duration, int buffered) {
        // A negative duration is clamped to 0, so the seek bar's max never goes below zero.
        seekBar.setMax(Math.max(duration, 0));
        // During a drag, the thumb and elapsed label stay with the user; the max, buffer and total
        // still update.
        if (!tracking) {
            seekBar.setProgress(position);
        }
        // Converts the percentage to a position in ms, e.g. duration 200000 at 40 gives secondary
        // progress 80000.
        seekBar.setSecondaryProgress(duration * buffered / 100);
        if (!tracking) {
            timeView.setText(formatTime(position));
        }
        totalView.setText(formatTime(duration));
    }

    static String formatTime(int millis) {
        // Negative input counts as 0 and minutes are not capped at 59, e.g. 3725000 ms is 3725 s,
        // shown as 62:05. The US locale keeps ASCII digits.
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
