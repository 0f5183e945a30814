/*
 * Broadcast receiver that answers only the "SINGLE_TIMER" action. It gives a short vibration and
 * then calls sendNotification, which posts a notification whose tap opens MeetDetailWebActivity.
 */
package qn.qianniangy.net.index.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import qn.qianniangy.net.R;
import qn.qianniangy.net.meet.ui.MeetDetailWebActivity;

public class AutoReceiver extends BroadcastReceiver {
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("SINGLE_TIMER")) {

            // Any failure here is swallowed, so the notification below is still sent when
            // vibration fails.
            try {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // Durations in milliseconds alternate off and on: wait 0, vibrate 180, pause 80,
                // vibrate 120, and repeat index -1 plays the pattern once.
                long[] pattern = new long[]{0, 180, 80, 120};
                vibrator.vibrate(pattern, -1);
            } catch (Exception e) { //vibrator cannot be instantiated
            }

            Log.e("=======", "发送广播");

            sendNotification(context);
        }
    }

    // 处理在其他界面时 发通知栏消息
    public void sendNotification(Context context) {
        Intent notificationIntent = new Intent(context, MeetDetailWebActivity.class); // 点击后打开会议详情
        notificationIntent.putExtra("id", "231");

        // If the activity is already in the task, the activities above it are cleared and it gets
        // this intent through onNewIntent instead of being created again.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent with request code 0, and
        // Android 12 and later demand an explicit mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, and creating an existing channel id again does not add
        // a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channelid1", "channelname", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "channelid1");
        notification.setContentTitle("示例品牌•年会盛典邀请函");
        notification.setContentText("邀您参加万人线上庆典-匠心铸品质•同心创品牌");
        notification.setWhen(System.currentTimeMillis());
        notification.setSmallIcon(R.mipmap.ic_launcher);
        notification.setAutoCancel(true);
        notification.setContentIntent(pendingIntent);


        // With the fixed id 1, each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(NOTIFICATION_ID, notification.build());
    }
}
