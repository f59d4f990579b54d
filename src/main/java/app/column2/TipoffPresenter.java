/*
 * Handles a tipoff submission: it uploads attached files, commits the form with their URLs, and
 * loads red-dot data, reporting everything through a RedDotView. submitTipoff commits at once when
 * there are no files. Otherwise it starts the main upload and, for video with thumbnails, a
 * thumbnail upload; these count down a shared one-element counter through finishUpload, and the
 * commit runs when it reaches zero. uploadFiles is a separate path whose results go to
 * showRedDotTexts instead of a commit. loadRedDot caches a non-blank reply under "reddot", shows
 * it parsed as RedDotBean and posts SessionInfo.StartState.
 */
package app.column2;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.RedDotBean;

import account.api.SessionInfo;
import cache.CacheManager;
import app.callback2.Presenter;
import app.data.ResultCallback;
import app.upload.UploadManager;
import app.util2.JsonUtils;
import app.util2.ProcessUtils;
import app.util2.StringUtils2;
import app.util2.ToastUtils;
import home.view.RedDotView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 爆料presenter
 *
 */
public class TipoffPresenter implements Presenter {
    private RedDotView view;
    /**
     * Holds the thumbnail and file URLs of the current submission. It is cleared before each
     * commit.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    private Call commitCall;
    private Call uploadCall;
    private HashMap pendingParams;

    public TipoffPresenter(RedDotView view) {
        this.view = view;
    }

    /**
     * 上传文件
     */
    public void uploadFiles(final ArrayList<String> filePaths, String uniqueId, final String fileType) {
        // A null or empty list starts no upload, so no callback ever reaches the view.
        if (filePaths != null && filePaths.size() > 0) {
            UploadManager.getInstance().uploadFileList(buildUploadUrl(uniqueId, fileType), filePaths, uploadCallback);
        }
    }

    /**
     * This callback is shared by every uploadFiles call, and its fileUrls list is only ever
     * appended to, so each success passes the view every URL gathered by earlier successes as
     * well.
     */
    ResultCallback<String> uploadCallback = new ResultCallback<String>() {
        private ArrayList<String> fileUrls=new ArrayList<String>();
        @Override
        public void onSuccess(String result) {
            ProcessUtils.logError("AAAA","AAAA-onSuccess:"+result);

            JSONObject jsonObject = null;
            JSONArray fileList = null;
            JSONObject obj = null;
            try {
                jsonObject = new JSONObject(result);
                boolean success = jsonObject.getBoolean("success");

                // When success is false the view hears nothing; a missing key or a non-object
                // entry throws and ends in showRedDotTexts(null).
                if (success) {
                    fileList = jsonObject.getJSONArray("fileList");
                    for (int i = 0; i < fileList.length(); i++)
                    {
                        obj = (JSONObject) fileList.get(i);
                        fileUrls.add(obj.getString("url"));
                    }

                    view.showRedDotTexts(fileUrls);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.showRedDotTexts(null);
            }
        }

        @Override
        public void onFailure(String meg) {
            view.showRedDotTexts(null);
        }

        @Override
        public void onStart() {
        }
    };

    /**
     * The returned call is kept in uploadCall so cancelRequests can cancel it. onStart shows
     * loading, and success hides it after passing the server text to showRedDotError.
     */
    private void commitInfo(HashMap param, ArrayList<String> urlArray, String type) {
        ProcessUtils.logError("AAA","AAA-commitBaoliaoInfo:"+param.toString());
        uploadCall = UploadManager.getInstance().uploadByType(buildTipoffUrl(), param, urlArray, type, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                view.showRedDotError(result);
                view.hideLoading();
            }

            @Override
            public void onFailure(String result) {
                view.showRedDotError(result);
                view.showError(result);
            }

            @Override
            public void onStart() {
                view.showLoading();
            }
        });
    }

    /**
     * Example: uniqueId "abc" and fileType "video" give backupAddress +
     * "upload?uniqid=abc&siteId=" + counter + "&fileType=video".
     */
    private String buildUploadUrl(String uniqueId, String fileType) {
        String uploadUrl = ReaderApplication.getInstance().backupAddress + "upload?uniqid=" + uniqueId + "&siteId=" + BaseApp.counter + "&fileType=" + fileType;
        return uploadUrl;
    }

    private String buildTipoffUrl() {
        String tipoffUrl = ReaderApplication.getInstance().backupAddress + "tipoff";
        return tipoffUrl;
    }

    /**
     * Unlike the upload and tipoff URLs, this one is built on mainAddress.
     */
    private String buildRedDotUrl(int userId) {
        String redArea = ReaderApplication.getInstance().mainAddress + "redDot?userID=" + userId;
        return redArea;
    }

    /**
     * Nothing happens on start; work begins only when a caller invokes an upload, a submit or
     * loadRedDot.
     */
    @Override
    public void start() {

    }

    /**
     * Each stored call is cancelled at most once, and null calls are skipped.
     */
    public void cancelRequests() {
        if (commitCall != null) {
            if (!commitCall.isCanceled()) commitCall.cancel();
        }
        if (uploadCall != null) {
            if (!uploadCall.isCanceled()) uploadCall.cancel();
        }
    }

    public void loadRedDot(int userId) {
        final CacheManager cache = CacheManager.getInstance(ReaderApplication.instance);
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onSuccess(Object result) {
                // A blank reply is skipped so the cached red dot stays; the cast on the next line
                // requires the result to be a String.
                if (!StringUtils2.isBlank(result.toString())) {  // 防止空消息覆盖之前的消息
                    cache.put("reddot", (String) result);

                    RedDotBean redDotBean = JsonUtils.fromJsonAs(result.toString(), RedDotBean.class);

                    view.showRedDot(redDotBean);
                    // Posted after the cache write so subscribers read the fresh value.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new SessionInfo.StartState());  //取完reddot消息再刷新UI
                }
            }

            @Override
            public void onFailure(Object result) {
                view.showError(result.toString());
            }

            @Override
            public void onStart() {

            }
        };
        UploadManager.getInstance().get(buildRedDotUrl(userId),callback);
    }

    /**
     * With files, the thumbnail upload (video only) and the main upload run concurrently. The
     * commit waits for both, and thumbnail URLs come before file URLs.
     */
    public void submitTipoff(final HashMap params, final ArrayList<String> audioList, ArrayList<String> thumbnailList, String uniqueId, final String fileType) {
        pendingParams = params;
        if (audioList != null && audioList.size() > 0) {
            // Thumbnails are uploaded only when fileType is exactly "video" and the thumbnail list
            // is non-empty.
            final boolean hasThumbnails = "video".equals(fileType) && thumbnailList != null && thumbnailList.size() > 0;
            // A one-element array lets the anonymous callbacks decrement a shared count. Video
            // with thumbnails starts at 2, so the first finishUpload leaves 1 and the second
            // reaches 0 and commits; other cases start at 1.
            final int[] pending = {hasThumbnails ? 2 : 1};
            final ArrayList<String> thumbUrls = new ArrayList<>();
            final ArrayList<String> mainUrls = new ArrayList<>();

            //上传缩略图
            if (hasThumbnails) {
                // Thumbnails always go up as "pic", whatever fileType says.
                UploadManager.getInstance().uploadFileList(buildUploadUrl(uniqueId, "pic"), thumbnailList, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject jsonObject = null;
                        JSONArray fileList = null;
                        JSONObject obj = null;
                        try {
                            jsonObject = new JSONObject(result);
                            boolean success = jsonObject.getBoolean("success");

                            if (success) {
                                fileList = jsonObject.getJSONArray("fileList");
                                for (int i = 0; i < fileList.length(); i++) {
                                    obj = (JSONObject) fileList.get(i);
                                    thumbUrls.add(obj.getString("url"));
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Any thumbnail outcome counts down, including success false or a parse
                        // error, so the commit still runs with whatever thumbnail URLs were
                        // collected.
                        finishUpload(pending, thumbUrls, mainUrls, params, fileType);
                    }

                    @Override
                    public void onFailure(String result) {
                        ToastUtils.showShortToast(ReaderApplication.getInstance(), "上传失败：" + result);
                        // A failed thumbnail upload still counts down after the toast, so the
                        // commit can go ahead without thumbnails.
                        finishUpload(pending, thumbUrls, mainUrls, params, fileType);
                    }

                    @Override
                    public void onStart() {
                    }
                });
            }
            //上传文件
            UploadManager.getInstance().uploadFileList(buildUploadUrl(uniqueId, fileType), audioList, new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    JSONObject jsonObject = null;
                    JSONArray fileList = null;
                    JSONObject obj = null;
                    try {
                        jsonObject = new JSONObject(result);
                        boolean success = jsonObject.getBoolean("success");

                        // Only a success-true reply counts down; success false or onFailure leaves
                        // the counter above 0, so no commit is sent.
                        if (success) {
                            fileList = jsonObject.getJSONArray("fileList");
                            for (int i = 0; i < fileList.length(); i++) {
                                obj = (JSONObject) fileList.get(i);
                                mainUrls.add(obj.getString("url"));
                            }
                            // A parse exception skips the commit.
                            finishUpload(pending, thumbUrls, mainUrls, params, fileType);
                        } else {
                            view.showRedDotError(result);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(String result) {
                    ToastUtils.showShortToast(ReaderApplication.getInstance(), "上传失败：" + result);
                }

                @Override
                public void onStart() {
                }
            });
        } else {
            // With no files the commit goes out at once with an emptied URL list.
            uploadedUrls.clear();
            commitInfo(params, uploadedUrls, fileType);
        }
    }

    /**
     * Called once per finished upload. At zero, uploadedUrls is rebuilt with thumbnail URLs first
     * and main file URLs after, e.g. [thumb1, file1, file2].
     */
    private void finishUpload(int[] pending, ArrayList<String> thumbUrls, ArrayList<String> mainUrls, HashMap params, String fileType) {
        pending[0]--;
        if (pending[0] == 0) {
            uploadedUrls.clear();
            uploadedUrls.addAll(thumbUrls);
            uploadedUrls.addAll(mainUrls);
            commitInfo(params, uploadedUrls, fileType);
        }
    }
}
