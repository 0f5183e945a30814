/*
 * Wraps each backend call in one static method. Each builds an HttpResult tied to the expected
 * response class, fills HttpParams, and passes them with ApiHost.getBaseApi(), an endpoint path
 * from ApiHost and the caller's ApiCallBack to a new ApiRequest, which it sends with getStart or
 * postStart. The methods return nothing, so results arrive through the ApiCallBack.
 */
package qn.qianniangy.net.api;

import android.content.Context;

import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.ApiRequest;
import cn.melvalix.library.network.framework.HttpResult;

import com.lzy.okgo.model.HttpParams;

import qn.qianniangy.net.entity.RespFilePreview;
import qn.qianniangy.net.entity.RespOrderList;
import qn.qianniangy.net.entity.RespRepairList;
import qn.qianniangy.net.entity.RespStartList;

public class HostImpl {

    public static void shangChuan(Context context, String jsondata, ApiCallBack<RespStartList> callBack) {

    }

    public static void getStartList(Context context, boolean isShowLog, ApiCallBack<RespStartList> callBack) {
        HttpResult<RespStartList> httpResult = new HttpResult<>(RespStartList.class);
        HttpParams  params = new HttpParams();
        // The start image request sends type 1 every time and goes out with getStart.
        params.put("type",1);
        new ApiRequest<>(context, isShowLog, ApiHost.getBaseApi(), ApiHost.HOST_START, params, callBack, httpResult).getStart();
    }

    public static void getOrderList(Context context, boolean isShowLog,String status,
                                    String order_number, int page,
                                    String is_evaluate, String token, ApiCallBack<RespOrderList> callBack) {
        HttpResult<RespOrderList> httpResult = new HttpResult<>(RespOrderList.class);
        HttpParams params = new HttpParams();
        params.put("status",status);
        params.put("order_number",order_number);
        params.put("page",page);
        params.put("is_evaluate",is_evaluate);
        // Status, order number, page and evaluation filter are sent with postStart.
        new ApiRequest<>(context, isShowLog, ApiHost.getBaseApi(), ApiHost.DEVICE_ORDER_LIST, params, callBack, httpResult).postStart();
    }

    public static void getRepairList(Context context,boolean isShowLog,String type,String token, ApiCallBack<RespRepairList> callBack){
        HttpResult<RespRepairList> result = new HttpResult<>(RespRepairList.class);
        HttpParams params = new HttpParams();
        // type picks which list the server returns; IndexFragment asks for device_repair_special
        // for modules and device_repair_often for common repairs.
        params.put("type",type);
        new ApiRequest<>(context, isShowLog, ApiHost.getBaseApi(), ApiHost.DEVICE_REPAIR_LIST, params, callBack, result).postStart();
    }

    public static void filePreview(Context context, boolean isShowLog,String filePath, ApiCallBack<RespFilePreview> callBack) {
        HttpResult<RespFilePreview> httpResult = new HttpResult<>(RespFilePreview.class);
        HttpParams  params = new HttpParams();
        // The file path goes out as file_path with getStart.
        params.put("file_path",filePath);
        new ApiRequest<>(context, isShowLog, ApiHost.getBaseApi(), ApiHost.FILE_PREVIEW, params, callBack, httpResult).getStart();
    }
}
