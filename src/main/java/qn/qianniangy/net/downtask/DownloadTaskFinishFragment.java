/*
 * Shows the download records that ThreadDao reports as finished, with each row's percent worked
 * out from the file's size on disk against the recorded length, and lets the user start, pause,
 * delete, preview or share each one. Start and stop requests reach DownloadService as intents with
 * action ACTION_START or ACTION_STOP and a FileInfo under the "fileInfo" extra. Progress and
 * errors come back as ACTION_UPDATA and ACTION_ERRO broadcasts, which mReciver passes to the
 * adapter. refresh runs initData and then initView, so the lists are loaded before they are bound.
 * A deletion removes the database row, the file and both list entries, then asks the host activity
 * to refresh.
 */
package qn.qianniangy.net.downtask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.listener.OnShareListener;
import cn.melvalix.library.baseui.util.DensityUtil;

import com.efs.sdk.base.core.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.AudioActivity;
import qn.qianniangy.net.PreviewFileActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.downtask.adapter.TaskListAdapter;
import qn.qianniangy.net.downtask.bean.FileInfo;
import qn.qianniangy.net.downtask.bean.ThreadInfo;
import qn.qianniangy.net.downtask.db.ThreadDao;
import qn.qianniangy.net.downtask.db.ThreadDaoImpl;
import qn.qianniangy.net.downtask.listener.OnDownTaskListener;
import qn.qianniangy.net.downtask.service.DownloadService;
import qn.qianniangy.net.umeng.OnShareResultListener;
import qn.qianniangy.net.umeng.UmShare;

public class DownloadTaskFinishFragment extends Fragment {
    private ListView task_list;
    //下载文件路径
    public final static String DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + "/QNHL/DOWNLOAD/";
    private TaskListAdapter taskListAdapter;

    private ThreadDao dao;

    /**
     * allThreads and progressList run in parallel: index i of progressList is the percent for
     * allThreads entry i, so the two must always be removed at the same position.
     */
    private List<ThreadInfo> allThreads;//所有的任务下载任务
    private List<Integer> progressList;//进度信息

    private TextView tv_nodata;//没有数据

    private boolean receiverRegistered;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so layout parameters come from the ListView's
        // container when the fragment is attached.
        View view = inflater.inflate(R.layout.fragment_download_task, null);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        task_list = (ListView) view.findViewById(R.id.task_list);
        task_list.setDivider(null);
        task_list.setCacheColorHint(Color.TRANSPARENT);
        task_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // With the divider drawable removed, the divider height becomes a blank 10 dp gap between
        // rows.
        task_list.setDividerHeight(DensityUtil.dip2px(getActivity(), 10));

        // refresh needs task_list and tv_nodata, which are found above.
        refresh();
        return view;
    }

    public void refresh() {
        // initData replaces allThreads and starts a new, empty progressList, which initView then
        // fills one entry per record.
        initData();
        initView();
    }

    private void initData() {
        dao = new ThreadDaoImpl(getActivity());
        //所有的下载完成的任务
        allThreads = dao.getFinishThreads();
        //下载的每个文件的进度集合
        progressList = new ArrayList<>();

        // Only when the service's mTasks is empty does every record from getAllContinueThreads get
        // an ACTION_START again, so records already queued are not sent twice.
        if (DownloadService.mTasks.size() == 0) {
            //  继续下载没有在队列里的
            List<ThreadInfo> continueThreads = dao.getAllContinueThreads();
            for (ThreadInfo thread : continueThreads) {
                Intent intent = new Intent(getActivity(), DownloadService.class);
                // The request carries only the name, id and URL; DownloadService uses the id to
                // tell tasks apart.
                FileInfo fileInfo = new FileInfo();
                fileInfo.setFileName(thread.getTitle());
                fileInfo.setId(thread.getId());
                fileInfo.setUrl(thread.getUrl());
                intent.putExtra("fileInfo", fileInfo);
                intent.setAction("ACTION_START");
                getActivity().startService(intent);
            }
        }
    }

    private void initView() {
        taskListAdapter = new TaskListAdapter();
        for (int i = 0; i < allThreads.size(); i++) {
            int progress = 0;
            File file = new File(DownloadService.DOWNLOAD_PATH, allThreads.get(i).getTitle());

            // Integer percent from bytes on disk: for example, 512000 of 1024000 gives 51200000 /
            // 1024000 = 50. A missing file has length 0 and shows 0.
            progress = Integer.valueOf(file.length() * 100 / allThreads.get(i).getFilelength() + "");
            progressList.add(progress);
        }
        taskListAdapter.setFileInfoList(getActivity(), allThreads, progressList, itemButtonListener);
        task_list.setAdapter(taskListAdapter);

        // The "no data" text appears only when the adapter has no rows.
        tv_nodata.setVisibility(taskListAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);

        IntentFilter filter = new IntentFilter();
        // The receiver listens for the service's progress and error actions; it is registered
        // only once until onDestroyView unregisters it.
        filter.addAction("ACTION_UPDATA");
        filter.addAction("ACTION_ERRO");
        if (!receiverRegistered) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(mReciver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(mReciver, filter);
            }
            receiverRegistered = true;
        }
    }


    BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_UPDATA".equals(intent.getAction())) {//更新进度值广播
                String finished = intent.getStringExtra("finished");
                // The service sends finished as a string, so it is parsed to an int here; fileId
                // falls back to 0 when it is absent.
                int id = intent.getIntExtra("fileId", 0);

                taskListAdapter.updateProgress(id, Integer.valueOf(finished));

            } else if ("ACTION_ERRO".equals(intent.getAction())) {//下载出错广播
                Log.d("TaskListActivity", "456");
                int id = intent.getIntExtra("fileId", 0);
                // Every record whose id matches is set to state 2, and the adapter is re-bound
                // with the shared lists so the row redraws.
                for (int i = 0; i < allThreads.size(); i++) {
                    if (allThreads.get(i).getId() == id) {
                        allThreads.get(i).setState(2);
                        taskListAdapter.setFileInfoList(getActivity(), allThreads, progressList, itemButtonListener);
                    }
                }
            }
        }
    };//下载任务按钮监听器

    private OnDownTaskListener itemButtonListener = new OnDownTaskListener() {//开始下载
        @Override
        public void onListButtonStart(ThreadInfo threadInfo) {
            // Any network type other than "wifi" asks for confirmation first; on wifi the download
            // starts at once.
            if (!NetworkUtil.getNetworkType(getActivity()).equals("wifi")) {
                showDialogStart(threadInfo);
            } else {
                startDownload(threadInfo);
            }
        }

        @Override
        public void onListButtonPause(ThreadInfo threadInfo) {//暂停下载
            Intent intent = new Intent(getActivity(), DownloadService.class);
            // Pausing needs only the id, since the service finds the running task from it.
            FileInfo fileInfo = new FileInfo();
            fileInfo.setId(threadInfo.getId());
            intent.putExtra("fileInfo", fileInfo);
            intent.setAction("ACTION_STOP");
            getActivity().startService(intent);
        }

        @Override
        public void onListButtonDelete(int position) {
            // Deletion happens only after the user confirms in the dialog.
            showDialogCancel(position);
        }

        @Override
        public void onListButtonPreview(ThreadInfo threadInfo) {//预览
            previewFile(threadInfo);
        }

        @Override
        public void onListButtonShare(ThreadInfo threadInfo) {//分享
            showDialogShare(threadInfo);
        }
    };


    private void showDialogShare(ThreadInfo threadInfo) {
        BaseDialog.showDialogShare(getActivity(), true, false, false, new OnShareListener() {
            @Override
            public void onShareWx() {//分享微信好友
                BaseDialog.dismissDialog();
                // The file title is used as both the share title and the description, and the
                // download URL is the link; share outcomes go to onShareResultListener.
                UmShare.shareForLink(getActivity(), 0, R.mipmap.ic_launcher, threadInfo.getTitle(),
                        threadInfo.getTitle(), threadInfo.getUrl(), onShareResultListener);
            }

            @Override
            public void onShareWxCircle() {//分享朋友圈
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSavePic() {

            }
        });
    }


    /**
     * 预览文件
     *
     * @param threadInfo 文件对象
     */
    private void previewFile(ThreadInfo threadInfo) {
        // The extension is whatever follows the last dot, so a name with no dot is rejected before
        // any file lookup.
        final int typeIndex = threadInfo.getTitle().lastIndexOf('.');
        if (typeIndex < 0) {
            BaseToast.showToast(getActivity(), "文件格式有误");
            return;
        }
        String type = threadInfo.getTitle().substring(typeIndex + 1);
        File file = new File(DOWNLOAD_PATH + threadInfo.getTitle());
        if (file.exists()) {
            showFile(type, file, threadInfo);
        } else {
            BaseToast.showToast(getActivity(), "文件不存在");
        }
    }


    /**
     * 打开指定文件
     */
    private void showFile(String type, File file, ThreadInfo threadInfo) {
        // The viewer is chosen by lower-case extension: mp3 opens AudioActivity with the local
        // path, mp4 and jpg/png/jpeg go to an external viewer, and anything else opens
        // PreviewFileActivity.
        if (type.toLowerCase().equals("mp3")) {
            Intent intent = new Intent(getActivity(), AudioActivity.class);
            intent.putExtra("url", file.getPath());
            intent.putExtra("title", threadInfo.getTitle());
            startActivity(intent);
        } else if (type.toLowerCase().equals("mp4")) {
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent playIntent = new Intent(Intent.ACTION_VIEW);
            playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The read grant lets the receiving app open the content URI from the FileProvider.
            playIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            playIntent.setDataAndType(uri, "video/*");
            getActivity().startActivity(playIntent);
        } else if (type.toLowerCase().equals("jpg") || type.toLowerCase().equals("png") || type.toLowerCase().equals("jpeg")) {
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent pictureIntent = new Intent(Intent.ACTION_VIEW);
            pictureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            pictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pictureIntent.setDataAndType(uri, "image/*");
            getActivity().startActivity(pictureIntent);
        } else {
            PreviewFileActivity.actionStart(getActivity(), file.getPath(), threadInfo.getTitle());
        }
    }

    /**
     * 非WIFI网络显示提示框
     */
    private void showDialogStart(final ThreadInfo threadInfo) {
        // The cancel button has no listener and only closes the dialog; only the continue button
        // starts the download.
        BaseDialog.showDialog(getActivity(), null, "正在使用非WIFI网络，确定继续下载吗？",
                "取消下载", "继续下载", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDownload(threadInfo);
                    }
                }, false);
    }

    /**
     * 开始下载
     *
     * @param threadInfo
     */
    private void startDownload(ThreadInfo threadInfo) {
        // Builds the same ACTION_START request that initData sends when it restarts unqueued
        // records.
        Intent intent = new Intent(getActivity(), DownloadService.class);
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(threadInfo.getTitle());
        fileInfo.setId(threadInfo.getId());
        fileInfo.setUrl(threadInfo.getUrl());
        intent.putExtra("fileInfo", fileInfo);
        intent.setAction("ACTION_START");
        getActivity().startService(intent);
    }

    //删除下载任务
    private void showDialogCancel(final int position) {
        BaseDialog.showDialog(getActivity(), null, "确定删除此项任务吗？",
                "取消", "删除", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Steps run in this order: the database row is removed by URL and id, then
                        // the file, then both parallel lists at the same position, then the
                        // adapter is re-bound. The cast assumes the host is
                        // DownloadManageActivity, whose refreshFinish calls this fragment's
                        // refresh and recomputes storage use.
                        dao.deleteThread(allThreads.get(position).getUrl(), allThreads.get(position).getId());
                        File file = new File(DownloadService.DOWNLOAD_PATH, allThreads.get(position).getTitle());
                        if (file.exists()) {
                            file.delete();
                        }
                        allThreads.remove(position);
                        progressList.remove(position);
                        taskListAdapter.setFileInfoList(getActivity(), allThreads, progressList, itemButtonListener);
                        ((DownloadManageActivity) getActivity()).refreshFinish();
                    }
                }, false);
    }

    /**
     * Every finished share outcome closes the dialog and shows a toast saying cancelled, done or
     * failed.
     */
    private OnShareResultListener onShareResultListener = new OnShareResultListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onCancel() {
            BaseDialog.dismissDialog();
            BaseToast.showToast(getActivity(), "已取消");
        }

        @Override
        public void onResult() {
            BaseDialog.dismissDialog();
            BaseToast.showToast(getActivity(), "完成分享");
        }

        @Override
        public void onError() {
            BaseDialog.dismissDialog();
            BaseToast.showToast(getActivity(), "分享失败");
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the registration made in initView for as long as the view exists.
        getActivity().unregisterReceiver(mReciver);
        receiverRegistered = false;
    }
}
