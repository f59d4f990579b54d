/*
 * View contract for showing self-media columns and a list of SelfMediaDetailBean details, on top
 * of BaseAskView.
 */
package home.view;

import com.galvovex.product.bean.Column;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;

import java.util.ArrayList;

import base.BaseAskView;

public interface SelfMediaView extends BaseAskView {
    void showSelfMediaColumns(ArrayList<Column> columns);
    void showSelfMediaDetails(ArrayList<SelfMediaDetailBean> details);
}
