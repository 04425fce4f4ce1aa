/*
 * Stand-in for android.net.http.AndroidHttpClient, which Android 35 no longer ships: an Apache
 * HttpClient 4 client made for a user agent, whose close() shuts its connections down.
 */
package android.net.http;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import java.io.IOException;

public final class AndroidHttpClient {

    private final CloseableHttpClient client;

    private AndroidHttpClient(CloseableHttpClient client) {
        this.client = client;
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(HttpClients.custom().setUserAgent(userAgent).build());
    }

    public void close() {
        try {
            client.close();
        } catch (IOException ignored) {
        }
    }
}
