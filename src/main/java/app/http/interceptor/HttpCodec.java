/*
 * Contract used in order: write headers, optionally flush and read early headers, stream the body
 * into createRequestBody's sink, finishRequest, read headers, then openResponseBody.
 */
package app.http.interceptor;

import okio.Sink;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public interface HttpCodec {
    Sink createRequestBody(Request request, long contentLength);

    void writeRequestHeaders(Request request) throws IOException;

    void flushRequest() throws IOException;

    void finishRequest() throws IOException;

    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    ResponseBody openResponseBody(Response response) throws IOException;

    void cancel();
}
