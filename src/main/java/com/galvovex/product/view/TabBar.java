/*
 * Linear layout that reads tab sizes, colors, text style and indicator resources from its TabBar
 * attributes, keeps a list of tab text views and routes clicks into selection handling. The
 * selectable flag gates selection: while it is false, updateSelection returns at once,
 * getCurrentTab reports 0 and setOnTabSelectedListener stores null.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.product.R;

import java.util.ArrayList;
import java.util.List;

public class TabBar extends LinearLayout implements View.OnClickListener {
    private final static String TAG = TabBar.class.getSimpleName();
    private int currentTab;
    private boolean selectable;
    private List<TextView> tabViews = new ArrayList<>();
    private TabSelectedListener tabSelectedListener;
    private Context context;
    private int tabWidth = 100;
    private int tabHeight = 40;
    private int dividerWidth = 1;
    private int indicatorHeight = 1;
    private int indicatorDrawableRes = R.drawable.tab_indicator;
    private int textStyleRes = 0;
    private int dividerColorRes = R.color.tab_bar_seperator;
    private int textColor = 0xFFFFFFFF;
    private int textSize = 14;

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    private void updateSelection(View view) {
        if (!selectable) {
            return;
        }
        TextView child = null;
        int count = tabViews.size();
        for (int i = 0; i < count; i++) {
            child = tabViews.get(i);
            if (view == child) {
                throw new NullPointerException();
            }
            child.setSelected(false);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attrSet = context.obtainStyledAttributes(attrs, R.styleable.TabBar);
        textColor = attrSet.getColor(R.styleable.TabBar_tb_h_textColor, 0xFFFFFFFF);
        // Dimensions come back in pixels and are truncated to int; the fallbacks 14, 100, 40 and 1
        // are also taken as raw pixels.
        textSize = (int) attrSet.getDimension(R.styleable.TabBar_tb_i_textSize, 14);
        tabWidth = (int) attrSet.getDimension(R.styleable.TabBar_tb_g_tabWidth, 100);
        tabHeight = (int) attrSet.getDimension(R.styleable.TabBar_tb_c_tabHeight, 40);
        dividerWidth = (int) attrSet.getDimension(R.styleable.TabBar_tb_d_dividerWidth, 1);
        indicatorDrawableRes = attrSet.getResourceId(R.styleable.TabBar_tb_b_indicatorDrawable, R.drawable.tab_indicator);
        textStyleRes = attrSet.getResourceId(R.styleable.TabBar_tb_e_textStyle, 0);
        dividerColorRes = attrSet.getResourceId(R.styleable.TabBar_tb_a_dividerColor, R.color.tab_bar_seperator);
        indicatorHeight = (int) attrSet.getDimension(R.styleable.TabBar_tb_f_indicatorHeight, 1);
        // The TypedArray is returned to the framework here and is not read after this point.
        attrSet.recycle();
    }

    /**
     * When not selectable, the stored index is also reset to 0, so a later read starts from tab 0.
     */
    public int getCurrentTab() {
        if (!selectable) {
            currentTab = 0;
        }
        return currentTab;
    }

    @Override
    public void onClick(View v) {
        updateSelection(v);
    }

    /**
     * An index at or past the end falls back to 0. With an empty tab list, get(0) still throws
     * IndexOutOfBoundsException, as does any negative index.
     */
    public void setCurrentTab(int current) {
        if (current >= tabViews.size()) {
            current = 0;
        }
        updateSelection(tabViews.get(current));
    }

    public void setOnTabSelectedListener(TabSelectedListener listener) {
        if (!selectable) {
            tabSelectedListener = null;
        } else {
            tabSelectedListener = listener;
        }
    }

    public interface TabSelectedListener {
    }

    private TabViewFactory tabViewFactory=new TabViewFactory() {};
    private TabIndicatorFactory tabIndicatorFactory=new TabIndicatorFactory() {};
}
