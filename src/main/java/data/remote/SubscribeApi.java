/*
 * Builds the parameter maps and URLs for subscription and column requests and sends them through
 * an ApiService singleton. The static builders need no instance. fetchColumns sends a GET and
 * postSubscribe a POST, and each first recreates the service from ApiClientFactory and stores it
 * in the static field. getSubscribedColumnsUrl and getColumnsUrl take their base from
 * ReaderApplication's backupAddress, while getSubscribeViewUrl uses the url passed in.
 */
package data.remote;

import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;

import network.ApiClientFactory;
import api.ApiService;

import java.util.HashMap;

import retrofit2.Call;

public class SubscribeApi {
    private static ApiService api;
    private static volatile SubscribeApi instance = null;

    SubscribeApi() {
    }


    /**
     * columnID is turned into text with +"", so 12 becomes "12" under the key id. Null arguments
     * are stored as null values, which HashMap allows.
     */
    public static HashMap<String,String> buildLocationParams(String siteId,int columnID,String type,String longitude,String latitude,String location,
                                String uid,String userName,String device){
        HashMap<String,String> params = new HashMap<>();
        params.put("siteID",siteId);
        params.put("id",columnID+"");
        params.put("type",type);
        params.put("longitude",longitude);
        params.put("latitude",latitude);
        params.put("location",location);
        params.put("userID",uid);
        params.put("userName",userName);
        params.put("device",device);
        return params;
    }

    /**
     * Holds the same keys as buildLocationParams except userName; the argument order differs, with
     * uid and device ahead of type.
     */
    public static HashMap<String,String> buildDeviceParams(String siteId,int columnID,String uid,String device,String type,String longitude,
                                                           String latitude,String location){
        HashMap<String,String> params = new HashMap<>();
        params.put("siteID",siteId);
        params.put("id",columnID+"");
        params.put("type",type);
        params.put("userID",uid);
        params.put("device",device);
        params.put("longitude",longitude);
        params.put("latitude",latitude);
        params.put("location",location);
        return params;
    }


    public static SubscribeApi getInstance() {
        if (instance == null) {
            synchronized (SubscribeApi.class) {
                if (instance == null) {
                    instance = new SubscribeApi();
                    api = ApiClientFactory.createService(ApiService.class);
                }
            }
        }
        return instance;
    }


    /**
     * 获取 订阅首页 url
     * */
    public static String getSubscribeViewUrl(String url,int siteId,String userId,String device,int columnId){
        // Values are appended as given and count is fixed at 2. For url "base/", siteId 1, userId
        // "u", device "d" and columnId 7 this gives
        // "base/subcribeViewV51?siteID=1&userID=u&device=d&count=2&columnId=7".
        url = url + "subcribeViewV51?siteID="+siteId+"&userID="+userId+"&device="+device+"&count=2&columnId="+columnId;
        Log.i("AAA","AAA:urlSB:"+url);
        return url;
    }


    /**
     *
     * 获取已订阅栏目
     *
     * */
    public static String getSubscribedColumnsUrl(String key,int id){
        String url = ReaderApplication.getInstance().backupAddress;
        url = url + "getSubcribeCols";
        StringBuffer sb = new StringBuffer();
        // siteId comes from BaseApp.counter, not from an argument; key and id are appended as
        // given.
        sb.append(url).append("?siteId=").append(BaseApp.counter)
                .append("&colID=").append(id)
                .append("&key=").append(key);
        return sb.toString();
    }

    public static String getColumnsUrl(int columnId) {
        String url = ReaderApplication.getInstance().backupAddress;
        url = url + "getColumns";
        StringBuffer sb = new StringBuffer();
        // version is fixed at 0 and columnType at -1; only the parent column id varies.
        sb.append(url).append("?siteId=").append(BaseApp.counter)
                .append("&parentColumnId=").append(columnId)
                .append("&version=0")
                .append("&columnType=-1");
        return sb.toString();
    }


    public Call fetchColumns(String url) {
        api = ApiClientFactory.createService(ApiService.class);
        return api.get(url);
    }

    public Call postSubscribe(String url,HashMap<String,String> params) {
        api = ApiClientFactory.createService(ApiService.class);
        return api.post(url,params);
    }

}
