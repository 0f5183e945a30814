/*
 * Shows a paged list of school info items for the category id and title passed in the launching
 * intent. initViews sets up the pull-to-refresh list and starts a refresh, and mRefreshListener
 * turns pull-down and pull-up into calls to _requestSchoolInfoList. That request's callback
 * replaces or extends dataList, creates or updates the adapter, and turns load-more on or off by
 * comparing the adapter's count with the server's row count. Row actions from the adapter arrive
 * through onSchoolInfoListener, which opens a web detail page or a video by type, views the file
 * URL, or opens a share dialog that leads to share(). The fields page, dataList, adapter and
 * footerView are shared between the request callback and the footer helpers.
 */
package qn.qianniangy.net.index.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.listener.OnShareListener;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.api.ApiCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.api.IndexWap;
import qn.qianniangy.net.index.entity.RespSchoolInfoList;
import qn.qianniangy.net.index.entity.VoSchoolInfo;
import qn.qianniangy.net.index.entity.VoSchoolInfoList;
import qn.qianniangy.net.index.listener.OnSchoolInfoListener;
import qn.qianniangy.net.index.ui.adapter.SchoolInfoListAdapter;
import qn.qianniangy.net.index.util.PageUtil;
import qn.qianniangy.net.umeng.OnShareResultListener;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.umeng.UmShare;

public class SchoolInfoListActivity extends BaseActivity {

    private PullToRefreshListView plv_data;
    private ListView lv_data;
    private SchoolInfoListAdapter adapter;
    /**
     * Starts empty, and a pull-down success replaces it with the server's list object, so later
     * load-more pages are appended into that same object.
     */
    private List<VoSchoolInfo> dataList = new ArrayList<>();
    private TextView tv_nodata;
    /**
     * handIntent overwrites this default with getStringExtra, which yields null when the extra is
     * absent.
     */
    private String cateId = "";
    /**
     * One-based page number sent with each request; it is set before the request is made, not
     * after the response arrives.
     */
    private int page = 1;
    /**
     * Non-null only while the end-of-list footer is attached; removeFooterView relies on this to
     * detach it once and clear the reference.
     */
    View footerView;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void handIntent(Intent intent) {
        // Both extras come from the launching screen under the keys "cateId" and "title".
        cateId = intent.getStringExtra("cateId");
        title = intent.getStringExtra("title");
    }

    private void openAssignFolder(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        setTitle(true, title);
        btn_right.setText("我的下载");
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = Environment.getExternalStorageDirectory().getPath();
            }
        });

        initPullRefreshView();
        // Starts the first load through the refresh view; data only ever arrives through
        // mRefreshListener calling _requestSchoolInfoList.
        plv_data.doPullRefreshing(true, 200);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    private void initPullRefreshView() {
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        plv_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        plv_data.setPullRefreshEnabled(true);
        // Load-more stays off until a successful response shows that the server holds more rows
        // than are shown.
        plv_data.setScrollLoadEnabled(false);
        plv_data.setPullLoadEnabled(false);
        plv_data.setOnRefreshListener(mRefreshListener);
        lv_data = plv_data.getRefreshableView();
        lv_data.setDivider(null);
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
    }

    /**
     * isPull true resets to page 1 and replaces the list; false asks for the next page. The page
     * counter moves before the request and is rolled back when a load-more fails.
     */
    private void _requestSchoolInfoList(final boolean isPull) {
        if (isPull) {
            page = 1;
        } else {
            page += 1;
        }
        // A pull-down rebuilds the list from page 1, so an end-of-list footer from an earlier full
        // load is detached first; without this a second footer would be added when the list fills
        // up again.
        if (isPull)
            removeFooterView();
        ApiImpl.getSchoolInfoList(mContext, false, cateId, page, new ApiCallBack<RespSchoolInfoList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Both indicators are closed because the same callback serves pull-down and
                // pull-up requests. The empty text is then shown when no adapter exists yet, for
                // example after a failed first load, or when the adapter holds no rows.
                plv_data.onPullDownRefreshComplete();
                plv_data.onPullUpRefreshComplete();
                if (adapter == null)
                    tv_nodata.setVisibility(View.VISIBLE);
                else
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int e) {
                // Undoes the increment made before the request. Example: a pull-up moves page from
                // 2 to 3, the request fails, page goes back to 2, and the next pull-up asks for
                // page 3 again.
                if (!isPull) page -= 1;
            }

            @Override
            public void onSuccess(RespSchoolInfoList resp) {
                if (null == resp)
                    return;
                VoSchoolInfoList vo = resp.getData();
                if (null == vo)
                    return;
                List<VoSchoolInfo> list = vo.getDataList();
                int totalSize = 0;
                // A missing row count leaves totalSize at 0, which turns load-more off below and
                // adds no footer.
                if (null != vo.getRowCount())
                    totalSize = vo.getRowCount();
                if (null != list) {
                    if (isPull) {
                        dataList = list;
                    } else {
                        // Appends only while the list is still short of the total. Example:
                        // totalSize 25, adapter count 20, five new rows give 25 rows.
                        if (null != adapter && adapter.getCount() < totalSize) {
                            dataList.addAll(list);
                        }
                    }
                    if (null == adapter) {
                        adapter = new SchoolInfoListAdapter(mContext, dataList);
                        adapter.setListener(onSchoolInfoListener);
                        lv_data.setAdapter(adapter);
                    } else {
                        // The same dataList reference is passed again, so the adapter shows either
                        // the replaced list or the list with the appended rows.
                        adapter.setData(dataList);
                    }
                    // Compares rows shown with the server total. Example: 10 of 25 keeps pull-up
                    // and scroll loading on; 25 of 25 turns them off and adds the end footer.
                    if (adapter.getCount() < totalSize) {
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(true);
                        plv_data.setPullLoadEnabled(true);
                    } else {
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(false);
                        plv_data.setPullLoadEnabled(false);
                        // The footer needs at least one row, so an empty category shows only the
                        // empty text.
                        if (totalSize > 0)
                            addFooterView();
                    }
                }
            }

            @Override
            public void onUpProgress(long current, long total, float percent, long speed) {

            }

            @Override
            public void onHandle(RespSchoolInfoList json, int what) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    /**
     * Pull-down reloads from page 1 and replaces the list; pull-up requests the next page and
     * appends to it.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestSchoolInfoList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestSchoolInfoList(false);
        }
    };

    private OnSchoolInfoListener onSchoolInfoListener = new OnSchoolInfoListener() {
        @Override
        public void onSchoolInfoClick(int position, VoSchoolInfo vo) {
            toDetail(vo);
        }

        @Override
        public void onDownloadClick(int position, VoSchoolInfo vo) {
            // An empty file URL stops with a toast before any intent is built.
            String fileUrl = vo.getFileUrl();
            if (TextUtils.isEmpty(fileUrl)) {
                BaseToast.showToast(mContext, "文件地址不存在");
                return;
            }
            // Values without an "http"/"HTTP" prefix are treated as relative and prefixed with the
            // base URL from ConfigPrefs.getOssUrl(). Example: "/doc/a.pdf" becomes that base
            // followed by "/doc/a.pdf". A URL starting with "https" also passes the check, because
            // it starts with "http".
            if (!fileUrl.startsWith("http") && !fileUrl.startsWith("HTTP")) {
                fileUrl = ConfigPrefs.getOssUrl() + fileUrl;
            }
            Uri uri = Uri.parse(fileUrl);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            // Hands the resolved URL to whichever installed app handles ACTION_VIEW for it.
            startActivity(intent);
        }

        @Override
        public void onPreviewClick(int position, VoSchoolInfo vo) {
            toDetail(vo);
        }

        // Type "1" and "2" open IndexWebActivity with the school detail page and the item id; type
        // "3" plays the item's file URL as a video with its cover and title; an empty type shows a
        // toast, and any other value does nothing.
        private void toDetail(VoSchoolInfo vo){
            String type = vo.getType();
            if(TextUtils.isEmpty(type)){
                BaseToast.showToast(mContext, " type为空");
                return;
            }
            switch (type) {
                case "1":
                case "2":
                    Intent intent = new Intent(mContext, IndexWebActivity.class);
                    intent.putExtra("url", IndexWap.WAP_SCHOOL_DETAIL);
                    intent.putExtra("id", vo.getId());
                    startActivity(intent);
                    break;
                case "3":
                    PageUtil.openVideo(mContext, vo.getFileUrl(), vo.getCover(), vo.getTitle(),true);
                    break;
            }

        }

        @Override
        public void onSharelick(int position, final VoSchoolInfo vo) {
            BaseDialog.showDialogShare(mContext, true, true, false, new OnShareListener() {
                @Override
                public void onShareWx() {
                    // Target 0 is passed for the onShareWx choice and 1 for onShareWxCircle;
                    // UmShare.shareForRemoteLink receives the number unchanged.
                    share(vo, 0);
                }

                @Override
                public void onShareWxCircle() {
                    share(vo, 1);
                }

                @Override
                public void onSavePic() {

                }
            });
        }
    };

    private void share(final VoSchoolInfo vo, int target) {
        // The link is the school detail page plus fixed query parameters and the app's version
        // name. The item id is appended only when it is non-empty, for example giving
        // "...&showTitle=0&id=7" for id "7".
        String shareParams = "?acid=2&appversion=" + SysHelper.getVersionName(mContext) + "&os=android&platform=app&showTitle=0";
        if (!TextUtils.isEmpty(vo.getId()))
            shareParams += "&id=" + vo.getId();
        String shareUrl = IndexWap.WAP_SCHOOL_DETAIL + shareParams;
        String cover = vo.getCover();
        // An empty cover is passed on as it is, and the share goes out without a thumbnail.
        if (!TextUtils.isEmpty(cover) && !cover.startsWith("http") && !cover.startsWith("HTTP")) {
            cover = ConfigPrefs.getOssUrl() + cover;
        }
        String type = vo.getType();
        if(!TextUtils.isEmpty(type)){
            switch (type) {
                case "1":
                case "2":
                case "3":
                    break;
            }
        }
        // The share dialog is closed before the share starts, and onShareResultListener closes
        // dialogs again when the share ends.
        BaseDialog.dismissDialog();
        UmShare.shareForRemoteLink(
                mContext,
                target,
                cover,
                vo.getTitle(),
                vo.getDes(),
                shareUrl,
                onShareResultListener
        );
    }

    private void addFooterView() {
        // The footer is inflated with no parent because ListView.addFooterView attaches it itself.
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    private void removeFooterView() {
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            footerView = null;
        }
    }

    /**
     * Every way a share can end (done, failed or cancelled) dismisses any open dialog and shows a
     * matching toast; onStart does nothing.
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
    protected void onResume() {
        super.onResume();
        // Reports this screen to UmApp on resume, paired with the matching call in onPause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

}
