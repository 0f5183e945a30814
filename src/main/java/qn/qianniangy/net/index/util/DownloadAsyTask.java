/*
 * Downloads one URL to a local file on a background thread and shows its progress in a system
 * notification. onPreExecute sets up the shared builder. doInBackground streams the HTTP body to
 * savePath and publishes whole percentages. onProgressUpdate redraws notification 3 and, at 100%,
 * turns it into a tap-to-open completion notice. onPostExecute shows a toast chosen by the byte
 * count that doInBackground returns.
 */
package qn.qianniangy.net.index.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import cn.melvalix.library.baseui.basic.BaseToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import qn.qianniangy.net.R;

/**
 * 文件下载异步任务
 */
public class DownloadAsyTask extends AsyncTask<String, Integer, Integer> {

    private NotificationManager notificationManager;
    private Notification.Builder builder;
    private Context context;

    public DownloadAsyTask(Context context, String savePath, String fileName) {
        this.context = context;
        // The builder is created once and reused, so the title set in onPreExecute and the
        // progress set later build up on the same notification.
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.builder = new Notification.Builder(this.context);
        // The field initializers for savePath and fileName run before this body even though they
        // appear further down, so these assignments are the values that stay.
        this.savePath = savePath;
        this.fileName = fileName;
    }


    //下载到的路径
    private String savePath = "";
    //文件名称
    private String fileName = "";

    /**
     * 异步任务预处理，显示notification
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only the icon, title and info are set here; nothing is posted until the first progress
        // update calls notify.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("正在下载" + fileName)
                .setContentInfo("下载中...");
    }

    /**
     * 下载文件方法
     * 通过HttpURLConnection发起GET请求，将输入流写入savePath
     *
     * @param params 参数为下载文件的url
     * @return 实际读取的字节数
     */
    @Override
    protected Integer doInBackground(String... params) {
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        int responseCode = 0;
        //实际读取的文本大小
        int actualLength = 0;
        try {
            // Only params[0] is used; a malformed URL is caught below and yields -1.
            URL url = new URL(params[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(50000);
            connection.connect();
            // 获取响应码
            responseCode = connection.getResponseCode();
            // Any response other than 200 skips the copy and leaves actualLength at 0, so the task
            // ends with no file written and no toast.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                fileOutputStream = new FileOutputStream(savePath);
                //缓存
                byte[] buff = new byte[1024];
                //文件总长度
                long contentLength = connection.getContentLength();
                //记录每次读取流所得到的文件下载进度的百分比
                int curPrecent = 0;
                //记录上次下载进度的百分比
                int prePrecent = 0;
                //每次实际读取长度
                int readLength = 0;
                //向文件中写数据
                while ((readLength = inputStream.read(buff)) != -1) {
                    actualLength += readLength;
                    // getContentLength returns -1 when the server sends no length; curPrecent then
                    // stays 0, so neither progress nor the completion notification ever appears.
                    if (contentLength > 0) {
                        // Example: with contentLength 2048, after one full 1024-byte read,
                        // 1024/2048*100 gives 50; the float cast keeps the division from
                        // truncating to 0.
                        curPrecent = (int) (((float) actualLength / contentLength) * 100);
                    }
                    // Publishing only when the percentage changes caps updates at about one per
                    // percent instead of one per 1024-byte chunk.
                    if (curPrecent != prePrecent) {
                        publishProgress(curPrecent);
                        prePrecent = curPrecent;
                    }
                    fileOutputStream.write(buff, 0, readLength);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            actualLength = -1;
        } catch (IOException e) {
            e.printStackTrace();
            actualLength = -1;
            // The partial file is deleted only if the output stream was opened, so a failure
            // during connect has no file to clean up.
            if (fileOutputStream != null) {
                new File(savePath).delete();
            }
        } finally {
            // Streams are closed before disconnecting, and a failure on close is only logged, so
            // disconnect still runs.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // This is the number of bytes actually read. It is 0 if nothing was read, and -1 if an
        // exception interrupts the download.
        return actualLength;
    }

    /**
     * 异步任务取消
     */
    @Override
    protected void onCancelled(Integer integer) {
        super.onCancelled(integer);
    }

    /**
     * 异步任务取消
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * 更新Notification提示进度
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is a whole percent from 0 to 100, shown against a fixed maximum of 100.
        builder.setProgress(100, values[0], false);
        builder.setContentText("下载" + values[0] + "%");
        // Id 3 is reused, so each update replaces the same notification instead of adding a new
        // one.
        notificationManager.notify(3, builder.build());
        // The completion state is built here when progress reaches 100, not in onPostExecute, so a
        // download of unknown length never shows it.
        if (values[0] == 100) {
            File downloadedFile = new File(savePath);
            File parentDir = new File(downloadedFile.getParent());
            // Tapping the notification opens a content picker pointed at the folder that holds
            // savePath, accepting any MIME type.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setDataAndType(Uri.fromFile(parentDir), "*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            //PendingIntents 操作将在另一个应用程序的进程中执行您的 Intent（使用您提供的权限），就像它具有相同的权限一样。
            //参数：FLAG_UPDATE_CURRENT: 如果描述的PendingIntent已经存在，则保留它并且将extra数据替换到这个Intent中。
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentTitle(fileName + "下载完成")
                    .setContentText("点击打开")
                    .setContentInfo("下载完成")
                    .setContentIntent(pendingIntent);
            notificationManager.notify(3, builder.build());
        }
    }

    /**
     * 下载结束显示toast
     */
    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // A positive value means bytes were read and a negative one means an exception; 0 (a
        // non-200 response or an empty body) shows nothing. context must be an Activity here, or
        // the cast throws ClassCastException.
        if (integer > 0) {
            BaseToast.showToast((Activity) context, "下载完成");
        } else if (integer < 0) {
            BaseToast.showToast((Activity) context, "下载失败");
        }
    }
}
