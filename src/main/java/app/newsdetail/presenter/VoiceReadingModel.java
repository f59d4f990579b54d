/*
 * Loads pages of voice-read articles through RequestHelper and a Retrofit service, and passes each
 * non-empty page to the callback. lastFileId works as a cursor. It starts at 0, is updated from
 * each page's last item or by setLastFileId, and is sent with the next request together with
 * columnId.
 */
package app.newsdetail.presenter;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.newsdetail.bean.VoiceReadListBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import network.ApiClientFactory;
import request.RequestHelper;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class VoiceReadingModel {
    private final String TAG = "VoiceReadingImpl ";

    public List<VoiceReadListBean> listBeans = new ArrayList<>();
    private VoiceReadCallback callback;
    public int columnId;
    private int lastFileId;

    public VoiceReadingModel(VoiceReadCallback callback, int columnId) {
        super();
        this.columnId = columnId;
        this.callback = callback;
    }

    /**
     * Sends the page number, the current cursor, BaseApp.counter as siteId, and fixed values 0 for
     * atype and 1 for readArticle.
     */
    public void loadPage(int page) {
        RequestHelper.request(
                ApiClientFactory.createService(VoiceReadApi.class).fetchArticles(page, lastFileId, BaseApp.counter, columnId, 0, 1),
                this::onResponse,
                this::onFailure,
                VoiceReadingModel::onComplete,
                null,
                false, "", "语音读稿"
        );
    }

    private Unit onResponse(VoiceReadListBean response) {
        // A null response produces no callback at all.
        if (response != null) {
            List<VoiceReadListBean.ListBean> newData = response.getList();
            if (newData != null && newData.size() > 0) {
                // For a page whose file ids are 10, 11 and 15, the cursor becomes 15 for the next
                // loadPage call.
                lastFileId = newData.get(newData.size() - 1).getFileId();
                callback.onListLoaded(newData);
            } else {
                callback.onError("数据错误");
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * The message and code are ignored, and the same error text as for an empty page is reported.
     */
    private Unit onFailure(String msg, Integer integer) {
        callback.onError("数据错误");
        return Unit.INSTANCE;
    }

    private static Unit onComplete() {
        return Unit.INSTANCE;
    }

    public void setLastFileId(int lastFileId) {
        this.lastFileId = lastFileId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }
    /**
     * The relative path "getArticles" is resolved against the base URL configured by
     * ApiClientFactory.
     */
    private interface VoiceReadApi {
        @GET("getArticles")
        io.reactivex.Observable<VoiceReadListBean> fetchArticles(
                @Query("page") Integer page,
                @Query("lastFileId") Integer lastFileId,
                @Query("siteId") Integer siteId,
                @Query("columnId") Integer columnId,
                @Query("atype") Integer atype,
                @Query("readArticle") Integer readArticle
        );
    }
}
