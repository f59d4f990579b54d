/*
 * Asks a remote endpoint whether a newer app build exists and reports the answer to a ShareView
 * through onShare. checkUpdate builds the query URL from app resources and package info and hands
 * it to ColumnDataManager. The anonymous callback parses the JSON reply into a "Yes", "No" or
 * "Error" status, tagged with the requestCode given at construction. A static flag shared by all
 * instances keeps a second check from starting while one is running.
 */
package app.column2;

import android.content.Context;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

import org.json.JSONObject;

import app.callback2.Presenter;
import app.data.ResultCallback;
import data.remote.ColumnDataManager;
import home.view.ShareView;

public class UpdateChecker implements Presenter {

    private ShareView listener;
    private Context context;
    private ReaderApplication app;

    /**
     * Static, so a running check in any instance blocks checkUpdate in every other one; set in
     * onStart and cleared on either outcome.
     */
    private static boolean updating = false;
    private int requestCode;

    public UpdateChecker(Context context, ReaderApplication app, int requestCode, ShareView l) {
        this.context = context;
        listener = l;
        this.app = app;
        this.requestCode = requestCode;
    }


    public void checkUpdate() {
        if (updating) return;

        String appKey = context.getResources().getString(
                R.string.app_key);
        String packageName = context.getPackageName();
        String channel = "yingyongbao";
        String versionCode = "0";
        try {
            // The versionName string, not the integer version code, is sent as versionCode; if the
            // lookup throws, "0" is sent.
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String address = app.backupAddress;
        // Values are appended as they are, with no encoding, so the URL reads backupAddress
        // followed directly by "MobileApp?appKey=...&appID=...".
        String updateUrl = address + "MobileApp?appKey=" + appKey + "&channel=" + channel + "&versionCode=" + versionCode
                + "&appID=" + context.getResources().getString(R.string.app_Id);
        Log.i("Update", "updateUrl: " + updateUrl);
        Log.e("Update", "dev ---  updateUrl:  " + updateUrl);

       ColumnDataManager.getInstance().fetchList(updateUrl, new ResultCallback<String>() {
            @Override
            public void onFailure(String errMsg) {
                updating = false;
                // A failed request gives the same "Error" status as an unparseable reply, with
                // empty fields and the forced flag false.
                if (listener != null) listener.onShare("Error", "", "", "", "", false, requestCode);
            }

            @Override
            public void onSuccess(String result) {
                updating = false;

                Log.i("Update", "result: " + result);
                if (listener == null) return;

                // A blank body produces no onShare call at all.
                if (!StringUtils.isBlank(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String update = json.optString("update", "");
                        if (!StringUtils.isBlank(update) && ("Yes").equals(update)) {
                            String new_version = json.optString("new_version", "-1");
                            String apk_url = json.optString("apk_url", "");
                            String log = json.optString("update_log", "");
                            String target_size = json.optString("target_size", "");
                            int force_upgrade = json.optInt("force_upgrade", 0);
                            try {
                                // A missing or non-numeric target_size throws here, and the catch
                                // keeps the raw string so the update is still reported; sizes of
                                // 1024 bytes or less keep their raw digits with no unit.
                                int sizeBytes = Integer.valueOf(target_size);
                                // keep at most two decimals of the size
                                if (sizeBytes > 1024 * 1024) {
                                    float size = (float) sizeBytes / (1024 * 1024);
                                    String s = size + "";
                                    // Cuts the float text two digits after the point, truncating
                                    // instead of rounding: 1536000 bytes is 1.46484375, text
                                    // "1.4648438", giving "1.46MB"; 5242880 gives "5.0", and the
                                    // min stops the cut from running past the end.
                                    target_size = s.substring(0, Math.min(s.indexOf(".") + 2 + 1, s.length()));
                                    target_size = target_size + "MB";
                                } else if (sizeBytes > 1024) {
                                    float size = (float) sizeBytes / 1024;
                                    String s = size + "";
                                    target_size = s.substring(0, Math.min(s.indexOf(".") + 2 + 1, s.length()));
                                    target_size = target_size + "KB";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Only a force_upgrade of exactly 1 marks the update as forced; a
                            // missing key reads as 0.
                            if (force_upgrade == 1) {
                                listener.onShare("Yes", "" + new_version, apk_url, log, target_size, true, requestCode);
                            } else {
                                listener.onShare("Yes", "" + new_version, apk_url, log, target_size, false, requestCode);
                            }
                        } else if (!StringUtils.isBlank(update) && ("No").equals(update)) {
                            listener.onShare("No", "", "", "", "", false, requestCode);
                        } else {
                            // Any update value other than exactly "Yes" or "No", including a
                            // missing key, is reported as an error.
                            listener.onShare("Error", "", "", "", "", false, requestCode);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onShare("Error", "", "", "", "", false, requestCode);
                    }
                }
            }

            @Override
            public void onStart() {
                updating = true;
            }
        });
    }

    /**
     * Does nothing; a check runs only when checkUpdate is called.
     */
    @Override
    public void start() {

    }
}
