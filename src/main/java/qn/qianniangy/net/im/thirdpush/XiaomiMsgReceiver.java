/*
 * Handles callbacks from the Xiaomi push SDK for this app. Pass-through and arrival callbacks only
 * log. A notification click shows a toast only when the message carries a non-empty "ext" extra. A
 * register result records the registration id in mRegId on success, then always hands mRegId to
 * ThirdPushTokenMgr, setting the token first and then calling setPushTokenToTIM.
 */
package qn.qianniangy.net.im.thirdpush;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.melvalix.library.baseui.util.LogUtil;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米推送应用消息接收
 */
public class XiaomiMsgReceiver extends PushMessageReceiver {

    private static final String TAG = XiaomiMsgReceiver.class.getSimpleName();

    /**
     * Set only by a successful "register" result; until then it is null, and that null is still
     * passed on to the token manager.
     */
    private String mRegId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtil.d(TAG, "onReceivePassThroughMessage is called. ");

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtil.d(TAG, "onNotificationMessageClicked miPushMessage " +  message.toString());

        // TextUtils.isEmpty is true both for a missing key (null) and for an empty value, so
        // either case logs a warning and skips the toast.
        if (TextUtils.isEmpty(message.getExtra().get("ext"))) {
            LogUtil.w(TAG, "onNotificationMessageClicked: no extra data found");
            return;
        }
        Toast.makeText(context, "打开消息", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtil.d(TAG, "onNotificationMessageArrived is called. ");
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtil.d(TAG, "onReceiveRegisterResult is called. " + message.toString());

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // First command argument, or null when the list is null or empty; for a successful
        // register it becomes the registration id.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        LogUtil.d(TAG,  "cmd: " + command + " | arg: " + cmdArg1 + " | result: " + message.getResultCode() + " | reason: " + message.getReason());
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
        LogUtil.d(TAG, "regId: " + mRegId);
        // Runs for every register result, failed or not, so a failure forwards the earlier mRegId
        // (null on a fresh instance). The token is stored before setPushTokenToTIM is called.
        ThirdPushTokenMgr.getInstance().setThirdPushToken(mRegId);
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
    }
}
