/*
 * Collects a question (title, content, type, department, region, contact details, secrecy and
 * anonymity flags, plus picked photos or a video) and posts it on a background task through
 * ReaderHelper.submitReport. initListeners creates the category lists, the grid adapter and the
 * click handlers that initViews then fills. initViews prefills from an optional existing
 * DorveVoBean and loads the region, type and department lists from a URL-keyed cache before
 * refreshing them from the network. imagePaths drives the media grid, with a "camera_default"
 * entry as the add tile; the camera, album and delete screens report back through onActivityResult
 * with request codes 100, 200 and 300. submit validates the form, strips the placeholder, builds
 * the form pairs and hands them to SubmitTask, which locks the form until the upload ends.
 */
package com.galvovex.product.dorvevo.ui;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.dorvevo.bean.DorveVoBean;
import com.galvovex.product.dorvevo.bean.RegionBean;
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
import com.google.gson.reflect.TypeToken;

import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.util2.ToastUtils;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import app.adapter.ImageGridAdapter;

import app.util3.FileUtils;
import image.ImageUrlPicker;

import androidx.core.content.ContextCompat;

import contract.SplashView;

import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.callback2.ActionCallback;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.tortatia.ReaderHelper;

/**
 * Implements SplashView only to receive site config: onConfigReceived sets the text limits and
 * shows or hides the secrecy row, and every other callback is empty.
 */
public class DorveVoSubmitActivity extends BaseActivity implements SplashView {
	@Bind(R.id.see_live_submit_gridview)
	GridView vGridView; // 图片显示控件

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
	@Bind(R.id.secrecy_checkbox)
	ImageView secrecy;

	@Bind(R.id.secrecy_checkbox_ll)
	View secrecy_checkbox_ll;

	@Bind(R.id.name_checkbox)
	ImageView nameAgree;
	@Bind(R.id.agreement_tv)
	TextView agreementText;

	@Bind(R.id.city_spinner)
	NiceSpinner citySpinner;
	@Bind(R.id.city_choice)
	TextView cityChoice;

	@Bind(R.id.title_submit)
	TextView submitBtn; // 提交按钮

	@Bind(R.id.type_spinner)
	NiceSpinner typeSpinner;
	@Bind(R.id.part_spinner)
	NiceSpinner partSpinner;

	@Bind(R.id.realname_layout)
	View realname_layout;

	/**
	 * Region picker, built on the first tap of cityChoice and reused on later taps together with
	 * its two grids and adapters.
	 */
	private PopupWindow cityPopup;
	/**
	 * Wrapped copy of the arrow shown at the right of cityChoice. It stays null if the resource
	 * cannot be loaded, and animateArrow then animates nothing visible.
	 */
	private Drawable arrowDrawable;
	/**
	 * Target file the camera app is asked to write to. onSaveInstanceState keeps it, so a
	 * request-100 result can still decode it if the activity was recreated while the camera ran.
	 */
	private Uri cameraUri;

	/**
	 * Animates the drawable's level across 0 to 10000, the full level range Android drawables use:
	 * upward when the popup opens, back to 0 when it closes. How the arrow looks at each level
	 * depends on its resource.
	 */
	private void animateArrow(boolean shouldRotateUp) {
		int start = shouldRotateUp ? 0 : 10000;
		int end = shouldRotateUp ? 10000 : 0;

		ObjectAnimator animator = ObjectAnimator.ofInt(arrowDrawable, "level", start, end);
		animator.setInterpolator(new LinearOutSlowInInterpolator());
		animator.start();
	}

	ImageGridAdapter imageAdapter; // 图片适配器

	/**
	 * Grid contents and upload list: local file paths, "http" URLs carried over from an existing
	 * question, or video paths, normally ending with the "camera_default" add tile. The grid
	 * adapter is built on this same list object.
	 */
	public ArrayList<String> imagePaths = new ArrayList<>();
	/**
	 * Thumbnail paths for picked videos, read by position in the same order as imagePaths when
	 * mediaType is "video".
	 */
	public ArrayList<String> videoThumbnails = new ArrayList<>();
	/**
	 * Upload file names. The pickers append to it, but submit clears and rebuilds it from the
	 * local entries of imagePaths just before sending.
	 */
	public ArrayList<String> fileNames = new ArrayList<>();

	private Account account2; // 用户信息
	private String userId; // 用户ID
	private String userName; // 问政人
	private String title; // 提问标题
	private String content; // 提问内容
	private String regionName; // 地区名称
	private String regionId; // 地区ID
	private String partName; // 职能部门名称
	private String partId; // 职能部门ID
	private String typeName; // 问题类型名称
	private String typeId; // 问题类型ID
	private String contactName; // 联系人姓名
	private String contactPhone; // 联系人电话

	/**
	 * Sent as isOpen "2" when true and "1" when false; initViews reads isOpen == 2 back as
	 * checked.
	 */
	private boolean secrecyChecked;// 是否需要保密

	ArrayList<RegionBean> regionList;
	ArrayList<Map<String, String>> typeList;
	ArrayList<Map<String, String>> partList;

	private String deviceId; // 设备号
	private UploadHandler uploadHandler;
	/**
	 * True from submit until SubmitTask finishes; while it is true, back shows a toast instead of
	 * leaving.
	 */
	private boolean submitting = false; // 是否正在提交数据
	/**
	 * Records whether submit stripped the placeholder, so a failed upload can put the add tile
	 * back.
	 */
	private boolean placeholderRemoved; // 提交前是否移除了camera_default
	/**
	 * "picture" or "video" once media has been picked, and null before. It decides which adapter
	 * and delete preview are used, whether the video button is offered, and it is sent with the
	 * upload.
	 */
	private String mediaType;
	Column column;// 栏目对象
	/**
	 * Id of the question being edited, sent as "id". It is 0 for a new question.
	 */
	private int fileId;

	private DorveVoBean dorveVoBean;// 传入的已有提问，可为空
	private boolean anonymous;// 是否匿名提问
	private boolean agreed; // 是否已同意声明

	@Override
	protected boolean shouldHideSystemUi() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dorvevo_submit;
	}

	@Override
	protected boolean showsTitle() {
		return true;
	}

	@Override
	protected String getTitleText() {
		return "我要提问";
	}

	@Override
	protected void readArguments(Bundle arguments) {

	}

	/**
	 * Uses the fields and adapter made in initListeners, then fills the form. The extras must
	 * carry "column" and may carry "bean", "path" and "dataList".
	 */
	@Override
	protected void initViews() {
		// getExtras is dereferenced without a check, so the launching intent is expected to carry
		// extras.
		Bundle localBundle = getIntent().getExtras();
		column = (Column) localBundle.getSerializable("column");
		dorveVoBean = (DorveVoBean) localBundle.getSerializable("bean");

		if (dorveVoBean != null) {
			fileId = dorveVoBean.getFileId();

			topicView.setText(dorveVoBean.getTitle());
			contentView.setText(dorveVoBean.getContent());

			nameView.setText(dorveVoBean.getRealName());
			phoneView.setText(dorveVoBean.getPhone());
			// An existing question with isOpen 2 starts with the secrecy box checked.
			if (dorveVoBean.getIsOpen() == 2) {
				secrecy.setImageResource(R.drawable.checkbox_press);
				secrecyChecked = true;
			} else {
				secrecy.setImageResource(R.drawable.checkbox_normal);
				secrecyChecked = false;
			}

			// Existing pictures are added first; they may be "http" entries, which submit leaves
			// out of fileNames.
			imagePaths.addAll(dorveVoBean.getPics());
		} else {
			fileId = 0;
		}

		// A single "path" extra and a "dataList" extra are both appended after any existing
		// pictures, in that order.
		String imagePath = localBundle.getString("path");
		dataList = (ArrayList<String>) localBundle.getSerializable("dataList");
		if (imagePath != null) {
			imagePaths.add(imagePath);
		}
		if (dataList != null) {
			for (int i = 0; i < dataList.size(); i++) {
				String realPath = dataList.get(i); // 获取到真实的路径
				imagePaths.add(realPath);
			}
		}
		// The add tile is appended only below 9 entries. For example, 8 photos become 9 entries
		// with the tile, while 9 photos get no tile, which caps picking at nine.
		if (imagePaths.size() < 9) {
			imagePaths.add("camera_default");
		}

		// imageAdapter is created in initListeners, so that method must already have run for this
		// call to reach the grid.
		imageAdapter.notifyDataSetChanged();

		// 加载地区：先从本地缓存加载，再远程请求更新。
		String url = ReaderHelper.buildCatsUrl(app.backupAddress, BaseApp.counter, "REGION");
		// The request URL doubles as the cache key. setRegions ignores null, so an empty cache
		// leaves the list unchanged until the network answer arrives.
		ArrayList<RegionBean> regions = parseRegions(prefs.get(url));
		setRegions(regions);
		final String regionKey = url;
		new AsyncTask<Void, Void, ArrayList<RegionBean>>() {
			@Override
			protected ArrayList<RegionBean> doInBackground(Void... v) {
				String content = ReaderHelper.readUrlText(regionKey);
				// Only a non-blank response overwrites the cache, so a failed fetch keeps the last
				// good copy for the next visit.
				if (!StringUtils.isBlank(content)) {
					prefs.put(regionKey, content);
				}
				return parseRegions(content);
			}

			@Override
			protected void onPostExecute(ArrayList<RegionBean> regions) {
				// The network list replaces the cached one only when it is non-empty; otherwise
				// the cached list already shown stays in place.
				if (regions != null && regions.size() > 0) {
					setRegions(regions);
				}
			} // onPostExecute
		}.execute();

		// 加载问题类型：先从本地缓存加载，再远程请求更新。
		url = ReaderHelper.buildCatsUrl(app.backupAddress, BaseApp.counter, "QA");
		// Same cache-then-network pattern for question types under category code "QA", and below
		// for departments under "QADEP", each with its own cache key.
		ArrayList<Map<String, String>> types = parseMaps(prefs.get(url));
		setTypes(types);
		final String qaKey = url;
		new AsyncTask<Void, Void, ArrayList<Map<String, String>>>() {
			@Override
			protected ArrayList<Map<String, String>> doInBackground(Void... v) {
				String content = ReaderHelper.readUrlText(qaKey);
				if (!StringUtils.isBlank(content)) {
					prefs.put(qaKey, content);
				}
				return parseMaps(content);
			}

			@Override
			protected void onPostExecute(ArrayList<Map<String, String>> types) {
				if (types != null && types.size() > 0) {
					setTypes(types);
				}
			} // onPostExecute
		}.execute();

		// 加载职能部门：先从本地缓存加载，再远程请求更新。
		url = ReaderHelper.buildCatsUrl(app.backupAddress, BaseApp.counter, "QADEP");
		// Departments use parseMaps, which returns null on missing or unparsable text, and
		// setParts skips null.
		ArrayList<Map<String, String>> parts = parseMaps(prefs.get(url));
		setParts(parts);
		final String depKey = url;
		new AsyncTask<Void, Void, ArrayList<Map<String, String>>>() {
			@Override
			protected ArrayList<Map<String, String>> doInBackground(Void... v) {
				String content = ReaderHelper.readUrlText(depKey);
				if (!StringUtils.isBlank(content)) {
					prefs.put(depKey, content);
				}
				return parseMaps(content);
			}

			@Override
			protected void onPostExecute(ArrayList<Map<String, String>> parts) {
				if (parts != null && parts.size() > 0) {
					setParts(parts);
				}
			} // onPostExecute
		}.execute();

		// The presenter is given this activity as its SplashView; the config it delivers reaches
		// onConfigReceived, which sets the length limits and watchers.
		if (presenter == null) {
			presenter = new SplashPresenterImpl(context, this);
		}
		presenter.onDismiss();
	}

	private ActionCallback presenter = null;

	/**
	 * Creates the category lists, the account fields and imageAdapter. setRegions, setTypes,
	 * setParts and initViews all dereference these, so this must run before initViews.
	 */
	@Override
	protected void initListeners() {
		initLists(); // 初始化区县、部门、类型列表

		account2 = loadAccount(); // 获得用户信息
		// A logged-in user supplies the user id, the nickname sent as userName, and a default
		// contact phone.
		if (account2 != null) { // 已登录
			userId = account2.getMember().getUserid();
			userName = account2.getMember().getNickname();
			contactPhone = account2.getMember().getPhone();
		} else {
			// With no account, userId stays null and userName is empty; submit sends those unless
			// the question is anonymous.
			userName = "";
		}
		submitBtn.setVisibility(View.VISIBLE);

		uploadHandler = new UploadHandler(this);
		vGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter is given the imagePaths list itself, so later changes to the list appear
		// after notifyDataSetChanged.
		imageAdapter = new ImageGridAdapter(context, imagePaths);
		vGridView.setAdapter(imageAdapter);

		nameView.setText(userName);
		phoneView.setText(contactPhone);

		// Wraps the drawable so its level can be animated without changing the shared resource
		// instance.
		Drawable d = ContextCompat.getDrawable(context, R.drawable.arrow);
		if (d != null) {
			arrowDrawable = DrawableCompat.wrap(d);
		}
		cityChoice.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);

		bindListeners();
	}

	/**
	 * Leaving is blocked while an upload runs, so the task can finish before the activity goes
	 * away.
	 */
	@Override
	public void onBackPressed() {
		if (!submitting) {
			showExitConfirm();
		} else {
			ToastUtils.showShortToast(context, "正在提交");
		}
	}

	/**
	 * Asks for confirmation before discarding a non-empty question body. An empty body closes at
	 * once.
	 */
	private void showExitConfirm() {

		String content = contentView.getText().toString().trim();

		// Only the trimmed content is checked; a filled title alone does not trigger the dialog.
		if (!content.equals("")) {

			View dialogView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.baoliao_cancel_alert, null);

			// 创建对话框
			Dialog dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			dialog.setCancelable(true);
			Window window = dialog.getWindow();
			window.setContentView(dialogView);

			Button ok = (Button) dialogView.findViewById(R.id.btn_ok);
			Button cancel = (Button) dialogView.findViewById(R.id.btn_cancel);

			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramAnonymousView) {
					// Drops queued upload-progress messages (what 1) before closing, so none
					// update the button afterwards.
					uploadHandler.removeMessages(1);
					imagePaths = null;
					dataList = null;
					finish();

				}
			});

			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramAnonymousView) {
					dialog.cancel();
				}
			});
		} else {
			finish();
		}

	}

	/**
	 * Results arrive by request code: 100 from the camera, 200 from AlbumActivity, 300 from
	 * ImageDelActivity. Anything other than RESULT_OK only refreshes the adapter at the end.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			Log.e("onActivityResult", "BBB-requestCode:" + requestCode);
			switch (requestCode) {
			case 100:// 拍摄

				mediaType = "picture";
				// The photo is processed only when external storage is mounted; otherwise the
				// method returns without touching the list or the adapter.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// 开始准备处理图片

					// 开始处理图片大小
					Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis());
					// 获得位图
					Bitmap protrait = ImageUrlPicker.decodeBitmap(this, cameraUri, 400, 400);
					// 保存位图
					String path = System.currentTimeMillis() + ".jpg";
					// Decodes the captured file with 400 by 400 as the size arguments and saves it
					// under a millisecond-timestamp .jpg name; the saved path becomes the new grid
					// entry.
					String cameraImagePath = FileUtils.saveBitmap(protrait, path);
					Log.e("AAA", "AAA-camera-time-1:" + System.currentTimeMillis());
					Log.e("AAA", "AAA-camera-cameraImagePath:" + cameraImagePath);

					Log.e("AAA", "AAA-camera-mDataList-0:" + imagePaths.size());
					for (int i = 0; i < imagePaths.size(); i++) {
						if (imagePaths.get(i).contains("camera_default")) {
							imagePaths.remove(imagePaths.size() - 1);
						}
					}
					Log.e("AAA", "AAA-camera-mDataList-1:" + imagePaths.size());

					imagePaths.add(cameraImagePath);
					fileNames.add("CameraName.jpg");

					// The add tile returns only while fewer than 9 entries exist, the same cap
					// used in initViews.
					if (imagePaths.size() < 9) {
						imagePaths.add("camera_default");
						fileNames.add("camera_default");
					}
					// A fresh adapter is set rather than notifying the old one, so the grid picks
					// up the thumbnail list too.
					imageAdapter = new ImageGridAdapter(context, imagePaths, videoThumbnails);
					vGridView.setAdapter(imageAdapter);
				} else {
					return;
				}
				break;

			case 200:
				// 点击确定按钮，返回选择的照片路径
				Bundle mBundle = data.getExtras();
				// AlbumActivity reports whether pictures or a video were chosen; that value
				// replaces mediaType.
				mediaType = mBundle.getString("mediaType");

				Log.e("AAA", "AAA-album-poro:" + mediaType);
				// Pictures replace the whole grid with the returned list, since the album was
				// opened with the current picks and returns the full selection.
				if ("picture".equals(mediaType)) {
					dataList = (ArrayList<String>) mBundle.getSerializable("dataList");
					Log.e("AAA", "AAAA---baoliao--inComingDataList:" + dataList.size());
					if (dataList != null) {
						imagePaths.clear();
						for (int i = 0; i < dataList.size(); i++) {
							String realPath = dataList.get(i); // 获取到真实的路径
							imagePaths.add(realPath);
							File file = new File(realPath);
							fileNames.add(file.getName());
						}

						// Example: 3 picked photos give 4 entries ending in the tile; 9 photos
						// give no tile.
						if (imagePaths.size() < 9) {
							imagePaths.add("camera_default");
							fileNames.add("camera_default");
						}

						imageAdapter = new ImageGridAdapter(context, imagePaths);
						vGridView.setAdapter(imageAdapter);
					}

				} else if ("video".equals(mediaType)) {
					// A video selection gets no add tile, so the grid shows only the video and
					// each tap opens the delete screen.
					videoThumbnails = (ArrayList<String>) mBundle.getSerializable("videoThumbnails");
					dataList = (ArrayList<String>) mBundle.getSerializable("dataList");
					if (dataList != null) {
						imagePaths.clear();
						for (int i = 0; i < dataList.size(); i++) {
							String realPath = dataList.get(i); // 获取到真实的路径
							imagePaths.add(realPath);
							File file = new File(realPath);
							fileNames.add(file.getName());
						}

						imageAdapter = new ImageGridAdapter(context, imagePaths, videoThumbnails);
						vGridView.setAdapter(imageAdapter);
					}
				}
				break;

			case 300:
				// 点击删除之后要更新界面
				int deletePosition = data.getIntExtra("position", -1);

				// position defaults to -1 when the extra is absent. For a video, deleting clears
				// the grid back to just the add tile.
				String mediaType_Video_Auido_Picture = data.getStringExtra("mediaType");

				if ("video".equals(mediaType_Video_Auido_Picture)) {
					imagePaths.clear();
					imagePaths.add("camera_default");
				} else {
					imagePaths.remove(deletePosition);
					Log.e("AAA", "AAA-remove-image-1->" + imagePaths.size());

					// After removing a picture, the tile is appended once if it is not already
					// present and the list is under 9. For example, 9 photos minus one become 8
					// photos plus the tile.
					if (imagePaths.size() < 9) {
						if (!imagePaths.contains("camera_default")) {
							imagePaths.add(imagePaths.size(), "camera_default");
						}
					}
				}
				imageAdapter = new ImageGridAdapter(context, imagePaths);
				vGridView.setAdapter(imageAdapter);

				break;
			}
		}

		// Runs for every result, including cancelled ones, so the grid reflects whatever the list
		// now holds.
		imageAdapter.notifyDataSetChanged();
	}

	/**
	 * Fresh, empty backing lists for the three category pickers; the set* methods clear and refill
	 * them.
	 */
	private void initLists() {
		regionList = new ArrayList<>();
		typeList = new ArrayList<>();
		partList = new ArrayList<>();
	}

	/**
	 * Display names kept index-aligned with regionList, typeList and partList, so a selected
	 * position indexes both lists.
	 */
	private LinkedList<String> regionNames = new LinkedList<>();
	private LinkedList<String> typeNames = new LinkedList<>();
	private LinkedList<String> partNames = new LinkedList<>();
	/**
	 * Children of the region last tapped in the popup's upper grid; each tap replaces it with a
	 * new list.
	 */
	private LinkedList<String> subRegionNames = new LinkedList<>();

	/**
	 * Wires the grid, the submit button, the three checkboxes, the region popup and the three
	 * spinners. All of them write to the activity fields that submit later reads.
	 */
	private void bindListeners() {
		vGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// 添加更多
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				hideKeyboard(vGridView);

				// The add tile opens the picker only when it is the last entry and the list is not
				// 10 long. For [a.jpg, b.jpg, camera_default], tapping position 2 opens the picker
				// and tapping 0 opens the delete screen.
				if (imagePaths.get(position).contains("default") && position == imagePaths.size() - 1 && (imagePaths.size() - 1) != 9) {
					new ImagePickPopup(context, parentView).setOutsideTouchable(true);
				} else {
					Intent intent = new Intent(context, ImageDelActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("mediaType", mediaType);
					Log.e("AAA", "AAA----deleteiamgepath:" + imagePaths.get(position));

					// 传入缩略图进行展示
					if ("video".equals(mediaType)) {
						// The delete screen previews a video by its thumbnail at the same position
						// and a picture by its own path.
						intent.putExtra("path", videoThumbnails.get(position));
					} else {
						intent.putExtra("path", imagePaths.get(position));
					}

					startActivityForResult(intent, 300);
				}
			}
		});

		submitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		submitBtn.setClickable(true);

		// 匿名提问选项
		nameAgree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Anonymous mode hides the real-name fields; submit then replaces the name, phone
				// and user id whatever those fields contain.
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

		// 设置协议选项
		agreed = true;
		// Agreement starts accepted. Unchecking it makes the submit button unclickable and greys
		// its text until it is checked again.
		agreement.setOnClickListener(new OnClickListener() {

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
				// Clickability follows the checkbox directly, which is how the declaration gates
				// submitting.
				submitBtn.setClickable(agreed);
				if (agreed) {
					submitBtn.setTextColor(getResources().getColor(R.color.theme_color));
				} else {
					submitBtn.setTextColor(getResources().getColor(R.color.text_color_666));
				}
			}
		});

		// 是否保密
		secrecy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Toggles only the flag and the image; the value is read when submit builds the
				// isOpen parameter.
				if (!secrecyChecked) {
					secrecyChecked = true;
					secrecy.setImageResource(R.drawable.checkbox_press);
				} else {
					secrecyChecked = false;
					secrecy.setImageResource(R.drawable.checkbox_normal);
				}
			}
		});

		cityChoice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// A second tap while the popup is showing only turns the arrow back. The
				// focusable, outside-touchable popup dismisses itself, and its dismiss listener
				// also resets the arrow.
				if (cityPopup != null && cityPopup.isShowing()) {
					animateArrow(false);
				} else {
					animateArrow(true);

					// Built once. The two grid adapters capture regionNames and subRegionNames by
					// reference, so they show lists as they were when the popup was built, until
					// updateItems swaps them.
					if (cityPopup == null) {
						cityPopup = new MyPopupWindow(context);
						cityPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
						cityPopup.setOutsideTouchable(true);
						cityPopup.setFocusable(true);
						cityPopup.setElevation(16);
						cityPopup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.spinner_drawable));

						cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								animateArrow(false);
							}
						});

						View contentView = View.inflate(context, R.layout.city_choice_popupwindow, null);
						cityPopup.setContentView(contentView);

						GridView upGridView = (GridView) contentView.findViewById(R.id.up_grid);
						GridView downGridView = (GridView) contentView.findViewById(R.id.down_grid);

						final RegionGridAdapter regionAdapter = new RegionGridAdapter(regionNames);
						upGridView.setAdapter(regionAdapter);
						final RegionGridAdapter subAdapter = new RegionGridAdapter(subRegionNames);
						downGridView.setAdapter(subAdapter);
						upGridView.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// A top-level region without children is chosen directly.
								// Otherwise it is highlighted and its children fill the lower grid
								// with no child selected.
								subRegionNames = getSubRegionNames(position);
								if (subRegionNames == null || subRegionNames.size() == 0) {
									regionName = regionNames.get(position);
									regionId = regionList.get(position).catID + "";
									cityChoice.setText(regionName);
									cityPopup.dismiss();
								} else {
									// The parent's position is remembered here because the lower
									// grid's handler uses it to find the chosen child's id.
									regionAdapter.selectedPosition = position;
									regionAdapter.notifyDataSetChanged();
									subAdapter.selectedPosition = -1;
									subAdapter.updateItems(subRegionNames);
								}
							}
						});

						downGridView.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// The id is taken from the child at this position under the
								// highlighted parent; the name comes from the matching entry in
								// subRegionNames.
								subAdapter.selectedPosition = position;
								regionName = subRegionNames.get(position);
								regionId = regionList.get(regionAdapter.selectedPosition).children.get(position).catID + "";
								cityChoice.setText(regionName);
								cityPopup.dismiss();
							}
						});

					}

					cityPopup.showAsDropDown(cityChoice);
				}
			}
		});

		// The spinner position indexes regionNames and regionList together, since setRegions fills
		// both from the same list in the same order.
		citySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				regionName = regionNames.get(position);
				regionId = regionList.get(position).catID + "";
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// The type and department spinners work the same way: the position reads the name from the
		// name list and the id from the "catID" key of the matching map.
		typeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				typeName = typeNames.get(position);
				typeId = typeList.get(position).get("catID");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		partSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				partName = partNames.get(position);
				partId = partList.get(position).get("catID");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Returns the child names of one top-level region, or an empty list (never null) when it has
	 * none, which the popup reads as a final choice.
	 */
	private LinkedList<String> getSubRegionNames(int position) {
		List<RegionBean.Children> children = regionList.get(position).children;
		LinkedList<String> result = new LinkedList<>();
		if (children != null && children.size() != 0) {
			for (RegionBean.Children child : children) {
				result.add(child.catName);
			}
		}
		return result;
	}

	/**
	 * Building this popup also shows it full screen at the bottom of the given view. Each button
	 * starts its request and then dismisses the popup.
	 */
	public class ImagePickPopup extends MyPopupWindow {
		public ImagePickPopup(Context context, View view) {
			View contentView = View.inflate(context, R.layout.see_select_images_popupwindow, null);

			LinearLayout ll_popup = (LinearLayout) contentView.findViewById(R.id.see_select_images_popupwindow_ll);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in2));

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setOutsideTouchable(false);
			setContentView(contentView);
			showAtLocation(view, Gravity.BOTTOM, 0, 0);
			update();

			Button btn_album = (Button) contentView.findViewById(R.id.see_select_images_popupwindow_btn_1);
			Button btn_video = (Button) contentView.findViewById(R.id.see_select_images_popupwindow_btn_2);
			Button btn_camera = (Button) contentView.findViewById(R.id.see_select_images_popupwindow_btn_3);
			Button btn_cancle1 = (Button) contentView.findViewById(R.id.see_select_images_popupwindow_btn_4);
			Button btn_cancle2 = (Button) contentView.findViewById(R.id.see_select_images_popupwindow_btn_5);

			// 如果是图片，过滤掉video
			if (mediaType != null && !mediaType.equals("")) {
				// Once pictures are in the grid (more than the tile alone), the video option is
				// hidden so one question does not mix pictures and video.
				if ("picture".equals(mediaType)) {
					if (imagePaths.size() > 1) {
						btn_video.setVisibility(View.GONE);
					}
				}
			}

			// 相册
			btn_album.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View paramAnonymousView) {
					Intent localIntent = new Intent(DorveVoSubmitActivity.this, AlbumActivity.class);
					Bundle localBundle = new Bundle();
					// The album gets the current picks without the add tile, so it can show them
					// as already selected; its answer arrives as request 200.
					localBundle.putStringArrayList("dataList", removeDefaultItems(imagePaths));
					localBundle.putString("activityType", DorveVoSubmitActivity.class.getSimpleName());
					localBundle.putString("whoCalled", "picture");
					localIntent.putExtras(localBundle);
					startActivityForResult(localIntent, 200);
					dismiss();
				}
			});

			// 视频
			btn_video.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View paramAnonymousView) {
					// The video picker is sent no current list; its answer also arrives as request
					// 200 with mediaType "video".
					if (imagePaths.size() > 0) {
						Intent localIntent = new Intent(DorveVoSubmitActivity.this, AlbumActivity.class);
						Bundle localBundle = new Bundle();
						localBundle.putString("activityType", DorveVoSubmitActivity.class.getSimpleName());
						localBundle.putString("whoCalled", "video");
						localIntent.putExtras(localBundle);
						startActivityForResult(localIntent, 200);
						dismiss();
					}
				}
			});

			// 拍摄
			btn_camera.setOnClickListener(new OnClickListener() {
				public void onClick(View paramAnonymousView) {

					Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
					// The camera writes to a fixed temp.jpg under external storage. An existing
					// copy is deleted first; otherwise the parent folders are created.
					File captureFile = new File(Environment.getExternalStorageDirectory() + "/newsapp/images/temp.jpg");
					if (!captureFile.exists()) { // 没有指定的文件
						captureFile.getParentFile().mkdirs();
					} else if (captureFile.exists()) {
						captureFile.delete();
					}
					// The URI is kept in a field so the request-100 result knows which file to
					// decode, since the camera is told where to write through the "output" extra.
					cameraUri = Uri.fromFile(captureFile);
					localIntent.putExtra("output", cameraUri);
					startActivityForResult(localIntent, 100);
					dismiss();
				}
			});

			// 取消
			btn_cancle1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
			// 取消
			btn_cancle2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View paramAnonymousView) {
					dismiss();
				}
			});
		}
	}// ImagePickPopup

	/**
	 * Length limits default to 20 title and 200 content characters until config supplies others.
	 */
	private ConfigResponse configResponse;
	private int titleMaxLength = 20;
	private int contentMaxLength = 200;

	/**
	 * Applies config-driven limits and the secrecy row. With null config the defaults still set
	 * the hints and the length watchers.
	 */
	@Override
	public void onConfigReceived(ConfigResponse config) {
		if (null != config) {
			this.configResponse = config;

			ArrayList<TextView> viewList = new ArrayList<TextView>();

			// Limits are read only when the QA askTo section is present. A value that is missing
			// or not a number falls back to 20 or 200 separately.
			if (config.getSiteConfig() != null && config.getSiteConfig().getQa() != null && config.getSiteConfig().getQa().getAskTo() != null) {
				try {
					titleMaxLength = Integer.parseInt(config.getSiteConfig().getQa().wordcount_title);
				} catch (Exception e) {
					titleMaxLength = 20;
				}

				try {
					contentMaxLength = Integer.parseInt(config.getSiteConfig().getQa().wordcount_content);
				} catch (Exception e) {
					contentMaxLength = 200;
				}
			}

			// Any missing config level or a null flag lands in the catch and hides the secrecy
			// row; only "1" shows it.
			try {
				// 是否显示保密选项
				String displaySecrecy = config.getSiteConfig().getSelfMedia().getQaOpenShow();// 看看隐私开关显示不显示
				secrecy_checkbox_ll.setVisibility(displaySecrecy.equals("1") ? View.VISIBLE : View.GONE);
			} catch (Exception e) {
				secrecy_checkbox_ll.setVisibility(View.GONE);
			}

		}

		// The hints quote the same limits the watchers enforce, so what the user is told matches
		// the truncation.
		topicView.setHint("请输入标题(不超过" + titleMaxLength + "个字)");
		contentView.setHint("请输入内容(您可以用" + contentMaxLength + "字，尽量详细描述您的问题，以方便相关部门更快的核实和解决问题)");
		topicView.addTextChangedListener(new TextLimitWatcher(titleMaxLength, topicView, this));
		contentView.addTextChangedListener(new TextLimitWatcher(contentMaxLength, contentView, this));
	}

	/**
	 * Receives upload progress from ReaderHelper.submitReport on the main thread. Only messages
	 * with what 1 and an int "uploadProgress" are used.
	 */
	class UploadHandler extends Handler {

		WeakReference<DorveVoSubmitActivity> activity;

		UploadHandler(DorveVoSubmitActivity activity) {
			this.activity = new WeakReference<DorveVoSubmitActivity>(activity);

		}

		@Override
		public void handleMessage(Message msg) {
			// Below 100 the button reads as in progress. At 100 or more the text is left as is,
			// and SubmitTask resets it when it finishes.
			if (msg.what == 1) {
				int count = msg.getData().getInt("uploadProgress");
				if (count < 100) {
					submitBtn.setText("提交中");
				}
				Log.e("AAA", "AAA-progress:" + count);
			}
		}
	} // end UploadHandler

	/**
	 * Parses the cached or fetched region JSON into RegionBean entries, each with optional
	 * children.
	 */
	private ArrayList<RegionBean> parseRegions(String content) {
		return (ArrayList<RegionBean>) JsonUtils.fromJson(content, new TypeToken<ArrayList<RegionBean>>() {
		}.getType());
	}

	/**
	 * Returns null for null input and for JSON that fails to parse, after logging it; callers
	 * treat null as "keep the current list".
	 */
	private ArrayList<Map<String, String>> parseMaps(String content) {
		if (content != null) {
			try {
				return (ArrayList<Map<String, String>>) JsonUtils.fromJson(content, new TypeToken<ArrayList<Map<String, String>>>() {
				}.getType());
			} catch (Exception e) {
				Log.i("DorveVoSubmitActivity", e.toString());
			}
		}
		return null;
	}

	/**
	 * Simple name grid for the region popup. selectedPosition marks one highlighted cell, and -1
	 * highlights none.
	 */
	public class RegionGridAdapter extends BaseAdapter {
		public LinkedList<String> items;

		public RegionGridAdapter(LinkedList<String> items) {
			this.items = items;
		}

		/**
		 * Replaces the list reference instead of copying it, then redraws.
		 */
		public void updateItems(LinkedList<String> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Set by the popup's click handlers; getView compares each position against it.
		 */
		public int selectedPosition = -1;

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Inflates a new cell on every call, so the recycled view argument is not reused.
			view = View.inflate(context, R.layout.nice_spinner_grid_item, null);
			TextView textview = (TextView) view.findViewById(R.id.custom_item_text);
			textview.setText(items.get(position));
			if (position == selectedPosition) {
				textview.setTextColor(context.getResources().getColor(R.color.theme_color));
				textview.setBackgroundResource(R.drawable.chose_column_theme_color_bg);
			} else {
				textview.setBackgroundResource(R.drawable.chose_column_bg);
				textview.setTextColor(context.getResources().getColor(R.color.text_color_333));
			}
			return view;
		}
	}

	/**
	 * Refills regionList and regionNames from one list, keeping them index-aligned, and updates
	 * the spinner. When editing, it then preselects the stored region.
	 */
	private void setRegions(ArrayList<RegionBean> regions) {
		if (regions != null) {
			regionList.clear();
			regionNames.clear();
			regionList.addAll(regions);
			for (RegionBean region : regions) {
				regionNames.add(region.catName);
			}
			citySpinner.setItems(regionNames);

			// With no existing question there is nothing to preselect.
			if (dorveVoBean == null) {
				return;
			}
			for (int i = 0; i < regionList.size(); i++) {
				// A top-level region whose id matches is taken and the search stops at once.
				if (dorveVoBean.getRegionId() == regionList.get(i).catID) {
					cityChoice.setText(regionList.get(i).catName);
					regionName = regionList.get(i).catName;
					regionId = regionList.get(i).catID + "";
					return;
				}
				// When the stored id matches a child instead, that child's name and id are used;
				// break ends only the child scan, so the outer loop keeps looking and a later
				// match would replace it.
				List<RegionBean.Children> children = regionList.get(i).getChildren();
				if (children != null) {
					for (int j = 0; j < children.size(); j++) {
						if (dorveVoBean.getRegionId() == children.get(j).catID) {
							cityChoice.setText(children.get(j).catName);
							regionName = children.get(j).catName;
							regionId = children.get(j).catID + "";
							break;
						}
					}

				}
			}

		}
	}

	/**
	 * Same refill as setRegions for question types, except that the existing question is matched
	 * by group name, not by id.
	 */
	private void setTypes(ArrayList<Map<String, String>> types) {
		if (types != null) {
			typeList.clear();
			typeNames.clear();

			typeList.addAll(types);
			for (Map<String, String> type : types) {
				typeNames.add(type.get("catName"));
			}
			typeSpinner.setItems(typeNames);

			if (dorveVoBean == null) {
				return;
			}
			// indexOf returns -1 when the stored name is no longer offered, and the spinner then
			// keeps its default.
			int i = typeNames.indexOf(dorveVoBean.getGroupName());
			if (i > -1) {
				typeSpinner.setSelectedIndex(i);
				typeName = typeNames.get(i);
				typeId = typeList.get(i).get("catID");
			}

		}
	}

	/**
	 * Department refill. The stored department name picks the spinner index, the name and the
	 * "catID" id.
	 */
	private void setParts(ArrayList<Map<String, String>> parts) {
		if (parts != null) {
			partList.clear();
			partNames.clear();

			partList.addAll(parts);
			for (Map<String, String> part : parts) {
				partNames.add(part.get("catName"));
			}
			partSpinner.setItems(partNames);

			if (dorveVoBean == null) {
				return;
			}
			// Matching is by exact name, so a renamed department leaves the selection empty and
			// validation then asks for one.
			int i = partNames.indexOf(dorveVoBean.getDepartment());
			if (i > -1) {
				partSpinner.setSelectedIndex(i);
				partName = partNames.get(i);
				partId = partList.get(i).get("catID");
			}

		}
	}

	/**
	 * Reads the form into fields, applies anonymity, and, if validation passes, strips the add
	 * tile, rebuilds fileNames and starts SubmitTask with the form pairs.
	 */
	private void submit() {

		hideKeyboard(vGridView);

		title = topicView.getText().toString().trim();
		content = contentView.getText().toString().trim();
		contactName = nameView.getText().toString().trim();
		contactPhone = phoneView.getText().toString().trim();

		if (account2 != null)
			userId = account2.getMember().getUserid();

		// Anonymous questions always send the fixed display name, an empty phone and user id "0",
		// whatever was typed.
		if (anonymous) {
			contactName = "匿名网友";
			contactPhone = "";
			userId = "0";
		}

		// Identifies the device to the server as "device" and is also passed separately to the
		// upload call.
		deviceId = AppUtils.getUserId(context);

		if (validateInput()) {

			Log.e("AAA", "AAA-mDataList-size-0:" + imagePaths.size());
			Log.e("AAA", "AAA-mDataListName-size-0:" + fileNames.size());

			// 先移除掉camera_default
			placeholderRemoved = imagePaths.contains("camera_default");
			// placeholderRemoved was set from contains just before, so a failure can restore the
			// tile.
			for (int i = 0; i < imagePaths.size(); i++) {
				if (imagePaths.get(i).contains("camera_default")) {
					imagePaths.remove(i);
				}
			}
			for (int i = 0; i < fileNames.size(); i++) {
				if (fileNames.get(i).contains("camera_default")) {
					fileNames.remove(i);
				}
			}
			// fileNames is rebuilt from scratch here, so whatever the pickers added earlier does
			// not matter for the upload.
			fileNames.clear();
			for (String path : imagePaths) {
				if (!path.startsWith("http")) {
					fileNames.add(new File(path).getName());
				}
			}

			Log.e("AAA", "AAA-mDataList-size-1:" + imagePaths.size());
			Log.e("AAA", "AAA-mDataListName-size-1:" + fileNames.size());

			// 文章提交的时候需要的节点参数
			ArrayList<NameValuePair> para = new ArrayList<NameValuePair>();
			// Form fields posted with the files. The site id comes from BaseApp.counter, and
			// fileId 0 marks a new question.
			para.add(new BasicNameValuePair("siteID", String.valueOf(BaseApp.counter)));
			para.add(new BasicNameValuePair("id", String.valueOf(fileId)));
			// A signed-in, non-anonymous user is sent under the account nickname, while realName
			// carries the typed contact name.
			if (anonymous) {
				para.add(new BasicNameValuePair("userName", contactName));
			} else {
				para.add(new BasicNameValuePair("userName", userName));
			}
			para.add(new BasicNameValuePair("content", content));
			para.add(new BasicNameValuePair("title", title));
			para.add(new BasicNameValuePair("regionName", regionName));
			para.add(new BasicNameValuePair("regionId", regionId));
			para.add(new BasicNameValuePair("device", deviceId));
			para.add(new BasicNameValuePair("realName", contactName));
			para.add(new BasicNameValuePair("phone", contactPhone));
			para.add(new BasicNameValuePair("department", partName));
			para.add(new BasicNameValuePair("departmentID", partId));
			para.add(new BasicNameValuePair("group", typeName));
			para.add(new BasicNameValuePair("groupID", typeId));
			// "2" marks a question kept confidential, the same code initViews reads back when
			// editing.
			para.add(new BasicNameValuePair("isOpen", secrecyChecked ? "2" : "1"));

			Log.d("DorveVoSubmitActivity", para.toString());

			// 开始提交
			submitting = true;
			// Both the flag and clickability are set before the task starts, so repeated taps
			// cannot queue a second upload.
			submitBtn.setClickable(false);

			new SubmitTask().execute(para);
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, so the user sees one toast at a
	 * time: type, region, department, title, content, then the contact details.
	 */
	private boolean validateInput() {
		// A selection still equal to the spinner's prompt text counts as not chosen, the same as a
		// blank one.
		if (StringUtils.isBlank(typeName) || typeName.equals("选择问题类型")) {
			ToastUtils.showShortToast(context, "请选择问题类型");
			return false;
		}
		if (StringUtils.isBlank(regionName) || regionName.equals("选择地区")) {
			ToastUtils.showShortToast(context, "请选择地区");
			return false;
		}
		if (StringUtils.isBlank(partName) || partName.equals("选择职能部门")) {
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
		// Contact name and a well-formed phone number are required only when the question is not
		// anonymous.
		if (!anonymous) {
			if (StringUtils.isBlank(contactName)) {
				ToastUtils.showShortToast(context, "请输入联系人姓名");
				return false;
			}
			if (StringUtils.isBlank(contactPhone)) {
				ToastUtils.showShortToast(context, "请输入联系电话");
				return false;
			}
			if (!AppUtils.isPhoneNumber(contactPhone)) {
				ToastUtils.showShortToast(context, "手机号码格式不正确，请重新输入");
				return false;
			}
		}
		return true;
	}

	// 提交任务
	private class SubmitTask extends AsyncTask<ArrayList<NameValuePair>, Integer, Boolean> {
		/**
		 * Runs the upload off the main thread, passing imagePaths and fileNames as they stand, the
		 * "saveQa" action, app.backupAddress for both address arguments, and uploadHandler for
		 * progress.
		 */
		@Override
		protected Boolean doInBackground(ArrayList<NameValuePair>... params) {
			return ReaderHelper.submitReport(mediaType, uploadHandler, app.backupAddress, app.backupAddress, params[0], imagePaths, fileNames, deviceId,
					BaseApp.counter + "", "saveQa", userId);
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			// On success the activity closes; the remaining reset lines still run before it does.
			if (success) {
				submitting = false;
				ToastUtils.showShortNumberToast(context, R.string.dorvevo_submint_success);
				finish();
			} else {
				ToastUtils.showShortToast(context, "提交失败");
				// On failure the tile returns only if submit removed it and there is room (fewer
				// than 9 entries), so a retry starts from the same grid.
				if (placeholderRemoved && imagePaths.size() < 9) {
					imagePaths.add("camera_default");
				}
				imageAdapter.notifyDataSetChanged();
			}
			// Unlocks everything onPreExecute locked, whatever the outcome, and restores the
			// button text.
			submitting = false;
			submitBtn.setClickable(true);
			submitBtn.setClickable(true);
			contentView.setEnabled(true);
			vGridView.setEnabled(true);
			nameView.setEnabled(true);
			phoneView.setEnabled(true);
			agreement.setEnabled(true);
			secrecy.setEnabled(true);
			submitBtn.setText("提交");
		}

		/**
		 * Disables the body, the grid, the contact fields and the checkboxes for the upload. The
		 * title and the category pickers are not locked here.
		 */
		@Override
		protected void onPreExecute() {
			submitBtn.setClickable(false);
			contentView.setEnabled(false);
			vGridView.setEnabled(false);
			nameView.setEnabled(false);
			phoneView.setEnabled(false);
			agreement.setEnabled(false);
			secrecy.setEnabled(false);

			submitBtn.setText("准备提交...");
			super.onPreExecute();
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard(View v) {
		// Hides the keyboard for the window that the given view belongs to.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Last selection returned by the album or passed in at launch; initViews and the request-200
	 * result copy it into imagePaths.
	 */
	public ArrayList<String> dataList = new ArrayList<>();

	// 得到没有默认标签的列表
	private ArrayList<String> removeDefaultItems(ArrayList<String> addTopicImagePaths) {
		// Any entry containing "default" is dropped, which includes "camera_default". For [a.jpg,
		// camera_default] it returns [a.jpg].
		ArrayList<String> outComingDataList = new ArrayList<>();
		for (String name : addTopicImagePaths) {
			if (!name.contains("default")) {
				outComingDataList.add(name);
			}
		}
		return outComingDataList;
	}

	/**
	 * Saves the camera target so a recreated activity can still read the photo when the capture
	 * result arrives.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraUri", cameraUri);
		Log.d("SeeLiveSubmitActivity", "onSaveInstanceState");
	}

	/**
	 * Restores the camera target saved above before any pending result is delivered.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		cameraUri = savedInstanceState.getParcelable("cameraUri");
	}

	/**
	 * The remaining SplashView callbacks do nothing here; only onConfigReceived affects this
	 * screen.
	 */
	@Override
	public void onConfigLoadStart() {
	}

	@Override
	public void onConfigLoadComplete() {
	}

	@Override
	public void onAdError(String msg) {
	}

	@Override
	public void showError(String msg) {
	}

	@Override
	public void onAdLoaded(AdvertisementBean bean) {
	}

	@Override
	public void showNetError() {
	}

	/**
	 * Caps an EditText at maxLength characters by cutting the text to its first maxLength
	 * characters whenever an edit overflows. The toast appears only when the cursor had passed the
	 * cut.
	 */
	public class TextLimitWatcher implements TextWatcher {
		private int maxLength;
		private EditText editText;
		private Context context;

		public TextLimitWatcher(int maxLength, EditText editText, Context context) {
			this.maxLength = maxLength;
			this.editText = editText;
			this.context = context;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			Log.e("DorveVoSubmitActivity", "------------beforeTextChanged");
		}

		private void showLimitToast(int num) {
			ToastUtils.showShortToast(context, "字数不能超过" + num + "字");
		}

		/**
		 * Works on the field's whole current text rather than on the change arguments. setText
		 * below calls this method again, and that second call sees len equal to maxLength and does
		 * nothing.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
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
				String newStr = str.substring(0, maxLength);
				// Example with maxLength 20: typing to 21 characters with the cursor at 21 keeps
				// the first 20. A paste in the middle likewise loses the characters past position
				// 20.
				editText.setText(newStr);
				editable = editText.getText();

				// 新字符串的长度
				int newLen = editable.length();
				// 旧光标位置超过字符串长度
				if (selEndIndex > newLen) {
					// The cursor is clamped to the new end, and the toast is shown only in that
					// case. A cursor inside the kept text, say at 5, stays there with no toast.
					selEndIndex = editable.length();
					showLimitToast(maxLength);
				}
				// 设置新光标所在的位置
				Selection.setSelection(editable, selEndIndex);

			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			Log.e("DorveVoSubmitActivity", "------------afterTextChanged");
		}
	}

}
