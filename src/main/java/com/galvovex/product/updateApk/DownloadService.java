/*
 * Downloads a file through the system DownloadManager when started with an intent carrying a URL
 * and a title, and reports the download's life over EventBus as DownloadEvent objects.
 * startDownload enqueues the request, posts the download id, registers DownloadCompleteReceiver
 * and starts ProgressRunnable. ProgressRunnable polls queryProgress once a second and sends the
 * percentage to the handler, which publishes it. When the completion broadcast arrives, the
 * receiver either installs an APK or posts the finished file, or posts a failure event, and then
 * stops the service and the polling.
 */
package com.galvovex.product.updateApk;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.util2.ToastUtils;

import app.update.AppPrefs;
import app.update.DownloadEvent;
import app.update.UpdateInfo;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DownloadService extends Service {
	/**
	 * Static so that removeDownload can cancel a download from outside the service, using the
	 * manager set by the latest startDownload.
	 */
	static DownloadManager downloadManager;
	String downloadUrl;
	/**
	 * -1 means nothing has been enqueued yet; ProgressRunnable polls only while this differs from
	 * -1.
	 */
	private long downloadId = -1;
	DownloadCompleteReceiver receiver;
	private final ProgressRunnable progressTask = new ProgressRunnable();

    /**
     * Receives the current download progress (in percent) as the message code
     * and publishes it as a progress event
     */
    private final Handler handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that builds the service, the
        // main thread, so events are posted from there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadEvent apiClient = new DownloadEvent(1304);
            apiClient.setValue(msg.what);
            EventBus.getDefault().post(apiClient);
        }
    };
    /**
     * Does nothing if no download has been started in this process, because the shared manager is
     * still null.
     */
    public static void removeDownload(long downloadId){
    	if(downloadManager!=null)
    	{
    		downloadManager.remove(downloadId);
    	}
    }
	/**
	 * Returns the bytes received so far as a whole percentage of the total, e.g. 512 of 2048 bytes
	 * gives 512*100/2048 = 25; returns 0 when no row matches the id. The cursor is closed in the
	 * finally block on every path.
	 */
	private int queryProgress(long downloadId, DownloadManager downloadManager) {
        Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        try {
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            long totalSize = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            long downloadedBytes = c.getLong(columnIndex);
            return (int)(downloadedBytes*100/totalSize);
        } else {
            return 0;
        }
        } finally {
            c.close();
        }
    }
	/**
	 * Keeps the URL so the receiver can attach it to later events; the receiver is registered only
	 * after enqueue, and polling starts last.
	 */
	private void startDownload(String downloadUrl,String titles) {
    	this.downloadUrl=downloadUrl;
    	downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    	receiver = new DownloadCompleteReceiver();
    	Uri uri = Uri.parse(downloadUrl);

    	DownloadManager.Request request = new DownloadManager.Request(uri);
    	request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

    	request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
    	request.setTitle(titles);
    	request.setVisibleInDownloadsUi(true);
    	// sets the folder where the file will be saved
    	String fileName = uri.getLastPathSegment();
    	// The saved file takes the URL's last path segment as its name, e.g. ".../app-release.apk"
    	// becomes "app-release.apk", which the receiver later checks for ".apk".
    	request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);

    	downloadId = downloadManager.enqueue(request);
    	DownloadEvent apiClient = new DownloadEvent(1303);
		apiClient.setValue(downloadId);
		apiClient.setUrl(downloadUrl);
		EventBus.getDefault().post(apiClient);
    	registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    	startProgressUpdates();
    }
    /**
     * Starts polling the download manager for the download progress
     */
    private void startProgressUpdates() {
        if (downloadId != 0) {
            handler.post(progressTask);
        }
    }
    @Override
	public void onDestroy() {
		// Stops the once-a-second polling loop before the service goes away, then unregisters the
		// receiver if a download was started.
		handler.removeCallbacks(progressTask);
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as on a restart by the system, starts no download.
		if (intent != null) {
			startDownload(intent.getStringExtra("DOWNLOAD_URL"),intent.getStringExtra("DOWNLOAD_TITLE"));
		}
        return super.onStartCommand(intent, flags, startId);
    }
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}
	/**
	 * Looks up the finished download by the id in the broadcast and acts only on the first
	 * matching row.
	 */
	class DownloadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			 if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
				 DownloadManager.Query query = new DownloadManager.Query();
				 // A broadcast without an id falls back to 0.
				 query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
				 Cursor c = manager.query(query);
				 int status = -1;
				 if(c!=null&&c.moveToFirst())
				 {
					 status=c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
					 if(status==DownloadManager.STATUS_SUCCESSFUL)
					 {
						String uriString=c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						String path=null;
						// Above API 23 the path comes from the local URI column, otherwise from
						// the local filename column.
						if(Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
							if(uriString!=null){
								path=Uri.parse(uriString).getPath();
							}
						}else{
							path=c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
						}
						if(path!=null&&!TextUtils.isEmpty(path))
						{
							if(path.contains(".apk"))
							{
								// Saves the update version and the APK path before handing the
								// file to the installer.
								AppPrefs.put("newVersion",UpdateInfo.version);
								AppPrefs.put("apkUrl",path);
								new DownloadEvent(1301);
								installApk(context, path);
							}else{
								File file=new File(path);
								DownloadEvent apiClient = new DownloadEvent(1301);
								apiClient.setFile(file);
								apiClient.setUrl(downloadUrl);
								EventBus.getDefault().post(apiClient);
							}
						}
						// The service and the polling are stopped both on success and on failure.
						stopSelf();
						handler.removeCallbacks(progressTask);
					 }else{
						 DownloadEvent apiClient = new DownloadEvent(1302);
							apiClient.setUrl(downloadUrl);
							EventBus.getDefault().post(apiClient);
							stopSelf();
							handler.removeCallbacks(progressTask);
					 }
				 }
			 }
		}
		 /**
		  * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver
		  * context rather than from an activity.
		  */
		 private void installApk(Context contexts, String apkPath) {
			File file = new File(apkPath);
			if(file.exists()){
		       Intent intent = new Intent(Intent.ACTION_VIEW);
		       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		       Uri downloadFileUri; //因为配置了provider这里的Uri要是Content类型的
			   // From API 24 the file must be shared as a content Uri through FileProvider with
			   // read permission granted; older versions accept a plain file Uri.
			   if (Build.VERSION.SDK_INT >= 24) {
				   downloadFileUri = FileProvider.getUriForFile(contexts, "com.giiso.dailysunshine.provider", file);
				   intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			   } else {
				   downloadFileUri = Uri.fromFile(file);
			   }
			   intent.setDataAndType(downloadFileUri,"application/vnd.android.package-archive");
			   contexts.startActivity(intent);
			}else{
				// Shows a short toast when the downloaded file is no longer on disk.
				ToastUtils.showShortToast(contexts,"\u72b6\u6001\u5f02\u5e38\uff0c\u8bf7\u624b\u52a8\u5347\u7ea7");
			}
		}
	}
	 /**
     * Polls the download progress every second and hands it to the handler
     */
    private class ProgressRunnable implements Runnable {

        @Override
        public void run() {
            // Each run re-posts itself after 1000 ms, so the loop continues until removeCallbacks
            // is called.
            if (downloadId != -1) {
                // The percentage travels as the message's what field.
                handler.sendEmptyMessage(queryProgress(downloadId,downloadManager));
                handler.postDelayed(progressTask, 1000);
            }
        }
    }
}
