/*
 * Serves the subscription screens. It loads the accounts the user follows, articles from followed
 * accounts, and a subscribed-account list with article previews per account and optional insert
 * modules; it also sends requests that close an article. The subscribed-list flow parses each
 * account and keeps its raw article JSON by account ID. It then shows the accounts and turns each
 * account's JSON into item maps with parseEntryList. Last, it fetches every insert module, with
 * ModuleLoadCallback counting replies in the shared moduleLoadCount field. setPageView and
 * setSubscribeView must be called first, because the callbacks use those views directly.
 */
package app.subscribe.presenter;

import android.content.Context;
import android.net.Uri;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.DynamicBean;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.callback2.Presenter;
import app.data.ResultCallback;
import app.upload.UploadManager;
import home.view.SubscribeView;
import home.view.SelfMediaView;
import data.remote.NewsRepository;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Desc: 自媒体订阅Presenter
 */

public class SubscribePresenter implements Presenter {

    private Context context;
    private ReaderApplication app;

    private SubscribeView pageView;
    private SelfMediaView subscribeView;

    private String logTag = "SelfMediaSubScribePresenterIml";

    public SubscribePresenter(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    /**
     * Sends the closeXyArticle request; the text is URI-encoded because it travels in the query
     * string. The page view gets the raw reply on success or the failure message, in the same
     * argument slot.
     */
    public void closeArticle(String userID, final int articleID, final int xyID, final String abstractText) {

        String url = app.backupAddress + "closeXyArticle" + "?userId=" + userID + "&siteId=" + BaseApp.counter
                + "&articleId=" + articleID + "&xyId=" + xyID + "&content=" + Uri.encode(abstractText);

        UploadManager.getInstance().get(url, new ResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                pageView.showSubscribeState(data, abstractText, xyID);
            }

            @Override
            public void onFailure(String msg) {
                pageView.showSubscribeState(msg, abstractText, xyID);
            }
        });
    }

    /**
     * 已订阅的自媒体号
     */
    public void loadSubscribedXys(String userID, String device, String userKey) {
        // Final so the callback can fill it; on a parse error the view receives the accounts added
        // before the error.
        final ArrayList<SelfMediaDetailBean> xyList = new ArrayList<>();
        String url = app.backupAddress + "getSubcribeXys" + "?userID=" + userID + "&siteID=" + BaseApp.counter + "&device=" + device + "&key=" + userKey;
        UploadManager.getInstance().get(url, new ResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    if (!StringUtils.isBlank(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        // A missing "list" key throws here and goes to the catch, which shows the
                        // list as collected so far.
                        String _xys = jsonObject.getString("list");
                        JSONArray jsonArray = new JSONArray(_xys);
                        if (jsonArray.length() > 0) {
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                SelfMediaDetailBean xy = new SelfMediaDetailBean();
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                xy.setXyID(jsonObject1.optInt("xyID"));
                                xy.setTopic(jsonObject1.optString("topic"));
                                xy.setDescription(jsonObject1.optString("description"));
                                xy.setIcon(jsonObject1.optString("icon"));
                                xy.setRssCount(jsonObject1.optInt("rssCount"));
                                xyList.add(xy);
                            }
                        }
                        // Reached only for non-blank data, so a blank reply produces no view call.
                        subscribeView.showSelfMediaDetails(xyList);
                    }
                } catch (Exception e) {
                    subscribeView.showSelfMediaDetails(xyList);
                }
            }

            @Override
            public void onFailure(String msg) {
                subscribeView.showSelfMediaDetails(xyList);
            }
        });
    }

    /**
     * 关注的自媒体文章
     */
    public void loadAttentionArticles(String userID, int page, final boolean loadMore) {

        String url = app.backupAddress + "attentionXyArticles?siteID=" + BaseApp.counter + "&userID=" + userID + "&page=" + page;
        UploadManager.getInstance().get(url, new ResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                DynamicBean result;
                Gson gson = new Gson();
                result = gson.fromJson(data, DynamicBean.class);
                pageView.showDynamic(result, loadMore);
            }

            @Override
            public void onFailure(String msg) {
                pageView.showDynamic(null, false);
            }
        });
    }

    /**
     * 加载自媒体列表
     */
    ArrayList<InsertModuleBean> modules = null;

    /**
     * Requests the subscribed accounts for column colID with count=2 in the URL, then builds the
     * account list, per-account article items and modules. The page view gets the account list,
     * the item map and either modules or null, and hideLoading is called on every path.
     */
    public void loadSubscribedXyList(String userID, String device, int colID) {
        final ArrayList<XYSelfMediaBean.XYEntity> xyList = new ArrayList<>();
        // Account ID → raw JSON string of that account's article list, parsed later by
        // parseEntryList.
        final HashMap<Integer, Object> articleList = new HashMap<Integer, Object>();
        // Account ID → parsed article items; it is sent to the view on success and on failure.
        final HashMap<Integer, ArrayList<HashMap<String, String>>> lists = new HashMap<Integer, ArrayList<HashMap<String, String>>>();
        String url = app.backupAddress + "subcribeXY"
                + "?userID=" + userID + "&siteID=" + BaseApp.counter + "&device=" + device + "&count=2&colID=" + colID;
        UploadManager.getInstance().get(url, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    if (!StringUtils.isBlank(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String _xys = jsonObject.getString("list");
                        JSONArray jsonArray = new JSONArray(_xys);
                        // TypeToken keeps the generic element type so Gson can build an ArrayList
                        // of InsertModuleBean.
                        Type type = new TypeToken<ArrayList<InsertModuleBean>>() {
                        }.getType();
                        String modules = jsonObject.optString("modules");
                        // Writes the shared modules field, which the local String of the same name
                        // shadows inside this block.
                        SubscribePresenter.this.modules = new Gson().fromJson(modules, type);
                        if (jsonArray.length() > 0) {
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                // A non-object "xyaccount" throws ClassCastException, which the
                                // catch below handles.
                                JSONObject msg = (JSONObject) jsonObject1.get("xyaccount");
                                XYSelfMediaBean.XYEntity xy = new XYSelfMediaBean.XYEntity();
                                // The ID is stored as a string on the entity and parsed back to an
                                // int when article lists are matched.
                                xy.setXyID(msg.optInt("xyID") + "");
                                xy.setTopic(msg.optString("topic"));
                                xy.setDescription(msg.optString("description"));
                                xy.setIcon(msg.optString("icon"));
                                xyList.add(xy);
                                int xyID = msg.optInt("xyID");
                                String _articleList = jsonObject1.getString("list");

                                // Duplicate account IDs overwrite the earlier entry, so both list
                                // entries end up with the later article JSON.
                                articleList.put(xyID, _articleList);
                            }
                        }
                    }
                } catch (Exception e) {
                    // The method continues after this block, so the steps below also run after a
                    // parse error, and the list and hideLoading are sent again.
                    pageView.showSelfMediaList(xyList);
                    pageView.hideLoading();
                }
                pageView.showSelfMediaList(xyList);
                if (xyList != null && xyList.size() > 0 && articleList != null) {
                    int size = xyList.size();
                    for (int i = 0; i < size; i++) {
                        XYSelfMediaBean.XYEntity xy = xyList.get(i);
                        if (xy != null) {
                            int xyID = Integer.parseInt(xy.getXyID());
                            ArrayList<HashMap<String, String>> _articleList = parseEntryList(articleList, xyID);
                            lists.put(xyID, _articleList);
                        }
                    }
                }
                pageView.showModuleItems(lists);
                // Outside the try block, modules is the field again. If parsing failed before the
                // field was assigned, it still holds the previous response's modules.
                if (modules != null && modules.size() > 0) {
                    loadModules(modules);
                } else {
                    pageView.showModules(null);
                }
                // Loading is hidden here even while module requests may be running;
                // ModuleLoadCallback calls hideLoading again when the last one reports.
                pageView.hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                pageView.showModuleItems(lists);
                pageView.showModules(null);
                pageView.hideLoading();
            }
        });
    }

    /**
     * 加载插入模块
     */
    private int moduleLoadCount;// 记录加载成功的模块
    /**
     * Resets the shared counter and starts one request per module, with one ModuleLoadCallback
     * each. Example: with 3 modules, the third reply brings the counter to 3 and completes the
     * batch.
     */
    private void loadModules(ArrayList<InsertModuleBean> modules) {
        moduleLoadCount = 0;
        for (InsertModuleBean module : modules) {
            StringBuffer urlSB = new StringBuffer();
            urlSB.append(app.backupAddress);
            urlSB.append("moduleView");
            urlSB.append("?id=");
            urlSB.append(module.moduleID);
            // When an account is present, its member UID is added as userID; without an account,
            // the request carries only the module ID.
            Account account = ReaderApplication.getInstance().getAccount();
            if (account != null) {
                urlSB.append("&userID=");
                urlSB.append(account.getMember().getUid());
            }
            String url = urlSB.toString();
            ModuleLoadCallback callback = new ModuleLoadCallback(module);
            NewsRepository.getInstance().loadInsertModule(url, module, callback);
        }
    }

    /**
     * Completion is reached after one callback per module, success or failure. onModulesLoaded
     * fires only if every module's data is non-null at that moment; otherwise only onLoadFinished
     * runs.
     */
    class ModuleLoadCallback implements ResultCallback<InsertModuleBean> {

        private InsertModuleBean module;

        public ModuleLoadCallback(InsertModuleBean module) {
            super();
            this.module = module;
        }

        @Override
        public void onSuccess(InsertModuleBean data) {
            // Checks the data field of every module in the shared list at the moment this reply
            // arrives, not only this callback's own module.
            boolean success = true;
            for (InsertModuleBean m : SubscribePresenter.this.modules) {
                if (m.data == null) {
                    success = false;
                    break;
                }
            }
            moduleLoadCount++;
            if (SubscribePresenter.this.modules.size() == moduleLoadCount) {
                // Resets the counter so a later batch starts from zero. Example: with
                // modules.size() 2, the first reply makes the count 1, the second makes it 2, and
                // the batch completes.
                moduleLoadCount = 0;
                if (success) {
                    pageView.showModules(SubscribePresenter.this.modules);
                }
                pageView.hideLoading();
            }
        }

        @Override
        public void onFailure(InsertModuleBean msg) {
            // Failures go through the same counting, so a failed module still counts as one reply
            // and the batch can finish.
            onSuccess(msg);
        }

        @Override
        public void onStart() {

        }
    }

    /**
     * Looks up the raw article JSON for xyID and turns each array element into a string map,
     * skipping elements that have no keys. Any exception, such as a missing or malformed entry,
     * ends parsing and returns the items collected so far.
     */
    private ArrayList<HashMap<String, String>> parseEntryList(HashMap<Integer, Object> appearedSet, int xyID) {
        ArrayList<HashMap<String, String>> resultList = new ArrayList<HashMap<String, String>>();
        if (appearedSet != null) {
            try {
                String _articleList = (String) appearedSet.get(Integer.valueOf(xyID));
                JSONArray articles = new JSONArray(_articleList);
                if (articles.length() > 0) {
                    int length = articles.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject1 = new JSONObject(articles.get(i).toString());
                        HashMap<String, String> oneItem = new HashMap<String, String>();
                        Iterator<String> iterator = jsonObject1.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            oneItem.put(key, jsonObject1.get(key).toString());
                        }
                        if (oneItem.size() > 0) {

                            resultList.add(oneItem);
                        }
                    }
                }

            } catch (Exception e) {
                e.getStackTrace();
                e.getMessage();
            }
        }
        return resultList;
    }

    /**
     * Re-runs the full subscribed-list load, including the module requests.
     */
    public void refreshSubscribedXys(String userID, String device, int colID) {
        loadSubscribedXyList(userID, device, colID);
    }

    @Override
    public void start() {

    }

    public void setPageView(SubscribeView pageView) {
        this.pageView = pageView;
    }

    public void setSubscribeView(SelfMediaView subscribeView) {
        this.subscribeView = subscribeView;
    }
}
