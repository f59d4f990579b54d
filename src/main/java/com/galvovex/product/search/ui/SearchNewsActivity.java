/*
 * Runs a keyword news search screen. A keyword from the editor's search key, the search button, a
 * tapped history row or the "keyWordsStr" argument goes through startSearch to SearchPresenter,
 * which answers through showSearchResult, showLoadingMask and hideLoadingMask. Results build up in
 * searchResults, which is passed to SearchNewsAdapter. The inherited firstLoad flag decides
 * whether a reply replaces or appends, and pageOffset steps by 20 for each load-more. Recent
 * keywords are kept most-recent-first in searchHistory and saved to prefs under
 * "searchHistoryList", and tapping a result opens a screen chosen by its articleType.
 */
package com.galvovex.product.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseAppCompatActivity;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.search.SearchNewsAdapter;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;

import app.tortatia.JsonUtils;
import app.util2.KeyboardHelper;
import app.util2.KeywordHighlighter;
import app.util2.StringUtils2;
import app.util2.ToastUtils;

import image.ImageUrlPicker;
import presenter.SearchPresenter;
import callback.SearchCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索新闻
 */
public class SearchNewsActivity extends NewsListBaseActivity implements SearchCallback,
		NewsListBaseActivity.NewsListListener, TextView.OnEditorActionListener {
	/**
	 * Extras handed over in readArguments; may be null, and initViews reads columnId and
	 * keyWordsStr from it.
	 */
	private Bundle arguments = null;
	
	/**
	 * Created in initListeners from the keyword field; startSearch calls hideKeyboard on it, so it
	 * must exist before any search starts.
	 */
	private KeyboardHelper searchTextHelper;
	
	private SearchPresenter searchPresenter = null;
	
	/**
	 * Result rows of all pages loaded so far; cleared when a new search's first reply arrives,
	 * appended to on later pages.
	 */
	public ArrayList<HashMap<String, String>> searchResults = new ArrayList<HashMap<String,String>>();
	
	private SearchNewsAdapter resultAdapter;
	
	private String keyword;
	private String columnId;
	/**
	 * Row offset of the next request: 0 for a new search and 20 more per load-more, so the third
	 * page asks for offset 40.
	 */
	protected int pageOffset = 0;
	
	private SearchHistoryAdapter2 historyAdapter;
	
	/**
	 * Replaced by the list read from prefs in initViews, which is why the code guards it against
	 * null in several places.
	 */
	private List<String> searchHistory = new ArrayList<String>();

    @Bind(R.id.bt_search_searchbt)
    ImageView btSearchSearchbt;
    @Bind(R.id.et_search_keyword)
    TypefaceEditText etSearchKeyword;
    @Bind(R.id.bt_search_clearbt)
    ImageView btSearchClearbt;
    @Bind(R.id.lv_search_searchresult)
    ListViewOfNews lvSearchSearchresult;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.ll_search_loading_mask)
    LinearLayout llSearchLoadingMask;
    @Bind(R.id.search_cancle)
    TextView searchCancle;
    @Bind(R.id.del_search_history)
    ImageView delSearchHistory;
    @Bind(R.id.search_history_lv)
    ListView searchHistoryLv;


	/**
	 * Opens contentUrl in LinkWebViewActivity with sharing on; the same URL also serves as
	 * shareUrl, with picSmall as the share image.
	 */
	private void openLinkPage(HashMap<String, String> item) {
	    String contentUrl = JsonUtils.getString(item, "contentUrl");
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("URL", contentUrl);
		bundle.putString("shareUrl", JsonUtils.getString(item, "contentUrl"));
		bundle.putInt("fileId", JsonUtils.getInt(item, "fileId"));
		bundle.putString("title", JsonUtils.getString(item, "title"));
		bundle.putString("imageUrl", JsonUtils.getString(item, "picSmall"));
		bundle.putString("title", JsonUtils.getString(item, "title"));
		bundle.putString("isHasShare", "true");
		intent.putExtras(bundle);
		intent.setClass(context, LinkWebViewActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Image viewer for articleType "1"; ImageUrlPicker.pick receives the big, middle and small
	 * picture URLs in that order.
	 */
	private void openImagePage(HashMap<String, String> item) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("news_id", JsonUtils.getInt(item, "fileId"));
		bundle.putInt("column_id", 0);
		bundle.putInt("countPraise",  JsonUtils.getInt(item, "countPraise"));
		bundle.putString("imageUrl", ImageUrlPicker.pick(JsonUtils.getString(item, "picBig"), 
				JsonUtils.getString( item, "picMiddle"), JsonUtils.getString(item, "picSmall")));
	    intent.putExtras(bundle);
		intent.setClass(context, ImageViewActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Native article detail keyed by fileId, used for non-typed items whose contentUrl contains
	 * "getArticleContent".
	 */
	private void openNewsDetail(HashMap<String, String> item) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("countPraise",  JsonUtils.getInt(item, "countPraise"));
		bundle.putInt("news_id", JsonUtils.getInt(item, "fileId"));
		bundle.putInt("column_id", 0);
		bundle.putString("theTitle", JsonUtils.getString(item, "title"));
		intent.putExtras(bundle);
		intent.setClass(context, NewsDetailActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Live item (articleType "6"): SeeLiving takes linkID as its fileId and the item's fileId as
	 * newFileId.
	 */
	private void openObraRen(HashMap<String, String> item) {
		SeeLiving seeLiving = new SeeLiving();
		
		seeLiving.countPraise = JsonUtils.getInt(item, "countPraise");
		seeLiving.fileId = JsonUtils.getString(item, "linkID");
		seeLiving.title = JsonUtils.getString(item, "title");
		seeLiving.publishtime = JsonUtils.getString(item, "publishtime");
		seeLiving.url = JsonUtils.getString(item, "url");
		seeLiving.multimediaLink = JsonUtils.getString(item, "multimediaLink");
		seeLiving.newFileId = JsonUtils.getString(item, "fileId");

		Intent intent = new Intent(context, LivingListItemDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("seeLiving", seeLiving);
		// Integer.valueOf throws NumberFormatException if fileId is not decimal text, so the
		// detail screen does not open.
		bundle.putInt("newsid", Integer.valueOf(JsonUtils.getString(item, "fileId")));
		bundle.putInt("newFileId", Integer.valueOf(JsonUtils.getString(item, "fileId")));
		bundle.putString("titleImageUrl", ImageUrlPicker.pick(JsonUtils.getString(item, "picBig"), 
				JsonUtils.getString( item, "picMiddle"), JsonUtils.getString(item, "picSmall")));
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Topic detail (articleType "3") shown in NewsDetailActivity with detailType "specail"; linkID
	 * must be decimal text or Integer.valueOf throws.
	 */
	private void openSpecialDetail(HashMap<String, String> item) {
		String linkID = JsonUtils.getString(item, "linkID");

		Intent intent = new Intent(context, NewsDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("linkID", Integer.valueOf(linkID));
		bundle.putInt("fileId", JsonUtils.getInt(item, "fileId"));
		
		// Falls back from small to middle to big picture: with picSmall blank and picMiddle
		// "m.jpg", leftImageUrl becomes "m.jpg".
		String leftImgUrl = JsonUtils.getString(item, "picSmall");
		if (StringUtils.isBlank(leftImgUrl)) {
			leftImgUrl = JsonUtils.getString(item, "picMiddle");
		}
		if (StringUtils.isBlank(leftImgUrl)) {
			leftImgUrl = JsonUtils.getString(item, "picBig");
		}
		bundle.putString("leftImageUrl", leftImgUrl);
		bundle.putString("specailTitle", JsonUtils.getString(item, "title"));
		bundle.putString("detailType", "specail");
		intent.putExtras(bundle);
		context.startActivity(intent);
	}


	/**
	 * Sends keyword and pageOffset to the presenter, hides the history list and keyboard, then
	 * records the keyword. A blank keyword is still sent but never added to history.
	 */
	private void startSearch() {
        searchPresenter.search(keyword, pageOffset);
        searchHistoryLv.setVisibility(View.GONE);
        searchTextHelper.hideKeyboard();
        if (searchHistory == null) {
            searchHistory = new ArrayList<String>();
        }
        if (!StringUtils.isBlank(keyword)) {
            // Removing before inserting at 0 keeps each keyword once and moves it to the front:
            // history [a, b, c] searched with "b" becomes [b, a, c].
            if (searchHistory.contains(keyword)) {
                searchHistory.remove(keyword);
            }
            searchHistory.add(0, keyword);
            prefs.putList("searchHistoryList", searchHistory);
        }
    }

    @Override
	public void onLoadMore() {
		if (paused) {
			pageOffset += 20;
            searchPresenter.search(keyword, pageOffset);
		}
	}
	
	/**
	 * Left empty; isRefreshEnabled returns false for this screen.
	 */
	@Override
	public void onRefresh() {
	}

    @Override
    protected void readArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
	protected void initViews() {
		super.initViews();
        searchHistory = prefs.getList("searchHistoryList");
        historyAdapter = new SearchHistoryAdapter2();
        searchHistoryLv.setAdapter(historyAdapter);
        // columnId defaults to "0" both when there are no extras and when the key is missing.
        columnId = arguments != null ? arguments.getString("columnId", "0") : "0";
        
        searchPresenter = new SearchPresenter(context, app, this, columnId);
        if (arguments != null) {
            keyword = arguments.getString("keyWordsStr");
        }
        if (!StringUtils2.isEmpty(keyword)) {
            etSearchKeyword.setText(keyword);
            startSearch();
        }
	}
	
	@Override
	protected void initListeners() {
        searchTextHelper = KeyboardHelper.create(etSearchKeyword);
		etSearchKeyword.setOnEditorActionListener(this);

        // Passes this activity, which implements NewsListListener, along with the result list to
        // the base class.
        setupListView(lvSearchSearchresult, this);
        initResultAdapter();
        lvSearchSearchresult.setOnItemClickListener(new ResultItemClickListener());

        searchCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clear-all empties both the stored prefs entry and the in-memory list, then redraws the
        // history list.
        delSearchHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.remove("searchHistoryList");
                if (searchHistory != null) {
                    searchHistory.clear();
                }
                historyAdapter.notifyDataSetChanged();
            }
        });
	}
	
    /**
     * Adapter over the outer searchHistory list; getCount gives 0 while the list is null, and rows
     * are built only in getView.
     */
    class SearchHistoryAdapter2 extends BaseAdapter{

        @Override
        public int getCount() {
            if (searchHistory != null) {
                return searchHistory.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row is reused only when it carries a ViewHolder tag; otherwise the row
            // layout is inflated and bound.
            if (convertView == null || convertView.getTag() == null) {
                convertView = View.inflate(context, R.layout.search_history_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.searchHistoryTv.setText(searchHistory.get(position));
            // Listeners are reattached on every getView so the captured position matches the row's
            // current item; deleting removes that index, redraws and saves.
            holder.delItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchHistory.remove(position);
                    historyAdapter.notifyDataSetChanged();
                    prefs.putList("searchHistoryList", searchHistory);
                }
            });
            // Tapping a history row starts a fresh search: firstLoad true and offset 0 make the
            // reply replace the results, and the cursor moves to the end of the text.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firstLoad = true;
                    pageOffset = 0;
                    keyword = searchHistory.get(position);
                    etSearchKeyword.setText(keyword);
                    etSearchKeyword.setSelection(keyword.length());
                    startSearch();
                }
            });
            return convertView;
        }
    }
    
    /**
     * Holds one history row's views, filled by ButterKnife.bind in the constructor.
     */
    class ViewHolder {
        @Bind(R.id.search_history_tv)
        TextView searchHistoryTv;
        @Bind(R.id.del_search_history_item)
        ImageView delItem;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

	/**
	 * First page with 20 rows and hasMore true replaces the list and shows the footer; a later
	 * page of 5 rows with hasMore false gives 25 rows and hides it. An empty first page shows
	 * tvNoData, and an empty later page leaves the list unchanged.
	 */
	@Override
	public void showSearchResult(ArrayList<HashMap<String, String>> resultList,
			boolean hasMore) {
		Log.i(BaseAppCompatActivity.className, BaseAppCompatActivity.className + "-loadSearchData-0-" + resultList.size() + "-mHasMore-" + hasMore);

		// Stored so onLoadMore asks for another page only while the server reports more.
		this.paused = hasMore;
		
		if (firstLoad) {
			searchResults.clear();
		}
		if (resultList.size() > 0) {
			searchResults.addAll(resultList);
			
			resultAdapter.setNewsList(searchResults);
			// Splits the keyword into words for highlighting; if this throws, the trace is printed
			// and the rows are still shown.
			try {
				resultAdapter.setKeywords(KeywordHighlighter
						.splitWords(keyword));
			} catch (Exception e) {
				e.printStackTrace();
			}
			tvNoData.setVisibility(View.GONE);
		} else if (firstLoad) {
			resultAdapter.setNewsList(searchResults);
			tvNoData.setVisibility(View.VISIBLE);
		}

		// After the first reply, later replies append until a new search sets firstLoad back to
		// true.
		if (firstLoad) {
			firstLoad = false;
		}

		lvSearchSearchresult.onRefreshComplete();

		
		// With more pages, the footer shows now and a Handler hides it 3000 ms later; with none,
		// it hides at once.
		if (hasMore) {
			//3秒后关闭底部
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					setFooterVisible(false);
				}
			}, 3000);
			setFooterVisible(true);
		} else {
			setFooterVisible(hasMore);
		}
	}

    /**
     * Subtracts 1 from the list position to index searchResults, so list position 1 maps to the
     * first result.
     */
    private class ResultItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HashMap<String, String> item = searchResults.get(position - 1);
            String articleType = JsonUtils.getString(item, "articleType");
            // Types "1", "3", "6" and "8" go to image, topic, live and link screens; any other
            // type opens the native detail if contentUrl contains "getArticleContent", else the
            // link page.
            if (articleType.equalsIgnoreCase("1")) {
                openImagePage(item);
            } else if (articleType.equalsIgnoreCase("3")) {
                openSpecialDetail(item);
            } else if (articleType.equalsIgnoreCase("6")) {
                openObraRen(item);
            } else if (articleType.equalsIgnoreCase("8")) {
                openLinkPage(item);
            } else if (JsonUtils.getString(item, "contentUrl").contains("getArticleContent")) {
                openNewsDetail(item);
            } else {
                openLinkPage(item);
            }
        }
    }

    @OnClick({R.id.bt_search_searchbt, R.id.bt_search_clearbt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_search_searchbt:
                // Resets pageOffset and firstLoad, so showSearchResult clears the old results when
                // the reply arrives.
                firstLoad = true;
                pageOffset = 0;
                // Trimmed, so surrounding spaces neither change the search nor create a separate
                // history entry.
                keyword = etSearchKeyword.getText().toString()
                        .trim();
                startSearch();
                break;
            case R.id.bt_search_clearbt:
                etSearchKeyword.setText(null);
                break;

        }
    }

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			firstLoad = true;
			pageOffset = 0;// 点击搜索的时候pageOffset清零
			searchResults.clear();// 清空历史数据
			keyword = etSearchKeyword.getText().toString()
					.trim();// 获取输入框中要搜索的字符串
            startSearch();
			return true;
		}
		return false;
	}
	
	@Override
	public void saveString(String key) {
        ToastUtils.showLongToast(context, key);
	}
	
	@Override
	public void hideLoadingMask() {
		if (firstLoad) {
			llSearchLoadingMask.setVisibility(View.GONE);
		}
	}

	@Override
	public void showLoadingMask() {
		if (firstLoad) {
			llSearchLoadingMask.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * 初始化搜索结果列表的适配器.
	 */
	protected void initResultAdapter() {
		// The adapter gets the searchResults list; this must run before any reply reaches
		// showSearchResult, which calls resultAdapter.
		resultAdapter = new SearchNewsAdapter(this, searchResults);
		lvSearchSearchresult.setAdapter(resultAdapter);
	}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    /**
     * Enables the list's bottom load-more, which leads to onLoadMore.
     */
    @Override
    protected boolean isBottomLoadEnabled() {
        return true;
    }

    /**
     * Pull-to-refresh is off, matching the empty onRefresh.
     */
    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }
}
