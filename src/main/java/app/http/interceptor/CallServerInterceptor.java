/*
 * Final step of an HTTP interceptor chain: it writes the request headers through the chain's
 * HttpCodec, and writes the body when permitsBody holds and a body exists. For "Expect:
 * 100-continue", the headers are flushed first and an early response is read; a non-null early
 * response means the body is skipped. It then finishes the request and reads the response headers.
 * It also stamps send and receive times, reads past a 100 status, and attaches a body. A
 * "Connection: close" calls streamAllocation.f(), and a 204 or 205 with a positive length throws.
 */
package app.http.interceptor;

import ac.r_2;
import ac.z_2;

import androidx.activity.m_2;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.logging.Logger;

import pb.a0_2;
import pb.d0_2;
import pb.e0_2;
import pb.g0_2;
import pb.u_2;
import sb.f_2;

public final class CallServerInterceptor implements u_2 {
    /**
     * When true, a 101 response gets qb.c.c as its body instead of one opened by the codec.
     */
    public final boolean forWebSocket;

    public CallServerInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    // Forwards every write of the request body to the delegate sink.
    public static final class CountingSink extends ac.i_2 {
        public CountingSink(z_2 delegate) {
            super(delegate);
        }

        @Override
        public final void m(ac.e_2 source, long byteCount) throws IOException {
            super.m(source, byteCount);
        }
    }

    @Override
    public final e0_2 a(tb.f_2 chain) throws IOException {
        // Taken before any header is written, so the value put in the builder's k field predates
        // the whole exchange.
        long sentRequestMillis = System.currentTimeMillis();
        HttpCodec httpCodec = chain.c;
        a0_2 request = chain.f;
        httpCodec.writeRequestHeaders(request);
        boolean permitsBody = m_2.t(request.b);
        f_2 streamAllocation = chain.b;
        e0_2.a_2 responseBuilder = null;
        if (permitsBody) {
            d0_2 requestBody = request.d;
            if (requestBody != null) {
                // With "Expect: 100-continue" the headers are flushed and the server answers before the body is sent.
                if ("100-continue".equalsIgnoreCase(request.a("Expect"))) {
                    httpCodec.flushRequest();
                    responseBuilder = httpCodec.readResponseHeaders(true);
                }

                if (responseBuilder == null) {
                    long contentLength = requestBody.a();
                    CountingSink requestBodyOut = new CountingSink(httpCodec.createRequestBody(request, contentLength));
                    // Static read kept so the sink helper class is initialized before buffering.
                    Logger logger = r_2.a;
                    ac.u_2 bufferedRequestBody = new ac.u_2(requestBodyOut);
                    requestBody.c(bufferedRequestBody);
                    bufferedRequestBody.close();
                } else if (chain.d.h == null) {
                    streamAllocation.f();
                }
            }
        }

        httpCodec.finishRequest();
        // Still null unless the 100-continue branch read headers, so the regular response headers
        // are read here.
        if (responseBuilder == null) {
            responseBuilder = httpCodec.readResponseHeaders(false);
        }

        responseBuilder.a = request;
        responseBuilder.e = streamAllocation.b().f;
        responseBuilder.k = sentRequestMillis;
        responseBuilder.l = System.currentTimeMillis();
        e0_2 response = responseBuilder.a();
        int code = response.k;
        // A 100 status is interim: the next headers are read and the request, timestamps and e
        // field are set again on the new builder.
        if (code == 100) {
            e0_2.a_2 continueBuilder = httpCodec.readResponseHeaders(false);
            continueBuilder.a = request;
            continueBuilder.e = streamAllocation.b().f;
            continueBuilder.k = sentRequestMillis;
            continueBuilder.l = System.currentTimeMillis();
            response = continueBuilder.a();
            code = response.k;
        }

        e0_2 finalResponse;
        if (this.forWebSocket && code == 101) {
            e0_2.a_2 builder = new e0_2.a_2(response);
            builder.g = qb.c.c;
            finalResponse = builder.a();
        } else {
            e0_2.a_2 builder = new e0_2.a_2(response);
            builder.g = httpCodec.openResponseBody(response);
            finalResponse = builder.a();
        }

        // Two lookups on the final response, through its i field and its r method; "close" in
        // either one calls f().
        if ("close".equalsIgnoreCase(finalResponse.i.a("Connection"))
                || "close".equalsIgnoreCase(finalResponse.r("Connection"))) {
            streamAllocation.f();
        }

        // 204 and 205 responses must not carry a body.
        if (code == 204 || code == 205) {
            g0_2 responseBody = finalResponse.o;
            // Example: a 204 whose body reports k() of 12 throws "HTTP 204 had non-zero
            // Content-Length: 12"; a k() of 0 or -1 passes.
            if (responseBody.k() > 0L) {
                throw new ProtocolException(new StringBuilder("HTTP ").append(code)
                        .append(" had non-zero Content-Length: ").append(responseBody.k()).toString());
            }
        }

        return finalResponse;
    }
}
