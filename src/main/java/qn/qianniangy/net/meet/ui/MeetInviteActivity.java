/*
 * Shows a paged list of the user's meeting invites with pull-down refresh and pull-up load-more,
 * both handled by _requestMeetInviteList against ApiImpl.getMeetInvite. The page counter,
 * dataList, the adapter and the end-of-list footer are shared between those calls and their
 * callbacks. Tapping a row opens InviteUserActivity with the invite id as "mid". Sharing fetches
 * an invite QR first, then shows a dialog with the QR, share picture, title and time. Its save
 * button renders the dialog's ll_invite panel to a bitmap in an AsyncTask and stores it in the
 * gallery. Resume and pause are forwarded to UmApp.
 */
package qn.qianniangy.net.meet.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import java.io.File;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.meet.api.ApiImpl;
import qn.qianniangy.net.meet.entity.RespInviteQR;
import qn.qianniangy.net.meet.entity.RespMeetInviteList;
import qn.qianniangy.net.meet.entity.VoInviteQR;
import qn.qianniangy.net.meet.entity.VoMeetInvite;
import qn.qianniangy.net.meet.entity.VoMeetInviteList;
import qn.qianniangy.net.meet.listener.OnMeetInviteListener;
import qn.qianniangy.net.meet.ui.adapter.MeetInviteListAdapter;
import qn.qianniangy.net.umeng.UmApp;

public class MeetInviteActivity extends BaseActivity{
    private final static String TAG = "plugin-meet:MeetInviteActivity";

    /**
     * Non-null only while the end-of-list footer is attached; removeFooterView clears it, so at
     * most one footer is added per list state.
     */
    View footerView;
    private PullToRefreshListView pl_data;
    private ListView lv_data;
    /**
     * Set each time showDialogInvite runs and rendered by SaveBillTask; it stays null until the
     * first invite dialog is shown.
     */
    private LinearLayout ll_invite;

    private TextView tv_nodata;

    /**
     * One-based page number: a pull-down resets it to 1, load-more increments it before the
     * request, and onFail undoes that increment.
     */
    private int page = 1;
    private MeetInviteListAdapter meetInviteListAdapter;

    /**
     * Replaced by a pull-down response and appended to on load-more. The adapter is handed this
     * same list on every update.
     */
    private List<VoMeetInvite> dataList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_meet_pull_list;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        setTitle(true, "会议邀请");

        initPullRefreshView();

        pl_data.doPullRefreshing(true, 300);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Given to the adapter when it is first created, so row clicks and share taps come back here.
     */
    private OnMeetInviteListener onMeetInviteListener = new OnMeetInviteListener() {
        @Override
        public void onMeetInviteClick(int position, VoMeetInvite vo) {
            Intent intent = new Intent(mContext, InviteUserActivity.class);
            intent.putExtra("mid", vo.getId());
            startActivity(intent);
        }

        @Override
        public void onMeetInviteShare(int position, VoMeetInvite vo) {
            _requestMeetInviteQR(vo);
        }
    };

    /**
     * Adjusts page before the request: for example, page 3 becomes 4 on a pull-up and 1 on a
     * pull-down. A pull-down also drops the footer so the refreshed list can show it again later.
     */
    private void _requestMeetInviteList(final boolean isPull) {
        if(!isPull){
            page++;
        }else {
            page = 1;
        }

        if(isPull) removeFooterView();//如果是下拉刷新先移除 加载更多View

        ApiImpl.getMeetInvite(mContext, false, page, new ApiCallBack<RespMeetInviteList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Both refresh indicators are reset whichever direction started the request.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();

                // The empty-state text shows when no adapter exists yet, meaning no usable
                // response has arrived, or when the adapter has zero rows.
                if (meetInviteListAdapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else if (meetInviteListAdapter.getCount() == 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                }
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {
            }

            @Override
            public void onSuccess(RespMeetInviteList resp) {
                if (resp == null) return;

                VoMeetInviteList entity = resp.getData();
                if(entity == null) return;

                int pageCount = 0;
                // A null count becomes 0. The count is compared with adapter rows, not pages: with
                // 25 and 20 rows loaded, load-more stays on; at 25 it turns off.
                if (entity.getPageCount() != null) pageCount = entity.getPageCount();

                List<VoMeetInvite> dataList = entity.getMeetInviteList();
                if (dataList != null) {
                    if (isPull) {
                        MeetInviteActivity.this.dataList = dataList;
                    } else if (meetInviteListAdapter != null && meetInviteListAdapter.getCount() < pageCount) {
                        MeetInviteActivity.this.dataList.addAll(dataList);
                    }

                    // The first usable response creates and attaches the adapter, and later
                    // responses pass the current list through setData.
                    if(meetInviteListAdapter == null) {
                        meetInviteListAdapter = new MeetInviteListAdapter(mContext, MeetInviteActivity.this.dataList);
                        meetInviteListAdapter.setListener(onMeetInviteListener);
                        lv_data.setAdapter(meetInviteListAdapter);
                    } else {
                        meetInviteListAdapter.setData(MeetInviteActivity.this.dataList);
                    }

                    if (meetInviteListAdapter.getCount() < pageCount) {
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(true);
                        pl_data.setPullLoadEnabled(true);
                    } else {
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);

                        // The footer is added only when the server count is positive, so an empty
                        // result shows the empty text and no footer.
                        if (pageCount > 0) { //加载更多到数据完毕
                            addFooterView();
                        }
                    }
                }
            }
            @Override
            public void onFail(int errCode) {
                // For example, if page 2 fails it drops back to 1, so the next pull-up asks for
                // page 2 again. A failed pull-down leaves page at 1.
                if (!isPull && page > 1) page--;
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespMeetInviteList data, int page) {
            }
        });
    }

    /**
     * Reset before each request so that onFinish opens the dialog only when this request's
     * onSuccess stored non-null data.
     */
    VoInviteQR voInviteQR = null;
    private void _requestMeetInviteQR(final VoMeetInvite vo) {
        voInviteQR = null;
        ApiImpl.getInviteQR(mContext, false, vo.getId(), new ApiCallBack<RespInviteQR>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();

                // The invite dialog opens only after the loading dialog is dismissed, and only
                // with a QR result.
                if(voInviteQR != null) {
                    showDialogInvite(vo, voInviteQR);
                }
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            @Override
            public void onSuccess(RespInviteQR resp) {
                // A null response dismisses the loading dialog early and leaves voInviteQR null,
                // so no invite dialog follows.
                if (resp == null){ BaseDialog.dismissDialog(); return;}

                voInviteQR = resp.getData();
                if (voInviteQR == null) return;

            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespInviteQR data, int page) {

            }
        });
    }

    private void addFooterView() {
        // A fresh footer view is inflated on each call, and removeFooterView later detaches that
        // same instance.
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    private void removeFooterView() {
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            footerView = null;
        }
    }

    private void initPullRefreshView() {
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        // Load-more starts disabled; the first successful response enables it only when fewer rows
        // than the server count are loaded.
        pl_data.setPullRefreshEnabled(true);
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);

        lv_data = pl_data.getRefreshableView();
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        // The divider drawable is removed, but the height still applies, so rows are separated by
        // 10 dp of empty space.
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10));
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            //下拉刷新
            _requestMeetInviteList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            //加载更多
            _requestMeetInviteList(false);
        }
    };

    private SelectableRoundedImageView iv_share_pic;
    private void showDialogInvite(VoMeetInvite vo, VoInviteQR info) {
        View contentView = getLayoutInflater().inflate(R.layout.view_dialog_meet_invite, null);

        ImageView iv_er = (ImageView) contentView.findViewById(R.id.iv_er);
        // Both images are loaded relative to the configured OSS base URL: the QR from
        // info.getLink() and the share picture from the invite.
        ImageTool.loadRemoteImage(mContext, iv_er, ConfigPrefs.getOssUrl(), info.getLink());

        iv_share_pic = (SelectableRoundedImageView) contentView.findViewById(R.id.iv_share_pic);
        ImageTool.loadRemoteImage(mContext, iv_share_pic, ConfigPrefs.getOssUrl(), vo.getShareImage());

        TextView tv_meet_title = (TextView) contentView.findViewById(R.id.tv_meet_title);
        tv_meet_title.setText(vo.getShareTitle());
        TextView tv_meet_time = (TextView) contentView.findViewById(R.id.tv_meet_time);
        tv_meet_time.setText(vo.getMeetTime());

        contentView.findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.btn_save).setOnClickListener(onClickListener);

        // Kept in a field because SaveBillTask renders this panel later, after the dialog is
        // already on screen.
        ll_invite = (LinearLayout) contentView.findViewById(R.id.ll_invite);

        BaseDialog.showDialogCenter(mContext, contentView);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Closing dismisses the dialog and drops the share-picture reference; save starts a
            // new SaveBillTask on each tap.
            if (id == R.id.iv_close || id == R.id.tv_ok) {
                BaseDialog.dismissDialog();
                iv_share_pic = null;
            } else if (id == R.id.btn_save) {
                new SaveBillTask().execute();
            }
        }
    };

    /**
     * Shows a loading dialog, renders ll_invite to a bitmap, saves it as "invite_bill.png" through
     * ImageTool, then dismisses the dialog and shows a toast with the outcome.
     */
    private class SaveBillTask extends AsyncTask<Void, Integer, File> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            BaseDialog.showDialogLoading(mContext, "正在保存...");
        }

        @Override
        protected File doInBackground(Void... params) {
            File file = null;
            try {
                Bitmap bitmap = ImageTool.convertViewToBitmap(ll_invite);
                file = ImageTool.saveImageToGalleryFile(MeetInviteActivity.this, bitmap, "invite_bill.png");
                return file;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            BaseDialog.updateDialogText("正在保存("+progress[0]+")...");
        }

        @Override
        protected void onPostExecute(File file) {
            BaseDialog.dismissDialog();

            if(file == null) {
                BaseToast.showToast(mContext, "保存失败");
                return;
            }
            BaseToast.showToast(mContext, "已保存到相册");
        }
    }

    /**
     * 友盟页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with UmApp.onPause in onPause, after the superclass call, so each visible period
        // of this screen is reported.
        UmApp.onResume(this);
    }

    /**
     * 友盟页面统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
