/*
 * Contract for a view to attach, request history pages, and then detach.
 */
package epaper;

import listener.EpaperListener;

public interface EPaperHistoryContract<T> {

    void attachView(EpaperListener<T> view);

    void loadHistory(int groupId , String type);//历史版面
    void detachView();
}
