/*
 * View contract for the subscribe screen: self-media entries, a dynamic module, inserted modules
 * with their items keyed by an Integer, columns, and the subscribe state of one column.
 */
package home.view;

import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.subscribe.bean.DynamicBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;

import java.util.ArrayList;
import java.util.HashMap;

import base.BaseAskView;

public interface SubscribeView extends BaseAskView {
    void showSelfMediaList(ArrayList<XYSelfMediaBean.XYEntity> datas);
    /**
     * isLoadMore separates appended dynamic content from a fresh load.
     */
    void showDynamic(DynamicBean dynamicModule,boolean isLoadMore);
    void showModules(ArrayList<InsertModuleBean> moduleList);
    void showModuleItems(HashMap<Integer,ArrayList<HashMap<String,String>>> moduleItemsMap);
    void showColumns(ArrayList<Column> columnList);
    void showSubscribeState(String columnId,String name,int position);
}
