/*
 * Shows one meeting's detail screen and keeps its single action button in step with the meeting's
 * state. The id from the launching intent drives _requestMeetDetail. Its success callback fills
 * the text views and the lecturer strip, then calls initOperate, which picks the button's text,
 * style and click action from the refund, payment and time flags. Countdown states post what=1 or
 * what=2 to mHandler once per second, and when the target time passes they post what=6, which
 * reloads the detail so initOperate picks the next state. A private broadcast and onNewIntent also
 * lead into the same request.
 */
package qn.qianniangy.net.meet.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.listener.OnShareListener;
import cn.melvalix.library.baseui.stub.HorizontalListView;
import cn.melvalix.library.baseui.util.DateUtil;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.LoginSmsActivity;
import qn.qianniangy.net.meet.api.ApiImpl;
import qn.qianniangy.net.meet.entity.RespMeetDetail;
import qn.qianniangy.net.meet.entity.VoHstInfo;
import qn.qianniangy.net.meet.entity.VoMeetDetail;
import qn.qianniangy.net.meet.entity.VoMeetLecturer;
import qn.qianniangy.net.meet.ui.adapter.MeetLectureAdapter;
import qn.qianniangy.net.umeng.OnShareResultListener;
import qn.qianniangy.net.umeng.UmApp;

/**
 * 会议详情
 */
public class MeetDetailActivity extends BaseActivity {

    private final static String TAG = "plugin-meet:MeetDetailActivity";

    /**
     * 更新的广播
     */
    private static final String UPDATE_ACTION = "UPDATE_MEET_DETAIL_LIST";

    /**
     * Meeting id read from the "id" extra in handIntent and sent with every detail request; it is
     * null if the extra is absent.
     */
    private String id = "";
    /**
     * Last detail returned by the server. The handler's countdowns and the registration click read
     * it, so it must be set before initOperate schedules any of them.
     */
    private VoMeetDetail meetDetail;
    /**
     * True until the first request's onFinish runs; while it is true, startTimer shows the short
     * disabled countdown instead of enabling registration at once.
     */
    private boolean isFirst = true;
    /**
     * Receiver for UPDATE_ACTION. Null means not registered, which lets onResume register it only
     * once and onDestroy unregister it only when present.
     */
    private UpdateMeetDetailBroadcast localBroadcast;
    private TextView tv_time_count, tv_meet_title, tv_meet_time, tv_meet_model_look,
            tv_meet_model_hst, tv_tv_lectrer_title, tv_desc, tv_xcbd;
    private Button btn_operate;
    private HorizontalListView hlv_lecturer;//演讲嘉宾
    /**
     * Set from the detail on every load that is not refunded.
     */
    private VoHstInfo hstInfo;

    /**
     * Runs on the main thread. what=1 counts down to registration start, what=2 counts down to
     * meeting start, and what=6 reloads the detail; 1 and 2 repost themselves every 1000 ms until
     * their target passes.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                long baomingStartTime = meetDetail.getBaomingStartTime();//报名开始时间
                // Server times are in seconds, so the clock is cut to whole seconds before
                // comparing.
                long currentTime = System.currentTimeMillis() / 1000;
                if (currentTime < baomingStartTime) {
                    String timeStr = getDatePoor(baomingStartTime, currentTime);
                    if (!TextUtils.isEmpty(timeStr)) {
                        // getDatePoor returns "N天 HH:MM:SS". Splitting on the single space gives
                        // the day part and the clock part, and when the day part is "0天" only the
                        // clock part is shown.
                        String[] split = timeStr.split(" ");
                        if (!split[0].equals("0天")) {
                            btn_operate.setText("距离报名开始还剩 " + timeStr);
                        } else {
                            btn_operate.setText("距离报名开始还剩 " + split[1]);
                        }
                    }
                    // Reposting itself is what keeps the countdown ticking; removeMessages(1) in
                    // initOperate keeps a reload from starting a second parallel loop.
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    // Once registration has opened, reload so initOperate moves the button into
                    // its registration state.
                    mHandler.sendEmptyMessage(6);
                }

                return true;
            } else if (msg.what == 2) {
                long meetStartTime = meetDetail.getStartTime();//会议开始时间
                long currentTime = System.currentTimeMillis() / 1000;
                if (currentTime < meetStartTime) {
                    String timeStr = getDatePoor(meetStartTime, currentTime);
                    if (!TextUtils.isEmpty(timeStr)) {
                        String[] split = timeStr.split(" ");
                        if (!split[0].equals("0天")) {
                            btn_operate.setText("距离会议开始还剩 " + timeStr);
                        } else {
                            btn_operate.setText("距离会议开始还剩 " + split[1]);
                        }
                    }
                    // Same one-second loop as what=1, but aimed at meetDetail.getStartTime for
                    // users who have paid.
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                } else {
                    // At meeting start, reload so initOperate shows the join button.
                    mHandler.sendEmptyMessage(6);
                }
                return true;
            } else if (msg.what == 6) {
                // The reload replaces meetDetail and reruns initOperate with the fresh flags.
                _requestMeetDetail();
                return true;
            }
            return false;
        }
    });

    @Override
    protected int setLayoutId() {
        return R.layout.activity_meet_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // Only the intent handed to handIntent is read here.
        id = intent.getStringExtra("id");
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(true, "会议详情");

        btn_operate = (Button) findViewById(R.id.btn_operate);
        // The shared listener has no case for this button, so clicks do nothing until initOperate
        // installs a listener for the current state.
        btn_operate.setOnClickListener(onClickListener);

        tv_time_count = (TextView) findViewById(R.id.tv_time_count);
        tv_meet_title = (TextView) findViewById(R.id.tv_meet_title);
        tv_meet_time = (TextView) findViewById(R.id.tv_meet_time);
        tv_meet_model_look = (TextView) findViewById(R.id.tv_meet_model_look);
        tv_meet_model_look.setOnClickListener(onClickListener);
        tv_meet_model_hst = (TextView) findViewById(R.id.tv_meet_model_hst);
        tv_meet_model_hst.setOnClickListener(onClickListener);
        tv_tv_lectrer_title = (TextView) findViewById(R.id.tv_tv_lectrer_title);
        hlv_lecturer = (HorizontalListView) findViewById(R.id.hlv_lecturer);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_xcbd = (TextView) findViewById(R.id.tv_xcbd);

        // First load; its onFinish clears isFirst.
        _requestMeetDetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads using the id already stored; the new intent's extras are not read here.
        _requestMeetDetail();
    }

    private void _requestMeetDetail() {
        // Results come back through the callbacks below: onStart shows a loading dialog, and
        // onFinish hides it and decides whether the lecturer section is shown.
        ApiImpl.getMeetDetail(mContext, false, id, new ApiCallBack<RespMeetDetail>() {

            @Override
            public void onHandle(RespMeetDetail obj, int errCode) {
            }

            @Override
            public void onSuccess(final RespMeetDetail resp) {
                // A null response returns without touching meetDetail. Null data (next step) does
                // set meetDetail to null, but returns before any view or the button is updated.
                if (resp == null)
                    return;
                meetDetail = resp.getData();
                if (meetDetail == null)
                    return;
                tv_meet_title.setText(meetDetail.getName());
                tv_meet_time.setText(meetDetail.getMeetTime());
                // A null lecturer list leaves any earlier adapter in place; onFinish then decides
                // whether the section is visible.
                final List<VoMeetLecturer> meetLecturers = meetDetail.getMeetLecturerRelation();
                if (meetLecturers != null) {
                    MeetLectureAdapter meetLectureAdapter = new MeetLectureAdapter(mContext, meetLecturers);
                    hlv_lecturer.setAdapter(meetLectureAdapter);
                    hlv_lecturer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(mContext, MeetLecturerActivity.class);
                            // position indexes the same list the adapter was built from, and the
                            // lecturer's own id is sent on as the "id" extra.
                            intent.putExtra("id", meetLecturers.get(position).getMeetLecturer().getId());
                            startActivity(intent);
                        }
                    });
                }
                tv_desc.setText(meetDetail.getDesc());
                tv_xcbd.setText(meetDetail.getContent());
                // initOperate runs last so the button reflects the data just displayed.
                initOperate(meetDetail);
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long netSpeed) {
            }

            @Override
            public void onStart() {
                // The loading dialog is only shown while the activity window is alive, because a
                // dialog cannot be shown on a finishing or destroyed activity.
                if (mContext != null && !mContext.isDestroyed() && !mContext.isFinishing())
                    BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                // The lecturer heading and strip are hidden together when there is no adapter or
                // it has no items, for example when the lecturer list was null or empty.
                if (hlv_lecturer.getAdapter() == null || hlv_lecturer.getAdapter().getCount() == 0) {
                    tv_tv_lectrer_title.setVisibility(View.GONE);
                    hlv_lecturer.setVisibility(View.GONE);
                } else {
                    tv_tv_lectrer_title.setVisibility(View.VISIBLE);
                    hlv_lecturer.setVisibility(View.VISIBLE);
                }
                // From here on, startTimer enables registration at once instead of counting down.
                isFirst = false;
            }

            @Override
            public void onHandJson(String json) {

            }

        });
    }

    /**
     * Picks the button state from three flags in priority order: refunded first, then unpaid, then
     * paid. Within each, isPre, isEnd and the remaining in-progress case split the states by time.
     * Refunded and unpaid users see the same time states, except that only an unpaid user who has
     * already registered is sent to pay. Each state sets its own text color, background, typeface
     * and listener, because the same button is reused across reloads. Example: paid, isPre false
     * and isEnd false gives "立即参会", which launches the conferencing app.
     */
    private void initOperate(VoMeetDetail meetDetail) {
        if (meetDetail.isRefund()) {//退款了
            if (meetDetail.isPre()) {//在报名之前
                if (meetDetail.isBaomingPre()) {//活动报名还未开始
                    tv_time_count.setVisibility(View.GONE);

                    btn_operate.setTextColor(Color.parseColor("#999999"));
                    btn_operate.setBackgroundColor(Color.parseColor("#00000000"));
                    btn_operate.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    btn_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                    mHandler.obtainMessage();
                    // The countdown text is filled in by what=1 on its first run. Removing pending
                    // what=1 messages first keeps repeated loads from running several one-second
                    // loops.
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessage(1);
                } else if (meetDetail.isBaomingEnd()) {//已过报名结束时间
                    tv_time_count.setVisibility(View.GONE);
                    // The deadline is in seconds, so it is multiplied by 1000 and passed as a
                    // millisecond string to DateUtil.timeStampToDate; for example, 1000 becomes
                    // "1000000".
                    tv_time_count.setText("报名截止于 " +
                            DateUtil.timeStampToDate(meetDetail.getBaomingEndTime() * 1000 + "", "yyyy-MM-dd HH:mm:ss"));
                    btn_operate.setText("报名已结束，您没有报名此次会议");
                    btn_operate.setTextColor(Color.parseColor("#999999"));
                    btn_operate.setBackgroundColor(Color.parseColor("#00000000"));
                    btn_operate.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    btn_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {//报名中
                    // Registration is open: after the first-load countdown, initBaoming makes the
                    // button the registration entry.
                    startTimer();
                }
            } else if (meetDetail.isEnd()) {//已结束
                tv_time_count.setVisibility(View.GONE);
                tv_time_count.setText("报名截止于 " +
                        DateUtil.timeStampToDate(meetDetail.getBaomingEndTime() * 1000 + "", "yyyy-MM-dd HH:mm:ss"));
                btn_operate.setText("会议已结束-您没有报名此次会议");
                btn_operate.setTextColor(Color.parseColor("#999999"));
                btn_operate.setBackgroundColor(Color.parseColor("#00000000"));
                btn_operate.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                btn_operate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {//进行中
                tv_time_count.setVisibility(View.GONE);
                tv_time_count.setText("报名截止于 " +
                        DateUtil.timeStampToDate(meetDetail.getBaomingEndTime() * 1000 + "", "yyyy-MM-dd HH:mm:ss"));
                btn_operate.setText("会议正在进行-您没有报名此次会议");
                btn_operate.setTextColor(Color.parseColor("#999999"));
                btn_operate.setBackgroundColor(Color.parseColor("#00000000"));
                btn_operate.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                btn_operate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            // A refunded meeting never reaches the payment states below.
            return;
        }
        hstInfo = meetDetail.getHstInfo();
        // Unpaid path: if registration is open and the user has already registered, the button
        // leads to payment; if open and not registered, it leads to registration.
        if (!meetDetail.isPay()) {//未付款
            if (meetDetail.isPre()) {//在报名之前
                if (meetDetail.isBaomingPre()) {//活动报名还未开始
                    tv_time_count.setVisibility(View.GONE);

                    btn_operate.setTextColor(Color.parseColor("#999999"));
                    btn_operate.setBackgroundColor(Color.parseColor("#00000000"));
                    btn_operate.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    btn_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                    mHandler.obtainMessage();
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessage(1);
                } else if (meetDetail.isBaomingEnd()) {//已过报名结束时间
                    tv_time_count.setVisibility(View.GONE);
                    tv_time_count.setText("报名截止于 " +
                            DateUtil.timeStampToDate(meetDetail.getBaomingEndTime() * 1000 + "", "yyyy-MM-dd HH:mm:ss"));
                    btn_operate.setText("报名已结束，您没有报名此次会议");
                    btn_operate.setTextColor(Color.parseColor("#999999"));
                    btn_operate.setBackgroundColor(Color.parseColor("#00000000"));
                    btn_operate.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    btn_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {//报名中
                    if (meetDetail.hasBaoming()) {//已报名
                        tv_time_count.setVisibility(View.GONE);
                        tv_time_count.setText("报名截止于 " +
                                DateUtil.timeStampToDate(meetDetail.getBaomingEndTime() * 1000 + "", "yyyy-MM-dd HH:mm:ss")
                                + "，请尽快完成支付！");
                        btn_operate.setText("去支付");
                        btn_operate.setTextColor(Color.parseColor("#ffffff"));
                        btn_operate.setBackgroundResource(R.drawable.bg_comm_btn);
                        btn_operate.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                        btn_operate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The payment button opens MeetModuleActivity with no extras.
                                Intent intent = new Intent(mContext, MeetModuleActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {//未报名
                        startTimer();
                    }
                }
            } else if (meetDetail.isEnd()) {//已结束
                tv_time_count.setVisibility(View.GONE);
                tv_time_count.setText("报名截止于 " +
                        DateUtil.timeStampToDate(meetDetail.getBaomingEndTime() * 1000 + "", "yyyy-MM-dd HH:mm:ss"));
                btn_operate.setText("会议已结束-您没有报名此次会议");
                btn_operate.setTextColor(Color.parseColor("#999999"));
                btn_operate.setBackgroundColor(Color.parseColor("#00000000"));
                btn_operate.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                btn_operate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {//进行中
                tv_time_count.setVisibility(View.GONE);
                tv_time_count.setText("报名截止于 " +
                        DateUtil.timeStampToDate(meetDetail.getBaomingEndTime() * 1000 + "", "yyyy-MM-dd HH:mm:ss"));
                btn_operate.setText("会议正在进行-您没有报名此次会议");
                btn_operate.setTextColor(Color.parseColor("#999999"));
                btn_operate.setBackgroundColor(Color.parseColor("#00000000"));
                btn_operate.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                btn_operate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        } else {//已付款
            // Paid path: before the meeting, the button counts down to the start with what=2.
            if (meetDetail.isPre()) {//在報名之前
                tv_time_count.setVisibility(View.GONE);

                btn_operate.setTextColor(Color.parseColor("#999999"));
                btn_operate.setBackgroundColor(Color.parseColor("#00000000"));
                btn_operate.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                btn_operate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                mHandler.obtainMessage();
                // Same guard as for what=1, against stacked meeting-start loops.
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessage(2);
            } else if (meetDetail.isEnd()) {//已結束
                tv_time_count.setVisibility(View.GONE);
                btn_operate.setText("会议已结束-您已参加此次会议");
                btn_operate.setTextColor(Color.parseColor("#999999"));
                btn_operate.setBackgroundColor(Color.parseColor("#00000000"));
                btn_operate.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                btn_operate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {//進行中
                // Only the paid, in-progress state shows the hint line and an active join button.
                tv_time_count.setVisibility(View.VISIBLE);
                tv_time_count.setText("会议进行中，请参会...");
                btn_operate.setText("立即参会");
                btn_operate.setTextColor(Color.parseColor("#ffffff"));
                btn_operate.setBackgroundResource(R.drawable.bg_comm_btn);
                btn_operate.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                btn_operate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openHst();
                    }
                });
            }
        }
    }

    /**
     * Formats the gap between two timestamps given in seconds as "D天 HH:MM:SS". It works in
     * milliseconds and peels off days, hours, minutes and seconds with division and remainder.
     * Example: endDate 100000 and nowDate 0 give diff 100,000,000 ms; that is 1 day, remainder
     * 13,600,000 → 3 h, remainder 2,800,000 → 46 min, remainder 40,000 → 40 s, so it returns "1天
     * 03:46:40". Hours, minutes and seconds below 10 get a leading zero; days are not padded. The
     * handler only calls it while endDate is greater than nowDate, so every field stays
     * non-negative.
     */
    public static String getDatePoor(long endDate, long nowDate) {

        long diff = endDate * 1000 - nowDate * 1000;
        // 计算差多少天
        long day = diff / (24 * 60 * 60 * 1000);
        // 计算差多少小时
        long hour = diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        // 计算差多少分钟
        long min = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
        // 计算差多少秒
        long se = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) / 1000;

        // 输出结果，时分秒不足两位补0
        return day + "天 " + (hour < 10 ? ("0" + hour) : hour) + ":"
                + (min < 10 ? ("0" + min) : min) + ":"
                + (se < 10 ? ("0" + se) : se);
    }

    /**
     * On the first load, it greys out the button and shows "参会报名(3s)", "(2s)" and "(1s)" from a
     * background thread before enabling it. On later loads it enables registration at once.
     */
    private void startTimer() {
        if (isFirst) {
            // initBaoming's setOnClickListener makes the view clickable again, which is how this
            // lock ends.
            btn_operate.setClickable(false);
            btn_operate.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            btn_operate.setTextColor(Color.parseColor("#999999"));
            btn_operate.setBackgroundColor(Color.parseColor("#00000000"));
            new Thread() {
                @Override
                public void run() {
                    // Each pass sleeps 1 s first, so the labels appear at 1 s, 2 s and 3 s, and
                    // registration opens at about 4 s.
                    for (int second = 3; second >= 0; second--) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        final int finalSecond = second;
                        // Checked on the worker thread and again on the UI thread, because the
                        // activity can finish between posting and running.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                // The last pass (second 0) switches to the enabled registration
                                // state instead of showing "(0s)".
                                if (finalSecond <= 0) {
                                    initBaoming();
                                } else {
                                    btn_operate.setText("参会报名(" + finalSecond + "s)");
                                }
                            }
                        });
                    }
                }
            }.start();
        } else {
            initBaoming();
        }
    }

    /**
     * Turns the button into the active registration entry. The click reads meetDetail when it
     * fires, so it uses the most recently loaded meeting.
     */
    private void initBaoming() {
        btn_operate.setText("参会报名");
        btn_operate.setTextColor(Color.parseColor("#ffffff"));
        btn_operate.setBackgroundResource(R.drawable.bg_comm_btn);
        btn_operate.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        btn_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in are sent to the SMS login screen instead of
                // registration.
                if (!UserPrefs.isLogin()) {
                    Intent intent = new Intent(mContext, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent bmModuleIntent = new Intent(mContext, MeetBmActivity.class);
                    // The registration screen receives the meeting's own id as "mId" and its name
                    // as "meetName".
                    bmModuleIntent.putExtra("mId", meetDetail.getId());
                    bmModuleIntent.putExtra("meetName", meetDetail.getName());
                    startActivity(bmModuleIntent);
                }
            }
        });
    }

    /**
     * Used by the join button and by both model labels. If the conferencing app is missing, a
     * dialog offers to open its download page in a browser through a plain ACTION_VIEW intent;
     * otherwise SysHelper.openHST launches the app.
     */
    private void openHst() {
        if (!SysHelper.isHstInstalled(mContext)) {
            BaseDialog.showDialog(mContext, null, "您未安装好视通\n请下载好视通参加会议", "取消", "下载", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before leaving so it is not left over this screen.
                    BaseDialog.dismissDialog();
                    Uri mUri = Uri.parse("http://www.hst.com/Download.html");
                    Intent browserIntent = new Intent();
                    browserIntent.setAction("android.intent.action.VIEW");
                    browserIntent.setData(mUri);
                    startActivity(browserIntent);
                }
            }, false);
        } else {
            SysHelper.openHST(mContext);
        }
    }

    /**
     * Passed to the share dialog opened from the title-bar button. Both share targets only show a
     * toast, and saving a picture does nothing.
     */
    private OnShareListener onShareListener = new OnShareListener() {
        @Override
        public void onShareWx() {
            BaseToast.showToast(mContext, "待分享需求确认后，统一实现");
        }

        @Override
        public void onShareWxCircle() {
            BaseToast.showToast(mContext, "待分享需求确认后，统一实现");
        }

        @Override
        public void onSavePic() {

        }
    };


    /**
     * Each finishing outcome dismisses any open dialog before showing its toast.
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

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // btn_operate also carries this listener until initOperate replaces it, but it has no
            // case here, so its clicks fall to default.
            switch (v.getId()) {
                case R.id.btn_right:
                    // Sharing needs loaded meeting data, so the dialog is refused until a request
                    // has stored a detail.
                    if (meetDetail == null) {
                        BaseToast.showToast(mContext, "无会议信息");
                        return;
                    }
                    BaseDialog.showDialogShare(mContext, true, true, false, onShareListener);
                    break;
                case R.id.tv_meet_model_look:
                // Both model labels lead to the same launch-or-download flow.
                case R.id.tv_meet_model_hst:
                    openHst();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);

        // 只注册一次，在onDestroy中注销
        if (localBroadcast == null) {
            // The receiver is registered on the first resume only and stays registered through
            // pauses, so a broadcast sent while another screen is on top still reloads this one.
            localBroadcast = new UpdateMeetDetailBroadcast();
            IntentFilter filter = new IntentFilter();
            filter.addAction(MeetDetailActivity.UPDATE_ACTION);//只有持有相同的action的接受者才能接收此广播
            // From Android 13 on, the export flag is given explicitly; RECEIVER_NOT_EXPORTED means
            // only broadcasts from this app reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(localBroadcast, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(localBroadcast, filter, null, null);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Clears pending what=1, 2 and 6 messages so the once-a-second loops stop and do not touch
        // views after destroy. The startTimer thread instead checks isDestroyed itself.
        mHandler.removeCallbacksAndMessages(null);
        if (localBroadcast != null) {
            // Pairs with the single registration in onResume; nulling the field prevents a second
            // unregister.
            unregisterReceiver(localBroadcast);
            localBroadcast = null;
        }
        super.onDestroy();
    }


    /**
     * 刷新界面的广播
     */
    public class UpdateMeetDetailBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the detail when UPDATE_ACTION arrives. The registered filter holds only that
            // action, so the default branch is not reached for broadcasts that came through it.
            final String action = intent.getAction();
            switch (action) {
                case UPDATE_ACTION://刷新会议详情
                    _requestMeetDetail();
                    break;
                default:
                    break;
            }
        }
    }

}
