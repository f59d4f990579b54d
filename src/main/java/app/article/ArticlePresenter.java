/*
 * Presenter that fetches an article's detail and the user's favorite state through the ArticleApi
 * singleton and reports results to two optional views, set by setArticleView and setFavoriteView.
 * loadArticle uses the attId, newsId, enabled and offline values fixed by a constructor. On a
 * usable body it first saves the JSON under a file name built by buildCacheKey, then hands the raw
 * body to the article view. Every callback checks its view for null first, so results that arrive
 * after cancelRequests has cleared the article view are dropped.
 */
package app.article;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.welcome.beans.ConfigResponse;

import app.reader.ArticleApi;
import app.share.ActivityCallback;
import app.share.ActivityView;
import app.data.ResultCallback;
import app.util2.JsonUtils;
import app.util2.ProcessUtils;
import network2.ContentRepository;

import retrofit2.Call;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class ArticlePresenter {

    protected ActivityView articleView;
    protected ActivityCallback favoriteView;
    /**
     * articleCall keeps the request started by loadArticle so that cancelRequests can cancel it.
     */
    protected Call articleCall, favoriteCall;

    /**
     * enabled and offline are passed unchanged to loadArticleDetail; both stay false with the
     * no-argument constructor.
     */
    protected boolean enabled = false;
    protected int attId;
    protected int newsId;
    protected String templateId;
    private boolean offline;

    public ArticlePresenter() {
    }

    public ArticlePresenter(int attId, int newsId, boolean enabled) {
        this.attId = attId;
        this.newsId = newsId;
        this.enabled = enabled;
    }

    public ArticlePresenter(int attId, int newsId, boolean enabled, boolean offline) {
        this.attId = attId;
        this.newsId = newsId;
        this.enabled = enabled;
        this.offline = offline;
    }

    /**
     * Asks the server whether the article is in the user's collection. Only the exact bodies
     * "true" and "false" are parsed; any other body, a blank body or a failure reports false to
     * the favorite view.
     */
    public void checkFavorite(String token, String uid, int attId, int newsId, String version) {
        ArticleApi.getInstance().checkCollection(token, uid, attId, newsId, version, new ResultCallback<String>() {
            @Override
            public void onStart() {
                if (favoriteView != null) favoriteView.onComplete();
            }

            @Override
            public void onSuccess(String s) {
                ProcessUtils.log("我的收藏", s);
                if (favoriteView == null) return;
                if (!StringUtils.isBlank(s)) {
                    // The match is exact and case-sensitive, so "TRUE" or " true" takes the else
                    // branch and reports false.
                    if (s.equals("true") || s.equals("false")) {
                        favoriteView.onCollectChecked(Boolean.parseBoolean(s));
                    } else {
                        favoriteView.onCollectChecked(false);
                        return;
                    }
                } else {
                    favoriteView.onCollectChecked(false);
                    return;
                }
            }

            @Override
            public void onFailure(String s) {
                if (favoriteView != null) favoriteView.onCollectChecked(false);
            }
        });
    }

    /**
     * Drops the article view first so that callbacks still in flight find null and return early; a
     * call is cancelled only once isExecuted reports it has started.
     */
    public void cancelRequests() {
        if (articleView != null) articleView = null;
        if (articleCall != null && articleCall.isExecuted()) articleCall.cancel();
        if (favoriteCall != null && favoriteCall.isExecuted()) favoriteCall.cancel();
    }

    /**
     * For example, attId 12 and newsId 345 give "attId_12_newsId_345", which loadArticle turns
     * into the file name attId_12_newsId_345_articleJson.js.
     */
    public String buildCacheKey(int attId, int newsId) {
        return new StringBuffer().append("attId_").append(attId).append("_newsId_").append(newsId).toString();
    }

    /**
     * The view's onCollectUpdated gets the body when it is not blank, and null for a blank body or a
     * failure.
     */
    public void updateCollect(String serverUrl, String imageUrl, String userId, int siteId, String type, int articleId, int isCollect) {
        ArticleApi.getInstance().updateCollect(serverUrl, imageUrl, userId, siteId, type, articleId, isCollect, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                if (!StringUtils.isBlank(s)) {
                    if (favoriteView != null) favoriteView.onCollectUpdated(s);
                } else {
                    if (favoriteView != null) favoriteView.onCollectUpdated(null);
                }
            }

            @Override
            public void onFailure(String s) {
                if (favoriteView != null) favoriteView.onCollectUpdated(null);
            }
        });
    }

    /**
     * Requests the detail from the application's backup address; onStart shows loading and clears
     * any earlier failure state.
     */
    public void loadArticle() {
        articleCall = ArticleApi.getInstance().loadArticleDetail(ReaderApplication.getInstance().backupAddress, attId,
                newsId, new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                        if (articleView != null) {
                            articleView.showLoading(true);
                            articleView.onRequestFailed(false, null, null);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (articleView == null) {
                            return;
                        }
                        articleView.onRequestFailed(false, null, null);
                        // null, empty, "null" in any case and "empty" all take the failure path
                        // with a deleted-article message, so the view handles them the same way as
                        // a network error.
                        if (s != null && !"".equals(s) && !"null".equalsIgnoreCase(s) && !s.equals("empty")) {
                            try {
                                // The saved copy is the body re-decoded as UTF-8 and trimmed,
                                // while the view still receives the untrimmed s.
                                String data = new String(s.getBytes(), "UTF-8").trim();
                                String cacheKey = buildCacheKey(attId, newsId);
                                // Files go under FounderReader/<attId>, so each attId gets its own
                                // directory and each newsId its own file within it.
                                String dirName = "FounderReader" + File.separator + attId;
                                String fileName = cacheKey + "_articleJson.js";
                                //保存文章
                                ArticleApi.getInstance().saveArticleTemplate(data, ReaderApplication.getInstance(), fileName, dirName);
                                // If the UTF-8 lookup throws, neither the save nor onDataLoaded
                                // happens.
                                articleView.onDataLoaded(s);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            onFailure("文章已删除");
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        if (articleView != null) {
                            articleView.showLoading(false);
                            articleView.onRequestFailed(true, null, s);
                            articleView.onRefresh(false);
                        }
                    }
                }, enabled, offline);
    }

    public void setFavoriteView(ActivityCallback favoriteView) {
        this.favoriteView = favoriteView;
    }

    public void setArticleView(ActivityView articleView) {
        this.articleView = articleView;
    }

    /**
     * Reads the config cached under the session token; if it is missing or doesn't parse, nothing
     * is loaded. With a config present, loadArticle runs whichever way the template comparison
     * goes, and templateId keeps the cached newsTemplateDown value.
     */
    public void loadArticleForTemplate() {
        ContentRepository repository = ContentRepository.getInstance();
        String cacheKey = "cache_config_appID_" + ReaderApplication.sessionToken;
        String configStr = repository.cache.getString(cacheKey);
        ConfigResponse configResponse = null;
        if (configStr != null) {
            configResponse = JsonUtils.fromJsonAs(configStr, ConfigResponse.class);
        }
        if (configResponse != null) {
            String template = configResponse.getTemplate();
            templateId = ContentRepository.getInstance().cache.getString("newsTemplateDown_siteID_" + BaseApp.counter);
            if (templateId != null && template != null && template.equalsIgnoreCase(templateId)) {
                loadArticle();
            } else {
                loadArticle();
            }
        }
    }

}
