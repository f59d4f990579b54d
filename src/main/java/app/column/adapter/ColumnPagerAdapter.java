/*
 * Shows a list of fragments as ViewPager pages by adding each fragment to the FragmentManager
 * without a container and then placing its root view into the pager. That view object is the page
 * key, so isViewFromObject compares it by identity. destroyItem only detaches the view; the
 * fragment stays added and is reused when the page comes back. setData swaps the fragment and
 * title lists, and getItemPosition returning POSITION_NONE makes the pager rebuild every page.
 * Titles are read by the same index as fragments, so both lists must line up.
 */
package app.column.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.galvovex.product.R;
import com.galvovex.product.widget.niceTabLayoutVp.NiceTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ColumnPagerAdapter extends PagerAdapter implements NiceTabLayout.TabIconProvider {

    private List<String> titles;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private Fragment currentFragment;


    public ColumnPagerAdapter(FragmentManager fm, List<Fragment> frags, ArrayList<String> titlelist) {
        super();
        fragmentManager = fm;
        fragments = frags;
        titles = titlelist;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if titles is shorter than fragments, because the pager asks for a title at each
        // index below getCount.
        return (CharSequence) titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getFragment(position);
        // The transaction runs at once through executePendingTransactions, so the fragment is
        // attached before getView is read below.
        if (!fragment.isAdded()) {
            FragmentTransaction beginTransaction = this.fragmentManager.beginTransaction();
            beginTransaction.add(fragment, fragment.getClass().getName());
            beginTransaction.commitAllowingStateLoss();
            this.fragmentManager.executePendingTransactions();
        }
        // Adds the view only when it exists and has no parent yet; a view still attached to the
        // container is not added twice.
        if (!(fragment.getView() == null || fragment.getView().getParent() != null)) {
            container.addView(fragment.getView());
        }
        return fragment.getView();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
       return view == obj;
    }

    public Fragment getFragment(int position) {
        // Records the last fragment requested, which is the one instantiateItem is building.
        currentFragment = fragments.get(position);
        return currentFragment;
    }
    public void setData(List<Fragment> List, List<String> titleList) {
        fragments = List;
        titles = titleList;
        notifyDataSetChanged();
    }

    @Override
    public int getPageIconResId(int position) {
        return R.drawable.icon;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
