/*
 * Singleton that sends the app's HTTP requests through a Retrofit ApiService: form posts, gets,
 * queries and multipart file uploads. Each public method calls callback.onStart first, rebuilds
 * api if it is null, builds a Call, enqueues it asynchronously and returns it, or null where
 * nothing was sent. The enqueued callback turns the response into onSuccess with the body's string
 * or onFailure with a message. Multipart bodies come either from multipartOf, which puts
 * parameters and paths into text and file parts, or are built inline from local files that exist.
 * get and the three inline upload methods also store their Call in the shared calls map under the
 * request URL.
 */
package app.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import network.ApiClientFactory;
import api.ApiService;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.campaign.bean.AlbumBean;

import app.data.ResultCallback;
import app.util2.ProcessUtils;
import app.util2.StringUtils2;
import cache.CacheManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadManager {
    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread reading this
     * field outside the lock never sees a half-built instance.
     */
    private static volatile UploadManager instance;
    /**
     * Maps a request URL to the last Call enqueued for it by get, uploadAlbum, uploadFileList or
     * uploadCompressedImage. A second request to the same URL replaces the earlier entry. The map
     * is a plain HashMap with no locking.
     */
    private HashMap<String, Call> calls = new HashMap();
    /**
     * Cache manager taken from the application instance once, when the singleton is first built.
     */
    public CacheManager config = CacheManager.getInstance(ReaderApplication.instance);
    /**
     * Built when the singleton is created. Every public method still checks it for null before
     * use.
     */
    ApiService api = ApiClientFactory.createService(ApiService.class);
    private WeakReference<HashMap<String, Call>> callsRef;

    private UploadManager() {
        // The weak reference points at the same map object as calls, which this instance also
        // holds strongly.
        this.callsRef = new WeakReference(this.calls);
    }

    public static UploadManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * type must not be null, since equals is called on it. "picture" and every type other than
     * "video" build the same parts: the params, then every path under the name "file". The
     * callback may be null, and every callback use is guarded.
     */
    public Call uploadByType(String url, HashMap paramMap, ArrayList<String> list, String type, final ResultCallback callback) {
        Call call;
        if (callback != null) {
            callback.onStart();
        }
        if (this.api == null) {
            this.api = ApiClientFactory.createService(ApiService.class);
        }
        ProcessUtils.log("我要爆料", "上传类型：" + type);
        // Only an exact, case-sensitive match selects a branch.
        if (type.equals("picture")) {
            call = this.api.uploadMultipart(url, multipartOf(list, "file", paramMap));
        } else if (type.equals("video")) {
            // Move png entries (thumbnails) out of the video file list
            List<String> pngList = new ArrayList<>();
            // Removes png paths from the caller's own list, so the list passed in no longer holds
            // them afterwards. The i-- keeps the index on the element that shifted into the freed
            // slot. For ["a.mp4","b.png","c.png"], b.png is removed at 1, i falls back to 0 and
            // then rises to 1, where c.png is removed. Without the step back, c.png would be
            // skipped. The match is case-sensitive, so ".PNG" paths stay with the video files.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).endsWith("png")) {
                    pngList.add(list.get(i));
                    list.remove(i);
                    i--;
                }
            }
            List<MultipartBody.Part> parts = multipartOf(list, "file", paramMap);
            // The thumbnail parts get null params, so the parameters are sent only once, ahead of
            // the video parts. Thumbnail paths that are not local files become text parts named
            // thumbnail0, thumbnail1 and so on, numbered by their position in pngList.
            parts.addAll(multipartOf(pngList, "thumbnail", null));
            call = this.api.uploadMultipart(url, parts);
        } else {
            call = this.api.uploadMultipart(url, multipartOf(list, "file", paramMap));
        }
        // enqueue returns at once. The request runs on OkHttp's threads, and these methods run
        // later on Retrofit's callback executor.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // An unsuccessful HTTP status goes to onFailure with the error body. A successful
                // status with a null body also fails. Only a successful status with a body calls
                // onSuccess with body.toString().
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFailure("no return value : " + response.errorBody().toString());
                    }
                } else if (response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onFailure("no return value : " + response.errorBody());
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }
        });
        return call;
    }

    /**
     * Sends the same parts as uploadByType does for "picture": the params as text parts, then
     * every path under "file". It writes no type log.
     */
    public Call uploadFiles(String url, HashMap paramMap, ArrayList<String> list, final ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (this.api == null) {
            this.api = ApiClientFactory.createService(ApiService.class);
        }
        Call call = this.api.uploadMultipart(url, multipartOf(list, "file", paramMap));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFailure("no return value : " + response.errorBody().toString());
                    }
                } else if (response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onFailure("no return value : " + response.errorBody());
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }
        });
        return call;
    }

    /**
     * paramMap must not be null, because its toString is logged before sending. The map goes to
     * api.post as is. The new local map is never filled.
     */
    public Call post(String url, HashMap paramMap, final ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (this.api == null) {
            this.api = ApiClientFactory.createService(ApiService.class);
        }
        HashMap<String, String> paramsMap = new HashMap();
        Log.e("devuser -- ", "devuser -- " + paramMap.toString());
        Call call = this.api.post(url, paramMap);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFailure("no return value : " + response.errorBody().toString());
                    }
                } else if (response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onFailure("no return value : " + response.errorBody());
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }
        });
        return call;
    }

    /**
     * Plain GET with no parameters. Its success rule is stricter than the other methods' rules,
     * and it stores the Call in calls.
     */
    public Call get(String url, final ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (this.api == null) {
            this.api = ApiClientFactory.createService(ApiService.class);
        }
        Call call = this.api.get(url);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Here the failure message for an unsuccessful status has no "no return value"
                // prefix.
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFailure(response.errorBody().toString());
                    }
                } else if (response.body() == null || StringUtils2.isEmpty(response.body().toString()) || "null".equalsIgnoreCase(response.body().toString())) {
                    if (callback != null) {
                        callback.onFailure("no return value : " + response.errorBody());
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }
        });
        this.calls.put(url, call);
        return call;
    }

    /**
     * Same request and response handling as post, without the parameter log, so paramMap may be
     * null here as far as this method is concerned.
     */
    public Call request(String url, HashMap paramMap, final ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (this.api == null) {
            this.api = ApiClientFactory.createService(ApiService.class);
        }
        Call call = this.api.post(url, paramMap);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFailure("no return value : " + response.errorBody().toString());
                    }
                } else if (response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onFailure("no return value : " + response.errorBody());
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }
        });
        return call;
    }

    /**
     * Like request, but the parameters go through api.query instead of api.post.
     */
    public Call query(String url, HashMap paramMap, final ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (this.api == null) {
            this.api = ApiClientFactory.createService(ApiService.class);
        }
        Call call = this.api.query(url, paramMap);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFailure("no return value : " + response.errorBody().toString());
                    }
                } else if (response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onFailure("no return value : " + response.errorBody());
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }
        });
        return call;
    }

    /**
     * Builds its own upload URL instead of taking one. Every bean path that exists on disk is sent
     * under "file". The fileType parameter is decided by scanning every bean before the URL is
     * built.
     */
    public Call uploadAlbum(ArrayList<AlbumBean> list, final ResultCallback callback) {
        Call call = null;
        if (callback != null) {
            callback.onStart();
        }
        if (this.api == null) {
            this.api = ApiClientFactory.createService(ApiService.class);
        }
        List<MultipartBody.Part> map = new ArrayList();
        Iterator it = list.iterator();
        String fileType = null;
        // fileType becomes "picture" if any bean has type 2. For types [1, 2, 1] it is "picture".
        // If no bean has type 2 it stays null, and the concatenation below writes the text "null"
        // into the URL.
        while (it.hasNext()) {
            if (((AlbumBean) it.next()).getType() == 2) {
                fileType = "picture";
            }
        }
        // The query string carries the application's version as uniqid and BaseApp.counter as
        // siteId, appended to the application's backup address.
        final String url = ReaderApplication.getInstance().backupAddress + "upload?uniqid=" + ReaderApplication.getInstance().appVersion + "&siteId=" + BaseApp.counter + "&fileType=" + fileType;
        // A fresh iterator is needed because the first loop used up the previous one.
        it = list.iterator();
        while (it.hasNext()) {
            AlbumBean albumBean = (AlbumBean) it.next();
            File file = new File(albumBean.getFilePath());
            if (file.exists()) {
                // Files that do not exist are skipped without notice.
                String fileName = file.getName();
                // Each file is a part of its own, named "file" and carrying its file name
                map.add(MultipartBody.Part.createFormData("file", fileName, RequestBody.create(MediaType.parse("multipart/form-data"), file)));
            }
        }
        // If no bean's file exists, no request is made, the method returns null, and the callback
        // gets only onStart.
        if (map.size() > 0) {
            ProcessUtils.logError("uploadMultipleFile", "uploadMultipleFile-url:" + url);
            ProcessUtils.logError("uploadMultipleFile", "uploadMultipleFile-map:" + map.toString());
            call = this.api.uploadMultipart(url, map);
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    if (callback != null) {
                        callback.onFailure(t.toString());
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Success needs more than the HTTP status. The body must parse as JSON with
                    // "success" true and a non-empty "fileList" array. For example,
                    // {"success":true,"fileList":[]} ends in onFailure.
                    ProcessUtils.logError("uploadMultipleFile", "uploadMultipleFile-response:" + response.isSuccessful());
                    if (response.isSuccessful() && response.body() != null) {
                        String dataJson = response.body().toString();
                        try {
                            JSONObject dataJObj = new JSONObject(dataJson);
                            if (dataJObj.getBoolean("success") && dataJObj.getJSONArray("fileList").length() > 0) {
                                if (callback != null) {
                                    callback.onSuccess(response.body().toString());
                                    // The return keeps the onFailure call below from also firing
                                    // after a success.
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            // Bodies that are not JSON, or that lack either key, throw here and
                            // fall through to onFailure.
                            e.printStackTrace();
                        }
                    }
                    if (callback != null) {
                        callback.onFailure("no return value : " + response.errorBody());
                    }
                }
            });
            this.calls.put(url, call);
        }
        return call;
    }

    /**
     * Sends each path that exists on disk as a "file" part, with no extra params. Missing paths
     * are silently dropped.
     */
    public Call uploadFileList(String url, ArrayList<String> list, final ResultCallback callback) {
        Call call = null;
        if (callback != null) {
            callback.onStart();
        }
        if (this.api == null) {
            this.api = ApiClientFactory.createService(ApiService.class);
        }
        List<MultipartBody.Part> map = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            File file = new File((String) it.next());
            if (file.exists()) {
                String fileName = file.getName();
                map.add(MultipartBody.Part.createFormData("file", fileName, RequestBody.create(MediaType.parse("multipart/form-data"), file)));
            }
        }
        // When no path exists, the callback gets onFailure right away, and the method returns null
        // without a request.
        if (map.size() > 0) {
            ProcessUtils.logError("uploadMultipleFile", "uploadMultipleFile-url:" + url);
            ProcessUtils.logError("uploadMultipleFile", "uploadMultipleFile-map:" + map.toString());
            call = this.api.uploadMultipart(url, map);
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    if (callback != null) {
                        callback.onFailure(t.toString());
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    ProcessUtils.logError("uploadMultipleFile", "uploadMultipleFile-response:" + response.isSuccessful());
                    // Success here depends only on the HTTP status, so the body is not checked for
                    // null or content.
                    if (response.isSuccessful()) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else if (callback != null) {
                        callback.onFailure("no return value : " + response.errorBody());
                    }
                }
            });
            this.calls.put(url, call);
        } else if (callback != null) {
            callback.onFailure("list files not exists");
        }
        return call;
    }

    /**
     * Returns nothing, so the caller cannot cancel through a return value. The Call is reachable
     * only through calls. If the file does not exist, the callback gets onStart and nothing else.
     */
    public void uploadCompressedImage(String url, String imgPath, final ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (this.api == null) {
            this.api = ApiClientFactory.createService(ApiService.class);
        }
        HashMap<String, RequestBody> map = new HashMap();
        File file = new File(imgPath);
        if (file.exists()) {
            String fileName = file.getName();
            RequestBody body;
            try {
                // A file Android cannot decode is turned into an IOException, so it takes the same
                // fallback as a failed compression.
                Bitmap bm = BitmapFactory.decodeFile(imgPath);
                if (bm == null) {
                    throw new IOException("Cannot decode image: " + imgPath);
                }
                int w = bm.getWidth();
                int new_w = bm.getWidth();
                int new_h = bm.getHeight();
                int h = bm.getHeight();
                // Scale the longer side down to at most 128 px, keeping the aspect ratio
                float scale;
                // Scales the longer side down to 128 px. For 400×300, scale is 0.32, giving
                // 128×96. For 100×300, scale is 128/300, and width (int)42.67 is 42, giving
                // 42×128. A square takes the else branch and scales by height. When both sides are
                // at most 128, scale stays 1 and the image keeps its size.
                if (w > h) {
                    if (128 < w) {
                        scale = 128f / ((float) w);
                        new_h = (int) (((float) h) * scale);
                        new_w = 128;
                    } else {
                        scale = 1.0f;
                    }
                } else if (128 < h) {
                    scale = 128f / ((float) h);
                    new_w = (int) (((float) w) * scale);
                    new_h = 128;
                } else {
                    scale = 1.0f;
                }
                // scale below 1 happens only when a side went over 128, so smaller images are not
                // resampled.
                if (scale < 1.0f) {
                    bm = Bitmap.createScaledBitmap(bm, new_w, new_h, true);
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Always encoded as JPEG at quality 90, whatever the source format. The part still
                // carries the original file name and extension.
                bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                baos.flush();
                body = RequestBody.create(MediaType.parse("multipart/form-data"), baos.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                // On failure the original file is sent unchanged, without scaling or re-encoding.
                body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            }
            // The key embeds a quote and a filename attribute. When used as a part name in a
            // header of the form name="key", it reads name="data"; filename="<fileName>", so the
            // server receives a file part named data.
            map.put("data\"; filename=\"" + fileName, body);
            Call call = this.api.uploadMultipart(url, map);
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    if (callback != null) {
                        callback.onFailure(t.toString());
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Success depends only on the HTTP status.
                    if (response == null || !response.isSuccessful()) {
                        if (callback != null) {
                            callback.onFailure("no return value : " + response.errorBody());
                        }
                    } else if (callback != null) {
                        callback.onSuccess(response.body().toString());
                    }
                }
            });
            this.calls.put(url, call);
        }
    }

    /**
     * Multipart parts: params as text parts; each path that is a local file as a file part under
     * name, and any other path (an address a previous upload returned) as a text part name0, name1…
     */
    private static List<MultipartBody.Part> multipartOf(List<String> paths, String name, Map<?, ?> params) {
        // Parameters come first, in HashMap iteration order, as text/plain parts. Keys and values
        // pass through String.valueOf, so a null value is sent as the text "null".
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                parts.add(MultipartBody.Part.createFormData(String.valueOf(entry.getKey()), null, RequestBody.create(MediaType.parse("text/plain"), String.valueOf(entry.getValue()))));
            }
        }
        // The number added to a text part's name is its index in the whole paths list, not a count
        // of text parts. For [an existing local a.jpg, a non-file path], the parts are file
        // (a.jpg) and then file1. isFile is false for directories as well as for missing paths, so
        // those paths become text parts too.
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            if (file.isFile()) {
                // A part of its own for each file, so two files of one name are both sent.
                parts.add(MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file)));
            } else {
                parts.add(MultipartBody.Part.createFormData(name + i, null, RequestBody.create(MediaType.parse("text/plain"), paths.get(i))));
            }
        }
        return parts;
    }
}
