/*
 * Displays one work order, chosen by the "id" intent extra, across three tabs: order info, service
 * progress and evaluation. initViews binds the views and calls _requestOrderDetail. A successful
 * load stores the order in orderInfo, and initData fills the views and picks the bottom buttons
 * from the status code; the request's finish callback then loads the progress list through
 * _requestServerProcess. Cancel, finish and a returned evaluation each broadcast UPDATE_ACTION
 * with a list of tabs and reload the detail, so the screen is redrawn from server data rather than
 * edited locally. While detail, cancel or finish requests run, a loading overlay held in loadView
 * covers rl_body.
 */
package qn.qianniangy.net.device.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.ChatActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.device.api.ApiImpl;
import qn.qianniangy.net.device.entity.RespOrderDetail;
import qn.qianniangy.net.device.entity.RespServerProcess;
import qn.qianniangy.net.device.entity.VoDeviceOrder;
import qn.qianniangy.net.device.entity.VoOrderEvaluate;
import qn.qianniangy.net.device.entity.VoPersonAttr;
import qn.qianniangy.net.device.entity.VoServer;
import qn.qianniangy.net.device.entity.VoServerProcess;
import qn.qianniangy.net.device.ui.adapter.ServerListAdapter;
import qn.qianniangy.net.umeng.UmApp;

public class DeviceOrderDetailActivity extends BaseActivity {

    private static final String TAG = "plugin-device:OrderDetailActivity";
    /**
     * Order id passed to the detail and progress requests; getStringExtra in handIntent replaces
     * this empty default with null when the extra is absent.
     */
    private String id = "";

    private RelativeLayout rl_body;
    private TextView tv_device, tv_status, tv_order_no, tv_username, tv_mobile,
            tv_address, tv_order_info, tv_server_process, tv_order_evaluate;
    private ImageView iv_order_status;
    private LinearLayout ll_bottom;
    private TextView tv_server, tv_cancel, tv_finish;
    /**
     * Stays null until the first detail response carries data. The IM button and the progress
     * reload in onFinish check it, and the cancel and finish requests read its id.
     */
    private VoDeviceOrder orderInfo;

    private LinearLayout ll_server_person, ll_order_info, ll_server_process;
    private TextView tv_server_person_user;

    private TextView tv_server_name, tv_device_typename, tv_desc, tv_server_person;
    private ListView lv_process;
    private List<VoServer> serverList;

    /**
     * The same two drawable instances are shared by all three tab labels as their bottom
     * indicator: drawableSelect under the active tab and drawableDefault under the others.
     */
    private Drawable drawableSelect, drawableDefault;

    /**
     * Action of the broadcast sent by sendBroadcast(String) after cancel, finish or evaluation,
     * with a "tabs" extra listing tab indexes.
     */
    private static final String UPDATE_ACTION = "UPDATE_REPAIR_ORDER_LIST";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_order_detail;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // Only stores the id; all requests that use it are started later from initViews and the
        // callbacks.
        id = intent.getStringExtra("id");
    }

    @Override
    protected void initViews() {
        // Title reads "work order details"; the true flag is passed through to BaseActivity's
        // setTitle.
        setTitle(true, "工单详情");
        rl_body = findViewById(R.id.rl_body);

        drawableSelect = getResources().getDrawable(R.drawable.ic_tab_focus);
        drawableDefault = getResources().getDrawable(R.drawable.ic_tab_default);

        ll_bottom = findViewById(R.id.ll_bottom);

        tv_server = findViewById(R.id.tv_server);
        tv_server.setOnClickListener(onClickListener);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(onClickListener);
        tv_finish = findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(onClickListener);

        tv_device = findViewById(R.id.tv_device);
        tv_status = findViewById(R.id.tv_status);
        tv_order_no = findViewById(R.id.tv_order_no);
        tv_username = findViewById(R.id.tv_username);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_address = findViewById(R.id.tv_address);

        tv_order_info = findViewById(R.id.tv_order_info);
        tv_server_process = findViewById(R.id.tv_server_process);
        tv_order_evaluate = findViewById(R.id.tv_order_evaluate);

        iv_order_status = findViewById(R.id.iv_order_status);

        ll_server_person = findViewById(R.id.ll_server_person);
        tv_server_person_user = findViewById(R.id.tv_server_person_user);

        ll_order_info = findViewById(R.id.ll_order_info);

        ll_server_process = findViewById(R.id.ll_server_process);
        tv_server_name = findViewById(R.id.tv_server_name);
        tv_device_typename = findViewById(R.id.tv_device_typename);
        tv_desc = findViewById(R.id.tv_desc);
        tv_server_person = findViewById(R.id.tv_server_person);
        lv_process = findViewById(R.id.lv_process);
        // Transparent cache hint and selector, no divider and no scrollbar, so progress rows show
        // no press highlight or separators; initData applies the same settings again.
        lv_process.setCacheColorHint(Color.TRANSPARENT);
        lv_process.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_process.setVerticalScrollBarEnabled(false);
        lv_process.setDivider(null);

        tv_server.setOnClickListener(onClickListener);
        tv_order_info.setOnClickListener(onClickListener);
        tv_server_process.setOnClickListener(onClickListener);

        // These evaluation views are declared further down the class, next to loadView, and are
        // bound here with the others.
        sv_server_evaluate = findViewById(R.id.sv_server_evaluate);
        tv_evaluate_result = findViewById(R.id.tv_evaluate_result);
        tv_content = findViewById(R.id.tv_content);
        ll_zhiliang = findViewById(R.id.ll_zhiliang);
        ll_taidu = findViewById(R.id.ll_taidu);
        ll_sudu = findViewById(R.id.ll_sudu);
        ll_manyidu = findViewById(R.id.ll_manyidu);
        ll_pic = findViewById(R.id.ll_pic);
        iv_nameplate_pic = findViewById(R.id.iv_nameplate_pic);

        // Runs last, so every view the callbacks write to is already bound.
        _requestOrderDetail();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This local id is the clicked view's id and shadows the order id field inside this
            // listener.
            int id = v.getId();
            if (id == R.id.tv_server) {
                //调起IM聊天：跳转到当前聊天界面，显示对应用户的聊天内容
                if (orderInfo != null) {
                    VoPersonAttr personAttr = orderInfo.getPersonArr();
                    if (personAttr == null) {
                        BaseToast.showToast(mContext, "personAttr为空");
                        return;
                    }

                    // The IM account is the service person's id with a "user_" prefix, e.g. person
                    // id 42 is looked up as "user_42".
                    String useId = "user_" + personAttr.getId();
                    List<String> list = new ArrayList<String>();
                    list.add(useId);
                    V2TIMManager.getInstance().getUsersInfo(list, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                        @Override
                        public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                            // Only the first returned profile is used, and an empty or null list
                            // counts as "user not found".
                            if (v2TIMUserFullInfos != null && v2TIMUserFullInfos.size() > 0) {
                                V2TIMUserFullInfo userFullInfo = v2TIMUserFullInfos.get(0);
                                if (userFullInfo == null) {
                                    BaseToast.showToast(mContext, "未找到该用户");
                                    return;
                                }

                                //存在则直接跳转到聊天界面
                                Intent intent = new Intent(mContext, ChatActivity.class);
                                // The conversation passed to ChatActivity under "vo" takes the IM
                                // user id as its id and the nickname as its title.
                                ConversationInfo info = new ConversationInfo();
                                info.setId(userFullInfo.getUserID());
                                info.setTitle(userFullInfo.getNickName());
                                intent.putExtra("vo", info);
                                // FLAG_ACTIVITY_NEW_TASK is added because the start goes through
                                // mContext rather than through this activity directly.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                BaseToast.showToast(mContext, "未找到该用户");
                            }
                        }

                        @Override
                        public void onError(int i, String s) {
                            BaseToast.showToast(mContext, "获取用户信息失败：" + s);
                        }
                    });
                } else {
                    BaseToast.showToast(mContext, "此地区暂无服务人员");
                }
            } else if (id == R.id.tv_cancel) {
                showOrderCancel();
            } else if (id == R.id.tv_finish) {
                showOrderFinish();
            } else if (id == R.id.tv_order_info) {
                // Order info tab: this label becomes the active colour #FF472C with the selected
                // underline, and the other two revert to #333333 with the default one.
                tv_order_info.setTextColor(Color.parseColor("#FF472C"));
                tv_server_process.setTextColor(Color.parseColor("#333333"));
                tv_order_evaluate.setTextColor(Color.parseColor("#333333"));

                tv_order_info.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableSelect);

                tv_server_process.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableDefault);
                tv_order_evaluate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableDefault);

                // Only the info section is visible here; the service person, progress and
                // evaluation sections are hidden.
                iv_order_status.setVisibility(View.VISIBLE);

                ll_server_person.setVisibility(View.GONE);
                ll_order_info.setVisibility(View.VISIBLE);
                ll_server_process.setVisibility(View.GONE);

                sv_server_evaluate.setVisibility(View.GONE);
            } else if (id == R.id.tv_server_process) {
                tv_order_info.setTextColor(Color.parseColor("#333333"));
                tv_server_process.setTextColor(Color.parseColor("#FF472C"));
                tv_order_evaluate.setTextColor(Color.parseColor("#333333"));

                tv_order_info.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableDefault);

                tv_server_process.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableSelect);
                tv_order_evaluate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableDefault);

                // The progress tab hides the status image and shows the service person header and
                // the process list.
                iv_order_status.setVisibility(View.GONE);

                ll_server_person.setVisibility(View.VISIBLE);
                ll_order_info.setVisibility(View.GONE);
                ll_server_process.setVisibility(View.VISIBLE);

                sv_server_evaluate.setVisibility(View.GONE);

                // 请求工单进度接口
                _requestServerProcess();
            } else if (id == R.id.tv_order_evaluate) {
                tv_order_info.setTextColor(Color.parseColor("#333333"));
                tv_server_process.setTextColor(Color.parseColor("#333333"));
                tv_order_evaluate.setTextColor(Color.parseColor("#FF472C"));

                tv_order_info.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableDefault);

                tv_server_process.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableDefault);
                tv_order_evaluate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableSelect);

                // The evaluation tab shows the status image, the service person header and the
                // evaluation scroll view, and hides the info and progress sections.
                iv_order_status.setVisibility(View.VISIBLE);

                ll_server_person.setVisibility(View.VISIBLE);
                ll_order_info.setVisibility(View.GONE);
                ll_server_process.setVisibility(View.GONE);

                sv_server_evaluate.setVisibility(View.VISIBLE);
            }
        }
    };

    private void _requestOrderDetail() {
        // The false argument is passed to ApiImpl unchanged; the loading feedback comes from this
        // screen's own overlay in onStart and onFinish.
        ApiImpl.getOrderDetail(mContext, false, id, new ApiCallBack<RespOrderDetail>() {
            @Override
            public void onSuccess(RespOrderDetail respOrderDetail) {
                if (respOrderDetail == null) {
                    return;
                }
                // orderInfo is replaced only when a response arrives; a null response returns
                // before this line, so a failed refresh keeps the previous order.
                orderInfo = respOrderDetail.getData();
                if (orderInfo == null) {
                    return;
                }
                initData();
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onHandle(RespOrderDetail obj, int flag) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {
                // Runs after success or failure. Progress is then requested whenever any order is
                // held, including one kept from an earlier load when this refresh brought nothing.
                removeLoadingView();
                if (orderInfo != null) {
                    _requestServerProcess();
                }
            }

            @Override
            public void onStart() {
                addLoadingView();
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long netSpeed) {

            }
        });
    }

    private void initData() {
        // An empty status shows a toast and returns before any field is filled, so the header,
        // address and evaluation keep their previous or layout values.
        String status = orderInfo.getStatus();
        if (TextUtils.isEmpty(status)) {
            BaseToast.showToast(mContext, "工单状态为空");
            return;
        }

        // Each recognised status code picks the bottom buttons and the status image. A status
        // matching no case leaves both as the layout or an earlier call set them, but the fields
        // below are still filled.
        switch (status) {
            case "0":
                // Status "0": cancel and finish are offered, and the IM button is hidden.
                ll_bottom.setVisibility(View.VISIBLE);
                tv_server.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.VISIBLE);
                tv_finish.setVisibility(View.VISIBLE);

                iv_order_status.setVisibility(View.VISIBLE);
                iv_order_status.setImageResource(R.drawable.ic_device_state1);
                break;
            // Status "-1": the whole bottom bar is hidden and only the status image changes.
            case "-1":
                ll_bottom.setVisibility(View.GONE);
                iv_order_status.setVisibility(View.VISIBLE);
                iv_order_status.setImageResource(R.drawable.ic_device_state0);
                break;
            // Status "5": the IM button and finish are shown, and cancel is hidden.
            case "5":
                ll_bottom.setVisibility(View.VISIBLE);
                tv_server.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.GONE);
                tv_finish.setVisibility(View.VISIBLE);

                iv_order_status.setVisibility(View.VISIBLE);
                iv_order_status.setImageResource(R.drawable.ic_device_state2);
                break;
            case "10":
                ll_bottom.setVisibility(View.VISIBLE);
                // Status "10": the evaluation flag decides between offering the evaluation button
                // and showing the evaluation tab.
                String isEvaluate = orderInfo.getIsEvaluate();
                // An empty flag and any value other than "1" lead to the same path: tv_finish is
                // relabelled "service evaluation" and its listener is replaced so it opens
                // OrderEvaluateActivity with request code 1.
                if (TextUtils.isEmpty(isEvaluate)) {
                    tv_server.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.GONE);
                    tv_finish.setVisibility(View.VISIBLE);
                    tv_finish.setText("服务评价");
                    tv_finish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, OrderEvaluateActivity.class);
                            intent.putExtra("vo",orderInfo);
                            startActivityForResult(intent,1);
                        }
                    });
                } else {
                    // Flag "1" hides the bottom bar and makes the evaluation tab label visible.
                    if (isEvaluate.equals("1")) {
                        ll_bottom.setVisibility(View.GONE);
                        tv_order_evaluate.setVisibility(View.VISIBLE);
                    } else {
                        tv_server.setVisibility(View.GONE);
                        tv_cancel.setVisibility(View.GONE);
                        tv_finish.setVisibility(View.VISIBLE);
                        tv_finish.setText("服务评价");
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, OrderEvaluateActivity.class);
                                intent.putExtra("vo",orderInfo);
                                startActivityForResult(intent,1);
                            }
                        });
                    }
                }

                iv_order_status.setVisibility(View.VISIBLE);
                iv_order_status.setImageResource(R.drawable.ic_device_state3);
                break;
            // Status "15": only the finish button is shown, with the same status image as "10".
            case "15":
                ll_bottom.setVisibility(View.VISIBLE);
                tv_server.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                tv_finish.setVisibility(View.VISIBLE);

                iv_order_status.setVisibility(View.VISIBLE);
                iv_order_status.setImageResource(R.drawable.ic_device_state3);
                break;
        }

        tv_device.setText(orderInfo.getDeviceTypeName());
        tv_status.setText(orderInfo.getStatusName());
        // Color.parseColor throws IllegalArgumentException for a value it cannot parse, so the
        // status colour must arrive in a form it accepts.
        tv_status.setTextColor(Color.parseColor(orderInfo.getStatusColor()));

        // getStatusIcon supplies a drawable resource id, which is drawn to the left of the status
        // text.
        Drawable statusIcon = mContext.getResources().getDrawable(orderInfo.getStatusIcon());
        tv_status.setCompoundDrawablesWithIntrinsicBounds(statusIcon, null, null, null);

        tv_order_no.setText("工单编号：" + orderInfo.getOrderNumber());
        tv_username.setText("预约人：" + orderInfo.getUsername());
        tv_mobile.setText("联系电话：" + orderInfo.getMobile());
        // Province, city and area are joined with no separator, so "A", "B" and "C" show as "ABC"
        // after the label.
        tv_address.setText("服务地址：" + orderInfo.getProvinceName() + orderInfo.getCityName() + orderInfo.getAreaName());

        String nameplatePic = orderInfo.getNameplatePic();
        // Without a nameplate image the whole picture row is hidden. Otherwise the image loads
        // from the OSS base URL plus the stored path.
        if (TextUtils.isEmpty(nameplatePic)) {
            ll_pic.setVisibility(View.GONE);
        } else {
            ll_pic.setVisibility(View.VISIBLE);
            ImageTool.loadRemoteImage(mContext, iv_nameplate_pic, ConfigPrefs.getOssUrl(), nameplatePic);
            iv_nameplate_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The preview gets a one-item list holding the stored path, the same base URL
                    // separately and start position 0, so the full path is formed the same way as
                    // for the thumbnail.
                    Intent intent = new Intent(mContext, PreviewActivity.class);
                    List<String> imgPathArr = new ArrayList<>();
                    imgPathArr.add(nameplatePic);
                    intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                    intent.putExtra("urls", (ArrayList<String>) imgPathArr);
                    intent.putExtra("currentPosition", 0);
                    startActivity(intent);
                }
            });
        }

        VoPersonAttr personAttr = orderInfo.getPersonArr();
        // The service person's name fills both the header above the progress and evaluation tabs
        // and the field in the progress section.
        if (personAttr != null) {
            tv_server_person_user.setText(personAttr.getUsername());
            tv_server_person.setText(personAttr.getUsername());
        }

        tv_server_name.setText(orderInfo.getServiceObject());
        tv_device_typename.setText(orderInfo.getDeviceTypeName());
        tv_desc.setText(orderInfo.getDescribe());

        VoOrderEvaluate evaluate = orderInfo.getEvaluate();
        if (evaluate != null) {
            String isSolve = evaluate.getIsSolve();
            if (!TextUtils.isEmpty(isSolve)) {
                // Solve flag "1" shows "problem solved", and any other non-empty value shows
                // "problem not solved".
                tv_evaluate_result.setText(isSolve.equals("1") ? "问题已解决" : "问题未解决");
            }

            String quality = evaluate.getQuality();
            String attitude = evaluate.getAttitude();
            String speed = evaluate.getSpeed();
            String satisfied = evaluate.getSatisfied();

            // Each of the four ratings (quality, attitude, speed, satisfaction) is drawn as stars
            // only when non-empty, so a missing rating leaves its row as it was.
            if (!TextUtils.isEmpty(quality)) {
                showStar(ll_zhiliang, quality);
            }

            if (!TextUtils.isEmpty(attitude)) {
                showStar(ll_taidu, attitude);
            }

            if (!TextUtils.isEmpty(speed)) {
                showStar(ll_sudu, speed);
            }

            if (!TextUtils.isEmpty(satisfied)) {
                showStar(ll_manyidu, satisfied);
            }

            tv_content.setText(evaluate.getContent());
        }

        // Looks up the list again and reapplies the settings from initViews; the adapter is set
        // later by _requestServerProcess.
        lv_process = findViewById(R.id.lv_process);

        lv_process.setDivider(null);
        lv_process.setCacheColorHint(Color.TRANSPARENT);
        lv_process.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_process.setVerticalScrollBarEnabled(false);

        tv_order_info.setOnClickListener(onClickListener);
        tv_server_process.setOnClickListener(onClickListener);
        // The evaluation tab gets its click listener only here, so it does nothing until a detail
        // load with a non-empty status reaches this point.
        tv_order_evaluate.setOnClickListener(onClickListener);
    }

    /**
     * Draws five stars in the layout and fills the first N, N being level parsed as an int. For
     * "3", i = 0..2 are selected and i = 3..4 are default; "0" or less leaves all five default, 5
     * or more fills all five. A non-numeric level throws NumberFormatException.
     */
    private void showStar(LinearLayout layout, String level) {
        // Clearing first lets a refresh redraw the row without adding stars to the old ones.
        layout.removeAllViews();
        for (int i = 0; i < 5; i++) {
            View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
            ImageView iv = view.findViewById(R.id.iv_star);

            int level2 = Integer.parseInt(level);
            iv.setImageResource(level2 <= i ? R.drawable.ic_star_default : R.drawable.ic_star_selected);

            layout.addView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks only the result code, not request code 1, so any returned activity reporting
        // result 1 triggers the broadcast and the detail reload.
        if (resultCode == 1) {
            sendBroadcast(0 + "," + 3 + "," + 4);
            _requestOrderDetail();
        }
    }

    /**
     * 完结工单
     */
    private void showOrderFinish() {
        // Confirmation dialog ("finish the work order?"); only the confirm button's listener sends
        // the request.
        BaseDialog.showDialog(mContext, null, "确定要完结工单吗？",
                "取消", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _requestOrderFinish();
                    }
                }, false);
    }

    private void _requestOrderFinish() {
        // Reads orderInfo's id, so it requires the detail to have loaded; the finish button is
        // only set up by initData after that.
        ApiImpl.finishOrder(mContext, false, orderInfo.getId(), new ApiCallBack<RespNoData>() {
            @Override
            public void onSuccess(RespNoData respNoData) {
                // A null body is reported as a failure with no result and nothing is refreshed.
                if (respNoData == null) {
                    BaseToast.showToast(mContext, "请求失败，未返回结果");
                    return;
                }
                // On success the other screens are notified through the broadcast and this screen
                // reloads, so buttons and status follow the server's new state.
                sendBroadcast(0 + "," + 1 + "," + 2 + "," + 3);
                _requestOrderDetail();
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onHandle(RespNoData obj, int flag) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {
                removeLoadingView();
            }

            @Override
            public void onStart() {
                addLoadingView();
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long netSpeed) {

            }
        });
    }

    /**
     * 取消工单
     */
    private void showOrderCancel() {
        // Confirmation dialog ("cancel the work order?"); only the confirm button's listener sends
        // the cancel request.
        BaseDialog.showDialog(mContext, null, "确定要取消工单吗？",
                "取消", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _requestOrderCancel();
                    }
                }, false);
    }

    /**
     * 取消工单
     */
    private void _requestOrderCancel() {
        // Uses orderInfo's id, like the finish request, so it depends on a loaded order.
        ApiImpl.cancelOrder(mContext, false, orderInfo.getId(), new ApiCallBack<RespNoData>() {
            @Override
            public void onSuccess(RespNoData respNoData) {
                if (respNoData == null) {
                    BaseToast.showToast(mContext, "请求失败，未返回结果");
                    return;
                }
                // Broadcasts a tab list different from the finish case, then reloads the detail so
                // the bottom bar matches the new status.
                sendBroadcast(0 + "," + 1 + "," + 5);
                _requestOrderDetail();
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onHandle(RespNoData obj, int flag) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {
                removeLoadingView();
            }

            @Override
            public void onStart() {
                addLoadingView();
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long netSpeed) {

            }
        });
    }

    private void _requestServerProcess() {
        // Queried by the intent id, not orderInfo's id. Its start and finish callbacks are empty,
        // so this request shows no loading overlay.
        ApiImpl.getServerProcess(mContext, false, id, new ApiCallBack<RespServerProcess>() {
            @Override
            public void onSuccess(RespServerProcess respServerProcess) {
                if (respServerProcess == null) {
                    return;
                }

                VoServerProcess process = respServerProcess.getData();
                if (process == null) {
                    return;
                }

                serverList = process.getServiceList();
                // A missing response, data object or list leaves the current adapter and rows
                // unchanged.
                if (serverList == null) {
                    return;
                }

                // A new adapter is built on every successful response, replacing the list contents
                // instead of appending to them.
                lv_process.setAdapter(new ServerListAdapter(mContext, serverList));
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onHandle(RespServerProcess obj, int flag) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long netSpeed) {

            }
        });
    }

    /**
     * Sends UPDATE_ACTION carrying the comma-separated tab string under "tabs", e.g. "0,1,2,3"
     * after finishing an order.
     */
    private void sendBroadcast(String tabs) {
        Intent intent = new Intent();
        intent.setAction(UPDATE_ACTION);
        intent.putExtra("tabs", tabs);
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the UmApp.onPause call in onPause for each visible period of this activity.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    /**
     * At most one loading overlay exists at a time; this holds it so removeLoadingView can stop
     * its animation and detach it.
     */
    private View loadView = null;
    private LinearLayout ll_zhiliang, ll_taidu, ll_sudu, ll_manyidu;
    private ScrollView sv_server_evaluate;
    private TextView tv_evaluate_result, tv_content;
    private LinearLayout ll_pic;
    private SelectableRoundedImageView iv_nameplate_pic;

    private void addLoadingView() {
        // An overlay left from an earlier request is cleared first, so overlapping requests never
        // stack two overlays.
        if (loadView != null) {
            loadView.clearAnimation();
            rl_body.removeView(loadView);
            loadView = null;
        }

        loadView = getLayoutInflater().inflate(R.layout.view_dialog_data_loading, null);
        View iv_dialog_loading = loadView.findViewById(R.id.iv_dialog_loading);
        // The animation runs on the inner image only, but clearAnimation is called on the overlay
        // root when it is removed.
        Animation translate = AnimationUtils.loadAnimation(mContext, R.anim.anim_pull_loading);
        iv_dialog_loading.startAnimation(translate);
        loadView.findViewById(R.id.tv_dialog_msg).setVisibility(View.VISIBLE);
        ((TextView) loadView.findViewById(R.id.tv_dialog_msg)).setText("请稍候...");

        // The empty click listener makes the overlay clickable, so it consumes taps and the
        // buttons beneath cannot be pressed while a request runs.
        loadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Added with MATCH_PARENT in both directions so it covers the whole of rl_body.
        rl_body.addView(loadView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeLoadingView() {
        // Calling this when no overlay exists does nothing, so it is harmless from onFinish after
        // a request whose overlay was already removed.
        if (loadView != null) {
            loadView.clearAnimation();
            rl_body.removeView(loadView);
            loadView = null;
        }
    }
}
