/*
 * Loads self-media categories and 20-item pages of accounts from the backend, and sends subscribe
 * and cancel requests, passing each outcome to two listeners. The listeners come from setAddView
 * and setResultView and must be set before any load or subscribe call, because every callback uses
 * them directly. A call to loadXys reports the page it gets, then starts loadXysPage at the next
 * offset; that second request only decides whether the view shows its loading footer. addSubscribe
 * and cancelSubscribe share the same steps: check BaseApp.debugEnabled, build form parameters,
 * post them, then turn the reply into a string map for the result listener.
 */
package app.subscribe.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.subscribe.bean.CatBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;

import app.callback2.Presenter;
import app.data.ResultCallback;
import app.upload.UploadManager;
import app.subscribe.view.AddSubscribeView;
import app.subscribe.view.LoadMoreListener;
import data.remote.NewsDataManager;
import data.remote.SubscribeApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Desc: 自媒体添加订阅presenter
 */

public class AddSubscribePresenter implements Presenter {

    private Context context;
    /**
     * Supplies the backend base address (backupAddress) and the locationHelper whose latitude,
     * longitude and address go into subscribe requests.
     */
    private ReaderApplication app;

    /**
     * Receives category and account-page results; it is dereferenced in callbacks, so it must be
     * set first.
     */
    private AddSubscribeView addView;
    /**
     * Receives the outcome map of every add or cancel request, on success and on failure alike.
     */
    private LoadMoreListener resultView;

    private boolean subscribing = false;
    private String logTag = "AddSubscribeActivityPresenterImp";

    public AddSubscribePresenter(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    @Override
    public void start() {

    }

    /**
     * Requests the page that starts at count only to learn whether more items exist. A non-empty
     * list turns the footer on and a failure turns it off. Blank data, or a list that is empty or
     * fails to parse, leaves the footer as it was.
     */
    private void loadXysPage(final String catID, final int count) {
        // The page size is fixed at 20 here and in loadXys, so an offset moves by the number of
        // items actually returned.
        String url = app.backupAddress + "getCatXys" + "?siteId=" + BaseApp.counter
                + "&id=" + catID + "&start=" + count + "&count=" + 20;
        UploadManager.getInstance().get(url, new ResultCallback<String>() {

            // Held per request; it stays null unless a non-blank response was parsed.
            XYSelfMediaBean result;

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                if (!StringUtils.isBlank(data)) {
                    result = XYSelfMediaBean.objectFromData(data);
                    if (result != null && result.getXys() != null && result.getXys().size() > 0) {
                        addView.setLoadingFooter(true);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                addView.setLoadingFooter(false);
            }
        });
    }

    /**
     * 获取自媒体列表
     */
    public void loadXys(final String catID, final int count, final boolean loadMore) {
        String url = app.backupAddress + "getCatXys" + "?siteId=" + BaseApp.counter
                + "&id=" + catID + "&start=" + count + "&count=" + 20;
        UploadManager.getInstance().get(url, new ResultCallback<String>() {

            // Only onSuccess assigns this, so onFailure passes null to the view.
            XYSelfMediaBean result;

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                if (!StringUtils.isBlank(data)) {
                    result = XYSelfMediaBean.objectFromData(data);
                    // The view is called with the parsed result even when parsing gave null. Only
                    // the count report and the follow-up probe below need a non-null list.
                    if (loadMore) {
                        addView.onMoreXysLoaded(result);
                    } else {
                        addView.onXysLoaded(result);
                    }
                    // The view gets the size of this page, and the probe starts just past this page.
                    if (result != null && result.getXys() != null) {
                        int start = result.getXys().size();
                        // Example: with count 40 and 20 items returned, the view gets 20 and the
                        // probe asks for start=60. With 7 items returned, the probe asks for
                        // start=47.
                        addView.onXyCount(start);
                        loadXysPage(catID, count + start);
                    }
                }
            }

            // A failed request still completes the view's load cycle, here with a null result.
            @Override
            public void onFailure(String msg) {
                if (loadMore) {
                    addView.onMoreXysLoaded(result);
                } else {
                    addView.onXysLoaded(result);
                }
            }
        });
    }

    /**
     * Loads the categories with code XYACCOUNT. On success the view is called only when parsing
     * gives a non-null list; blank data produces no call. On failure the view gets null.
     */
    public void loadCats() {
        String url = app.backupAddress + "getCats" + "?siteId=" + BaseApp.counter + "&code=XYACCOUNT";
        UploadManager.getInstance().get(url, new ResultCallback<String>() {

            ArrayList<CatBean> result = null;

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                if (!StringUtils.isBlank(data)) {
                    result = CatBean.arrayCatBeanFromData(data);
                    if (result != null) {
                        addView.onCatsLoaded(result);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                addView.onCatsLoaded(result);
            }
        });
    }

    /**
     * Sets subscribing and loads with loadMore=true, so this first batch goes to onMoreXysLoaded
     * rather than onXysLoaded.
     */
    public void loadXysFirst(final String catID, final int count) {
        subscribing = true;
        loadXys(catID, count, true);
    }

    public void setAddView(AddSubscribeView pageView) {
        this.addView = pageView;
    }

    public void setResultView(LoadMoreListener resultView) {
        this.resultView = resultView;
    }

    /**
     * Subscribes the user to account xy by posting location and credential form fields to
     * topicSub. The result listener receives the tag "Add", the account and the parsed reply.
     */
    public void addSubscribe(final XYSelfMediaBean.XYEntity xy, String userId, String userKey, String device) {
        // 未登录
        if (!BaseApp.debugEnabled) {
            // When BaseApp.debugEnabled is false, no request is sent: the login activity is opened
            // and the method returns.
            context.startActivity(new Intent(context, NewLoginActivity.class));
            return;
        }

        // This empty map is replaced by the builder's return value below.
        HashMap<String, String> data = new HashMap<String, String>();
        // Final so that both callbacks can fill and deliver it; it stays empty when the request
        // fails.
        final HashMap<String, String> map = new HashMap<String, String>();
        String url = app.backupAddress + "topicSub";

        // Integer.parseInt throws NumberFormatException for a non-numeric account ID, which ends
        // the call before any request is made.
        data = SubscribeApi.buildLocationParams(BaseApp.counter + "", Integer.parseInt(xy.getXyID()),
                "4", app.locationHelper.getLatitude() + "", app.locationHelper.getLongitude() + ""
                , app.locationHelper.getAddress(), userId, userKey, device);
        NewsDataManager.getInstance().postForm(url, data, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                Log.i(logTag, "Add==onSuccess: result" + result);
                try {
                    // A bare "true" or "false" reply becomes a single "success" entry. Any other
                    // reply is read as a JSON object, and each value is stored as a string. If
                    // that parsing throws, the map keeps whatever entries it already has.
                    if (result.equals("true")) {
                        map.put("success", "true");
                    } else if(result.equals("false")) {
                        map.put("success", "false");
                    } else {
                        JSONObject jsonObject = new JSONObject(result);
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            map.put(key, jsonObject.get(key).toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener is called whether or not parsing succeeded.
                resultView.onSubscribeResult("Add", xy, map);
            }

            @Override
            public void onFailure(String msg) {
                resultView.onSubscribeResult("Add", xy, map);
            }
        });
    }

    /**
     * Same flow as addSubscribe, but it posts to topicSubCancel and uses buildDeviceParams, which
     * takes the user ID and key before the location fields and takes no device.
     */
    public void cancelSubscribe(final XYSelfMediaBean.XYEntity xy, String userId, String userKey) {
        // 未登录
        if (!BaseApp.debugEnabled) {
            context.startActivity(new Intent(context, NewLoginActivity.class));
            return;
        }
        HashMap<String, String> data = new HashMap<String, String>();
        final HashMap<String, String> map = new HashMap<String, String>();
        String url = app.backupAddress + "topicSubCancel";

        data = SubscribeApi.buildDeviceParams(BaseApp.counter + "", Integer.parseInt(xy.getXyID()),
                userId, userKey,
                "4", app.locationHelper.getLatitude() + "", app.locationHelper.getLongitude() + ""
                , app.locationHelper.getAddress());
        NewsDataManager.getInstance().postForm(url, data, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                Log.i(logTag, "Cancel==onSuccess: result:" + result);
                try {
                    if (result.equals("true")) {
                        map.put("success", "true");
                    } else if(result.equals("false")) {
                        map.put("success", "false");
                    } else {
                        JSONObject jsonObject = new JSONObject(result);
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            map.put(key, jsonObject.get(key).toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The tag is the literal "Cancle"; listeners that compare tags must use this exact
                // spelling.
                resultView.onSubscribeResult("Cancle", xy, map);
            }

            @Override
            public void onFailure(String msg) {
                resultView.onSubscribeResult("Cancle", xy, map);
            }
        });
    }
}
