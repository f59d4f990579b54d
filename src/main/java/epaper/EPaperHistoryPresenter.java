/*
 * Loads the e-paper list through the repository and reports the loading state and the results to
 * an attached listener. attachView sets the listener and detachView clears it. Each callback
 * checks the listener for null, so responses that arrive after detach update nothing on screen.
 */
package epaper;

import com.galvovex.product.digital.epaperhistory.bean.EPaperResponse;

import app.data.EpaperRepository;
import app.data.ResultCallback;

import listener.EpaperListener;

public class EPaperHistoryPresenter implements EPaperHistoryContract {

    private EpaperListener view;
    private int groupId;
    private String type;

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void attachView(EpaperListener view) {
        this.view = view;
    }

    @Override
    public void loadHistory(int groupId , String type) {
        this.groupId = groupId;
        this.type = type;
        // The repository call does not use groupId or type; both are only stored. groupId is read
        // back from the field when the callback fires, so calling loadHistory again before an
        // earlier response arrives changes the id reported with that response.
        EpaperRepository.getInstance().loadEpaperList(new ResultCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.onLoadingChanged(true);
                }
            }

            @Override
            public void onSuccess(EPaperResponse response) {
                EPaperHistoryPresenter.this.response = response;
                if (view != null) {
                    view.onLoadingChanged(false);
                    view.onTabChanged(response, EPaperHistoryPresenter.this.groupId);
                }
            }

            @Override
            public void onFailure(EPaperResponse response) {
                if (view != null) {
                    view.onLoadingChanged(false);
                    // On failure the tab is still updated, with a null response, so the view must
                    // handle null.
                    view.onTabChanged(null, EPaperHistoryPresenter.this.groupId);
                }
            }
        });

    }

    EPaperResponse response;
}
