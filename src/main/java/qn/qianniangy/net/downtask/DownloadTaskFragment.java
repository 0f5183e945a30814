/*
 * Lists unfinished downloads, shows their progress, and turns each row's buttons into start, stop,
 * delete and share actions for DownloadService. Creating the view runs refresh, which calls
 * initData and then initView. initData reads thread records from ThreadDao and, when the service
 * has no tasks, restarts every continuable thread. initView computes each row's percentage from
 * the bytes already on disk, binds the adapter and registers one receiver. That receiver takes
 * progress and error broadcasts from the service and updates the shared lists that TaskListAdapter
 * reads by position.
 */
package qn.qianniangy.net.downtask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.listener.OnShareListener;
import cn.melvalix.library.baseui.util.DensityUtil;

import com.efs.sdk.base.core.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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

public class DownloadTaskFragment extends Fragment{
    private ListView task_list;

    /**
     * Rebuilt by every initView, so the receiver and the dialogs always reach the adapter that is
     * currently bound.
     */
    private TaskListAdapter taskListAdapter;
    private ThreadDao dao;
    /**
     * This is the same list object the adapter holds, so a state change made here shows after the
     * adapter rebinds or notifies.
     */
    private List<ThreadInfo> allThreads;
    private TextView tv_nodata;

    /**
     * Runs parallel to allThreads: index i holds the whole-number percentage for allThreads[i], so
     * both lists must grow and shrink together.
     */
    private List<Integer> progressList;

    /**
     * Guards against a second registerReceiver when refresh runs again from the receiver after a
     * download reaches 100.
     */
    private boolean receiverRegistered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download_task, null);
        tv_nodata = rootView.findViewById(R.id.tv_nodata);
        task_list = rootView.findViewById(R.id.task_list);
        // The built-in divider is removed, then its height is set to 10dp, which leaves empty
        // spacing between rows.
        task_list.setDivider(null);
        task_list.setCacheColorHint(Color.TRANSPARENT);
        task_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        task_list.setDividerHeight(DensityUtil.dip2px(getActivity(), 10));
        // Runs before the view is returned, so the adapter and the receiver exist before any
        // broadcast can reach mReciver.
        refresh();
        return rootView;
    }

    /**
     * Each call replaces dao, allThreads and progressList with new objects, so progress values
     * from the previous load are dropped.
     */
    private void initData(){
        dao = new ThreadDaoImpl(getActivity());
        allThreads = dao.getDowningThreads();
        progressList = new ArrayList<>();
        // Continuable threads are sent ACTION_START only when DownloadService.mTasks is empty.
        if (DownloadService.mTasks.size() == 0){
            List<ThreadInfo> threads = dao.getAllContinueThreads();
            for (ThreadInfo threadInfo : threads){
                // Builds the same name, id and url FileInfo as startDownload and starts the
                // service once per thread.
                Intent intent = new Intent(getActivity(), DownloadService.class);
                FileInfo fileInfo = new FileInfo();
                fileInfo.setFileName(threadInfo.getTitle());
                fileInfo.setId(threadInfo.getId());
                fileInfo.setUrl(threadInfo.getUrl());
                intent.putExtra("fileInfo", fileInfo);
                intent.setAction("ACTION_START");
                getActivity().startService(intent);
            }
        }
    }

    private void initView(){
        taskListAdapter = new TaskListAdapter();
        for (int i = 0; i < allThreads.size(); i++) {
            // Bytes on disk times 100 divided by the full length, using long integer division;
            // 512000 of 2048000 bytes gives 25. A file length of 0 throws ArithmeticException.
            int percentage = Integer.valueOf("" + (new File(DownloadService.DOWNLOAD_PATH, allThreads.get(i).getTitle()).length() * 100 / allThreads.get(i).getFilelength()));
            progressList.add(percentage);
        }
        taskListAdapter.setFileInfoList(getActivity(), allThreads, progressList, itemButtonListener);
        task_list.setAdapter(taskListAdapter);
        // The no-data text shows only when the list is empty.
        tv_nodata.setVisibility(taskListAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UPDATA");
        intentFilter.addAction("ACTION_ERRO");
        // The receiver is registered only once until onDestroyView unregisters it.
        if (!receiverRegistered) {
            // From API 33, a receiver for non-system broadcasts must declare export;
            // RECEIVER_NOT_EXPORTED accepts only broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(mReciver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(mReciver, intentFilter);
            }
            receiverRegistered = true;
        }
    }

    /**
     * initData must run first because initView reads allThreads and progressList, which initData
     * creates.
     */
    private void refresh(){
        initData();
        initView();
    }

    BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_UPDATA".equals(intent.getAction())) {//更新UI
                // Progress arrives as a string percentage and is parsed to int; a missing fileId
                // reads as 0, which matches no row unless a thread has id 0.
                String finished = intent.getStringExtra("finished");
                int id = intent.getIntExtra("fileId", 0);
                String url = intent.getStringExtra("url");
                taskListAdapter.updateProgress(id, Integer.valueOf(finished));
                if (finished.equals("100")){
                    // A finished download is reloaded from the database; the receiver is not
                    // registered a second time because receiverRegistered is still true.
                    refresh();
                    ((DownloadManageActivity)getActivity()).refreshFinish();
                }
            } else if ("ACTION_ERRO".equals(intent.getAction())){
                Log.d("TaskListActivity", "456");
                int id = intent.getIntExtra("fileId", 0);
                // Every thread with the failed id is set to state 2, which the adapter shows as a
                // continue button.
                for (int i = 0; i < allThreads.size(); i ++){
                    if (allThreads.get(i).getId() == id){
                        allThreads.get(i).setState(2);
                        taskListAdapter.setFileInfoList(getActivity(), allThreads, progressList, itemButtonListener);
                    }
                }
            }
        }
    };

    private void showDialogShare(ThreadInfo threadInfo) {
        // Only the WeChat callback shares anything; the moments callback just closes the dialog.
        BaseDialog.showDialogShare(getActivity(), true, false, false, new OnShareListener() {
            @Override
            public void onShareWx() {
                BaseDialog.dismissDialog();
                // The title is used as both share title and description, and the download URL is
                // the shared link.
                UmShare.shareForLink(getActivity(), 0, R.mipmap.ic_launcher, threadInfo.getTitle(), threadInfo.getTitle(), threadInfo.getUrl(), onShareResultListener);
            }

            @Override
            public void onShareWxCircle() {
                BaseDialog.dismissDialog();

            }

            @Override
            public void onSavePic() {

            }
        });
    }

    /**
     * Each outcome closes the dialog and shows a toast; onStart does nothing.
     */
    private OnShareResultListener onShareResultListener = new OnShareResultListener() {
        @Override
        public void onCancel() {
            BaseDialog.dismissDialog();
            BaseToast.showToast(getActivity(), "已取消");
        }

        @Override
        public void onStart() {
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

    private void showDialogStart(ThreadInfo threadInfo) {
        // The download starts only from the continue button; cancel passes a null listener and
        // leaves the task unchanged.
        BaseDialog.showDialog(getActivity(), null, "正在使用非WIFI网络，确定继续下载吗？", "取消下载", "继续下载", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload(threadInfo);
            }
        }, false);
    }

    /**
     * The service gets only name, id and url; the id is what a later ACTION_STOP refers to.
     */
    private void startDownload(ThreadInfo threadInfo){
        Intent intent = new Intent(getActivity(), DownloadService.class);
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(threadInfo.getTitle());
        fileInfo.setId(threadInfo.getId());
        fileInfo.setUrl(threadInfo.getUrl());
        intent.putExtra("fileInfo", fileInfo);
        intent.setAction("ACTION_START");
        getActivity().startService(intent);
    }

    private void showDialogCancel(int position) {
        BaseDialog.showDialog(getActivity(), null, "确定删除此项任务吗？", "取消", "删除", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row at position before the list removals below, so the database row
                // and the file match that row.
                dao.deleteThread(allThreads.get(position).getUrl(), allThreads.get(position).getId());
                File file = new File(DownloadService.DOWNLOAD_PATH, allThreads.get(position).getTitle());
                if (file.exists()){
                    file.delete();
                }
                // Both parallel lists lose the same index, which keeps later positions aligned;
                // the adapter is then rebound to them.
                allThreads.remove(position);
                progressList.remove(position);
                taskListAdapter.setFileInfoList(getActivity(), allThreads, progressList, itemButtonListener);
                ((DownloadManageActivity)getActivity()).refreshFinish();
            }
        }, false);
    }

    private OnDownTaskListener itemButtonListener = new OnDownTaskListener() {
        @Override
        public void onListButtonStart(ThreadInfo threadInfo) {
            //非WiFi网络提示
            if (!NetworkUtil.getNetworkType(getActivity()).equals("wifi")) {
                // On any network type other than "wifi", a confirmation dialog appears before
                // starting.
                showDialogStart(threadInfo);
            } else {
                startDownload(threadInfo);
            }
        }

        @Override
        public void onListButtonPause(ThreadInfo threadInfo) {
            // Stop needs only the id, so name and url are left unset.
            Intent intent = new Intent(getActivity(), DownloadService.class);
            FileInfo fileInfo = new FileInfo();
            fileInfo.setId(threadInfo.getId());
            intent.putExtra("fileInfo", fileInfo);
            intent.setAction("ACTION_STOP");
            getActivity().startService(intent);
        }

        @Override
        public void onListButtonDelete(int position) {
            showDialogCancel(position);
        }

        @Override
        public void onListButtonPreview(ThreadInfo threadInfo) {

        }

        @Override
        public void onListButtonShare(ThreadInfo threadInfo) {
            showDialogShare(threadInfo);

        }
    };

    @Override
    public void onDestroyView() {
        // Unregistering here and clearing the flag lets the next onCreateView register the
        // receiver again.
        super.onDestroyView();
        // This matches the single registration in initView, however many times initView ran.
        getActivity().unregisterReceiver(mReciver);
        receiverRegistered = false;
    }
}
