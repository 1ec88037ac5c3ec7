package app.http.interceptor;

import ac.z_2;

import java.io.IOException;

import pb.a0_2;
import pb.e0_2;
import app.http.interceptor.g_2;

public interface HttpCodec {
    z_2 createRequestBody(a0_2 request, long contentLength);

    void writeRequestHeaders(a0_2 request) throws IOException;

    void flushRequest() throws IOException;

    void finishRequest() throws IOException;

    /**
     * With true a null may come back, and the caller then sends the body; with false a builder is
     * expected.
     */
    e0_2.a_2 readResponseHeaders(boolean expectContinue) throws IOException;

    g_2 openResponseBody(e0_2 response) throws IOException;

    void cancel();
}
