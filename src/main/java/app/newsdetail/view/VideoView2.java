package app.newsdetail.view;

import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.VideoRecommendBean;

import java.util.List;

/**
 * What VideoPagePresenter reports to the vertical video page: the article, its stream, the
 * recommended videos and the hot comments.
 */
public interface VideoView2 {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showNewsDetail(NewsDetailResponse newsDetail);

    void setVideoUrl(String videoUrl);

    void showRecommendList(List<VideoRecommendBean> recommendBeans);

    void showComments(List<Comment> comments);
}
