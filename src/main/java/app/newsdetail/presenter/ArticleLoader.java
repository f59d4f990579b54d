/*
 * Requests one article's detail through ArticleApi.getQaDetail and reports progress and outcome to
 * the inherited articleView. onStart shows loading and onFailure hides it and reports the error.
 * onSuccess first caches the trimmed response as a .js file in a folder per attId, then parses it
 * into a NewsDetailResponse for the view. Every callback does nothing once articleView is null.
 */
package app.newsdetail.presenter;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;

import app.article.ArticlePresenter;
import app.data.ResultCallback;
import app.reader.ArticleApi;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class ArticleLoader extends ArticlePresenter {


    /**
     * Passes column.columnId and attId to ArticlePresenter and keeps the whole Column in the
     * column field.
     */
    public ArticleLoader(Column column, int attId) {
        super(column.columnId, attId, false);
        this.column = column;
    }

    Column column;
    @Override
    public void loadArticle() {
            // The returned call is stored in the inherited articleCall. The request goes to the
            // application's backupAddress with the inherited attId and newsId.
            articleCall = ArticleApi.getInstance().getQaDetail(ReaderApplication.getInstance().backupAddress,
                    attId, newsId, new ResultCallback<String>() {
                        @Override
                        public void onFailure(String errorMessage) {
                            if (articleView != null) {
                                articleView.showLoading(false);
                                articleView.onRequestFailed(true, null, errorMessage);
                                articleView.onRefresh(false);
                            }
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (articleView != null) {
                                articleView.onRequestFailed(false, null, null);
                                // Null, empty or the literal text null in any case counts as a
                                // deleted article and is routed to onFailure.
                                if (response != null && !"".equals(response) && !"null".equalsIgnoreCase(response)) {
                                    String content = null;
                                    try {
                                        // If UTF-8 decoding throws, the cache write, the parsing
                                        // and onDataLoaded are all skipped, and the view gets no
                                        // further call for this request.
                                        content = new String(response.getBytes(), "UTF-8").trim();
                                        // Example: with cache key K the file is K_articleJson.js
                                        // in folder ExampleNewsApp/<attId>, where / is the
                                        // platform separator.
                                        String fileName = buildCacheKey(attId, newsId) + "_articleJson" + ".js"; //文件名
                                        String workFolder = "ExampleNewsApp" + File.separator +attId; //文件夹

                                        ArticleApi.getInstance().saveArticleTemplate(content,
                                                ReaderApplication.getInstance(), fileName, workFolder);

                                        // Parsing uses the raw response, not the trimmed content
                                        // that was cached.
                                        NewsDetailResponse article = NewsDetailResponse.objectFromData(response);

                                        articleView.onDataLoaded(article);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Reuses onFailure, so the view gets showLoading(false), the
                                    // failure flag and this deleted-article message through one
                                    // path.
                                    onFailure("文章已删除");
                                }
                            }
                        }

                        @Override
                        public void onStart() {
                            if (articleView != null) {
                                articleView.showLoading(true);
                                articleView.onRequestFailed(false, null, null);
                            }
                        }
                    });

    }
}
