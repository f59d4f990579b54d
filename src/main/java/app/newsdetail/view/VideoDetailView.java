package app.newsdetail.view;

import com.galvovex.lib_framework.bean.BaseStandardResp;
import com.galvovex.product.adv.bean.ImageAdvDataBean;
import com.galvovex.product.newsdetail.bean.VideoDetailBean;

/**
 * What VideoDetailPresenter reports to the video detail page: the pre-roll ads, the stream and
 * the article with its comments.
 */
public interface VideoDetailView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showAdvs(BaseStandardResp<ImageAdvDataBean> advs);

    void setVideoUrl(String videoUrl);

    void showVideoDetail(VideoDetailBean videoDetail);
}
