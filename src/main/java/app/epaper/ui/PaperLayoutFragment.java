/*
 * Shows an e-paper's pages in a ViewPager, horizontal or vertical by config, and opens the article
 * behind a tapped area of a page. onResume calls loadPaperLayout, which needs the cached paper
 * list (fetching it first if absent), then requests the layouts and passes them to showLayout.
 * showLayout builds one MapAreaView per page on the main thread after a delay and installs a new
 * PageAdapter, while onPageSelected loads each page's image as it comes into view. Page views
 * report taps through messageHandler to openArticleById, which checks access using dateList
 * (filled from the loader result via onSuccess and loadDates) before starting NewsDetailActivity.
 * The state they share is pageViews, layoutResponse, selectedPage, dateList and skipReload.
 */
package app.epaper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseFragment;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import app.callback.ResultCallback;
import app.data.EpaperRepository;
import com.bumptech.glide.Glide;
import app.loader.EpaperLoaderImpl;
import app.permission.ClickFilter;
import app.permission.PaperAccessUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import app.util2.Logger;
import app.util2.ToastUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.product.digital.epaper.bean.EPaperPerResponse;
import com.galvovex.product.digital.epaper.ui.view.MapAreaView;
import com.galvovex.product.digital.epaper.ui.view.NewsViewPager;
import com.galvovex.product.digital.epaper.ui.view.VerticleNewsViewPager;
import com.galvovex.product.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.product.digital.epaperhistory.bean.PerEpaperResponse;
import com.galvovex.product.digital.epaperhistory.bean.UserPaperPermission;
import com.galvovex.product.home.bean.OutLoginBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.view.CustomDialog.ProgressView;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子报主页
 */
public class PaperLayoutFragment extends BaseFragment implements ResultCallback<EPaperResponse> {
    /**
     * Either empty or "layoutId:rndCode"; when it is not blank, openArticleById opens articles
     * without any access check.
     */
    public String paperKey = "";
    private ViewPager viewPager;
    private ProgressView dialog;

    /**
     * One view per layout page, at the same index as layoutResponse.layouts; null before
     * showLayout and after onCreateView resets it, with null entries until the delayed builder has
     * run.
     */
    private MapAreaView[] pageViews;
    private MaterialProgressBar progressBar;
    private TextView dateView;
    private LinearLayout container;
    private EpaperLoaderImpl loader;
    /**
     * Set by openArticleById when an article matches, so the next onResume, after returning from
     * the detail screen, does not reload the layout.
     */
    private boolean skipReload = false;
    /**
     * Index of the page last selected in the pager; openArticleById uses it to pick both the page
     * view and the layout page.
     */
    private int selectedPage = 0;
    private PageAdapter pagerAdapter;
    /**
     * Keeps the last posted page builder so onDestroyView can cancel it before it touches a
     * destroyed view.
     */
    private Runnable pageBuilder;

    //Handler for main thread
    Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only messages with what 2000 are handled, and their obj must be a String article id,
            // or the cast throws.
            if (msg.what == 2000) {
                openArticleById((String) msg.obj);
            }
        }
    };


    private EPaperLayoutResponse layoutResponse;
    /**
     * Page selected after the pages are built; setInitialPage and scrollToPage both write it.
     */
    private int initialPage = 0;
    /**
     * Must be set through setCallback before onResume or any page change, as both call it without
     * a null check.
     */
    private EpaperFragment callback;
    private Activity activity;
    private String userId = "";
    /**
     * Issue dates of the current paper, replaced by loadDates; read at index
     * EpaperFragment.pageCount during access checks.
     */
    private ArrayList<PerEpaperResponse.EpaperData> dateList = new ArrayList<>();
    /**
     * Not reassigned in this class, so onSuccess always takes the first paper.
     */
    private int paperIndex = 0;
    private EPaperResponse.Paper currentPaper;
    private String paperName = "";

    private String paperCode = "";

    /**
     * Hands the article's ids and URLs to NewsDetailActivity; a fileId that is not an integer
     * throws NumberFormatException in the log line before anything starts.
     */
    private void openArticle(EPaperPerResponse paper) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        Log.e("singleTouch ", Integer.parseInt(paper.fileId) + " : " + paper.contentUrl + " : " + paper.shareUrl + " : " + paper.articleType + " : " + paper.pic0);

        bundle.putInt("news_id", Integer.parseInt(paper.fileId));
        bundle.putString("theContentUrl", paper.contentUrl);
        bundle.putString("theShareUrl", paper.shareUrl);
        bundle.putString("articleType", paper.articleType);
        bundle.putBoolean("isPdf", true);
        bundle.putString("leftImageUrl", paper.pic0);
        bundle.putString("fullNodeName", paper.fileId);
        bundle.putInt("news_id", Integer.parseInt(paper.fileId));

        // NEW_TASK is set on the intent, which is then started from the activity saved in
        // onCreateView.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity, NewsDetailActivity.class);

        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * On success it replaces the whole date list; on failure it leaves the previous list in place.
     */
    public void loadDates(long paperID) {
        EpaperRepository.getInstance().loadPaperDetail(paperID + "", new app.data.ResultCallback<PerEpaperResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(PerEpaperResponse response) {
            }

            @Override
            public void onSuccess(PerEpaperResponse response) {
                dateList.clear();
                dateList.addAll(response.dates);
                Log.i("PaperLayoutFragment", "papersDateList:" + dateList);
            }
        });
    }

    /**
     * Fetches the paper list and, on success, retries loadPaperLayout with the current key; the
     * spinner stays on until the layout request ends it.
     */
    public void loadPaperList() {
        EpaperRepository.getInstance().loadEpaperList(new app.data.ResultCallback<EPaperResponse>() {

            @Override
            public void onStart() {
                onLoadingChanged(true);
            }

            @Override
            public void onFailure(EPaperResponse response) {
                onLoadingChanged(false);
                showError();
            }

            @Override
            public void onSuccess(EPaperResponse response) {
                loadPaperLayout(paperKey);
            }
        });
    }

    /**
     * Stores the key, then picks the layout id and random code for the request; the response
     * reaches showLayout through onSuccess.
     */
    public void loadPaperLayout(String key) {
        paperKey = key;
        clearError();
        EPaperResponse response = EpaperRepository.getInstance().getCachedEpaperList();
        // With no cached paper list there is no default layout id yet, so the list is fetched
        // first and this method runs again from its success.
        if (null == response || null == response.papers || response.papers.size() <= 0) {
            loadPaperList();
            return;
        }

        //-------------获取papersListResponse end-------------------//
        long _paperCode = response.papers.get(0).id;
        String layoutId = _paperCode + "";
        String rndCode = "";
        EpaperFragment.layoutId = layoutId;
        if (!TextUtils.isEmpty(key)) {
            // A key such as "12:ab" gives layoutId "12" and rndCode "ab"; a key with no colon
            // keeps the default id and an empty code.
            String[] tArray = key.split(":");
            if (tArray != null && tArray.length >= 2) {
                layoutId = tArray[0];
                EpaperFragment.layoutId = layoutId;
                rndCode = tArray[1];
            }
        }


        EpaperRepository.getInstance().loadEpaperLayouts(layoutId, rndCode, new app.data.ResultCallback<EPaperLayoutResponse>() {
            @Override
            public void onStart() {
                onLoadingChanged(true);
            }

            @Override
            public void onFailure(EPaperLayoutResponse response) {
                onLoadingChanged(false);
                // The page area is hidden on failure so stale pages do not show behind the error
                // view.
                container.setVisibility(View.INVISIBLE);
                showError();
            }

            @Override
            public void onSuccess(EPaperLayoutResponse response) {
                onLoadingChanged(false);
                container.setVisibility(View.VISIBLE);
                // Kept for onPageSelected and openArticleById, which look pages up by index in it.
                layoutResponse = response;
                if (layoutResponse != null) {
                    dateView.setText(layoutResponse.date);
                }
                showLayout(response);
            }
        });
    }

    /**
     * Asynchronously fetches the user's permission and opens the article only if it covers
     * paperName on the date at EpaperFragment.pageCount.
     */
    public void checkPermission(EPaperPerResponse paper) {
        EpaperRepository.getInstance().loadUserPermission(userId, new app.data.ResultCallback<UserPaperPermission>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(UserPaperPermission permission) {
                ToastUtils.showShortToast(getContext(), "获取报卡失败");
            }

            @Override
            public void onSuccess(UserPaperPermission permission) {
                PerEpaperResponse.EpaperData dateLi = dateList.get(EpaperFragment.pageCount);
                if (PaperAccessUtils.isAvailable(permission, paperName, dateLi.date)) {
                    openArticle(paper);
                } else {
                    // With debugEnabled a purchase dialog is shown; otherwise the user is sent to
                    // the login screen.
                    if (BaseApp.debugEnabled) {
                        PaperAccessUtils.showPurchaseDialog(dialog, getActivity());
                    } else {
                        ToastUtils.showShortToast(activity, "请登录");
                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    //显示电子报详情页
    public void showLayout(final EPaperLayoutResponse layout) {
        // Sizes pageViews and notifies any existing adapter at once so its count matches, but the
        // views themselves are only created by the delayed runnable.
        super.clearError();
        if (layout != null && layout.layouts != null && layout.layouts.size() > 0) {
            // The parent fragment gets the layout before any page view exists.
            callback.initPages(layout);
            pageViews = new MapAreaView[layout.layouts.size()];
            if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
            // The pages are built 300 ms later on the main thread, after computeClipRect can
            // measure the pager; onDestroyView drops a build still waiting.
            messageHandler.postDelayed(pageBuilder = new Runnable() {
                public void run() {
                    for (int i = 0; i < layout.layouts.size(); i++) {
                        MapAreaView pageView = new MapAreaView(ReaderApplication.getInstance());
                        // The pager is assigned before computeClipRect and the handler is set
                        // last, after loadLayout.
                        pageView.viewPager = viewPager;
                        EPaperLayoutResponse.EpaperLayout pageLayout = layout.layouts.get(i);
                        pageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        pageViews[i] = pageView;
                        pageView.computeClipRect(viewPager);
                        // Aspect ratio as width over height: "1000" and "1500" give 0.667; a
                        // non-numeric size throws NumberFormatException inside the runnable.
                        pageView.scale = Float.parseFloat(pageLayout.width) / Float.parseFloat(pageLayout.height);
                        //load map areas
                        pageView.loadLayout(pageLayout);
                        pageView.setHandler(messageHandler);
                    }

                    //显示第一张电子报图片
                    String imageUrl = layout.layouts.get(0).picUrl;
                    if (StringUtils.isBlank(imageUrl)) {
                        pageViews[0].setBackgroundResource(R.drawable.list_image_default_logo);
                    } else {
                        Glide.with(getActivity())
                                .load(imageUrl + ".2")
                                .centerCrop()
                                .dontAnimate()
                                .transform(new RoundedCornerTransformation(activity))
                                .placeholder(R.drawable.paper_image_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(pageViews[0]);
                    }


                    // A fresh adapter is set on every build so the pager picks up the new
                    // pageViews.
                    pagerAdapter = new PageAdapter();
                    viewPager.setAdapter(pagerAdapter);
                    // The pager keeps a reference to the page view currently shown.
                    if (viewPager instanceof VerticleNewsViewPager) {
                        ((VerticleNewsViewPager) viewPager).setImageView(pageViews[0]);
                    } else {
                        ((NewsViewPager) viewPager).setImageView(pageViews[0]);
                    }
                    if (viewPager != null) {
                        // Jumps without animation to initialPage, which scrollToPage may have
                        // changed while the pages were still being built.
                        viewPager.setCurrentItem(initialPage, false);
                    }
                }
            }, 300);
        }
    }

    public void setInitialPage(int pageID) {
        initialPage = pageID;
    }

    /**
     * Serves the prebuilt pageViews; each view is its own key object, so isViewFromObject compares
     * by identity.
     */
    class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews == null ? 0 : pageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // Adds the view only when it exists, so a position past the array or an entry not
                // yet built adds nothing.
                if (pageViews != null && pageViews.length > position && pageViews[position] != null)
                    container.addView(pageViews[position]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pageViews[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (pageViews != null && pageViews.length > position && pageViews[position] != null)
                container.removeView(pageViews[position]);
            // Removes the view and notifies the current adapter after each page is destroyed.
            if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
        }
    }

    public void setCallback(EpaperFragment callback) {
        this.callback = callback;
    }

    /**
     * Receives the paper list from the loader started in onCreateView; an empty or null list is
     * ignored.
     */
    @Override
    public void onSuccess(EPaperResponse response) {
        if (null == response || null == response.papers || response.papers.size() <= 0) {
            return;
        }

        //-------------获取papersListResponse end-------------------//
        currentPaper = response.papers.get(paperIndex);
        Log.i("PaperLayoutFragment", "onClick: paper:" + currentPaper);
        paperCode = currentPaper.code;
        paperName = currentPaper.name;

        loadDates(currentPaper.id);
    }


    /**
     * Keeps selectedPage and the parent's page number in step with the pager and loads the
     * selected page's image.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int i) {
            SystemClock.sleep(5);
            selectedPage = i;
            Log.e("onPageSelected : ", "" + i);
            // The parent gets a 1-based number: selecting index 2 shows page 3.
            callback.refreshDigitalNum(i + 1);

            //更新图片
            EPaperLayoutResponse.EpaperLayout layout = null;
            if (layoutResponse != null && layoutResponse.layouts != null && layoutResponse.layouts.size() > 0) {
                // Assumes index i is inside layouts, as the pager's count comes from pageViews
                // sized from the same list.
                layout = layoutResponse.layouts.get(i);
            }
            if (layout != null) {
                String imageUrl = layout.picUrl;
                if (pageViews != null && pageViews.length > i && pageViews[i] != null) {
                    if (StringUtils.isBlank(imageUrl)) {
                        // A blank URL here shows list_image_default, not the logo drawable used
                        // for the first page in showLayout.
                        pageViews[i].setBackgroundResource(R.drawable.list_image_default);
                    } else {
                        Glide.with(getActivity())
                                .load(imageUrl + ".2")
                                .centerCrop()
                                .dontAnimate()
                                .placeholder(R.drawable.paper_image_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(pageViews[i]);
                    }
                    // Points the pager at the newly selected page view.
                    if (viewPager instanceof VerticleNewsViewPager) {
                        ((VerticleNewsViewPager) viewPager).setImageView(pageViews[i]);
                    } else {
                        ((NewsViewPager) viewPager).setImageView(pageViews[i]);
                    }
                }
                Log.e("imageUrl : ", i + " : " + imageUrl);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Also stores the page as initialPage, so a build still waiting lands on it too.
     */
    public void scrollToPage(int pageID) {
        initialPage = pageID;
        if (viewPager != null) {
            viewPager.setCurrentItem(pageID, false);
        }
    }

    /**
     * Clears the highlight on the current page, then searches that page's article list for a
     * fileId equal to articleId, ignoring case.
     */
    public void openArticleById(String articleId) {
        if (pageViews != null && pageViews.length > selectedPage) {
            pageViews[selectedPage].selectedIds.clear();
            pageViews[selectedPage].invalidate();
        }

        if (layoutResponse == null || layoutResponse.layouts == null || layoutResponse.layouts.size() <= selectedPage) {
            return;
        }

        EPaperLayoutResponse.EpaperLayout layout = layoutResponse.layouts.get(selectedPage);
        if (layout == null || layout.list == null || layout.list.size() <= 0) {
            return;
        }

        for (EPaperPerResponse paper : layout.list) {
            if (paper == null) continue;
            if (articleId.equalsIgnoreCase(paper.fileId)) {
                // Prevents the layout reload in onResume once the detail screen closes.
                skipReload = true;

                // With no logged-in account, userId keeps its last value, which onOutLog sets to
                // empty.
                Account account = UserSession.getAccount();
                if (account != null) {
                    userId = account.getMember().getUserid();
                }
                // Access is only checked when no paper key is set.
                if (StringUtils.isBlank(paperKey)) {
                    if (dateList.size() <= 0) {
                        ToastUtils.showShortToast(getContext(), "获取报卡列表失败");
                        // After the toast the loop goes on to any later match.
                        continue;
                    }

                    PerEpaperResponse.EpaperData per = dateList.get(EpaperFragment.pageCount);
                    String date = per.date;
                    // Looks up a stored card key by user, paper code and the first four characters
                    // of the issue date; a non-blank key opens the article directly.
                    String activeCardkey = EpaperRepository.getInstance().hasActiveCardKey(userId, paperCode, date.substring(0, 4));
                    if (!StringUtils.isBlank(activeCardkey) && activeCardkey.length() > 0) {
                        openArticle(paper);
                    } else {
                        checkPermission(paper);
                        // The asynchronous check starts only once; the loop stops here.
                        break;
                    }
                } else {
                    openArticle(paper);
                }
            }
        }

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Looks the bar up lazily, because a callback may arrive before onCreateView has stored
        // it.
        if (progressBar == null && rootView != null) {
            progressBar = rootView.findViewById(R.id.progress_bar);
        }
        if (progressBar != null) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showError() {
        super.showError();

        // Retries the layout load with the current key; fast repeated taps are filtered out.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickFilter.isFastClick()) {
                    return;
                }

                loadPaperLayout(paperKey);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment life rather than the view's, so logout events arrive
        // across view recreation; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_epaperlayout, container, false);
        // An adapter from a previous view still exists; emptying pageViews makes its count 0
        // before new pages are built.
        if (pagerAdapter != null) {
            pageViews = null;
            pagerAdapter.notifyDataSetChanged();
        }

        // Vertical layout uses VerticleNewsViewPager with orientation 1; otherwise the horizontal
        // NewsViewPager.
        if (UserSession.config.verticalLayout) {
            viewPager = new VerticleNewsViewPager(activity);
            ((VerticleNewsViewPager) viewPager).setOrientation(1);
        } else {
            viewPager = new NewsViewPager(activity);
        }

        LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        viewPager.setLayoutParams(fl);

        progressBar = rootView.findViewById(R.id.progress_bar);
        this.container = rootView.findViewById(R.id.fragment3_fl);

        // The pager is added to the container that loadPaperLayout shows and hides.
        this.container.addView(viewPager);
        viewPager.setOnPageChangeListener(new PageChangeListener());

        // Returns false so touches fall through to the views below.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        dateView = (TypefaceTextView) rootView.findViewById(R.id.main_date);
        // The loader outlives view recreation. Each start reports back to onSuccess or onError.
        if (loader == null) {
            loader = new EpaperLoaderImpl();
        }

        loader.setListener(this);
        loader.start();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a page build still waiting; a build that already ran is not undone.
        messageHandler.removeCallbacks(pageBuilder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOutLog(OutLoginBean outLoginBean) {
        Logger.debug(outLoginBean.getName());
        userId = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Parent flags are reset before any reload.
        callback.resetFlags();
        // Reloads on every resume unless an article was just opened; the flag is cleared either
        // way.
        if (!skipReload)
            loadPaperLayout(paperKey);
        skipReload = false;
    }

    @Override
    public void onError(Throwable error) {
    }

    //给pageView图片加圆角
    public class RoundedCornerTransformation extends BitmapTransformation {

        /**
         * Radius in pixels, not dp.
         */
        private float cornerRadius = 0.0f;

        public RoundedCornerTransformation(Context context) {
            // Defaults to 4 dp.
            this(context, 4);
        }

        public RoundedCornerTransformation(Context context, int dp) {
            super(context);
            // Converts dp with the system display density: 4 dp at density 2.0 gives 8 px.
            cornerRadius = dp *
                    Resources.getSystem().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return roundCorners(pool, toTransform);
        }


        @Override
        public String getId() {
            // Class name plus the rounded radius, so an 8 px radius yields the name followed by 8,
            // and different radii give different cache ids.
            return getClass().getName() + Math.round(cornerRadius);
        }

        private Bitmap roundCorners(BitmapPool pool, Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }

            // Reuses a pooled ARGB_8888 bitmap of the source size when one is free; the output
            // keeps the source size, not outWidth and outHeight.
            Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP tiling paints the source bitmap through the rounded rectangle, and
            // anti-aliasing smooths the curved edges.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

            return result;
        }
    }


}
