package column;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

import base.BaseAskView;

/**
 * Shows loaded columns, or the default set, and hides the progress bar.
 */
public interface ColumnView extends BaseAskView{

    /**
     * 显示栏目
     */
    public void showColumns(ArrayList<Column> columns);
    /**
     * 显示默认栏目
     */
    public void showDefaultColumns(ArrayList<Column> defaultColumns);
    /**
     * 隐藏进度条
     */
    public void hideLoading();

    // Progress and error display, called by the presenters in news/; a view without them keeps
    // the empty bodies.
    default void showLoadingView() {
    }

    default void showProgress() {
    }
}
