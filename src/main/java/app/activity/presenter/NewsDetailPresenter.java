/*
 * Loads and displays an activity article and manages its collect state. loadArticleDetail fetches
 * the article metadata and, for article type 13, passes it to the NewsActivityDetailActivity. It
 * then branches on activityOpt: open a URL, load a detail page, or take the template path. That
 * path compares the template named in the cached configuration with the one last downloaded and
 * downloads it when they differ. loadContent then fetches the body, saves it as a local JS file
 * and hands it to the ActivityView, while likeArticle and submitCollect report to the
 * ActivityCallback.
 */
package app.activity.presenter;

import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.google.gson.Gson;

import app.reader.ArticleApi;
import app.reader.ApiManager;
import app.share.ActivityCallback;
import app.share.ActivityView;
import app.util2.JsonUtils;
import app.data.ResultCallback;
import app.news.service.NewsService;
import network2.ContentRepository;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDetailPresenter {

    protected Call contentCall;
    /**
     * Template name that checkTemplate last found in the cache; it is compared case-insensitively
     * with the configured one.
     */
    protected String cachedTemplate;
    protected ActivityView detailView;
    protected ActivityCallback collectView;
    protected Call templateCall;

    private NewsActivityDetailActivity activity;

    private int columnId;
    /**
     * Overwritten by the linkID of the detail response on the template path, and loadContent then
     * uses it.
     */
    private int linkId;
    private String channelId;
    private String articleId;

    public NewsDetailPresenter(NewsActivityDetailActivity activity, int columnId, String articleId, int linkId, String channelId) {

        this.columnId = columnId;
        this.linkId = linkId;
        this.channelId = channelId;
        this.articleId = articleId;
        this.activity = activity;
    }

    /**
     * Builds backupAddress + getArticleContent?articleId=<id>&siteId=<BaseApp.counter> and logs
     * the result.
     */
    private String buildArticleUrl(String fileId) {
        String url = ReaderApplication.getInstance().backupAddress + "getArticleContent";
        StringBuffer urlStr = new StringBuffer();
        urlStr.append(url);
        urlStr.append("?articleId=");
        urlStr.append(fileId);
        urlStr.append("&siteId=");
        urlStr.append(BaseApp.counter);
        Log.i("activity", "getArticleContent url " + urlStr.toString());
        return urlStr.toString();
    }

    /**
     * Shared failure state: it hides loading, marks the request failed with no details and stops
     * refreshing, and it does nothing without a view.
     */
    private void showLoadError(ActivityView detailView) {
        if (detailView != null) {
            detailView.showLoading(false);
            detailView.onRequestFailed(true, null, null);
            detailView.onRefresh(false);
        }
    }

    /**
     * Asks the server whether this user has collected the article. The user id stays "0" when any
     * step of the account lookup throws. The reply is read with Boolean.parseBoolean, so anything
     * but "true" in any case counts as not collected.
     */
    public void likeArticle(String articleId, int columnId, int linkId, String collectionType) {
        String userId = "0";
        try {
            userId = ReaderApplication.getInstance().getAccount().getMember().getUserid();
        } catch (Exception e) {
        }
        ArticleApi.getInstance().checkCollection(articleId, userId, columnId, linkId, collectionType, new ResultCallback<String>() {
            @Override
            public void onFailure(String e) {
                if (collectView != null) {
                    collectView.onCollectChecked(false);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (collectView != null) {
                    collectView.onCollectChecked(Boolean.parseBoolean(result));
                }
            }

            @Override
            public void onStart() {
                if (collectView != null) {
                    collectView.onComplete();
                }
            }
        });
    }


    /**
     * Joins the ids into a key; for example, columnId 5 and activityID 7 give "5_mActivityId_7".
     */
    public String activityKey(int columnId, int activityID) {
        StringBuffer file_name= new StringBuffer();
        file_name.append("").append(columnId).append("_mActivityId_").append(activityID);
        return file_name.toString();
    }

    /**
     * Sends the collect update with the same "0" user fallback; a blank reply and a failure both
     * reach onCollectUpdated as null.
     */
    public void submitCollect(String serverUrl, String imageUrl, int siteId,
                              String type, int articleId, int isCollect) {
        String userId = "0";
        try {
            userId = ReaderApplication.getInstance().getAccount().getMember().getUserid();
        } catch (Exception e) {
        }

        ArticleApi.getInstance().updateCollect(serverUrl, imageUrl, userId, siteId, type,
                articleId, isCollect, new ResultCallback<String>() {
                    @Override
                    public void onFailure(String e) {
                        if (collectView != null) {
                            collectView.onCollectUpdated(null);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("Collect", "result:" + result);
                        if (!StringUtils.isBlank(result)) {
                            if (collectView != null) {
                                collectView.onCollectUpdated(result);
                            }
                        } else {
                            if (collectView != null) {
                                collectView.onCollectUpdated(null);
                            }
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * The name is stored under the per-site key only after a successful download, so a failed
     * download keeps the old name and the next checkTemplate downloads again; failure shows a
     * fixed message and the failed state.
     */
    public void downloadTemplate(final String template) {
        templateCall = ContentRepository.getInstance().downloadTemplateFile(template, new ResultCallback() {
            @Override
            public void onFailure(Object e) {
                if (detailView != null) {
                    detailView.onMessage("模板下载失败");
                    detailView.showLoading(false);
                    detailView.onRequestFailed(true, null, null);
                    detailView.onRefresh(false);
                }
            }

            @Override
            public void onStart() {
                if (detailView != null) {
                    detailView.onMessage("正在下载模板，请稍后");
                    detailView.showLoading(true);
                    detailView.onRequestFailed(false, null, null);
                }
            }

            @Override
            public void onSuccess(Object result) {
                ContentRepository.getInstance().cache.put("newsTemplateDown_siteID_" + BaseApp.counter, template);
                loadContent();
            }
        });
    }


    /**
     * Requests the body for channelId, columnId and linkId; an empty reply, "null" in any case, or
     * "empty" is handled as a failure with an empty message.
     */
    public void loadContent() {
        contentCall = NewsService.getInstance().getArticleDetail(channelId, columnId, linkId, new ResultCallback<String>() {
            @Override
            public void onFailure(String e) {
                if (detailView != null) {
                    detailView.showLoading(false);
                    detailView.onRequestFailed(true, null, e);
                    detailView.onRefresh(false);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (detailView != null) {
                    detailView.onRequestFailed(false, null, null);
                    if (result != null && !"".equals(result) && !"null".equalsIgnoreCase(result) && !result.equals("empty")) {
                        try {
                            // The trimmed copy is written to disk while the untrimmed result goes
                            // to the view; if saving throws, the exception is only printed and
                            // onDataLoaded is skipped.
                            String detail = new String(result.getBytes(), "UTF-8").trim();

                            // Save the article JSON to a local file for the page template
                            String cacheKey = activityKey(columnId,linkId);
                            // With columnId 5 and linkId 7, the file is
                            // 5_mActivityId_7_articleJson.js in folder ExampleReader/5, built with
                            // the platform separator.
                            String articleAttachFolder = "ExampleReader" + File.separator + columnId;
                            String articleAttachFileName = cacheKey + "_" + "articleJson.js";
                            ArticleApi.getInstance().saveArticleTemplate(detail,
                                    ReaderApplication.getInstance(), articleAttachFileName, articleAttachFolder);

                            detailView.onDataLoaded(result);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        onFailure("");
                    }
                }
            }

            @Override
            public void onStart() {
                if (detailView != null) {
                    detailView.showLoading(true);
                    detailView.onRequestFailed(false, null, null);
                }
            }
        });
    }

    /**
     * Returns without loading anything when no configuration is cached under the session-token key
     * or when it fails to parse.
     */
    public void checkTemplate() {
        String configJson = ContentRepository.getInstance().cache.get("cache_config_appID_" + ReaderApplication.sessionToken);
        ConfigResponse configResponse = configJson != null ? JsonUtils.fromJsonAs(configJson, ConfigResponse.class) : null;
        if (configResponse == null) {
            return;
        }
        String template = configResponse.getTemplate();
        // Load directly when the cached template matches the configured one, otherwise download it first
        cachedTemplate = ContentRepository.getInstance().cache.get("newsTemplateDown_siteID_" + BaseApp.counter);
        if (cachedTemplate != null && template.equalsIgnoreCase(cachedTemplate)) {
            loadContent();
        } else {
            downloadTemplate(template);
        }
    }


    /**
     * Views can be set or replaced at any time; callbacks read these fields when they fire and
     * skip a null view.
     */
    public void setCollectView(ActivityCallback collectView) {
        this.collectView = collectView;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDetailView(ActivityView detailView) {
        this.detailView = detailView;
    }


    /**
     * Entry point for the detail screen: a failed call, an unsuccessful response, or a body whose
     * text is 20 characters or shorter is treated as a load error.
     */
    public void loadArticleDetail() {

        String url = buildArticleUrl(articleId);
        ApiManager.getInstance().getNewsDetail(url).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, Throwable throwable) {
                showLoadError(detailView);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful() ||
                        response.body() == null || response.body().toString() == null
                        || response.body().toString().length() <= 20) {
                    showLoadError(detailView);
                } else {
                    NewsDetailResponse newsDetailResponse = new Gson().fromJson(response.body().toString(),
                            NewsDetailResponse.class);
                    if (newsDetailResponse != null) {
                        // Only type 13 is acted on, and onDetailResponse runs before the branch;
                        // other types, and activityOpt values other than 0, 1 or 2, trigger
                        // nothing further.
                        if (newsDetailResponse.getArticleType() == 13) {
                            activity.onDetailResponse(newsDetailResponse);
                            if (newsDetailResponse.activityOpt == 1) {
                                activity.loadUrlByType();
                            } else if (newsDetailResponse.activityOpt == 0) {
                                // Must be set before checkTemplate, since loadContent reads linkId
                                // for both the request and the saved file name.
                                linkId = newsDetailResponse.linkID;
                                checkTemplate();
                            } else if (newsDetailResponse.activityOpt == 2) {
                                activity.loadDetailPage();
                            }
                        }
                    } else {
                        showLoadError(detailView);
                    }
                }
            }
        });
    }

}
