/*
 * Shows a toast when a DownloadManager download completes, and keeps at most one receiver per
 * Context in a static map. init builds the receiver, removes and unregisters any earlier one for
 * the same Context, then stores the new one and registers it for ACTION_DOWNLOAD_COMPLETE. Each
 * init needs a later unregisterReceiver with the same Context, and until then the map holds a
 * strong reference to that Context.
 */
package qn.qianniangy.net.sys;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统下载（DownloadManager）完成监听：页面打开时注册，关闭时解绑
 */
public class SystemDownManagerUtils {
    /**
     * Keyed by Context equality; only unregisterReceiver removes an entry.
     */
    private static final Map<Context, BroadcastReceiver> receivers = new HashMap<>();

    /**
     * @param showToast 下载完成后是否提示
     */
    public static void init(Context context, boolean showToast) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                try (Cursor c = manager.query(new DownloadManager.Query().setFilterById(id))) {
                    // Nothing shows when showToast is false, the cursor is null or no row matches
                    // the id.
                    if (showToast && c != null && c.moveToFirst()) {
                        boolean ok = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                        Toast.makeText(context, ok ? "下载完成" : "下载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        // Without this step, a second init on the same Context would register twice and show two
        // toasts for each download.
        unregisterReceiver(context);
        receivers.put(context, receiver);
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public static void unregisterReceiver(Context context) {
        BroadcastReceiver receiver = receivers.remove(context);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
