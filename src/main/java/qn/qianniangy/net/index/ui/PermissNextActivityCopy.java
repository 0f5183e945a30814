/*
 * Lists items of one type in a pull-to-refresh list and turns taps on them into previews,
 * downloads and shares. handIntent stores the title, id and type extras, and initViews reads the
 * title and builds the list. The tool callbacks open image viewers or the video player directly.
 * For files, they either fetch a copy into external storage for preview (downloadFile, then
 * saveToCache, then the handler, then previewFile) or queue every file of an item with
 * DownloadService. Download callbacks never touch views; they post Messages to the shared handler,
 * which updates, dismisses or replaces the loading dialog.
 */
package qn.qianniangy.net.index.ui;

import android.content.Intent;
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
import qn.qianniangy.net.downtask.db.ThreadDaoImpl;
import qn.qianniangy.net.downtask.service.DownloadService;
import qn.qianniangy.net.entity.RespFilePreview;
import qn.qianniangy.net.index.entity.SchoolInitList;
import qn.qianniangy.net.index.util.PageUtil;
import qn.qianniangy.net.sys.SystemDownManagerUtils;
import qn.qianniangy.net.umeng.OnShareResultListener;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.umeng.UmShare;
import qn.qianniangy.net.user.adapter.ToolAdapter;
import qn.qianniangy.net.user.api.UserWap;
import qn.qianniangy.net.user.entity.VoTool;
import qn.qianniangy.net.user.entity.VoToolFile;
import qn.qianniangy.net.user.entity.VoToolType;
import qn.qianniangy.net.user.listener.OnToolListener;

public class PermissNextActivityCopy extends BaseActivity {

    private static final String TAG = "plugin-user:PermissNextActivity";

    private PullToRefreshListView pl_data;
    private TextView tv_nodata;
    private ListView lv_data;
    /**
     * Keeps the inflated footer so removeFooterView can detach the same instance; null means no
     * footer is attached.
     */
    View footerView;

    //数据
    private List<SchoolInitList> dataList = new ArrayList<>();
    private ToolAdapter adapter;
    /** UI**/
    private String title = "";
    /** 接参**/
    private String type = "";
    private String typeId = "";
    private String storeId = "";
    //页码
    private int page = 1;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected void handIntent(Intent intent) {
        // getStringExtra returns null for a missing extra, so these fields can end up null rather
        // than keeping their "" defaults.
        title = intent.getStringExtra("title");
        typeId = intent.getStringExtra("id");
        type=intent.getStringExtra("type");
    }

    @Override
    protected void initViews() {
        setTitle(true, title);
        initPullRefreshView();
        // Relies on initPullRefreshView having just assigned pl_data; calling this first would
        // dereference null.
        pl_data.doPullRefreshing(true, 200);
        // Paired with SystemDownManagerUtils.unregisterReceiver in onDestroy.
        SystemDownManagerUtils.init(mContext, true);
    }

    private void initPullRefreshView() {

        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        // Only pull-down is switched on; scroll and pull-up loading are off, so paging through the
        // footer is not active in this setup.
        pl_data.setPullRefreshEnabled(true);
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);
        // The inner ListView is the one that gets styling, adapters and footers; pl_data only
        // wraps it.
        lv_data = pl_data.getRefreshableView();
        // A transparent cache colour hint, with the transparent selector below, keeps the rows from
        // showing a coloured background while scrolling or on press.
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        // setDivider resets the divider height to zero, so the height must be set afterwards.
        // Together these leave a 10 dp empty gap between rows rather than a drawn line.
        lv_data.setDivider(null);
        // Converts 10 dp to pixels for the screen density, so the gap looks the same size on every
        // device.
        int dp_10 = DensityUtil.dip2px(mContext, 10);
        lv_data.setDividerHeight(dp_10);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
    }

    /**
     * Both directions go to one request method, and the boolean tells it which: true for
     * pull-down, false for pull-up.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestSchoolList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestSchoolList(false);
        }
    };


    /**
     * 列表响应
     */
    private OnToolListener onToolListener = new OnToolListener() {
        @Override
        public void onToolClick(int position, VoTool vo) {
            // A null data type makes the tap do nothing.
            String dataType = vo.getDataType();
            if (dataType != null) {
                // 0 视频, 1 图片, 2 封面预览, 3/4 文件预览
                int dataTypeInt = -1;
                // Maps the server's type string to the action code used below. For example, "4"
                // becomes 2 (cover preview) and "5" becomes 4 (file preview, same branch as 3).
                // Any other string leaves -1, which matches no case, so nothing opens.
                switch (dataType) {
                    case "1":
                        dataTypeInt = 0;
                        break;
                    case "2":
                        dataTypeInt = 1;
                        break;
                    case "3":
                        dataTypeInt = 3;
                        break;
                    case "4":
                        dataTypeInt = 2;
                        break;
                    case "5":
                        dataTypeInt = 4;
                        break;
                }
                switch (dataTypeInt) {
                    case 2:
                        // The cover value is passed unprefixed; the viewer also gets the OSS base
                        // URL through the "ossUrl" extra.
                        String imgUrl = vo.getFilesCover();
                        if (TextUtils.isEmpty(imgUrl)) {
                            BaseToast.showToast(mContext, "无文件封面");
                            return;
                        }
                        ArrayList<String> picUrls = new ArrayList<>();
                        picUrls.add(imgUrl);
                        Intent intentImage = new Intent(mContext, PreviewActivity.class);
                        intentImage.putStringArrayListExtra("urls", picUrls);
                        intentImage.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                        // Position 0 makes the viewer start on the first URL in the list.
                        intentImage.putExtra("currentPosition", 0);
                        startActivity(intentImage);
                        break;
                    case 1:
                        // A null list and an empty list give different toasts: null returns here,
                        // while empty falls through to the else branch below.
                        List<VoToolFile> filesListImage = vo.getFilesContent(); //文件列表
                        if (filesListImage == null) {
                            BaseToast.showToast(mContext, "无图片文件");
                            return;
                        }
                        if (filesListImage != null && filesListImage.size() > 0) {
                            ArrayList<String> picUrls1 = new ArrayList<>();
                            for (VoToolFile file : filesListImage) {
                                String url = file.getUrl();
                                picUrls1.add(url);
                            }
                            Intent intentImage1 = new Intent(mContext, PreviewActivity.class);
                            intentImage1.putStringArrayListExtra("urls", picUrls1);
                            intentImage1.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                            intentImage1.putExtra("currentPosition", 0);
                            startActivity(intentImage1);
                        } else {
                            BaseToast.showToast(mContext, "无文件");
                        }
                        break;
                    case 0:
                        // Relative paths get the OSS base prepended. For example, "img/a.jpg"
                        // becomes getOssUrl() + "img/a.jpg". Only the "http" and "HTTP" prefixes
                        // count as absolute.
                        String videoImgUrl = vo.getFilesCover();
                        if (!TextUtils.isEmpty(videoImgUrl)
                                && !videoImgUrl.startsWith("http")
                                && !videoImgUrl.startsWith("HTTP")) {
                            videoImgUrl = ConfigPrefs.getOssUrl() + videoImgUrl;
                        }
                        List<VoToolFile> filesListVideo = vo.getFilesContent(); //文件列表
                        if (filesListVideo == null) {
                            BaseToast.showToast(mContext, "无文件");
                            return;
                        }
                        if (filesListVideo != null && filesListVideo.size() > 0) {
                            // Only the first file of the item is played; any further files are
                            // ignored.
                            String videoPath = filesListVideo.get(0).getUrl();
                            if (!TextUtils.isEmpty(videoPath)
                                    && !videoPath.startsWith("http")
                                    && !videoPath.startsWith("HTTP")) {
                                videoPath = ConfigPrefs.getOssUrl() + videoPath;
                            }
                            PageUtil.openVideo(mContext, videoPath, videoImgUrl, vo.getName(), true);
                        } else {
                            BaseToast.showToast(mContext, "无视频文件");
                        }
                        break;
                    case 3:
                    case 4:
                        // Only the first file is fetched, always in preview mode. A null or empty
                        // list is ignored without a toast.
                        List<VoToolFile> filesList = vo.getFilesContent(); //文件列表
                        if (filesList != null && filesList.size() > 0) {
                            downloadFile(vo.getName(), filesList.get(0), true);
                        }
                        break;
                }
            }
        }

        @Override
        public void onToolShareClick(int position, VoTool vo) {
            BaseDialog.showDialogShare(mContext, true, true, false, new OnShareListener() {
                @Override
                public void onShareWx() {
                    BaseDialog.dismissDialog();
                    // Query string for the shared page. For example, with id "7" the link ends in
                    // "...&showTitle=1&id=7"; with an empty id, no id parameter is added.
                    String urlExtra = "?acid=2" +
                            "&appversion=" + SysHelper.getVersionName(mContext) +
                            "&os=android" +
                            "&platform=app" +
                            "&showTitle=1";
                    String idParam = "";
                    if (!TextUtils.isEmpty(vo.getId())) {
                        idParam = "&id=" + vo.getId();
                    }
                    String resUrl = UserWap.WAP_LEAN + urlExtra + idParam;
                    // The two share handlers build the same link and differ only in the integer
                    // passed here: 0 for this option, 1 for the circle option.
                    UmShare.shareForRemoteLink(mContext, 0, vo.getFilesCover(), vo.getName(), vo.getName(), resUrl, onShareResultListener);
                }

                @Override
                public void onShareWxCircle() {
                    BaseDialog.dismissDialog();
                    String urlExtra = "?acid=2" +
                            "&appversion=" + SysHelper.getVersionName(mContext) +
                            "&os=android" +
                            "&platform=app" +
                            "&showTitle=1";
                    String idParam = "";
                    if (!TextUtils.isEmpty(vo.getId())) {
                        idParam = "&id=" + vo.getId();
                    }
                    String resUrl = UserWap.WAP_LEAN + urlExtra + idParam;
                    UmShare.shareForRemoteLink(mContext, 1, vo.getFilesCover(), vo.getName(), vo.getName(), resUrl, onShareResultListener);
                }

                @Override
                public void onSavePic() {
                }
            });
        }

        @Override
        public void onToolDownClick(int position, VoTool vo) {
            // Null and empty lists are treated alike: one toast and no service start.
            List<VoToolFile> filesList = vo.getFilesContent();
            if (filesList == null) {
                BaseToast.showToast(mContext, "无下载文件");
                return;
            }
            if (filesList.size() == 0) {
                BaseToast.showToast(mContext, "无下载文件");
                return;
            }
            String name = vo.getName();

            // An empty URL stops the loop and skips the final toast. Files queued on earlier
            // passes stay queued.
            for (int i = 0; i < filesList.size(); i++) {
                String url = filesList.get(i).getUrl();
                if (TextUtils.isEmpty(url)) {
                    BaseToast.showToast(mContext, "文件地址不存在");
                    return;
                } else {
                    if (!url.startsWith("http") && !url.startsWith("HTTP")) {
                        url = ConfigPrefs.getOssUrl() + url;
                    }
                }
                name = vo.getName();
                // Builds the saved name from the item name and the URL's extension. For example,
                // "Doc" with ".../x.pdf" gives "Doc.pdf". When there are several files, the second
                // one becomes "Doc(2).pdf", so the names don't clash.
                name = name + url.substring(url.lastIndexOf("."));
                if(filesList.size()>1) {
                    name = vo.getName() + "(" + (i + 1) + ")";
                    name = name + url.substring(url.lastIndexOf("."));
                }

                // Scales [0, 1) to [1, 10) and then to [100000, 1000000). The cast keeps a
                // six-digit id; for example, 0.5 gives 5.5 * 100000 = 550000.
                double random = Math.random(); // [0, 1)
                random = (random * 9 + 1) * 100000;
                int downloadId = (int)random;
                FileInfo fileInfor = new FileInfo(downloadId,url,name,0,0);
                ThreadDaoImpl dao = new ThreadDaoImpl(mContext);
                // A new service start is sent only when the DAO has no threads stored for this
                // URL, so a URL already recorded is not restarted. The toast below is shown either
                // way.
                if(dao.getThreadsByUrl(url) == null) {
                        Intent intent = new Intent(mContext, DownloadService.class);
                        intent.putExtra("fileInfo", fileInfor);
                        intent.setAction("ACTION_START");
                        startService(intent);
                }
            }
            BaseToast.showToast(mContext, "已添加到下载记录");
        }

        @Override
        public void onToolTypeClick(int position, VoToolType vo) {}
    };

    //发出下载请求
    private void downloadFile(final String name, final VoToolFile vo, final boolean is_preview) {
        // Checks run in order (URL, then size, then extension). Each failure shows a toast and
        // returns before anything is written to disk.
        String url = vo.getUrl();
        if (TextUtils.isEmpty(url)) {
            BaseToast.showToast(mContext, "文件地址不存在");
            return;
        } else {
            if (!url.startsWith("http") && !url.startsWith("HTTP")) {
                url = ConfigPrefs.getOssUrl() + url;
            }
        }
        String size = vo.getKbSize();
        if (TextUtils.isEmpty(size)) {
            BaseToast.showToast(mContext, "缺少文件大小");
            return;
        }
        // The size string is parsed as a decimal number and handed to DownloadUtil. A value of
        // zero is rejected just below.
        long sizeLong = Long.parseLong(size);
        if (sizeLong == 0) {
            BaseToast.showToast(mContext, "文件大小参数错误");
            return;
        }
        String extension = vo.getExtension();
        if (TextUtils.isEmpty(extension)) {
            BaseToast.showToast(mContext, "缺少文件格式");
            return;
        }
        if (is_preview) {
            // Only the incoming extension is lowercased, so the entries in R.array.extension_arr
            // must be lowercase to match. For example, "PDF" matches only if "pdf" is in the
            // array.
            String[] extensionArr = getResources().getStringArray(R.array.extension_arr);
            List extensionList = Arrays.asList(extensionArr);
            if (!extensionList.contains(extension.toLowerCase())) {
                BaseToast.showToast(mContext, "不支持" + extension + "格式文件的预览，请下载查看");
                return;
            }
            saveToCache(name, vo, url, sizeLong, extension, true);
        } else {
            saveToCache(name, vo, url, sizeLong, extension, false);
        }
    }

    /**
     * 保存文件下载到本地并查看
     */
    private void saveToCache(String name, final VoToolFile vo, final String url, long size, final String extension, final boolean is_preview) {
        // Files are kept under a fixed folder in external storage, which is created on first use.
        String diskDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/QNHL";
        File file = new File(diskDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The cache name joins the item name and the last URL segment. For example, "Doc" with
        // ".../files/abc.pdf" gives "Doc_abc.pdf".
        String filename = name + "_" + url.substring(url.lastIndexOf("/") + 1);
        File fileCache = new File(diskDir + "/" + filename);
        // A file already on disk under that name is reused, and no network request is made.
        if (fileCache.exists()) {
            if (is_preview) {
                previewFile(extension, fileCache, filename);
            } else {
                BaseToast.showToast(mContext, "已保存到下载记录");
            }
        } else {
            String loadMsg = "正在下载...";
            if (is_preview) {
                loadMsg = "正在打开预览...";
            }
            // The loading dialog opened here is updated by handler case 1 and closed by case 2 or
            // 444.
            BaseDialog.showDialogLoading(mContext, loadMsg);
            // Callbacks hand their results to the handler as Messages instead of touching views,
            // so dialog and toast calls run on the handler's looper.
            DownloadUtil.get().download("a", url, diskDir, filename, size, new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String uid, File file) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle data = new Bundle();
                    // The handler keeps no state of its own, so every message carries the path,
                    // name, preview flag and extension it needs.
                    data.putString("file_path", file.getPath());
                    data.putString("fileName", file.getName());
                    data.putBoolean("is_preview", is_preview);
                    data.putString("extension", extension);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }

                @Override
                public void onDownloading(String key, double progress) {
                    Message msg = Message.obtain();
                    // progress is scaled by 100 to get a whole percentage. For example,
                    // 0.42 gives 42. The handler shows only values up to 100.
                    msg.arg1 = (int) (progress * 100);
                    msg.what = 1;
                    Bundle data = new Bundle();
                    data.putBoolean("is_preview", is_preview);
                    data.putString("extension", extension);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }

                @Override
                public void onDownloadFailed(String uid, Exception e) {
                    Message msg = Message.obtain();
                    msg.what = 444;
                    Bundle data = new Bundle();
                    data.putBoolean("is_preview", is_preview);
                    data.putString("extension", extension);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * Created during activity construction with the no-argument constructor, so it is bound to the
     * main thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // Every message kind carries these two keys, which is why they are read before the
            // switch.
            boolean is_preview = data.getBoolean("is_preview");
            String extension = data.getString("extension");

            // 1 下载中, 2 下载成功, 444 下载失败
            switch (msg.what) {
                case 1:
                    // Values above 100 are skipped, so the dialog never shows more than 100%.
                    if(msg.arg1<=100){
                        BaseDialog.updateDialogText("" + (is_preview ? "正在打开预览" : "正在下载") + msg.arg1 + "%...");
                    }

                    break;
                case 2:
                    BaseDialog.dismissDialog();
                    String fileName = data.getString("fileName");
                    // Rebuilds the File from the stored path, because the Bundle holds only
                    // strings.
                    File file = new File(data.getString("file_path"));
                    if (is_preview) {
                        previewFile(extension, file, fileName);
                    } else {
                        BaseToast.showToast(mContext, "已保存到下载记录");
                    }
                    break;
                case 444:
                    BaseDialog.dismissDialog();
                    BaseToast.showToast(mContext, "" + (is_preview ? "文件预览失败" : "文件下载失败"));
                    break;
            }
        }
    };

    /**
     * 使用用应用打开本地文件进行查看
     */
    private void previewFile(String extension, File file, String filename) {
        // The match ignores case, so "MP3" also opens the audio screen; every other extension goes
        // to PreviewFileActivity.
        if (extension.toLowerCase().equals("mp3")) {
            Intent intent = new Intent(mContext, AudioActivity.class);
            intent.putExtra("url", file.getPath());
            intent.putExtra("title", filename);
            startActivity(intent);
        } else {
            PreviewFileActivity.actionStart(PermissNextActivityCopy.this,
                    file.getPath(), filename);
        }
    }


    /**
     * Asks the server for a preview address and opens it in WebActivity. The loading dialog is
     * shown in onStart and closed in onFinish, whatever the outcome.
     */
    private void _requestFilePreview(String filePath) {
        HostImpl.filePreview(mContext, false, filePath, new ApiCallBack<RespFilePreview>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onHandle(RespFilePreview respData, int resultCode) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespFilePreview respData) {
                // A null response and an empty URL give different toasts; a WebActivity is started
                // only with a non-empty URL.
                if (respData == null) {
                    BaseToast.showToast(mContext, "预览失败");
                    return;
                }
                String url = respData.getData();
                if (TextUtils.isEmpty(url)) {
                    BaseToast.showToast(mContext, "预览签名失败");
                    return;
                }
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }

            @Override
            public void onFail(int errorNo) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long networkSpeed) {
            }
        });
    }


    /**
     * 底部分页
     */
    private void addFooterView() {
        // Inflated without a parent, because the ListView supplies the layout params when the
        // footer is added.
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    private void removeFooterView() {
        // The null check makes repeated calls harmless. Clearing the field records that no footer
        // is attached anymore.
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            footerView = null;
        }
    }


    /**
     * 请求资源列表
     */
    private void _requestSchoolList(boolean isPullDown) {


    }

    /**
     * 分享回调
     */
    private OnShareResultListener onShareResultListener = new OnShareResultListener() {
        // Result, error and cancel all close any open dialog before showing a toast; onStart does
        // nothing.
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

        @Override
        public void onStart() {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Kept in step with the UmApp.onPause call below, so every resume report has a matching
        // pause.
        UmApp.onResume(PermissNextActivityCopy.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(PermissNextActivityCopy.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the SystemDownManagerUtils.init call made in initViews.
        SystemDownManagerUtils.unregisterReceiver(mContext);
    }
}
