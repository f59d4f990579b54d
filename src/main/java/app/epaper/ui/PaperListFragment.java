/*
 * Shows the sections and articles of one e-paper issue and gates article access. loadPaperLayout
 * picks a paper id and issue number from currentPaper, or from the first paper in
 * EpaperRepository's cached list, fetching that list first via loadPaperList when it is absent. It
 * then loads the layouts and fills ColumnAdapter, whose rows each hold a nested ListView driven by
 * LayoutItemAdapter. A tap on an article either opens NewsDetailActivity directly or first checks
 * an activation key or the user's permission. The state shared across these steps is paperName,
 * paperCode and paperDate, and returnedFromDetail decides whether onResume reloads.
 */
package app.epaper.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.product.digital.epaper.bean.EPaperLayoutResponse.EpaperLayout;
import com.galvovex.product.digital.epaper.bean.EPaperPerResponse;
import com.galvovex.product.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.product.digital.epaperhistory.bean.UserPaperPermission;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.view.CustomDialog.ProgressView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceTextView;

import app.util2.ToastUtils;
import app.data.EpaperRepository;
import app.data.ResultCallback;
import app.permission.ClickFilter;
import app.permission.PaperAccessUtils;

import app.base.BaseFragment;

import java.util.Calendar;
import java.util.List;

public class PaperListFragment extends BaseFragment {


    private Context context;

    /**
     * Last successful layout response; its date drives both dateView and paperDate.
     */
    private EPaperLayoutResponse paperResponse;
    private List<EpaperLayout> layouts;
    private ListViewOfNews listView;
    private NfProgressBar progressBar;
    private TextView dateView;
    private String tag = "PaperListFragment";
    /**
     * Either empty or "paperId:issueNumber". When empty, the first cached paper is shown with an
     * empty issue number, and article taps go through the access check.
     */
    public String currentPaper = "";
    private ProgressView loginDialog;
    /**
     * Set true by openDetail and reset only in onCreateView, so onResume skips the reload when
     * coming back from the detail screen while this view still exists.
     */
    private boolean returnedFromDetail = false;
    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 to 7, so the array needs eight slots and
     * index 0 is never read.
     */
    String[] weekdays = new String[]{"", "", "", "", "", "", "", ""};
    public boolean resumed;
    /**
     * Holds the caller's index plus one; it is applied again on every onResume.
     */
    private int selectedIndex = 0;// 当前列表显示位置数
    /**
     * Refreshed from the account when an article is tapped; if there is no account it keeps its
     * previous value, which is then passed to the permission check.
     */
    private String userId = "";
    private int rowCount = 0;

    //Epaper权限控制-获取报名和日期关键字
    private String paperName = "";
    private String paperCode = "";
    private String paperDate = null;

    /**
     * Gives a ListView nested in a list row a fixed height that fits every child, so it never
     * scrolls inside its parent. Example: three rows of 40px and a 2px divider give 120 + 2 × 2 =
     * 124.
     */
    public static void setListViewHeightByChildren(ListView listView) {
        Adapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }

        int totalHeight = 0;

        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            // A null convertView forces a fresh row per item; measure(0, 0) is an UNSPECIFIED
            // spec, so each row reports its natural height.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1));

        listView.setLayoutParams(params);

    }

    /**
     * On success it re-enters loadPaperLayout with the same currentPaper, which reads the list
     * back from the repository cache.
     */
    public void loadPaperList() {
        EpaperRepository.getInstance()
                .loadEpaperList(new ResultCallback<EPaperResponse>() {

                    @Override
                    public void onSuccess(EPaperResponse result) {
                        loadPaperLayout(currentPaper);
                    }

                    @Override
                    public void onFailure(EPaperResponse result) {
                        showProgress(false);
                        showError();
                    }

                    @Override
                    public void onStart() {
                        showProgress(true);
                    }
                });
    }

    public void loadPaperLayout(String paper) {
        this.currentPaper = paper;

        // 确认报纸目录，如果为null，则使用第一个
        EPaperResponse papers = EpaperRepository.getInstance()
                .getCachedEpaperList();
        // With no cached list, it fetches the list and returns; loadPaperList calls back into this
        // method when the fetch succeeds.
        if (papers == null || papers.papers == null || papers.papers.size() <= 0) {
            loadPaperList();
            return;
        }
        // Default id from the first paper, turned into a String by concatenation.
        String paperId = papers.papers.get(0).id + "";

        // 取出版本和版号 ,栏目适配
        paperName = papers.papers.get(0).name;
        paperCode = papers.papers.get(0).code;

        String paperNum = "";
        if (!TextUtils.isEmpty(currentPaper)) {
            // "12:3" gives paperId "12" and paperNum "3". A value without a colon keeps the first
            // paper's id and an empty issue number.
            String[] results = currentPaper.split(":");
            if (results != null && results.length >= 2) {
                paperId = results[0];
                paperNum = results[1];
            }
        }

        EpaperRepository.getInstance()
                .loadEpaperLayouts(paperId, paperNum, new ResultCallback<EPaperLayoutResponse>() {
                    @Override
                    public void onSuccess(EPaperLayoutResponse result) {
                        clearError();
                        showProgress(false);
                        paperResponse = result;
                        if (paperResponse != null) {
                            dateView.setText(paperResponse.date + "   "
                                    + getWeekday(paperResponse.date));
                            paperDate = paperResponse.date;
                        }
                        // A null result leaves the previous adapter and list on screen.
                        if (result != null) {
                            layouts = paperResponse.layouts;
                            // A new ColumnAdapter is built each time; it reads the fragment's
                            // layouts field, not the response.
                            listView.setAdapter(new ColumnAdapter());
                        }
                    }

                    @Override
                    public void onFailure(EPaperLayoutResponse result) {
                        showProgress(false);
                        showError();
                    }

                    @Override
                    public void onStart() {
                        showProgress(true);
                    }
                });
    }

    /*
     * Epaper权限控制 按报名和日期判断权限
     * */
    public void checkPermission(EPaperPerResponse epaper) {
        // Captured so the asynchronous callback can open the tapped article.
        EPaperPerResponse tempEpaper = epaper;
        EpaperRepository.getInstance().loadUserPermission(userId, new ResultCallback<UserPaperPermission>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserPaperPermission result) {
                // Access is judged by the first paper's name and the date of the currently loaded
                // layout.
                if (PaperAccessUtils.isAvailable(result, paperName, paperDate)) {
                    openDetail(tempEpaper);
                } else {
                    // When access is denied, the branch depends on BaseApp.debugEnabled: with it
                    // off, a toast is shown and login opens; with it on, the purchase dialog is
                    // shown.
                    if (!BaseApp.debugEnabled) {
                        ToastUtils.showShortToast(context, "");

                        Intent loginIntent = new Intent(getActivity(), NewLoginActivity.class);
                        startActivity(loginIntent);
                    } else {
                        PaperAccessUtils.showPurchaseDialog(loginDialog, getActivity());
                    }
                }
            }

            @Override
            public void onFailure(UserPaperPermission result) {
                // A failed permission request only shows a toast and opens nothing.
                ToastUtils.showShortToast(getContext(), "");
            }
        });
    }

    Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtils.showShortToast(context, "");

                    break;

                case 2:
                    ToastUtils.showShortToast(context, "");
                    break;
            }
        }
    };

    public void setListViewCurrentIndex(int i) {
        // Example: i = 0 stores 1. The selection is applied now if the list exists, and again on
        // the next onResume.
        this.selectedIndex = i + 1;
        Log.i(tag, "setListViewCurrentIndex: index:" + this.selectedIndex);
        if (null != listView) {

            Log.i(tag, "" + selectedIndex);
            listView.setSelection(selectedIndex);
        }

    }


    /**
     * 得到某一天是星期几
     *
     * @param date yyyyMMdd
     * @return
     */
    public String getWeekday(String date) {
        // Returns "" for null or strings shorter than 8 characters; longer strings use only their
        // first eight. Non-digits in those positions make parseInt throw NumberFormatException.
        if (date == null || date.length() < 8) {
            return "";
        }

        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int day = Integer.parseInt(date.substring(6, 8));

        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so month digits "03" become 2.
        c.set(year, month - 1, day);
        int week = c.get(Calendar.DAY_OF_WEEK);
        return weekdays[week];
    }

    /**
     * Rows for the articles of a single section; each row reacts to taps.
     */
    class LayoutItemAdapter extends BaseAdapter {
        EpaperLayout layout;

        public LayoutItemAdapter(EpaperLayout layout) {
            super();
            this.layout = layout;

        }

        @Override
        public int getCount() {
            // Returns 0 when the section or its list is null.
            if (layout != null && layout.list != null)
                return layout.list.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return layout.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so a new row is inflated on every call.
            View view = View.inflate(context,
                    R.layout.digital_fragment2_columnt_listitem, null);

            TextView txt_title = (TextView) view
                    .findViewById(R.id.fragment2_column_list_TV);

            ImageView img_logo = (ImageView) view.findViewById(R.id.fragment2_column_list_IV);

            final EPaperPerResponse epaper = layout.list.get(position);

            img_logo.setVisibility(View.GONE);

            String title = epaper.title;
            if (!StringUtils.isBlank(title))
                txt_title.setText(title);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Account account = readerApp.getAccount();
                    if (account != null)
                        userId = account.getMember().getUserid();
                    // The access check runs only when currentPaper is empty; when a specific
                    // "id:num" is set, the article opens directly.
                    if (StringUtils.isBlank(currentPaper)) {
                        // Looks up an activation key by user, paper code and the first four
                        // characters of paperDate, so paperDate must already be set by a layout
                        // response. A non-blank id opens the article; a blank one falls back to
                        // the server permission check.
                        String logID = EpaperRepository.getInstance().hasActiveCardKey(userId, paperCode, paperDate.substring(0, 4));//激活码
                        if (StringUtils.isBlank(logID) || logID.length() <= 0) {
                            checkPermission(epaper);
                        } else
                            openDetail(epaper);
                    } else {
                        openDetail(epaper);
                    }
                }
            });


            return view;
        }

    }

    /**
     * One row per section, each with its title and a nested list of that section's articles.
     */
    class ColumnAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return layouts == null ? 0 : layouts.size();
        }

        @Override
        public Object getItem(int position) {
            return layouts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.digital_fragment2_columnitem,
                    null);

            TextView txt_title = (TextView) view
                    .findViewById(R.id.fragment2_columnitem_TV);
            EpaperLayout layout = layouts.get(position);

            txt_title.setText(layout.name);


            ListView mlayoutListView = (ListView) view
                    .findViewById(R.id.fragment2_columnitem_LV);
            // The adapter must be set before the height is computed, because
            // setListViewHeightByChildren returns early when there is no adapter.
            mlayoutListView.setAdapter(new LayoutItemAdapter(layout));

            PaperListFragment.setListViewHeightByChildren(mlayoutListView);

            return view;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used for inflating rows and starting activities, not the
        // hosting activity.
        context = ReaderApplication.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_epaperlist, container,
                false);


        listView = (ListViewOfNews) rootView.findViewById(R.id.fragment2_lv);

        progressBar = (NfProgressBar) rootView.findViewById(R.id.fragment2_progress);
        dateView = (TypefaceTextView) rootView.findViewById(R.id.main_date);


        // Reset so that the first onResume after the view is created loads the layouts.
        returnedFromDetail = false;

        return rootView;
    }


    @Override
    public void showError() {
        super.showError();

        // Tapping the error view retries with the same currentPaper; ClickFilter drops rapid
        // repeat taps.
        errorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //防重复切换
                if (ClickFilter.isFastClick()) {
                    return;
                }
                loadPaperLayout(currentPaper);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Public flag tracking whether the fragment is currently resumed.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        Log.i(tag, "onResume: ");

        // Skipped after openDetail, so the loaded list and its scroll position survive the return
        // trip.
        if (!returnedFromDetail) {
            loadPaperLayout(currentPaper);
        }
        if (null != listView) {
            // 列表滑动位置
            Log.i(tag, "listview定位: i:" + selectedIndex);
            listView.setSelection(selectedIndex);
        }

    }

    /**
     * 显示加载进度条
     */
    public void showProgress(boolean show) {
        // When the field is unset, it falls back to the progress_bar id in rootView; if neither
        // exists, the call does nothing.
        if (progressBar == null) {
            if (rootView != null) {
                progressBar = (NfProgressBar) rootView.findViewById(R.id.progress_bar);
            }
        }

        if (progressBar != null)
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void openDetail(EPaperPerResponse epaper) {
        // Marks the return from detail so that onResume does not reload.
        returnedFromDetail = true;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // fileId is parsed as an int and sent under both "theNewsID" and "news_id"; a non-numeric
        // fileId throws NumberFormatException.
        bundle.putInt("theNewsID", Integer.parseInt(epaper.fileId));
        bundle.putString("theContentUrl", epaper.contentUrl);
        bundle.putString("theShareUrl", epaper.shareUrl);
        bundle.putString("articleType", epaper.articleType);
        bundle.putBoolean("isPdf", true);
        bundle.putBoolean("isPdf", true);
        bundle.putString("leftImageUrl", epaper.pic0);
        bundle.putInt("news_id", Integer.parseInt(epaper.fileId));
        intent.putExtras(bundle);
        intent.setClass(context, NewsDetailActivity.class);
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
