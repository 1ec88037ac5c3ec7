// Stand-in for the app's HTTP client library, which no registry serves: the members the app calls,
// handing the HTTP work to OkHttp. Form POSTs, multipart POSTs and file downloads (GET);
// callbacks run on the main thread, as the library's did.
package request;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import callbacks.ApiCallback;
import errors.ApiError;
import interfaces.DownloadListener;
import interfaces.ProgressListener;
import interfaces.StatsListener;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiRequest<T> {
    private static OkHttpClient client = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** Requests sent whose answer has not yet reached the main thread's callback. */
    public static final AtomicInteger IN_FLIGHT = new AtomicInteger();

    /** The client AppController builds at start. */
    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public final Builder<T> builder;
    public StatsListener statsListener;
    public ProgressListener progressListener;
    public DownloadListener downloadListener;

    public ApiRequest(Builder<T> builder) {
        this.builder = builder;
    }

    /** Sends the request and hands the JSON answer, or the failure, to the callback. */
    public void execute(ApiCallback callback) {
        IN_FLIGHT.incrementAndGet();
        EXECUTOR.execute(() -> {
            JSONObject json = null;
            ApiError error = null;
            try (Response response = client.newCall(builder.build()).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    error = new ApiError("responseFromServerError", response.code(), body, null);
                } else {
                    json = new JSONObject(body);
                }
            } catch (IOException e) {
                error = new ApiError("connectionError", 0, null, e);
            } catch (JSONException e) {
                error = new ApiError("parseError", 0, null, e);
            }
            JSONObject result = json;
            ApiError failure = error;
            post(() -> {
                try {
                    if (failure != null) {
                        callback.onError(failure);
                    } else {
                        callback.onSuccess(result);
                    }
                } finally {
                    IN_FLIGHT.decrementAndGet();
                }
            });
        });
    }

    public void send(ApiCallback callback) {
        execute(callback);
    }

    public void enqueue(ApiCallback callback) {
        execute(callback);
    }

    /** GETs the file into the builder's folder, reporting progress, stats and completion. */
    public void download() {
        IN_FLIGHT.incrementAndGet();
        EXECUTOR.execute(() -> {
            long start = System.currentTimeMillis();
            try (Response response = client.newCall(builder.build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                File dir = new File(builder.dirPath);
                dir.mkdirs();
                long total = response.body().contentLength();
                long done = 0;
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(new File(dir, builder.fileName))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        long bytes = done;
                        if (progressListener != null) {
                            post(() -> progressListener.onProgress(bytes, total));
                        }
                    }
                }
                long bytes = done;
                post(() -> {
                    try {
                        if (statsListener != null) {
                            statsListener.onStats(System.currentTimeMillis() - start, 0, bytes, false);
                        }
                        if (downloadListener != null) {
                            downloadListener.onDownloadComplete();
                        }
                    } finally {
                        IN_FLIGHT.decrementAndGet();
                    }
                });
            } catch (IOException e) {
                ApiError error = new ApiError("connectionError", 0, null, e);
                post(() -> {
                    try {
                        if (downloadListener != null) {
                            downloadListener.onError(error);
                        }
                    } finally {
                        IN_FLIGHT.decrementAndGet();
                    }
                });
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A form POST, or with a folder and a file name, a download (GET). */
    public static class Builder<T> {
        public final String url;
        public String dirPath;
        public String fileName;
        public HashMap<String, String> bodyParams = new HashMap<>();
        public HashMap<String, String> params = bodyParams;
        public HashMap<String, String> bodyParameters = bodyParams;
        public final HashMap<String, String> headers = new HashMap<>();
        public String tag;
        /** The request's priority, as the library numbered them (4 = immediate); not a verb. */
        public int method;
        public int priority;
        public int requestType;
        public int requestMode;
        public int maxRetries;

        public Builder(String url) {
            this.url = url;
        }

        public Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public Builder<T> setHeaders(Map<String, String> map) {
            if (map != null) {
                headers.putAll(map);
            }
            return this;
        }

        public Builder<T> addHeaders(Map<String, String> map) {
            return setHeaders(map);
        }

        Request build() {
            Request.Builder request = new Request.Builder().url(url).tag(tag);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            if (fileName != null) {
                return request.get().build();
            }
            return request.post(body()).build();
        }

        RequestBody body() {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : bodyParams.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            return form.build();
        }
    }

    /** A multipart POST: text fields and image files. */
    public static class ApiMultipartRequest<T> extends Builder<T> {
        private final ArrayList<File> files = new ArrayList<>();

        public ApiMultipartRequest(String url) {
            super(url);
        }

        public void setFiles(ArrayList<File> list) {
            files.addAll(list);
        }

        public void addField(String key, String value) {
            bodyParams.put(key, value);
        }

        @Override
        RequestBody body() {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : bodyParams.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            for (File file : files) {
                multipart.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            }
            return multipart.build();
        }
    }
}
