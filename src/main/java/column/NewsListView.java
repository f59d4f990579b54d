package column;

import java.util.ArrayList;
import java.util.HashMap;

import base.BaseAskView;

/**
 * Shows a news list where each item is a string map. Pages can be replaced or appended.
 */
public interface NewsListView extends BaseAskView{

    /**
     * 显示新闻列表
     * @param listNews
     */
    public void showNewsList(ArrayList<HashMap<String, String>> listNews);

    /**
     * 显示追加的新闻列表
     * @param listNews
     */
    public void appendNewsList(ArrayList<HashMap<String, String>> listNews);

    /**
     * 刷新开关
     * @param isEnable
     */
    public void setRefreshing(boolean isEnable);

    /**
     * 显示加载更多
     */
    public void updatePageState(boolean isFooterShow, int currentPage);
    /**
     * Reports whether a load-more is running and whether any data came back.
     */
    public void setLoadingState(boolean isLoadingMore, boolean isHaveData);

    /**
     * 错误码
     * @param errorCode
     */
    public void showErrorCode(int errorCode);

    // Progress and error display, called by the presenters in news/; a view without them keeps
    // the empty bodies.
    default void showLoadingView() {
    }

    default void hideLoadingView() {
    }
}
