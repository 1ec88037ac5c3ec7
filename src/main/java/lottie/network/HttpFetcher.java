package lottie.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpFetcher {

    public static HttpFetch connect(String path) throws IOException {
        // connect() runs before returning, so the HttpFetch wraps an open connection.
        final HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
        connection.setRequestMethod("GET");
        connection.connect();
        return new HttpFetch(connection);
    }

}
