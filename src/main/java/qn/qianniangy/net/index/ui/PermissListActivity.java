/*
 * Shows a pull-to-refresh list of articles fetched for the type and id passed in the launching
 * intent, and routes a tap on a row to an image viewer, video player, audio player, file preview
 * or cover viewer according to the row's type code. handIntent must fill title, mId and type
 * before initViews sets the title and starts the first load, because every request sends type.
 * Each successful list response replaces the adapter's rows and re-adds a single footer. File
 * previews are downloaded into a folder on external storage, and progress, completion and failure
 * come back as messages to a main-thread Handler that drives one loading dialog. Download taps
 * request storage permissions first, then start DownloadService unless a thread record already
 * exists for the URL, and any typed row tap sets a flag that makes the next onResume reload the
 * list.
 */
package qn.qianniangy.net.index.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.basic.WebActivity;
import cn.melvalix.library.baseui.listener.OnShareListener;
import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.download.DownloadUtil;
import cn.melvalix.library.network.download.OnDownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import qn.qianniangy.net.AudioActivity;
import qn.qianniangy.net.PreviewFileActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.api.HostImpl;
import qn.qianniangy.net.downtask.bean.FileInfo;
import qn.qianniangy.net.downtask.bean.ThreadInfo;
import qn.qianniangy.net.downtask.db.ThreadDaoImpl;
import qn.qianniangy.net.downtask.service.DownloadService;
import qn.qianniangy.net.entity.RespFilePreview;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.SchoolDetailR;
import qn.qianniangy.net.index.entity.SchoolInitListTwo;
import qn.qianniangy.net.index.entity.SchoolList;
import qn.qianniangy.net.index.entity.SchoolListArtcelData;
import qn.qianniangy.net.index.listener.OnPermissArtcelListener;
import qn.qianniangy.net.index.ui.adapter.PermissChildNewAdapter;
import qn.qianniangy.net.index.util.PageUtil;
import qn.qianniangy.net.sys.SystemDownManagerUtils;
import qn.qianniangy.net.umeng.OnShareResultListener;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.umeng.UmShare;
import qn.qianniangy.net.user.api.UserWap;
import qn.qianniangy.net.user.entity.VoToolFile;

public class PermissListActivity extends BaseActivity {

    private static final String TAG = "plugin-user:PermissListActivity";
    private PullToRefreshListView pl_data;
    private TextView tv_nodata;
    private ListView lv_data;
    private PermissChildNewAdapter adapter;
    /**
     * Holds the callback from the most recent requestPermissions call; onRequestPermissionsResult
     * calls granted() on it, so a second request made before the result arrives replaces the first
     * callback.
     */
    private RequestPermissionCallBack mRequestPermissionCallBack;//请求权限接口
    /**
     * Storage permissions that must be granted before a download is handed to DownloadService.
     */
    private  String[] mPermissionList = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//文件读写权限
            Manifest.permission.READ_EXTERNAL_STORAGE,//读SD卡权限
    };
    /**
     * A final int set from a constant, so it can be used as the case label in
     * onRequestPermissionsResult; results with any other request code are ignored there.
     */
    private final int mRequestCode = 1024;
    /**
     * Replaced by the article list of each successful response, not appended to.
     */
    private List<SchoolListArtcelData> dataList = new ArrayList<>();

    /**
     * Filled from intent extras, so each can be null when an extra is absent; type is sent with
     * every list, detail and download-count request.
     */
    private String title = "",mId="",type="";
    /**
     * Starts at 1, is reset to 1 by a refresh and is incremented by a pull-up load.
     */
    private int page = 1;

    /**
     * Set by any row tap whose type is non-null, so that returning from the opened screen reloads
     * the list once in onResume.
     */
    private boolean resume = false;
    /**
     * True only when the intent's type is exactly "college"; it is handed to the adapter only when
     * the adapter is first created.
     */
    private boolean college = false;

    /**
     * Non-null only while a footer is attached; removeFooterView relies on this to know whether
     * there is anything to remove.
     */
    View footerView;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {

        // A missing extra gives null, and TextUtils.equals treats null as not equal, so college
        // stays false.
        title = intent.getStringExtra("title");
        mId = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        if(TextUtils.equals(type,"college")){
            college = true;
        }
    }

    @Override
    protected void initViews() {
        setTitle(true,title);

        // 初始化下拉刷新
        initPullRefreshView();
        // The first load has no direct call to _requestSchoolList here; it depends on this widget
        // call reaching mRefreshListener.
        pl_data.doPullRefreshing(true, 200);
        // Paired with SystemDownManagerUtils.unregisterReceiver in onDestroy.
        SystemDownManagerUtils.init(mContext,true);


    }

    /**
     * 初始化下拉刷新
     */
    private void initPullRefreshView() {
        pl_data = findViewById(R.id.pl_data);
        tv_nodata = findViewById(R.id.tv_nodata);

          /*
          设置是否可以下拉刷新
          true: 可以 false:不可以
        */
        pl_data.setPullRefreshEnabled(true);
        /**
         * 设置是否可以上拉 滚动加载更多
         * true: 支持 false:不支持
         */
        pl_data.setScrollLoadEnabled(false);
        /**
         * 设置是否可以上拉 刷新加载更多
         * true: 支持 false:不支持
         */
        pl_data.setPullLoadEnabled(false);
        //设置下拉刷新监听
        pl_data.setOnRefreshListener(mRefreshListener);
        //获取到真实的ListView控件
        lv_data = pl_data.getRefreshableView();
        // A transparent cache hint and selector mean rows show no highlight colour.
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setDivider(null);
        // With the default divider removed, this height leaves a 10dp blank gap between rows; on a
        // density of 3 that is 30 pixels.
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10));
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);

    }

    /**
     * 下拉刷新回调
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-down passes true, which resets page to 1 and drops the footer before the
            // request.
            _requestSchoolList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestSchoolList(false);
        }


    };

    /**
     * 列表
     */
    private void _requestSchoolList(final boolean isRefresh) {

        // For example, page 3 becomes 1 on a refresh and 4 on a pull-up load.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }

        if (isRefresh) {
            // Removed before the request so that the footer does not stay under a list that is
            // being reloaded; onSuccess adds it back only if rows arrive.
            removeFooterView();
        }

        //加载数据
        ApiImpl.getSchoolList(mContext, false, type,mId, new ApiCallBack<SchoolList>() {
            @Override
            public void onStart() {

            }
            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(SchoolList resp, int statusCode) {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            @Override
            public void onFinish() {
                // Both indicators are stopped because this callback does not know which pull
                // started the request.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
                // With no adapter, no non-empty response has arrived yet, so the empty-state text
                // is shown; otherwise it follows the adapter's row count.
                if(adapter == null){
                    tv_nodata.setVisibility(View.VISIBLE);
                }else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onSuccess(SchoolList schoolList) {
                // A null response returns at once and leaves the rows already shown unchanged.
                if (schoolList == null) {
                    return;
                }

                SchoolInitListTwo schoolListData = schoolList.getData();
                dataList = schoolListData.getArticelList();
                if (dataList != null && dataList.size() > 0) {

                    // The adapter is created and attached on the first non-empty response; later
                    // responses reuse it through setData, so the college flag is fixed from that
                    // point.
                    if (adapter == null) {
                        //生成动态数组，加入数据
                        adapter = new PermissChildNewAdapter(mContext,dataList,college);
                        adapter.setListener(onPermissArtcelListener);

                        lv_data.setAdapter(adapter);

                    } else {
                        adapter.setData(dataList);
                    }

                    pl_data.setPullRefreshEnabled(true);
                    pl_data.setScrollLoadEnabled(false);
                    pl_data.setPullLoadEnabled(false);
                    // Removing before adding keeps exactly one footer, even when two successes
                    // arrive in a row.
                    removeFooterView();
                    addFooterView();
                } else if (adapter != null) {
                    // An empty response clears an existing adapter. With no adapter nothing is
                    // created, so onFinish shows the empty-state text.
                    adapter.setData(new ArrayList<>());
                }
            }

            @Override
            public void onFail(int statusCode) {

            }
        });
    }
    //下载统计接口
    private void getSchoolDown(String id){
        // Sends the article id with type to record a download; the response is not read.
        ApiImpl.getSchoolDown(mContext, false, type, id, new ApiCallBack<SchoolList>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(SchoolList response, int statusCode) {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(SchoolList response) {

            }

            @Override
            public void onFail(int statusCode) {

            }
        });
    }

    /**
     * 文件下载
     */
    private void downloadFile(final String title, VoToolFile vo, final boolean isPreview) {
        String path = vo.getUrl();
        // Checks run in order: URL, size, then extension, and each failure shows its own toast and
        // stops before anything is written.
        if (TextUtils.isEmpty(path)) {
            BaseToast.showToast(mContext, "文件地址不存在");
            return;
        }
        // A relative path is joined to the OSS base, so "docs/a.pdf" becomes getOssUrl() followed
        // by "docs/a.pdf".
        if (!path.startsWith("http") && !path.startsWith("HTTP")) {
            path = ConfigPrefs.getOssUrl() + path;
        }

        String vs = vo.getKbSize();
        if (TextUtils.isEmpty(vs)) {
            BaseToast.showToast(mContext, "缺少文件大小");
            return;
        }
        long kbSize = Long.parseLong(vs);
        // A size of zero is rejected here; the value is later passed to DownloadUtil as kbSize.
        if (kbSize == 0) {
            BaseToast.showToast(mContext, "文件大小参数错误");
            return;
        }
        final String extension = vo.getExtension();
        if (TextUtils.isEmpty(extension)) {
            BaseToast.showToast(mContext, "缺少文件格式");
            return;
        }

        if (isPreview) {
            //检测预览参数
            String[] supportList = getResources().getStringArray(R.array.extension_arr);
            // The extension is lowercased before the lookup in R.array.extension_arr, so "PDF" is
            // compared as "pdf".
            if (!Arrays.asList(supportList).contains(extension.toLowerCase())) {
                BaseToast.showToast(mContext, "不支持" + extension + "格式文件的预览，请下载查看");
                return;
            }
            saveToCache(title, vo, path, kbSize, extension, true);

        } else {
            saveToCache(title, vo, path, kbSize, extension, false);
        }
    }
    //预览 - 下载
    private void saveToCache(final String name, VoToolFile vo, String path, long kbSize, final String extension, final boolean isPreview) {
        // All downloaded files go into a QNHL folder at the root of external storage, which is
        // created if it is missing.
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "QNHL";
        File sdFile = new File(sdPath);

        if (!sdFile.exists()) {
            sdFile.mkdirs();
        }
        // For name "Guide" and path ".../files/abc.pdf", createFileName is "abc.pdf" and the local
        // file is "QNHL/Guide_abc.pdf".
        String createFileName = path.substring(path.lastIndexOf("/") + 1);
        final String localfileName = name + "_" + createFileName;
        File createFile = new File(sdPath + "/" + localfileName);
        // A file with that name already on disk is reused without downloading, and no size or
        // content check is made.
        if (createFile.exists()) {

            if (isPreview) {
                previewFile(extension, createFile, localfileName);
            } else {
                BaseToast.showToast(mContext, "已保存到下载记录");
            }
        } else {
            // The loading dialog opened here is closed by the handler on message 2 or 444.
            BaseDialog.showDialogLoading(mContext, isPreview ? "正在打开预览..." : "正在下载...");
            // The listener forwards each result to handler as a message instead of touching the
            // dialog directly, so the dialog changes run on the thread that owns handler.
            DownloadUtil.get().download("a", path, sdPath, localfileName, kbSize, new OnDownloadListener() { //OnDownloadListener下载监听
                //下载成功
                @Override
                public void onDownloadSuccess(String tag, File file) {
                    Message msg = Message.obtain();
                    // The what codes 1, 2 and 444 must match the cases in handler; is_preview and
                    // extension go into every message because handleMessage reads both first.
                    msg.what = 2;
                    Bundle data = new Bundle();
                    data.putString("file_path", file.getPath());
                    data.putString("fileName", file.getName());
                    data.putBoolean("is_preview", isPreview);
                    data.putString("extension", extension);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }

                //下载中，把当前进度传出
                @Override
                public void onDownloading(String tag, double progress) {
                    Message msg = Message.obtain();
                    // Progress is treated as a fraction and truncated, so 0.457 is sent as 45.
                    msg.arg1 = (int) (progress * 100);
                    msg.what = 1;
                    Bundle data = new Bundle();
                    data.putBoolean("is_preview", isPreview);
                    data.putString("extension", extension);
                    msg.setData(data);
                    handler.sendMessage(msg);

                }

                //下载失败
                @Override
                public void onDownloadFailed(String tag, Exception e) {
                    Message msg = Message.obtain();
                    msg.what = 444;
                    Bundle data = new Bundle();
                    data.putBoolean("is_preview", isPreview);
                    data.putString("extension", extension);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
        }
    }

    //下载后预览
    private void previewFile(String extension, File createFile, String localfileName) {
        // Only "mp3", in any letter case, opens AudioActivity with the local path; every other
        // extension goes to PreviewFileActivity.
        if (extension.toLowerCase().equals("mp3")) {
            Intent intent = new Intent(mContext, AudioActivity.class);
            intent.putExtra("url", createFile.getPath());
            intent.putExtra("title", localfileName);
            startActivity(intent);
        } else {
            PreviewFileActivity.actionStart(this, createFile.getPath(), localfileName);
        }
    }

    /**
     * 文件预览
     */
    private void _requestFilePreview(String url) {
        // The loading dialog opens in onStart and closes in onFinish; a non-empty path in the
        // response is opened in WebActivity, and a null response or empty path shows a toast.
        HostImpl.filePreview(mContext, false, url, new ApiCallBack<RespFilePreview>() {

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespFilePreview resp, int statusCode) {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespFilePreview preview) {
                if (preview == null) {
                    BaseToast.showToast(mContext, "预览失败");
                    return;
                }
                String path = preview.getData();
                if (TextUtils.isEmpty(path)) {
                    BaseToast.showToast(mContext, "预览签名失败");
                    return;
                }

                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", path);
                startActivity(intent);
            }

            @Override
            public void onFail(int statusCode) {

            }
        });
    }

    /**
     * 获取详情
     */
    private void _requestSchoolDetail(String id) {
        // Sends the article id with type; the response is not read.
        ApiImpl.getSchoolDetail(mContext, false, type,id, new ApiCallBack<SchoolDetailR>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(SchoolDetailR response, int statusCode) {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(SchoolDetailR reponse) {

            }

            @Override
            public void onFail(int statusCode) {

            }
        });
    }


    /**
     * 添加foot底部提示
     */
    private void addFooterView() {
        // Inflated without a parent and kept in footerView so that removeFooterView can detach
        // this same view later.
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    /**
     * 删除foot底部提示
     */
    private void removeFooterView() {
        if (footerView !=null) {
            lv_data.removeFooterView(footerView);
            footerView = null;
        }

    }

    /**
     * The no-argument Handler is created while the activity is constructed, so it is bound to the
     * main thread's looper and can safely update the dialog and start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            boolean isPreview = data.getBoolean("is_preview");
            String extension = data.getString("extension");
            switch (msg.what) {
                //更新进度
                case 1:
                    int progress = msg.arg1;
                    // Values above 100 are skipped, so the dialog text never shows more than 100%.
                    if (progress <= 100) {
                        BaseDialog.updateDialogText((isPreview ? "正在打开预览" : "正在下载") + msg.arg1 + "%...");
                    }
                    break;
                //下载完成
                case 2:
                    // The dialog is closed before the preview screen opens or the saved toast
                    // appears.
                    BaseDialog.dismissDialog();
                    String fileName = data.getString("fileName");
                    String filePath = data.getString("file_path");
                    File createFile = new File(filePath);
                    if (isPreview) {
                        previewFile(extension, createFile, fileName);
                    } else {
                        BaseToast.showToast(mContext, "已保存到下载记录");
                    }
                    break;
                //下载失败
                case 444:
                    BaseDialog.dismissDialog();
                    BaseToast.showToast(mContext, isPreview ? "文件预览失败" : "文件下载失败");
                    break;
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);

        Log.i("zhang", "resume==" + resume);
        // The flag is cleared before reloading, so each tap causes at most one reload on return.
        if(this.resume){
            this.resume = false;
            _requestSchoolList(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    /**
     * Checks each permission in turn; at the first one not granted, it requests the whole list
     * once and stops. If every permission is already granted, granted() runs synchronously before
     * this method returns.
     */
    public void requestPermissions(Context cxt, String[] requestPermissionList, RequestPermissionCallBack requestPermissionCallBack) {

        boolean flag = true;

        this.mRequestPermissionCallBack = requestPermissionCallBack;

        StringBuilder rttStr = new StringBuilder();
        for (String permissionStr : requestPermissionList) {
            rttStr.append(permissionStr + "\r\n");
        }

        for (String per : requestPermissionList) {
            int isGranted = ContextCompat.checkSelfPermission(cxt, per);
            if (isGranted == PackageManager.PERMISSION_GRANTED) {
                //权限已申请，处理业务逻辑就好
                continue;
            }

            // This cast requires cxt to be an Activity; the only caller passes mContext.
            Activity activity = (Activity) cxt;

            boolean rational = ActivityCompat.shouldShowRequestPermissionRationale(activity, per);
            flag = false;
            if (rational) {
                ActivityCompat.requestPermissions(activity, requestPermissionList, mRequestCode);
            } else {
                ActivityCompat.requestPermissions(activity, requestPermissionList, mRequestCode);
            }
            break;
        }

        if (flag) {
            this.mRequestPermissionCallBack.granted();
        }

    }


    /**
     * 申请权限允许或者拒绝的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        StringBuilder rttStr = new StringBuilder();
        for (String permissionStr : permissions) {
            rttStr.append(permissionStr + "\r\n");
        }

        // flag starts true only when there are results, and the loop below can then turn it false.
        boolean flag = grantResults.length > 0;
        switch (requestCode) {
            case mRequestCode:
                // An empty grantResults array, as on a cancelled request, leaves flag false, so
                // granted() is not called.
                for (int i = 0; i < grantResults.length; i++) {
                    // The loop stops at the first denial, so results of [GRANTED, DENIED] leave
                    // flag false and granted() is not called.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        flag = true;
                        continue;
                    }
                    flag = false;

                    ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);

                    break;
                }

                if (flag) {
                    this.mRequestPermissionCallBack.granted();
                }
                break;
        }

    }

    /**
     * Callback for requestPermissions; granted() is reached either directly from
     * requestPermissions or later from onRequestPermissionsResult.
     */
    interface RequestPermissionCallBack {
        void granted();
        void denied();
    }


    /**
     * Handles row taps from PermissChildNewAdapter; each action is chosen by the row's type code.
     */
    private OnPermissArtcelListener onPermissArtcelListener = new OnPermissArtcelListener() {
        @Override
        public void onPermissArtceClick(int position, SchoolListArtcelData vo) {
            // A row with a null type does nothing: no screen opens, resume stays as it was and no
            // detail request is sent.
            if (vo.getType() != null) {
                resume = true;
                switch (vo.getType()) {
                    case "1":
                        // The file is passed exactly as stored, without the http prefix check used
                        // in other cases, and getOssUrl() is sent alongside it as ossUrl.
                        String file = vo.getFile();
                        if (file == null) {
                            BaseToast.showToast(mContext, "无图片文件");
                            return;
                        }
                        ArrayList<String> picArr = new ArrayList<>();
                        picArr.add(file);
                        Intent intent = new Intent(mContext, PreviewActivity.class);
                        intent.putStringArrayListExtra("urls", picArr);
                        intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                        intent.putExtra("currentPosition", 0);
                        startActivity(intent);

                        break;
                    case "2":

                        // A null or empty cover is passed on unchanged; any other value without an
                        // http prefix is joined to the OSS base.
                        String coverPath = vo.getImage();
                        String coverUrl = coverPath;
                        if(!TextUtils.isEmpty(coverPath)){
                            if (coverPath.startsWith("http") || coverPath.startsWith("HTTP")) {
                                coverUrl = coverPath;
                            } else {
                                coverUrl = ConfigPrefs.getOssUrl() + coverPath;
                            }
                        }

                        String afile = vo.getFile();

                        if (afile == null) {
                            BaseToast.showToast(mContext, "无文件");
                            return;
                        }
                        // An empty file string skips prefixing and reaches openSchoolVideo as an
                        // empty URL; only null is rejected above.
                        String fileLocalUrl = afile;
                        if(!TextUtils.isEmpty(afile)){
                            if (afile.startsWith("http") || afile.startsWith("HTTP")) {
                                fileLocalUrl = afile;
                            } else {
                                fileLocalUrl = ConfigPrefs.getOssUrl() + afile;
                            }
                        }

                        //播放视频
                        PageUtil.openSchoolVideo(mContext, fileLocalUrl,coverUrl,vo.getId(),type,true);

                        break;
                    case "3":

                        String audioPath = vo.getFile();
                        if (audioPath == null) {
                            BaseToast.showToast(mContext, "无文件");
                            return;
                        }
                        String audioUrl;
                        // As in the other cases, a null file shows a toast.
                        if (audioPath.startsWith("http") || audioPath.startsWith("HTTP")) {
                            audioUrl = audioPath;
                        } else {
                            audioUrl = ConfigPrefs.getOssUrl() + audioPath;
                        }
                        Intent intent1 = new Intent(mContext, AudioActivity.class);
                        intent1.putExtra("url", audioUrl);
                        intent1.putExtra("title", vo.getName());
                        intent1.putExtra("id",vo.getId());
                        intent1.putExtra("type",type);
                        startActivity(intent1);

                        break;
                    case "4":

                        // The row's fields are copied into a VoToolFile so that downloadFile can
                        // apply its URL, size and extension checks and open the file as a preview.
                        VoToolFile filea = new VoToolFile();
                        String url1 = vo.getFile();
                        if (url1 == null) {
                            BaseToast.showToast(mContext, "无文件");
                            return;
                        }
                        filea.setUrl(url1);
                        filea.setExtension(vo.getExtension());
                        filea.setKbSize(vo.getKb_size());
                        filea.setSize(vo.getSize());
                        downloadFile(vo.getName(), filea, true);

                        break;
                    case "5":
                        // This case previews the row's cover image, not its file, and rejects both
                        // null and empty values.
                        String s = vo.getImage();
                        if (TextUtils.isEmpty(s)) {
                            BaseToast.showToast(mContext, "无文件封面");
                            return;
                        }
                        ArrayList<String> fmArr = new ArrayList<>();
                        fmArr.add(s);
                        Intent intenta = new Intent(mContext, PreviewActivity.class);
                        intenta.putStringArrayListExtra("urls", fmArr);
                        intenta.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                        intenta.putExtra("currentPosition", 0);
                        startActivity(intenta);
                        break;
                }

                //统计阅读量
                _requestSchoolDetail(vo.getId());
            }
        }

        @Override
        public void onPermissArtceDownClick(int position, SchoolListArtcelData vo) {
            final String fileLocalUrl = vo.getFile();
            // A null or empty file shows a toast here. The TextUtils check below then only repeats
            // the same case.
            if(TextUtils.isEmpty(fileLocalUrl)){
                BaseToast.showToast(mContext, "无下载文件");
                return;
            }
            String curFileName = vo.getName();
            if (TextUtils.isEmpty(fileLocalUrl)) {
                BaseToast.showToast(mContext, "文件地址不存在");
                return;
            }
            String fileUrl = fileLocalUrl;
            if (!fileLocalUrl.startsWith("http") && !fileLocalUrl.startsWith("HTTP")) {
                fileUrl = ConfigPrefs.getOssUrl() + fileLocalUrl;
            }
            // The name keeps the last "." suffix of the URL's last path segment; a segment with no
            // dot gives no suffix.
            String lastSegment = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
            // For name "Guide" and URL ".../abc.pdf", filenamet is "Guide.pdf".
            String filenamet = curFileName + (lastSegment.lastIndexOf(".") >= 0 ? lastSegment.substring(lastSegment.lastIndexOf(".")) : "");
            //生成id
            int id = (int) (Math.random() * 9 * 100000 + 1 * 100000);
            final FileInfo fileinfo = new FileInfo(id, fileUrl,filenamet, 0, 0);

            //查询是否已有下载线程
            final ThreadInfo threadinfo = new ThreadDaoImpl(mContext).getThreadsByUrl(fileUrl);

            // granted() may run inside this call when the permissions are already held, or later
            // from onRequestPermissionsResult after the system dialog.
            requestPermissions(mContext, mPermissionList, new RequestPermissionCallBack() {
                @Override
                public void granted() {
                    if(threadinfo==null){
                        Intent intent = new Intent(mContext, DownloadService.class);
                        intent.putExtra("fileInfo", fileinfo);
                        intent.setAction("ACTION_START");
                        startService(intent);
                    }
                    BaseToast.showToast(mContext, "已添加到下载记录");
                }

                @Override
                public void denied() {
                }
            });
            //统计下载
            try{
                // The download count is sent right away, whatever the permission outcome turns out
                // to be.
                getSchoolDown(vo.getId());
            }catch (Exception e){

            }

        }

        @Override
        public void onPermissArtceTypeClick(int i, SchoolListArtcelData vo) {

        }

        @Override
        public void onPermissArtceShareClick(int i, SchoolListArtcelData vo) {

            BaseDialog.showDialogShare(mContext, true, true,false, new OnShareListener() {
                @Override
                public void onShareWx() {

                    BaseDialog.dismissDialog();
                    String imgeUrl = vo.getImage();
                    // The link carries the app version and fixed flags, and an id only when it is
                    // non-empty, e.g.
                    // "?acid=2&appversion=<version>&os=android&platform=app&showTitle=1&id=42".
                    String shareUrl = "?acid=2" + "&appversion=" + SysHelper.getVersionName(mContext) + "&os=android&platform=app&showTitle=1";

                    //参数
                    if (!TextUtils.isEmpty(vo.getId())) {
                        shareUrl = shareUrl + "&id=" + vo.getId();
                    }

                    String uri = UserWap.WAP_LEAN + shareUrl;
                    //微信分享
                    UmShare.shareForRemoteLink(mContext, 0, imgeUrl, vo.getName(), vo.getName(), uri, onShareResultListener);
                }

                @Override
                public void onShareWxCircle() {

                    BaseDialog.dismissDialog();
                    String imgeUrl = vo.getImage();
                    String shareUrl = "?acid=2" + "&appversion=" + SysHelper.getVersionName(mContext) + "&os=android&platform=app&showTitle=1";
                    //参数
                    if (!TextUtils.isEmpty(vo.getId())) {
                        shareUrl = shareUrl + "&id=" + vo.getId();
                    }

                    String uri = UserWap.WAP_LEAN + shareUrl;
                    UmShare.shareForRemoteLink(mContext, 1, imgeUrl, vo.getName(), vo.getName(), uri, onShareResultListener);

                }

                @Override
                public void onSavePic() {

                }
            });
        }


    };
    /**
     * Each share outcome except onStart closes the share dialog and shows a toast.
     */
    private OnShareResultListener onShareResultListener = new OnShareResultListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onResult() {
            BaseDialog.dismissDialog();
            BaseToast.showToast(mContext, "完成分享");
        }

        @Override
        public void onError() {
            BaseDialog.dismissDialog();
            BaseToast.showToast(mContext, "分享失败");
        }

        @Override
        public void onCancel() {
            BaseDialog.dismissDialog();
            BaseToast.showToast(mContext, "已取消");
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the SystemDownManagerUtils.init call made in initViews.
        SystemDownManagerUtils.unregisterReceiver(mContext);
    }
}
