/*
 * Wraps an open HttpURLConnection. readErrorBody returns null for a 2xx status; otherwise it
 * returns a message with the URL, the status and any error-body lines. close disconnects the
 * connection.
 */
package lottie.network;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import com.airbnb.lottie.utils.Logger;

public final class HttpFetch implements Closeable {

    public final HttpURLConnection connection;

    public HttpFetch(HttpURLConnection connection) {
        this.connection = connection;
    }

    public String readErrorBody() {
        final HttpURLConnection connection = this.connection;
        boolean responded = false;
        try {
            // Integer division maps 200–299 to 2. An IOException leaves responded false, so the
            // error path runs and may catch the same failure again below.
            responded = connection.getResponseCode() / 100 == 2;
        } catch (IOException ignored) {
            // treated as not successful
        }
        if (responded)
            return null; // success
        try {
            final StringBuilder builder = new StringBuilder();
            // For example, a 404 with no error body yields "Unable to fetch <url>. Failed with
            // 404" and a newline.
            builder
                    .append("Unable to fetch ").append(connection.getURL())
                    .append(". Failed with ").append(connection.getResponseCode()).append("\n");
            final InputStream errorStream = connection.getErrorStream();
            // With no error stream, only the header line is returned.
            if (errorStream == null)
                return builder.toString();
            final BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
            try {
                final StringBuilder error = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each body line keeps a trailing newline after the header.
                    error.append(line).append('\n');
                }
                builder.append(error.toString());
                return builder.toString();
            } finally {
                // A failure while closing is swallowed so it does not replace the message already
                // returned.
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }

        } catch (IOException e) {
            // Any IOException from building the message is logged, and its message, which may be
            // null, is returned instead.
            Logger.warning("get error failed ", e);
            return e.getMessage();
        }
    }

    @Override
    public void close() {
        connection.disconnect();
    }

}
