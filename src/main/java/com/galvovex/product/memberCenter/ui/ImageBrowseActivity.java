/*
 * Shows a full-screen, swipeable pager of images, reached through the "/image/browse" route. The
 * image URLs and start index come from readArguments. initViews then attaches a pager adapter that
 * builds one PhotoView per page and loads it with Glide. Tapping any photo closes the activity.
 */
package com.galvovex.product.memberCenter.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.R;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@Route(path = "/image/browse")
public class ImageBrowseActivity extends BaseActivity {
    private ArrayList<String> imageList = new ArrayList<>();

    @Bind(R.id.imageBrowseViewPager)
    ViewPager imageBrowseViewPager;
    private int currentIndex;

    /**
     * The list and start position come only from the launch extras, under "index" and
     * "imageList". Without them the list is null or empty, and the index stays 0.
     */
    @Override
    protected void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The index falls back to 0 when it is absent; if it lies outside the list, ViewPager
            // clamps it when setCurrentItem is called.
            currentIndex = savedInstanceState.getInt("index", 0);
            imageList = savedInstanceState.getStringArrayList("imageList");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_browse;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The adapter reads imageList directly, so it reflects whatever readArguments stored
        // before initViews runs.
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter();

        imageBrowseViewPager.setAdapter(imagePagerAdapter);
        imageBrowseViewPager.setCurrentItem(currentIndex);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, letting ViewPager recycle
            // off-screen pages.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(context);
            // A URL ending in "gif" is loaded as an animated GIF and anything else as a still
            // bitmap. DiskCacheStrategy.SOURCE caches the original download, and default_grid
            // shows until it arrives.
            if (imageList.get(position).endsWith("gif")) {
                Glide.with(context).load(imageList.get(position)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.default_grid).into(photoView);
            } else {
                Glide.with(context).load(imageList.get(position)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.default_grid).into(photoView);
            }
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A tap anywhere on the photo closes the browser.
                    finish();
                }
            });
            container.addView(photoView);
            // The view itself is returned as the page key, which is why isViewFromObject is a
            // plain identity check.
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected boolean shouldHideSystemUi() {
        // Returns true so the images are shown without the system bars.
        return true;
    }

    @Override
    protected boolean showsTitle() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public boolean onSwipeLeft(float dx, float dy) {
        return false;
    }

    @Override
    public boolean onSwipeRight(float dx, float dy) {
        return false;
    }
}
