package com.galvovex.product.memberCenter.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.base.BaseActivity;
import com.galvovex.product.R;

import java.util.ArrayList;

import l2.Glide;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Opened through the router by this path.
 */
@Route(path = "/image/browse")
public class ImageBrowseActivity extends BaseActivity {
    private ArrayList<String> imageList = new ArrayList<>();

    @Bind(R.id.imageBrowseViewPager)
    ViewPager imageBrowseViewPager;
    private int currentIndex;

    /**
     * The list and start position come only from the saved-state bundle, under "index" and
     * "imageList". With no bundle the list stays empty, the pager has no pages, and the index
     * stays 0.
     */
    @Override
    protected void readExtras(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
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
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter();

        imageBrowseViewPager.setAdapter(imagePagerAdapter);
        // Called after the adapter is set, because the pager needs an adapter before it can move
        // to a page.
        imageBrowseViewPager.setCurrentItem(currentIndex);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public void c(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int f() {
            return imageList.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(context);
            // Chosen by suffix alone: a url ending in "gif" takes the first request chain, and
            // anything else takes the second.
            if (imageList.get(position).endsWith("gif")) {
                Glide.y(context).v(imageList.get(position)).V().i(DiskCacheStrategy.SOURCE).K(R.drawable.default_grid).n(photoView);
            } else {
                Glide.y(context).v(imageList.get(position)).U().i(DiskCacheStrategy.SOURCE).I(R.drawable.default_grid).n(photoView);
            }
            // Tapping the image closes the browser.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            container.addView(photoView);
            return photoView;
        }

        /**
         * Each page object is the PhotoView itself, so an identity comparison is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected boolean isTitleBarShown() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public boolean onSlideLeft(float dx, float dy) {
        return false;
    }

    @Override
    public boolean onSlideRight(float dx, float dy) {
        return false;
    }
}
