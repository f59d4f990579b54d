/*
 * Builds the qaList request URL and hands out GET Calls through a lazily created singleton;
 * QaListRepository enqueues the returned Call.
 */
package app.qa;

import network.ApiClientFactory;
import api.ApiService;

import retrofit2.Call;

public class QaApi {

    private static ApiService service;
    public static volatile QaApi instance;
    private QaApi(){
    }

    public static QaApi getInstance() {
        if (instance == null) {
            synchronized (QaApi.class) {
                if (instance == null) {
                    instance = new QaApi();
                    service = ApiClientFactory.createService(ApiService.class);
                }
            }
        }
        return instance;
    }

    /**
     * With siteID 1, page 2, pageSize 20, lastFileId 0 and groupId 5, the method appends
     * qaList?siteID=1&page=2&count=20&lastFileId=0&groupId=5 to url. A groupId of 0 leaves the
     * groupId parameter out.
     */
    public static String buildQaListUrl(String url, int siteID, int pageSize, int lastFileId, int page, int groupId) {
        url = url + "qaList";
        StringBuffer buf = new StringBuffer();
        buf.append(url);
        buf.append("?siteID=");
        buf.append(siteID);
        buf.append("&page=");
        buf.append(page);
        buf.append("&count=");
        buf.append(pageSize);
        buf.append("&lastFileId=");
        buf.append(lastFileId);
        if (groupId != 0){
            buf.append("&groupId=");
            buf.append(groupId);
        }

        return buf.toString();
    }

    /**
     * Creates a new ApiService for each call and returns an unexecuted GET Call for the full url.
     */
    public Call requestQaList(String url){
        service = ApiClientFactory.createService(ApiService.class);
        return service.get(url);
    }
}
