/*
 * Shows the registration and payment details of one meeting order, then sets the join button to
 * match the payment state and the meeting's time window. The order id comes from the intent.
 * initViews binds the views and loads the detail, and the success callback fills the fields and
 * stores the result in notifyDetail for every later step. initMeetTime picks one of the button
 * states. Before a start time, a Handler ticks once a second to show a countdown and reloads the
 * detail when the time is reached. The pay button opens a bottom sheet, and pay() sends the order
 * down one of two payment paths chosen by payType.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.basic.PayWebActivity;
import cn.melvalix.library.baseui.util.DateUtil;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import com.google.gson.Gson;

import qn.qianniangy.net.R;
import qn.qianniangy.net.WxPayUtil;
import qn.qianniangy.net.meet.api.ApiImpl;
import qn.qianniangy.net.meet.entity.RespMeetNotifyDetail;
import qn.qianniangy.net.meet.entity.RespOrderPay;
import qn.qianniangy.net.meet.entity.VoMeetNotifyDetail;
import qn.qianniangy.net.meet.entity.VoMeetTime;
import qn.qianniangy.net.meet.entity.VoOrderPay;
import qn.qianniangy.net.umeng.UmApp;

public class MeetJoinActivity extends BaseActivity {
    private static final String TAG = "plugin-meet:MeetJoinActivity";
    /**
     * Order id read in handIntent. It is the key for the detail request and for both payment
     * paths; getStringExtra gives null when the extra is absent, which replaces this empty
     * default.
     */
    private String orderId = "";

    /**
     * Bound once in initViews, then filled or restyled by the detail callback and by initMeetTime
     * on every load.
     */
    private TextView tv_username, tv_mobile, tv_rename, tv_remobile;
    private TextView tv_pay_price, tv_pay_time;
    private TextView tv_account, tv_password;
    private TextView tv_meet_name, tv_meet_time;
    private Button btn_join;
    private TextView tv_time_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        orderId = intent.getStringExtra("orderId");
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_meet_baoming_join;
    }

    @Override
    protected void initViews() {
        setTitle(true, "参会信息");

        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_rename = (TextView) findViewById(R.id.tv_rename);
        tv_remobile = (TextView) findViewById(R.id.tv_remobile);
        tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);

        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_password = (TextView) findViewById(R.id.tv_password);

        tv_meet_name = (TextView) findViewById(R.id.tv_meet_name);
        tv_meet_time = (TextView) findViewById(R.id.tv_meet_time);
        // Both meeting-mode labels share one listener, and either one just opens the meeting
        // client.
        findViewById(R.id.tv_meet_model_look).setOnClickListener(onClickListener);
        findViewById(R.id.tv_meet_model_hst).setOnClickListener(onClickListener);

        btn_join = (Button) findViewById(R.id.btn_join);
        tv_time_count = (TextView) findViewById(R.id.tv_time_count);

        // Called last, so every view the callback writes to is already bound.
        _requestMeetNotifyDetail();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The listener is shared, so it tells the two sources apart by view id.
            if (id == R.id.tv_meet_model_look || id == R.id.tv_meet_model_hst) {
                openHst();
            }
        }
    };

    private void openHst() {
        // When the client is not reported installed, a dialog is shown and the return below skips
        // SysHelper.openHST. Only the confirm button has a listener, and it dismisses the dialog
        // and opens the download page through ACTION_VIEW.
        if (SysHelper.isHstInstalled(mContext) == false) {
            BaseDialog.showDialog(mContext,
                    null, "您未安装好视通\n请下载好视通参加会议",
                    "取消", "下载", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseDialog.dismissDialog();
                            //跳转浏览器
                            Uri uri = Uri.parse("http://www.hst.com/Download.html");
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }, false);
            return;
        }
        // Reached only after SysHelper.isHstInstalled returned true.
        SysHelper.openHST(mContext);
    }

    /**
     * 请求：会议报名详情 / 支付详情
     */
    private void _requestMeetNotifyDetail() {
        // Loads the registration for orderId. Message 6 of mHandler calls this method again, so
        // each reload repaints every field and reapplies the button state from fresh data.
        ApiImpl.getMeetNotifyDetail(mContext, false, orderId,
                new ApiCallBack<RespMeetNotifyDetail>() {
                    @Override
                    public void onStart() {
                        // Paired with the dismissal in onFinish, which runs whether the request
                        // succeeds or fails.
                        BaseDialog.showDialogLoading(mContext, "请稍候...");
                    }

                    @Override
                    public void onSuccess(RespMeetNotifyDetail model) {
                        // On a null response, a toast is shown and the screen keeps whatever an
                        // earlier load put there.
                        if (model == null) {
                            BaseToast.showToast(mContext, "未返回报名详情");
                            return;
                        }
                        // notifyDetail is replaced before the null check, so a reload that returns
                        // no data leaves it null.
                        notifyDetail = model.getData();
                        if (notifyDetail == null) {
                            BaseToast.showToast(mContext, "无报名信息");
                            return;
                        }
                        tv_meet_name.setText(notifyDetail.getMeetName());
                        tv_meet_time.setText(notifyDetail.getMeetTime());
                        tv_username.setText(notifyDetail.getUsername());
                        tv_mobile.setText(notifyDetail.getMobile());
                        tv_rename.setText(notifyDetail.getRename());
                        tv_remobile.setText(notifyDetail.getRemobile());
                        // getPayPrice is formatted by TextTool for display. The raw value is what
                        // showDialogPay shows and what pay() sends.
                        tv_pay_price.setText(TextTool.doubleToMoney(notifyDetail.getPayPrice()));

                        String mPayTime = notifyDetail.getPayTime();
                        // Both an empty pay time and the literal "0" hide the row and its divider.
                        // Any other string is shown as received.
                        if (TextUtils.isEmpty(mPayTime)) {
                            findViewById(R.id.view_paytime_line).setVisibility(View.GONE);
                            findViewById(R.id.ll_pay_time).setVisibility(View.GONE);
                        } else {
                            if (mPayTime.equals("0")) {
                                findViewById(R.id.view_paytime_line).setVisibility(View.GONE);
                                findViewById(R.id.ll_pay_time).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.view_paytime_line).setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_pay_time).setVisibility(View.VISIBLE);

                                tv_pay_time.setText(mPayTime);
                            }
                        }
                        tv_account.setText(notifyDetail.getAccount());
                        tv_password.setText(notifyDetail.getPassword());

                        // The text fields above are filled even when meetInfo is missing. Only the
                        // button state needs it, so in that case the button keeps its layout or
                        // previous-load appearance.
                        VoMeetTime meetInfo = notifyDetail.getMeetInfo();
                        if (meetInfo == null) {
                            BaseToast.showToast(mContext, "未返回会议内容信息");
                            return;
                        }
                        // A refund overrides every payment and time state. The button is greyed
                        // and made transparent, and its listener is replaced so that a pay or join
                        // action from an earlier load can no longer fire.
                        if (notifyDetail.isRefund() == true) {
                            tv_time_count.setVisibility(View.GONE);
                            btn_join.setText("您已退款此次报名");
                            btn_join.setTextColor(Color.parseColor("#999999"));
                            btn_join.setBackgroundColor(Color.parseColor("#00000000"));
                            btn_join.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                            btn_join.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        } else {
                            // Reached only with non-null notifyDetail and meetInfo, which the
                            // countdown ticks rely on.
                            initMeetTime(meetInfo);
                        }
                    }

                    @Override
                    public void onFail(int errCode) {
                    }

                    @Override
                    public void onHandJson(String json) {
                    }

                    @Override
                    public void onFinish() {
                        BaseDialog.dismissDialog();
                    }

                    @Override
                    public void onHandle(RespMeetNotifyDetail response, int what) {
                    }

                    @Override
                    public void onUpProgress(long total, long current, float progress, long speed) {

                    }
                });
    }

    /**
     * Latest detail from the server, set on each load. It is read by the handler ticks,
     * showDialogPay and pay(); the pay sheet is reachable only from a button that initMeetTime
     * sets after a successful load.
     */
    private VoMeetNotifyDetail notifyDetail;

    /**
     * 1# 没有支付
     * 2# 已经支付，会议未开始
     * 3# 已经支付，会议正在进行
     * 4# 已经支付，会议已经结束
     */
    private void initMeetTime(VoMeetTime meetInfo) {
        // Splits first on isPayed, then on meetInfo's isPre and isEnd; the unpaid pre-start case
        // also splits on the registration window. Each branch sets the button's text, colour,
        // background, typeface and listener. Greyed branches install an empty listener so an
        // earlier active listener is dropped.
        if (notifyDetail.isPayed() == false) {
            // 1# 没有支付，会议未开始
            if (meetInfo.isPre()) {
                // 会议即将开始
                if (meetInfo.isBaomingPre()) {
                    // 报名未开始
                    tv_time_count.setVisibility(View.GONE);
                    // No text is set here. The tick posted below runs right after this method
                    // returns and writes the countdown into the button.
                    btn_join.setTextColor(Color.parseColor("#999999"));
                    btn_join.setBackgroundColor(Color.parseColor("#00000000"));
                    btn_join.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    btn_join.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                    // 开启定时器
                    mHandler.obtainMessage();
                    // Starts the registration countdown: message 1 compares the clock with
                    // getBaomingStartTime.
                    mHandler.sendEmptyMessage(1);
                    return;
                }
                if (meetInfo.isBaomingEnd()) {
                    // 报名
                    tv_time_count.setVisibility(View.GONE);
                    // VoMeetTime times are in seconds. They are multiplied by 1000 and turned into
                    // a decimal string for DateUtil, so 1000 s becomes "1000000".
                    String timeStr = DateUtil.timeStampToDate("" + meetInfo.getBaomingEndTime().longValue() * 1000L, "yyyy-MM-dd HH:mm:ss");
                    tv_time_count.setText("报名截止于 " + timeStr);

                    // 报名已结束
                    btn_join.setText("报名已结束，您没有报名此次会议");
                    btn_join.setTextColor(Color.parseColor("#999999"));
                    btn_join.setBackgroundColor(Color.parseColor("#00000000"));
                    btn_join.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    btn_join.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    return;
                }

                // 正在报名
                tv_time_count.setVisibility(View.GONE);
                btn_join.setText("立即支付");
                btn_join.setTextColor(Color.parseColor("#ffffff"));
                btn_join.setBackgroundResource(R.drawable.bg_comm_btn);
                btn_join.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                btn_join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialogPay();
                    }
                });
                return;
            }
            // Unpaid and past the pre-start window: isEnd chooses the "ended" wording, and
            // anything else gets the "in progress" wording. Both are greyed with an empty
            // listener.
            if(meetInfo.isEnd()){
                // 报名
                tv_time_count.setVisibility(View.GONE);
                String timeStr = DateUtil.timeStampToDate("" + meetInfo.getBaomingEndTime().longValue() * 1000L, "yyyy-MM-dd HH:mm:ss");
                tv_time_count.setText("报名截止于 " + timeStr);

                btn_join.setText("会议已结束-您没有报名此次会议");
                btn_join.setTextColor(Color.parseColor("#999999"));
                btn_join.setBackgroundColor(Color.parseColor("#00000000"));
                btn_join.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                btn_join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }else{
                // 报名
                tv_time_count.setVisibility(View.GONE);
                String timeStr = DateUtil.timeStampToDate("" + meetInfo.getBaomingEndTime().longValue() * 1000L, "yyyy-MM-dd HH:mm:ss");
                tv_time_count.setText("报名截止于 " + timeStr);

                btn_join.setText("会议正在进行-您没有报名此次会议");
                btn_join.setTextColor(Color.parseColor("#999999"));
                btn_join.setBackgroundColor(Color.parseColor("#00000000"));
                btn_join.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                btn_join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        } else {
            // 2# 已经支付，会议未开始
            // 3# 已经支付，会议正在进行
            // 4# 已经支付，会议已经结束
            if (meetInfo.isPre()) {
                // 已经支付，会议未开始
                // 会议倒计时，按钮置灰
                tv_time_count.setVisibility(View.GONE);
                // Paid, but the meeting has not started: the button stays greyed until the
                // countdown posted below reaches the start time and a reload moves it to the
                // in-progress state.
                btn_join.setTextColor(Color.parseColor("#999999"));
                btn_join.setBackgroundColor(Color.parseColor("#00000000"));
                btn_join.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                btn_join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                // 开启定时器
                mHandler.obtainMessage();
                // Message 2 counts down to getStartTime instead of the registration start time.
                mHandler.sendEmptyMessage(2);
                return;
            }
            // Paid and ended: this branch is terminal, and no tick or reload is scheduled.
            if (meetInfo.isEnd()) {
                // 已经支付，会议已经结束
                // 已结束、 置灰按钮
                tv_time_count.setVisibility(View.GONE);
                btn_join.setText("会议已结束-您已参加此次会议");
                btn_join.setTextColor(Color.parseColor("#999999"));
                btn_join.setBackgroundColor(Color.parseColor("#00000000"));
                btn_join.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                btn_join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                return;
            }
            // 正在进行
            tv_time_count.setVisibility(View.VISIBLE);
            tv_time_count.setText("会议进行中，请参会...");
            btn_join.setText("立即参会");
            btn_join.setTextColor(Color.parseColor("#ffffff"));
            btn_join.setBackgroundResource(R.drawable.bg_comm_btn);
            btn_join.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            btn_join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openHst();
                }
            });
        }
    }

    /**
     * Created from the Callback on the thread that builds the activity, so ticks run on that
     * thread and may touch views. A return of false lets Handler fall back to its own
     * handleMessage.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Ticks 1 and 2 each re-post themselves every 1000 ms while the target time is still
            // ahead. Once it is reached they post 6, which reloads the detail so the button state
            // is rebuilt from fresh server data. Every reload that lands in a pre-start branch
            // posts another tick. Pending messages are removed when the screen is destroyed.
            if (msg.what == 1) {
                // The tick uses getMeetInfo() with no null check. Ticks are only posted from
                // initMeetTime, after both values were checked, and a tick that reaches its target
                // stops re-posting, so no tick is pending while a reload replaces notifyDetail.
                // Both times are whole seconds.
                long startTime = notifyDetail.getMeetInfo().getBaomingStartTime();
                long currentTime = System.currentTimeMillis() / 1000;
                if (currentTime < startTime) {
                    String timeStr = getDatePoor(startTime, currentTime);
                    if (!TextUtils.isEmpty(timeStr)) {
                        // getDatePoor returns "N天 HH:MM:SS", and the split depends on its single
                        // space. With 3725 s left, "0天 01:02:05" shows as "01:02:05". With 90061 s
                        // left, "1天 01:01:01" is shown whole.
                        String[] splitStr = timeStr.split(" ");
                        if (splitStr[0].equals("0天") == false) {
                            btn_join.setText("距离报名开始还剩 " + timeStr);
                        } else {
                            btn_join.setText("距离报名开始还剩 " + splitStr[1]);
                        }
                    }

                    // Each tick recomputes from the clock, so a late delivery only skips a
                    // displayed second and the countdown does not drift.
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                    return true;
                }

                mHandler.sendEmptyMessage(6);
                return true;
            }

            if (msg.what == 2) {
                // Same steps as message 1, but measured against the meeting start time and with
                // meeting wording.
                long startTime = notifyDetail.getMeetInfo().getStartTime();
                long currentTime = System.currentTimeMillis() / 1000;
                if (currentTime < startTime) {
                    String timeStr = getDatePoor(startTime, currentTime);
                    if (!TextUtils.isEmpty(timeStr)) {
                        String[] splitStr = timeStr.split(" ");
                        if (splitStr[0].equals("0天") == false) {
                            btn_join.setText("距离会议开始还剩 " + timeStr);
                        } else {
                            btn_join.setText("距离会议开始还剩 " + splitStr[1]);
                        }
                    }

                    mHandler.sendEmptyMessageDelayed(2, 1000);
                    return true;
                }

                mHandler.sendEmptyMessage(6);
                return true;
            }

            // Message 6 runs the detail request again, and that request's success callback decides
            // whether a new countdown starts.
            if (msg.what == 6) {
                _requestMeetNotifyDetail();
                return true;
            }
            return false;
        }
    });

    /**
     * 两个时间区间段相差时间
     *
     * @param endDate
     * @param nowDate
     * @return String
     */
    public static String getDatePoor(long endDate, long nowDate) {
        // Inputs are seconds. They are scaled to milliseconds, and the difference is split by
        // division and remainder into days, hours, minutes and seconds. For 90061 s: 1 day,
        // remainder 3661 s, giving 1 h, 1 min, 1 s. Callers in this class pass end > now only, so
        // no part is negative.
        endDate = endDate * 1000;
        nowDate = nowDate * 1000;

        long diff = endDate - nowDate;
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
        long min = ((diff % (60 * 60 * 1000)) / (60 * 1000));
        long second = (diff % (60 * 1000)) / (1000);
        // Hours, minutes and seconds are padded to two digits. Days are not padded and are
        // followed by "天" and one space, which the handler splits on.
        return day + "天 " + ((hour < 10) ? ("0" + hour) : hour) + ":"
                + ((min < 10) ? ("0" + min) : min) + ":"
                + ((second < 10) ? ("0" + second) : second);
    }

    private void showDialogPay() {
        // The sheet is inflated fresh on each call, so its listeners capture the image views of
        // this instance only.
        final View view = getLayoutInflater().inflate(R.layout.view_dialog_pay, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissDialog();
            }
        });

        // 支付金额
        TextView tv_meet_price = (TextView) view.findViewById(R.id.tv_meet_price);
        tv_meet_price.setText(TextTool.doubleToMoney(notifyDetail.getPayPrice()));

        // 支付方式 EALI_PAY_WAP 支付宝
        // payType equals EWECHAT_PAY_MINI 微信
        final ImageView iv_alipay = (ImageView) view.findViewById(R.id.iv_alipay);
        final ImageView iv_wxpay = (ImageView) view.findViewById(R.id.iv_wxpay);
        // The ticks follow the payType field, which outlives the sheet, so reopening it shows the
        // last choice. Any value other than "EALI_PAY_WAP" ticks the second option.
        if (payType.equals("EALI_PAY_WAP")) {
            iv_alipay.setImageResource(R.drawable.ic_cb_checked);
            iv_wxpay.setImageResource(R.drawable.ic_cb_unchecked);
        } else {
            iv_alipay.setImageResource(R.drawable.ic_cb_unchecked);
            iv_wxpay.setImageResource(R.drawable.ic_cb_checked);
        }

        // 支付方式切换
        view.findViewById(R.id.rl_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_alipay.setImageResource(R.drawable.ic_cb_checked);
                iv_wxpay.setImageResource(R.drawable.ic_cb_unchecked);
                // Tapping a row only changes the field and the ticks. Nothing is requested until
                // the confirm button is tapped.
                payType = "EALI_PAY_WAP";
            }
        });
        view.findViewById(R.id.rl_wxpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_alipay.setImageResource(R.drawable.ic_cb_unchecked);
                iv_wxpay.setImageResource(R.drawable.ic_cb_checked);

                payType = "EWECHAT_PAY_MINI";
            }
        });

        // 确认支付
        view.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pay() reads payType when the confirm button is tapped, so the last row tapped
                // decides the path.
                pay();
            }
        });

        BaseDialog.showDialogBottom(mContext, view);
    }

    // 微信支付类
    class MeetPay {
        String type;
        String source;
        String order_id;
        String meetname;
        String token;
        String price;

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMeetname() {
            return meetname;
        }

        public void setMeetname(String meetname) {
            this.meetname = meetname;
        }
    }

    // Pay Options
    private String payType = "EALI_PAY_WAP";

    // Pay Ready
    private boolean isToPay = false;

    // Do Pay
    // EALI_PAY_WAP             支付宝
    // payType equals EWECHAT_PAY_MINI 微信
    private void pay() {
        // A payType matching neither case does nothing. Each case first checks that the matching
        // app is installed and, if not, shows a notice dialog and stops.
        switch (payType) {
            case "EALI_PAY_WAP":
                if (SysHelper.isAliPayInstalled(mContext) == false) {
                    BaseDialog.showDialog(mContext,
                            null, "您未安装支付宝，请从应用商店搜索[支付宝]进行下载",
                            "取消", "知道了", null, null, true);
                    return;
                }
                // This path needs a server round trip. payType is passed as the pay-way parameter.
                _requestOrderPayByAliPay(orderId, payType);
                break;
            case "EWECHAT_PAY_MINI":
                if (SysHelper.isWeixinInstalled(mContext) == false) {
                    BaseDialog.showDialog(mContext,
                            null, "您未安装微信，请从应用商店搜索[微信]进行下载",
                            "取消", "知道了", null, null, true);
                    return;
                }
                // This path makes no server request here. It sends a JSON string with the cached
                // access token, meeting name, order id, raw price and the fixed type "meet" and
                // source "ys".
                Gson gson = new Gson();
                MeetPay meetPay = new MeetPay();
                meetPay.setToken(UserPrefs.getCacheUserInfo().getAccessToken());
                meetPay.setMeetname(notifyDetail.getMeetName());
                meetPay.setOrder_id(orderId);
                meetPay.setPrice(notifyDetail.getPayPrice());
                meetPay.setType("meet");
                meetPay.setSource("ys");
                String params = gson.toJson(meetPay);
                WxPayUtil.wxPay(mContext, params);
                // Set as soon as WxPayUtil is called, without waiting for a payment result.
                isToPay = true;
                break;
        }
    }

    /**
     * ===========================================================================================
     * 支付宝支付
     * ===========================================================================================
     */
    // 立即支付鉴权 -> 支付宝
    private void _requestOrderPayByAliPay(String orderId, String payWay) {
        // Asks the server to set up payment for the order. On success it opens PayWebActivity with
        // the returned code URL under the "url" extra. A null response or null data returns
        // without opening anything.
        ApiImpl.orderPayByAliPay(mContext, false, orderId, payWay, new ApiCallBack<RespOrderPay>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onSuccess(RespOrderPay model) {
                if (model == null) {
                    return;
                }
                VoOrderPay payinfo = model.getData();
                if (payinfo == null) {
                    return;
                }
                Intent intent = new Intent(mContext, PayWebActivity.class);
                intent.putExtra("url", payinfo.getCodeurl());
                startActivity(intent);
                isToPay = true;
            }

            @Override
            public void onFail(int errCode) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onFinish() {
                // Removes the loading dialog shown in onStart on every outcome.
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandle(RespOrderPay response, int what) {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UmApp is told of each resume here, paired with the pause call in onPause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Passing null drops every pending message (1, 2 and 6), so no countdown or reload touches
        // views or starts a request after the activity is gone. This runs before super.onDestroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
