/*
 * Spaces RecyclerView items horizontally by giving each side half the spacing, with no outer
 * margin on the first and last items, and puts the full spacing below every item.
 */
package app.column.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义一个列表项的分割类
 **/
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(
            Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        if (position == 0) {
            outRect.left = 0;
        } else {
            // Integer halving: a spacing of 5 gives 2 per side, so two neighbours end up 4 apart.
            outRect.left = spacing / 2;
        }

        outRect.top = 0;
        outRect.bottom = spacing;

        if (itemCount - 1 == position) {
            outRect.right = 0;
        } else {
            outRect.right = spacing / 2;
        }

    }
}
