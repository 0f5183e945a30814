// Stand-in for OkGo 2.x (not served): a thin layer on okhttp3 that really sends the requests.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.BaseRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private int retryCount;
    private long connectTimeout = 60_000;

    /**
     * Does nothing in this stub, unlike OkGo's own init, which keeps the application for later
     * use.
     */
    public static void init(Application app) {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkGo setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    /** Merged into the headers of every later request; a key given again replaces the old value. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.putAll(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public OkHttpClient.Builder newClient() {
        return new OkHttpClient.Builder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(retryCount > 0);
    }

    public static <T> BaseRequest post(String url) {
        return new BaseRequest("POST", url);
    }

    public static <T> BaseRequest get(String url) {
        return new BaseRequest("GET", url);
    }
}
