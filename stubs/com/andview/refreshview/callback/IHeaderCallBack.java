package com.andview.refreshview.callback;

/** Stand-in for XRefreshView's header contract: the header is told how the pull goes. */
public interface IHeaderCallBack {
    /** The pull is below the refresh height. */
    void onStateNormal();

    /** The pull has passed the refresh height: releasing now refreshes. */
    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    /** headerMovePercent is the pulled distance over the header height; offsetY the pulled pixels. */
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    void show();

    void hide();

    int getHeaderHeight();
}
