/*
 * Builds and starts the request for one page of the message list. Page and type go in as
 * parameters, and the library's ApiRequest hands the result, typed as RespMsgList, to the caller's
 * callback.
 */
package qn.qianniangy.net.message.api;

import android.content.Context;

import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.ApiRequest;
import cn.melvalix.library.network.framework.HttpResult;

import com.lzy.okgo.model.HttpParams;

import qn.qianniangy.net.message.entity.RespMsgList;

public class ApiImpl {

    /**
     * 获取公告消息列表
     *
     * @param mContext
     * @param showLoading
     * @param page
     * @param type
     * @param iCallBack
     */
    public static void getMsgList(Context mContext, boolean showLoading, int page, int type, ApiCallBack<RespMsgList> iCallBack) {
        // RespMsgList.class is given to HttpResult as the type the response is to be read into.
        HttpResult httpResult = new HttpResult<RespMsgList>(RespMsgList.class);
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("type", type);
        ApiRequest<RespMsgList> request = new ApiRequest<>(mContext, showLoading, ApiMsg.getBaseApi(), ApiMsg.MEET_MSG_LISt, params, iCallBack, httpResult);
        // Nothing is sent until getStart is called. The base address is read from
        // ApiMsg.getBaseApi at call time, so it follows the current debug flag.
        request.getStart();
    }
}
