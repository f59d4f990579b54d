/*
 * Loads a news article's JSON for an activity view after first making sure an article template has
 * been downloaded. loadOrDownloadTemplate checks a cached flag keyed by BaseApp.counter. If the
 * flag is set, it loads the article directly. Otherwise it reads the cached app config, downloads
 * that config's template, records the flag, and then loads the article. The article JSON is saved
 * to a file and then parsed and passed to the view. setView must be called before any result can
 * reach the view, and cancelRequests drops the view and cancels calls already started.
 */
package epaper;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.epaper.bean.EpaperNewsDetailResponse;
import com.galvovex.product.welcome.beans.ConfigResponse;

import app.data.EpaperRepository;
import app.data.ResultCallback;

import app.reader.ArticleApi;

import app.share.ActivityView;

import app.util2.JsonUtils;

import network2.ContentRepository;

import java.io.File;
import java.io.UnsupportedEncodingException;

import retrofit2.Call;

public class NewsTemplatePresenter {

    private ActivityView view;

    private Call articleCall;
    private Call templateCall;

    private int groupId;
    private int newsId;

    private String templateDownFlag;

    public NewsTemplatePresenter(int groupId, int newsId) {
        this.groupId = groupId;
        this.newsId = newsId;
    }

    /**
     * Clearing the view first means a callback that still fires after cancellation finds it null
     * and does nothing.
     */
    public void cancelRequests() {
        if (view != null) {
            view = null;
        }
        // Only calls that report isExecuted are cancelled; a call that was created but not yet
        // executed is left alone.
        if (articleCall != null && articleCall.isExecuted()) {
            articleCall.cancel();
        }
        if (templateCall != null && templateCall.isExecuted()) {
            templateCall.cancel();
        }
    }

    /**
     * Example: groupId 3 and newsId 42 give "3_newsId_42". loadArticle uses this as the prefix of
     * the saved JSON file name.
     */
    public String buildCacheKey(int groupId, int newsId) {
        StringBuffer articleCacheKey = new StringBuffer()
                .append(groupId)
                .append("_newsId_")
                .append(newsId);

        return articleCacheKey.toString();
    }

    public void downloadTemplate(String templateUrl) {
        templateCall = ContentRepository.getInstance().downloadTemplateFile(templateUrl, new ResultCallback() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.onMessage("正在下载模板，请稍后");
                    view.showLoading(true);
                    view.onRequestFailed(false, null, null);
                }
            }

            @Override
            public void onSuccess(Object data) {
                // Marks the template as downloaded for the current counter value, so the next
                // loadOrDownloadTemplate goes straight to loadArticle. The article load starts
                // here even if no view is attached.
                ContentRepository.getInstance().cache.put("newsTemplateDown_siteID_" + BaseApp.counter, "true");
                loadArticle();
            }

            @Override
            public void onFailure(Object data) {
                if (view != null) {
                    view.onMessage("模板下载失败");
                    view.showLoading(false);
                    view.onRequestFailed(true, null, null);
                    view.onRefresh(false);
                }
            }
        });
    }

    public void loadArticle() {
        articleCall = EpaperRepository.getInstance().loadNewsDetail(ReaderApplication.getInstance().backupAddress, groupId, newsId, new ResultCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading(true);
                    view.onRequestFailed(false, null, null);
                }
            }

            @Override
            public void onSuccess(String results) {
                if (view != null) {
                    view.onRequestFailed(false, null, null);

                    // A null body, a body with no characters, the text "null" in any case, or any
                    // two-character body such as "{}" or "[]" is treated as a failure. It is
                    // routed to onFailure with no message text.
                    if (results == null || "".equals(results) || "null".equalsIgnoreCase(results) || results.length() == 2) {
                        onFailure("");
                        return;
                    }
                    try {
                        // The string is encoded with the platform default charset, decoded as
                        // UTF-8, and then trimmed. The catch covers only the checked encoding
                        // exception that this constructor declares.
                        String json = new String(results.getBytes(), "UTF-8").trim();
                        String htmlCacheKey = buildCacheKey(groupId, newsId);
                        // Example: groupId 3 and newsId 42 write the file
                        // 3_newsId_42_articleJson.js under SamplePaper/3.
                        String cacheDirPath = "SamplePaper" + File.separator + groupId;
                        String cacheFileName = htmlCacheKey + "_articleJson.js";
                        ArticleApi.getInstance().saveArticleTemplate(json, ReaderApplication.getInstance(), cacheFileName, cacheDirPath);

                        // Parsing uses the original results, not the trimmed json that was saved
                        // to the file.
                        EpaperNewsDetailResponse response = EpaperNewsDetailResponse.objectFromData(results);
                        view.onDataLoaded(response);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (view != null) {
                    view.showLoading(false);
                    view.onRequestFailed(true, null, message);
                    view.onRefresh(false);
                }
            }
        });
    }


    public void setView(ActivityView view) {
        this.view = view;
    }

    public void loadOrDownloadTemplate() {
        templateDownFlag = ContentRepository.getInstance().cache.get("newsTemplateDown_siteID_" + BaseApp.counter);
        if ("true".equalsIgnoreCase(templateDownFlag)) {
            //模板已经下载过了
            loadArticle();
        } else {
            // The config cache key includes ReaderApplication.sessionToken, so the template URL
            // comes from the config cached for the current token.
            String appConfigCache = ContentRepository.getInstance().
                    cache.get("cache_config_appID_" +
                            ReaderApplication.sessionToken);
            ConfigResponse configResponse = null;
            if (appConfigCache != null) {
                configResponse = (ConfigResponse) JsonUtils.fromJsonAs(appConfigCache, ConfigResponse.class);
            }
            // No stored config names no template: the download then fails and says so.
            downloadTemplate(configResponse != null ? configResponse.getTemplate() : null);
        }
    }
}
