/*
 * Hands a download to the system DownloadManager as soon as it is constructed and reports the
 * outcome with a toast. downloadFile builds and enqueues the request, keeps the returned id, and
 * registers a receiver for download-complete broadcasts. Each broadcast makes checkStatus query
 * that id and, on success or failure, unregister the receiver.
 */
package qn.qianniangy.net.index.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import cn.melvalix.library.baseui.basic.BaseToast;

import java.io.File;

/**
 * 文件下载
 */
public class DownloadUtils {
    /**
     * Fetched lazily from the context on the first download.
     */
    private DownloadManager downloadManager;

    private String fileName;
    private String saveFilePath;
    /**
     * Id returned by enqueue; checkStatus filters on it because the receiver hears completion
     * broadcasts for every download, not just this one.
     */
    private long downloadId;
    private Context mContext;

    public DownloadUtils(Context context, String url, String saveFilePath, String fileName) {
        this.mContext = context;
        this.saveFilePath = saveFilePath;
        this.fileName = fileName;
        // The download starts from the constructor, so creating an instance is enough to begin it.
        downloadFile(url, saveFilePath);
    }


    /**
     * filePath must be a full file path, since it becomes the destination file URI.
     */
    private void downloadFile(String url, String filePath) {
        //创建请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        //是否允许漫游
        request.setAllowedOverRoaming(false);
        // VISIBILITY_VISIBLE shows the system notification only while the download is running.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("下载文件：" + fileName);
        request.setDescription("正在下载...");
        //在UI上显示
        request.setVisibleInDownloadsUi(true);
        //设置下载的路径
        request.setDestinationUri(Uri.fromFile(new File(filePath)));

        //获取DownloadManager
        if (downloadManager == null) {
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        //将request加入队列。加入以后，下载任务将会被自动执行，下载的进度展示在notification中，
        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);
        }
        //注册广播，接收下载完成的状态
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };


    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // An empty cursor means the manager does not know the id, and nothing is shown.
        if (c.moveToFirst()) {
            //DownloadManager.COLUMN_STATUS：下载的状态
            //以下状态：
            // DownloadManager.STATUS_PAUSED：暂停
            // DownloadManager.STATUS_PENDING：延迟
            // DownloadManager.STATUS_RUNNING：正在下载
            //DownloadManager.STATUS_SUCCESSFUL：下载完成
            //STATUS_FAILED表示失败
            switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                // Paused, pending and running do nothing, leaving the receiver registered for a
                // later broadcast.
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //下载完毕后，关闭Receiver
                    c.close();
                    mContext.unregisterReceiver(receiver);
                    // mContext must be an Activity for this cast to succeed.
                    BaseToast.showToast((Activity) mContext, "已下载" + saveFilePath);
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    c.close();
                    mContext.unregisterReceiver(receiver);
                    break;
            }
        }
        c.close();
    }
}
