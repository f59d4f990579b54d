/*
 * Shows a single-row list page made of a sub-category grid, a top-three reading ranking, a topic
 * article ranking and a headline and ad list, plus top-bar and column-bar buttons. initArguments
 * reads the column first. lazyLoad then starts three presenters, whose callbacks replace the
 * shared list fields and call refreshAdapter; that method builds SunSignAdapter on the first call
 * and only redraws it later. onLoadMore scrolls to the top and asks the presenters for everything
 * again. Taps in the topic ranking are dispatched by article type to the open methods, and each
 * one reports the click before starting a detail screen with a Bundle of extras.
 */
package com.galvovex.product.subscribe.ui;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.home.bean.HomeBean;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.subscribe.adapter.CatsListAdapter;
import com.galvovex.product.subscribe.adapter.EffectArticleAdapter;
import com.galvovex.product.subscribe.bean.CatBean;
import com.galvovex.product.subscribe.bean.EffectArticleBean;
import com.galvovex.product.subscribe.bean.EffectListBean;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.NonScrollableListView;
import com.galvovex.product.widget.TypefaceTextView;

import app.util2.ColumnUtils;
import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.ItemActionListener;
import app.util2.ProcessUtils;

import app.column.adapter.NewsHeaderWrapperAdapter;
import app.column2.ColumnSelectPresenter;
import app.column2.NewsListPresenter;
import app.subscribe.presenter.RankPresenter;
import app.subscribe.view.RankView;

import home.view.ColumnsView;
import home.view.HomeView;

import ui.LoadMoreListFragment;

import app.account.AppEngine;
import image.ImageUrlPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util3.ToastUtils;

import com.bumptech.glide.Glide;

/**
 * Serves as the view for the home, rank and columns presenters at once; callbacks it has no use
 * for are left empty, and all list content goes through one adapter row.
 */
public class SunSignFragment extends LoadMoreListFragment implements HomeView, ItemActionListener, LoadMoreListFragment.ListCallback, RankView, ColumnsView {

    /**
     * The bound fields below are filled by SunSignFragment$$ViewBinder when the layout is bound;
     * the four button ids also feed onViewClicked.
     */
    @Bind(R.id.top_title_bg_img)
    ImageView topTitleBgImg;
    @Bind(R.id.home_top_left)
    ImageView homeTopLeftBtn;
    @Bind(R.id.home_top_left_reddoc)
    ImageView homeTopLeftReddoc;
    @Bind(R.id.home_top_left_layout)
    FrameLayout homeTopLeftLayout;
    @Bind(R.id.tv_home_title)
    TypefaceTextView tvHomeTitle;
    @Bind(R.id.home_title_logo)
    ImageView homeTitleLogo;
    @Bind(R.id.home_top_right)
    ImageView homeTopRightBtn;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.home_mainview_split)
    View homeMainviewSplit;
    @Bind(R.id.home_toolbar_layout)
    LinearLayout homeToolbarLayout;
    @Bind(R.id.home_column_left)
    ImageView columnBarLeftBtn;
    @Bind(R.id.home_column_left_reddoc)
    ImageView homeColumnLeftReddoc;
    @Bind(R.id.home_column_left_layout)
    FrameLayout columnBarLeftLayout;
    @Bind(R.id.home_column_right)
    ImageView columnBarRightBtn;
    @Bind(R.id.column_bar_layout)
    LinearLayout columnBarLayout;
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newslistFragment;

    /**
     * Set by showColumnChange. onViewClicked ignores a side whose column is null, and that side's
     * buttons are hidden.
     */
    private Column leftColumn, rightColumn;//left and right

    /**
     * 0 when the column's style string is empty, otherwise the parsed style number.
     */
    private int columnStyle;
    /**
     * Stays null when the column's style string is empty, since initArguments sets it only in the
     * other branch.
     */
    private String columnType;
    /**
     * Taken from the column in initArguments; lazyLoad uses it as fullNodeName only when column is
     * null.
     */
    private String columnName;
    /**
     * Read from the theParentColumnID argument, defaulting to 0, and handed to the column-select
     * and news-list presenters.
     */
    private int parentColumnId;
    /**
     * Must be non-null once initArguments has run, because createAdapter, setupAdapter and the
     * headline adapter all read it directly.
     */
    private Column column;
    /**
     * Null until the first refreshAdapter call creates it; from then on the same adapter is kept
     * and only redrawn.
     */
    private BaseAdapter listAdapter;


    //头条列表数据
    private ArrayList<HashMap<String,String>> headlineList = new ArrayList<>();

    /**
     * Replaced by reference in showHomeDataWithModules and passed to a new
     * NewsHeaderWrapperAdapter on every getView, so it holds whatever ads object the presenter
     * last delivered, null included.
     */
    private ArrayList<HashMap<String,String>> adList = new ArrayList<>();

    /**
     * True between a finishLoad that starts a refresh and the next showHomeDataWithModules, which
     * clears it.
     */
    private boolean refreshing;
    /**
     * Set to true once onLoadMore has run.
     */
    private boolean reloaded;
    /**
     * All three presenters are created and started in lazyLoad. onLoadMore calls two of them, so
     * it must not run before lazyLoad.
     */
    private NewsListPresenter newsListPresenter;
    private RankPresenter rankPresenter;
    private ColumnSelectPresenter columnSelectPresenter;
    //子分类列表
    private ArrayList<CatBean.ChildrenEntity> subCategories = new ArrayList<>();
    /**
     * Rebuilt by getView each time the categories are non-empty, so it always refers to the grid
     * drawn last.
     */
    private CatsListAdapter catsListAdapter;
    //总阅读排行榜
    private List<EffectListBean.DataBean> effectList = new ArrayList<>();
    //话题排行榜
    private List<EffectArticleBean.DataBean> effectArticles = new ArrayList<>();
    /**
     * userId keeps "-1" when no member is logged in at lazyLoad time, and that value is what
     * RankPresenter receives. fullNodeName is filled in lazyLoad and copied into most detail
     * bundles.
     */
    private String fullNodeName, userId = "-1";
    /**
     * Passed as the last argument of reportArticleClickDetail by the video, link, image and scribe
     * openers; the special and ObraRen openers pass false directly.
     */
    private boolean reportFlag = false;

    /**
     * Returns the first non-blank picture URL, trying small, then middle, then big. For small ""
     * and middle "m.jpg" the result is "m.jpg". If all three are blank, the big value is returned
     * as it is.
     */
    public static String pickThumbnailUrl(EffectArticleBean.DataBean article) {
        String url = article.getPicSmall();

        if (StringUtils.isBlank(url)) {
            url = article.getPicMiddle();
        }

        if (StringUtils.isBlank(url)) {
            url = article.getPicBig();
        }

        return url;
    }

    /**
     * Called from lazyLoad. Each Glide request starts only when its source string is non-blank,
     * and the placeholder drawable shows until the bitmap arrives.
     */
    private void loadTitleImages() {
        // The title logo image is loaded from the string in application.userNickname.
        if (!StringUtils.isBlank(application.userNickname)) {
            Glide.with(context).load(application.userNickname).asBitmap().placeholder(R.drawable.title_logo).into(homeTitleLogo);
        }

        if (!StringUtils.isBlank(application.userAvatarUrl)) {
            Glide.with(context).load(application.userAvatarUrl).asBitmap().placeholder(R.drawable.title_hold_bg).into(topTitleBgImg);
        }
    }

    /**
     * Every data callback ends here. The first call builds and attaches the adapter, and later
     * calls redraw the existing one.
     */
    private void refreshAdapter() {
        if (listAdapter != null) {
            // A NewsHeaderWrapperAdapter is handed the current ad list before redrawing, because
            // adList may have been replaced by a new object since it was built.
            if (listAdapter instanceof NewsHeaderWrapperAdapter) {
                ((NewsHeaderWrapperAdapter) listAdapter).setAdArticles(adList);
            }

            listAdapter.notifyDataSetChanged();

        } else {
            // Only reached while listAdapter is null, and createAdapter returns a new adapter, so
            // through this path the adapter and its EventBus post happen once.
            setupAdapter();

        }
    }
    //专题详情跳转
    protected void openSpecialDetail(EffectArticleBean.DataBean article) {
        // Reports the click, submits a browse-content task and then opens NewsDetailActivity in
        // special mode. linkID is sent as specialnodeid, while the file id goes out as newsid.
        int articleid = article.getFileId();
        // EventSubmitUtil.baseUrl is static and shared by every opener, so each one sets it to its
        // own article's content URL right before the report call.
        EventSubmitUtil.baseUrl = article.getContentUrl();
        EventSubmitUtil.getInstance(application).reportArticleClickDetail("" + articleid, article.getColumnCasName(), false);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        int linkID = article.getLinkID();
        Intent mIntent = new Intent(activity, NewsDetailActivity.class);

        Bundle mBundle = new Bundle();
        // 标记这是一批动态的article数据
        mBundle.putBoolean("dynamicArticle", true);
        mBundle.putString("specialnodeid", "" + linkID);
        mBundle.putString("title", article.getTitle());
        // The same thumbnail choice goes out twice, as imageUrl and as leftImageUrl.
        mBundle.putString("imageUrl", pickThumbnailUrl(article));
        mBundle.putString("fullNodeName", fullNodeName);
        mBundle.putInt("newsid", article.getFileId());
        mBundle.putString("theTitle", article.getTitle());
        mBundle.putString("leftImageUrl", pickThumbnailUrl(article));
        mBundle.putString("detailType", "specail");
        mBundle.putString("specailTitle", article.getTitle());
        mIntent.putExtras(mBundle);
        activity.startActivity(mIntent);
    }
    //视频详情跳转
    protected void openVideoDetail(EffectArticleBean.DataBean dataBean) {
        // Follows the same report-and-task sequence as the other openers. DetailVideoActivity then
        // gets only the big picture, plus the file and column ids under two keys each: theNewsID
        // and news_id, and columnId as a string and column_id as an int.
        int articleid=dataBean.getFileId();
        EventSubmitUtil.baseUrl = dataBean.getContentUrl();
        EventSubmitUtil.getInstance(application).reportArticleClickDetail("" + articleid, dataBean.getColumnCasName(), reportFlag);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        // 标记这是一批动态的article数据
        mBundle.putBoolean("dynamicArticle", true);
        mBundle.putString("imageUrl", dataBean.getPicBig());
        mBundle.putString("columnId", dataBean.getColID() + "");
        mBundle.putInt("theNewsID", dataBean.getFileId());
        mBundle.putInt("countPraise", dataBean.getCountPraise());
        mBundle.putString("fullNodeName", fullNodeName);
        mBundle.putInt("news_id", dataBean.getFileId());
        mBundle.putInt("column_id", dataBean.getColID());
        mBundle.putString("leftImageUrl", dataBean.getPicBig());
        mBundle.putString("detailType", "video");

        mIntent.putExtras(mBundle);
        mIntent.setClass(activity, DetailVideoActivity.class);
        activity.startActivity(mIntent);
    }

    /**
     * Single-row adapter: getCount is always 1, and that one row holds every section, read from
     * the three lists the adapter references. The fragment replaces those lists wholesale in its
     * callbacks, so each new list must be passed in through a setter before the redraw, or the row
     * keeps showing the old one.
     */
    public class SunSignAdapter extends BaseAdapter {
        ArrayList<CatBean.ChildrenEntity> categories;

        public SunSignAdapter(ArrayList<CatBean.ChildrenEntity> categories, List<EffectListBean.DataBean> effects, List<EffectArticleBean.DataBean> articles) {
            this.categories = categories;
            this.articles = articles;
            this.effects = effects;
        }
        //设置子分类
        private void setSubColumns(ArrayList<CatBean.ChildrenEntity> subColumns) {
            // Only swaps the reference; no redraw happens here, because refreshAdapter does that.
            this.categories = subColumns;
        }
        //设置话题榜
        private void setArticles(List<EffectArticleBean.DataBean> articles) {
            this.articles = articles;
        }
        //话题榜
        List<EffectArticleBean.DataBean> articles;

        private void setEffects(List<EffectListBean.DataBean> effects) {
            this.effects = effects;
        }
        //阅读榜
        List<EffectListBean.DataBean> effects;

        /**
         * The whole page is one row, so getItem has nothing to return and getItemId just echoes
         * the position.
         */
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates sunsign_list_item once and caches its views in a SunSignViewHolder stored as
         * the tag; on reuse the tag is read back. Every section is then refilled from the current
         * lists on each call, with fresh adapters and listeners each time.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SunSignViewHolder holder;
            if(convertView == null){
                convertView = View.inflate(context, R.layout.sunsign_list_item,null);
                holder = new SunSignViewHolder();
                holder.listBanner = (NonScrollableListView) convertView.findViewById(R.id.list_banner);
                holder.recommendTitleView = (LinearLayout) convertView.findViewById(R.id.recommend_title_view);
                holder.showMore = (TextView) convertView.findViewById(R.id.show_more);
                holder.subSignRecycler = (RecyclerView) convertView.findViewById(R.id.sub_sign_recycler);
                holder.effectListLayout = (LinearLayout) convertView.findViewById(R.id.effect_list_layout);
                //阅读榜
                holder.effectTwoLayout = (LinearLayout) convertView.findViewById(R.id.effect_two_layout);
                holder.effectTwoImg = (ImageView) convertView.findViewById(R.id.effect_two_img);
                holder.effectTwoHeadImg = (ImageView) convertView.findViewById(R.id.effect_two_heard_img);
                holder.effectTwoName = (TextView) convertView.findViewById(R.id.effect_two_name);
                holder.effectTwoNumber = (TextView) convertView.findViewById(R.id.effect_two_number);
                holder.effectOneLayout = (LinearLayout) convertView.findViewById(R.id.effect_one_layout);
                holder.effectOneImg = (ImageView) convertView.findViewById(R.id.effect_one_img);
                holder.effectOneHeadImg = (ImageView) convertView.findViewById(R.id.effect_one_heard_img);
                holder.effectOneName = (TextView) convertView.findViewById(R.id.effect_one_name);
                holder.effectOneNumber = (TextView) convertView.findViewById(R.id.effect_one_number);
                holder.effectThreeLayout = (LinearLayout) convertView.findViewById(R.id.effect_three_layout);
                holder.effectThreeImg = (ImageView) convertView.findViewById(R.id.effect_three_img);
                holder.effectThreeHeadImg = (ImageView) convertView.findViewById(R.id.effect_three_heard_img);
                holder.effectThreeName = (TextView) convertView.findViewById(R.id.effect_three_name);
                holder.effectThreeNumber = (TextView) convertView.findViewById(R.id.effect_three_number);
                holder.lookAllEffect = (TextView) convertView.findViewById(R.id.look_all_effect);
                //话题榜
                holder.effectArticleLayout = (LinearLayout) convertView.findViewById(R.id.effect_article_layout);
                holder.effectArticleList = (RecyclerView) convertView.findViewById(R.id.effect_article_list);
                holder.subSignLayout = (LinearLayout) convertView.findViewById(R.id.sub_sign_layout);

                // The holder is stored in the view's tag, which is how the else branch below finds
                // it when the list recycles this row.
                convertView.setTag(holder);

            }else {
                holder = (SunSignViewHolder) convertView.getTag();
            }
            //子分类
            if (categories!=null&&categories.size()>0){
                // The grid is shown only when there is at least one category; an empty or null
                // list hides only the recommend title row.
                holder.subSignRecycler.setVisibility(View.VISIBLE);
                // Five columns per row. Both scroll directions are switched off, so the grid never
                // scrolls by itself inside the outer list.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                holder.subSignRecycler.setLayoutManager(gridLayoutManager);
                catsListAdapter = new CatsListAdapter(R.layout.sub_sign_item_layout, categories);
                holder.subSignRecycler.setAdapter(catsListAdapter);
                catsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opens AddSubColumnActivity with the tapped category's id under sunID.
                        CatBean.ChildrenEntity entity = categories.get(position);
                        Intent intent = new Intent(context, AddSubColumnActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("sunID", entity.getCatID());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                // The show-more link opens the same screen with an empty bundle, so no sunID is
                // sent.
                holder.showMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddSubColumnActivity.class);
                        Bundle bundle = new Bundle();
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                holder.recommendTitleView.setVisibility(View.VISIBLE);
            }else {
                holder.recommendTitleView.setVisibility(View.GONE);
            }
            //阅读榜
            if (effects!=null&&effects.size()>0){
                // Slots are filled by each entry's rank value, not by list position: ranks 1, 2
                // and 3 go to slots one, two and three, and any other rank is skipped.
                for (int i=0;i<effects.size();i++){
                    EffectListBean.DataBean dataBean=effects.get(i);
                    if (dataBean.getRank()==1){
                        Glide.with(context)
                                .load(dataBean.getIcon())
                                .centerCrop()
                                .crossFade()
                                .into(holder.effectOneHeadImg);
                        holder.effectOneName.setText(dataBean.getTopic());
                        // Concatenating with "" turns the influence value into text for setText.
                        holder.effectOneNumber.setText(dataBean.getInfluence()+"");
                    }else if (dataBean.getRank()==2){
                        Glide.with(context)
                                .load(dataBean.getIcon())
                                .centerCrop()
                                .crossFade()
                                .into(holder.effectTwoHeadImg);
                        holder.effectTwoName.setText(dataBean.getTopic());
                        holder.effectTwoNumber.setText(dataBean.getInfluence()+"");
                    }else if (dataBean.getRank()==3){
                        Glide.with(context)
                                .load(dataBean.getIcon())
                                .centerCrop()
                                .crossFade()
                                .into(holder.effectThreeHeadImg);
                        holder.effectThreeName.setText(dataBean.getTopic());
                        holder.effectThreeNumber.setText(dataBean.getInfluence()+"");
                    }
                }
                // Visibility follows the list size. One entry shows slot one, two entries show
                // slots one and two, and three or more show all three. INVISIBLE rather than GONE
                // keeps the space of an empty slot, so the row layout does not shift.
                if (effects.size()==1){
                    holder.effectOneLayout.setVisibility(View.VISIBLE);
                    holder.effectTwoLayout.setVisibility(View.INVISIBLE);
                    holder.effectThreeLayout.setVisibility(View.INVISIBLE);
                }else if (effects.size()==2){
                    holder.effectOneLayout.setVisibility(View.VISIBLE);
                    holder.effectTwoLayout.setVisibility(View.VISIBLE);
                    holder.effectThreeLayout.setVisibility(View.INVISIBLE);
                }else if (effects.size()>=3){
                    holder.effectOneLayout.setVisibility(View.VISIBLE);
                    holder.effectTwoLayout.setVisibility(View.VISIBLE);
                    holder.effectThreeLayout.setVisibility(View.VISIBLE);
                }
                // Clicks pick entries by list position 0, 1 and 2, so they match the rank slots
                // only when effects is ordered by rank. The lookup reads the adapter's effects
                // field at the moment of the click.
                holder.effectOneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EffectListBean.DataBean dataBean=effects.get(0);
                        Intent intent=new Intent(context, SubscriberDetailsActivity.class);
                        Bundle bundle=new Bundle();
                        // The numeric id is turned into a string and sent as xyID, with the topic
                        // and icon as xyName and xyIcon.
                        bundle.putString("xyID",""+dataBean.getId());
                        bundle.putString("xyName",dataBean.getTopic());
                        bundle.putString("xyIcon",dataBean.getIcon());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                holder.effectTwoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EffectListBean.DataBean dataBean=effects.get(1);
                        Intent intent=new Intent(context, SubscriberDetailsActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("xyID",""+dataBean.getId());
                        bundle.putString("xyName",dataBean.getTopic());
                        bundle.putString("xyIcon",dataBean.getIcon());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                holder.effectThreeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EffectListBean.DataBean dataBean=effects.get(2);
                        Intent intent=new Intent(context, SubscriberDetailsActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("xyID",""+dataBean.getId());
                        bundle.putString("xyName",dataBean.getTopic());
                        bundle.putString("xyIcon",dataBean.getIcon());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }else {
                // With no ranking data, all three slots are hidden but keep their space.
                holder.effectOneLayout.setVisibility(View.INVISIBLE);
                holder.effectTwoLayout.setVisibility(View.INVISIBLE);
                holder.effectThreeLayout.setVisibility(View.INVISIBLE);
            }
            // The see-all link is wired whether or not ranking data exists, and it navigates
            // through ARouter by path.
            holder.lookAllEffect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/search/sunshine_rank").navigation();
                }
            });
            //话题榜
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // Like the category grid, the topic list never scrolls by itself. A new
            // EffectArticleAdapter is built over the current articles on each getView.
            holder.effectArticleList.setLayoutManager(layoutManager);
            BaseQuickAdapter adapter = new EffectArticleAdapter(R.layout.effect_article_item, articles);
            holder.effectArticleList.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Dispatches on the article type. 1 opens the image viewer, 2 the video
                    // screen, 3 the special detail and 6 openObraRen. 4, 8 and 12 take the
                    // link-or-video path, 13 opens the activity detail, and 7, 72 and every other
                    // value go to openScribeDetail. For example, a type 12 article goes to
                    // openLinkOrVideo.
                    EffectArticleBean.DataBean article = articles.get(position);
                    int articleType = article.getArticleType();

                    if (articleType == 7) {
                        openScribeDetail(article);
                    } else if (articleType == 1) {//图集
                        openImageView(article);

                    } else if (articleType == 3) {//专题
                        openSpecialDetail(article);

                    } else if (articleType == 72) {
                        openScribeDetail(article);

                    } else if (articleType == 6) {
                        openObraRen(article);

                    } else if (articleType == 2) {//视频
                        openVideoDetail(article);

                    } else if (articleType == 4
                            || articleType == 12
                            || articleType == 8) {
                        //链接
                        openLinkOrVideo(article);
                    } else if (articleType == 13) {//活动
                        openActivityDetail(article);

                    } else {
                        openScribeDetail(article);
                    }

                }
            });
          //新闻列表 样式
            NewsHeaderWrapperAdapter newsHeaderWrapperAdapter=new NewsHeaderWrapperAdapter(activity, headlineList, column,null, adList,
                    SunSignFragment.this,null);
            // The headline list gets a fresh NewsHeaderWrapperAdapter over headlineList and adList
            // each time, with the fragment as its listener.
            holder.listBanner.setAdapter(newsHeaderWrapperAdapter);
            return convertView;
        }
        //视图结合
        class SunSignViewHolder {
            /**
             * Holds the views of one inflated row; getView fills it once per inflation and finds
             * it again through the tag.
             */
            LinearLayout effectListLayout;
            //阅读榜
            LinearLayout effectTwoLayout;
            ImageView effectTwoImg;
            ImageView effectTwoHeadImg;
            TextView effectTwoName;
            TextView effectTwoNumber;
            LinearLayout effectOneLayout;
            ImageView effectOneImg;
            ImageView effectOneHeadImg;
            TextView effectOneName;
            TextView effectOneNumber;
            LinearLayout effectThreeLayout;
            ImageView effectThreeImg;
            ImageView effectThreeHeadImg;
            TextView effectThreeName;
            TextView effectThreeNumber;
            TextView lookAllEffect;
            //子栏目
            LinearLayout recommendTitleView;
            TextView showMore;
            RecyclerView subSignRecycler;
            NonScrollableListView listBanner;

            LinearLayout subSignLayout;
            //话题榜
            LinearLayout effectArticleLayout;
            RecyclerView effectArticleList;

        }
    }

    /**
     * Logs the current column first, so column must already be set by initArguments or toString
     * throws. The adapter receives the fragment's current list objects, and later replacements
     * must go in through its setters.
     */
    BaseAdapter createAdapter() {
        ProcessUtils.logError(logTag, logTag + "-currentColumn-" + column.toString());
        return new SunSignAdapter(subCategories,effectList,effectArticles);

    }

    /**
     * Attaches the adapter and tells the list which column id to remember item positions for. It
     * then posts a new HomeBean on the default EventBus for any subscriber.
     */
    void setupAdapter() {
         listAdapter = createAdapter();
        if (listAdapter != null) {
            newslistFragment.setAdapter(listAdapter);
        }

        newslistFragment.setDateByColumnId(column.getColumnId());//传入当前需要记录Item位置的栏目ID

        HomeBean mHomeBean = new HomeBean();
        org.greenrobot.eventbus.EventBus.getDefault().post(mHomeBean);

    }
    /**
     * Forwards to showHomeDataWithModules with no insert modules.
     */
    @Override
    public void showHomeData(ArrayList<HashMap<String, String>> articles, ArrayList<HashMap<String, String>> ads) {
        showHomeDataWithModules(articles,ads,null);
    }

    /**
     * Runs the load sequence: pick up the logged-in user id, load the title images, start the
     * column, news and rank presenters, then set up the list and choose fullNodeName. Results
     * arrive later through this fragment's view callbacks.
     */
    @Override
    protected void lazyLoad() {

        // Both the account and its member are checked, so a logged-out user keeps userId "-1".
        if (application.getAccount() != null && application.getAccount().getMember() != null) {
            userId = application.getAccount().getMember().getUserid();
        }
        loadTitleImages();
        //内容数据
        columnSelectPresenter = new ColumnSelectPresenter(context, this, parentColumnId,application);
        columnSelectPresenter.start();

        newsListPresenter = new NewsListPresenter(context,this,column,parentColumnId,application);
        newsListPresenter.start();
        // RankPresenter gets userId as it is at this moment; a later login does not change what it
        // holds here.
        rankPresenter = new RankPresenter(context, application,this, userId);
        rankPresenter.start();

        setupListView(newslistFragment,this);

        // fullNodeName prefers the column's own full node name and falls back to columnName.
        if (column!=null){
            fullNodeName=column.getFullNodeName();
        }else {
            fullNodeName=columnName;
        }

    }

    /**
     * Stores the reading ranking and redraws. The field is replaced by the bean's list, so the
     * adapter, which still holds the old list, is handed the new one before refreshAdapter. A null
     * bean leaves everything unchanged.
     */
    @Override
    public void onXyRankLoaded(EffectListBean data) {
        if (data!=null){
            effectList=data.getData();
            //刷新排行榜
            if (listAdapter instanceof SunSignAdapter){
                ((SunSignAdapter)listAdapter).setEffects(effectList);
            }
            refreshAdapter();
        }

    }

    /**
     * Refills headlineList in place, so adapters holding that same list see the new headlines,
     * while adList is swapped for the ads object. When articles is null, nothing is stored, but
     * the list is still redrawn and the refresh indicator stopped. insertModules is not read.
     */
    @Override
    public void showHomeDataWithModules(ArrayList<HashMap<String, String>> articles, ArrayList<HashMap<String, String>> ads, List<InsertModuleBean> insertModules) {
        if (articles != null) {
            headlineList.clear();
            headlineList.addAll(articles);
            adList = ads;
        }
        refreshAdapter();
        // Pairs with finishLoad, which set refreshing when a refresh began.
        refreshing = false;

        if (newslistFragment != null) {
            newslistFragment.onRefreshComplete();
        }
    }

    public void onLoadFinished() {

    }

    @Override
    public void showBanners(ArrayList<HashMap<String, String>> banners) {

    }

    @Override
    public void showColumns(ArrayList<Column> columns) {

    }

    @Override
    public void showSubscribedColumns(ArrayList<Column> columns) {

    }

    @Override
    public void showRecommendColumns(ArrayList<Column> columns) {

    }

    /**
     * Records whether this is a refresh and, if so, shows the list's refreshing indicator. hasMore
     * is not read, since canLoadMore is false.
     */
    @Override
    public void finishLoad(boolean isRefresh, boolean hasMore) {
        refreshing=isRefresh;
        if (isRefresh) {
            newslistFragment.showRefreshing();
        }
    }

    /**
     * Only the first category's children become the sub-categories, and a null or empty result
     * keeps the previous ones. As in the ranking callbacks, the new list is handed to the adapter
     * before the redraw.
     */
    @Override
    public void onRankCatsLoaded(ArrayList<CatBean> data) {
        if (data!=null&&data.size()>0){
            subCategories=data.get(0).getChildren();
            //刷新数据
            if (listAdapter instanceof SunSignAdapter){
                ((SunSignAdapter)listAdapter).setSubColumns(subCategories);
            }
            refreshAdapter();
        }
    }

    /**
     * Requires a non-null column argument with a non-null style string. An empty style gives
     * columnStyle 0; any other value must parse as an int, so "3" gives 3, while a non-numeric
     * style makes parseInt throw NumberFormatException.
     */
    @Override
    protected void initArguments(Bundle argument) {
        column=(Column)argument.getSerializable("column");
        parentColumnId = argument.containsKey("theParentColumnID")?argument.getInt("theParentColumnID"):0;
        columnName=column.getColumnName();

        if (column.getColumnStyle().equalsIgnoreCase("")) {
            columnStyle = 0;
        } else {
            columnStyle= Integer.parseInt(column.getColumnStyle());
            columnType = column.getColumnType();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sun_sign;
    }

    /**
     * No paging: the list is only refreshed, never extended.
     */
    @Override
    protected boolean canLoadMore() {
        return false;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void showLoading(boolean isRefresh) {

    }

    @Override
    public void showError(int resId) {

    }

    @Override
    public void showError(String error) {

    }

    /**
     * Updates the top-bar and column-bar buttons for the given left and right columns; the columns
     * list and columnSize are not read. The red dots are hidden first. homeStyle 0 reveals the
     * top-bar buttons and any other value reveals the column-bar ones, while the other set keeps
     * its current visibility; a null column hides both sets for that side.
     */
    @Override
    public void showColumnChange(ArrayList<Column> columns, int columnSize, Column leftColumn, Column rightColumn) {
        homeColumnLeftReddoc.setVisibility(View.GONE);
        homeTopLeftReddoc.setVisibility(View.GONE);
        this.leftColumn=leftColumn;
        this.rightColumn=rightColumn;
        if (this.leftColumn != null) {
            if(!StringUtils.isBlank(this.leftColumn.phoneIcon)){

                // With a non-blank phoneIcon, the same image goes into both left buttons at
                // immediate priority, and the column's default icon shows while it loads.
                Glide.with(context).load(this.leftColumn.phoneIcon).centerCrop().placeholder(ColumnUtils.getColumnIcon(context, this.leftColumn,false)).priority(Priority.IMMEDIATE).into(columnBarLeftBtn);

                Glide.with(context).load(this.leftColumn.phoneIcon).centerCrop().placeholder(ColumnUtils.getColumnIcon(context, this.leftColumn,false)).priority(Priority.IMMEDIATE).into(homeTopLeftBtn);
            } else {
                // Without a phoneIcon, only the column-bar button gets the search icon; the
                // top-bar button keeps whatever it showed before.
                columnBarLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_left_search));
            }

            if (application.databaseHelper.homeStyle==0){
                homeTopLeftLayout.setVisibility(View.VISIBLE);
                homeTopLeftBtn.setVisibility(View.VISIBLE);
            }else{
                columnBarLeftBtn.setVisibility(View.VISIBLE);
                columnBarLeftLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // The top-bar controls become INVISIBLE and keep their space, while the column-bar
            // ones become GONE and give theirs up.
            homeTopLeftLayout.setVisibility(View.INVISIBLE);
            homeColumnLeftReddoc.setVisibility(View.GONE);
            homeTopLeftBtn.setVisibility(View.INVISIBLE);

            columnBarLeftBtn.setVisibility(View.GONE);
            columnBarLeftLayout.setVisibility(View.GONE);
        }
        if (this.rightColumn != null) {
            if (!StringUtils.isBlank(this.rightColumn.phoneIcon)){

                    Glide.with(context).load(this.rightColumn.phoneIcon).centerCrop().priority(Priority.IMMEDIATE).into(columnBarRightBtn);

                    Glide.with(context).load(this.rightColumn.phoneIcon).centerCrop().priority(Priority.IMMEDIATE).into(homeTopRightBtn);

            } else {
                // Without a phoneIcon, only the column-bar right button gets the robot icon.
                columnBarRightBtn.setImageDrawable(getResources().getDrawable(R.drawable.robot_icon));
            }
            if (application.databaseHelper.homeStyle==0){
                homeTopRightBtn.setVisibility(View.VISIBLE);
            }else{
                columnBarRightBtn.setVisibility(View.VISIBLE);
            }
        } else {
            homeTopRightBtn.setVisibility(View.INVISIBLE);
            columnBarRightBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showColumnsResponse(ColumnsResponse columnsResponse) {

    }

    /**
     * Stores the topic ranking and redraws in the same way as onXyRankLoaded; a null bean is
     * ignored.
     */
    @Override
    public void onArticleRankLoaded(EffectArticleBean data) {
        if (data!=null){
            effectArticles=data.getData();
            if (listAdapter instanceof SunSignAdapter){
                ((SunSignAdapter)listAdapter).setArticles(effectArticles);
            }
            refreshAdapter();
        }
    }

    //视图切换界面跳转
    @OnClick({R.id.home_column_left, R.id.home_column_right, R.id.home_top_left, R.id.home_top_right})
    public void onViewClicked(View view) {
        // The top-bar and column-bar buttons on each side share one branch. Left hides the
        // column-bar red dot and opens the news search route; right opens rightColumn through
        // ColumnUtils. A side whose column is null does nothing.
        switch (view.getId()) {
            case R.id.home_column_left:
            case R.id.home_top_left:
                if (leftColumn != null) {
                    homeColumnLeftReddoc.setVisibility(View.GONE);

                    ARouter.getInstance().build("/search/news").navigation();
                }
                break;
            case R.id.home_column_right:
            case R.id.home_top_right:
                if (rightColumn != null) {
                    ColumnUtils.openColumn(context, rightColumn);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The null check makes a call that arrives after the views were unbound do nothing.
     */
    public void onRefreshComplete() {
        if (newslistFragment != null) {
            newslistFragment.onRefreshComplete();
        }
    }

    public void onEmptyView() {

    }

    @Override
    public void onItemAction(int action, int position, View view) {

    }

    /** No next page: canLoadMore is false. */
    @Override
    public void onRefresh() {
    }

    /**
     * Reloads everything at once: it marks reloaded, jumps to the top, and asks again for news,
     * categories, the reading ranking and the topic ranking. Each answer comes back through its
     * callback and ends in refreshAdapter. Needs lazyLoad to have created the presenters.
     */
    @Override
    public void onLoadMore() {
        reloaded=true;
        newslistFragment.setSelectionAfterHeaderView();
        newslistFragment.smoothScrollToPosition(0);
        //加载内容
        newsListPresenter.startRefresh();
        //加载分类
        rankPresenter.loadCategories();
        //加载总阅读排行榜
        rankPresenter.loadXyRank(0, "0");
        //加载话题排行
        rankPresenter.loadArticleRank(0);

    }

    //活动Detail
    protected void openActivityDetail(EffectArticleBean.DataBean article) {
        // Submits the event only for an article with a positive xyAccountID, then always submits
        // the browse task. It opens NewsActivityDetailActivity with the file id as a string under
        // new_Id.
        int xyAccountId = article.getXyAccountID();
        if(xyAccountId>0) {
            EventSubmitter.getInstance(ReaderApplication.getInstance())
                    .submitEventWithCallback(article.getFileId() + "", 10, 0, null);
        }
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        intent.setClass(context, NewsActivityDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("new_Id", article.getFileId() + "");

        mBundle.putInt("xyAccountID", article.getXyAccountID());

        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /*
    .h5和链接
     */
    protected void openLinkOrVideo(EffectArticleBean.DataBean article) {

        // Reports the click and always submits the event and the browse task, then takes one of
        // two paths. A non-empty video URL goes to an outside player; otherwise the content URL
        // opens in LinkWebViewActivity.
        int articleid=article.getFileId();
        EventSubmitUtil.baseUrl = article.getContentUrl();
        EventSubmitUtil.getInstance(application).reportArticleClickDetail("" + articleid, article.getColumnCasName(), reportFlag);
        EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(articleid + "", 10, 0, null);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        String detailLink=article.getContentUrl();
        String VideoUrl=article.getVideoUrl();
        if (VideoUrl != null && !VideoUrl.equals("")) {
            // The player is only tried when a network is available; otherwise a network-error
            // toast shows.
            if (InfoHelper.checkNetWork(context)) {
                Uri uri = Uri.parse(VideoUrl);
                Intent it_vv = new Intent(Intent.ACTION_VIEW);
                it_vv.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it_vv.setType("video/*");
                it_vv.setDataAndType(uri, "video/*");
                try {
                    // Started with request code 202. When no app can play the video, the
                    // ActivityNotFoundException becomes a toast.
                    activity.startActivityForResult(it_vv, 202);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showTextToast(context, "该视频无法播放");
                }
            } else {
                ToastUtils.showTextToast(context, context.getString(R.string.network_error));
            }
        } else {
            if (detailLink.startsWith("HTTP://")) {
                detailLink = "http" + detailLink.substring(4);
            } else if (detailLink.startsWith("HTTPS://")) {
                detailLink = "https" + detailLink.substring(5);
            }
            Intent lintent = new Intent(activity, LinkWebViewActivity.class);
            lintent.putExtra("URL", detailLink);

            Bundle mBundle = new Bundle();
            if (detailLink.contains("vote.html?")) {// 好稿投票特殊处理
                // Takes the text between the last "vType=" and the last "&uid". For example,
                // "vote.html?vType=0&uid=5" gives "0". Without a later "&uid" the value runs to the
                // end of the link.
                int vTypeEnd = detailLink.lastIndexOf("&uid");
                // An "&uid" that sits before the last "vType=" would give an end index before the
                // start, so the end is moved to the link's length.
                if (vTypeEnd < detailLink.lastIndexOf("vType=")) {
                    vTypeEnd = detailLink.length();
                }
                // The +6 skips the six characters of "vType=". For "vote.html?vType=0&uid=5",
                // "vType=" is at 10, the value starts at 16 and "&uid" is at 17, which gives "0".
                String vType = detailLink.substring(detailLink.lastIndexOf("vType=") + 6, vTypeEnd);
                if (vType != null && vType.equals("0")) {//0：登录投票
                    // When BaseApp.debugEnabled is false, a vType of 0 stops here with a login
                    // toast and the login screen, and the link is not opened. When it is true, the
                    // logged-in member's id, if there is one, is sent as uid.
                    if (!BaseApp.debugEnabled) {
                        ToastUtils.showTextToast(context, "请登录后再进行投票");
                        activity.startActivity(new Intent(activity, NewLoginActivity.class));
                        return;
                    } else {
                        Account account = ReaderApplication.getInstance().getAccount();
                        if (account != null && account.getMember() != null) {
                            mBundle.putString("uid", account.getMember().getUserid());
                        }
                    }
                }
            }

            // The web view gets the content URL for sharing, flags that show the bottom bar and
            // the title, sharing turned on through the string "true", and the xyAccountID.
            mBundle.putString("shareUrl", article.getContentUrl());
            mBundle.putInt("theNewsID", article.getFileId());
            mBundle.putString("title", article.getTitle());
            mBundle.putString("imageUrl", article.getPicSmall());
            mBundle.putString("title", article.getTitle());
            mBundle.putString("fullNodeName", fullNodeName);
            mBundle.putBoolean("isVisiBomBar", true);
            mBundle.putBoolean("isVisiTitle", true);
            mBundle.putString("isHasShare", "true");
            mBundle.putInt("xyAccountID", article.getXyAccountID());
            lintent.putExtras(mBundle);

            // If no activity can be started, the exception is caught and nothing opens, with no
            // message.
            try {
                activity.startActivity(lintent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /*
    .图集
     */
    protected void openImageView(EffectArticleBean.DataBean article) {
        // Reports the click and the task, then opens ImageViewActivity. fullNodeName here comes
        // from column and is left out when column is null, where the other openers use the
        // fullNodeName field.
        int articleid = article.getFileId();
        EventSubmitUtil.baseUrl = article.getContentUrl();
        EventSubmitUtil.getInstance(application).reportArticleClickDetail("" + articleid, article.getColumnCasName(), reportFlag);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("shareUrl", article.getShareUrl());
        mBundle.putString("theContentUrl", article.getContentUrl());
        mBundle.putBoolean("isCollect", false);
        mBundle.putString("fileId", article.getFileId() + "");
        mBundle.putString("columnId", article.getColID() + "");
        mBundle.putInt("countPraise", article.getCountPraise());
        // The ids, version and article type travel as strings under these keys, while news_id and
        // column_id also go as ints.
        mBundle.putString("version", article.getVersion() + "");
        mBundle.putString("title", article.getTitle());
        mBundle.putString("articleType", article.getArticleType() + "");

        if (column != null) {
            mBundle.putString("fullNodeName", column.getFullNodeName());
        }

        mBundle.putInt("news_id", article.getFileId());
        mBundle.putInt("column_id", article.getColID());

        intent.putExtras(mBundle);
        intent.setClass(context, ImageViewActivity.class);
        activity.startActivity(intent);

    }

    /*
    .稿件
     */
    protected void openScribeDetail(EffectArticleBean.DataBean article) {

        // Opens NewsDetailActivity for an ordinary article, marking it as scribeArticle with the
        // list hidden and sending the whole column serialized along with it.
        int scribeArticleid=article.getFileId();
        EventSubmitUtil.baseUrl = article.getContentUrl();
        EventSubmitUtil.getInstance(application).reportArticleClickDetail("" + scribeArticleid, article.getColumnCasName(), reportFlag);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("imageUrl", pickThumbnailUrl(article));
        mBundle.putString("columnId", article.getColID() + "");
        // 标记这是一批动态的article数据
        mBundle.putBoolean("dynamicArticle", true);
        mBundle.putBoolean("isShowList", false);
        mBundle.putInt("theNewsID", article.getFileId());
        mBundle.putInt("countPraise", article.getCountPraise());
        mBundle.putString("fullNodeName", fullNodeName);
        mBundle.putInt("news_id", article.getFileId());
        mBundle.putInt("column_id", article.getColID());
        mBundle.putString("leftImageUrl", pickThumbnailUrl(article));
        mBundle.putString("theTitle", article.getTitle());
        mBundle.putBoolean("scribeArticle", true);
        mBundle.putSerializable("column",column);
        intent.putExtras(mBundle);
        intent.setClass(activity, NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    //直播
    protected void openObraRen(EffectArticleBean.DataBean article) {
        // Copies the article into a SeeLiving object for LivingListItemDetailActivity. In that
        // object fileId holds the link id and newFileId holds the file id, and the report passes
        // false directly instead of reportFlag.
        int livingArticleid=article.getFileId();
        EventSubmitUtil.baseUrl = article.getContentUrl();
        EventSubmitUtil.getInstance(application).reportArticleClickDetail("" + livingArticleid, article.getColumnCasName(), false);
        EventSubmitter.getInstance(ReaderApplication.getInstance())
                .submitEventWithCallback(article.getFileId() + "", 10, 0, null);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        SeeLiving seeLiving = new SeeLiving();
        seeLiving.countPraise = article.getCountPraise();
        seeLiving.fileId = article.getLinkID() + "";
        seeLiving.title = article.getTitle();
        seeLiving.publishtime = article.getPublishtime();
        seeLiving.content = article.getAttAbstract();
        seeLiving.url = article.getUrl();
        seeLiving.multimediaLink = article.getMultimediaLink();
        seeLiving.newFileId = article.getFileId() + "";

        Intent intent = new Intent(activity, LivingListItemDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("seeLiving", seeLiving);
        mBundle.putString("sourceType", "1");
        mBundle.putInt("newsid", article.getFileId());
        mBundle.putInt("newFileId", article.getFileId());
        mBundle.putString("fullNodeName", fullNodeName);
        // The three picture sizes go to ImageUrlPicker.pick largest first.
        mBundle.putString("titleImageUrl",ImageUrlPicker.pick(article.getPicBig(), article.getPicMiddle(), article.getPicSmall()));

        mBundle.putInt("xyAccountID", article.getXyAccountID());
        intent.putExtras(mBundle);
        activity.startActivity(intent);

    }

}
