/*
 * Shows the meeting tab: a pull-to-refresh scroll view holding a featured card for the first
 * meeting and a list of the remaining meetings, all loaded by the meeting index request.
 * _requestMeetingIndex is the single loading path. On success it splits the returned list into
 * firstMeet and otherList, rebuilds the card through initFirstMeet, and sets a new adapter on the
 * inner ListView. While the first meeting counts down, mHandler drives a one-second tick (message
 * 1) that redraws the timer through initTime; once the meeting is no longer counting down,
 * initTime posts message 2 to reload the index. The mine, notification and meeting detail clicks
 * check login first and open the SMS login screen for logged-out users.
 */
package qn.qianniangy.net.index.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshScrollView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespMeet;
import qn.qianniangy.net.index.entity.VoMeet;
import qn.qianniangy.net.index.entity.VoMeetLecture;
import qn.qianniangy.net.index.entity.VoMeetLectureRelation;
import qn.qianniangy.net.index.entity.VoMeetList;
import qn.qianniangy.net.index.listener.OnMeetListener;
import qn.qianniangy.net.index.ui.LoginSmsActivity;
import qn.qianniangy.net.index.ui.adapter.IndexMeetAdapter;
import qn.qianniangy.net.meet.ui.MeetDetailWebActivity;
import qn.qianniangy.net.meet.ui.MeetInviteActivity;
import qn.qianniangy.net.meet.ui.MeetLecturerActivity;
import qn.qianniangy.net.meet.ui.MeetModuleActivity;
import qn.qianniangy.net.meet.ui.MeetNotifyActivity;

/**
 * 功能活动tab
 */
public class MeetingFragment extends BaseFragment {

    /**
     * Pull-to-refresh wrapper with only pull-down enabled; its indicator is closed either in the
     * request's onFinish or on the offline early return.
     */
    private PullToRefreshScrollView pl_data;
    private ScrollView sv_data;
    private ListView lv_meet;
    /**
     * Inflated content that becomes the scroll view's single child; it holds the first-meeting
     * container and the meeting list.
     */
    private View meetView;
    /**
     * Replaced by a new instance on every successful load that carries data.
     */
    private IndexMeetAdapter meetingListAdapter;
    /**
     * Bound by initFirstMeet from the current card and restyled on each tick by initTime; null
     * until a load returns a non-empty list.
     */
    private TextView tv_meeting_info;
    private TextView tv_time_tip;
    /**
     * Public flag that starts true and is cleared by refresh and refreshShow.
     */
    public boolean isFirst = true;
    /**
     * Countdown views, rebound from the new card every time initFirstMeet runs, so a tick always
     * writes to the card currently shown.
     */
    private TextView tv_hh;
    private TextView tv_mm;
    private TextView tv_ss;
    private TextView tv_days;
    private LinearLayout ll_time;
    /**
     * Also clickable, opening the same notification screen as rl_meeting_ding.
     */
    private TextView tv_meeting_msgcount;
    /**
     * Shown only when initView finds no network; tapping it retries with a loading dialog, and
     * onFinish hides it again.
     */
    private TextView tv_net_error;
    /**
     * Cleared and refilled with exactly one card by each initFirstMeet call.
     */
    private LinearLayout ll_meet_first;

    /**
     * Replaced by the server list on each success that carries data; it may be null when the
     * response has no list.
     */
    private List<VoMeet> dataList = new ArrayList<>();
    /**
     * Every meeting except index 0; this list feeds the adapter.
     */
    private List<VoMeet> otherList = new ArrayList<>();
    /**
     * Element 0 of the latest non-empty list, read by the timer ticks and the card click; a later
     * response with an empty list leaves the previous value in place.
     */
    private VoMeet firstMeet;

    /**
     * Shared handler for the three header targets, told apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_meeting_mine) {
                if (!UserPrefs.isLogin()) {
                    toLogin();
                } else {
                    Intent intent = new Intent(getActivity(), MeetModuleActivity.class);
                    startActivity(intent);
                }

            } else if (id == R.id.tv_meet_invite) {
                Intent intent = new Intent(getActivity(), MeetInviteActivity.class);
                startActivity(intent);

            } else if (id == R.id.rl_meeting_ding || id == R.id.tv_meeting_msgcount) {
                if (!UserPrefs.isLogin()) {
                    toLogin();
                } else {
                    Intent intent = new Intent(getActivity(), MeetNotifyActivity.class);
                    startActivity(intent);
                }

            }
        }
    };

    @Override
    protected void handIntent(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_refresh_sv_meeting;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Binds the views and wires up refresh, but sends no request when online; loading then waits
     * for refresh or refreshShow. When offline it shows a toast, dismisses any dialog and reveals
     * the retry message.
     */
    @Override
    protected void initView(View mContentView, Bundle savedInstanceState) {
        tv_net_error = mContentView.findViewById(R.id.tv_net_error);
        initPullRefreshView(mContentView);
        if (!SysHelper.isNetWorkConnected(getActivity())) {
            BaseToast.showToast(getActivity(), R.string.str_net_error);
            BaseDialog.dismissDialog();
            tv_net_error.setVisibility(View.VISIBLE);
            tv_net_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _requestMeetingIndex(true);
                }
            });
        }
    }

    private void toLogin() {
        Intent intent = new Intent(getActivity(), LoginSmsActivity.class);
        startActivity(intent);
    }

    /*布局初始化*/
    private void initPullRefreshView(View mContentView) {
        // The notification row and its message count both use the shared onClickListener.
        mContentView.findViewById(R.id.rl_meeting_mine).setOnClickListener(onClickListener);
        mContentView.findViewById(R.id.tv_meet_invite).setOnClickListener(onClickListener);
        mContentView.findViewById(R.id.rl_meeting_ding).setOnClickListener(onClickListener);
        tv_meeting_msgcount = mContentView.findViewById(R.id.tv_meeting_msgcount);
        tv_meeting_msgcount.setOnClickListener(onClickListener);
        pl_data = mContentView.findViewById(R.id.pl_data);

        //是否开启下拉刷新
        pl_data.setPullRefreshEnabled(true);
        //是否开启滚动加载更多
        pl_data.setScrollLoadEnabled(false);
        // Pull-up loading is off, so onPullUpToRefresh only closes the indicators.
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);
        sv_data = pl_data.getRefreshableView();
        sv_data.setVerticalScrollBarEnabled(false);
        // Inflated with a null parent and then added to sv_data by hand, because a ScrollView
        // accepts just one direct child.
        meetView = getLayoutInflater().inflate(R.layout.fragment_meet_content, null);
        lv_meet = meetView.findViewById(R.id.lv_meet);
        ll_meet_first = meetView.findViewById(R.id.ll_meet_first);
        sv_data.addView(meetView);
    }

    /**
     * Quiet reload with no dialog; it does nothing until initView has bound pl_data.
     */
    public void refresh() {
        if (pl_data != null) {
            _requestMeetingIndex(false);
            isFirst = false;
        }
    }

    /**
     * Reload with a loading dialog. Unlike refresh it does not check pl_data, and the callbacks
     * dereference pl_data, so initView must already have run.
     */
    public void refreshShow() {
        _requestMeetingIndex(true);
        isFirst = false;
    }

    private PullToRefreshBase.OnRefreshListener<ScrollView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            //刷新逻辑实现
            _requestMeetingIndex(false);
        }

        // Pull-up is disabled, so this only closes both indicators in case one was started.
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            //加载更多逻辑实现
            pl_data.onPullDownRefreshComplete();
            pl_data.onPullUpRefreshComplete();
        }
    };

    /**
     * isShow only controls the loading dialog in onStart; the request and the result handling are
     * the same either way.
     */
    private void _requestMeetingIndex(final boolean isShow) {
        // With no network, only a toast is shown and no request is sent, so the pull-to-refresh
        // indicator is completed here.
        if (!SysHelper.isNetWorkConnected(getActivity())) {
            BaseToast.showToast(getActivity(), R.string.str_net_error);
            if (pl_data != null) {
                pl_data.onPullDownRefreshComplete();
            }
            return;
        }
        ApiImpl.meetingIndex(
                mContext, true, new ApiCallBack<RespMeet>() {
                    @Override
                    public void onStart() {
                        // The dialog needs a live window, so it is skipped when the host activity
                        // is finishing or destroyed.
                        if (isShow && mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                            BaseDialog.showDialogLoading(mContext, "请稍候...");
                        }
                    }

                    // Dismisses the dialog and closes both refresh indicators, then swaps the
                    // offline message for the list.
                    @Override
                    public void onFinish() {
                        //取消进度条
                        BaseDialog.dismissDialog();
                        pl_data.onPullDownRefreshComplete();
                        pl_data.onPullUpRefreshComplete();
                        tv_net_error.setVisibility(View.GONE);
                        pl_data.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onUpProgress(long total, long current, float percent, long networkSpeed) {

                    }

                    @Override
                    public void onSuccess(RespMeet content) {
                        // A null response or null data keeps the previous card and list on screen.
                        if (content == null) {
                            return;
                        }
                        VoMeetList voMeetList = content.getData();
                        if (voMeetList == null) {
                            return;
                        }
                        dataList = voMeetList.getMeetList();
                        otherList = new ArrayList<>();
                        // For example, a list [A, B, C] puts A on the card and [B, C] in the list.
                        // A one-item list gives an empty otherList. A null or empty list also
                        // gives an empty adapter, while the old card stays.
                        if (dataList != null && dataList.size() > 0) {
                            firstMeet = dataList.get(0);
                            initFirstMeet();
                            for (int i = 0; i < dataList.size(); i++) {
                                VoMeet voMeet = dataList.get(i);
                                if (i > 0) {
                                    otherList.add(voMeet);
                                }
                                Log.e("MEET_TIME_STR", voMeet.isPre() + "," + voMeet.getMeetTimeStr());
                            }
                        } else {
                            otherList = new ArrayList<>();
                        }
                        // A fresh adapter per load keeps it bound to this load's otherList rather
                        // than the previous instance.
                        meetingListAdapter = new IndexMeetAdapter(getActivity(), otherList);
                        meetingListAdapter.setLitener(onMeetListener);
                        lv_meet.setAdapter(meetingListAdapter);
                        // The list sits inside a ScrollView, so its height is fixed to cover every
                        // row and the outer view scrolls the whole page.
                        setListViewHeightBasedOnChildren(lv_meet);
                    }

                    @Override
                    public void onHandle(RespMeet nData, int code) {

                    }

                    @Override
                    public void onFail(int failCode) {
                    }

                    @Override
                    public void onHandJson(String jsonStr) {

                    }

                }
        );
    }

    /**
     * Sums the measured heights of all rows, then adds a divider allowance and stores the total as
     * the ListView's layout height; an adapter-less list is left untouched.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // A null convertView makes the adapter build each row fresh just for measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // Both specs of 0 mean UNSPECIFIED, so each row reports its natural height independent
            // of the list width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: 3 rows of 100 px with a 2 px divider give 300 + (2 × (3 + 5)) × 2 = 332 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() + 5)) * 2;
        listView.setLayoutParams(params);
    }

    /**
     * List rows require login and open the meeting detail page with the tapped meeting's id.
     */
    private OnMeetListener onMeetListener = new OnMeetListener() {
        @Override
        public void onMeetClick(int pos, VoMeet voMeet) {
            if (!UserPrefs.isLogin()) {
                toLogin();
            } else {
                Intent intent = new Intent(getActivity(), MeetDetailWebActivity.class);
                intent.putExtra("id", voMeet.getId());
                startActivity(intent);
            }
        }
    };

    /**
     * Rebuilds the featured card from firstMeet. isTimeDown selects the top layout that carries
     * the countdown views; otherwise the plain item layout is used.
     */
    private void initFirstMeet() {
        ll_meet_first.removeAllViews();
        View itemView = getLayoutInflater().inflate(firstMeet.isTimeDown() ? R.layout.view_lv_item_meeting_top : R.layout.view_lv_item_meeting, null);
        tv_meeting_info = itemView.findViewById(R.id.tv_meeting_info);
        ImageView iv_meettype = itemView.findViewById(R.id.iv_meettype);
        TextView tv_meeting_title = itemView.findViewById(R.id.tv_meeting_title);
        TextView tv_meeting_time = itemView.findViewById(R.id.tv_meeting_time);
        TextView tv_meeting_bao = itemView.findViewById(R.id.tv_meeting_bao);
        HorizontalScrollView hlv_person = itemView.findViewById(R.id.hlv_person);
        tv_time_tip = itemView.findViewById(R.id.tv_time_tip);
        ll_time = itemView.findViewById(R.id.ll_time);
        tv_days = itemView.findViewById(R.id.tv_days);
        tv_hh = itemView.findViewById(R.id.tv_hh);
        tv_mm = itemView.findViewById(R.id.tv_mm);
        tv_ss = itemView.findViewById(R.id.tv_ss);
        LinearLayout ll_persons = itemView.findViewById(R.id.ll_persons);

        ImageTool.loadRemoteImage(mContext, iv_meettype, ConfigPrefs.getOssUrl(), firstMeet.getIcon());
        tv_meeting_title.setText(firstMeet.getName());
        // A missing meeting type shows an empty date rather than throwing.
        tv_meeting_time.setText(firstMeet.getMeetType() == null ? "" : firstMeet.getMeetType().getOnDate());
        tv_meeting_bao.setText(firstMeet.getBaomingCount());
        // The lecturer strip is shown only when lecturers exist; otherwise it is hidden. Entries
        // whose lecturer object is null are skipped.
        if (firstMeet.getMeetLecturerRelations() != null) {
            List<VoMeetLectureRelation> lectureRelations = firstMeet.getMeetLectureList();
            if (lectureRelations != null && lectureRelations.size() > 0) {
                hlv_person.setVisibility(View.VISIBLE);
                ll_persons.removeAllViews();
                for (VoMeetLectureRelation voRelation : lectureRelations) {
                    VoMeetLecture voMeetLecture = voRelation.getMeetLecturer();
                    if (voMeetLecture != null) {
                        View lectureItemView = getLayoutInflater().inflate(R.layout.view_gv_item_meeting_person, null);
                        CircleImageView iv_avatar = lectureItemView.findViewById(R.id.iv_avatar);
                        TextView tv_name = lectureItemView.findViewById(R.id.tv_name);
                        TextView tv_desc = lectureItemView.findViewById(R.id.tv_desc);
                        ImageTool.loadRemoteImage(mContext, iv_avatar, ConfigPrefs.getOssUrl(), voMeetLecture.getCoverUrl());
                        tv_name.setText(voMeetLecture.getName());
                        tv_desc.setText(voMeetLecture.getRole());
                        // Lecturer taps open the lecturer page without a login check.
                        lectureItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MeetLecturerActivity.class);
                                intent.putExtra("id", voMeetLecture.getId());
                                startActivity(intent);
                            }
                        });
                        ll_persons.addView(lectureItemView);
                    }
                }
            } else {
                hlv_person.setVisibility(View.GONE);
            }
        } else {
            hlv_person.setVisibility(View.GONE);
        }


        // Cancelling any queued tick before deciding keeps a rebuild of the card from leaving two
        // one-second chains running at once.
        mHandler.removeMessages(1);
        // Starts the chain immediately; each message-1 handler queues the next one.
        if (firstMeet.isTimeDown()) {
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
        // Reads the firstMeet field at tap time, so a reload between binding and tapping opens the
        // newer first meeting.
        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserPrefs.isLogin()) {
                            toLogin();
                        } else {
                            Intent intent = new Intent(getActivity(), MeetDetailWebActivity.class);
                            intent.putExtra("id", firstMeet.getId());
                            startActivity(intent);
                        }
                    }
                }
        );
        ll_meet_first.addView(itemView);
    }

    /**
     * Message 1 is the countdown tick and message 2 a reload with a dialog; any other what value
     * is not handled.
     */
    private Handler mHandler = new Handler(
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Message 1 schedules itself again 1000 ms later and redraws the countdown, so
                    // one tick runs each second until the meeting has started.
                    if (msg.what == 1) {
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                        initTime();
                        return true;
                    }
                    // The reload's success rebuilds the card and, if the new first meeting still
                    // counts down, starts a fresh tick chain.
                    if (msg.what == 2) { //会后刷新
                        _requestMeetingIndex(true);
                        return true;
                    }
                    return false;
                }
            }
    );

    /**
     * Redraws the card's timer state from firstMeet on every tick. There are three cases: counting
     * down, an upcoming meeting with an empty time string, and a meeting that is not upcoming.
     */
    private void initTime() {
        if (firstMeet.isPre()) { //会前
            String meetTimeStr = firstMeet.getMeetTimeStr();
            if (!TextUtils.isEmpty(meetTimeStr)) {
                // Example: "2天 05:10:30" gives days "2天" and times "05:10:30", so timeArr is
                // ["05","10","30"]. The string must contain a space and two colons, or the index
                // reads throw ArrayIndexOutOfBoundsException.
                String[] meetTimeArr = meetTimeStr.split(" ");
                String days = meetTimeArr[0];
                String times = meetTimeArr[1];
                String[] timeArr = times.split(":");
                // On the same day the days field is hidden and the info button takes the red
                // styling; any other day shows the days and the gray styling.
                if (days.equals("0天")) {
                    tv_days.setVisibility(View.GONE);
                    //有当天的情况
                    tv_days.setText(days);
                    tv_hh.setText(timeArr[0]);
                    tv_mm.setText(timeArr[1]);
                    tv_ss.setText(timeArr[2]);
                    /*显示红*/
                    tv_meeting_info.setBackgroundResource(R.drawable.bg_meet_detail_btn_red);
                    tv_meeting_info.setTextColor(Color.parseColor("#FE0402"));
                } else {
                    tv_days.setVisibility(View.VISIBLE);
                    tv_days.setText(days);
                    tv_hh.setText(timeArr[0]);
                    tv_mm.setText(timeArr[1]);
                    tv_ss.setText(timeArr[2]);
                    /*显示灰*/
                    tv_meeting_info.setBackgroundResource(R.drawable.bg_meet_detail_btn_gray);
                    tv_meeting_info.setTextColor(Color.parseColor("#B6B6B6"));
                }
                ll_time.setVisibility(View.VISIBLE);
                tv_time_tip.setText("倒计时");
            } else { //开始
                // Stops the tick, zeroes the display and posts message 2 once, so the index is
                // reloaded to reflect the started meeting.
                mHandler.removeMessages(1);
                tv_days.setText("");
                tv_hh.setText("00");
                tv_mm.setText("00");
                tv_ss.setText("00");
                ll_time.setVisibility(View.GONE);
                tv_time_tip.setText("会议已开始");
                /*显示灰*/
                tv_meeting_info.setBackgroundResource(R.drawable.bg_meet_detail_btn_gray);
                tv_meeting_info.setTextColor(Color.parseColor("#B6B6B6"));
                Message msg = Message.obtain();
                msg.what = 2;
                mHandler.sendMessage(msg);
            }
        } else { //会后
            // Same as the started case: stop the tick, zero the timer and request one reload
            // through message 2.
            mHandler.removeMessages(1);
            tv_days.setText("");
            tv_hh.setText("00");
            tv_mm.setText("00");
            tv_ss.setText("00");
            ll_time.setVisibility(View.GONE);
            tv_time_tip.setText("会议已开始");
            /*显示灰*/
            tv_meeting_info.setBackgroundResource(R.drawable.bg_meet_detail_btn_gray);
            tv_meeting_info.setTextColor(Color.parseColor("#B6B6B6"));
            Message msg = Message.obtain();
            msg.what = 2;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        // A null token removes every queued tick and reload, so none of them run against views of
        // a destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
