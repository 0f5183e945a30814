/*
 * Shows the details of one meeting registration order, lets the user pay for it or join the
 * meeting, and counts down to registration or meeting start. The flow runs from the intent extras
 * to initViews, then to _requestMeetOrder, whose success callback fills the labels, builds the
 * read-only custom form rows and calls initMeetOrder to configure the single bottom button.
 * Countdowns tick through mHandler once per second and, on reaching zero, send message 6, which
 * fetches the detail again and re-runs the same setup. Payment goes showDialogPay → pay → one of
 * two pay paths and sets isToPay, which onResume consumes to broadcast a list refresh and show the
 * completion dialog.
 */
package qn.qianniangy.net.meet.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.basic.PayWebActivity;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.util.DateUtil;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import com.google.gson.Gson;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.WxPayUtil;
import qn.qianniangy.net.entity.VoPayModelInfo;
import qn.qianniangy.net.meet.api.ApiImpl;
import qn.qianniangy.net.meet.entity.RespMeetOrder;
import qn.qianniangy.net.meet.entity.RespOrderPay;
import qn.qianniangy.net.meet.entity.VoMeetFormChild;
import qn.qianniangy.net.meet.entity.VoMeetOrder;
import qn.qianniangy.net.meet.entity.VoMeetOrderMeeting;
import qn.qianniangy.net.meet.entity.VoOrderPay;
import qn.qianniangy.net.umeng.UmApp;

/**
 * Screen for a single registration order; all state lives in the fields below and is rebuilt from
 * the server on every detail fetch.
 */
public class MeetOrderActivity extends BaseActivity {
    private static final String TAG = "plugin-meet:MeetBmFormActivity";
    /**
     * Broadcast action sent from onResume after a pay flow was launched, so that receivers
     * listening for it can reload their order list.
     */
    private static final String UPDAT_LIST = "UPDATE_MEET_ORDER_LIST";

    /**
     * orderId, mId and meetName come from the launching intent in handIntent; orderId keys both
     * the detail request and the payment requests.
     */
    private String orderId = "";
    private String mId = "";
    private String meetName = "";
    private LinearLayout ll_form;
    private TextView tv_username, tv_mobile, tv_sex, tv_rename, tv_remobile;
    private LinearLayout ll_operate;
    private Button btn_pay;
    private TextView tv_time_count;

    /**
     * Selected payment channel, either "EALI_PAY_WAP" or "EWECHAT_PAY_MINI"; it is a field, so the
     * choice persists between openings of the pay dialog within this activity.
     */
    private String payType = "EALI_PAY_WAP";  //默认支付宝

    /**
     * Last order returned by the detail request; read by the countdown handler, the pay dialog
     * price and the WeChat pay payload.
     */
    private VoMeetOrder meetOrder;

    /**
     * Drives the countdowns: what 1 counts down to registration start, what 2 to meeting start,
     * and what 6 refetches the order so initMeetOrder can pick the new button state.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only posted by initMeetOrder for an unpaid order whose registration has not started;
            // the button text is set only here, never in initMeetOrder.
            if (msg.what == 1) { //未提交报名-工具还未开始报名
                VoMeetOrderMeeting meeting = meetOrder.getMeeting();
                if (meeting == null) {
                    return true;
                }
                //2.判断是否可报名
                long bmStartTime = meeting.getBaomingStartTime();
                // Server timestamps are in seconds, so the clock is divided down to seconds before
                // comparing and before passing both values to getDatePoor.
                long currentTime = System.currentTimeMillis() / 1000;
                if (currentTime < bmStartTime) { // 当前时间<开始时间
                    // Example: start 100000, now 0 gives "1天 03:46:40"; split on the space yields
                    // "1天" and "03:46:40".
                    String distanceTime = getDatePoor(bmStartTime, currentTime);
                    if (!TextUtils.isEmpty(distanceTime)) {
                        String[] times = distanceTime.split(" ");
                        String text = times[0];
                        // When fewer than a whole day remains, the day part reads "0天" and only
                        // the clock part is shown, e.g. "03:46:40".
                        if (!text.equals("0天")) {
                            btn_pay.setText("距离报名开始还剩 " + distanceTime);
                        } else {
                            btn_pay.setText("距离报名开始还剩 " + times[1]);
                        }
                    }
                    // Re-posts itself every second, so the countdown keeps running until the start
                    // time passes.
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    // Start time reached: stop ticking and fetch the order again so the button
                    // switches to its next state.
                    mHandler.sendEmptyMessage(6);
                }
                return true;
            } else if (msg.what == 2) { //已提交报名-工具还未开始直播
                VoMeetOrderMeeting meeting = meetOrder.getMeeting();
                if (meeting == null) {
                    return true;
                }
                //2.判断会议是否已开始
                long bmStartTime = meeting.getStartTime();
                long currentTime = System.currentTimeMillis() / 1000;
                if (currentTime < bmStartTime) { // 当前时间<开始时间
                    String distanceTime = getDatePoor(bmStartTime, currentTime);
                    if (!TextUtils.isEmpty(distanceTime)) {
                        String[] times = distanceTime.split(" ");
                        String text = times[0];
                        if (!text.equals("0天")) {
                            btn_pay.setText("距离会议开始还剩 " + distanceTime);
                        } else {
                            btn_pay.setText("距离会议开始还剩 " + times[1]);
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                } else {
                    mHandler.sendEmptyMessage(6);
                }
                return true;
            } else if (msg.what == 6) {  //重新请求详情
                _requestMeetOrder();
                return true;
            }
            return false;
        }
    });

    /**
     * 1.判断报名是否截止了(未截止/已截止)
     * 2.判断报名是否已提交(未提交/已提交)
     * 3.判断会议是否结束了(未开始/已开始/已结束)
     * 4.判断是点播还是直播(直播/点播)
     */

    //已提交报名时弹框处理
    private boolean isToPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // getStringExtra returns null for an absent extra, which replaces the empty-string
        // defaults of these fields.
        orderId = intent.getStringExtra("orderId");
        mId = intent.getStringExtra("mId");
        meetName = intent.getStringExtra("meetName");
    }

    @Override
    protected void initViews() {
        // Views are bound before the first request because the success callback writes straight
        // into them.
        setTitle(true, "报名详情");

        ll_form = (LinearLayout) findViewById(R.id.ll_form);

        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_rename = (TextView) findViewById(R.id.tv_rename);
        tv_remobile = (TextView) findViewById(R.id.tv_remobile);

        ll_operate = (LinearLayout) findViewById(R.id.ll_operate);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        tv_time_count = (TextView) findViewById(R.id.tv_time_count);

        // First detail fetch; everything visible below the header depends on its result.
        _requestMeetOrder();
    }

    /**
     * 支付完成对话框
     * <p>
     * 提交报名/支付成功
     */
    private void showBaomingOver() {
        // Shown from onResume after a pay flow returns; only the confirm button has a listener,
        // and it refetches the order so the button reflects the new payment state.
        BaseDialog.showDialog(mContext,
                null,
                "报名完成",
                "取消",
                "确定",
                null,
                new View.OnClickListener() {
                    public void onClick(View v) {
                        _requestMeetOrder();
                    }
                },
                true);
    }


    /**
     * 支付对话框
     */
    private void showDialogPay() {
        // Builds a bottom-sheet payment dialog: the price label, two radio-like rows that update
        // payType and swap the check icons, and a pay button that calls pay().
        View dialogView = getLayoutInflater().inflate(R.layout.view_dialog_pay, null);
        View iv_close = dialogView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseDialog.dismissDialog();
            }
        });
        TextView tv_meet_price = (TextView) dialogView.findViewById(R.id.tv_meet_price);
        // The price is formatted by TextTool.doubleToMoney from meetOrder, so this dialog is
        // reachable only after a successful detail fetch.
        tv_meet_price.setText(TextTool.doubleToMoney(meetOrder.getPayPrice()));

        final ImageView iv_alipay = (ImageView) dialogView.findViewById(R.id.iv_alipay);
        final ImageView iv_wxpay = (ImageView) dialogView.findViewById(R.id.iv_wxpay);
        // Initial check marks mirror the current payType, so a channel chosen earlier stays
        // selected when the dialog is reopened.
        if (payType.equals("EALI_PAY_WAP")) {
            iv_alipay.setImageResource(R.drawable.ic_cb_checked);
            iv_wxpay.setImageResource(R.drawable.ic_cb_unchecked);
        } else {
            iv_alipay.setImageResource(R.drawable.ic_cb_unchecked);
            iv_wxpay.setImageResource(R.drawable.ic_cb_checked);
        }
        View rl_alipay = dialogView.findViewById(R.id.rl_alipay);
        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_alipay.setImageResource(R.drawable.ic_cb_checked);
                iv_wxpay.setImageResource(R.drawable.ic_cb_unchecked);
                payType = "EALI_PAY_WAP";
            }
        });
        View rl_wxpay = dialogView.findViewById(R.id.rl_wxpay);
        rl_wxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_alipay.setImageResource(R.drawable.ic_cb_unchecked);
                iv_wxpay.setImageResource(R.drawable.ic_cb_checked);
                payType = "EWECHAT_PAY_MINI";
            }
        });
        // This local btn_pay is the dialog's button and hides the activity field of the same name
        // within this method.
        View btn_pay = dialogView.findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay();
            }
        });

        BaseDialog.showDialogBottom(mContext, dialogView);
    }

    /**
     * 报名详情
     */
    private void _requestMeetOrder() {
        // Loads the order detail by orderId; onStart and onFinish bracket the request with a
        // loading dialog, and only onSuccess does any work.
        ApiImpl.baomingDetail(mContext, false, orderId, new ApiCallBack<RespMeetOrder>() {

            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandle(RespMeetOrder entity, int total) {

            }

            @Override
            public void onSuccess(RespMeetOrder entity) {
                if (entity == null) {
                    BaseToast.showToast(mContext, "未返回报名详情");
                    return;
                }
                VoMeetOrder data = entity.getData();
                // meetOrder is assigned before the null check, so a response without data leaves
                // meetOrder null.
                meetOrder = data;
                if (data == null) {
                    BaseToast.showToast(mContext, "未返回报名详情");
                    return;
                }

                //报名信息
                tv_username.setText(data.getUsername());
                tv_mobile.setText(data.getMobile());
                tv_sex.setText(data.getSexStr());
                tv_rename.setText(data.getRename());
                tv_remobile.setText(data.getRemobile());
                //加载自定义字段
                ll_form.removeAllViews();
                List<VoMeetFormChild> childList = data.getDataJson();
                if (childList != null) {
                    initForm(childList);
                }

                // Runs after the labels are filled, so the button state always matches the order
                // just loaded.
                initMeetOrder(meetOrder); //初始化报名订单
            }

            @Override
            public void onFail(int errorNo) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {

            }
        });
    }


    /**
     * 按钮状态：根据退款、支付状态及会议/报名时间设置底部按钮
     */
    private void initMeetOrder(VoMeetOrder entity) {
        // Chooses one of several bottom-button states from refund, payment and
        // meeting/registration timing flags; each inactive state installs an empty click listener
        // so a listener set by an earlier refresh can no longer fire.
        final VoMeetOrderMeeting meetInfo = entity.getMeeting();
        if (meetInfo == null) {
            BaseToast.showToast(mContext, "会务时间异常");
            // Without meeting timing no state can be chosen, so the button is left as it was.
            return; //未知会议时间状态—异常
        }

        // A refund takes precedence over every payment and timing state.
        if (entity.isRefund()) {  //已退款
            tv_time_count.setVisibility(View.GONE);
            btn_pay.setText("您已退款此次报名");
            btn_pay.setTextColor(Color.parseColor("#999999"));
            btn_pay.setBackgroundColor(Color.parseColor("#00000000"));
            btn_pay.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);  //设置文字的样式
            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            return;
        } else if (!entity.isPayed()) {  //未提交报名（未支付）
            if (meetInfo.isPre()) {  //会议未开始
                // Button text is left unset here; the what-1 countdown writes it on its first
                // tick, which is sent immediately.
                if (meetInfo.isBaomingPre()) { //报名未开始
                    tv_time_count.setVisibility(View.GONE);
                    btn_pay.setTextColor(Color.parseColor("#999999"));
                    btn_pay.setBackgroundColor(Color.parseColor("#00000000"));
                    btn_pay.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);  //设置文字的样式
                    btn_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

                    mHandler.obtainMessage();
                    mHandler.sendEmptyMessage(1); //处理倒计时
                } else if (meetInfo.isBaomingEnd()) { //报名已截止
                    tv_time_count.setVisibility(View.GONE);
                    tv_time_count.setText("报名截止于 " + DateUtil.timeStampToDate(meetInfo.getBaomingEndTime() * 1000 + "", "yyyy-MM-dd HH:mm:ss"));
                    btn_pay.setText("报名已截止-您没有支付报名");
                    btn_pay.setTextColor(Color.parseColor("#999999"));
                    btn_pay.setBackgroundColor(Color.parseColor("#00000000"));
                    btn_pay.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);  //设置文字的样式
                    btn_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                } else { //正常时间
                    // The only state that offers payment: unpaid, meeting not started, and
                    // registration currently open.
                    tv_time_count.setVisibility(View.GONE);
                    btn_pay.setText("立即支付");
                    btn_pay.setTextColor(Color.parseColor("#ffffff"));
                    btn_pay.setBackgroundResource(R.drawable.bg_comm_btn);
                    btn_pay.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);  //设置文字的样式
                    btn_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //弹框选择支付方式
                            showDialogPay();
                        }
                    });
                }
            } else { //会议已开始
                // Unpaid order after the meeting has started: the text distinguishes an ended
                // meeting from one still running, and both are inactive.
                if (meetInfo.isEnd()) {
                    tv_time_count.setVisibility(View.GONE);
                    tv_time_count.setText("报名截止于 " + DateUtil.timeStampToDate(meetInfo.getBaomingEndTime() * 1000 + "", "yyyy-MM-dd HH:mm:ss"));
                    btn_pay.setText("会议已结束-您没有支付报名");
                    btn_pay.setTextColor(Color.parseColor("#999999"));
                    btn_pay.setBackgroundColor(Color.parseColor("#00000000"));
                    btn_pay.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);  //设置文字的样式
                    btn_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                } else {
                    tv_time_count.setVisibility(View.GONE);
                    tv_time_count.setText("报名截止于 " + DateUtil.timeStampToDate(meetInfo.getBaomingEndTime() * 1000 + "", "yyyy-MM-dd HH:mm:ss"));
                    btn_pay.setText("会议正在进行-您没有支付报名");
                    btn_pay.setTextColor(Color.parseColor("#999999"));
                    btn_pay.setBackgroundColor(Color.parseColor("#00000000"));
                    btn_pay.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);  //设置文字的样式
                    btn_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }
            }
        } else { //已提交报名
            // Paid order before the meeting: the what-2 countdown supplies the button text and
            // refetches when the meeting starts.
            if (meetInfo.isPre()) {  //会议未开始
                tv_time_count.setVisibility(View.GONE);
                btn_pay.setTextColor(Color.parseColor("#999999"));
                btn_pay.setBackgroundColor(Color.parseColor("#00000000"));
                btn_pay.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);  //设置文字的样式
                btn_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                mHandler.obtainMessage();
                mHandler.sendEmptyMessage(2); //处理倒计时
            } else { //会议已开始
                if (meetInfo.isEnd()) {
                    tv_time_count.setVisibility(View.GONE);
                    btn_pay.setText("会议已结束-您已参加此次会议");
                    btn_pay.setTextColor(Color.parseColor("#999999"));
                    btn_pay.setBackgroundColor(Color.parseColor("#00000000"));
                    btn_pay.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);  //设置文字的样式
                    btn_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                } else {
                    // The only state that shows tv_time_count and offers joining: paid, with the
                    // meeting started but not ended.
                    tv_time_count.setVisibility(View.VISIBLE);
                    tv_time_count.setText("会议进行中，请参会...");
                    btn_pay.setText("立即参会");
                    btn_pay.setTextColor(Color.parseColor("#ffffff"));
                    btn_pay.setBackgroundResource(R.drawable.bg_comm_btn);
                    btn_pay.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);  //设置文字的样式
                    btn_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //立即参会
                            openHst();  //打开好视通
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取时间差
     *
     * @param endDate  目标时间（秒）
     * @param nowDate  当前时间（秒）
     * @return 格式为 "天数天 时:分:秒"
     */
    public static String getDatePoor(long endDate, long nowDate) {
        // Inputs are seconds; the difference is worked out in milliseconds and split by 86400000
        // ms per day, 3600000 per hour, 60000 per minute and 1000 per second, each step taking the
        // remainder of the previous one.
        long diff = endDate * 1000 - nowDate * 1000;
        // 计算差多少天
        long day = diff / 86400000L;
        // 计算差多少小时
        long hour = diff % 86400000L / (60 * 60 * 1000);
        // 计算差多少分钟
        long min = diff % 86400000L % (60 * 60 * 1000) / (60 * 1000);
        // 计算差多少秒
        long sec = diff % 86400000L % (60 * 60 * 1000) % (60 * 1000) / 1000;

        StringBuilder time = new StringBuilder();

        // Days are not padded, while hours, minutes and seconds are zero-padded to two digits
        // below 10, e.g. 9 h 5 min 3 s becomes "09:05:03".
        time.append(day + "天 ");

        if (hour < 10) {
            time.append("0" + hour + ":");
        } else {
            time.append(hour + ":");
        }
        if (min < 10) {
            time.append("0" + min + ":");
        } else {
            time.append(min + ":");
        }
        if (sec < 10) {
            time.append("0" + sec);
        } else {
            time.append(sec);
        }
        // A negative difference would produce negative parts; the handler only calls this while
        // the target is still in the future.
        return time.toString();
    }

    /**
     * 打开视通
     */
    private void openHst() {
        // Joins the meeting by launching the external conferencing app through SysHelper; if it is
        // not installed, a dialog offers to open its download page in a browser via ACTION_VIEW
        // instead.
        boolean isHstInstalled = SysHelper.isHstInstalled(mContext);
        if (!isHstInstalled) {
            BaseDialog.showDialog(mContext,
                    null,
                    "您未安装好视通\n请下载好视通参加会议",
                    "取消",
                    "下载",
                    null,
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            BaseDialog.dismissDialog();
                            Uri uri = Uri.parse("http://www.hst.com/Download.html");
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    },
                    false);
            return;
        }
        SysHelper.openHST(mContext);
    }

    /**
     * 支付宝支付
     *
     * @param orderNo
     * @param type
     */
    private void _requestOrderPayByAliPay(String orderNo, String type) {
        // Requests a payment link for the order from the server, then opens it in PayWebActivity;
        // null entity or data ends silently with no page opened.
        ApiImpl.orderPayByAliPay(mContext, false, orderNo, type, new ApiCallBack<RespOrderPay>() {

            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandle(RespOrderPay entity, int total) {

            }

            @Override
            public void onSuccess(RespOrderPay entity) {
                if (entity == null) {
                    return;
                }
                VoOrderPay data = entity.getData();
                if (data == null) {
                    return;
                }

                Intent intent = new Intent(mContext, PayWebActivity.class);
                intent.putExtra("url", data.getCodeurl());
                startActivity(intent);
                // Marks that a pay flow was launched, so the next onResume broadcasts the list
                // refresh and shows the completion dialog.
                isToPay = true;
            }

            @Override
            public void onFail(int errorNo) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {

            }
        });
    }

    /**
     * 支付
     */
    private void pay() {
        // Dispatches on payType; each branch first checks that the matching payment app is
        // installed, and on absence shows an informational dialog and returns before isToPay is
        // set.
        switch (payType) {
            case "EALI_PAY_WAP": //支付宝支付
                //1.判断是否安装了支付宝
                boolean isAliPayInstalled = SysHelper.isAliPayInstalled(mContext);
                if (!isAliPayInstalled) { //未安装支付宝
                    BaseDialog.showDialog(mContext,
                            null,
                            "您未安装支付宝，请从应用商店搜索[支付宝]进行下载",
                            "取消",
                            "知道了",
                            null,
                            null,
                            true);
                    return;
                }
                // The channel string itself is sent as the payment type of the request.
                _requestOrderPayByAliPay(orderId, payType);
                break;
            case "EWECHAT_PAY_MINI": //微信支付
                //1.判断是否安装了微信
                boolean isWeixinInstalled = SysHelper.isWeixinInstalled(mContext);
                if (!isWeixinInstalled) { //未安装微信
                    BaseDialog.showDialog(mContext,
                            null,
                            "您未安装微信，请从应用商店搜索[微信]进行下载",
                            "取消",
                            "知道了",
                            null,
                            null,
                            true);
                    return;
                }
                // The WeChat path needs no server call here: it serializes token, meeting name,
                // order id, price, type "meet" and source "ys" with Gson and hands the JSON to
                // WxPayUtil.wxPay.
                Gson gson = new Gson();
                VoPayModelInfo modelInfo = new VoPayModelInfo();
                // Reads the access token from the cached user info, so a logged-in cached user is
                // expected at this point.
                modelInfo.setToken(UserPrefs.getCacheUserInfo().getAccessToken());
                modelInfo.setMeetname(meetName);
                modelInfo.setOrder_id(orderId);
                modelInfo.setPrice(meetOrder.getPayPrice());
                modelInfo.setType("meet");
                modelInfo.setSource("ys");
                String json = gson.toJson(modelInfo);
                WxPayUtil.wxPay(mContext, json);
                // Set right after the handoff, independent of how the payment ends, so returning
                // to this screen always triggers the completion flow.
                isToPay = true;
                break;
        }
    }

    /**
     * 初始化报名信息
     */
    private void initForm(List<VoMeetFormChild> formChildList) {
        // Appends one read-only row per custom field to ll_form, plus a separator line after each
        // index except the last.
        LayoutInflater inflater = getLayoutInflater();
        getResources().getDrawable(R.drawable.ic_more_gray);

        for (int i = 0; i < formChildList.size(); i++) {
            VoMeetFormChild newItem = formChildList.get(i);
            String type = newItem.getType();  //类型
            // Entries with an empty type add no row, but the separator check below still runs for
            // them.
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            String name = newItem.getName(); //字段名
            String def = newItem.getDef(); //默认值
            String value = newItem.getValue(); //值

            View itemView;
            // Four row types are recognised: text, mobile, radio and address; any other type adds
            // no row.
            switch (type) {
                case "text": {// 输入框
                    itemView = inflater.inflate(R.layout.view_meet_form_text, null);

                    TextView tv_label = (TextView) itemView.findViewById(R.id.tv_label);
                    InputEditText edit_text = (InputEditText) itemView.findViewById(R.id.edit_text);
                    edit_text.setTag(i);

                    tv_label.setText(name);
                    edit_text.setHint("");
                    // Every row follows the same rule: a filled value is shown in #999999,
                    // otherwise the default (or empty text) in #333333, and the row is always
                    // disabled so the form stays display-only.
                    if (TextUtils.isEmpty(value)) {
                        if (TextUtils.isEmpty(def)) {
                            edit_text.setText("");
                        } else {
                            edit_text.setText(def);
                        }
                        edit_text.setTextColor(Color.parseColor("#333333"));
                        edit_text.setEnabled(false);
                    } else {
                        edit_text.setText(value);
                        edit_text.setTextColor(Color.parseColor("#999999"));
                        edit_text.setEnabled(false);
                    }

                    ll_form.addView(itemView);
                    break;
                }
                case "mobile": {// 手机号码
                    itemView = inflater.inflate(R.layout.view_meet_form_mobile, null);

                    TextView tv_label = (TextView) itemView.findViewById(R.id.tv_label);
                    InputEditText edit_mobile = (InputEditText) itemView.findViewById(R.id.edit_mobile);
                    edit_mobile.setTag(i);

                    tv_label.setText(name);
                    edit_mobile.setHint("");
                    if (TextUtils.isEmpty(value)) {
                        if (TextUtils.isEmpty(def)) {
                            edit_mobile.setText("");
                        } else {
                            edit_mobile.setText(def);
                        }
                        edit_mobile.setTextColor(Color.parseColor("#333333"));
                        edit_mobile.setEnabled(false);
                    } else {
                        edit_mobile.setText(value);
                        edit_mobile.setTextColor(Color.parseColor("#999999"));
                        edit_mobile.setEnabled(false);
                    }

                    ll_form.addView(itemView);
                    break;
                }
                case "radio": {// 性别
                    itemView = inflater.inflate(R.layout.view_meet_form_radio, null);

                    TextView tv_label = (TextView) itemView.findViewById(R.id.tv_label);
                    TextView tv_radio = (TextView) itemView.findViewById(R.id.tv_radio);
                    tv_radio.setTag(i);

                    tv_label.setText(name);
                    tv_radio.setHint("");
                    // Clearing the compound drawables removes any indicator the layout defines,
                    // which fits a row that cannot be tapped.
                    tv_radio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    if (TextUtils.isEmpty(value)) {
                        if (TextUtils.isEmpty(def)) {
                            tv_radio.setText("");
                        } else {
                            tv_radio.setText(def);
                        }
                        tv_radio.setTextColor(Color.parseColor("#333333"));
                        tv_radio.setEnabled(false);
                    } else {
                        tv_radio.setText(value);
                        tv_radio.setTextColor(Color.parseColor("#999999"));
                        tv_radio.setEnabled(false);
                    }

                    ll_form.addView(itemView);
                    break;
                }
                case "address": { //地址
                    itemView = inflater.inflate(R.layout.view_meet_form_address, null);

                    TextView tv_label = (TextView) itemView.findViewById(R.id.tv_label);
                    TextView tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                    tv_address.setTag(i);

                    tv_label.setText(name);
                    tv_address.setHint("");
                    tv_address.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    if (TextUtils.isEmpty(value)) {
                        if (TextUtils.isEmpty(def)) {
                            tv_address.setText("");
                        } else {
                            tv_address.setText(def);
                        }
                        tv_address.setTextColor(Color.parseColor("#333333"));
                        tv_address.setEnabled(false);
                    } else {
                        tv_address.setText(value);
                        tv_address.setTextColor(Color.parseColor("#999999"));
                        tv_address.setEnabled(false);
                    }

                    ll_form.addView(itemView);
                    break;
                }
            }

            // Compares against the raw list size, so a skipped last entry still leaves a separator
            // after the previous row.
            if (i < formChildList.size() - 1) {
                View lineView = inflater.inflate(R.layout.view_meet_form_line, null);
                ll_form.addView(lineView);
            }
        }
    }


    @Override
    protected int getFragmentContentId() {
        // Returns 0, meaning no fragment container id for this screen.
        return 0;
    }

    @Override
    protected int setLayoutId() {
        // Layout inflated by BaseActivity; it must contain every view id bound in initViews.
        return R.layout.activity_meet_baoming_order;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UmApp.onResume here is paired with UmApp.onPause in onPause.
        UmApp.onResume(this);
        // Consumes the flag at most once, so coming back from the pay page or the WeChat handoff
        // triggers one broadcast and one completion dialog.
        if (isToPay) {
            isToPay = false;
            Intent intent = new Intent();
            intent.setAction(UPDAT_LIST);
            sendBroadcast(intent);

            //支付完成-提示报名完成
            showBaomingOver();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
