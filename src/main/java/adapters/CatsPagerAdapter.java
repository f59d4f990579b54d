/*
 * Backs a ViewPager with a replaceable list of fragments. Because getItemPosition always answers
 * POSITION_NONE, refresh after setFragments makes the pager drop every page and ask getItem again.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of AddSubColumnActivity, one fragment per account category. After setFragments,
 * refresh() redraws the pager.
 */
public class CatsPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;

    public CatsPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setFragments(List<? extends Fragment> fragments) {
        this.fragments = fragments;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter finds existing fragments by item id. Using the fragment's identity
        // hash keeps a new fragment at an old position from being mistaken for the cached one.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
