/*
 * Stand-in for android.net.http.AndroidHttpClient, which Android 35 no longer ships: an Apache
 * HttpClient 4 client made for a user agent, whose close() shuts its connections down.
 */
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public final class AndroidHttpClient {

    private final DefaultHttpClient client;

    private AndroidHttpClient(DefaultHttpClient client) {
        this.client = client;
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        DefaultHttpClient client = new DefaultHttpClient();
        client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
        return new AndroidHttpClient(client);
    }

    public void close() {
        client.getConnectionManager().shutdown();
    }
}
