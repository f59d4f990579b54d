/*
 * Shows one picture from a detail page in a zoomable view while reporting download progress.
 * initArguments stores the image entity. onResume registers the progress listener with
 * DownloadProgressManager and starts a Glide load, and onDestroy removes the listener. The
 * listener writes each progress report as a percentage into the text above the bar; when the
 * bitmap arrives, it is set on the PhotoView and both progress views are hidden. Tapping the
 * picture toggles the host activity's bottom bar.
 */
package com.galvovex.product.newsdetail.fragments;

import progress.ProgressListener;
import progress.DownloadProgressManager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.bean.DetailResponse;

import java.text.NumberFormat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import ui.AppBaseFragment;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewerFragment extends AppBaseFragment {

    private static final String CLASS_NAME = ImageViewerFragment.class.getName();

    @Bind(R.id.img_detail_imageview)
    PhotoView imgDetailImageview;

    @Bind(R.id.tv_detail_progress)
    TextView tvDetailProgress;// 进度条上面的提示文案

    @Bind(com.giiso.dailysunshine.R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;// 内容初始化进度条

    private DetailResponse.ImagesEntity.ImagearrayEntity imageEntity;

    /*下载进度更新回调*/
    ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            // 进度数值格式化
            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMinimumFractionDigits(0);
            // Formats bytesRead/contentLength as a whole percentage; for example, 512 of 2048
            // bytes gives 0.25, shown as 25% in an English locale.
            final String progress = nf.format((double) bytesRead
                    / (double) contentLength);
            if (null != tvDetailProgress) {
                // post moves the text update onto the view's UI thread, and the second null check
                // covers the view being unbound before the runnable runs.
                tvDetailProgress.post(new Runnable() {
                    @Override
                    public void run() {// 文件进度更新
                        if (null != tvDetailProgress)
                            tvDetailProgress.setText(progress);
                    }
                });
            }
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.image_view_fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        // The host activity must be ImageViewActivity, or the cast in the tap handler throws.
        imgDetailImageview
                .setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        ((ImageViewActivity) activity).toggleBottomBar();
                    }
                });
    }

    @Override
    protected void initArguments(Bundle arguments) {
        if (arguments != null) {
            imageEntity = (DetailResponse.ImagesEntity.ImagearrayEntity) arguments
                    .getSerializable("imgEntity");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onResume, so the manager no longer calls into this
        // fragment.
        DownloadProgressManager.removeListener(progressListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers the listener before starting the load, so progress reported during this load
        // can reach it.
        DownloadProgressManager.addListener(progressListener);
        Glide.with(getActivity())
                .load(imageEntity.getImageUrl())
                .asBitmap()
                .into(new BitmapImageViewTarget(imgDetailImageview) {

                    @Override
                    public void onResourceReady(
                            Bitmap resource,
                            GlideAnimation<? super Bitmap> animation) {
                        // The base call hands the bitmap to the target view before the checks
                        // below.
                        super.onResourceReady(resource, animation);
                        // The page was rebuilt (its views unbound) while its picture was loading.
                        if (imgDetailImageview == null) {
                            return;
                        }

                        imgDetailImageview.setImageBitmap(resource);
                        // 让进度显示消失
                        contentInitProgressbar.setVisibility(View.GONE);
                        tvDetailProgress.setVisibility(View.GONE);
                    }
                });
    }
}
