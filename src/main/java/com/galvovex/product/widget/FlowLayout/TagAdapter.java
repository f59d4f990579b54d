package com.galvovex.product.widget.FlowLayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tags of a TagFlowLayout: one view per item, and the positions selected at start.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> preSelected = new HashSet<>();

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... positions) {
        preSelected.clear();
        for (int position : positions) {
            preSelected.add(position);
        }
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }
}
