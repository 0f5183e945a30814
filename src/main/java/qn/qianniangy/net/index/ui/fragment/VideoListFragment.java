/*
 * Shows a pull-to-refresh list of videos for the "id" argument, loaded page by page from
 * ApiImpl.getVideoList. A pull-down replaces the list with page 1, and a pull-up appends the next
 * page until the adapter holds the server's row count; loading then stops and an end footer is
 * added. Here any pull-up that brings back no usable data, or fails, lowers page again. Each row
 * can play its video, share it through UmShare after a choice in a dialog, or toggle a like with
 * ApiImpl.zanVideo. The page, dataList and footerView fields are state shared by these callbacks.
 */
package qn.qianniangy.net.index.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.listener.OnShareListener;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespVideoList;
import qn.qianniangy.net.index.entity.VoVideoInfo;
import qn.qianniangy.net.index.entity.VoVideoList;
import qn.qianniangy.net.index.listener.OnVideoListener;
import qn.qianniangy.net.index.ui.adapter.VideoListAdapter;
import qn.qianniangy.net.index.util.PageUtil;
import qn.qianniangy.net.umeng.OnShareResultListener;
import qn.qianniangy.net.umeng.UmShare;

/**
 * Description： 视频
 */
public class VideoListFragment extends BaseFragment {

    private PullToRefreshListView plv_data;
    private ListView lv_data;

    private VideoListAdapter adapter;
    /**
     * The list the adapter shows: a pull-down replaces it with the response list, and a pull-up
     * appends to it.
     */
    private List<VoVideoInfo> dataList = new ArrayList<>();
    private TextView tv_nodata;
    /**
     * Sent as the list filter; Bundle.getString yields null here when the "id" key is absent.
     */
    private String id = "";
    /**
     * One-based number of the page last requested.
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
        id = argmuents.getString("id");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initPullRefreshView(view);
        // The first page is loaded only through the refresh listener, so this pull-down refresh is
        // what fills the list when the view opens.
        plv_data.doPullRefreshing(true, 300);
    }

    private void initPullRefreshView(View view) {
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        plv_data = (PullToRefreshListView) view.findViewById(R.id.pl_data);
        plv_data.setPullRefreshEnabled(true);
        plv_data.setScrollLoadEnabled(false);
        // Loading more stays off until a response shows that the server has more rows than the
        // adapter holds.
        plv_data.setPullLoadEnabled(false);
        plv_data.setOnRefreshListener(mRefreshListener);

        lv_data = plv_data.getRefreshableView();
        lv_data.setDivider(null);
        // A transparent cache hint and selector keep rows from being tinted while scrolling or
        // pressing.
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);

        adapter = new VideoListAdapter(getActivity(), dataList);
        adapter.setListener(onVideoListener);
        lv_data.setAdapter(adapter);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestVideoList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestVideoList(false);
        }
    };

    /**
     * Page 1 on pull-down; pull-up increments first, so the page number sent is one past the last
     * page loaded (a failed or empty pull-up rolls it back).
     */
    private void _requestVideoList(final boolean isPull) {
        if (isPull) {
            page = 1;
        } else {
            page = page + 1;
        }
        if (isPull) {
            // Done before the request so that a refreshed list which reaches its end again gets
            // only one footer.
            removeFooterView();
        }
        ApiImpl.getVideoList(getActivity(), false, page, id, new ApiCallBack<RespVideoList>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Both completion calls are made because this callback serves both gestures. The
                // empty-state text then follows the adapter's row count, also after a failure.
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
            public void onHandle(RespVideoList tData, int successCode) {
            }

            @Override
            public void onSuccess(RespVideoList tData) {
                if (tData == null) {
                    // A missing response on a pull-up lowers page so the same page is asked for
                    // again; on a pull-down page is already 1.
                    if (!isPull) {
                        page = page - 1;
                    }
                    return;
                }
                VoVideoList data = tData.getData();
                if(data == null){
                    if (!isPull) {
                        page = page - 1;
                    }
                    return;
                }
                List<VoVideoInfo> ls = data.getVideoList();
                int total = 0;
                // rowCount is the server's total. When it is absent, total stays 0, which turns
                // loading off and adds no footer.
                if(data.getRowCount()!=null){
                    total = data.getRowCount();
                }
                if (ls != null) {
                    if (isPull) {
                        dataList = ls;
                    } else {
                        if (adapter != null) {
                            // Rows are appended only while fewer than total are shown. For
                            // example, with 10 shown of 30, page 2's rows are added; once the
                            // adapter holds 30 of 30, the else branch below turns loading off.
                            if (adapter.getCount() < total) {
                                dataList.addAll(ls);
                            }
                        }
                    }
                    // initPullRefreshView already assigns adapter, so a new one is built here only
                    // if the field is null.
                    if(adapter == null){
                        adapter = new VideoListAdapter(getActivity(),dataList);
                        adapter.setListener(onVideoListener);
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
                        if(total>0){
                            // An empty result (total 0) gets no footer; the nodata text set in
                            // onFinish covers it.
                            addFooterView();
                        }
                    }
                } else if (!isPull) {
                    // A response with no video list is treated like a failure for a pull-up and
                    // rolls page back.
                    page = page - 1;
                }
            }

            @Override
            public void onFail(int failCode) {
                if (!isPull) {
                    page = page - 1;
                }
            }

            @Override
            public void onHandJson(String data) {

            }
        });
    }

    private OnVideoListener onVideoListener = new OnVideoListener() {
        @Override
        public void onVideoClick(int position,VoVideoInfo info) {

        }

        @Override
        public void onVideoPlay(int position, VoVideoInfo info) {
            // Content, cover and title are passed to the player as they come in the list item.
            PageUtil.openVideo(getActivity(),info.getContent(),info.getCover(),info.getTitle(),true);
        }

        @Override
        public void onVideoShare(int position,final VoVideoInfo vo) {
            // Picking an option in the dialog calls share with 0 from onShareWx or with 1 from
            // onShareWxCircle. vo is final so the listener can reach it.
            BaseDialog.showDialogShare(getActivity(), true, true, false, new OnShareListener() {

                @Override
                public void onShareWx() {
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

        @Override
        public void onVideoGood(int position,VoVideoInfo info,TextView tv_zan) {
            _requestZan(position,info,tv_zan);
        }


    };

    /**
     * Shared by every share call. Each outcome closes any BaseDialog that is showing and shows a
     * toast; onStart does nothing.
     */
    private OnShareResultListener onShareResultListener = new OnShareResultListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onCancel() {
            BaseDialog.dismissDialog();
            BaseToast.showToast(getActivity(),"已取消");
        }

        @Override
        public void onResult() {
            BaseDialog.dismissDialog();
            BaseToast.showToast(getActivity(),"完成分享");
        }

        @Override
        public void onError() {
            BaseDialog.dismissDialog();
            BaseToast.showToast(getActivity(),"分享失败");
        }
    };


    /**
     * Relative content and cover paths get the configured OSS base URL; values starting with http
     * or HTTP are used as is. The content must be non-null; a missing cover shares no thumbnail.
     * The title is used for both title and description.
     */
    private void share(VoVideoInfo v, int shareMedia) {
        // For example, content "v/1.mp4" becomes the OSS base URL followed by "v/1.mp4". A value
        // starting with http or HTTP, https included, is kept unchanged.
        String content = v.getContent();
        String urlMp4 = content;
        if(!content.startsWith("http") && !content.startsWith("HTTP")){
            urlMp4 = ConfigPrefs.getOssUrl() + content;
        }

        String cover = v.getCover();
        String urlCover = cover;
        if(!TextUtils.isEmpty(cover) && !cover.startsWith("http") && !cover.startsWith("HTTP")){
            urlCover = ConfigPrefs.getOssUrl() + cover;
        }

        // Closes whatever BaseDialog is showing before the share is handed to UmShare.
        BaseDialog.dismissDialog();
        // shareMedia is passed through unchanged from the dialog choice (0 or 1).
        UmShare.shareForRemoteLink(getActivity(),shareMedia,urlCover,v.getTitle()
                ,v.getTitle(),urlMp4,onShareResultListener);
    }


    /**
     * Holds the footer that addFooterView attached, or null when none is attached;
     * removeFooterView needs this reference to remove it.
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


    /**视频点赞*/
    private void _requestZan(final int position,VoVideoInfo vo,final TextView tv_zan){
        // The loading dialog spans onStart to onFinish. The row only changes on success, so a
        // failed like leaves its count and icon as they were.
        ApiImpl.zanVideo(getActivity(),false,vo.getId(),new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(getActivity(),"请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            @Override
            public void onHandle(RespNoData tData, int successCode) {

            }

            @Override
            public void onSuccess(RespNoData tData) {
                // The tag records the liked state, with "1" meaning liked. For example, tag "1"
                // and text "12" become text "11", the plain icon and tag "0"; tag "0" and text
                // "12" become "13", the liked icon and tag "1". The tag must be set and the text
                // must parse as an integer, or this throws.
                if(tv_zan.getTag().toString().equals("1")){
                    tv_zan.setText(""+(Integer.parseInt(tv_zan.getText().toString())-1));
                    Drawable img = getResources().getDrawable(R.drawable.ic_video_zan);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first; otherwise the icon would have no size.
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    tv_zan.setCompoundDrawables(img, null, null, null);
                    tv_zan.setTag("0");
                }else{
                    tv_zan.setText(""+(Integer.parseInt(tv_zan.getText().toString())+1));
                    Drawable img = getResources().getDrawable(R.drawable.ic_video_zaned);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    tv_zan.setCompoundDrawables(img, null, null, null);
                    tv_zan.setTag("1");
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



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
