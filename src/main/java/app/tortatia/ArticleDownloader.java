/*
 * Downloads server data over plain HTTP and caches it as local files through FileUtils, optionally
 * also writing a JavaScript file that exposes the JSON and extra values as variables for page
 * templates. fetchAndCache and fetchAndCacheWithTemplate both delegate to fetchAndCacheFull. That
 * method decides between using the cached file and refetching, opens the connection with
 * openUrlStream, can reject non-JSON bodies with isJsonLike, saves the bytes and then calls
 * writeArticleScript. The cache decision reads and clears the static
 * ReaderApplication.isUpdateChecked flag. fetchText is a separate, uncached read of a whole
 * response as text.
 */
package app.tortatia;

import app.util3.FileUtils;
import android.content.Context;
import android.util.Log;

import com.galvovex.product.ReaderApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDownloader {
    private static final String TAG = "e";


    private String cookiePath = "/data/data/com.galvovex.product/files/FounderReader/cookie.txt";

    /**
     * Holds the last URL built by openUrlStream or fetchText; each call overwrites it, so it does
     * not describe any one request.
     */
    private URL url = null;

    /**
     * Builds the text var articleJson =<json>; followed by one var key="value"; per map entry,
     * then saves it twice. For example, jsonString {"a":1} with map {title=x} gives var
     * articleJson ={"a":1};var title="x";. JSONObject.quote quotes and escapes the values, while
     * keys go in as written. The first save's result is ignored; only the copy in the template
     * directory decides the return value.
     */
    public boolean writeArticleScript(String jsonString, Context context, String savePath, Map<String, String> map, String localPath) {
        String result = null;

        // 先转换为JSONObject再转回字符串，确保存储进去的是一个合格json
        JSONObject jsonObj = null;
        try {
            // If parsing fails, result stays null and the script becomes var articleJson =null;.
            jsonObj = new JSONObject(jsonString);
            result = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = "var articleJson =" + result + ";";


        // 将map中的配置信息作为js变量追加到脚本中
        if (map != null) {
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                result += "var " + key + "=" + JSONObject.quote(String.valueOf(map.get(key))) + ";";
            }
        }

        // 将json数据通过模板保存到本地
        FileUtils.saveFile(context, localPath, savePath, result.getBytes(), FileUtils.storageLocation);

        // 存一份到模板目录
        return FileUtils.saveFile(context, "FounderReader" + File.separator + "localClientTemplate", savePath, result.getBytes(), FileUtils.storageLocation);
    }

    /**
     * Plain fetch with no template script and no JSON check; it returns -1, 0 or 1 as described
     * for fetchAndCacheWithTemplate.
     */
    public int fetchAndCache(Context context, String targetUrl, String localPath, String localFileName, int reqType) {
        return fetchAndCacheWithTemplate(context, targetUrl, localPath, localFileName, reqType, null, null);
    }

    /**
     * @param context
     * @param targetUrl     服务端地址
     * @param localPath     存放位置（相对位置），等接口请求回来之后，会把改相对位置传到writeArticleScript方法中用来存储模板文件数据
     * @param localFileName 请求回来的接口数据存放名称
     * @param reqType       请求列表类型，使用缓存的类型
     * @param ArticleJs     模板脚本文件名，为null时不写模板
     * @param map           追加到模板脚本中的变量
     * @return -1 请求错误或者无数据
     * 0 请求正常
     * 1 使用本地缓存
     */
    public int fetchAndCacheWithTemplate(Context context, String targetUrl, String localPath, String localFileName, int reqType, String ArticleJs, Map<String, String> map) {
        // Same as fetchAndCacheFull with requireJson false, so any non-empty body is cached.
        return fetchAndCacheFull(context, targetUrl, localPath, localFileName, reqType, ArticleJs, map, false);
    }

    /**
     * 通用请求方法：请求接口数据并缓存，支持模板回写，以及 requireJson 约束（防止服务端返回非 JSON 时被误存为缓存）。
     *
     * 该方法是 fetchAndCacheWithTemplate 的超集：原方法等价于 requireJson=false。
     *
     * @param requireJson 为 true 时，仅当返回内容形如 JSON（以 "[" 开头并以 "]" 结尾、
     *                    或以 "{" 开头并以 "}" 结尾）才会写入缓存；否则返回 -1 不保存。
     */
    public int fetchAndCacheFull(Context context, String targetUrl, String localPath, String localFileName, int reqType,
                                 String ArticleJs, Map<String, String> map, boolean requireJson) {
        // Stays -1 unless a save succeeds; an exception anywhere below is caught and also yields
        // -1.
        int result = -1;//默认请求失败
        InputStream inStream = null;
        try {
            // No cached file yet, so the data is always downloaded, with no age check.
            if (!FileUtils.getConfigFile(context, localPath, localFileName, reqType).exists()) {
                Log.e("AAA", "AAA---download-column-1:" + targetUrl);
                inStream = openUrlStream(targetUrl);

                byte[] data = FileUtils.readBytes(inStream);
                // An empty body leaves result at -1 and writes nothing.
                if (data != null && data.length > 0) {
                    // requireJson 校验：以 "[...]" / "{...}" 打头结尾才认为是合法 JSON
                    String text = new String(data, "UTF-8").trim();
                    // Returning here still runs the finally block, which closes the stream.
                    if (requireJson && !isJsonLike(text)) {
                        return -1;
                    }
                    boolean succ = FileUtils.saveFile(context, localPath, localFileName, data, reqType);
                    // 页面模板回写
                    if (ArticleJs != null) {
                        // The template script is written even when the save above failed; result
                        // reports only that save.
                        writeArticleScript(text, context, ArticleJs, map, localPath);
                    }
                    if (succ) {
                        result = 0;
                    }
                }
            } else {
                Log.e("AAA", "AAA---download-column-0:" + targetUrl);
                // 文章列表的本地缓存未超过5分钟且无需刷新时，直接使用缓存

                File jsFile = FileUtils.getConfigFile(context, localPath, localFileName,reqType);
                Date updateTime = new Date(jsFile.lastModified());
                Date nowTime = new Date();

                // Only article-list files, whose names contain getArticles_columnId_, can be
                // served from cache. The limit is 0.5*60*10*1000 = 300000 ms, so a file modified
                // 200 seconds ago returns 1 with no request. A file 400 seconds old, any other
                // file name, or a set isUpdateChecked flag falls through to a refetch.
                if (localFileName.indexOf("getArticles_columnId_") != -1 && (nowTime.getTime() - updateTime.getTime() < 0.5 * 60 * 10 * 1000) && !ReaderApplication.isUpdateChecked) {
                    Log.e("AAA", "AAA-download-column-0.1:");
                    return 1;
                } else {
                    // The flag is cleared on every refetch of an existing file, so setting it
                    // forces only the next such refetch.
                    ReaderApplication.isUpdateChecked = false;
                    Log.e("AAA", "AAA-download-column-0.2:");
                    inStream = openUrlStream(targetUrl);
                    // 接口请求失败，返回null，既不进行缓存也不走本地已有缓存，否则会缓存一个空壳
                    if (inStream != null) {
                        byte[] data = FileUtils.readBytes(inStream);
                        String text = new String(data, "UTF-8").trim();
                        // requireJson 校验：返回内容不是 JSON（例如服务端返回 HTML 错误页），不写缓存
                        if (requireJson && !isJsonLike(text)) {
                            return -1;
                        }
                        // A body that is empty or the literal text null is not saved, so the
                        // existing file is kept and result stays -1.
                        if (data != null && data.length > 0 && !text.equals("null")) {
                            boolean succ = FileUtils.saveFile(context, localPath, localFileName, data, reqType);
                            if (ArticleJs != null) {
                                writeArticleScript(new String(data, "UTF-8"), context, ArticleJs, map, localPath);
                            }
                            if (succ) {
                                Log.e("AAA", "AAA-download-column-0.3:");
                                result = 0;
                            }
                        }

                    }
                }
            }


        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 从url获取输入流，地址不合法或请求失败时返回null
     *
     * @return InputStream
     */
    public InputStream openUrlStream(String urlString) {
        Log.i(TAG, "getInputStreamFromUrl:--->" + urlString);
        InputStream inStream = null;
        if (urlString != null && ("".equals(urlString) || urlString.startsWith("http://"))) {
            try {
                //以地址字符串创建URL
                url = new URL(urlString);
                //打开连接
                HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                //设置连接超时时间
                urlConn.setConnectTimeout(5 * 1000);
                //设置读取超时时间
                urlConn.setReadTimeout(10 * 1000);
                //获取输入流
                inStream = urlConn.getInputStream();

            } catch (MalformedURLException e) {
                Log.i(TAG, "getInputStreamFromUrl:MalformedURLException, url=== " + urlString);
                inStream = null;
            } catch (IOException e) {
                Log.i(TAG, "getInputStreamFromUrl: IOException, " + e.toString());
                inStream = null;
            }
            return inStream;
        } else {
            inStream = null;
            Log.i(TAG, "getInputStreamFromUrl: url error, url=== " + urlString);
            return inStream;
        }
    }

    /**
     * 判断 responseBody 看起来像不像 JSON：
     * - 以 "[" 开头、以 "]" 结尾：JSON 数组
     * - 以 "{" 开头、以 "}" 结尾：JSON 对象
     * 其余任何情况均视为非 JSON
     */
    private boolean isJsonLike(String text) {
        // Only the first and last characters are checked, so {abc} counts as JSON, while an HTML
        // page starting with < does not. Callers trim the text first, so surrounding whitespace
        // does not matter.
        if (text.startsWith("[")) {
            return text.endsWith("]");
        }
        if (text.startsWith("{")) {
            return text.endsWith("}");
        }
        return false;
    }

    /**
     * 请求的json直接返回
     *
     * @param urlString 请求的url
     * @return string
     */
    public String fetchText(String urlString) {
        // Lines are appended without their line breaks, so a multi-line body comes back joined
        // into one line. On an IOException the text read so far, possibly empty, is returned.
        // MalformedURLException is an IOException too, so a bad address gives an empty string.
        StringBuffer json = new StringBuffer();
        BufferedReader reader = null;
        System.out.println("down start");
        try {
            url = new URL(urlString);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            // InputStreamReader without a charset decodes with the platform default charset,
            // unlike the explicit UTF-8 decoding in fetchAndCacheFull.
            reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
            // 读取返回结果
            String line = null;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭读取流
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

}
