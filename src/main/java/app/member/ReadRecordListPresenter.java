/*
 * Paged list presenter that reads records on an AsyncTask and reports them on the main thread
 * through the inherited onSuccess and onFailure.
 */
package app.member;

import android.content.Context;
import android.os.AsyncTask;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.ui.fragments.MyReadRecordListFragment;

import java.util.List;

import app.util2.ReadRecordUtil;

public class ReadRecordListPresenter extends PagedListPresenter {
    public ReadRecordListPresenter(Context context, MyReadRecordListFragment view, ReaderApplication application) {
        super(context, view, application);
    }

    @Override
    protected void loadPage(final int page) {
        AsyncTask task = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return ReadRecordUtil.listReadRecords(context, application, page, ReadRecordListPresenter.this);
            }

            @Override
            protected void onPostExecute(Object o) {
                // A non-List result counts as a failure only on page 0; on later pages it is
                // dropped, so the page index is not rolled back and progress is not dismissed
                // here.
                if (o instanceof List) {
                    onSuccess((List) o);
                } else {
                    if (page == 0) {
                        onFailure(null);
                    }
                }
            }
        };
        task.execute();

    }
}
