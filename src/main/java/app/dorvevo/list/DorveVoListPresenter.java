/*
 * Builds a paged list URL, hands it to QaListRepository, and routes the parsed DorveVoBean results
 * to DorveVoView. start clears the view and fetches page 0 with the stored type. reload and
 * loadMore refetch with a type the caller gives. isLoadMore, set by whichever of them ran last,
 * decides how the callback's onStart and onSuccess update the view.
 */
package app.dorvevo.list;

import android.content.Context;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.dorvevo.bean.DorveVoBean;

import app.callback2.Presenter;
import app.util2.JsonUtils;
import dorvevo.view.DorveVoView;
import app.data.ResultCallback;
import app.qa.QaApi;
import app.qa.QaListRepository;

import java.util.ArrayList;

public class DorveVoListPresenter implements Presenter {

    private Context context;
    private DorveVoView view;
    private ReaderApplication app;
    private int type;
    /**
     * Incremented on each loadMore and sent as extraType, so the first loadMore sends 1, while
     * start and reload always send 0.
     */
    private int requestId = 0;
    private boolean isLoadMore;

    public DorveVoListPresenter(Context context, DorveVoView view, ReaderApplication app, int type) {
        this.context = context;
        this.view = view;
        this.app = app;
        this.type = type;
    }

    @Override
    public void start() {
        view.clearContent();
        requestList(0, type, 0);
    }

//  每次拉20条数据，条数是20的整数倍时可能还有下一页，否则没有更多数据
    public void checkHasMore(ArrayList<DorveVoBean> beans) {
        if (beans == null || beans.size() == 0 || beans.size() % 20 != 0) {
            view.showLoading(false);
        } else {
            view.showLoading(true);
        }
    }

    public void reload(int type) {
        isLoadMore = false;
        requestList(0, type, 0);
    }

    public void loadMore(int extraType, int type, int page) {
        requestId++;
        isLoadMore = true;
        requestList(requestId, type, page);
    }

    public void requestList(final int extraType, int type, int page) {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onStart() {
                view.showEndState(!isLoadMore,isLoadMore);
            }

            @Override
            public void onSuccess(Object obj) {
                ArrayList<DorveVoBean> beans = null;
                if (obj != null) {
                    beans = JsonUtils.parseDorveVoList((String) obj);
                    // The last bean's file id goes to showError before the beans are shown; an
                    // empty or null result skips this and only reaches checkHasMore.
                    if (beans != null && beans.size() > 0) {
                        int fileId = beans.get(beans.size() - 1).getFileId();
                        view.showError(fileId);
                        // A load-more batch goes to showList and a first page goes to
                        // showMoreList.
                        if (isLoadMore){
                            view.showList(beans);
                        }else {
                            view.showMoreList(beans);
                        }
                    }
                }
                checkHasMore(beans);
                view.hideProgress();
            }

            @Override
            public void onFailure(Object obj) {
                view.hideProgress();
                view.showEmptyHint("");
            }
        };
        // The page size 20 here matches the divisor that checkHasMore uses.
        String url = QaApi.buildQaListUrl(app.mainAddress, BaseApp.counter, 20, page, extraType, type);
        QaListRepository.getInstance().loadQaList(extraType, url, callback);
    }
}
