package app.report;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends the events buffered in EventStore, oldest first, each to the endpoint named by its
 * action and with the same common parameters as an immediate report. A sent event is deleted; on
 * the first failure the rest stay stored for the next flush.
 */
public class EventFlusher {

    public static synchronized void flush(Context context) {
        EventStore store = new EventStore(context);
        store.open();
        try {
            for (String[] event : store.loadEvents()) {
                // event[0] is the row id, event[1 + i] the value of EventStore.COLUMNS[i].
                String action = event[1];
                String t = event[13];
                List<NameValuePair> nvps = new ArrayList<>();
                for (int i = 1; i < EventStore.COLUMNS.length; i++) {
                    String value = event[i + 1];
                    if (i != 12 && value != null && !"".equals(value)) {
                        nvps.add(new BasicNameValuePair(EventStore.COLUMNS[i], value));
                    }
                }
                List<NameValuePair> query = new RequestParams().appendCommonParams(context, action, t, nvps);
                if (new HttpSender().send(context, query, action, ActionTracker.appId) == null) {
                    break;
                }
                store.deleteEvent(event[0]);
            }
        } finally {
            store.close();
        }
    }
}
