/*
 * Shares a web link to WeChat as a page card. Each public entry calls onStart first. The resource
 * form decodes its thumbnail and sends on the calling thread, while the URL form loads the image
 * on a new thread and posts send back to the UI thread. send builds the request, picks the scene
 * and ends in onResult or onError.
 */
package qn.qianniangy.net.umeng;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.melvalix.library.network.ConfigPrefs;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 链接分享到微信：target 0 好友，1 朋友圈。微信 SDK 接受请求为 onResult，拒绝为 onError
 */
public class UmShare {
    /** 与 WxPayUtil 拉起微信时相同的 AppID */
    private static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    /**
     * Thumbnails are fetched at, and scaled to, 120 by 120 pixels.
     */
    private static final int THUMB_SIZE = 120;

    public static void shareForLink(Activity activity, int target, int thumbRes, String title, String description,
                                    String url, OnShareResultListener listener) {
        listener.onStart();
        // decodeResource returns null when the resource can't be decoded, and send then shares
        // without a thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), thumbRes);
        send(activity, target, thumb, title, description, url, listener);
    }

    public static void shareForLink(Activity activity, int target, String thumbUrl, String title, String description,
                                    String url, OnShareResultListener listener) {
        shareForRemoteLink(activity, target, thumbUrl, title, description, url, listener);
    }

    /**
     * 缩略图为网络图片（相对路径加 OSS 地址），在后台加载，失败时不带缩略图分享
     */
    public static void shareForRemoteLink(Activity activity, int target, String thumbUrl, String title, String description,
                                          String url, OnShareResultListener listener) {
        listener.onStart();
        new Thread() {
            @Override
            public void run() {
                Bitmap thumb = null;
                if (!TextUtils.isEmpty(thumbUrl)) {
                    // Any value starting with "http" is used as given. Any other value is appended
                    // to the OSS base, so "a/b.jpg" becomes getOssUrl() + "a/b.jpg".
                    String path = thumbUrl.startsWith("http") ? thumbUrl : ConfigPrefs.getOssUrl() + thumbUrl;
                    try {
                        // submit().get() blocks until the image arrives, which is why this runs
                        // off the UI thread. Any load failure leaves thumb null.
                        thumb = Glide.with(activity.getApplicationContext()).asBitmap().load(path).submit(THUMB_SIZE, THUMB_SIZE).get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final Bitmap bitmap = thumb;
                // send is posted to the UI thread, and the activity stays referenced until it
                // runs.
                activity.runOnUiThread(() -> send(activity, target, bitmap, title, description, url, listener));
            }
        }.start();
    }

    private static void send(Activity activity, int target, Bitmap thumb, String title, String description,
                             String url, OnShareResultListener listener) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives a different transaction string each millisecond.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Only target 1 selects Timeline; 0 and any other value go to Session.
        req.scene = target == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        // sendReq reports only whether the request was handed to WeChat, not whether the user
        // finished sharing.
        if (api.sendReq(req)) {
            listener.onResult();
        } else {
            listener.onError();
        }
    }
}
