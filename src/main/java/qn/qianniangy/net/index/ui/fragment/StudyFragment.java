/*
 * Shows a pull-to-refresh list of study items filtered by the "type" argument, loaded page by page
 * from ApiImpl.getStudyList. A pull-down reloads page 1 and replaces the list. A pull-up fetches
 * the next page and appends it while the adapter holds fewer rows than the server's row count;
 * once that count is reached, further loading is switched off and an end-of-list footer is added.
 * Tapping an item fetches its detail, then either plays an mp4 media file in the video player or
 * opens PermissDetailActivity. The page, dataList and footerView fields are state shared by these
 * request callbacks.
 */
package qn.qianniangy.net.index.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespPermissDetail;
import qn.qianniangy.net.index.entity.RespStudyList;
import qn.qianniangy.net.index.entity.VoPermiss;
import qn.qianniangy.net.index.entity.VoPermissDetail;
import qn.qianniangy.net.index.entity.VoStudyInfo;
import qn.qianniangy.net.index.entity.VoStudyList;
import qn.qianniangy.net.index.listener.OnStudyListener;
import qn.qianniangy.net.index.ui.PermissDetailActivity;
import qn.qianniangy.net.index.ui.adapter.StudyAdapter;
import qn.qianniangy.net.index.util.PageUtil;

public class StudyFragment extends BaseFragment{

    private PullToRefreshListView plv_data;
    private ListView lv_data;

    private StudyAdapter adapter;
    /**
     * The list the adapter shows: a pull-down replaces it with the list from the response, and a
     * pull-up appends the response rows to it.
     */
    private List<VoStudyInfo> dataList = new ArrayList<>();
    private TextView tv_nodata;
    private String type = "";
    /**
     * One-based number of the page last requested; _requestStudyList moves it before each request
     * and onFail moves it back.
     */
    private int page = 1;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected void handIntent(Bundle argmuents) {
        // Bundle.getString returns null when no "type" key is present, so type can end up null and
        // is then sent to the request as it is.
        type = argmuents.getString("type");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initPullRefreshView(view);
        // The first page is requested only through the refresh listener below, so this pull-down
        // refresh is what fills the list when the view opens.
        plv_data.doPullRefreshing(true, 300);
    }

    private void initPullRefreshView(View view) {
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        plv_data = (PullToRefreshListView) view.findViewById(R.id.pl_data);
        plv_data.setPullRefreshEnabled(true);
        // Loading more stays off until a response shows that the server has more rows than the
        // adapter holds.
        plv_data.setScrollLoadEnabled(false);
        plv_data.setPullLoadEnabled(false);
        plv_data.setOnRefreshListener(mRefreshListener);

        lv_data = plv_data.getRefreshableView();
        lv_data.setDivider(null);
        // The divider drawable is cleared but a height is kept, so rows are separated by a
        // transparent gap of 10 dp, converted to pixels for the device density.
        lv_data.setDividerHeight(DensityUtil.dip2px(getActivity(), 10));
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);

        // The adapter is created over the still empty dataList so the list is attached before any
        // data arrives.
        adapter = new StudyAdapter(getActivity(), dataList);
        adapter.setListener(onStudyListener);
        lv_data.setAdapter(adapter);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestStudyList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestStudyList(false);
        }
    };

    /**
     * Pull-down resets to page 1 and drops the end-of-list footer; pull-up advances the page
     * before the request is sent, and a failed pull-up lowers it again.
     */
    private void _requestStudyList(final boolean isPull) {
        if (isPull) {
            page = 1;
        } else {
            page = page + 1;
        }
        if (isPull) {
            // Done before the request so that a refreshed list which again reaches its end gets a
            // single footer, not a second one.
            removeFooterView();
        }
        ApiImpl.getStudyList(getActivity(), false, page, type, new ApiCallBack<RespStudyList>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Both completion calls are made because this callback serves both gestures. The
                // empty-state text then follows the adapter's row count, and this also happens
                // after a failed request.
                plv_data.onPullDownRefreshComplete();
                plv_data.onPullUpRefreshComplete();
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {
            }

            @Override
            public void onHandle(RespStudyList tData, int successCode) {
            }

            @Override
            public void onSuccess(RespStudyList tData) {
                if (tData == null) {
                    return;
                }
                VoStudyList data = tData.getData();
                if(data == null){
                    return;
                }
                List<VoStudyInfo> ls = data.getStudyList();
                int total = 0;
                // rowCount is the server's total. When it is absent, total stays 0, which turns
                // loading off below and adds no footer.
                if(data.getRowCount()!=null){
                    total = data.getRowCount();
                }
                if (ls != null) {
                    if (isPull) {
                        dataList = ls;
                    } else {
                        if (adapter != null) {
                            // Rows are appended only while fewer than total are shown. For
                            // example, with 20 shown of 25 the next page is added; if the adapter
                            // then holds 25, the else branch below turns loading off and adds the
                            // footer.
                            if (adapter.getCount() < total) {
                                dataList.addAll(ls);
                            }
                        }
                    }
                    // initPullRefreshView already assigns adapter, so this branch only builds a
                    // new one if the field is null.
                    if(adapter == null){
                        adapter = new StudyAdapter(getActivity(),dataList);
                        adapter.setListener(onStudyListener);
                        lv_data.setAdapter(adapter);
                    }else{
                        adapter.setData(dataList);
                    }
                    if (adapter.getCount() < total) {
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(true);
                        plv_data.setPullLoadEnabled(true);
                    } else {
                        plv_data.setPullRefreshEnabled(true);
                        plv_data.setScrollLoadEnabled(false);
                        plv_data.setPullLoadEnabled(false);
                        // An empty result (total 0) gets no footer; the nodata text shown in
                        // onFinish covers that case.
                        if(total>0){
                            addFooterView();
                        }
                    }
                }
            }

            @Override
            public void onFail(int failCode) {
                // Undoes the increment made for a pull-up, so the next pull-up asks for the same
                // page again.
                if (!isPull) page = page - 1;
            }

            @Override
            public void onHandJson(String data) {

            }
        });
    }

    private OnStudyListener onStudyListener = new OnStudyListener() {

        @Override
        public void onStudyClick(int position,VoStudyInfo info) {
            // When offline, the detail request is skipped and a network-error toast is shown
            // instead.
            if (!SysHelper.isNetWorkConnected(getActivity())) {
                BaseToast.showToastNetError(getActivity());
                return;
            }
            _requestPermissDetail(info.getId());
        }


    };


    private void _requestPermissDetail(final String id) {
        // The loading dialog spans onStart to onFinish. A failed response, or one without data or
        // info, only closes it and opens nothing.
        ApiImpl.learnDetail(getActivity(), false, id, new ApiCallBack<RespPermissDetail>() {

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(getActivity(), "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {
            }

            @Override
            public void onHandle(RespPermissDetail tData, int successCode) {
            }

            @Override
            public void onSuccess(RespPermissDetail data) {
                if (data == null) {
                    return;
                }
                VoPermissDetail info = data.getData();
                if (info == null) {
                    return;
                }
                VoPermiss vo = info.getInfo();
                if (vo != null) {
                    initPermiss(vo);
                }
            }

            @Override
            public void onFail(int failCode) {
            }

            @Override
            public void onHandJson(String data) {

            }
        });
    }



    /**
     * Picks the screen from mediaFile. An empty value opens PermissDetailActivity with id and
     * title. Otherwise the value is made absolute: if it ends in mp4 or MP4 it is played with
     * PageUtil.openVideo, and anything else also goes to PermissDetailActivity.
     */
    private void initPermiss(VoPermiss vo) {
        String mediaFile = vo.getMediaFile();
        if(TextUtils.isEmpty(mediaFile)){
            Intent intent = new Intent(getActivity(),PermissDetailActivity.class);
            intent.putExtra("id",vo.getId());
            intent.putExtra("title",vo.getTitle());
            startActivity(intent);
        }else{
            String mediaUrl = mediaFile;
            if(!mediaFile.startsWith("http") && !mediaFile.startsWith("HTTP")){
                // Relative paths get the configured OSS base URL in front, so "a/b.mp4" becomes
                // that base URL followed by "a/b.mp4". Values starting with http or HTTP, https
                // included, are kept as they are.
                mediaUrl = ConfigPrefs.getOssUrl() + mediaFile;
            }
            if(mediaUrl.endsWith("mp4") || mediaUrl.endsWith("MP4")){
                String cover = vo.getCover();
                String urlCover = cover;
                // An item with no cover opens the video without one.
                if(!TextUtils.isEmpty(cover) && !cover.startsWith("http") && !cover.startsWith("HTTP")){
                    urlCover = ConfigPrefs.getOssUrl() + cover;
                }
                PageUtil.openVideo(getActivity(),mediaUrl,urlCover,vo.getTitle(),true);
            }else{
                Intent intent = new Intent(getActivity(),PermissDetailActivity.class);
                intent.putExtra("id",vo.getId());
                intent.putExtra("title",vo.getTitle());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }


    /**
     * Holds the footer that addFooterView attached, or null when none is attached;
     * removeFooterView needs this reference to find what to remove.
     */
    View footerView;
    private void addFooterView(){
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot,null);
        lv_data.addFooterView(footerView);
    }

    /**移除列表底部条*/
    private void removeFooterView(){
        if(footerView!=null){
            lv_data.removeFooterView(footerView);
            footerView = null;
        }
    }


}
