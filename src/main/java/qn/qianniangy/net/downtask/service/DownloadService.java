/*
 * Runs each download on its own thread, started through onStartCommand with a FileInfo extra. A
 * start action creates a task only when no task with that id is running; a stop action sets that
 * task's pause flag. The task resumes from the bytes already on disk when a record exists, saves
 * state changes in the record store, broadcasts progress or errors, and removes itself from the
 * shared map on exit.
 */
package qn.qianniangy.net.downtask.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import qn.qianniangy.net.downtask.DownloadTaskFinishFragment;
import qn.qianniangy.net.downtask.bean.FileInfo;
import qn.qianniangy.net.downtask.bean.ThreadInfo;
import qn.qianniangy.net.downtask.db.ThreadDao;
import qn.qianniangy.net.downtask.db.ThreadDaoImpl;

/**
 * 后台下载：ACTION_START 开始/继续（fileInfo），ACTION_STOP 暂停（fileInfo 的 id）。
 * 进度以广播 ACTION_UPDATA（finished 百分比文本、fileId、url）通知，出错以 ACTION_ERRO（fileId）通知；
 * 下载记录存入 ThreadDao（1 下载中，2 暂停/出错，3 完成）
 */
public class DownloadService extends Service {
    //下载文件路径，与下载记录页相同
    public static final String DOWNLOAD_PATH = DownloadTaskFinishFragment.DOWNLOAD_PATH;
    //进行中的下载任务，按 id
    public static Map<Integer, DownloadTask> mTasks = new ConcurrentHashMap<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
            if ("ACTION_START".equals(intent.getAction())) {
                // This check stops a second start for the same id from running two threads into
                // one file.
                if (!mTasks.containsKey(fileInfo.getId())) {
                    DownloadTask task = new DownloadTask(fileInfo);
                    mTasks.put(fileInfo.getId(), task);
                    new Thread(task).start();
                }
            } else if ("ACTION_STOP".equals(intent.getAction())) {
                DownloadTask task = mTasks.get(fileInfo.getId());
                if (task != null) {
                    // Only sets the flag; the task notices it after its next read, saves state 2
                    // and exits.
                    task.isPause = true;
                }
            }
        }
        // The service is not recreated after the process is killed, so an interrupted download
        // stays in state 1 until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class DownloadTask implements Runnable {
        private final FileInfo fileInfo;
        //每个下载线程各用一个连接：ThreadDaoImpl 每次操作后关闭数据库，共用时会关掉另一线程正在用的库
        private final ThreadDao dao = new ThreadDaoImpl(DownloadService.this);
        /**
         * Volatile, so the write made by onStartCommand is seen by the download thread.
         */
        private volatile boolean isPause = false;

        DownloadTask(FileInfo fileInfo) {
            this.fileInfo = fileInfo;
        }

        /**
         * 已有记录时从文件已下载的长度续传（服务器不支持断点时重新下载）
         */
        @Override
        public void run() {
            HttpURLConnection conn = null;
            String url = fileInfo.getUrl();
            int id = fileInfo.getId();
            try {
                File dir = new File(DOWNLOAD_PATH);
                dir.mkdirs();
                File file = new File(dir, fileInfo.getFileName());
                ThreadInfo thread = dao.getThreadsByUrl(url);
                // Bytes on disk count as the resume point only when a record exists; without one,
                // writing starts at 0 and the file is cut back.
                long start = thread == null ? 0 : file.length();
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10 * 1000);
                if (start > 0) {
                    conn.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    // A 200 reply means the server ignored the range and sent the whole file, so
                    // writing restarts at 0.
                    start = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code);
                }
                // The content length here is what remains, so the resume point is added: 40000 on
                // disk plus a 60000-byte partial reply gives 100000. An unknown length of -1
                // leaves length below start and is rejected.
                long length = start + conn.getContentLengthLong();
                if (length <= start) {
                    throw new IOException("no content length");
                }
                if (thread == null) {
                    thread = new ThreadInfo();
                    thread.setId(id);
                    thread.setTitle(fileInfo.getFileName());
                    thread.setUrl(url);
                    thread.setFilelength(length);
                    thread.setState(1);
                    dao.insertThread(thread);
                } else {
                    // An existing record keeps the length it first stored; only its state is set
                    // back to 1.
                    dao.updateState(url, id, 1);
                }
                try (RandomAccessFile raf = new RandomAccessFile(file, "rw"); InputStream in = conn.getInputStream()) {
                    // Cuts off anything beyond the resume point, so a restart from 0 leaves no old
                    // bytes at the end.
                    raf.setLength(start);
                    raf.seek(start);
                    byte[] buffer = new byte[8 * 1024];
                    long finished = start;
                    long time = System.currentTimeMillis();
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        raf.write(buffer, 0, len);
                        finished += len;
                        // The buffer just read is written before the pause check, so it is on disk
                        // when state 2 is saved.
                        if (isPause) {
                            dao.updateState(url, id, 2);
                            return;
                        }
                        // Sends progress at most about every 500 ms and never at the end; e.g.
                        // 25000 of 100000 bytes sends "25".
                        if (finished < length && System.currentTimeMillis() - time > 500) {
                            time = System.currentTimeMillis();
                            sendProgress(finished * 100 / length);
                        }
                    }
                    // A stream that ends short of the length is treated as a failure, not a
                    // finished file.
                    if (finished < length) {
                        throw new IOException("incomplete");
                    }
                }
                dao.updateState(url, id, 3);
                sendProgress(100);
            } catch (Exception e) {
                e.printStackTrace();
                dao.updateState(url, id, 2);
                Intent intent = new Intent("ACTION_ERRO");
                intent.putExtra("fileId", id);
                sendBroadcast(intent);
            } finally {
                // Runs on every exit, pause included, so a later start can create a fresh task.
                mTasks.remove(id);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private void sendProgress(long percent) {
            Intent intent = new Intent("ACTION_UPDATA");
            intent.putExtra("finished", String.valueOf(percent));
            intent.putExtra("fileId", fileInfo.getId());
            intent.putExtra("url", fileInfo.getUrl());
            sendBroadcast(intent);
        }
    }
}
