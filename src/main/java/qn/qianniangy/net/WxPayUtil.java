/*
 * Starts a payment by opening WeChat and then asking it to launch a mini-program pay page that
 * carries an encoded payment string. The request is built and sent on a new thread after a pause,
 * and ApiConfig.isDebug picks the app id, mini-program id and miniprogramType, 2 in the test
 * branch and 0 in the release branch.
 */
package qn.qianniangy.net;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.melvalix.library.network.api.ApiConfig;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信小程序支付调起
 */

public class WxPayUtil {
    public static void wxPay(Context mContext, final String payEncryStr) {
        //拉起微信
        Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // With WeChat not installed the user gets a toast and no thread is started.
        if (launchIntent == null) {
            Toast.makeText(mContext, "您未安装微信，请从应用商店搜索[微信]进行下载", Toast.LENGTH_SHORT).show();
            return;
        }
        mContext.startActivity(launchIntent);
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Waits 500 ms after starting WeChat before sending; an interrupt is only
                    // logged and the request still goes out.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (ApiConfig.isDebug) {
                    //测试环境
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");
                    WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
                    launchMiniProgramReq.userName = "MINI_PROGRAM_ID_PLACEHOLDER";  //小程序原始id

                    // payEncryStr is appended as is, so abc gives /pages/pay/pay?paydata=abc.
                    launchMiniProgramReq.path = "/pages/pay/pay?paydata=" + payEncryStr;
                    launchMiniProgramReq.miniprogramType = 2;// 体验版小程序

                    api.sendReq(launchMiniProgramReq);
                } else {
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, ApiConfig.isDebug ? "WX_APP_ID_PLACEHOLDER_2" : "WX_APP_ID_PLACEHOLDER");
                    WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
                    launchMiniProgramReq.userName = ApiConfig.isDebug ? "MINI_PROGRAM_ID_PLACEHOLDER_2" : "MINI_PROGRAM_ID_PLACEHOLDER"; //小程序的原始ID

                    launchMiniProgramReq.path = "/pages/pay/pay?paydata=" + payEncryStr;
                    launchMiniProgramReq.miniprogramType = 0;// 正式版

                    api.sendReq(launchMiniProgramReq);
                }


            }
        }.start();


    }
}
