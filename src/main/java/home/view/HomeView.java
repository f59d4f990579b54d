/*
 * View contract for the home screen: banners, the main list with slides and optional inserted
 * modules, loading, the end of a load, and errors.
 */
package home.view;

import com.galvovex.product.home.bean.InsertModuleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import base.BaseAskView;

public interface HomeView extends BaseAskView{
    void showBanners(ArrayList<HashMap<String, String>> topNewsList);
    void showHomeData(ArrayList<HashMap<String, String>> datas, ArrayList<HashMap<String, String>> slideNewsList);
    void showHomeDataWithModules(ArrayList<HashMap<String, String>> datas, ArrayList<HashMap<String, String>> slideNewsList, List<InsertModuleBean> modulesList);
    void showLoading(boolean isRefresh);
    /**
     * refresh marks whether the finished load was a refresh, and hasMore whether more pages exist.
     */
    void finishLoad(boolean refresh,boolean hasMore);
    void showError(int errorType);
}
