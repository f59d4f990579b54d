/*
 * Loads a paged list for one column and passes it to a DorveVoView. start and reload request page
 * 0, while loadMore advances pageIndex and sets loading before it asks for the next page. loadList
 * builds the URL with a fixed page size of 20 and hands a callback to QaListRepository. The
 * callback parses the string response, gives the list to the view, then asks onListLoaded whether
 * more pages may exist; on a failed load-more it rolls the page counter back.
 */
package dorvevo;

import android.content.Context;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.dorvevo.bean.DorveVoBean;

import app.callback2.Presenter;
import app.data.ResultCallback;
import app.qa.QaApi;
import app.qa.QaListRepository;
import app.util2.JsonUtils;
import telmetia.DorveVoView;

import java.util.ArrayList;

public class DorveVoPresenter implements Presenter {
    private DorveVoView view;
    private Context context;
    private ReaderApplication app;
    private int columnId;//请求的栏目id

    /**
     * Only loadMore advances this and reload resets it to 0; the failure callback decrements it
     * again, so a retried load-more asks for the same page.
     */
    private int pageIndex = 0;//请求页码数
    private boolean loading;//是否是加载更多

    public DorveVoPresenter(Context context, DorveVoView view, ReaderApplication app, int columnId) {
        this.context = context;
        this.view = view;
        this.app = app;
        this.columnId = columnId;
    }

    @Override
    public void start() {
        view.showProgress();
        loadList(0, columnId, 0);
    }

    public void onListLoaded(ArrayList<DorveVoBean> list) {
        // A full page suggests more rows remain, because each request asks for 20: 20 or 40 items
        // show the load-more footer, while null, 0 or 13 items hide it.
        if (list != null && list.size() != 0 && list.size() % 20 == 0) {
            view.showLoading(true);
        } else {
            view.showLoading(false);
        }
    }

    /**
     * The passed columnId is used for this request only; the columnId field keeps its constructor
     * value, which start still uses.
     */
    public void reload(int columnId) {
        this.loading = false;
        this.pageIndex = 0;
        loadList(0, columnId, 0);

    }

    public void loadMore(int id, int columnId, int sortType) {
        this.pageIndex++;
        this.loading = true;
        loadList(pageIndex, columnId, sortType);
    }

    public void loadList(int pageIndex, int columnId, int sortType) {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                ArrayList<DorveVoBean> list = null;

                if (obj != null) {
                    list = JsonUtils.parseDorveVoList((String) obj);

                    if (list != null && list.size() > 0) {
                        // The view's total count is set to the fileId of the last parsed item, not
                        // to the list size.
                        int id = list.get(list.size() - 1).getFileId();
                        view.setTotalCount(id);

                        if(!loading){
                            view.appendQuestions(list);
                        }else{
                            view.showQuestions(list);
                        }

                    }
                }

                onListLoaded(list);

                view.hideProgress();
            }

            @Override
            public void onFailure(Object obj) {
                if (loading) {
                    DorveVoPresenter.this.pageIndex--;
                }
                view.hideProgress();
                view.onError("");
            }

            @Override
            public void onStart() {
                view.updateStatus(!loading, loading);
            }
        };

        String url = QaApi.buildQaListUrl(app.mainAddress, BaseApp.counter, 20, sortType, pageIndex, columnId);
        QaListRepository.getInstance().loadQaList(pageIndex, url, callback);

    }

}
