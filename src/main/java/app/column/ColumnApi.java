/*
 * Supplies a lazily created singleton that hands out Retrofit Calls for column endpoints, plus
 * static helpers that assemble request URLs and form maps. ContentRepository calls fetchData or
 * postData to get a Call and enqueues it itself. The URL and map builders are static and need no
 * instance. Base addresses come either from the caller or from ReaderApplication's backupAddress,
 * and site values come from BaseApp.counter.
 */
package app.column;

import android.util.Log;

import network.ApiClientFactory;
import api.ApiService;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;

import java.util.HashMap;

import retrofit2.Call;

public class ColumnApi {

    /**
     * Shared by all callers; it is set when the singleton is first created and replaced on each
     * fetchData or postData call.
     */
    private static ApiService service;
    private static volatile ColumnApi instance;
    ColumnApi() {
    }

    /**
     * Double-checked locking: because instance is volatile, the unlocked first check can skip the
     * lock once creation has finished.
     */
    public static ColumnApi getInstance() {
        if (instance == null) {
            synchronized (ColumnApi.class) {
                if (instance == null) {
                    instance = new ColumnApi();
                    service = ApiClientFactory.createService(ApiService.class);
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new ApiService and returns an unexecuted GET Call for the full url; nothing is sent
     * until the caller enqueues or executes it.
     */
    public Call fetchData(String url){
        service = ApiClientFactory.createService(ApiService.class);
        return service.get(url);
    }

    /**
     * Works like fetchData but builds a POST Call carrying the map's entries.
     */
    public Call postData(String url, HashMap<String, String> map){
        service = ApiClientFactory.createService(ApiService.class);
        return service.post(url, map);
    }

    // subscribeViewV51
    public static String buildSubscribeViewUrl(String url, int siteId, String userId, String sign, int colId) {
        // With url "B/", siteId 1, userId "u", sign "d" and colId 7, the result is
        // B/subcribeViewV51?siteID=1&userID=u&device=d&count=2&columnId=7; no value is
        // URL-encoded.
        url = url + "subcribeViewV51?siteID=" + siteId + "&userID=" + userId + "&device=" + sign + "&count=" + 2 + "&columnId=" + colId;
        Log.i("AAA", "AAA:urlSB:" + url);
        return url;
    }

    public static String buildSubscribedColumnsUrl(String userId,int siteId) {
        String baseUrl = ReaderApplication.getInstance().backupAddress + "getSubcribeCols";
        StringBuffer urlBuf = new StringBuffer();
        urlBuf.append(baseUrl);
        urlBuf.append("?siteId=");
        urlBuf.append(BaseApp.counter);
        urlBuf.append("&colID=");
        urlBuf.append(siteId);
        urlBuf.append("&key=");
        urlBuf.append(userId);
        return urlBuf.toString();
    }

    /**
     * Form for a POST: columnId is stringified into "id", type is fixed at "1", and tracks is sent
     * as userName.
     */
    public static HashMap<String,String> buildLocationParams(String siteID,int columnId,String longitude,String latitude,String address,String userId,String tracks,String signString) {
        HashMap<String,String> map = new HashMap<>();
        map.put("siteID",siteID);
        map.put("id",columnId + "");
        map.put("type","1");
        map.put("longitude",longitude);
        map.put("latitude",latitude);
        map.put("location",address);
        map.put("userID",userId);
        map.put("userName",tracks);
        map.put("device",signString);
        return map;
    }

    public static String buildColumnsUrl(int siteId) {
        String baseUrl = ReaderApplication.getInstance().backupAddress + "getColumns";
        StringBuffer urlBuf = new StringBuffer();
        urlBuf.append(baseUrl);
        urlBuf.append("?siteId=");
        urlBuf.append(BaseApp.counter);
        urlBuf.append("&parentColumnId=");
        urlBuf.append(siteId);
        urlBuf.append("&version=");
        // version 0 and columnType -1 are fixed in every URL built here.
        urlBuf.append(0);
        urlBuf.append("&columnType=");
        urlBuf.append(-1);
        return urlBuf.toString();
    }

    public static HashMap<String,String> buildUserParams(String siteId,int id,String userId,String signString) {
        HashMap<String,String> map = new HashMap<>();
        map.put("siteID",siteId);
        map.put("id",id + "");
        map.put("type","1");
        map.put("userID",userId);
        map.put("device",signString);
        return map;
    }
}
