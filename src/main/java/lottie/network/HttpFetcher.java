package lottie.network;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpFetcher {

    public static HttpFetch connect(String path) throws IOException {
        // Instrumented through Firebase Performance. connect() runs before returning, so the
        // HttpFetch wraps an open connection.
        final HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(path).openConnection());
        connection.setRequestMethod("GET");
        connection.connect();
        return new HttpFetch(connection);
    }

}
