/*
 * A screen that shows one level of a tool catalogue: a grid of sub-types for the parent id passed
 * in the intent, and beneath it a list of the tools filed directly under that parent. A pull-down
 * refresh first requests the type list and, when that request finishes, the tool list, so both
 * sections load in that order. Tapping a type asks the server whether it has children and opens
 * either another copy of this screen one level deeper or ToolListActivity. Tool taps preview
 * video, images, covers, audio or mixed files, queue downloads through DownloadService, or share a
 * link. Storage permissions are checked before any file work, and download progress is marshalled
 * back to the UI through a Handler.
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
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.listener.OnShareListener;
import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.baseui.stub.MGridView;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshScrollView;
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
import qn.qianniangy.net.downtask.bean.FileInfo;
import qn.qianniangy.net.downtask.db.ThreadDaoImpl;
import qn.qianniangy.net.downtask.service.DownloadService;
import qn.qianniangy.net.index.util.PageUtil;
import qn.qianniangy.net.umeng.OnShareResultListener;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.umeng.UmShare;
import qn.qianniangy.net.user.adapter.ToolAdapter;
import qn.qianniangy.net.user.adapter.ToolNextAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.api.UserWap;
import qn.qianniangy.net.user.entity.RespToolList;
import qn.qianniangy.net.user.entity.RespToolTypeList;
import qn.qianniangy.net.user.entity.VoTool;
import qn.qianniangy.net.user.entity.VoToolFile;
import qn.qianniangy.net.user.entity.VoToolType;
import qn.qianniangy.net.user.entity.VoToolTypeList;
import qn.qianniangy.net.user.listener.OnToolListener;

/**
 * Reads its title and parent id from the intent extras "title" and "id", and passes the same two
 * extras when it opens a deeper level of itself or ToolListActivity.
 */
public class ToolTypeNextActivity extends BaseActivity {
    private static final String TAG = "plugin-user:ToolTypeNextActivity";
    /**
     * Pull-to-refresh wrapper whose inner ScrollView holds the inflated grid and list; its
     * listener is the only place the type and tool requests start from.
     */
    private PullToRefreshScrollView plv_data;
    private ToolNextAdapter adapter;
    /**
     * Last type list received; both the grid request and the child-type check in
     * _requestToolTypeNext write to this field.
     */
    private List<VoToolType> dataList = new ArrayList<>();
    private ScrollView sv_data;

    private MGridView gv_type;
    /**
     * Filled from the intent in handIntent, which must run before initViews uses it for the title
     * bar.
     */
    private String title = "";
    /**
     * Parent id sent to both the type and tool list requests for this level.
     */
    private String pId = "";
    /**
     * Set back to 1 on a pull down and raised by one on a pull up in _reuestToolTypeList.
     */
    private int page = 1;
    /**
     * Created lazily on the first non-empty tool response and reused afterwards through setData.
     */
    private ToolAdapter contentAdapter;
    /**
     * Sits inside the ScrollView, so its height is set by hand after each data change rather than
     * by the list itself.
     */
    private ListView lv_content;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        // A layout that contains the PullToRefreshScrollView with id plv_data; the grid and list
        // are added to it in code.
        return R.layout.activity_pull_refresh_sv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // A missing extra leaves title or pId null, which then flows into setTitle and into the
        // request parameters unchanged.
        title = intent.getStringExtra("title");
        pId = intent.getStringExtra("id");
    }


    @Override
    protected void initViews() {
        setTitle(true, title);
        initPullRefreshView();
        // Starts a pull-down refresh so the first load goes through mRefreshListener like a manual
        // pull would.
        plv_data.doPullRefreshing(true, 200);
    }

    /**
     * Must run before any request callback, because the callbacks touch plv_data, gv_type and
     * lv_content without null checks.
     */
    private void initPullRefreshView() {
        plv_data = ((PullToRefreshScrollView) findViewById(R.id.plv_data));
        plv_data.setPullRefreshEnabled(true);
        plv_data.setScrollLoadEnabled(false);//不显示加载更多
        plv_data.setPullLoadEnabled(false);
        plv_data.setOnRefreshListener(mRefreshListener);
        sv_data = plv_data.getRefreshableView();
        sv_data.setVerticalScrollBarEnabled(false);

        // The content layout is inflated without a parent and then added as the single child of
        // the ScrollView.
        View contentView = getLayoutInflater().inflate(R.layout.view_tooltype_next, null);
        gv_type = contentView.findViewById(R.id.gv_type);
        lv_content = contentView.findViewById(R.id.lv_content);
        // A transparent cache hint and selector stop the default highlight and dark
        // background while the list scrolls.
        gv_type.setCacheColorHint(Color.TRANSPARENT);
        gv_type.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_content.setCacheColorHint(Color.TRANSPARENT);
        lv_content.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // A ScrollView accepts only one direct child, so the grid and list live together inside
        // this one inflated view.
        sv_data.addView(contentView);

    }

    /**
     * Pull down reloads from page 1; pull up is disabled in setup, so onPullUpToRefresh runs only
     * if that setting changes.
     */
    private PullToRefreshBase.OnRefreshListener<ScrollView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            _reuestToolTypeList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            _reuestToolTypeList(false);
        }
    };

    /**
     * Fetches the tools under pId and fills lv_content; it is called from the type request's
     * onFinish, so it runs after every type refresh.
     */
    private void _requestToolList() {
        ApiImpl.getToolList(mContext, false, pId, new ApiCallBack<RespToolList>() {
            @Override
            public void onFinish() {
                // The loading dialog is touched only while the activity is neither finishing nor
                // destroyed, since a dialog cannot be shown or dismissed on a window that is going
                // away.
                if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                    BaseDialog.dismissDialog();
                }
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            @Override
            public void onStart() {
                if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                    BaseDialog.showDialogLoading(mContext, "请稍候...");
                }
            }

            @Override
            public void onSuccess(RespToolList data) {
                if (data == null)
                    return;

                // Stored in a field so the list adapter and later clicks work on the same response
                // data.
                contentDataList = data.getData();
                // An empty or null result empties an existing list and its height.
                if (contentDataList != null && contentDataList.size() > 0) {
                    if (contentAdapter == null) {
                        contentAdapter = new ToolAdapter(mContext, contentDataList);
                        contentAdapter.setListener(onToolContentListener);
                        lv_content.setAdapter(contentAdapter);
                    } else {
                        contentAdapter.setData(contentDataList);
                    }

                    // Needed after every data change because the list is inside a ScrollView and
                    // would otherwise not grow to show all rows.
                    setListViewHeightBasedOnChildren(lv_content);

                } else if (contentAdapter != null) {
                    // An empty list is passed instead of null, so the adapter keeps a non-null
                    // data source and the height shrinks to fit the empty list.
                    contentAdapter.setData(new ArrayList<VoTool>());
                    setListViewHeightBasedOnChildren(lv_content);
                }
            }

            @Override
            public void onFail(int err) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespToolList data, int err) {

            }
        });
    }


    /**
     * Loads the child types of pId into the grid, then chains into _requestToolList from onFinish.
     */
    private void _reuestToolTypeList(boolean isDown) {
        if (isDown) {
            page = 1;
        } else {
            page = page + 1;
        }


        ApiImpl.getToolTypeList(mContext, false, pId, new ApiCallBack<RespToolTypeList>() {
            @Override
            public void onFinish() {
                // Both refresh states are closed whichever direction started the refresh, so the
                // header or footer indicator stops spinning.
                plv_data.onPullDownRefreshComplete();
                plv_data.onPullUpRefreshComplete();

                // Placing this in onFinish rather than onSuccess means the tool list is requested
                // even when the type response is null or empty.
                _requestToolList();
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            @Override
            public void onSuccess(RespToolTypeList data) {
                if (data == null)
                    return;

                VoToolTypeList typeList = data.getData();
                if (typeList == null)
                    return;
                // A null VoToolTypeList returns early above and leaves the grid as it was, while a
                // null or empty type list clears it below.
                dataList = typeList.getTypeList();
                // An empty result empties an existing grid.
                if (dataList != null && dataList.size() > 0) {
                    if (adapter == null) {
                        adapter = new ToolNextAdapter(mContext, dataList);
                        adapter.setListener(onToolListener);
                        gv_type.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }

                    // Re-applies the pull settings from initPullRefreshView so load-more stays off
                    // after each successful refresh.
                    plv_data.setPullRefreshEnabled(true);
                    plv_data.setScrollLoadEnabled(false);//不显示加载更多
                    plv_data.setPullLoadEnabled(false);
                } else if (adapter != null) {
                    adapter.setData(new ArrayList<VoToolType>());
                }
            }

            @Override
            public void onFail(int err) {
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespToolTypeList data, int err) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Decides where a type tap leads by requesting that type's own children: a non-empty list
     * opens another ToolTypeNextActivity for vo, otherwise ToolListActivity shows vo's tools.
     */
    private void _requestToolTypeNext(VoToolType vo) {
        //如果有下集，跳转目录列表
        //如果没有下集，跳转工具列表
        ApiImpl.getToolTypeList(mContext, false, vo.getId(), new ApiCallBack<RespToolTypeList>() {


            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            @Override
            public void onSuccess(RespToolTypeList data) {
                if (data == null)
                    return;

                VoToolTypeList typeList = data.getData();
                if (typeList == null)
                    return;
                // This overwrites the dataList field that the grid request also writes, with the
                // children of the tapped type.
                dataList = typeList.getTypeList();
                if (dataList != null && dataList.size() > 0) {
                    //存在下级
                    Intent intent = new Intent(mContext, ToolTypeNextActivity.class);
                    intent.putExtra("title", vo.getName());
                    intent.putExtra("id", vo.getId());
                    // Each deeper level is a new activity on the back stack, so Back returns one
                    // level at a time.
                    startActivity(intent);
                } else {
                    //不存在下级
                    Intent intent = new Intent(mContext, ToolListActivity.class);
                    intent.putExtra("title", vo.getName());
                    intent.putExtra("id", vo.getId());
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(int err) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespToolTypeList data, int err) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Grid listener; only type taps do anything, and the tool callbacks are left empty because the
     * grid holds types.
     */
    private OnToolListener onToolListener = new OnToolListener() {
        @Override
        public void onToolTypeClick(int position, VoToolType vo) {
            _requestToolTypeNext(vo);
        }

        @Override
        public void onToolClick(int position, VoTool vo) {

        }

        @Override
        public void onToolDownClick(int position, VoTool vo) {

        }

        @Override
        public void onToolShareClick(int position, VoTool vo) {

        }
    };

    /**
     * Tool rows from the last successful tool response; replaced as a whole on each refresh.
     */
    private List<VoTool> contentDataList = new ArrayList<>();
    /**
     * Handles taps on list rows: opening content by data type, downloading every file of a tool,
     * and sharing.
     */
    private OnToolListener onToolContentListener = new OnToolListener() {
        @Override
        public void onToolClick(int position, VoTool vo) {
            // Rows without a data type are ignored, as are types other than "1" to "5", which fall
            // through the switch.
            if (vo.getDataType() == null)
                return;
            // dataType is compared as a string: "1" video, "2" images, "3" audio, "4" document
            // cover, "5" mixed, as the case comments mark.
            switch (vo.getDataType()) {
                case "1":
                    //视频
                    String filesCover = vo.getFilesCover();
                    if (!TextUtils.isEmpty(filesCover)) {
                        if (!filesCover.startsWith("http") && !filesCover.startsWith("HTTP")) {
                            // Relative paths get the OSS base prepended; for example a cover
                            // "img/c.jpg" becomes getOssUrl() + "img/c.jpg", while "http..." or
                            // "HTTP..." paths are kept as they are.
                            filesCover = ConfigPrefs.getOssUrl() + filesCover;
                        }
                    }
                    // A null list and an empty list give different toasts; only the first file is
                    // played.
                    List<VoToolFile> voToolFileList = vo.getFilesContent();
                    String videoUrl = null;
                    if (voToolFileList == null) {
                        BaseToast.showToast(mContext, "无文件");
                        return;
                    }
                    // An empty first URL is passed to openVideo unchanged, since the prefix step
                    // below runs only for non-empty URLs.
                    if (voToolFileList.size() > 0) {
                        VoToolFile file = voToolFileList.get(0);
                        videoUrl = file.getUrl();
                    } else {
                        BaseToast.showToast(mContext, "无视频文件");
                        return;
                    }
                    //检测地址是否非http头，补全oss地址
                    if (!TextUtils.isEmpty(videoUrl)) {
                        if (!videoUrl.startsWith("http") && !videoUrl.startsWith("HTTP")) {
                            videoUrl = ConfigPrefs.getOssUrl() + videoUrl;
                        }
                    }
                    // The last argument is true for every video opened from this list.
                    PageUtil.openVideo(mContext, videoUrl, filesCover, vo.getName(), true);
                    break;
                case "2":
                    //图片 上传多个
                    List<VoToolFile> voToolFiles = vo.getFilesContent();
                    // A null list shows a toast here; an empty list reaches the else branch below
                    // and shows a different toast.
                    if (voToolFiles == null) {
                        BaseToast.showToast(mContext, "无图片文件");
                        return;
                    }
                    if (voToolFiles != null && voToolFiles.size() > 0) {
                        ArrayList<String> imgeUrl = new ArrayList<>();
                        for (VoToolFile file : voToolFiles) {
                            imgeUrl.add(file.getUrl());
                        }
                        // Raw URLs are passed as they are, with the OSS base sent separately as
                        // "ossUrl" so the preview can resolve relative entries; the viewer opens
                        // at the first image.
                        Intent intent = new Intent(mContext, PreviewActivity.class);
                        intent.putStringArrayListExtra("urls", imgeUrl);
                        intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                        intent.putExtra("currentPosition", 0);
                        startActivity(intent);
                    } else {
                        BaseToast.showToast(mContext, "无文件");
                    }
                    break;
                case "3":
                    //音频
                    List<VoToolFile> filesContent = vo.getFilesContent();
                    if (filesContent != null && filesContent.size() > 0) {
                        //打开音频播放
                        downloadFile(vo.getName(), filesContent.get(0), true);
                    }
                    break;
                case "4":
                    //文档
                    String filesCover1 = vo.getFilesCover();
                    // Documents are previewed by their cover image only; the cover is passed
                    // without the OSS prefix, which travels in "ossUrl".
                    if (TextUtils.isEmpty(filesCover1)) {
                        BaseToast.showToast(mContext, "无文件封面");
                        return;
                    }
                    // A single-entry list lets the same PreviewActivity path used for images show
                    // the cover.
                    ArrayList<String> imgeUrl = new ArrayList<>();
                    imgeUrl.add(filesCover1);
                    Intent intent2 = new Intent(mContext, PreviewActivity.class);
                    intent2.putStringArrayListExtra("urls", imgeUrl);
                    intent2.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                    intent2.putExtra("currentPosition", 0);
                    startActivity(intent2);
                    break;
                case "5":
                    //综合
                    List<VoToolFile> filesContent2 = vo.getFilesContent();
                    if (filesContent2 != null && filesContent2.size() > 0) {
                        // Mixed items go through the preview path with the first file; a null or
                        // empty file list does nothing and shows no toast.
                        downloadFile(vo.getName(), filesContent2.get(0), true);
                    }
                    break;
            }
        }

        @Override
        public void onToolTypeClick(int position, VoToolType vo) {

        }

        @Override
        public void onToolDownClick(int position, VoTool vo) {
            // A null list and an empty list lead to the same toast, and nothing is requested.
            List<VoToolFile> voToolFiles = vo.getFilesContent();
            if (voToolFiles == null) {
                BaseToast.showToast(mContext, "无下载文件");
                return;
            }
            if (voToolFiles.size() == 0) {
                BaseToast.showToast(mContext, "无下载文件");
                return;
            }
            // String.valueOf turns a null name into "null"; slashes of either kind become
            // underscores so the name cannot add directories.
            String chinaName = String.valueOf(vo.getName()).replace("/", "_").replace("\\", "_");
            // When permissions are already held, granted() runs before requestPermissions returns;
            // otherwise it runs from onRequestPermissionsResult.
            requestPermissions(mContext, mPermissionList, new ToolListActivity.RequestPermissionCallBack() {
                @Override
                public void granted() {
                    // Each file of the tool gets its own download entry, and the loop stops at the
                    // first file with an empty URL.
                    for (int i = 0; i < voToolFiles.size(); i++) {
                        VoToolFile file = voToolFiles.get(i);
                        String fileUrl = file.getUrl();
                        if (TextUtils.isEmpty(fileUrl)) {
                            BaseToast.showToast(mContext, "文件地址不存在");
                            // Returning here skips the remaining files and the final toast, while
                            // files earlier in the list stay queued.
                            return;
                        } else {
                            String obUrl = fileUrl;
                            if (!obUrl.startsWith("http") && !obUrl.startsWith("HTTP")) {
                                obUrl = ConfigPrefs.getOssUrl() + obUrl;
                            }
                            //文件名
                            String lastSegment = obUrl.substring(obUrl.lastIndexOf("/") + 1);
                            // The extension is taken from the last path segment only; for example
                            // ".../docs/a.b.pdf" gives ".pdf" and ".../docs/readme" gives "".
                            String urlExt = lastSegment.lastIndexOf(".") >= 0 ? lastSegment.substring(lastSegment.lastIndexOf(".")) : "";
                            String fileName = chinaName + urlExt;
                            // With several files each name gets a 1-based suffix; for example tool
                            // "Kit" with two PDFs gives "Kit(1).pdf" and "Kit(2).pdf", while a
                            // single file is just "Kit.pdf".
                            if (voToolFiles.size() > 1) {
                                //多文件
                                fileName = chinaName + "(" + (i + 1) + ")" + urlExt;
                            }

                            // Math.random() is in [0,1), so this yields 100000 to 999999; for
                            // example 0.5 gives (4.5 + 1) * 100000 = 550000. Ids come from a
                            // random draw, so two entries can get the same id.
                            int downItemId = (int) ((Math.random() * 9 + 1) * 100000);
                            FileInfo fileInfo = new FileInfo(downItemId, obUrl,
                                    fileName, 0, 0);

                            ThreadDaoImpl util = new ThreadDaoImpl(mContext);

                            // A download is started only when the DAO returns null for this URL;
                            // otherwise the file is skipped without a message.
                            if (util.getThreadsByUrl(obUrl) == null) {
                                //开启下载
                                Intent intent = new Intent(ToolTypeNextActivity.this.mContext, DownloadService.class);
                                intent.putExtra("fileInfo", fileInfo);
                                intent.setAction("ACTION_START");
                                startService(intent);
                            }
                        }
                    }
                    // Shown once after the loop, including when every file was skipped because it
                    // already had a record.
                    BaseToast.showToast(mContext, "已添加到下载记录");
                }

                @Override
                public void denied() {
                }
            });

        }

        @Override
        public void onToolShareClick(int position, VoTool vo) {

            // The share dialog offers onShareWx and onShareWxCircle; each dismisses the dialog
            // before sharing, and onSavePic does nothing.
            BaseDialog.showDialogShare(mContext, true, true, false, new OnShareListener() {

                @Override
                public void onShareWx() {
                    BaseDialog.dismissDialog();

                    // With version name V and id 15 the query becomes
                    // "?acid=2&appversion=V&os=android&platform=app&showTitle=1&id=15", appended
                    // to UserWap.WAP_LEAN.
                    String webHanderLink = "?acid=2&appversion=" + SysHelper.getVersionName(mContext)
                            + "&os=android" + "&platform=app" + "&showTitle=1";

                    if (!TextUtils.isEmpty(vo.getId())) {
                        // The id parameter is left out when the tool has no id, so the link still
                        // carries the fixed query.
                        webHanderLink += "&id=" + vo.getId();
                    }

                    // Channel 0 here and 1 in onShareWxCircle are the only difference between the
                    // two share paths; the tool name is used as both title and description.
                    UmShare.shareForRemoteLink(mContext, 0, vo.getFilesCover(),
                            vo.getName(), vo.getName(), UserWap.WAP_LEAN + webHanderLink, onShareResultListener);
                }

                @Override
                public void onShareWxCircle() {
                    BaseDialog.dismissDialog();
                    String webHanderLink = "?acid=2&appversion=" + SysHelper.getVersionName(mContext)
                            + "&os=android" + "&platform=app" + "&showTitle=1";

                    if (!TextUtils.isEmpty(vo.getId())) {
                        webHanderLink += "&id=" + vo.getId();
                    }

                    UmShare.shareForRemoteLink(mContext, 1, vo.getFilesCover(),
                            vo.getName(), vo.getName(), UserWap.WAP_LEAN + webHanderLink, onShareResultListener);
                }

                @Override
                public void onSavePic() {

                }
            });

        }
    };

    /**
     * Created on the thread that builds the activity, so download callbacks from other threads
     * post here to update the dialog and open files on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle data = msg.getData();
            // Every message carries "is_preview" and "extension" in its data bundle; only success
            // messages also carry "file_path" and "fileName".
            Boolean isPre = data.getBoolean("is_preview");
            String extension = data.getString("extension");
            switch (msg.what) {
                // what codes are 1 for progress, 2 for success and 444 for failure, matching the
                // three download callbacks in downloadFile.
                case 1:
                    //更新进度
                    if (msg.arg1 <= 100) {
                        // arg1 is a percentage; for example progress 0.456 arrives as 45 and shows
                        // "正在下载45%...", and values above 100 are dropped.
                        BaseDialog.updateDialogText((isPre ? "正在打开预览" : "正在下载") + msg.arg1 + "%...");
                    }
                    break;
                // The dialog closes first, then a preview opens with the downloaded file's own
                // name as its title, or a saved toast is shown.
                case 2:
                    BaseDialog.dismissDialog();
                    String fileName = data.getString("fileName");
                    File file = new File(data.getString("file_path"));
                    if (isPre) {
                        previewFile(extension, file, fileName);
                    } else {
                        BaseToast.showToast(mContext, "已保存到下载记录");
                    }
                    break;
                // Failure closes the dialog, and the toast text depends on whether the download
                // was for preview.
                case 444:
                    BaseDialog.dismissDialog();
                    BaseToast.showToast(mContext, isPre ? "文件预览失败" : "文件下载失败");
                    break;
            }
        }
    };

    /**
     * Validates a file's URL, size and extension, then after a permission check either reuses a
     * file already in the local cache or downloads it there; with isPeview it then opens the file,
     * otherwise it only saves it.
     */
    private void downloadFile(String chinaName, VoToolFile file, boolean isPeview) {
        String fileUrl = file.getUrl();
        if (TextUtils.isEmpty(fileUrl)) {
            BaseToast.showToast(mContext, "文件地址不存在");
            return;
        }
        String obUrl = fileUrl;

        // Same prefix rule as elsewhere: only paths not starting with "http" or "HTTP" get the OSS
        // base.
        if (!obUrl.startsWith("http") && !obUrl.startsWith("HTTP")) {
            obUrl = ConfigPrefs.getOssUrl() + obUrl;
        }
        final String finalFileUrl = obUrl;

        // The size must be present and non-zero before anything is requested; it is handed to
        // DownloadUtil with the download.
        String kbSize = file.getKbSize();
        if (TextUtils.isEmpty(kbSize)) {
            BaseToast.showToast(mContext, "缺少文件大小");
            return;
        }
        final long fileSize = Long.parseLong(kbSize);
        if (fileSize == 0) {
            BaseToast.showToast(mContext, "文件大小参数错误");
            return;
        }

        // The extension comes from the file record, not from the URL, and decides both preview
        // support and whether the audio player is used.
        String extension = file.getExtension();
        if (TextUtils.isEmpty(extension)) {
            BaseToast.showToast(mContext, "缺少文件格式");
            return;
        }

        // Preview is checked against the extension list before permissions are requested, so an
        // unsupported format is refused without a permission prompt.
        if (isPeview) {//是否预览
            List<String> extensions = Arrays.asList(getResources().getStringArray(R.array.extension_arr));
            // The extension is lowercased before the lookup, so the entries in
            // R.array.extension_arr are matched in lowercase.
            if (extensions.contains(extension.toLowerCase())) {

                requestPermissions(mContext, mPermissionList, new ToolListActivity.RequestPermissionCallBack() {
                    @Override
                    public void granted() {

                        // Files go to a fixed folder under external storage, created with mkdirs
                        // when it is missing.
                        String cacheDir = Environment.getExternalStorageDirectory().
                                getAbsolutePath() + "/QNHL";
                        File dirFile = new File(cacheDir);
                        //如果不存在，那就建立这个文件夹
                        if (!dirFile.exists()) {//如果文件夹不存在
                            dirFile.mkdirs();//创建文件夹
                        }

                        // The cache name is the display name (path separators turned into
                        // underscores), an underscore and the last URL path
                        // segment. For example, "Song" and ".../x/a.mp3" give "Song_a.mp3". The
                        // same tool and URL therefore map to the same file.
                        String fileName = String.valueOf(chinaName).replace("/", "_").replace("\\", "_") + "_" + finalFileUrl.substring(finalFileUrl.lastIndexOf("/") + 1);
                        File cacheFile = new File(cacheDir + "/" + fileName);
                        // An existing file of the same name is opened directly with no network
                        // request.
                        if (cacheFile.exists()) {
                            previewFile(extension, cacheFile, fileName);

                        } else {
                            // isPeview is true in this branch, so the preview text is the one
                            // shown.
                            BaseDialog.showDialogLoading(mContext, isPeview ? "正在打开预览..." : "正在下载...");
                            // Callbacks only build messages for handler, which does the dialog and
                            // file work on the handler's thread.
                            DownloadUtil.get().download("a", finalFileUrl, cacheDir, fileName, fileSize, new OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(String url, File file2) {
                                    Message message = Message.obtain();
                                    message.what = 2;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("file_path", file2.getPath());
                                    bundle.putString("fileName", file2.getName());
                                    bundle.putBoolean("is_preview", isPeview);
                                    bundle.putString("extension", extension);
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                }

                                @Override
                                public void onDownloading(String url, double progress) {
                                    //发送到消息到主线程 更新进度
                                    Message message = Message.obtain();
                                    // progress is a fraction from 0 to 1 and is scaled to a whole
                                    // percentage for the dialog.
                                    message.arg1 = (int) (progress * 100);
                                    message.what = 1;
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("is_preview", isPeview);
                                    bundle.putString("extension", extension);
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                }

                                @Override
                                public void onDownloadFailed(String url, Exception e) {

                                    Message message = Message.obtain();
                                    message.what = 444;
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("is_preview", isPeview);
                                    bundle.putString("extension", extension);
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                }
                            });
                        }
                    }

                    @Override
                    public void denied() {

                    }
                });
            } else {
                //提示用户文件格式不支持预览，请下载后查看内容
                BaseToast.showToast(mContext, "不支持" + extension + "格式文件的预览，请下载查看");
            }
        } else {
            // Download-only path: same folder and naming as the preview path, but an existing file
            // just reports it is saved.
            requestPermissions(mContext, mPermissionList, new ToolListActivity.RequestPermissionCallBack() {
                @Override
                public void granted() {
                    String cacheDir = Environment.getExternalStorageDirectory().
                            getAbsolutePath() + "/QNHL";
                    File dirFile = new File(cacheDir);
                    //如果不存在，那就建立这个文件夹
                    if (!dirFile.exists()) {//如果文件夹不存在
                        dirFile.mkdirs();//创建文件夹
                    }

                    // Same name scheme as the preview branch, so a file cached by a preview also
                    // counts as already downloaded here.
                    String fileName = String.valueOf(chinaName).replace("/", "_").replace("\\", "_") + "_" + finalFileUrl.substring(finalFileUrl.lastIndexOf("/") + 1);
                    File cacheFile = new File(cacheDir + "/" + fileName);
                    // The file's presence alone decides this; its size is not compared with
                    // fileSize.
                    if (cacheFile.exists()) {
                        BaseToast.showToast(mContext, "已保存到下载记录");
                    } else {
                        BaseDialog.showDialogLoading(mContext, isPeview ? "正在打开预览..." : "正在下载...");
                        DownloadUtil.get().download("a", finalFileUrl, cacheDir, fileName, fileSize, new OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(String url, File file2) {
                                Message message = Message.obtain();
                                message.what = 2;
                                Bundle bundle = new Bundle();
                                bundle.putString("file_path", file2.getPath());
                                bundle.putString("fileName", file2.getName());
                                bundle.putBoolean("is_preview", isPeview);
                                bundle.putString("extension", extension);
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }

                            @Override
                            public void onDownloading(String url, double progress) {
                                //发送到消息到主线程 更新进度
                                Message message = Message.obtain();
                                message.arg1 = (int) (progress * 100);
                                message.what = 1;
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("is_preview", isPeview);
                                bundle.putString("extension", extension);
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }

                            @Override
                            public void onDownloadFailed(String url, Exception e) {

                                Message message = Message.obtain();
                                message.what = 444;
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("is_preview", isPeview);
                                bundle.putString("extension", extension);
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        });
                    }
                }

                @Override
                public void denied() {

                }
            });

        }

    }

    /**
     * The extension check ignores case, so "MP3" and "mp3" both open AudioActivity with the local
     * path; every other extension goes to PreviewFileActivity.
     */
    private void previewFile(String extension, File file, String title) {
        if (extension.toLowerCase().equals("mp3")) {
            Intent intent = new Intent(mContext, AudioActivity.class);
            intent.putExtra("url", file.getPath());
            intent.putExtra("title", title);
            startActivity(intent);
        } else {
            PreviewFileActivity.actionStart(this, file.getPath(), title);
        }
    }

    /**
     * 设置ListView的高度
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Nothing is resized until an adapter is set, which the tool callback does before calling
        // this.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
            // height.
            listItem.measure(0, 0); // 计算子项的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows; for example three 120px rows with a 2px divider give 360
        // + 2 * 2 = 364px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        // UmApp.onResume and UmApp.onPause are called as a pair at each resume and pause.
        super.onResume();
        //友盟
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        UmApp.onPause(this);

    }

    /* ============================================ 权限开始 ============================================ */
    private String[] mPermissionList = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Request code used both to request and to recognise the result in onRequestPermissionsResult.
     */
    private final int mRequestCode = 1024;

    /**
     * Holds a single pending callback; a new requestPermissions call replaces it, so only the
     * latest caller is notified when results arrive.
     */
    private ToolListActivity.RequestPermissionCallBack mRequestPermissionCallBack;

    /**
     * 权限申请回调
     */
    interface RequestPermissionCallBack {
        /**
         * 同意
         */
        void granted();

        /**
         * 拒绝
         */
        void denied();
    }

    /**
     * Requests the whole permission array as soon as one entry is missing; when none are missing
     * it calls granted() at once, before returning.
     */
    public void requestPermissions(Context context, String[] permissions,
                                   ToolListActivity.RequestPermissionCallBack requestPermissionCallBack) {
        // Stored before any request is made, so onRequestPermissionsResult can reach the callback
        // later.
        this.mRequestPermissionCallBack = requestPermissionCallBack;

        StringBuilder group = new StringBuilder();
        for (String permission : permissions) {
            group.append(permission + "\r\n");
        }

        boolean isDenied = false;

        // The loop stops at the first denied permission, since one request covers the whole array.
        for (String permission : permissions) {
            int permissionStatus = ContextCompat.checkSelfPermission(context, permission);
            if (permissionStatus == PackageManager.PERMISSION_DENIED) {
                isDenied = true;
                // Both branches make the same request; the rationale answer does not change what
                // happens.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission))
                    ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
                else
                    ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
                break;
            }
        }
        // Only when every permission is already granted does the callback fire here.
        if (!isDenied) {
            mRequestPermissionCallBack.granted();
        }
    }

    @Override
    @SuppressWarnings("all")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        StringBuilder group = new StringBuilder();
        for (String permission : permissions) {
            group.append(permission + "\r\n");
        }

        switch (requestCode) {
            // Results for any other request code leave the stored callback untouched.
            case mRequestCode: {
                boolean isAllowed = grantResults.length > 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isAllowed = false;
                        ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        break;
                    }
                }
                // granted() runs only when every result is granted. An empty result array, as when
                // the request is cancelled, counts as refused.
                if (isAllowed) {
                    //如果没有被拒绝的权限
                    mRequestPermissionCallBack.granted();
                }
                break;
            }
            default:
                break;
        }
    }

    /* ============================================ 权限结束  End ============================================ */
    private OnShareResultListener onShareResultListener = new OnShareResultListener() {

        @Override
        public void onStart() {
        }

        // Every share outcome closes any open dialog and shows a toast naming the result.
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

}
