package app.subscribe.view;

import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;

/**
 * Receives an account's details from ArticleListPresenter.loadXyDetail (null when none came).
 */
public interface ArticleDetailView {

    void onXyDetailLoaded(SelfMediaDetailBean detailBean);
}
