// Stand-in for OkGo 2.x's request builder: GET puts the parameters in the query, POST sends a form,
// a multipart body (files as file parts) or a JSON body, through okhttp3.
package com.lzy.okgo.request;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class BaseRequest {
    private final String method;
    private final String url;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private HttpParams params = new HttpParams();
    private String json;
    private boolean multipart;
    private Object tag;
    private final HttpHeaders headers = new HttpHeaders();

    public BaseRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest headers(HttpHeaders headers) {
        this.headers.putAll(headers);
        return this;
    }

    public BaseRequest addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /**
     * The mode is ignored in this stub, so every request goes to the network, unlike OkGo, which
     * can answer from or fill its cache according to the mode.
     */
    public BaseRequest cacheMode(CacheMode cacheMode) {
        return this;
    }

    public BaseRequest params(HttpParams params) {
        this.params = params;
        return this;
    }

    public BaseRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public BaseRequest isMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    public void execute(StringCallback callback) {
        Handler delivery = OkGo.getInstance().getDelivery();
        callback.onBefore(this);
        Request request;
        try {
            request = buildRequest(callback, delivery);
        } catch (RuntimeException e) {
            callback.onError(null, null, e);
            callback.onAfter(null, e);
            return;
        }
        OkHttpClient.Builder client = OkGo.getInstance().newClient();
        for (Interceptor interceptor : interceptors) {
            client.addInterceptor(interceptor);
        }
        client.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                delivery.post(() -> {
                    callback.onError(call, null, e);
                    callback.onAfter(null, e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                delivery.post(() -> {
                    if (response.isSuccessful()) {
                        callback.onSuccess(body, call, response);
                        callback.onAfter(body, null);
                    } else {
                        Exception e = new IllegalStateException("HTTP " + response.code());
                        callback.onError(call, response, e);
                        callback.onAfter(body, e);
                    }
                });
            }
        });
    }

    private Request buildRequest(StringCallback callback, Handler delivery) {
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        if ("GET".equals(method)) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
            return builder.url(query.build()).get().build();
        }
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(MediaType.get("application/json;charset=utf-8"), json);
        } else if (multipart || !params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                parts.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            for (Map.Entry<String, File> file : params.fileParamsMap.entrySet()) {
                parts.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.get("application/octet-stream"), file.getValue()));
            }
            body = new ProgressBody(parts.build(), callback, delivery);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            body = form.build();
        }
        return builder.url(url).post(body).build();
    }

    /** Reports upload progress (a 0..1 fraction) to the callback as the body is written. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final StringCallback callback;
        private final Handler delivery;

        ProgressBody(RequestBody body, StringCallback callback, Handler delivery) {
            this.body = body;
            this.callback = callback;
            this.delivery = delivery;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            long start = System.currentTimeMillis();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long done = written;
                    long speed = done * 1000 / Math.max(1, System.currentTimeMillis() - start);
                    delivery.post(() -> callback.upProgress(done, total, total > 0 ? (float) done / total : 0f, speed));
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
