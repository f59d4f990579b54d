/*
 * Shows a person's profile screen with two tabs: a header and text body on one tab, and a paged
 * list of related articles on the other. onCreate reads the intent, wires the views and calls
 * bindHeader, which starts a background fetch of the body text. It then selects the related tab
 * and starts LoadNewsTask for the first page of 20. Reaching the list bottom calls loadMoreNews,
 * which appends the next page to ArticleCache and makes one more request to decide whether the
 * footer stays. fileIdHolder and pageHolder carry the paging cursor between these calls, and
 * EventBus night-mode messages restyle the tabs.
 */
package com.galvovex.product.brariLin.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.NightMessage;
import com.galvovex.product.home.ui.adapter.NewsArticleAdapter;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.FooterView;
import com.galvovex.product.widget.ListViewOfNews;

import app.account.AppEngine;
import cache.ArticleCache;
import app.util3.FileUtils;
import app.tortatia.JsonUtils;
import app.tortatia.ReaderHelper;
import app.util2.EventSubmitUtil;
import app.util2.KeywordHighlighter;
import app.util2.StringUtils2;
import app.util3.DateUtils;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen state lives in fields shared by the UI thread, AsyncTask background threads and a raw
 * Thread, so several flags are written off the UI thread and read on it.
 */
public class BrariLinArticleActivity extends BaseActivity {

	/**
	 * resumeTab and relatedTab act as a two-way tab switch; contentTextView receives the text
	 * fetched in bindHeader.
	 */
	private TextView resumeTab, relatedTab, contentTextView;
	private ImageView photoView;
	private LinearLayout leftButton;
	private ListViewOfNews relatedList;
	private ScrollView contentScroll;
	private String TAG = "BrariLinArticleActivity";
	private TextView usernameView, infoView, jobView, titleView;
	private String duty, imageUrl;
	private NfProgressBar progressBar;
	/**
	 * Replaced in readIntent by the "thisMap" extra, so it becomes null when that extra is absent;
	 * bindHeader checks for this before use.
	 */
	private HashMap<String, String> newsMap = new HashMap<String, String>();
	/**
	 * Replaced by LoadNewsTask with the cached first page; the related-tab click reads its size to
	 * decide whether to show the no-data layout.
	 */
	private ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();
	/**
	 * Stays -1 unless a non-empty "brarilinId" extra is parsed; used both as the request column
	 * and as the ArticleCache key.
	 */
	private int columnId = -1;
	private RelatedNewsAdapter relatedAdapter;
	private String parentColumnName;
	private SharedPreferences fontPrefs;
	public int fontStyle;
	private LinearLayout noDataLayout;
	/**
	 * One-element arrays let the anonymous tasks update the cursor in place: fileIdHolder holds
	 * the fileId of the last loaded article and pageHolder the number of articles loaded so far;
	 * LoadNewsTask.onPreExecute resets both to 0.
	 */
	private int[] fileIdHolder = new int[] { 0 };
	private int[] pageHolder = new int[] { 0 };
	/**
	 * Written on background threads by the "more pages" requests; loadMoreNews does nothing while
	 * it is false, and it decides whether the footer is kept.
	 */
	private boolean hasMore = false;
	private FooterView footerView = null;
	private int parentColumnId;
	private LinearLayout boxLayout;
	private String fullNodeName;
	private List<String> keywords = null;
	/**
	 * False until the first LoadNewsTask finishes; the related-tab click uses it to choose between
	 * the progress bar and the no-data layout.
	 */
	private boolean loaded = false;
	private String contentHtml, contentUrl;
	private Html.ImageGetter imageGetter;
	/**
	 * Read once from the "NightModeMsg" preferences in initViews and then kept current by onNight;
	 * both tab click handlers choose their drawables from it.
	 */
	private boolean nightMode;

	// 加载政情文章详情
	@TargetApi(11)
	private void bindHeader() {

		// When the intent carried no map, or an empty one, the header stays unbound and no content
		// request is made.
		if (newsMap != null && newsMap.size() > 0) {

			String mediaIconUrl = JsonUtils.getString(newsMap, "url");
			if (!StringUtils2.isEmpty(mediaIconUrl)) {
				Log.d(TAG, "NewsAdapter imageUrl == " + mediaIconUrl);

				// centerCrop plus a placeholder keeps the frame filled while the image loads; with
				// no icon URL the same drawable is set as background instead.
				Glide.with(activity).load(mediaIconUrl).centerCrop().placeholder(R.drawable.images_album_default_ps_leader1).crossFade()
						.into(photoView);
			} else {
				photoView.setBackgroundResource(R.drawable.images_album_default_ps_leader1);
			}
			// 人名
			usernameView.setText(JsonUtils.getString(newsMap, "name"));
			// The description is preferred for the info line; when it is empty, the duty is shown
			// there as well as in jobView.
			String desc = JsonUtils.getString(newsMap, "description");
			if (!StringUtils2.isEmpty(desc)) {
				infoView.setText(desc);
			} else {
				infoView.setText(JsonUtils.getString(newsMap, "duty"));
			}

			duty = JsonUtils.getString(newsMap, "duty");
			if (!StringUtils2.isEmpty(duty)) {
				jobView.setText(duty);
			} else {
				jobView.setText("");
			}

			// The request targets the "leader" endpoint under app.backupAddress; for a map id of
			// "7" and BaseApp.counter of 3 the URL ends in "leader?id=7&siteId=3".
			contentUrl = app.backupAddress +"leader?id="+JsonUtils.getString(newsMap, "id")+ "&siteId=" + BaseApp.counter;
			Log.i(TAG, "contentUrl===" + contentUrl);
			
			// The network read runs in doInBackground; onPostExecute runs on the UI thread and
			// sets the text only for a non-null result, so a failed fetch leaves the view
			// unchanged.
			AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

				@Override
				protected String doInBackground(Void... params) {

					contentHtml = fetchContentHtml(contentUrl);

					return contentHtml;
				}

				@Override
				protected void onPostExecute(String result) {
					if (result != null) {
						contentTextView.setText(result);
					}
				}

			};
			// The thread pool executor lets this fetch run alongside LoadNewsTask instead of
			// waiting behind it in the serial AsyncTask queue.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		}
	}

	@SuppressLint("NewApi")
	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// Unchecked cast of the serialized extra; a missing key yields null here.
				newsMap = (HashMap<String, String>) bundle.getSerializable("thisMap");
				String id = bundle.getString("brarilinId", "");

				// The empty-string default means that an absent or empty id leaves columnId at -1.
				if (!StringUtils2.isEmpty(id)) {
					columnId = Integer.parseInt(bundle.getString("brarilinId"));
				}

				Log.i(TAG, "thisMap===" + newsMap);
				
				parentColumnName = bundle.getString("parentColumnName", "");
				parentColumnId = bundle.getInt("parentColumnId", -1);
				String fullNodeName_tmp = bundle.getString("fullNodeName");

				// fullNodeName falls back to parentColumnName; both are forwarded to the detail
				// screen in openNewsDetail.
				if (!StringUtils2.isEmpty(fullNodeName_tmp)) {
					fullNodeName = fullNodeName_tmp;

				} else {
					fullNodeName = parentColumnName;
				}

				// An explicit "imageUrl" extra wins; the map's own imageUrl is used only when the
				// extra is absent or null.
				imageUrl = bundle.getString("imageUrl", JsonUtils.getString(newsMap, "imageUrl"));
				Log.i(TAG,"psImageUrl===" + imageUrl+",imageUrl===" +JsonUtils.getString(newsMap, "imageUrl"));

			}
		}
	}

	private void loadMoreNews() {
		// Sets the global flag on every bottom-reached call, even when hasMore is false and
		// nothing is loaded.
		ReaderApplication.isUpdateChecked = true;
		if (hasMore) {

			footerView.setTextView(appContext.getString(R.string.newslist_more_loading_text));
			footerView.setProgressVisibility(View.VISIBLE);

			// A Handler built without a Looper binds to the calling thread, so handleMessage runs
			// on the thread that reached the list bottom, where it can touch views.
			final Handler handler = new Handler() {

				@SuppressWarnings("unchecked")
				@Override
				public void handleMessage(android.os.Message msg) {
					footerView.setTextView(appContext.getString(R.string.newslist_more_text));
					footerView.setProgressVisibility(View.GONE);

					HashMap<String, Object> result = (HashMap<String, Object>) msg.obj;
					// The page in msg.obj is appended to the full cached list for the column, and
					// that list is written back along with its new size.
					ArrayList<HashMap<String, String>> activityItems = ArticleCache.getArticles(activity, columnId);

					// When the page is empty the cursor is left unchanged and the adapter is just
					// refreshed with the cached list.
					int newsCount = ReaderHelper.countArticles(result);
					if (newsCount > 0) {
						ArrayList<HashMap<String, String>> newActivities = ReaderHelper.parseArticles(result);
						if (newActivities != null && activityItems != null) {
							activityItems.addAll(newActivities);
							ArticleCache.saveArticles(activity, activityItems, columnId);
							ArticleCache.saveArticleCount(activity, activityItems.size());
						}
						// The next offset becomes the total cached count; for example, 20 cached
						// plus 20 new gives pageNumber and pageHolder[0] of 40.
						app.pageNumber = ArticleCache.getArticleCount(activity);
						pageHolder[0] = app.pageNumber;
						// The cursor's fileId becomes that of the last article in the page just
						// received.
						fileIdHolder[0] = Integer
								.parseInt((newActivities.get(newsCount - 1).get("fileId")));
					}

					// Resets the list's bottom-loading state so that reaching the bottom can call
					// loadMoreNews again.
					relatedList.resetBottomLoading();
					relatedAdapter.setNewsItems(activityItems);
					relatedAdapter.notifyDataSetChanged();

					// check has more news
					new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {

							ArrayList<HashMap<String, String>> newsList = ReaderHelper.fetchArticleList(appContext,
									app.backupAddress, columnId, app.lastActiveTime, fileIdHolder[0], pageHolder[0], 20,parentColumnId);

							if (newsList != null && newsList.size() > 0) {
								hasMore = true;
							} else {
								hasMore = false;
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							// The footer is removed when nothing remains; the count check keeps it
							// from being added a second time.
							if (!hasMore) {
								relatedList.removeFooterView(footerView);
							} else {
								if (relatedList.getFooterViewsCount() != 1) {
									relatedList.addFooterView(footerView);
								}
							}
						}

					}.execute();

				}

			};

			// fetchArticles stores the page, then loadCachedArticles reads it back for the same
			// column, cursor and page size; the result travels to the handler as msg.obj.
			new Thread() {

				@Override
				public void run() {
					// get Data from service and cache to file
					ReaderHelper.fetchArticles(appContext, app.backupAddress, columnId, app.lastActiveTime, fileIdHolder[0],
							pageHolder[0], 20,parentColumnId);

					HashMap<String, Object> thisNewList = ReaderHelper.loadCachedArticles(appContext, columnId,
							fileIdHolder[0], 20, FileUtils.storageLocation,parentColumnId);

					android.os.Message  msg = handler.obtainMessage(0, thisNewList);
					handler.sendMessage(msg);
				}

			}.start();

		}
	}

	private void initViews() {
		
		// Night mode is read here before any tab styling, because applyTabState and both click
		// handlers depend on it.
		SharedPreferences sharedPreferences = app.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE);
		nightMode = sharedPreferences.getBoolean("nightState", false);
		
		imageGetter = new Html.ImageGetter() {

			@Override
			public Drawable getDrawable(String source) {

				Drawable draw = Drawable.createFromPath(source);
				draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight()); // 设置边界
				return draw;

			}

		};

		// The footer is built before the list is wired so LoadNewsTask and loadMoreNews can attach
		// and detach it; it starts in its loading state.
		footerView = new FooterView(appContext);
		footerView.setTextView(appContext.getString(R.string.newslist_more_loading_text));
		footerView.setProgressVisibility(View.VISIBLE);
		footerView.setGravity(Gravity.CENTER);
		footerView.setBackgroundResource(R.drawable.list_footer_view_bg);

		photoView = ((ImageView) findViewById(R.id.psarticle_photo));
		titleView = ((TextView) findViewById(R.id.psart_tv));
		usernameView = ((TextView) findViewById(R.id.psarticle_username));
		infoView = ((TextView) findViewById(R.id.psarticle_info));
		jobView = ((TextView) findViewById(R.id.psarticle_job));

		contentScroll = ((ScrollView) findViewById(R.id.psarticleresume_content_scroll));
		resumeTab = ((TextView) findViewById(R.id.psarticle_resume));
		relatedTab = ((TextView) findViewById(R.id.psarticle_relatednews));
		contentTextView = ((TextView) findViewById(R.id.psarticleresume_content));
		noDataLayout = ((LinearLayout) findViewById(R.id.local_ps_header_no_data_ll));
		progressBar = (NfProgressBar) findViewById(R.id.brariLin_progressbar);

		relatedList = ((ListViewOfNews) findViewById(R.id.psarticlerelatenews_newslist));
		boxLayout = (LinearLayout) findViewById(R.id.politicals_ll);
		// Reaching the list bottom drives paging through loadMoreNews.
		relatedList.setOnGetBottomListener(new ListViewOfNews.BottomListener() {

			@Override
			public void onBottomReached() {
				loadMoreNews();
			}
		});

		// set events
		leftButton = (LinearLayout) findViewById(R.id.psarticle_left);

		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// The resume tab shows the scroll view and hides the list, the no-data layout and the
		// progress bar.
		resumeTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (nightMode == false) {
					resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner2_right);
					relatedTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner_left);
					resumeTab.setTextColor(getResources().getColor(R.color.white));
					relatedTab.setTextColor(getResources().getColor(R.color.text_color_222));
				} else if (nightMode == true) {
					resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_night_no);
					relatedTab.setBackgroundResource(R.drawable.psarticle_textbg_night_yes);
					resumeTab.setTextColor(getResources().getColor(R.color.black));
					relatedTab.setTextColor(getResources().getColor(R.color.zhengqing_list_bg));
				}

				contentScroll.setVisibility(View.VISIBLE);
				relatedList.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.GONE);

				progressBar.setVisibility(View.GONE);
			}
		});

		// The related tab shows the list; the progress bar stays up until LoadNewsTask has
		// finished, and the no-data layout appears only after a load that returned nothing.
		relatedTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (nightMode == false) {
					resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner);
					relatedTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner2);
					relatedTab.setTextColor(getResources().getColor(R.color.white));
					resumeTab.setTextColor(getResources().getColor(R.color.text_color_222));
				} else if (nightMode == true) {
					relatedTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner2);
					resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_night_yes_right);
					relatedTab.setTextColor(getResources().getColor(R.color.black));
					resumeTab.setTextColor(getResources().getColor(R.color.zhengqing_list_bg));
				}

				contentScroll.setVisibility(View.GONE);
				relatedList.setVisibility(View.VISIBLE);

				progressBar.setVisibility(loaded ? View.GONE : View.VISIBLE);

				if (newsList.size() == 0 && loaded) {
					Log.e(TAG, TAG + "-onPostExecute-" + (loaded ? View.VISIBLE : View.GONE));

					noDataLayout.setVisibility(loaded ? View.VISIBLE : View.GONE);
				}
			}
		});
	}

	/**
	 * Selects the related tab at start-up. Because LoadNewsTask's pre- and post-execute steps act
	 * only when the list is visible, this must run before the task starts.
	 */
	private void applyTabState() {
		if (nightMode == false) {
			resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner);
			relatedTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner2);
			relatedTab.setTextColor(getResources().getColor(R.color.white));
			resumeTab.setTextColor(getResources().getColor(R.color.text_color_222));
		} else if(nightMode == true){
			relatedTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner2);
			resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_night_yes_right);
			relatedTab.setTextColor(getResources().getColor(R.color.black));
			resumeTab.setTextColor(getResources().getColor(R.color.zhengqing_list_bg));
		}
		relatedList.setVisibility(View.VISIBLE);
		contentScroll.setVisibility(View.GONE);
	}

	/**
	 * Before opening the detail screen it sets the static EventSubmitUtil.baseUrl, reports the
	 * click by fileId and column name, and submits a browse-news task.
	 */
	protected void openNewsDetail(HashMap<String, String> map) {

		EventSubmitUtil.baseUrl = JsonUtils.getString(map, "contentUrl");
		EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(map, "fileId"),
				JsonUtils.getString(map, "columnCasName"), false);
		AppEngine.INSTANCE.getTaskSubmitUtil().submit(appContext,TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		
		// columnId is sent both as a string ("columnId") and as an int ("thisParentColumnId"), and
		// fileId is sent under both "theNewsID" and "news_id".
		bundle.putString("columnId", (columnId + ""));
		String extproperty = JsonUtils.getString(map, "extproperty");
		bundle.putInt("theNewsID", JsonUtils.getInt(map, "fileId"));
		bundle.putInt("thisParentColumnId", columnId);
		bundle.putInt("countPraise", JsonUtils.getInt(map, "countPraise"));

		bundle.putString("thisParentColumnName", parentColumnName);
		bundle.putString("fullNodeName", fullNodeName);
		bundle.putInt("news_id", JsonUtils.getInt(map, "fileId"));
		bundle.putInt("column_id", JsonUtils.getInt(map, "colID"));
		bundle.putString("leftImageUrl", NewsArticleAdapter.getThumbnailUrl(map));
		bundle.putString("theTitle", JsonUtils.getString(map, "title"));

		intent.putExtras(bundle);
		intent.setClass(appContext, NewsDetailActivity.class);

		// appContext is this activity (assigned in onCreate), so the detail screen starts in the
		// current task.
		appContext.startActivity(intent);

	}

	/**
	 * Runs on a background thread from bindHeader; it returns the processed body, or null on any
	 * exception.
	 */
	public String fetchContentHtml(String contentUrl) {

		if (StringUtils2.isEmpty(contentUrl) && !contentUrl.startsWith("http://")) {
			return null;
		}

		try {

			URL url = new URL(contentUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			// Timeouts are in milliseconds: about 12 seconds to connect and about 32 seconds
			// between reads.
			urlConnection.setConnectTimeout(12220);
			urlConnection.setReadTimeout(32220);

			InputStream jsonInputStream = urlConnection.getInputStream();
			byte[] jsonData = FileUtils.readBytes(jsonInputStream);

			// The whole response is read into memory, decoded as UTF-8 and passed through
			// ReaderHelper.getHeaderDetails, which produces the displayed text.
			String html = new String(jsonData, "UTF-8");

			html = ReaderHelper.getHeaderDetails(html);
			return html;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

	}

	/**
	 * Loads the first page: cursor 0, lastActiveTime 0 and a page size of 20, so it always starts
	 * the column from the beginning.
	 */
	private class LoadNewsTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// get Data from service and cache to file
			ReaderHelper.fetchArticles(appContext, app.backupAddress, columnId, 0L, 0, 0, 20,parentColumnId);

			HashMap<String, Object> result = ReaderHelper.loadCachedArticles(appContext, columnId, 0, 20,
					FileUtils.storageLocation,parentColumnId);
			if (result != null) {
				// The parsed page is saved to ArticleCache and then read back, so the field holds
				// the cached list that loadMoreNews later extends.
				ArticleCache.saveArticles(activity, ReaderHelper.parseArticles(result), columnId);
				newsList = ArticleCache.getArticles(activity, columnId);
			}

			if (newsList != null && newsList.size() > 0) {
				// Seeds the cursor for loadMoreNews; for example, 20 items whose last fileId is
				// "1234" give pageHolder[0] = 20 and fileIdHolder[0] = 1234.
				pageHolder[0] = newsList.size();

				HashMap<String, String> lastItem = newsList.get(pageHolder[0] - 1);

				if (lastItem != null && lastItem.containsKey("fileId")) {
					fileIdHolder[0] = Integer.parseInt(lastItem.get("fileId").toString());
				}
			}

			// check has more news
			if (newsList.size() == 20) {
				// Only a full page of 20 triggers the extra request; a shorter page means hasMore
				// is false without another call. The local list shadows the field.
				ArrayList<HashMap<String, String>> newsList = ReaderHelper.fetchArticleList(appContext, app.backupAddress,
						columnId, app.lastActiveTime, fileIdHolder[0], pageHolder[0], 20,parentColumnId);

				if (newsList != null && newsList.size() > 0) {
					hasMore = true;
				} else {
					hasMore = false;
				}
			} else {
				hasMore = false;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The footer is attached before setAdapter, which older Android versions require for
			// footers; it is removed below if no more pages exist.
			if (relatedList.getFooterViewsCount() != 1) {
				relatedList.addFooterView(footerView);
			}
			if (relatedList.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			}

			// Set before the list is checked, so a later related-tab click can tell "loaded but
			// empty" from "still loading".
			loaded = true;
			if (newsList != null && newsList.size() > 0) {

				// A new adapter is created on each run and holds the same list object as the
				// newsList field.
				relatedAdapter = new RelatedNewsAdapter();
				relatedAdapter.setNewsItems(newsList);
				relatedList.setAdapter(relatedAdapter);
				if (!hasMore) {
					relatedList.removeFooterView(footerView);
				} else {
					if (relatedList.getFooterViewsCount() != 1) {
						relatedList.addFooterView(footerView);
					}
				}
			} else {
				Log.e(TAG, TAG + "-onPostExecute-");
				// The no-data layout is shown only when the related tab is visible; otherwise the
				// related-tab click shows it later.
				if (relatedList.getVisibility() == View.VISIBLE) {
					noDataLayout.setVisibility(View.VISIBLE);
				}

			}
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the cursor and loaded flag are
			// cleared before any request is sent.
			fileIdHolder[0] = 0;
			pageHolder[0] = 0;
			loaded = false;

			if (relatedList.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Keeps a reference to the given list rather than a copy, so loadMoreNews swaps in a new list
	 * and then calls notifyDataSetChanged.
	 */
	private class RelatedNewsAdapter extends BaseAdapter {

		private ArrayList<HashMap<String, String>> newsItems;

		public RelatedNewsAdapter() {
			newsItems = new ArrayList<HashMap<String, String>>();
		}

		public void setNewsItems(ArrayList<HashMap<String, String>> thisItems) {
			newsItems = thisItems;
		}

		@Override
		public int getCount() {
			// A null list counts as empty; getItem and getView still expect a list.
			return newsItems == null ? 0 : newsItems.size();
		}

		@Override
		public Object getItem(int position) {
			return newsItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {
				convertView = LayoutInflater.from(appContext).inflate(R.layout.psarticlerelatenews_list_item, parent,
						false);
				holder = new ViewHolder();
				holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.item_psarticler_ll);
				holder.summaryView = (TextView) convertView.findViewById(R.id.psarticler_tv);
				holder.titleView = (TextView) convertView.findViewById(R.id.relatenews_listitem);
				holder.timeView = (TextView) convertView.findViewById(R.id.relatenews_time);
				holder.tagView = (TextView) convertView.findViewById(R.id.relatenews_newsitem_tag);
				holder.dividerView = ((View) convertView.findViewById(R.id.relatenews_station));
				holder.readCountView = ((TextView) convertView.findViewById(R.id.relatenews_readCount_tv));
				holder.imageView = ((ImageView) convertView.findViewById(R.id.news_item_mediaicon));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Backgrounds are set on every bind, so the notifyDataSetChanged call in onNight
			// recolors visible rows.
			holder.rootLayout.setBackgroundColor(getResources().getColor(R.color.cardBgColor));
			holder.summaryView.setBackgroundColor(getResources().getColor(R.color.background_list));
			final HashMap<String, String> thisMap = newsItems.get(position);
			if (thisMap != null) {
				Log.i(TAG, "thisMap===" + thisMap);
				String title = JsonUtils.getString(thisMap, "title");
				// publishtime is parsed to milliseconds and shown as a short date.
				String time = DateUtils.formatShortDate(DateUtils.parseToMillis(null, JsonUtils.getString(thisMap, "publishtime")));
				holder.timeView.setText(time);

				// With keywords present, the title is run through the highlighter and rendered as
				// HTML; otherwise it is set as plain text.
				if (BrariLinArticleActivity.this.keywords != null && BrariLinArticleActivity.this.keywords.size() > 0) {
					String processedTitle = KeywordHighlighter.highlightKeywords(BrariLinArticleActivity.this.keywords, title);
					holder.titleView.setText(Html.fromHtml(processedTitle));
				} else {
					holder.titleView.setText(title);
				}

				// The thumbnail row is shown only when picSmall is set; Glide caches it on disk
				// and shows the logo placeholder meanwhile.
				if (!TextUtils.isEmpty(JsonUtils.getString(thisMap, "picSmall"))) {
					holder.imageView.setVisibility(View.VISIBLE);
					Glide.with(appContext).load(JsonUtils.getString(thisMap, "picSmall")).centerCrop()
							.crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo)
							.into(holder.imageView);
				} else {
					holder.imageView.setVisibility(View.GONE);
				}

				String countClick = JsonUtils.getString(thisMap, "countClick");
				if (!StringUtils2.isEmpty(countClick)) {
					// For example, a countClick of "15" is shown as "15人阅读".
					holder.readCountView.setText(countClick + "人阅读");
				}

				// The tag and the divider are shown or hidden together, depending on whether a
				// category is present.
				if (holder.tagView != null && holder.dividerView != null) {
					String category = JsonUtils.getString(thisMap, "category");
					if (!StringUtils2.isEmpty(category)) {
						holder.tagView.setText(category);
						holder.tagView.setVisibility(View.VISIBLE);
						holder.dividerView.setVisibility(View.VISIBLE);
					} else {
						holder.tagView.setVisibility(View.GONE);
						holder.dividerView.setVisibility(View.GONE);
					}
				}

			}

			// The listener is set again on every bind so a recycled row opens the article it now
			// shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					openNewsDetail(thisMap);
				}
			});

			return convertView;
		}

		/**
		 * Holds the row's views so a recycled row skips the findViewById lookups.
		 */
		private class ViewHolder {
			TextView titleView, summaryView, timeView, readCountView, tagView;
			ImageView imageView;
			View dividerView;
			RelativeLayout rootLayout;
		}

	}

	@Override
	@SuppressLint("InlinedApi")
	@TargetApi(11)
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the intent is read first, views are found only after setContentView, and
		// bindHeader and applyTabState need those views before LoadNewsTask starts.
		super.onCreate(savedInstanceState);
		
		// Paired with EventBus.getDefault().unregister(this) in onDestroy.
		EventBus.getDefault().register(this);

		// appContext and activity both refer to this activity, which the tasks and adapters use
		// for cache access and inflation.
		activity = (android.app.Activity) (appContext = this);

		app = (ReaderApplication) this.getApplication();
		fontPrefs = this.getSharedPreferences("fontSytleMsg", 0);
		// Font style comes from the "fontSytleMsg" preferences and defaults to 0.
		fontStyle = fontPrefs.getInt("fontSytle", 0);

		readIntent();
		setContentView(R.layout.brarilin_article);

		initViews();
		bindHeader();
		applyTabState();

		LoadNewsTask task = new LoadNewsTask();
		// Uses the thread pool so the first page loads at the same time as the header content
		// fetch.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		EventBus.getDefault().unregister(this);
	}
	
	@org.greenrobot.eventbus.Subscribe
	public void onNight(NightMessage nightMessage) {
		// The stored flag is updated first so later tab clicks pick matching drawables; the tabs
		// are restyled as if the related tab were selected, whichever tab is showing.
		nightMode = nightMessage.isNight();
		if (nightMode == false) {
			resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner);
			relatedTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner2);
			relatedTab.setTextColor(getResources().getColor(R.color.white));
			resumeTab.setTextColor(getResources().getColor(R.color.text_color_222));
		} else if(nightMessage.isNight ()) {
			relatedTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner2);
			resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_night_yes_right);
			relatedTab.setTextColor(getResources().getColor(R.color.black));
			resumeTab.setTextColor(getResources().getColor(R.color.zhengqing_list_bg));
		}
		// Container, list and title backgrounds are reapplied so they pick up the current color
		// resources.
		boxLayout.setBackgroundColor(getResources().getColor(R.color.cardBgColor));
		// the adapter only exists once related news have been loaded
		if (relatedAdapter != null) {
			relatedAdapter.notifyDataSetChanged();
		}
		relatedList.setBackgroundColor(getResources().getColor(R.color.background_list));
		titleView.setBackgroundColor(getResources().getColor(R.color.background_list));
		
	}

}
