/*
 * Builds a list header that shows a column's image carousel in a ViewPager, sized by a
 * width-to-height ratio, plus a change-city link and the current weather. The constructor prepares
 * one image from the column's icon and passes it to initViews. initViews inflates the layout into
 * this view, wires the pager, indicator and click handler, and fills the weather texts.
 * refreshPages later swaps in new images and titles, and the page listener keeps the title and
 * counter in step while saving the selected position under HeaderItem in the readerMsg
 * preferences. Context, day mode, weather and the weather views are static, so every instance
 * shares the last values set.
 */
package com.galvovex.product.view;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.bean.Weather;
import com.galvovex.product.home.ui.SwitchLocationActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationHeaderView extends LinearLayout {
	/**
	 * Static and set by each constructor; findIconAsset reads it, so that method can run only
	 * after a header has been built.
	 */
	public static Context appContext;
	/**
	 * onMeasure divides the width by this ratio to get the height; it stays in use when the
	 * headrviewAspectRatio string does not parse.
	 */
	private final static float DEFAULT_RATIO = 1.7778f;
	/**
	 * Shared across instances: a constructor given null weather keeps the icon, description and
	 * temperature left by an earlier header.
	 */
	private static Weather weather;
	private static String weatherIcon = "";
	private static String weatherDesc = "";
	private static ImageView weatherIconView;
	private static TextView weatherIconText;
	private static TextView temperatureText;
	private static TextView temperatureText2;
	private static String temperature = "";
	private static boolean isDayMode;
	private static String themeFolder;
	private float aspectRatio = DEFAULT_RATIO;

	private LocationHeaderView self = null;

	LayoutInflater inflater;
	private ReaderApplication app = null;
	public Activity activity = null;
	private ArrayList<HashMap<String, String>> pageItems = new ArrayList<HashMap<String, String>>();
	private int columnId = 0;
	private String columnName = "";
	private String columnCode = "";
	private Column column =null;

	private ArrayList<View> views = null;
	private View rootView;
	public String[] pageTitles;
	public List<ImageView> imageViews;
	public  ViewPager viewPager;
	private TextView titleText, pageCountText;
	/**
	 * Set through setHeaderCounter. The page listener wraps pager positions by this count, so
	 * while it is zero the title and counter stay unchanged.
	 */
	private int pageCount = 0;// 真实的轮播个数，不是总个数
	private ImagePagerAdapter adapter;
	private UnderlinePageIndicator indicator;

	private int currentPage = 0;
	private int selectedPosition = 0;
	/**
	 * Moves the pager to currentPage whenever any message arrives; the message content is ignored.
	 */
	private Handler pageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentPage);
		}
	};
	private SharedPreferences prefs;
	private TextView changeCityText;
	private TextView topInfoText;
	private LinearLayout changeCityLayout;
	/**
	 * The context must be an Activity, since it is cast so the click handler can start
	 * SwitchLocationActivity. The column's pad icon is preferred, the phone icon is the fallback,
	 * and a blank result shows the default drawable.
	 */
	public LocationHeaderView(Context context, int columnId, String columnName,
			String columnCode, Column column, ReaderApplication app, boolean isDayMode,
			Weather weather) {
		super(context);
		self = LocationHeaderView.this;
		appContext = context;
		this.activity = (Activity) context;
		this.app = app;
		this.columnId = columnId;
		this.columnName = columnName;
		this.columnCode = columnCode;
		this.column=column;
		Log.i("LocHeaderView", "currentColumn==="+this.column);
		// Assigns the static flag, which changes the day or night folder that findIconAsset uses
		// for every header.
		this.isDayMode = isDayMode;
		this.weather = weather;
		ImageView placeImg;
		String tmpUrl;
		imageViews = new ArrayList<ImageView>();
		placeImg = new ImageView(appContext);
		placeImg.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		tmpUrl=this.column.getPadIcon();
		if(StringUtils.isBlank(tmpUrl)){
			tmpUrl=this.column.getPhoneIcon();
		}
		
		if(StringUtils.isBlank(tmpUrl)){
			placeImg.setImageResource(R.drawable.list_image_default);
		}else{
			// With the Wi-Fi-only image setting on, the image loads only over Wi-Fi; otherwise
			// the default drawable shows.
			if(app.databaseHelper.isSetOpen){// 非wifi网络，要判断是否选中
				if(app.databaseHelper.onWifi){// 选中了才显示，否则显示默认图片
					Glide.with(appContext).load(tmpUrl).crossFade()
					.centerCrop().into(placeImg);
			}else{
				placeImg.setImageResource(R.drawable.list_image_default);
			}}else{
				Glide.with(appContext).load(tmpUrl).crossFade()
				.centerCrop().into(placeImg);
			}	
		}
		placeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// With exactly one image the adapter reports a count of 1, so the pager starts with a
		// single page.
		imageViews.add(placeImg);
		// pageTitles is still unset at this point; titles arrive later through refreshPages or
		// setPagetitles.
		initViews(context,imageViews,pageTitles);
	}

	public static String findIconAsset(String iconName) {

		String[] assetsArray = {};
		if (isDayMode) {
			themeFolder = "day";
		} else {
			themeFolder = "night";
		}
		String iconFolder = "icon/" + themeFolder;

		AssetManager assetManager;
		assetManager = appContext.getAssets();
		try {
			assetsArray = assetManager.list(iconFolder);

			for (int i = 0; i < assetsArray.length; i++) {
				if (assetsArray[i].contains(iconName)) {
					iconName = "assets://" + iconFolder + "/" + assetsArray[i];
					return iconName;
				}
			}
		} catch (IOException e) {
			return "assets://icon/day/" + "" + "undefined"
					+ ".png";
		}
		return null;
	}

	/**
	 * 设置背景、标题、页数
	 */
	private void initViews(Context context, List<ImageView> images,String[] titles) {

		this.pageTitles = titles;
		this.prefs = appContext.getSharedPreferences("fontSytleMsg",
				Context.MODE_PRIVATE);
		this.inflater = LayoutInflater.from(appContext);
		// Inflating with this view as root attaches the layout to it, so rootView is this header
		// and the lookups below search its children.
		rootView = inflater.inflate(R.layout.loc_headerview_mian, self);// 加载header界面
		if (rootView != null) {
			rootView.setBackgroundResource(R.drawable.list_image_default);
		}
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		titleText = (TextView) rootView.findViewById(R.id.title);
		pageCountText = (TextView) rootView.findViewById(R.id.page_count_tv);
		adapter = new ImagePagerAdapter(images);
		viewPager.setAdapter(adapter);
		indicator = (UnderlinePageIndicator) rootView
				.findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(new HeaderPageChangeListener());
		indicator.setFades(false);
		changeCityText = (TextView) rootView
				.findViewById(R.id.local_changecity_textinfo);
		topInfoText = (TextView) rootView
				.findViewById(R.id.loc_top_textinfo);
		// A value that Float cannot parse is only logged, and aspectRatio keeps its previous
		// value.
		String sRatio = this.getResources().getString(
				R.string.headrviewAspectRatio);
		try {
			this.aspectRatio = Float.valueOf(sRatio);
		} catch (Exception e) {
			Log.i("LocHeaderView", "当前配置的默认宽高比不正确，无法转换为浮点数");
		}
		// 导航到切换城市页面
		changeCityLayout = (LinearLayout) rootView
				.findViewById(R.id.loc_top_changcity);
		changeCityLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						SwitchLocationActivity.class);
				Bundle bundle = new Bundle();
				// 传入父栏目（本身）的ID
				bundle.putInt("theParentColumnId", columnId);
				intent.putExtras(bundle);
				activity.startActivity(intent);

			}
		});

		weatherIconView = (ImageView) rootView
				.findViewById(R.id.loc_weather_icon);
		weatherIconText = (TextView) rootView
				.findViewById(R.id.loc_weather_icon_text);
		temperatureText = (TextView) rootView
				.findViewById(R.id.loc_weather_temperature_text);
		temperatureText2 = (TextView) rootView
				.findViewById(R.id.loc_weather_temperature_text2);

		// The cached strings change only when weather is present.
		if (weather != null) {
			weatherIcon = weather.getIcon();
			weatherDesc = weather.getWeather();
			temperature = weather.getTemperature();
		}
		if (!StringUtils.isBlank(weatherIcon)) {
			String iconUrl = findIconAsset(weatherIcon);

			if (iconUrl != null && !iconUrl.equals("")) {
			}
		}
		// Weather text is filled only when the description is neither blank nor the literal string
		// null; the temperature is set only inside this branch as well.
		if(!StringUtils.isBlank(weatherDesc)&&!weatherDesc.equals("null")){
			if (!StringUtils.isBlank(weatherDesc) && weatherIconText != null) {
				weatherIconText.setText(weatherDesc);
			}
			if (!StringUtils.isBlank(weatherDesc) && temperatureText2 != null) {
				temperatureText2.setText("局部" + weatherDesc);
			}
			if (!StringUtils.isBlank(temperature) && temperatureText != null) {
				// A value such as 18/25 becomes 18°C/25°C, and a value without a slash, such as
				// 20, becomes 20°C.
				String[] temperatureSeries = temperature.split("/");
				if (temperatureSeries != null && temperatureSeries.length > 1) {
					temperatureText.setText(temperatureSeries[0] + "°C/"
							+ temperatureSeries[1] + "°C");
				} else {
					temperatureText.setText(temperature + "°C");
				}
			}
		}
	}

	public List<ImageView> getImageViews() {
		return imageViews;
	}

	public String[] getPagetitles() {
		return pageTitles;
	}

	/**
	 * An empty titles array returns before anything changes, images included. Otherwise the stored
	 * HeaderItem selection is cleared, and the indicator goes back to item 0 showing the first
	 * title.
	 */
	public  void refreshPages(List<ImageView> images,String[] titles){
		if(titles.length==0){
			return;
		}
		adapter.setImages(images);
		pageTitles =titles;
		SharedPreferences prefs = appContext
				.getSharedPreferences("readerMsg", 0);
		int position = prefs.getInt("HeaderItem", 0);
		SharedPreferences.Editor editor2 = prefs.edit();
		editor2.remove("HeaderItem");
		editor2.commit();
		if(titles.length>0){
			indicator.setCurrentItem(0);
			titleText.setText(titles[0]);
		}
		// getItemPosition returns POSITION_NONE, so this rebuilds every page from the new list.
		adapter.notifyDataSetChanged();
		indicator.notifyDataSetChanged();
		rootView.postInvalidate();
	}

	/**
	 * 更新轮播图的个数
	 * 
	 * @param count
	 */
	public void setHeaderCounter(int count) {
		pageCount = count;
	}

	public void setImageViews(List<ImageView> imageViews) {
		this.imageViews = imageViews;
	}

	public void setPagetitles(String[] pageTitles) {
		this.pageTitles = pageTitles;
	}

	private class HeaderPageChangeListener implements
			ViewPager.OnPageChangeListener {
		// 在翻页页面选中页的时候调用
		@Override
		public void onPageSelected(int position) {
			Log.i("LocHeaderView", "onPageSelected:position:-->" + position);
			// The raw pager position is saved, which can reach 199 while looping; refreshPages
			// clears it again.
			SharedPreferences prefs = appContext.getSharedPreferences(
					"readerMsg", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("HeaderItem");
			editor.commit();
			editor.putInt("HeaderItem", position);
			editor.commit();

			selectedPosition = position;
			if (pageTitles != null
					&& pageCount > 0) {
				// With pageCount 3, position 7 shows title index 1 and the counter 2/3. pageTitles
				// must hold at least pageCount entries.
				titleText.setText(pageTitles[position % pageCount]);
				pageCountText.setText((position % pageCount + 1) + "/"
						+ pageCount);
			}
		}

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float offset,
				int offsetPixels) {

		}

	}

	/**
	 * Fakes a looping carousel: two or more images report 200 pages, and each position maps back
	 * to an image by remainder. The same ImageView objects are reused across pages.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		List<ImageView> images;

		public ImagePagerAdapter(List<ImageView> images) {
			this.images = images;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null or empty list gives no pages, one image gives one page, and more images give
			// 200 pages.
			if (images == null || images.size() == 0) {
				return 0;
			} else if (images.size() == 1) {
			} else {
				return 200;

			}
			return 1;
		}

		public void setImages(List<ImageView> images) {
			this.images = images;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// The remainder maps a page to an image; for 3 images, position 5 gives image 2. The
			// negative branch adds the size back if the remainder falls below zero.
			int index = position % images.size();
			if (index < 0) {
				index = index + images.size();
			}
			ImageView img = images.get(index);
			// A view can have only one parent, and destroyItem leaves views in place, so the image
			// is detached from wherever it sits before being added here.
			ViewParent vp = img.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(img);
			}
			((ViewGroup) container).addView(img);
			return img;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		/**
		 * Pages are the ImageViews themselves, because instantiateItem returns them.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}
	}

	/**
	 * 设置高的比率
	 * 
	 * @param ratio
	 */
	public void setRatio(float ratio) {
		// Takes effect on the next measure pass; nothing here requests a new layout.
		aspectRatio = ratio;
	}

	/**
	 * Height is always width divided by aspectRatio, whatever the parent allows for height. With
	 * width 1080 and the default ratio, the height is 607. Children are then measured to exactly
	 * that size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		MeasureSpec.toString(widthMeasureSpec);
		MeasureSpec.toString(heightMeasureSpec);

		// 获取父视图传过来的实际宽度值
		int width = MeasureSpec.getSize(widthMeasureSpec);

		// 根据宽高比例来设置高度
		int height = (int) ((width / aspectRatio));

		// 获取父视图限定的模式
		MeasureSpec.getMode(heightMeasureSpec);
		MeasureSpec.toString(MeasureSpec.getMode(widthMeasureSpec));
		MeasureSpec.toString(height);

		// 设置当前视图的大小为根据宽度算出来的高
		this.setMeasuredDimension(width, height);

		// 以精确尺寸测量子视图
		this.measureChildren(MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.EXACTLY));
	}

}
