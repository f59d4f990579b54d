/*
 * Submits a join form for an activity, uploading any attached album images first. commitJoin
 * either posts the form straight away or hands the albums to UploadManager, whose callback
 * collects the returned file URLs, asks the JoinActivity to rebuild the parameters with them, and
 * then posts. Progress and errors go to the ChannelMessageView. imageUrls and formData are shared
 * between commitJoin and the upload callback, and the upload path needs setJoinActivity to have
 * been called before the upload finishes.
 */
package app.activity.presenter;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.campaign.bean.AlbumBean;
import com.galvovex.product.campaign.ui.JoinActivity;

import app.upload.UploadManager;
import app.data.ResultCallback;
import app.util2.ProcessUtils;
import app.callback2.Presenter;
import channel.view.ChannelMessageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class JoinPresenter implements Presenter {
    private Call submitCall;
    private JoinActivity joinActivity;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ChannelMessageView joinView;
    private final String logTag = "JoinPresenterIml ";
    private ReaderApplication application;
    private HashMap formData;

    public JoinPresenter(ChannelMessageView joinView, ReaderApplication application) {
        this.joinView = joinView;
        this.application = application;
    }

    /**
     * Posts the form to the registration URL and keeps the Call; success logs and shows the server
     * reply and hides the loading indicator, while failure shows the message both as text and as
     * an error.
     */
    private void submitForm(HashMap joinData) {
        submitCall = UploadManager.getInstance().post(getRegisterUrl(), joinData, new
                ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ProcessUtils.logError(logTag, "commitActivityInfo :activityRegist " + result);
                        joinView.showMessage(result);
                        joinView.hideLoading();
                    }

                    @Override
                    public void onFailure(String e) {
                        joinView.showMessage(e);
                        joinView.showError(e);
                    }

                    @Override
                    public void onStart() {
                        joinView.showLoading();
                    }
                });
    }

    public void setJoinActivity(JoinActivity activity) {
        this.joinActivity = activity;
    }

    /**
     * Keeps formData on the instance; with a null or empty album list the upload is skipped,
     * imageUrls is cleared so no URLs from an earlier attempt remain, and the given map is posted
     * as is.
     */
    public void commitJoin(HashMap<String, Object> formData, ArrayList<AlbumBean> albums) {
        this.formData = formData;
        if (albums != null && albums.size() > 0) {
            UploadManager.getInstance().uploadAlbum(albums, new UploadCallback(albums));
        } else {
            imageUrls.clear();
            submitForm(this.formData);
        }
    }


    // Collects the uploaded file URLs, then submits the form with them
    class UploadCallback implements ResultCallback<String> {
        ArrayList<AlbumBean> albums;

        public UploadCallback(ArrayList<AlbumBean> datas) {
            this.albums = datas;
        }

        @Override
        public void onSuccess(String s) {
            ProcessUtils.logError("AAAA", s + "");
            imageUrls.clear();
            try {
                // Expects a JSON object with a boolean success and a fileList array of objects
                // that each hold url; if success is false the list stays empty and the form is
                // still built and posted. A missing key, a non-object entry or a null joinActivity
                // throws, and the exception text is shown through the view instead of submitting.
                JSONObject object = new JSONObject(s);
                if (object.getBoolean("success")) {
                    JSONArray array = object.getJSONArray("fileList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = (JSONObject) array.get(i);
                        imageUrls.add(o.getString("url"));
                    }
                }
                formData = joinActivity.buildSubmitParams(imageUrls);
                submitForm(formData);
            } catch (Exception e) {
                joinView.showMessage(e.toString());
                joinView.showError(e.toString());
            }
        }

        @Override
        public void onFailure(String e) {
            joinView.showMessage(e);
            joinView.showError(e);
        }

        @Override
        public void onStart() {
            imageUrls.clear();
        }
    }

    /**
     * The URL is backupAddress followed directly by activityRegist, with no separator added.
     */
    private String getRegisterUrl() {
        String url = ReaderApplication.getInstance().backupAddress + "activityRegist";
        return url;
    }

    @Override
    public void start() {

    }
}
