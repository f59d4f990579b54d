package app.member;

import app.tortatia.FileUtils;

import memberview.StatusView;

import rb.a_2;
import rb.i_2;
import rb.q_2;

public class FileDownloader {
    private StatusView view;

    public FileDownloader(StatusView view) {
        this.view = view;
    }

    public void downloadFile(String url) {
        String fileUrl = "";
        if (url != null) {
            // Keeps the text after the last slash, so ".../files/a.apk" gives "a.apk". A null url
            // leaves the name empty.
            fileUrl = (String) url.subSequence(url.lastIndexOf("/") + 1, url.length());
        }
        String descPath = FileUtils.getDownloadDir() + fileUrl;

        if (!url.contains("http://")) {
            url = url.replace("http:/", "http://");
        }
        q_2.d().c(url).setPath(descPath).h(new i_2() {

            @Override
            protected void b(a_2 task) {
                view.onDownloadFinished(true);
            }

            @Override
            protected void d(a_2 task, Throwable e) {
                view.onDownloadFinished(false);
            }

            @Override
            protected void h(a_2 task, int current, int total) {
                // Converts to a whole percent; 512 of 2048 gives 25.
                float per = current * 100f / total;
                view.onDownloadProgress((int) per);
            }

            @Override
            protected void k(a_2 task) {

            }

            @Override
            protected void f(a_2 task, int current, int total) {
            }

            @Override
            protected void g(a_2 task, int current, int total) {
                view.onDownloadPending();
            }
        }).start();
    }
}
