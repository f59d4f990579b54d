/*
 * Declares view callbacks for showing category rows as string maps and for ending a refresh with a
 * total count.
 */
package home.view;

import java.util.ArrayList;
import java.util.HashMap;

import base.BaseAskView;

public interface CategoryView extends BaseAskView {
    void showCategories(ArrayList<HashMap<String,String>> datas);
    void finishRefresh(boolean refresh,int total);
}
