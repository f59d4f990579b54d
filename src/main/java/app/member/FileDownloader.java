/*
 * Downloads a file from a URL into the font directory with the FileDownloader library and mirrors
 * the task state in a StatusView. Pending shows progress, progress reports a whole percentage,
 * completion enables the view and an error disables it.
 */
package app.member;

import app.util3.FileUtils;

import memberview.StatusView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public class FileDownloader {
    private StatusView view;

    public FileDownloader(StatusView view) {
        this.view = view;
    }

    public void downloadFile(String url) {
        String fileUrl = "";
        if (url != null) {
            // The file name is the text after the last slash; with no slash lastIndexOf gives -1,
            // so the whole url becomes the name.
            fileUrl = (String) url.subSequence(url.lastIndexOf("/") + 1, url.length());
        }
        String descPath = FileUtils.getFontDir() + fileUrl;

        if (url == null) {
            return;
        }
        if (!url.contains("http://")) {
            url = url.replace("http:/", "http://");
        }
        com.liulishuo.filedownloader.FileDownloader.getImpl().create(url).setPath(descPath).setListener(new FileDownloadListener() {

            @Override
            protected void completed(BaseDownloadTask task) {
                view.setEnabled(true);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                view.setEnabled(false);
            }

            @Override
            protected void progress(BaseDownloadTask task, int current, int total) {
                // The percentage is computed as a float and truncated for display: 512 of 2048
                // bytes gives 25.
                float per = current * 100f / total;
                view.showCount((int) per);
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void paused(BaseDownloadTask task, int current, int total) {
            }

            @Override
            protected void pending(BaseDownloadTask task, int current, int total) {
                view.showProgress();
            }
        }).start();
    }
}
