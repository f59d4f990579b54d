/*
 * Shows a parent column's child columns as swipeable pages under a tab strip. onCreate copies the
 * "column" and "columns" arguments into fields, and onCreateView then builds the title bar and a
 * pager whose adapter reads the columns list for its page count, tab titles and pages. The list
 * must therefore be filled before the view is created. Each page comes from
 * ColumnUtils.getMainFragment for its column, and setupWithViewPager keeps the tab strip in step
 * with the pager.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.util2.ColumnUtils;

/**
 * A column made of sub-pages (styles 301, 310, 314, 1000001): the "columns" argument lists the
 * child columns, shown as tabs over a pager of their own pages (ColumnUtils.getMainFragment). The
 * title bar shows the "column" argument's name and closes the screen on back.
 */
public class TabViewPagerFargment extends Fragment {
    /**
     * Starts empty, so with no "columns" argument the adapter reports zero pages and the tab strip
     * is hidden rather than the code failing on null.
     */
    private List<Column> columns = new ArrayList<>();
    private Column column;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            column = (Column) arguments.getSerializable("column");
            // The list is replaced only when the argument is present; a missing argument keeps the
            // empty default.
            if (arguments.getSerializable("columns") != null) {
                columns = (List<Column>) arguments.getSerializable("columns");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_view_pager, container, false);
        TextView title = view.findViewById(R.id.tv_home_title);
        // A missing "column" argument leaves the title blank instead of throwing.
        title.setText(column != null ? column.getColumnName() : "");
        view.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ViewPager viewPager = view.findViewById(R.id.tab_view_pager);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // The child fragment manager ties the pages to this fragment's lifecycle.
        // FragmentStatePagerAdapter drops off-screen pages and keeps only their saved state, and
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page being shown.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Builds a fresh fragment for the column at this position, passing null as the
                // second argument.
                return ColumnUtils.getMainFragment(columns.get(position), null);
            }

            @Override
            public int getCount() {
                return columns.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return columns.get(position).getColumnName();
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // A single child column needs no tabs: with 1 column the strip is GONE, and with 2 or more
        // it is visible.
        tabLayout.setVisibility(columns.size() > 1 ? View.VISIBLE : View.GONE);
        return view;
    }
}
