package app.report;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Sends one report as a GET request to the analytics address (ActionTracker.appSecret) plus the
 * endpoint path, with the pairs as the query string.
 */
public class HttpSender {

    /**
     * @return the response body, or null when the request fails or the status is not 2xx (the
     * report is then dropped, or kept in EventStore by EventFlusher)
     */
    public String send(Context context, List<NameValuePair> query, String endpoint, String appId) {
        HttpURLConnection conn = null;
        try {
            String base = ActionTracker.appSecret.endsWith("/") ? ActionTracker.appSecret : ActionTracker.appSecret + "/";
            conn = (HttpURLConnection) new URL(base + endpoint + "?" + URLEncodedUtils.format(query, "UTF-8")).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("HttpSender", "report " + endpoint + " of " + appId + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
