package app.subscribe.view;

import com.galvovex.product.subscribe.bean.CatBean;
import com.galvovex.product.subscribe.bean.EffectArticleBean;
import com.galvovex.product.subscribe.bean.EffectListBean;

import java.util.ArrayList;

/**
 * Receives the rankings and account categories loaded by RankPresenter.
 */
public interface RankView {

    void onArticleRankLoaded(EffectArticleBean data);

    void onXyRankLoaded(EffectListBean data);

    void onRankCatsLoaded(ArrayList<CatBean> cats);
}
