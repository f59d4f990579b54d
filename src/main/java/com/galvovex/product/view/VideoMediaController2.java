/*
 * Extends the platform media controller with an overlay that holds a back button and a custom seek
 * bar. setAnchorView builds the overlay and uses reflection on MediaController's private mRoot,
 * mProgress and mSeekListener fields to put the bar from video_seekbar in place of the stock one,
 * so progress updates and seeking go to it. show and hide add and remove the overlay on the
 * activity's content view alongside the controller.
 */
package com.galvovex.product.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;

import com.galvovex.product.R;

import java.lang.reflect.Field;

public class VideoMediaController2 extends MediaController {
	private Activity activity;
	private View controlsView;

	/**
	 * The context must be an Activity; it is used to finish on back and to reach the content view.
	 */
	public VideoMediaController2(Context context) {
		super(context);
		activity = (Activity)context;
	}

	/**
	 * Depth-first search: a SeekBar among the direct children stops the loop and yields _pc, while
	 * each child group's recursive result replaces target.
	 */
	private ViewGroup findSeekBarParent(ViewGroup _pc){
		ViewGroup target = null;
		for(int i=0;i<_pc.getChildCount();i++){
			View childAt = _pc.getChildAt(i);
			if(childAt instanceof SeekBar){
				target = (ViewGroup) childAt.getParent();
				break;
			}
			if(childAt instanceof ViewGroup){
				target = findSeekBarParent((ViewGroup) childAt);
			}
		}
		return target;
	}

	@Override
	public void hide() {
		super.hide();
		((ViewGroup) activity.findViewById(android.R.id.content))
				.removeView(controlsView);
	}

	@Override
	public void setAnchorView(View view) {
		super.setAnchorView(view);
		// Each call inflates a new overlay, and the back button calls this method again with null
		// before finishing the activity.
		controlsView = LayoutInflater.from(getContext()).inflate(
				R.layout.video_button, null);
		OnClickListener backListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				setAnchorView(null);
				activity.finish();
			}
		};
		// 绑定事件
		controlsView.findViewById(R.id.video_back_btn).setOnClickListener(
				backListener);

		try {
			//用自己的进度条替换默认进度条
			SeekBar seekBar = (SeekBar) LayoutInflater.from(getContext()).inflate(R.layout.video_seekbar, null);
			Field mRoot = MediaController.class.getDeclaredField("mRoot");
			mRoot.setAccessible(true);
			ViewGroup parent= findSeekBarParent((ViewGroup) mRoot.get(this));
			int i = 0;
			// Finds the SeekBar's index in its parent; if none is there, index 1 is used.
			while (true) {
				if (i >= parent.getChildCount()) {
					i = 1;
					break;
				}
				if (parent.getChildAt(i) instanceof SeekBar) {
					break;
				}
				i++;
			}
			parent.removeViewAt(i);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight 1 gives the new bar the row's spare width in a LinearLayout parent.
			layoutParams.weight = 1;
			parent.addView(seekBar, i, layoutParams);

			Field mProgress = MediaController.class
					.getDeclaredField("mProgress");
			mProgress.setAccessible(true);
			// Pointing mProgress at the new bar makes the controller's progress updates draw on
			// it, and reusing its seek listener keeps dragging tied to playback.
			mProgress.set(this, seekBar);

			Field mSeekListener = MediaController.class
					.getDeclaredField("mSeekListener");
			mSeekListener.setAccessible(true);
			seekBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) mSeekListener.get(this));
		} catch (NoSuchFieldException e){
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void show(int timeout) {
		// Removing the overlay first keeps repeated show calls from adding it twice, since a view
		// that already has a parent cannot be added again.
		super.show(timeout);
		((ViewGroup) activity.findViewById(android.R.id.content))
				.removeView(controlsView);
		((ViewGroup) activity.findViewById(android.R.id.content))
				.addView(controlsView);
	}

}
