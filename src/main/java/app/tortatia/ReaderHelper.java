/*
 * Builds query URLs against the server address, fetches text or JSON over HTTP, and reads back
 * responses stored as files for a news reader client. Fetch and load methods come in pairs that
 * must use the same directory under "FounderReader" and the same key: fetchArticles with
 * loadCachedArticles, fetchLeaderView with loadCachedLeaders, fetchColumns with loadCachedColumns,
 * syncFavorites with loadCachedFavorites, and fetchColumn with loadCachedColumnInfo. The loader
 * finds a file only after its fetch has run. Most parsers turn each JSON object in an array into a
 * HashMap of strings and drop empty objects. mergeColumns combines the cached server columns with
 * the locally saved chosen and unchosen column files, rewrites both files, and records the result
 * in the shared columnsChanged flag.
 */
package app.tortatia;

import app.util3.FileUtils;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.bean.NewsColumnAttBean;

import app.db.NewsColumnDbHelper;
import app.util2.JsonUtils;
import app.util2.StringUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and there is no per-instance state, so the downloader and the
 * columnsChanged flag are shared by all callers in the process.
 */
public class ReaderHelper {

    /**
     * One downloader shared by all methods. The caching fetch methods give it a URL plus a cache
     * directory and key. fetchArticleList, readUrlText and fetchLiveComing use it for plain reads
     * that are not cached.
     */
    private static ArticleDownloader dataLoader = new ArticleDownloader();
    /**
     * Written only by mergeColumns. It is set false when the merged list is empty or the server
     * list size does not line up with it, and true in every other case, including when no server
     * columns are cached.
     */
    public static boolean columnsChanged = false;

    /**
     * Reads the leaderView page cached by fetchLeaderView or fetchLeaderViewAfter for the same
     * columnId, start and count. timeout is passed unchanged as the fourth argument of
     * FileUtils.getConfigFile. Returns an empty list when the file is absent, empty or unparsable.
     * Items parsed before a failure are kept.
     */
    public static ArrayList<HashMap<String, String>> loadCachedLeaders(Context context, int start,
            int count, int timeout, int columnId) {
        InputStream input = null;
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        // The key must match the one the fetch methods build, so start and count here must be the
        // values used when fetching.
        String id = buildCacheKey("leaderView", columnId, start, count);
        File file = FileUtils.getConfigFile(context, "FounderReader" + File.separator + columnId,
                id, timeout);
        try {
            if (file.exists()) {
                input = new FileInputStream(file);
                String string = FileUtils.readText(input);
                if (string != null) {
                    JSONArray articles = new JSONArray(string);
                    if (articles.length() > 0) {
                        int length = articles.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject temp = null;
                            // Each element is re-parsed from its string form. An element that is
                            // not an object throws and ends the loop. Nested objects or arrays are
                            // stored as their JSON text, and JSON null as the string "null".
                            temp = new JSONObject(articles.get(i).toString());
                            HashMap<String, String> item = new HashMap<String, String>();
                            Iterator<String> it1 = temp.keys();
                            while (it1.hasNext()) {
                                String each = it1.next().toString();
                                item.put(each, temp.get(each).toString());
                            }
                            // Objects with no keys are dropped, so the list can be shorter than
                            // the JSON array.
                            if (item.size() > 0) {
                                list.add(item);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // A failure to close is ignored; the list built so far is still returned.
                if (input != null)
                    input.close();
            } catch (IOException e) {
            }
        }
        return list;
    }

    public static String fetchLiveComing(String mainAddress, int siteId) {
        // Builds mainAddress + "liveComing?siteID=" + siteId. Note the upper-case "ID" in the
        // parameter name, which differs from the siteId spelling used by most other requests here.
        // The raw response text is returned without caching or parsing.
        String url = mainAddress + "liveComing";
        StringBuffer urlSB = new StringBuffer();
        urlSB.append(url).append("?siteID=").append(siteId);
        return dataLoader.fetchText(urlSB.toString());
    }

    /**
     * 地区
     */
    public static String fetchRegionLeaderView(Activity activity, int parentID, int siteId) {
        // parentID is sent as regionID. The response text comes back unparsed and is not cached.
        String url = ReaderApplication.getInstance().mainAddress + "regionleaderView?regionID="
                + parentID + "&siteId=" + siteId;
        HttpUtils startDown = new HttpUtils();
        return startDown.getText(url);
    }

    /*
     * 获取地区列表
     */
    public static String fetchRegionCategories(Activity activity) {
        // The category code is fixed to REGION. Unlike buildCatsUrl, no site id is sent.
        String url = ReaderApplication.getInstance().mainAddress + "getCats?code=REGION";
        HttpUtils startDown = new HttpUtils();
        return startDown.getText(url);
    }

    /**
     * Reads the favorites stored by syncFavorites. It uses the same FounderReader/userId directory
     * and the same myFav key, built from userId, contentType, group and BaseApp.counter. A null
     * group is written as "null" in both keys, so the two still match. Returns an empty list when
     * the file is missing, blank, an empty array, or fails to parse.
     */
    public static ArrayList<HashMap<String, String>> loadCachedFavorites(Context context,
            String userId, String contentType, int timeout, String group) {

        InputStream input = null;
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        String id = "myFav" + "_userId_" + userId + "_type_" + contentType + "_groupId_"
                + group + "_siteID_" + BaseApp.counter;
        File file = FileUtils.getConfigFile(context, "FounderReader" + File.separator + userId,
                id, FileUtils.storageLocation);

        try {
            if (file.exists()) {
                input = new FileInputStream(file);
                String string = FileUtils.readText(input);
                if (StringUtils.isBlank(string)) {
                    return list;
                }

                JSONArray articles = new JSONArray(string);
                int length = articles.length();
                if (length == 0) {
                    return list;
                }
                for (int i = 0; i < length; i++) {
                    JSONObject temp = null;

                    // This is a direct cast, not a re-parse. An element that is not a JSON object
                    // throws ClassCastException, which is caught below, and the items gathered
                    // before it are returned.
                    temp = (JSONObject) articles.get(i);
                    HashMap<String, String> item = new HashMap<String, String>();
                    Iterator<String> it1 = temp.keys();
                    while (it1.hasNext()) {
                        String each = it1.next().toString();
                        item.put(each, temp.get(each).toString());
                    }
                    if (item.size() > 0) {
                        list.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null)
                    input.close();
            } catch (IOException e) {
                // Failures to close are only printed; the list is still returned.
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Fetches favorites directly, with no cache. A minTimeStamp of -1 sends only userId and type.
     * Any other value adds start=minTimeStamp&count=20. No groupId is sent here, unlike
     * syncFavorites. A blank response or any failure gives an empty list.
     */
    public static ArrayList<HashMap<String, String>> fetchFavorites(Context context, String userId,
            String contentType, int minTimeStamp) {
        ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

        String urlSB;
        if (minTimeStamp == -1) {
            urlSB = ReaderApplication.getInstance().mainAddress + "myFav?userId=" + userId
                    + "&type=" + contentType;
        } else {
            urlSB = ReaderApplication.getInstance().mainAddress + "myFav?userId=" + userId
                    + "&type=" + contentType + "&start=" + minTimeStamp + "&count=20";
        }
        HttpUtils httpUtils = new HttpUtils();
        String result = httpUtils.getText(urlSB);
        try {
            if (!StringUtils.isBlank(result)) {
                JSONArray articles = new JSONArray(result);
                int length = articles.length();
                if (length == 0) {
                    return items;
                }
                for (int i = 0; i < length; i++) {
                    JSONObject temp = null;

                    temp = (JSONObject) articles.get(i);
                    HashMap<String, String> item = new HashMap<String, String>();
                    Iterator<String> it1 = temp.keys();
                    while (it1.hasNext()) {
                        String each = it1.next().toString();
                        item.put(each, temp.get(each).toString());
                    }
                    if (item.size() > 0) {
                        items.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Reads the getColumns response cached by fetchColumns. It expects a JSON object with a
     * numeric "version" and a "columns" array. When at least one column is read, the version is
     * also written to the database through saveColumnAttBean, keyed by parentColumnId and siteId.
     */
    public static ArrayList<Column> loadCachedColumns(Context context, int siteId,
            int parentColumnId) {

        InputStream input = null;
        ArrayList<Column> tempColumns = new ArrayList<Column>();
        JSONArray columns = new JSONArray();
        String id = buildColumnCacheKey("getColumns", siteId, parentColumnId);
        File file = FileUtils.getConfigFile(context,
                "FounderReader" + File.separator + parentColumnId, id, FileUtils.storageLocation);
        try {
            if (file.exists()) {
                input = new FileInputStream(file);
                String trimStr = FileUtils.readText(input);
                System.out.println("getColumnsByAttId：strColumns===" + trimStr);
                Log.i("ReaderHelper", "getColumnsByAttId：strColumns===" + trimStr);
                int len = 0;
                long version = 0;
                if (trimStr != null) {
                    // A missing "version" or "columns" throws JSONException. It is caught below,
                    // so the method returns an empty list and nothing is saved.
                    JSONObject object = new JSONObject(trimStr);
                    version = object.getLong("version");
                    columns = (JSONArray) object.get("columns");
                    Log.i("ReaderHelper", "getColumnsByAttId===columnArray===" + columns);
                }
                if (columns != null) {
                    len = columns.length();
                }
                // len stays 0 when the file held null text or an empty array, so no columns are
                // built and no version is saved.
                if (len != 0) {
                    JSONObject temp = null;
                    Column column = null;

                    tempColumns = new ArrayList<Column>();
                    for (int i = 0; i < len; i++) {
                        temp = (JSONObject) columns.get(i);

                        column = new Column();
                        // columnId, columnName and topCount are read with strict getters. If any
                        // is missing, the exception stops the loop, the columns built so far are
                        // returned, and the version is not saved. The other fields fall back to
                        // defaults.
                        column.setColumnId(temp.getInt("columnId"));
                        column.setColumnName(temp.getString("columnName"));
                        // 手机栏目图标
                        column.setPhoneIcon(temp.optString("phoneIcon", ""));
                        // 平板栏目图标
                        column.setPadIcon(temp.optString("padIcon", ""));
                        // 外链
                        column.setLinkUrl(temp.optString("linkUrl", ""));
                        column.setColumnTopNum(temp.getInt("topCount"));
                        column.setColumnType(temp.optString("columnType", "0"));
                        column.setColumnStyle(temp.optString("columnStyle", "0"));
                        column.setColumnValue(temp.optString("columnvalue", ""));
                        // 是否显示栏目
                        column.setShowcolumn(temp.optBoolean("noShowcolumn", false));
                        // 栏目是否禁用
                        column.setForbidden(temp.optBoolean("isForbidden", false));
                        // 栏目描述
                        column.setDescription(temp.optString("description", ""));
                        column.setFullNodeName(temp.optString("fullNodeName", ""));
                        tempColumns.add(column);
                    }
                    // This step is reached only after every column parsed, so a partial list never
                    // records a version.
                    NewsColumnAttBean newsColumnAttBean = new NewsColumnAttBean();
                    newsColumnAttBean.setNewsColumnAttType(parentColumnId);
                    newsColumnAttBean.setNewsColumnAttVersion(version);
                    newsColumnAttBean.setNewsSiteId(siteId);
                    saveColumnAttBean(context, newsColumnAttBean, version);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        } finally {
            try {
                if (input != null)
                    input.close();
            } catch (IOException e) {
            }
        }
        return tempColumns;
    }

    /**
     * Decodes each image file, scales it so its longer side is at most mSizeLimite, re-encodes it
     * as JPEG at quality 90, and sends all images in a single uploadBytes call. Returns null if a
     * file cannot be decoded or the server does not report success. Returns the parsed fileList
     * entries otherwise. addNames is passed through to the upload unchanged.
     */
    public static ArrayList<HashMap<String, String>> uploadImages(String attName, Handler handler,
            String prefixUrl, ArrayList<String> imagePaths, ArrayList<String> addNames,
            String field, String value, int mSizeLimite, String userId) {
        HttpUtils hUtils;
        ArrayList<byte[]> ImagesBytes = new ArrayList<byte[]>();
        ByteArrayOutputStream stream = null;
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, Object> map;

        for (int i = 0; i < imagePaths.size(); i++) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                // One file that cannot be decoded cancels the whole batch. Setting the list to
                // null makes the method return null before any network call.
                if (bitmap == null) {
                    ImagesBytes = null;
                    break;
                }
                int bmpWidth = bitmap.getWidth();
                int w = bitmap.getWidth();
                int bmpHeight = bitmap.getHeight();
                int h = bitmap.getHeight();

                float scale = 1.0f;

                // 按最长边缩放到限定尺寸以内
                if (bmpWidth > bmpHeight) {
                    if (mSizeLimite < bmpWidth) {
                        scale = (((float) mSizeLimite) / bmpWidth);
                        w = mSizeLimite;
                        h = (new Float(bmpHeight * scale)).intValue();
                    }
                } else {
                    if (mSizeLimite < bmpHeight) {
                        scale = (((float) mSizeLimite) / bmpHeight);
                        w = (new Float(bmpWidth * scale)).intValue();
                        h = mSizeLimite;
                    }
                }
                // scale stays 1.0 when the image already fits. Such images keep their pixel size
                // but are still re-encoded as JPEG below.
                if (scale < 1.0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
                }

                stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                stream.flush();
                ImagesBytes.add(stream.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                ImagesBytes = null;
            } finally {
                try {
                    if (stream != null)
                        stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (ImagesBytes == null)
            return null;
        try {
            hUtils = new HttpUtils();
            map = hUtils.uploadBytes(attName, handler, prefixUrl, "upload", field, value,
                    ImagesBytes, addNames, userId);
            // The flag is compared through toString, so both a Boolean true and the string "true"
            // count as success.
            if (map.containsKey("success") && "true".equals(map.get("success").toString())) {
                // fileList must be an org.json JSONArray. Any other type throws
                // ClassCastException, which is caught below.
                JSONArray articles =(JSONArray) map.get("fileList");
                int length = articles.length();
                for (int i = 0; i < length; i++) {
                    HashMap<String, String> item = new HashMap<String, String>();
                    JSONObject temp = null;
                    temp = new JSONObject(articles.get(i).toString());
                    Iterator<String> it1 = temp.keys();
                    while (it1.hasNext()) {
                        String key = it1.next().toString();
                        // optString with a default of "" turns each value into text, so every
                        // response key ends up in the item map.
                        String value1 = temp.optString(key, "").toString();
                        Log.i("ReaderHelper", "postBLOthers===key===" + key + ",value===" + value1);
                        item.put(key, value1);
                    }
                    list.add(item);
                }
                return list;
            }
        } catch (Exception e) {
            e.getStackTrace();
            e.getMessage();
            return list;
        }
        // Reached when the response has no success key or it is not "true".
        return null;
    }

    /**
     * Fetches one column's details and hands them to the loader. The directory is
     * FounderReader/_columnInfo and the key is getColumn_<columnId>_siteID_<BaseApp.counter>,
     * which is the file loadCachedColumnInfo reads. The URL carries the siteId argument, while the
     * key uses BaseApp.counter.
     */
    public static int fetchColumn(Context context, String prefixUrl, int siteId, int columnId) {

        String url = prefixUrl + "getColumn";

        StringBuffer urlSB = new StringBuffer();
        urlSB.append(url);
        urlSB.append("?siteId=");
        urlSB.append(siteId);
        urlSB.append("&columnId=");
        urlSB.append(columnId);
        Log.i("ReaderHelper", "获取栏目稿件urlSB===" + urlSB);

        // 缓存键由栏目id与当前站点组成
        String id = "getColumn" + "_" + columnId + "_siteID_" + BaseApp.counter;
        String sessionDirectory = "FounderReader" + File.separator + "_columnInfo";
        return dataLoader.fetchAndCache(context, urlSB.toString(), sessionDirectory, id,
                FileUtils.storageLocation);
    }

    /**
     * Posts a report form and returns true only when the server answers with success "true".
     * Before posting, it adds userID, turns each image path that starts with "http" into an imgUrl
     * parameter, and uploads the remaining local files, adding their returned urls as imgUrl
     * parameters. It modifies the caller's values and mImageAddresss lists.
     */
    public static boolean submitReport(String attName, Handler handler, String serverAddress,
            String subAddress, ArrayList<NameValuePair> values, ArrayList<String> mImageAddresss,
            ArrayList<String> mImageName, String field, String value, String postWord,
            String userId) {
        HttpUtils hu = null;
        Map<String, String> hm = new HashMap<String, String>();
        ArrayList<HashMap<String, String>> otherFlag = new ArrayList<HashMap<String, String>>();
        String strPostWord = postWord;
        // A null postWord posts to the "tipoff" endpoint under the server address.
        if (postWord == null) {
            strPostWord = "tipoff";
        }

        // With an empty values list nothing is sent, hm stays empty, and the method returns false.
        if (!values.isEmpty()) {
            // 添加用户ID参数
            values.add(new BasicNameValuePair("userID", userId));
            otherFlag.clear();
            hu = new HttpUtils();

            // 已是网络地址的图片直接作为参数提交
            for (Iterator<String> it1 = mImageAddresss.iterator(); it1.hasNext();) {
                String each = it1.next();
                if (each.startsWith("http")) {
                    values.add(new BasicNameValuePair("imgUrl", each));
                    it1.remove();
                }
            }

            if (mImageAddresss.size() > 0) {
                // 如果是录制的视频，先上传视频文件，再上传提交表单的文字
                if (attName.equals("video")) {
                    // Only the first path is checked for existence, but uploadFiles receives the
                    // whole list. If that file is missing, otherFlag stays the empty list created
                    // above, so the form is still posted, with no uploaded urls.
                    File videoFile = new File(mImageAddresss.get(0));
                    if (videoFile.exists()) {
                        Log.i("AAA", "otherFlag----0:");
                        otherFlag = hu.uploadFiles(attName, handler, serverAddress, "upload", field,
                                value, mImageAddresss, mImageName);
                    }
                } else {
                    // Images are uploaded with a limit of 1024 pixels on the longer side.
                    otherFlag = ReaderHelper
                            .uploadImages(attName, handler, serverAddress, mImageAddresss,
                                    mImageName, field, value, 1024, userId);
                }

                Log.i("AAA", "otherFlag:" + otherFlag);
                // A null upload result marks the outcome as failed without posting the form.
                if (otherFlag == null) {
                    hm.put("success", "false");
                } else {
                    for (int i = 0; i < otherFlag.size(); i++) {
                        HashMap<String, String> map = otherFlag.get(i);
                        // Each upload entry must carry a "url" key. If it does not, the
                        // NullPointerException is not caught in this method.
                        String url = map.get("url").toString();
                        values.add(new BasicNameValuePair("imgUrl", url));
                    }
                    hm = hu.postForm(serverAddress + strPostWord, values);
                }
            } else {
                // The default server address from the app_global_address string resource is
                // applied only on this path, when nothing needs uploading.
                if (StringUtils.isBlank(serverAddress)) {
                    serverAddress = ReaderApplication.getInstance().getString(R.string.app_global_address);
                }
                hm = hu.postForm(serverAddress + strPostWord, values);
            }
        }
        // Any response without success equal to "true", or no response map at all, yields false.
        if (hm.size() > 0) {
            if (hm.containsKey("success") && "true".equals(hm.get("success"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new database helper is opened for each save and closed right after, so no connection stays
     * open between calls.
     */
    public static void saveColumnAttBean(Context context, NewsColumnAttBean bean, long version) {
        NewsColumnDbHelper ncDbHelper = new NewsColumnDbHelper(context);
        ncDbHelper.open();
        ncDbHelper.saveColumnAtt(bean, version);
        ncDbHelper.close();
    }

    /**
     * Sends a GET to goPraise with fileId, userId and Timestamp as expiryDate, and returns the map
     * that getJsonMap builds from the response.
     */
    public static Map<String, Object> sendPraise(String serverAddressTemp, String userId,
            String fileId, String Timestamp) {
        Map<String, Object> hm = new HashMap<String, Object>();
        HttpUtils hu = null;
        hu = new HttpUtils();
        StringBuffer urlSB = new StringBuffer();
        urlSB.append(serverAddressTemp)
                .append("goPraise")
                .append("?fileId=")
                .append(fileId)
                .append("&userId=")
                .append(userId)
                .append("&expiryDate=")
                .append(Timestamp);
        hm = hu.getJsonMap(urlSB.toString());
        Log.i("AAA", "AAA-----disServer----" + urlSB);
        return hm;
    }

    /**
     * Posts values to mainAddress + "event". With null values no request is made and a map with
     * success "false" is returned.
     */
    public static HashMap<String, String> sendEvent(String mainAddress,
            ArrayList<NameValuePair> values) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String disServer = "";
        HttpUtils hu = new HttpUtils();
        if (values != null) {
            disServer = mainAddress + "event";
            hashMap = hu.postForm(disServer, values);
            Log.i("AAA", "AAA-----values----" + values);
            Log.i("AAA", "AAA-----disServer----" + disServer);
        } else {
            hashMap.put("success", "false");
        }
        return hashMap;
    }

    /**
     * @param context
     * @param mainAddress
     *            服务器地址
     * @param columnId
     *            栏目id
     * @param version
     *            版本号
     * @param minTimeStamp
     *            lastFileId参数
     * @param respRowsCount
     *            rowNumber参数
     * @param everyPageNum
     *            count参数
     * @param siteId
     *            缓存目录用的站点id
     */
    public static int fetchArticles(Context context, String mainAddress, int columnId, long version,
            int minTimeStamp, final int respRowsCount, final int everyPageNum, int siteId) {
        // The request sends version, lastFileId = minTimeStamp, count = everyPageNum, rowNumber =
        // respRowsCount, adv = 1, and siteId taken from BaseApp.counter. The siteId argument is
        // used only for the cache directory. loadCachedArticles must be called with the same
        // siteId, columnId, minTimeStamp and everyPageNum to find this response.
        String url = mainAddress + "getArticles";
        StringBuffer urlSB = new StringBuffer();
        urlSB.append(url).append("?columnId=").append(columnId);
        urlSB.append("&version=").append(version);
        urlSB.append("&lastFileId=").append(minTimeStamp);
        urlSB.append("&count=").append(everyPageNum);
        urlSB.append("&rowNumber=").append(respRowsCount);
        urlSB.append("&adv=1");
        // 带上当前站点的siteId
        urlSB.append("&siteId=").append(BaseApp.counter);
        Log.i("ReaderHelper", "获取栏目稿件urlSB===" + urlSB);

        // respRowsCount and version are not part of the key. Requests that differ only in these
        // are given the same cache file.
        String id = buildCacheKey("getArticles", columnId, minTimeStamp, everyPageNum);
        String sessionDirectory = "FounderReader" + File.separator + siteId;
        Log.i("AAA", "AAA:urlSB:" + urlSB);
        return dataLoader.fetchAndCacheFull(context, urlSB.toString(), sessionDirectory, id,
                FileUtils.storageLocation, null, null, true);
    }

    /**
     * @param context
     * @param prefixUrl
     *            服务器地址
     * @param siteId
     *            站点id
     * @param parentColumnId
     *            父栏目id
     * @param version
     *            版本号
     */
    public static int fetchColumns(Context context, String prefixUrl, int siteId,
            int parentColumnId, long version) {

        // columnType=-1 is always sent. The directory and the buildColumnCacheKey key match what
        // loadCachedColumns reads, so that loader sees the response stored here.
        String url = prefixUrl + "getColumns";

        StringBuffer urlSB = new StringBuffer();
        urlSB.append(url);
        urlSB.append("?siteId=");
        urlSB.append(siteId);
        urlSB.append("&parentColumnId=");
        urlSB.append(parentColumnId);
        urlSB.append("&version=");
        urlSB.append(version);
        urlSB.append("&columnType=-1");

        String id = buildColumnCacheKey("getColumns", siteId, parentColumnId);
        String sessionDirectory = "FounderReader" + File.separator + parentColumnId;
        Log.i("ReaderHelper", "AAA----url-1= " + urlSB.toString());
        // Returns the loader's result code unchanged.
        int i = dataLoader.fetchAndCacheFull(context, urlSB.toString(), sessionDirectory, id,
                FileUtils.storageLocation, null, null, true);
        Log.i("lcy", "AAA----url-1-result= " + i);
        return i;
    }

    /**
     * 获取我的收藏列表
     */
    public static int syncFavorites(Context context, String userId, String contentType,
            int minTimeStamp, String group) {

        // Asks for 20 favorites starting at minTimeStamp. groupId is added only for a non-empty
        // group, but the cache key below always includes group, so each group, including none,
        // gets its own file.
        String url = ReaderApplication.getInstance().mainAddress + "myFav" + "?userId=" + userId
                + "&type=" + contentType + "&start=" + minTimeStamp + "&count=" + 20;

        // 判断分组id是否为空，获取单一分组的文章
        if (!StringUtils2.isEmpty(group)) {
            url += "&groupId=" + group;
        }

        StringBuffer urlSB = new StringBuffer();
        urlSB.append(url);

        String id = "myFav" + "_userId_" + userId + "_type_" + contentType + "_groupId_" + group
                + "_siteID_" + BaseApp.counter;
        String sessionDirectory = "FounderReader" + File.separator + userId;
        Log.i("ReaderHelper", "获取我的收藏链接:urlSB:" + urlSB);
        return dataLoader.fetchAndCacheFull(context, urlSB.toString(), sessionDirectory, id,
                FileUtils.storageLocation, null, null, true);
    }

    /**
     * @param context
     * @param mainAddress
     *            服务器地址
     * @param minTimeStamp
     *            start参数
     * @param respRowsCount
     *            count参数
     * @param columnId
     *            当前栏目
     * @param siteId
     *            站点id
     */
    public static int fetchLeaderView(Context context, String mainAddress, int minTimeStamp,
            int respRowsCount, int columnId, int siteId) {

        // columnId does not appear in the URL. It only selects the cache directory and key, which
        // loadCachedLeaders rebuilds from the same columnId, start and count.
        String url = mainAddress + "leaderView";
        StringBuffer urlSB = new StringBuffer();
        urlSB.append(url).append("?start=").append(minTimeStamp).append("&count=")
                .append(respRowsCount).append("&siteId=").append(siteId);
        Log.i("ReaderHelper", "获取栏目稿件urlSB===" + urlSB);

        String id = buildCacheKey("leaderView", columnId, minTimeStamp, respRowsCount);
        String sessionDirectory = "FounderReader" + File.separator + columnId;
        Log.i("AAA", "AAA:urlSB:" + urlSB);
        return dataLoader.fetchAndCacheFull(context, urlSB.toString(), sessionDirectory, id,
                FileUtils.storageLocation, null, null, true);
    }

    /**
     * Same request as fetchLeaderView plus lastFileId. The cache key ignores lastFileId, so the
     * loader gets the same directory and key as fetchLeaderView for that column, start and count.
     */
    public static int fetchLeaderViewAfter(Context context, String mainAddress, int minTimeStamp,
            int respRowsCount, int columnId, int lastFileId, int siteId) {
        String url = mainAddress + "leaderView";
        StringBuffer urlSB = new StringBuffer();
        urlSB.append(url).append("?start=").append(minTimeStamp).append("&count=")
                .append(respRowsCount).append("&lastFileId=").append(lastFileId)
                .append("&siteId=").append(siteId);
        Log.i("ReaderHelper", "获取栏目稿件urlSB===" + urlSB);

        String id = buildCacheKey("leaderView", columnId, minTimeStamp, respRowsCount);
        String sessionDirectory = "FounderReader" + File.separator + columnId;
        Log.i("AAA", "AAA:urlSB:" + urlSB);
        return dataLoader.fetchAndCacheFull(context, urlSB.toString(), sessionDirectory, id,
                FileUtils.storageLocation, null, null, true);
    }

    /**
     * 获取当前用户积分
     */
    public static String fetchMemberScore(String userName, String userId) {

        // Uses fallbackAddress rather than mainAddress. userName is sent as both source and tc,
        // userId as id, and table is sent empty.
        String url = ReaderApplication.getInstance().fallbackAddress + "amuc/api/member/score"
                + "?" + "source=" + userName + "&id=" + userId + "&table=" + "&tc=" + userName;
        HttpUtils startDown = new HttpUtils();
        return startDown.getText(url);
    }

    /**
     * Unlike the other parsers here, a malformed string throws JSONException to the caller. A
     * blank string gives an empty list.
     */
    public static ArrayList<HashMap<String, String>> parseJsonList(String oartStr)
            throws JSONException {
        ArrayList<HashMap<String, String>> articlesTemp = new ArrayList<HashMap<String, String>>();

        if (!StringUtils.isBlank(oartStr)) {
            JSONArray articles = new JSONArray(oartStr);
            if (articles.length() > 0) {

                JSONObject temp = null;
                int length = articles.length();
                for (int i = 0; i < length; i++) {
                    temp = new JSONObject(articles.get(i).toString());
                    HashMap<String, String> item = new HashMap<String, String>();
                    Iterator<String> it1 = temp.keys();
                    while (it1.hasNext()) {
                        String each = it1.next().toString();
                        item.put(each, temp.get(each).toString());
                    }
                    if (item.size() > 0) {
                        articlesTemp.add(item);
                    }
                }
            }
        }

        return articlesTemp;
    }

    /**
     * Parses text shaped like a map's toString. Example: "{a=1, b=, contentUrl=x?y=z}" gives a →
     * "1", b → "", contentUrl → "x?y=z". An entry with no '=' maps its text to "", for example
     * "{flag}" gives flag → "". Any failure returns the pairs gathered so far.
     */
    public static HashMap<String, String> parseKeyValues(String urlSB) {
        HashMap<String, String> keyValues = new HashMap<String, String>();
        try {
            if (!StringUtils.isBlank(urlSB)) {
                // Drops the first and last characters, taken to be braces. A string of length 1
                // makes substring throw, which is caught, so the result is empty.
                urlSB = urlSB.substring(1, urlSB.length() - 1);
                String[] entries = urlSB.split(",");
                if (null != entries && entries.length > 0) {
                    for (int j = 0; j < entries.length; j++) {

                        String entry = entries[j];
                        if (StringUtils.isBlank(entry))
                            continue;
                        // contentUrl的值里可能含有"="，只按第一个"="拆分
                        if (entry.contains("contentUrl")) {
                            int equalsIndex = entry.indexOf("=");
                            String key = entry.substring(0, equalsIndex);
                            String value = entry.substring(equalsIndex + 1);
                            keyValues.put(key.trim(), value.trim());
                            continue;
                        }
                        // split drops trailing empty strings, so "b=" yields one part and maps b
                        // to "". "a=1=2" keeps only "1".
                        String[] parts = entry.split("=");
                        // 有key且有值
                        if (null != parts && parts.length > 1) {
                            keyValues.put(parts[0].trim(), parts[1].trim());
                        } else if (null != parts && parts.length == 1) {
                            // 有key但是没有值
                            keyValues.put(parts[0].trim(), "");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyValues;
    }

    /** 读取文本内容 */
    public static String readUrlText(String urlStr) {
        // Plain read through the shared loader, with no caching.
        return dataLoader.fetchText(urlStr);
    }

    /**
     * @param prefixUrl
     * @param siteId
     * @param code
     *            分类代码
     * @return 拼好的getCats地址
     */
    public static String buildCatsUrl(String prefixUrl, int siteId, String code) {
        // Example: prefix P, site 3 and code REGION give "PgetCats?siteId=3&code=REGION". The code
        // is appended without URL encoding.
        String url = prefixUrl + "getCats";
        StringBuffer urlSB = new StringBuffer();
        urlSB.append(url).append("?siteId=").append(siteId).append("&code=").append(code);
        return urlSB.toString();
    }

    /*
     * 提交问答评价
     */
    public static String assessQuestion(String userId, int rId, int agree) {
        // Sends userId as userID, rId as fileId and agree as evaluation, and returns the raw
        // response text.
        String url = ReaderApplication.getInstance().mainAddress + "assessQA?userID=" + userId
                + "&fileId=" + rId + "&evaluation=" + agree;
        HttpUtils startDown = new HttpUtils();
        return startDown.getText(url);
    }

    /**
     * Counts the entries of the "articles" JSON text in a map such as the one from
     * loadCachedArticles. A null map, a missing key, blank text or invalid JSON gives 0.
     */
    public static int countArticles(HashMap articles) {
        if (articles == null || !articles.containsKey("articles")) {
            return 0;
        }

        String articlesJson = (String) articles.get("articles");
        if (StringUtils.isBlank(articlesJson)) {
            return 0;
        }

        try {
            JSONArray jsonArray = new JSONArray(articlesJson);
            return jsonArray.length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Turns the "articles" JSON text of a map such as the one from loadCachedArticles into a list
     * of string maps. Any exception is swallowed and the items parsed so far are returned.
     */
    public static ArrayList<HashMap<String, String>> parseArticles(HashMap articles) {
        ArrayList<HashMap<String, String>> articlesTemp = new ArrayList<HashMap<String, String>>();

        if (articles == null)
            return articlesTemp;

        try {
            if (articles.containsKey("articles")) {
                JSONArray temps = new JSONArray((String) articles.get("articles"));
                if (temps.length() > 0) {
                    JSONObject temp = null;

                    HashMap<String, String> temphash = null;
                    int len = temps.length();
                    for (int i = 0; i < len; i++) {
                        temp = new JSONObject(temps.get(i).toString());
                        temphash = new HashMap<String, String>();
                        Iterator<String> it1 = temp.keys();
                        while (it1.hasNext()) {
                            String each = it1.next().toString();
                            temphash.put(each, temp.get(each).toString());
                        }
                        if (temphash.size() > 0) {
                            articlesTemp.add(temphash);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
            e.getMessage();
        }
        return articlesTemp;
    }

    /**
     * @param context
     * @param mainAddress
     *            服务器地址
     * @param columnId
     *            栏目id
     * @param version
     *            版本号
     * @param minTimeStamp
     *            lastFileId参数
     * @param respRowsCount
     *            rowNumber参数
     * @param everyPageNum
     *            count参数
     * @param siteId
     *            站点id
     */
    public static ArrayList<HashMap<String, String>> fetchArticleList(Context context,
            String mainAddress, int columnId, long version, int minTimeStamp,
            final int respRowsCount, final int everyPageNum, int siteId) {

        // Same query as fetchArticles, but the response is read straight from the network and
        // parsed here rather than cached.
        String url = mainAddress + "getArticles";

        StringBuffer urlSB = new StringBuffer();
        urlSB.append(url).append("?columnId=").append(columnId).append("&version=").append(version);
        urlSB.append("&lastFileId=").append(minTimeStamp);
        urlSB.append("&count=").append(everyPageNum);
        urlSB.append("&rowNumber=").append(respRowsCount);
        urlSB.append("&adv=1");
        // 带上当前站点的siteId
        urlSB.append("&siteId=").append(BaseApp.counter);

        InputStream input = null;
        ArrayList<HashMap<String, String>> list = null;
        try {
            // A null stream, meaning the request produced no data, leaves list null.
            input = dataLoader.openUrlStream(urlSB.toString());
            if (input != null) {
                byte[] data = FileUtils.readBytes(input);
                if (data != null) {
                    String jsonStr = new String(data, "UTF-8").trim();
                    // The text is first checked for the substring "list". A response that contains
                    // that text but has no "list" key throws at getString, which is caught, and
                    // null is returned.
                    if (!StringUtils.isBlank(jsonStr) && jsonStr.contains("list")) {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String listJson = jsonObject.getString("list");
                        if (!StringUtils.isBlank(listJson)) {
                            JSONArray articles = new JSONArray(listJson);
                            // list is created only once the "list" field is non-blank. null
                            // therefore means failure or a blank field, and an empty list means an
                            // empty array.
                            list = new ArrayList<HashMap<String, String>>();

                            int length = articles.length();
                            if (length > 0) {

                                for (int i = 0; i < length; i++) {
                                    JSONObject temp = new JSONObject(articles.get(i).toString());
                                    HashMap<String, String> item = new HashMap<String, String>();
                                    Iterator<String> it1 = temp.keys();
                                    while (it1.hasNext()) {
                                        String each = it1.next().toString();
                                        item.put(each, temp.get(each).toString());
                                    }
                                    if (item.size() > 0) {
                                        list.add(item);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the response cached by fetchArticles, whose directory and key are rebuilt from the
     * same siteId, columnId, minTimeStamp and everyPageNum. timeOut goes to
     * FileUtils.getConfigFile unchanged. The map is empty when the file is missing, has no usable
     * "list", or fails to parse.
     */
    public static HashMap<String, Object> loadCachedArticles(Context context, int columnId,
            int minTimeStamp, int everyPageNum, int timeOut, int siteId) {
        InputStream input = null;
        HashMap<String, Object> map = new HashMap<String, Object>();
        String id = buildCacheKey("getArticles", columnId, minTimeStamp, everyPageNum);
        File file = FileUtils.getConfigFile(context, "FounderReader" + File.separator + siteId, id,
                timeOut);
        try {
            if (file.exists()) {
                input = new FileInputStream(file);
                String jsonStr = FileUtils.readText(input);

                if (!StringUtils.isBlank(jsonStr) && jsonStr.contains("list")) {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String listJson = jsonObject.getString("list");
                    if (!StringUtils.isBlank(listJson)) {
                        // The map always records version "0" and hasMore false whatever the file
                        // holds. Only "articles" carries the list JSON, which countArticles and
                        // parseArticles read.
                        map.put("version", "0");
                        map.put("hasMore", false);
                        map.put("articles", listJson);
                    } else {
                        return map;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null)
                    input.close();
            } catch (IOException e) {
            }
        }
        return map;
    }

    /**
     * Example: ("getColumns", 2, 10) gives "getColumns_siteId_2_parentColumnId_10". Unlike
     * buildCacheKey it does not include BaseApp.counter.
     */
    public static String buildColumnCacheKey(String prefix, int siteId, int parentColumnId) {

        StringBuffer sb = new StringBuffer();
        sb.append(prefix);
        sb.append("_siteId_").append(siteId);
        sb.append("_parentColumnId_").append(parentColumnId);
        return sb.toString();
    }

    /**
     * Reads the file written through fetchColumn and parses it with fastjson into a map of
     * strings. An empty map is returned when the file is missing or parsing fails.
     */
    public static HashMap<String, String> loadCachedColumnInfo(Context context, int columnId) {
        InputStream input = null;
        HashMap<String, String> tempColumns = new HashMap<String, String>();

        String id = "getColumn" + "_" + columnId + "_siteID_" + BaseApp.counter;
        File file = FileUtils.getConfigFile(context,
                "FounderReader" + File.separator + "_columnInfo", id, FileUtils.storageLocation);
        try {
            if (file.exists()) {
                input = new FileInputStream(file);
                String trimStr = FileUtils.readText(input);
                if (trimStr != null) {
                    tempColumns = JSON.parseObject(trimStr,
                            new TypeReference<HashMap<String, String>>() {
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null)
                    input.close();
            } catch (IOException e) {
            }
        }
        return tempColumns;
    }

    /**
     * Same as parseArticles, but reads the given field instead of "articles". A missing field
     * gives an empty list, and the value must be a String, or the cast throws and is caught.
     */
    public static ArrayList<HashMap<String, String>> parseListField(HashMap articles,
            String field) {
        ArrayList<HashMap<String, String>> articlesTemp = new ArrayList<HashMap<String, String>>();

        if (articles == null)
            return articlesTemp;
        try {
            if (articles.containsKey(field)) {
                JSONArray temps = new JSONArray((String) articles.get(field));
                if (temps.length() > 0) {
                    JSONObject temp = null;

                    HashMap<String, String> temphash = null;
                    int len = temps.length();
                    for (int i = 0; i < len; i++) {
                        temp = new JSONObject(temps.get(i).toString());
                        temphash = new HashMap<String, String>();
                        Iterator<String> it1 = temp.keys();
                        while (it1.hasNext()) {
                            String each = it1.next().toString();
                            temphash.put(each, temp.get(each).toString());
                        }
                        if (temphash.size() > 0) {
                            articlesTemp.add(temphash);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
            e.getMessage();
        }
        return articlesTemp;
    }

    /**
     * Example: ("leaderView", 7, 0, 20) with BaseApp.counter 3 gives
     * "leaderView_columnId_7_lastFileId_0_count_203". The counter is appended directly after the
     * count digits with no separator.
     */
    public static String buildCacheKey(String prefix, int columnId, int minTimeStamp,
            int everyPageNum) {

        StringBuffer sb = new StringBuffer();
        sb.append(prefix);
        sb.append("_columnId_").append(columnId);
        sb.append("_lastFileId_").append(minTimeStamp);
        sb.append("_count_").append(everyPageNum).append(BaseApp.counter);
        return sb.toString();
    }

    /**
     * @param siteId 站点ID
     * @param columnId 栏目ID
     */
    public static ArrayList<Column> mergeColumns(Context context, int siteId, int columnId) {
        ArrayList<Column> result = new ArrayList<Column>();
        ArrayList<Column> unChosenList;
        ArrayList<Column> ChosenList;
        ArrayList<Column> sColumns = new ArrayList<Column>();
        ArrayList<Column> showChosenList = new ArrayList<Column>();
        ArrayList<Column> unshowChosenList = new ArrayList<Column>();

        String sColumnName = "";
        String tColumnName = "";

        ChosenList = loadChosenColumns(context, columnId);
        unChosenList = loadUnchosenColumns(context, columnId);

        // This call also records the cached version in the database when any columns are read.
        sColumns = loadCachedColumns(context, siteId, columnId);

        // A fixed entry with id -1 is placed first in the shown list. The loops over unChosenList
        // and result below start at index 1, skipping their first entry, which is this entry
        // whenever the shown list is taken as unChosenList.
        Column testColumn = new Column();
        testColumn.setColumnId(-1);
        testColumn.setColumnName("测试");
        testColumn.setShowcolumn(true);
        showChosenList.add(0, testColumn);

        // 按是否显示把服务端栏目分成两个列表
        for (int i = 0; i < sColumns.size(); i++) {
            Column sCol = sColumns.get(i);
            if (sCol.isShowcolumn()) {
                showChosenList.add(sCol);
            } else {
                unshowChosenList.add(sCol);
            }
        }

        // 如果不存在本地自定义栏目，直接使用服务端栏目
        if (showChosenList.size() > 0 && (unChosenList == null || unChosenList.size() <= 0)) {
            unChosenList = showChosenList;
            ChosenList = unshowChosenList;
        }

        // result is unChosenList followed by ChosenList. Its size is compared with the server list
        // below.
        if (unChosenList != null) {
            result.addAll(unChosenList);
        }

        if (ChosenList != null) {
            result.addAll(ChosenList);
        }

        int flag = 0;
        if (sColumns.size() > 0) {
            if (result.size() <= 0) {
                columnsChanged = false;
            } else if (sColumns.size() != result.size() - 1) {
                Log.i("AAA", "AAAA-0");
                ArrayList<Column> deleteColumns = new ArrayList<Column>();
                if (unChosenList != null && unChosenList.size() > 0) {
                    // 比较本地列表与服务端列表，找出重复的栏目
                    for (int i = 1; i < unChosenList.size(); i++) {
                        for (int j = 0; j < sColumns.size(); j++) {
                            if (unChosenList.get(i).getColumnId() == sColumns.get(j).getColumnId()) {
                                deleteColumns.add(sColumns.get(j));
                            }
                        }
                    }
                }
                // 从服务端列表中移除重复的栏目
                for (Column deleteCol : deleteColumns) {
                    sColumns.remove(deleteCol);
                }
                columnsChanged = false;
            } else {
                Log.i("AAA", "AAAA-1");
                // 统计名称、类型、头条数都没有变化的服务端栏目个数
                for (int i = 0; i < sColumns.size(); i++) {
                    Log.i("AAA", "AAAA-1.0");
                    for (int j = 1; j < result.size(); j++) {
                        sColumnName = sColumns.get(i).getColumnName();
                        tColumnName = result.get(j).getColumnName();
                        Log.i("ReaderHelper", "sColumnName===" + sColumnName + ",tColumnName===" + tColumnName);
                        if (sColumnName.equals(tColumnName)) {
                            if (sColumns.get(i).getColumnType() == result.get(j).getColumnType()) {
                                int sTopNum = sColumns.get(i).getColumnTopNum();
                                int tTopNum = result.get(j).getColumnTopNum();
                                if (sTopNum == tTopNum) {
                                    flag++;
                                    break;
                                }
                            }
                        }
                    }
                }
                Log.i("AAA", "AAAA-1.1:" + flag);
                Log.i("AAA", "AAAA-1.2:" + sColumns.size());
                // flag below the server count means at least one server column has no matching
                // local entry. The server list is then kept and saved as chosenColumn.
                if (flag < sColumns.size()) {
                    Log.i("AAA", "AAAA-1.3");
                    columnsChanged = true;
                } else {
                    Log.i("AAA", "AAAA-1.4");
                    // 在本地数据的基础上替换栏目名称和类型
                    for (int j = 0; j < ChosenList.size(); j++) {
                        for (int i = 0; i < sColumns.size(); i++) {
                            if (sColumns.get(i).getColumnId() == ChosenList.get(j).getColumnId()) {
                                ChosenList.get(j).setColumnName(sColumns.get(i).getColumnName());
                                ChosenList.get(j).setColumnType(sColumns.get(i).getColumnType());
                                break;
                            }
                        }
                    }
                    for (int j = 1; j < unChosenList.size(); j++) {
                        for (int i = 0; i < sColumns.size(); i++) {
                            if (sColumns.get(i).getColumnId() == unChosenList.get(j).getColumnId()) {
                                unChosenList.get(j).setColumnName(sColumns.get(i).getColumnName());
                                unChosenList.get(j).setColumnType(sColumns.get(i).getColumnType());
                                break;
                            }
                        }
                    }
                    columnsChanged = true;
                    sColumns = ChosenList;
                }
            }
        } else {
            // With no cached server columns, the local chosen list is returned unchanged.
            columnsChanged = true;
            sColumns = ChosenList;
        }

        // Both files are rewritten on every call, so the next loadChosenColumns and
        // loadUnchosenColumns read the lists chosen here.
        String jsonStr = JsonUtils.toJson(sColumns);
        Log.i("ReaderHelper", "above===" + jsonStr);
        FileUtils.saveFile(context, columnId + File.separator + "CustomColumn", "chosenColumn", jsonStr.getBytes(),
                FileUtils.storageLocation);

        jsonStr = JsonUtils.toJson(unChosenList);
        Log.i("ReaderHelper", "under===" + jsonStr);
        FileUtils.saveFile(context, columnId +File.separator + "CustomColumn", "unChosenColumn", jsonStr.getBytes(),
                FileUtils.storageLocation);

        for (int i = 0; i < sColumns.size(); i++) {
            Log.i("BBB", "BBB--chosenColumn--" + sColumns.get(i).getColumnName());
        }
        for (int i = 0; i < unChosenList.size(); i++) {
            Log.i("BBB", "BBB--tempCustomUnChosenColumn--" + unChosenList.get(i));
        }

        return sColumns;
    }

    /**
     * 判断一天中的时间，返回true为:5时到18时。
     * */
    public static boolean isDaytime(Context context) {
        Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        // "HH" gives the 24-hour hour whatever the device's 12/24 setting. Examples: 18:59 → 18 →
        // true, 19:00 → false, 04:30 → false.
        SimpleDateFormat format = new SimpleDateFormat("HH");
        Date nowTime = new Date();
        String hour = format.format(nowTime);
        Log.i("ReaderHelper", "24小时制，hour===" + hour);
        int hourOfDay = Integer.parseInt(hour);
        // Inclusive range 5 through 18.
        return hourOfDay > 4 && hourOfDay < 19;
    }

    /**
     * Reads the chosenColumn file that mergeColumns writes under <columnId>/CustomColumn. A
     * missing file gives an empty list. Otherwise whatever JsonUtils.parseColumns returns is
     * passed back, and mergeColumns checks it for null.
     */
    public static ArrayList<Column> loadChosenColumns(Context context, int columnId) {
        ArrayList<Column> tempCustomChosenColumn = new ArrayList<Column>();
        File sessionDirectory = FileUtils.getConfigFile(context, columnId + File.separator + "CustomColumn",
                "chosenColumn", FileUtils.storageLocation);
        Log.i("ReaderHelper", "自定义栏目文件是否存在==" + sessionDirectory.exists());
        if (sessionDirectory.exists()) {
            String strChosenColumn = FileUtils.readFileToString(sessionDirectory);
            Log.i("ReaderHelper", "读取自定义栏目文件中的数据==" + strChosenColumn);
            if (strChosenColumn != null) {
                tempCustomChosenColumn = JsonUtils.parseColumns(strChosenColumn);
                if (tempCustomChosenColumn != null && tempCustomChosenColumn.size() > 0) {
                    for (int i = 0; i < tempCustomChosenColumn.size(); i++) {
                        Log.i("ReaderHelper", "读取自定义栏目文件," + i + "==" + tempCustomChosenColumn.get(i).toString());
                    }
                }
            }
        }

        return tempCustomChosenColumn;
    }

    /**
     * Counterpart of loadChosenColumns for the unChosenColumn file in the same directory, with the
     * same empty and null behaviour.
     */
    public static ArrayList<Column> loadUnchosenColumns(Context context, int columnId) {
        ArrayList<Column> tempCustomUnChosenColumn = new ArrayList<Column>();
        File sessionDirectory = FileUtils.getConfigFile(context, columnId + File.separator + "CustomColumn",
                "unChosenColumn", FileUtils.storageLocation);

        Log.i("ReaderHelper", "自定义栏目文件是否存在==" + sessionDirectory.exists());
        if (sessionDirectory.exists()) {
            String strUnchosenColumn = FileUtils.readFileToString(sessionDirectory);
            Log.i("ReaderHelper", "读取自定义栏目中没有选择的数据==" + strUnchosenColumn);
            if (strUnchosenColumn != null) {
                tempCustomUnChosenColumn = JsonUtils.parseColumns(strUnchosenColumn);
                if (tempCustomUnChosenColumn != null && tempCustomUnChosenColumn.size() > 0) {
                    for (int i = 0; i < tempCustomUnChosenColumn.size(); i++) {
                        Log.i("ReaderHelper", "读取自定义栏目中没有选择的数据," + i + "==" + tempCustomUnChosenColumn.get(i).toString());
                    }
                }
            }
        }
        return tempCustomUnChosenColumn;
    }

    /**
     * 取出稿件详情json中的details字段
     *
     * @param sourceJson
     *            稿件详情
     */
    public static String getHeaderDetails(String sourceJson) {
        JSONObject object;
        String details = "";
        Log.d("ReaderHelper", "getHeaderArticleDetail:sourceJson===" + sourceJson);

        if (!"".equals(sourceJson) && sourceJson != null) {
            try {
                object = new JSONObject(sourceJson);
                if (object.has("details")) {
                    details = object.optString("details");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                return null;
            }
        }
        return details;
    }
}
