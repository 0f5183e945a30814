// Stand-in for the IM UI kit's IUIKitCallBack (library not served): the outcome of TUIKit.login/logout, which HostApp calls.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
