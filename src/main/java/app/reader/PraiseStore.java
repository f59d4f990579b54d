/*
 * Records which news items the user has praised as rows in a content provider, keyed by the
 * PRISED_NEWSID column, and answers whether a given id is present. Every operation goes through
 * the application's ContentResolver, and one shared instance is handed out by double-checked
 * locking.
 */
package app.reader;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.provider.PriseProvider;

//点赞信息存储
public class PraiseStore {
    private static volatile PraiseStore instance;

    private PraiseStore() {
    }

    public static PraiseStore getInstance() {
        if (instance == null) {
            synchronized (PraiseStore.class) {
                if (instance == null) {
                    instance = new PraiseStore();
                }
            }
        }
        return instance;
    }

    public void removePrise(String newsId){
        Uri u = PriseProvider.CONTENT_URI;
        ContentResolver cr = ReaderApplication.getInstance().getContentResolver();
        // Deletes every row with this id, so repeated adds are all removed at once.
        cr.delete(u, "PRISED_NEWSID=?", new String[]{newsId});
    }

    public boolean addPrise(String newsId){
        Uri u = PriseProvider.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("PRISED_NEWSID", newsId);
        ContentResolver cr = ReaderApplication.getInstance().getContentResolver();
        // No check for an existing row is made before inserting.
        cr.insert(u, values);
        return (u != null) ;
    }

    public boolean isPrised(String id){
        ContentResolver cr =ReaderApplication.getInstance().getContentResolver();
        Uri u = PriseProvider.CONTENT_URI;
        Cursor c = cr.query(u, new String[]{"PRISED_NEWSID"}, "PRISED_NEWSID = ?", new String[]{String.valueOf(id)}, null);
        // Any matching row counts as praised; the cursor is closed here before the result is
        // returned.
        boolean ret = c.getCount() > 0;
        if (!c.isClosed()) {
            c.close();
        }
        return ret;
    }
}
