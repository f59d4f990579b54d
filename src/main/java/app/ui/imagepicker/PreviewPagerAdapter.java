/*
 * ViewPager adapter showing one zoomable PinchImageView per media item, loaded through the
 * ImagePicker image loader. Pages removed by destroyItem are kept in recycledViews, and
 * instantiateItem hands them back out, so the pager reuses views instead of creating one per page.
 */
package app.ui.imagepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lcw.library.imagepicker.view.PinchImageView;

import java.util.LinkedList;
import java.util.List;

import app.ui.imagepicker.model.MediaItem;
import app.ui.imagepicker.core.ImagePicker;

/**
 * 预览图片Adapter
 *
 */
public class PreviewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<MediaItem> images;
    /**
     * Views detached from the pager wait here, and the head is taken first when a page is created.
     */
    LinkedList<PinchImageView> recycledViews = new LinkedList<PinchImageView>();

    public PreviewPagerAdapter(Context context, List<MediaItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PinchImageView pinchImageView = (PinchImageView) object;
        container.removeView(pinchImageView);
        recycledViews.add(pinchImageView);
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PinchImageView pinchImageView;
        if (recycledViews.size() > 0) {
            pinchImageView = recycledViews.remove();
            // A reused view is reset before the new image is loaded into it.
            pinchImageView.reset();
        } else {
            pinchImageView = new PinchImageView(context);
        }

        // A load failure is printed and the view is still added, so the pager keeps a page at this
        // position.
        try {
            ImagePicker.getInstance().getImageLoader().loadPreImage(pinchImageView, images.get(position).getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        container.addView(pinchImageView);
        return pinchImageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }
}
