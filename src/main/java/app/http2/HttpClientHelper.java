/*
 * Posts URL-encoded form data with Apache HttpClient and returns the response body as a string.
 * The constructors write the connection and socket timeouts once into shared parameters. Each
 * postForm call builds a fresh client from those parameters and shuts its connection manager down
 * afterwards.
 */
package app.http2;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 网络连接：Apache HttpClient
 */
public class HttpClientHelper {

    private HttpParams params = null;
    private HttpClient client = null;

    private String tag = "HttpUtils";


    public HttpClientHelper() {
        // Default timeouts are 5000 ms, both for connecting and for reading.
        this(5000, 5000);
    }

    private void initParams(int connTimeout, int soTimeout) {
        params = new BasicHttpParams();

        // A negative timeout is skipped, leaving the library default in place.
        if (connTimeout >= 0)
            HttpConnectionParams.setConnectionTimeout(params, connTimeout);

        if (soTimeout >= 0)
            HttpConnectionParams.setSoTimeout(params, soTimeout);

        // The client follows redirects itself, so callers see only the final response.
        HttpClientParams.setRedirecting(params, true);
    }

    public String postForm(final String url, ArrayList<NameValuePair> nameValuePairs) {
        String result = null;
        try {
            HttpEntityEnclosingRequestBase request = new HttpPost(url);
            client = new DefaultHttpClient(this.params);
            request.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = client.execute(request);
            // Only status 200 yields a body. Any other status, or any exception such as a timeout,
            // returns null, so callers cannot tell the two apart.
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            }
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return result;
    }

    public HttpClientHelper(int connectionTimeout, int socketTimeout) {
        initParams(connectionTimeout, socketTimeout);
    }

}
