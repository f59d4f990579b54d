package column;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;

import base.BaseAskView;

public interface ColumnDataView extends BaseAskView{

    void showColumnTabs(ArrayList<Column> columns);

    /**
     * Each Integer key maps to that category's news items.
     */
    void showCategoryNews(HashMap<Integer, ArrayList<HashMap<String, String>>> categories);

    // Progress and error display, called by the presenters in news/; a view without them keeps
    // the empty bodies.
    default void showLoadingView() {
    }

    default void hideLoadingView() {
    }
}
