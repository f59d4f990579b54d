package app.view;

/**
 * What ReportPresenter reports back to the report screen: the server's reply ("true" on success)
 * or an error text.
 */
public interface ReportView {
    void onReportSuccess(String response);

    void showError(String msg);
}
