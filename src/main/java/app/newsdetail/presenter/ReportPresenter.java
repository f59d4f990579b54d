/*
 * Posts a report form to the expose endpoint under the application's main address and forwards the
 * outcome to a ReportView.
 */
package app.newsdetail.presenter;

import com.galvovex.product.ReaderApplication;

import app.callback2.Presenter;
import app.data.ResultCallback;
import app.reader.ReportApi;
import app.util2.ProcessUtils;
import app.util2.StringUtils2;

import app.view.ReportView;

import java.util.HashMap;

public class ReportPresenter implements Presenter {
    private ReportView view;
    private ReaderApplication application;

    public ReportPresenter(ReportView view, ReaderApplication application) {
        this.view = view;
        this.application = application;
    }


    /**
     * 举报
     */
    public void reportContent(HashMap<String,String> Params) {
        // Logs the whole parameter map before sending.
        ProcessUtils.log("举报",Params.toString());
        // Appended with no separator, so the URL is mainAddress immediately followed by expose.
        String url = application.mainAddress+"expose";

        ReportApi.getInstance().postReport(url,Params,new ResultCallback<String>() {
            @Override
            public void onFailure(String errorMessage) {
                // Empty error or response texts are dropped, and the view then gets no call for
                // that request.
                if(! StringUtils2.isEmpty(errorMessage)){
                    view.showError(errorMessage);
                }
            }
            @Override
            public void onSuccess(String response) {
                if(!StringUtils2.isEmpty(response)){
                    view.onReportSuccess(response);
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Nothing is loaded on start; reporting begins only when reportContent is called.
     */
    @Override
    public void start() {
    }
}
