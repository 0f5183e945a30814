/*
 * Wraps one HTTP call made through the OkGo library and turns its outcome into ApiCallBack events.
 * A caller builds an instance with the URL, the route name, the parameters, the callback and an
 * HttpResult that converts JSON into T, then starts it with one of the start methods. Those
 * methods differ in HTTP verb, body shape, headers and interceptor. Every one of them hands the
 * shared okGoCallBack to OkGo, so the callback gets onStart, then a result event, then onFinish.
 * The numeric code in the response JSON decides between success, a version-update broadcast and
 * failure.
 */
package cn.melvalix.library.network.api;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import cn.melvalix.library.network.ApiInterceptor;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.entity.VoUser;
import cn.melvalix.library.network.framework.HttpResult;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ApiRequest<T> {
    private static final String TAG = "http";
    private Context context;
    /**
     * isShowLog controls the response, parameter and header logs; the URL log in the constructor
     * follows ApiConfig.isDebug instead.
     */
    private boolean isShowLog = true;
    private HttpParams paramsData;
    private String requestUrl;
    private String apiName;
    private ApiCallBack<T> apiCallBack;
    /**
     * Turns the raw body into T. It runs on every response that has a code and a message, before
     * the code is examined.
     */
    private HttpResult<T> httpResult;

    //okGo Callback
    private StringCallback okGoCallBack = new StringCallback() {

        @Override
        public void onSuccess(String Json, Call call, Response response) {
            if (isShowLog) {
                Log.e(TAG + " 请求接口", response.request().url().toString());
                Log.e(TAG + " 数据返回", Json);
            }
            if (apiCallBack == null)
                return;
            try {
                JSONObject jsonObject = new JSONObject(Json);
                // getInt throws when code is missing or not numeric, which lands in the catch
                // below and is reported as onFail(-1).
                int code = jsonObject.getInt("code");
                // Reads "message" when present, otherwise "msg"; if neither key exists getString
                // throws and the catch below reports it through onFail.
                String msg = jsonObject.has("message") ? jsonObject.getString("message") : jsonObject.getString("msg");
                T model = httpResult.handleResult(Json);
                // Both 0 and 200 count as success. For example, a body with code 200 goes straight
                // to onSuccess with the converted model and shows no toast.
                if (code == 0||code == 200) {
                    apiCallBack.onSuccess(model);
                } else if (code == 1001) {
                    //执行版本升级
                    Intent intent = new Intent();
                    // Code 1001 neither succeeds nor fails from the callback's view: only an
                    // UPDATE.VER broadcast is sent through the context, so the callback sees just
                    // onStart and onFinish.
                    intent.setAction("UPDATE.VER");
                    context.sendBroadcast(intent);

                } else {
                    // For any other code, the model is first passed with the code to onHandle when
                    // the converter produced one. Then onFail is called and the server message is
                    // shown as a toast.
                    if (model!=null){
                        apiCallBack.onHandle(model, code);
                    }
                    apiCallBack.onFail(code);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // A parse error is logged and reported to the caller as code -1, then onFinish
                // follows from onAfter.
                Log.e(TAG, "响应数据异常：apiName:" + apiName + "," + e.getLocalizedMessage());
                // The try also wraps the callback's own onSuccess, onHandle and onFail. An
                // exception thrown inside them ends here too and is reported as onFail(-1), so a
                // callback can receive onSuccess followed by onFail.
                apiCallBack.onFail(-1);
            }
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            if (apiCallBack == null)
                return;
            apiCallBack.onStart();
        }

        @Override
        public void onAfter(String s, Exception e) {
            super.onAfter(s, e);
            if (apiCallBack == null)
                return;
            // onAfter runs after both success and error, so onFinish is the last event the
            // callback receives for a request.
            apiCallBack.onFinish();
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            if (apiCallBack == null)
                return;
            if (isShowLog && response != null) {
                Log.e(TAG + " 请求接口", response.request().url().toString());
                Log.e(TAG + " 数据onError", response.code()+"=="+e.getMessage());
            }
            // Without a response, for example when the connection itself failed, the code is -1,
            // the same value used for unparseable bodies. Otherwise it is the HTTP status, such as
            // 404 or 500.
            int code = response == null ? -1 : response.code();
            apiCallBack.onFail(code);
        }


        @Override
        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            super.upProgress(currentSize, totalSize, progress, networkSpeed);
            if (apiCallBack == null)
                return;
            if (isShowLog) {
                Log.e(TAG, "currentSize：" + currentSize + ";totalSize：" + totalSize + ";progress：" + getPercentFormat(progress) + ";networkSpeed：" + networkSpeed);
            }
            apiCallBack.onUpProgress(currentSize, totalSize, progress, networkSpeed);
        }
    };

    /**
     * 进度条百分比显示
     */
    private String getPercentFormat(float progress) {
        // Truncates rather than rounds: progress 0.456 gives "45.6", which returns "45%"; progress
        // 1.0 gives "100.0", which returns "100%". Used only for the log line.
        String temp = String.valueOf(progress * 100);
        return temp.substring(0, temp.indexOf(".")) + "%";
    }

    //<editor-fold desc="=======赋值操作===">
    public ApiRequest(Context context, boolean isShowLog, String requestUrl, String apiName,
                      HttpParams paramsData, ApiCallBack<T> apiCallBack, HttpResult<T> httpResult) {
        this.context = context;
        this.isShowLog = isShowLog;
        this.requestUrl = requestUrl;
        this.apiName = apiName;
        if (ApiConfig.isDebug)
            Log.e(TAG, this.requestUrl);
        this.paramsData = paramsData;
        // The parameters are logged only when the caller enabled logging.
        if (this.isShowLog)
            Log.e(TAG + " 请求参数", new Gson().toJson(paramsData));
        this.apiCallBack = apiCallBack;
        this.httpResult = httpResult;
    }
    //</editor-fold>

    //<editor-fold desc="=======启动请求===">
    public void postStart() {
        HttpHeaders headers = new HttpHeaders();
        // The same identifying header set is repeated in every start method, so a change to these
        // headers has to be made in each of them.
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("appid", "APP_QNHL");
        headers.put("appversion", SysHelper.getVersionName(context));
        headers.put("version", SysHelper.getVersionName(context));
        headers.put("os", "android");
        headers.put("platform", "app");
        headers.put("acid", "2");
        // The route name travels in the r header while the URL stays the shared entry point, so
        // this header is what distinguishes one endpoint's request from another's.
        headers.put("r", apiName);
        // Logged before access-token is added, so the token is left out of this log.
        if (isShowLog)
            Log.e(TAG + "请求参数", new Gson().toJson(headers));
        // When logged in, the cached user's token is sent; otherwise the access-token header is
        // sent empty.
        if (UserPrefs.isLogin()) {
            VoUser user = UserPrefs.getCacheUserInfo();
            headers.put("access-token", user.getAccessToken());
        } else {
            headers.put("access-token", "");
        }
        // The headers are registered as common headers on the shared OkGo instance rather than on
        // this request, so they also go with later requests made through that instance. The retry
        // count of 0 and the 60-second connect timeout are set on that instance as well.
        OkGo.getInstance().setRetryCount(0).setConnectTimeout(60 * 1000).addCommonHeaders(headers);
        OkGo.<String>post(requestUrl)//
                .tag(context)//
                .addInterceptor(new ApiInterceptor())
                .cacheMode(CacheMode.DEFAULT)
                .params(paramsData)
                .execute(okGoCallBack);
    }
    //支持传JSON
    public void postStart(String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("appid", "APP_QNHL");
        headers.put("appversion", SysHelper.getVersionName(context));
        headers.put("os", "android");
        headers.put("platform", "app");
        headers.put("acid", "2");
        headers.put("r", apiName);
        if (isShowLog)
            Log.e(TAG + "请求参数", new Gson().toJson(headers));
        if (UserPrefs.isLogin()) {
            VoUser user = UserPrefs.getCacheUserInfo();
            headers.put("access-token", user.getAccessToken());
        } else {
            headers.put("access-token", "");
        }
        OkGo.getInstance().setRetryCount(0).setConnectTimeout(60 * 1000).addCommonHeaders(headers);
        OkGo.<String>post(requestUrl)//
                .tag(context)//
                .addInterceptor(new ApiInterceptor())
                .cacheMode(CacheMode.DEFAULT)
                .upJson(json)
                .execute(okGoCallBack);
    }

    public void postStartByToken(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("appid", "APP_QNHL");
        headers.put("appversion", SysHelper.getVersionName(context));
        headers.put("version", SysHelper.getVersionName(context));
        headers.put("os", "android");
        headers.put("platform", "app");
        headers.put("acid", "2");
        headers.put("r", apiName);
        // Uses the supplied token instead of the cached user's and sets the headers on this
        // request only; no interceptor is added.
        headers.put("access-token", token);
        OkGo.getInstance().setRetryCount(0).setConnectTimeout(60 * 1000);
        OkGo.<String>post(requestUrl)//
                .headers(headers)
                .tag(context)//
                .cacheMode(CacheMode.DEFAULT)
                .params(paramsData)
                .execute(okGoCallBack);
    }

    public void postFileStart() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "multipart/form-data");

        headers.put("appid", "APP_QNHL");
        headers.put("appversion", SysHelper.getVersionName(context));
        headers.put("version", SysHelper.getVersionName(context));
        headers.put("os", "android");
        headers.put("platform", "app");
        headers.put("acid", "2");
        headers.put("r", apiName);

        // Reads the cached user directly instead of checking isLogin, and writes loginUserId into
        // paramsData, so this call modifies the caller's params object.
        VoUser user = UserPrefs.getCacheUserInfo();
        if (user != null) {
            headers.put("access-token", user.getAccessToken());
            paramsData.put("loginUserId", user.getId());
        } else {
            headers.put("access-token", "");
            paramsData.put("loginUserId", "");
        }

        OkGo.getInstance().setRetryCount(0).setConnectTimeout(60 * 1000);
        OkGo.<String>post(requestUrl)//
                .headers(headers)
                .tag(context)//
                .isMultipart(true)
                .addInterceptor(new ApiInterceptor())
                .cacheMode(CacheMode.DEFAULT)
                .params(paramsData)
                .execute(okGoCallBack);
    }

    //URL 参数以GET提交
    public void getStart() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("appid", "APP_QNHL");
        headers.put("appversion", SysHelper.getVersionName(context));
        headers.put("version", SysHelper.getVersionName(context));
        headers.put("os", "android");
        headers.put("platform", "app");
        headers.put("acid", "2");
        headers.put("r", apiName);
        if (UserPrefs.isLogin()) {
            VoUser user = UserPrefs.getCacheUserInfo();
            headers.put("access-token", user.getAccessToken());
        } else {
            headers.put("access-token", "");
        }

        OkGo.getInstance().setRetryCount(0).setConnectTimeout(60 * 1000).addCommonHeaders(headers);
        // The GET sends paramsData in the query string, and no Content-Type header is set.
        OkGo.<String>get(requestUrl)//
                .tag(context)//
                .addInterceptor(new ApiInterceptor())
                .cacheMode(CacheMode.DEFAULT)
                .params(paramsData)
                .execute(okGoCallBack);
    }

    //</editor-fold>
    public void start() {
        // A bare POST with no custom headers of its own and no ApiInterceptor. It adds nothing to
        // any common headers that earlier calls left on the OkGo instance.
        OkGo.getInstance().setRetryCount(0).setConnectTimeout(60 * 1000);
        OkGo.<String>post(requestUrl)//
                .tag(context)//
                .cacheMode(CacheMode.DEFAULT)
                .params(paramsData)
                .execute(okGoCallBack);
    }

    /**
     * 有效网络链接判断
     */
    private boolean isNetWorkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network; otherwise returns whether the active one
        // is available.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }
}
