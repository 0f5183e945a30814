/*
 * Lists the tools of one type, fetched from the server, in a pull-to-refresh list and lets the
 * user open, download or share each one. A refresh runs _requestToolList, whose callback replaces
 * dataList, creates or updates the ToolAdapter, and sets the empty-state text and a single footer.
 * Row actions come back through onToolListener. By data type, a tool opens a video, an image or
 * cover preview, or is downloaded to external storage and then previewed. The download button
 * sends its files to DownloadService instead. Storage work first passes through
 * requestPermissions, which keeps one pending callback until onRequestPermissionsResult resolves
 * it.
 */
package qn.qianniangy.net.user.ui;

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
import qn.qianniangy.net.downtask.db.ThreadDaoImpl;
import qn.qianniangy.net.downtask.service.DownloadService;
import qn.qianniangy.net.entity.RespFilePreview;
import qn.qianniangy.net.index.util.PageUtil;
import qn.qianniangy.net.sys.SystemDownManagerUtils;
import qn.qianniangy.net.umeng.OnShareResultListener;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.umeng.UmShare;
import qn.qianniangy.net.user.adapter.ToolAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.api.UserWap;
import qn.qianniangy.net.user.entity.RespToolList;
import qn.qianniangy.net.user.entity.VoTool;
import qn.qianniangy.net.user.entity.VoToolFile;
import qn.qianniangy.net.user.entity.VoToolType;
import qn.qianniangy.net.user.listener.OnToolListener;

/**
 * The BaseActivity hooks setLayoutId, handIntent and initViews are overridden below, and mContext
 * and setTitle come from that base class.
 */
public class ToolListActivity extends BaseActivity {
    private static final String TAG = "plugin-user:" + ToolListActivity.class.getSimpleName();
    private PullToRefreshListView pl_data;//下拉刷新组件
    private TextView tv_nodata;//无数据提示
    private ListView lv_data;//真正的下拉加载框体

    /**
     * Holds the last list received. Each successful response replaces it rather than appending to
     * it, so rows never accumulate across pages.
     */
    private List<VoTool> dataList = new ArrayList<>();
    private ToolAdapter adapter;

    private String title = "";
    private String typeId = "";
    /**
     * Page counter: reset to 1 on a pull-down refresh and raised by one on a pull-up.
     */
    private int page = 1;


    /**
     * Storage permissions are requested as a group before any download or preview writes a file.
     */
    private String[] mPermissionList = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Only one pending callback is kept. A second requestPermissions call made before the system
     * answers replaces it, so only the latest caller's granted() runs.
     */
    private RequestPermissionCallBack mRequestPermissionCallBack;
    /**
     * Matched in onRequestPermissionsResult. As a final field with a constant initializer, it can
     * serve as a switch case label there.
     */
    private final int mRequestCode = 1024;
    /**
     * Non-null exactly while a footer view is attached to lv_data; removeFooterView clears it.
     */
    View footerView;

    @Override
    protected int setLayoutId() {
        // The layout must contain the pl_data and tv_nodata views that initPullRefreshView looks
        // up.
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // getStringExtra returns null when an extra is absent, and that null replaces the
        // empty-string defaults. typeId is passed unchanged to the tool list request.
        title = intent.getStringExtra("title");
        typeId = intent.getStringExtra("id");
    }

    @Override
    protected void initViews() {
        setTitle(true, title);
        initPullRefreshView();
        // Triggers the first refresh on the widget rather than calling _requestToolList directly.
        pl_data.doPullRefreshing(true, 200);
        // Paired with SystemDownManagerUtils.unregisterReceiver in onDestroy.
        SystemDownManagerUtils.init(mContext, true);
    }

    private void initPullRefreshView() {
        pl_data = findViewById(R.id.pl_data);
        tv_nodata = findViewById(R.id.tv_nodata);
        pl_data.setPullRefreshEnabled(true);
        // Only pull-down refresh is switched on; scroll loading and pull-up loading stay off.
        // onSuccess sets the same three flags again.
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);
        lv_data = pl_data.getRefreshableView();
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setDivider(null);
        // Leaves 10dp gaps between rows, converted to pixels for the screen's density; the null
        // divider keeps those gaps empty.
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10));
        // A transparent selector and cache hint mean pressed rows and scrolling show no highlight
        // or background colour.
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
    }

    /**
     * 下拉刷新回调器
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestToolList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestToolList(false);
        }

    };

    private void _requestToolList(boolean isRefresh) {
        // Worked example: with page at 3 and isRefresh false, page becomes 4; any refresh sets it
        // back to 1.
        page = isRefresh ? 1 : page + 1;
        if (isRefresh) {
            // Taking the footer off before a refresh keeps it hidden while the new list loads.
            // onSuccess adds it back only when rows arrive.
            removeFooterView();
        }
        ApiImpl.getToolList(mContext, false, typeId, new ApiCallBack<RespToolList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Both pull-down and pull-up completion are signalled, whichever direction started
                // the request, so the widget leaves its loading state either way.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
                // The no-data text shows while no adapter exists, which means no non-empty
                // response has arrived yet. Otherwise it shows only when the adapter reports zero
                // rows.
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFail(int errorCode) {
            }

            @Override
            public void onSuccess(RespToolList respVo) {
                // A null response is ignored, keeping whatever rows the adapter already shows.
                if (respVo == null) {
                    return;
                }
                // The response list replaces dataList wholesale; an empty or null list clears the
                // adapter, and the footer stays removed.
                dataList = respVo.getData();
                if (dataList != null && dataList.size() > 0) {
                    if (adapter == null) {
                        // The adapter is created once, on the first non-empty response, and bound
                        // to lv_data with onToolListener. Later responses reuse it through
                        // setData.
                        adapter = new ToolAdapter(mContext, dataList);
                        adapter.setListener(onToolListener);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }
                    pl_data.setPullRefreshEnabled(true);
                    pl_data.setScrollLoadEnabled(false);
                    pl_data.setPullLoadEnabled(false);
                    // Removing the footer before adding it keeps at most one footer, even when
                    // several responses succeed in a row.
                    removeFooterView();
                    addFooterView();
                } else if (adapter != null) {
                    dataList = new ArrayList<>();
                    adapter.setData(dataList);
                }
            }

            @Override
            public void onUpProgress(long current, long count, float progress, long speed) {
            }

            @Override
            public void onHandle(RespToolList req, int what) {
            }

            @Override
            public void onHandJson(String json) {
            }
        });
    }

    /**
     * Receives the row actions from ToolAdapter (open, download, share); onToolTypeClick does
     * nothing here.
     */
    private OnToolListener onToolListener = new OnToolListener() {
        @Override
        public void onToolTypeClick(int position, VoToolType vo) {
        }

        @Override
        public void onToolClick(int position, VoTool vo) {
            // A null data type makes the click do nothing.
            if (vo.getDataType() != null) {
                int dataType = -1;
                // The server's data type string is mapped to a local case number. For example, "4"
                // becomes 2 and opens the cover preview, while "3" becomes 3 and "5" becomes 4,
                // both of which download and then preview. Any other string leaves -1, which
                // matches no case.
                switch (vo.getDataType()) {
                    case "1":
                        dataType = 0;
                        break;
                    case "2":
                        dataType = 1;
                        break;
                    case "3":
                        dataType = 3;
                        break;
                    case "4":
                        dataType = 2;
                        break;
                    case "5":
                        dataType = 4;
                        break;
                }
                switch (dataType) {
                    case 0:
                        //用首个文件打开视频播放
                        String filesCover = vo.getFilesCover();
                        // A relative cover path gets the getOssUrl() base in front. Testing for
                        // "http" also matches "https" addresses, which are left as they are.
                        if (!TextUtils.isEmpty(filesCover) && !filesCover.startsWith("http") && !filesCover.startsWith("HTTP")) {
                            filesCover = ConfigPrefs.getOssUrl() + filesCover;
                        }

                        List<VoToolFile> videoList = vo.getFilesContent();
                        // A null file list ends the click with one toast; an empty list gets a
                        // different toast below.
                        if (videoList == null) {
                            BaseToast.showToast(mContext, "无文件");
                            return;
                        } else if (videoList.size() > 0) {
                            // Only the first file is played, and its URL is made absolute the same
                            // way as the cover.
                            String videoUrl = videoList.get(0).getUrl();
                            videoUrl = !TextUtils.isEmpty(videoUrl) && !videoUrl.startsWith("http") && !videoUrl.startsWith("HTTP") ? ConfigPrefs.getOssUrl() + videoUrl : videoUrl;
                            PageUtil.openVideo(mContext, videoUrl, filesCover, vo.getName(), true);
                        } else {
                            BaseToast.showToast(mContext, "无视频文件");
                        }
                        break;
                    case 1:
                        //图集
                        List<VoToolFile> imgList = vo.getFilesContent();
                        if (imgList == null) {
                            BaseToast.showToast(mContext, "无图片文件");
                            return;
                        }
                        if (imgList != null && imgList.size() > 0) {
                            // Image URLs are passed unchanged; the getOssUrl() base travels
                            // separately as the "ossUrl" extra, and the viewer starts at index 0.
                            ArrayList<String> list = new ArrayList<>();
                            for (VoToolFile t : imgList) {
                                list.add(t.getUrl());
                            }
                            Intent intent = new Intent(mContext, PreviewActivity.class);
                            intent.putStringArrayListExtra("urls", list);
                            intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                            intent.putExtra("currentPosition", 0);
                            startActivity(intent);
                        } else {
                            BaseToast.showToast(mContext, "无文件");
                        }
                        break;
                    case 2:
                        //预览封面图
                        String coverUrl = vo.getFilesCover();
                        // An empty cover stops here. A non-empty cover is sent as a one-item list,
                        // without a prefix, like the gallery URLs.
                        if (TextUtils.isEmpty(coverUrl)) {
                            BaseToast.showToast(mContext, "无文件封面");
                            return;
                        }
                        ArrayList<String> coverList = new ArrayList<>();
                        coverList.add(coverUrl);
                        Intent coverIntent = new Intent(mContext, PreviewActivity.class);
                        coverIntent.putStringArrayListExtra("urls", coverList);
                        coverIntent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                        coverIntent.putExtra("currentPosition", 0);
                        startActivity(coverIntent);
                        break;
                    case 3:
                    case 4:
                        //文件/音频 （下载后预览）
                        List<VoToolFile> fileList = vo.getFilesContent();
                        // Only the first file is used, with preview set to true; a null or empty
                        // list makes the click do nothing, with no toast.
                        if (fileList != null && fileList.size() > 0) {
                            downloadFile(vo.getName(), fileList.get(0), true);
                        }
                        break;
                }
            }
        }

        @Override
        public void onToolDownClick(int position, VoTool vo) {
            // A null list and an empty list show the same toast and stop before any permission
            // request.
            List<VoToolFile> fileList = vo.getFilesContent();
            if (fileList == null) {
                BaseToast.showToast(mContext, "无下载文件");
                return;
            }
            if (fileList.size() == 0) {
                BaseToast.showToast(mContext, "无下载文件");
                return;
            }

            // String.valueOf turns a null name into "null". Slashes and backslashes become
            // underscores, so the name holds no path separators.
            String chinaName = String.valueOf(vo.getName()).replace("/", "_").replace("\\", "_");
            requestPermissions(mContext, mPermissionList, new RequestPermissionCallBack() {
                @Override
                public void granted() {
                    // Files are handled in order. An empty URL at index i stops the loop and skips
                    // the final toast, but the files before it have already been handled. For
                    // example, with three files and an empty second URL, only the first file can
                    // have been started.
                    for (int i = 0; i < fileList.size(); i++) {
                        String fileUrl = fileList.get(i).getUrl();
                        if (TextUtils.isEmpty(fileUrl)) {
                            BaseToast.showToast(mContext, "文件地址不存在");
                            return;
                        }
                        // Relative URLs get the getOssUrl() base, as in the other branches.
                        String finalFileUrl = !fileUrl.startsWith("http") && !fileUrl.startsWith("HTTP") ? ConfigPrefs.getOssUrl() + fileUrl : fileUrl;
                        // The name is the tool name plus the extension of the URL's last path
                        // segment, taken from its last dot. With several files a 1-based index is
                        // added, e.g. name(2).pdf. A segment with no dot gives no extension.
                        String lastSegment = finalFileUrl.substring(finalFileUrl.lastIndexOf("/") + 1);
                        String urlExt = lastSegment.lastIndexOf(".") >= 0 ? lastSegment.substring(lastSegment.lastIndexOf(".")) : "";
                        String tempFileName = chinaName + urlExt;
                        if (fileList.size() > 1) {
                            tempFileName = chinaName + "(" + (i + 1) + ")" + urlExt;
                        }
                        // Gives a random id from 100000 to 999999. For example, Math.random()
                        // returning 0.5 gives (4.5 + 1) * 100000 = 550000.
                        int id = (int) ((Math.random() * 9 + 1) * 100000);
                        FileInfo fileInfo = new FileInfo(id, finalFileUrl, tempFileName, 0, 0);
                        ThreadDaoImpl threadImpl = new ThreadDaoImpl(mContext);
                        // A URL for which getThreadsByUrl returns non-null is not sent to the
                        // service; the toast below appears either way.
                        if (threadImpl.getThreadsByUrl(finalFileUrl) == null) {
                            Intent intent = new Intent(mContext, DownloadService.class);
                            intent.putExtra("fileInfo", fileInfo);
                            intent.setAction("ACTION_START");
                            startService(intent);
                        }
                    }
                    BaseToast.showToast(mContext, "已添加到下载记录");
                }

                @Override
                public void denied() {
                }
            });
        }

        @Override
        public void onToolShareClick(int position, VoTool vo) {
            BaseDialog.showDialogShare(mContext, true, true, false, new OnShareListener() {
                @Override
                public void onShareWx() {
                    // Each share handler closes the share dialog before starting the share.
                    BaseDialog.dismissDialog();
                    // The Wx and Wx-circle handlers build the same query and differ only in the
                    // share target passed as the second argument (0 or 1). The id is added only
                    // when it is non-empty.
                    String params = "?acid=2&appversion=" + SysHelper.getVersionName(mContext) + "&os=android&platform=app&showTitle=1";
                    if (!TextUtils.isEmpty(vo.getId())) {
                        params += "&id=" + vo.getId();
                    }
                    // vo.getName() is passed twice, and the cover path is passed without the
                    // getOssUrl() prefix used elsewhere.
                    UmShare.shareForRemoteLink(mContext,
                            0,
                            vo.getFilesCover(),
                            vo.getName(),
                            vo.getName(),
                            UserWap.WAP_LEAN + params,
                            onShareResultListener);
                }

                @Override
                public void onShareWxCircle() {
                    BaseDialog.dismissDialog();
                    String params = "?acid=2&appversion=" + SysHelper.getVersionName(mContext) + "&os=android&platform=app&showTitle=1";
                    if (!TextUtils.isEmpty(vo.getId())) {
                        params += "&id=" + vo.getId();
                    }
                    UmShare.shareForRemoteLink(mContext,
                            1,
                            vo.getFilesCover(),
                            vo.getName(),
                            vo.getName(),
                            UserWap.WAP_LEAN + params,
                            onShareResultListener);
                }

                @Override
                public void onSavePic() {
                }
            });
        }
    };
    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * creates the activity, so DownloadUtil callbacks reach the dialog and preview code through
     * it, whatever thread they run on. Every message carries is_preview and extension in its data
     * bundle.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // is_preview chooses the wording of the progress text and whether success opens a
            // preview or only shows a toast.
            boolean isPreView = bundle.getBoolean("is_preview");
            String ext = bundle.getString("extension");
            switch (msg.what) {
                case 1:
                    // arg1 is progress times 100, as set in onDownloading. Values above 100 are
                    // skipped, so the text never shows more than 100%.
                    if (msg.arg1 <= 100) {
                        BaseDialog.updateDialogText((isPreView ? "正在打开预览" : "正在下载") + msg.arg1 + "%...");
                    }
                    break;
                case 2:
                    BaseDialog.dismissDialog();
                    // Only the success message carries file_path and fileName; both come from the
                    // File that DownloadUtil passes to onDownloadSuccess.
                    String fileName = bundle.getString("fileName");
                    String filePath = bundle.getString("file_path");
                    File file = new File(filePath);
                    if (isPreView) {
                        previewFile(ext, file, fileName);
                    } else {
                        BaseToast.showToast(mContext, "已保存到下载记录");
                    }
                    break;
                case 444:
                    BaseDialog.dismissDialog();
                    BaseToast.showToast(mContext, isPreView ? "文件预览失败" : "文件下载失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Every share outcome except onStart closes the current dialog and shows a toast; onStart does
     * nothing.
     */
    private OnShareResultListener onShareResultListener = new OnShareResultListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onCancel() {
            BaseDialog.dismissDialog();
            BaseToast.showToast(mContext, "已取消");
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
    };

    /**
     * Checks the file before any download: the URL, size and extension must be present and the
     * size non-zero, and each failure gets its own toast. Previews are also limited to the
     * extensions listed in R.array.extension_arr.
     */
    private void downloadFile(String chinaName, VoToolFile vo, boolean preview) {
        String fileUrl = vo.getUrl();
        if (TextUtils.isEmpty(fileUrl)) {
            BaseToast.showToast(mContext, "文件地址不存在");
            return;
        }
        String finalFileUrl = !fileUrl.startsWith("http") && !fileUrl.startsWith("HTTP") ? ConfigPrefs.getOssUrl() + fileUrl : fileUrl;
        String KBSize = vo.getKbSize();
        if (TextUtils.isEmpty(KBSize)) {
            BaseToast.showToast(mContext, "缺少文件大小");
            return;
        }
        // kbSize must be a decimal integer string for Long.parseLong. The value is passed on to
        // DownloadUtil as fileSize.
        long fileSize = Long.parseLong(KBSize);
        if (fileSize == 0) {
            BaseToast.showToast(mContext, "文件大小参数错误");
            return;
        }
        String extension = vo.getExtension();
        if (TextUtils.isEmpty(extension)) {
            BaseToast.showToast(mContext, "缺少文件格式");
            return;
        }

        if (preview) {
            List<String> extensionList = Arrays.asList(getResources().getStringArray(R.array.extension_arr));
            // The extension is lowercased before the lookup, so "PDF" matches a "pdf" entry, but
            // the toast shows the extension as it was received.
            if (!extensionList.contains(extension.toLowerCase())) {
                BaseToast.showToast(mContext, "不支持" + extension + "格式文件的预览，请下载查看");
                return;
            }
            // Both branches ask for storage permission and differ only in the flag given to
            // saveToCache; nothing happens on refusal.
            requestPermissions(mContext, mPermissionList, new RequestPermissionCallBack() {
                @Override
                public void granted() {
                    saveToCache(chinaName, vo, finalFileUrl, fileSize, extension, true);
                }

                @Override
                public void denied() {

                }
            });
        } else {
            requestPermissions(mContext, mPermissionList, new RequestPermissionCallBack() {
                @Override
                public void granted() {
                    saveToCache(chinaName, vo, finalFileUrl, fileSize, extension, false);
                }

                @Override
                public void denied() {

                }
            });
        }
    }

    /**
     * Downloads fileUrl into the QNHL folder unless the file is already there, then either
     * previews it or confirms the save. The listener never touches the UI directly; it only posts
     * messages to handler.
     */
    private void saveToCache(String chinaName, VoToolFile vo, String fileUrl, long fileSize, String extension, boolean isPreView) {
        // Files go to a fixed "QNHL" folder on external storage. The local name is the tool name
        // (path separators turned into underscores) plus "_" plus the last URL path segment, so
        // the same URL under the same tool reuses the existing file.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "QNHL";
        File file = new File(filePath);
        if (!file.exists()) {
            // Creates QNHL and any missing parent folders on first use.
            file.mkdirs();
        }
        String fileName = String.valueOf(chinaName).replace("/", "_").replace("\\", "_") + "_" + fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        File newFile = new File(filePath + "/" + fileName);
        // An existing file skips both the download and the dialog and goes straight to the preview
        // or the saved toast.
        if (!newFile.exists()) {
            // The loading dialog stays up until handler receives message 2 or 444; progress
            // messages only change its text.
            BaseDialog.showDialogLoading(mContext, (isPreView ? "正在打开预览..." : "正在下载..."));
            // "a" is passed as the key argument, and fileSize is the kbSize value from
            // downloadFile.
            DownloadUtil.get().download("a", fileUrl, filePath, fileName, fileSize, new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String key, File file) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("file_path", file.getPath());
                    bundle.putString("fileName", file.getName());
                    bundle.putBoolean("is_preview", isPreView);
                    bundle.putString("extension", extension);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }

                @Override
                public void onDownloading(String key, double progress) {
                    Message msg = Message.obtain();
                    // Worked example: progress 0.456 gives arg1 45, because the cast truncates
                    // rather than rounds.
                    msg.arg1 = (int) (progress * 100);
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_preview", isPreView);
                    bundle.putString("extension", extension);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }

                @Override
                public void onDownloadFailed(String key, Exception e) {
                    Message msg = Message.obtain();
                    // A failure carries no path; handler case 444 only closes the dialog and shows
                    // a toast.
                    msg.what = 444;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_preview", isPreView);
                    bundle.putString("extension", extension);
                    msg.setData(bundle);
                    handler.sendMessage(msg);

                }
            });
        } else {
            if (isPreView) {
                previewFile(extension, newFile, fileName);
            } else {
                BaseToast.showToast(mContext, "已保存到下载记录");
            }
        }
    }

    /**
     * The extension "mp3", in any letter case, opens AudioActivity with the local path. Every
     * other extension opens PreviewFileActivity with the same path and name.
     */
    private void previewFile(String extension, File newFile, String fileName) {
        if (extension.toLowerCase().equals("mp3")) {
            Intent intent = new Intent(mContext, AudioActivity.class);
            intent.putExtra("url", newFile.getPath());
            intent.putExtra("title", fileName);
            startActivity(intent);
        } else {
            PreviewFileActivity.actionStart(this, newFile.getPath(), fileName);
        }
    }

    /**
     * Asks HostImpl.filePreview for a viewing address for fileUrl, showing a waiting dialog
     * between onStart and onFinish. A null response and empty data get different toasts; otherwise
     * the returned string opens in WebActivity.
     */
    private void _requestFilePreview(String fileUrl) {
        HostImpl.filePreview(mContext, false, fileUrl, new ApiCallBack<RespFilePreview>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onFail(int errorCode) {
            }

            @Override
            public void onSuccess(RespFilePreview respVo) {
                if (respVo == null) {
                    BaseToast.showToast(ToolListActivity.this.mContext, "预览失败");
                    return;
                }
                String data = respVo.getData();
                if (TextUtils.isEmpty(data)) {
                    BaseToast.showToast(ToolListActivity.this.mContext, "预览签名失败");
                    return;
                }
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", data);
                startActivity(intent);
            }

            @Override
            public void onUpProgress(long current, long count, float progress, long speed) {
            }

            @Override
            public void onHandle(RespFilePreview req, int what) {
            }

            @Override
            public void onHandJson(String json) {
            }
        });
    }

    private void addFooterView() {
        // The footer is inflated fresh each time, with no parent, and kept in footerView so
        // removeFooterView can find the same instance.
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    private void removeFooterView() {
        if (footerView != null) {
            // Clearing the field makes a second call do nothing.
            lv_data.removeFooterView(footerView);
            footerView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UmApp.onResume and UmApp.onPause are called in pairs from the matching lifecycle
        // methods.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    /**
     * Callback for requestPermissions. granted() runs either at once when every permission is
     * held, or later from onRequestPermissionsResult.
     */
    interface RequestPermissionCallBack {
        void granted();

        void denied();
    }


    /**
     * As soon as any one entry is denied, the whole array is requested, so permissions already
     * granted are asked for again alongside it. When none is denied, granted() runs synchronously
     * before this method returns. context must be an Activity because of the casts below.
     */
    public void requestPermissions(Context context, String[] permissions, RequestPermissionCallBack callBack) {
        mRequestPermissionCallBack = callBack;
        StringBuilder group = new StringBuilder();
        for (String per : permissions) {
            group.append(per + "\r\n");
        }
        boolean isCheck = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_DENIED) {
                continue;
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
            } else {
                ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
            }
            isCheck = true;
            break;
        }
        if (!isCheck) {
            mRequestPermissionCallBack.granted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringBuilder group = new StringBuilder();
        for (String per : permissions) {
            group.append(per + "\r\n");
        }
        switch (requestCode) {
            case mRequestCode:
                boolean isGranted = grantResults.length > 0;
                // Any result equal to -1 (PERMISSION_DENIED) counts as a refusal. denied() is
                // never called from here, so a refusal simply ends the flow. An empty grantResults
                // array, as when a request is cancelled, counts as refused.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        isGranted = false;
                        break;
                    }
                }
                // Only a fully granted result resumes the stored callback, and the same callback
                // object stays in the field afterwards.
                if (isGranted) {//获得权限
                    mRequestPermissionCallBack.granted();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what SystemDownManagerUtils.init set up in initViews.
        super.onDestroy();
        //解绑广播
        SystemDownManagerUtils.unregisterReceiver(mContext);
    }
}
