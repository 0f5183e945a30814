/*
 * Logs each HTTP exchange that passes through the OkHttp chain. It forwards the request, then
 * reads a copy of the response body. When LogUtils logging is on, it writes the request headers, a
 * small request body, the URL and the response text. The whole intercept runs under a lock on the
 * class, and exceptions thrown while logging are caught, so the original response is still
 * returned.
 */
package cn.melvalix.library.network;

import cn.melvalix.library.network.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class ApiInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The lock also covers chain.proceed, so requests through any instance of this interceptor
        // go one at a time, each including its network call.
        synchronized (ApiInterceptor.class) {
            Request request = chain.request();
            Response response = chain.proceed(request.newBuilder().build());
            try {
                logRequestAndResponse(response, request);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.LogE("请求报错", e.toString());
            }
            return response;
        }
    }

    private void logRequestAndResponse(Response response, Request request) throws Exception {
        ResponseBody responseBody = response.body();
        if (response != null && response.body() != null) {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = Charset.defaultCharset();
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(charset);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            // Reading from a clone leaves the buffered bytes in place, so the caller can still
            // consume the response body after this logging.
            String responseStr = buffer.clone().readString(charset);
            if (LogUtils.getLogOpen()) {
                LogUtils.LogV("请求头", response.request().headers().toMultimap().toString());
                // Only bodies whose declared length is at most 8000 bytes are copied out; an
                // unknown length, reported as -1, also passes this check.
                if (request.body() != null && request.body().contentLength() <= 8000) {
                    OutputStream stream = new ByteArrayOutputStream();
                    BufferedSink bufferedSink = Okio.buffer(Okio.sink(stream));
                    request.body().writeTo(bufferedSink);
                    bufferedSink.flush();
                    bufferedSink.close();
                    String requestParams = stream.toString();
                    stream.close();
                    LogUtils.LogV("请求参数", requestParams);
                }
                LogUtils.LogV("请求接口", request.url().toString());
                // Status 200 is logged at info level; any other code, including other 2xx codes,
                // is logged at error level.
                if (response.code() == 200) {
                    LogUtils.LogI("请求返回", responseStr);
                } else{
                    LogUtils.LogE("请求返回", responseStr);
                }
            }
        }
    }
}
