package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.galvovex.product.widget.RollViewPager.RollPagerView;

/**
 * Endless-loop adapter of a RollPagerView: with more than one page it reports a very large count
 * and maps each position onto the getTotalCount() real pages, so the banner rolls on forever.
 */
public abstract class RollPagerAdapter extends PagerAdapter {
    private final RollPagerView rollPagerView;

    public RollPagerAdapter(RollPagerView rollPagerView) {
        this.rollPagerView = rollPagerView;
    }

    /** Number of real pages. */
    public abstract int getTotalCount();

    /** The view of the real page at this position. */
    public abstract View createItemView(ViewGroup container, int position);

    @Override
    public int getCount() {
        return getTotalCount() <= 1 ? getTotalCount() : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItemView(container, position % getTotalCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        rollPagerView.startFromMiddle();
    }
}
