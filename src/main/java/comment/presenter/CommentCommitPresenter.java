/*
 * Posts user comments to the server and reports the outcome to a CommentView2. buildCommentParams
 * builds the form map from its arguments, the device location and the site counter. commitComment
 * sends that map to the discuss URL. commitCommentWithImage first uploads one image, writes the
 * returned URL into the same map as imgUrl and then hands the map to commitComment. Each callback
 * branch shown ends with onCommitResult and hideLoading on the view, but showLoading is called
 * only from commitComment's onStart.
 */
package comment.presenter;

import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

import app.account.AppEngine;
import app.callback2.Presenter;
import app.data.ResultCallback;
import app.upload.UploadManager;
import app.util2.ProcessUtils;
import comment.view.CommentView2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentCommitPresenter implements Presenter{
    private static final String TAG = "b";
    /**
     * Receives loading state and commit results; the callbacks call it without a null check, so it
     * must stay usable until a request finishes.
     */
    private CommentView2 view;
    /**
     * Passed to the task submitter on a successful commit; its appVersion also serves as the
     * upload uniqid.
     */
    private ReaderApplication app;

    public CommentCommitPresenter(CommentView2 view, ReaderApplication app){
       this.view = view;
       this.app = app;
    }

    @Override
    public void start() {

    }

    /**
     * Joins the backup address and the query values without URL encoding. commitCommentWithImage
     * passes app.appVersion as uniqid and "picture" as fileType.
     */
    private String getUploadUrl(String uniqid,String fileType){

      return   ReaderApplication.getInstance().backupAddress + "upload?uniqid=" + uniqid + "&siteId=" + BaseApp.counter + "&fileType="+fileType;
    }

    /**
     * 提交评论
     *
     * @param map 评论参数
     */
    public void commitComment(HashMap map){
        ProcessUtils.log("提交评论", map.toString());
        // query posts the map to getCommentUrl(), and the callback turns the server reply into a
        // boolean result for the view.
        UploadManager.getInstance().query(getCommentUrl(), map, new ResultCallback<String>() {

                    @Override
                    public void onStart() {
                        view.showLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        Log.i(TAG,TAG + "-commintComment-onFail-" + msg);
                        view.onCommitResult(false);
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // Only a body that is exactly the text true counts as success. Null, empty
                        // text or any other reply, such as a JSON object, is reported as a
                        // failure.
                        if (data != null && data.equals("true")) {
                            // The result is reported to the view first, then the comment task is
                            // submitted through the shared TaskSubmitUtil with the application.
                            view.onCommitResult(true);
                            /** 任务提交*/
                            AppEngine.INSTANCE.getTaskSubmitUtil().submit(app, TaskSubmitUtil.TaskType.COMMETN);
                        } else {
                            view.onCommitResult(false);
                        }
                        // hideLoading runs after both branches, so the spinner closes whatever the
                        // reply was.
                        view.hideLoading();
                        Log.i(TAG,TAG + "-commintComment-onSuccess-" + data);
                    }
                }
        );
    }

    /**
     * 提交评论+图片
     *
     * @param map 评论数据源（根据图片的上传结果去补充其他的数据）
     * @param imgPath 图片地址（评论用）
     */
    public void commitCommentWithImage(final HashMap map, String imgPath){
        //上传评论图片
        ArrayList<String> singleImgList = new ArrayList<>();
        // uploadFileList is given a one-element list holding the comment image.
        singleImgList.add(imgPath);

        if (singleImgList.size() > 0){

            // The reply is read as JSON with a boolean success and a fileList array, and only the
            // url of the first entry is used.
            UploadManager.getInstance().uploadFileList(getUploadUrl(app.appVersion,"picture"), singleImgList, new ResultCallback<String>() {

                // No loading is shown while the image uploads; the spinner appears once
                // commitComment starts.
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(String msg) {
                    view.onCommitResult(false);
                    view.hideLoading();
                }

                @Override
                public void onSuccess(String data) {
                    // A non-JSON body, a missing key or a wrong type ends in the catch block and
                    // is reported as a failed commit.
                    try {
                        JSONObject json = new JSONObject(data);
                        boolean success = json.getBoolean("success");
                        if (success) {
                            JSONArray fileList = json.getJSONArray("fileList");
                            if (fileList != null && fileList.length() > 0) {
                                JSONObject imgObj = (JSONObject) fileList.get(0);
                                // The caller's map is changed in place: imgUrl is added before the
                                // same map object is posted.
                                map.put("imgUrl", imgObj.getString("url"));
                                //提交评论
                                commitComment(map);
                            } else {
                                view.onCommitResult(false);
                                view.hideLoading();
                            }
                        } else {
                            view.onCommitResult(false);
                            view.hideLoading();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        view.onCommitResult(false);
                        view.hideLoading();
                    }
                }
            });
        }else{
            commitComment(map);
        }

    }

    /**
     * 评论提交参数
     *
     * @param parentID  父评论id（小于0时不提交）
     * @param content   评论内容
     * @param userID    用户ID
     * @param userName  用户姓名
     */
    public HashMap buildCommentParams(int parentID, String rootID,String content, String sourceType,String type,String userID,String userName){
        // All values are stored as strings. For example, parentID -1 leaves out the parentID key,
        // while 0 stores "0".
        HashMap map = new HashMap();
        map.put("siteID", BaseApp.counter + "");
        if (parentID >= 0)
            map.put("parentID", String.valueOf(parentID));
        map.put("rootID", rootID);
        map.put("content", content);

        // A coordinate of exactly 0 is treated as no fix and replaced by a fixed default string.
        // Any other value is written by string concatenation, so 113.9 becomes "113.9".
        double longitude = ReaderApplication.getInstance().locationHelper.getLongitude();
        if (longitude == 0)
            map.put("longitude", "114.0645520000");
        else
            map.put("longitude", longitude + "");

        double latitude = ReaderApplication.getInstance().locationHelper.getLatitude();
        if (latitude == 0)
            map.put("latitude", "22.5484560000");
        else
            map.put("latitude", latitude + "");

        // A null or blank address falls back to a fixed place name.
        String location = ReaderApplication.getInstance().locationHelper.getAddress();
        if (StringUtils.isBlank(location)) {
            location = "深圳";
        }
        map.put("location", location);
        map.put("sourceType", sourceType);
        map.put("type", type);
        map.put("userID", userID);
        map.put("userName", userName);
        // sourceType must parse as an integer, or Integer.valueOf throws NumberFormatException.
        // For any value other than 6, the app version is also sent as userOtherID.
        if (Integer.valueOf(sourceType) != 6)
            map.put("userOtherID",ReaderApplication.getInstance().appVersion);
        return map;
    }

    /**
     * Comment posts go to the app_global_address string resource with discuss appended.
     */
    public String getCommentUrl() {
        String baseUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
        String url = baseUrl + "discuss";
        return url;
    }

}
