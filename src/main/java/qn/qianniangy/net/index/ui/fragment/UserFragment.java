/*
 * Builds the signed-in user's profile tab. The tab is a pull-to-refresh scroll view whose only
 * child is a separately inflated user layout. That layout holds the header, order badges, a
 * logistics strip, a grid of quick actions and two columns of recommended goods. Three requests
 * run from refresh() and refreshShow(): the user index, the action list and recommended goods.
 * Their callbacks fill the widgets and store userIndex, which initUserInfo, jumpJoin and the
 * promotion action read later. initView must run before either refresh method, because every
 * widget field is assigned there. Most taps are login-gated and route to other activities, and the
 * store-join button's behaviour depends on the agent-store flags in userIndex.
 */
package qn.qianniangy.net.index.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.stub.FlowScrollView;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshScrollView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.VoUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.downtask.DownloadManageActivity;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.api.IndexWap;
import qn.qianniangy.net.index.entity.RespActionList;
import qn.qianniangy.net.index.entity.RespForceRemind;
import qn.qianniangy.net.index.entity.RespRecommendGoods;
import qn.qianniangy.net.index.entity.RespUserIndex;
import qn.qianniangy.net.index.entity.VoAction;
import qn.qianniangy.net.index.entity.VoAgentStore;
import qn.qianniangy.net.index.entity.VoForceRemind;
import qn.qianniangy.net.index.entity.VoGoods;
import qn.qianniangy.net.index.entity.VoOrderCount;
import qn.qianniangy.net.index.entity.VoRecomendGoodsList;
import qn.qianniangy.net.index.entity.VoUserExpress;
import qn.qianniangy.net.index.entity.VoUserIndex;
import qn.qianniangy.net.index.entity.VoUserInfo;
import qn.qianniangy.net.index.listener.OnActionListener;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.index.ui.IndexWebActivity;
import qn.qianniangy.net.index.ui.LoginSmsActivity;
import qn.qianniangy.net.index.ui.PermissListActivity;
import qn.qianniangy.net.index.ui.adapter.UserActionAdapter;
import qn.qianniangy.net.index.ui.sub.MarqueeTextView;
import qn.qianniangy.net.shop.ui.GoodsDeatilActivity;
import qn.qianniangy.net.shop.ui.InvoiceActivity;
import qn.qianniangy.net.shop.ui.OrderActivity;
import qn.qianniangy.net.shop.ui.OrderAfterActivity;
import qn.qianniangy.net.shop.ui.OrderDetailActivity;
import qn.qianniangy.net.user.ui.AddressActivity;
import qn.qianniangy.net.user.ui.BankMineListActivity;
import qn.qianniangy.net.user.ui.CouponModuleActivity;
import qn.qianniangy.net.user.ui.EvaluateActivity;
import qn.qianniangy.net.user.ui.FeedbackSubmitActivity;
import qn.qianniangy.net.user.ui.ManageActivity;
import qn.qianniangy.net.user.ui.SettingActivity;
import qn.qianniangy.net.user.ui.SharePubActivity;
import qn.qianniangy.net.user.ui.StoreApplyActivity;
import qn.qianniangy.net.user.ui.StoreApplyEditActivity;
import qn.qianniangy.net.user.ui.UserInfoActivity;

public class UserFragment extends BaseFragment {
    /**
     * Recommended goods are requested only while this is true; refresh() and refreshShow() clear
     * it after their first run. initRecommendGoods only appends cards and never clears the
     * columns, so this flag is what keeps a second refresh from adding the same goods again.
     */
    public boolean isFirst = true;

    @Override
    protected int getLayoutId() {
        // This outer layout only supplies pls_data; the visible content comes from fragment_user,
        // which initUserView inflates and places inside the refreshable scroll view.
        return R.layout.fragment_pull_refresh_user;
    }

    /**
     * 下拉刷新
     */
    private PullToRefreshScrollView pls_data;
    /**
     * 滚动框
     */
    private ScrollView sv_view;
    /**
     * 用户头像
     */
    private CircleImageView iv_avatar;
    /**
     * 用户昵称
     */
    private TextView tv_nickname;
    /**
     * 用户手机号
     */
    private TextView tv_mobile;

    /**
     * 设置按钮
     */
    private ImageView iv_setting;
    /**
     * 待付款标签
     */
    private TextView tv_order_dfk;
    /**
     * 待发货标签
     */
    private TextView tv_order_dfh;
    /**
     * 待收货标签
     */
    private TextView tv_order_dsh;
    /**
     * 待评价标签
     */
    private TextView tv_order_dpj;
    /**
     * 售后标签
     */
    private TextView tv_order_sh;
    /**
     * 待付款数量
     */
    private TextView tv_dfk_count;
    /**
     * 待发货数量
     */
    private TextView tv_dfh_count;
    /**
     * 待收货数量
     */
    private TextView tv_dsh_count;
    /**
     * 待评价数量
     */
    private TextView tv_dpj_count;
    /**
     * 售后数量
     */
    private TextView tv_sh_count;
    /**
     * 物流状态布局
     */
    private LinearLayout ll_goods_state;
    /**
     * 商家后台
     */
    private ImageView iv_manage;
    /**
     * 商家入驻
     */
    private ImageView iv_join;
    /**
     * 物流滚动布局
     */
    private ViewFlipper vf_logistics;
    /**
     * 操作栏列表
     */
    private FullGridView gv_actions;

    /**
     * item列表
     */
    private List<VoAction> actionList = new ArrayList<>();
    /**
     * 用户操作栏适配器
     */
    private UserActionAdapter actionAdapter;

    /**
     * 等级图标
     */
    private ImageView iv_level;
    private TextView tv_level_name;
    private ImageView iv_avatar_remark;
    /**
     * Wraps the quick-action grid; _requestUserActions hides it when the server returns no actions
     * and shows it again when it returns some.
     */
    LinearLayout ll_modules;

    /**
     * Root of the inflated fragment_user layout; every widget except iv_level is looked up from
     * it, and it becomes the single child of sv_view.
     */
    View userView;

    /**
     * 标签item点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!UserPrefs.isLogin()) {
                toLogin();
                return;
            }
            switch (v.getId()) {
                case R.id.iv_avatar:
                case R.id.tv_nickname:
                    // The intent variable is declared in this first case and reused by the later
                    // cases, since all cases of a Java switch share one scope.
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_order_all:
                    intent = new Intent(getActivity(), OrderActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_order_dfk:
                case R.id.tv_dfk_count:
                    intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("defaultTab", 1);
                    startActivity(intent);
                    break;
                case R.id.tv_order_dfh:
                case R.id.tv_dfh_count:
                    intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("defaultTab", 2);
                    startActivity(intent);
                    break;
                case R.id.tv_order_dsh:
                case R.id.tv_dsh_count:
                    intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("defaultTab", 3);
                    startActivity(intent);
                    break;
                case R.id.tv_order_dpj:
                case R.id.tv_dpj_count:
                    intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("defaultTab", 4);
                    startActivity(intent);
                    break;
                case R.id.tv_order_sh:
                case R.id.tv_sh_count:
                    intent = new Intent(getActivity(), OrderAfterActivity.class);
                    startActivity(intent);
                    break;
                // Goes through jumpJoin unless _requestForceRemind has since replaced iv_join's
                // listener with a direct jump to the application form.
                case R.id.iv_join:
                    jumpJoin();
                    break;
                case R.id.iv_manage:
                    intent = new Intent(getActivity(), ManageActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * 标签item点击事件
     */
    private OnActionListener onActionListener = new OnActionListener() {
        @Override
        public void onActionClick(int position, VoAction voAction) {
            String tag = voAction.getTag();
            if (TextUtils.isEmpty(tag)) {
                BaseToast.showToast(getActivity(), "无跳转标识");
                return;
            }
            switch (tag) {
                case "DZGL":
                    // 地址管理
                    if (!UserPrefs.isLogin()) {
                        toLogin();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), AddressActivity.class);
                    startActivity(intent);
                    break;
                case "YHQ":
                    // 优惠券
                    if (!UserPrefs.isLogin()) {
                        toLogin();
                        return;
                    }
                    intent = new Intent(getActivity(), CouponModuleActivity.class);
                    startActivity(intent);
                    break;
                case "TG":
                    // 推广
                    if (!UserPrefs.isLogin()) {
                        toLogin();
                        return;
                    }
                    // userIndex is set only by a successful _requestUserIndex, so before the first
                    // successful response this branch shows a toast instead of opening the share
                    // page.
                    if(null == userIndex){
                        BaseToast.showToast(getActivity(), "无推广数据");
                        return ;
                    }
                    VoUserInfo userInfo = userIndex.getUserInfo();
                    if(null == userInfo){
                        BaseToast.showToast(getActivity(), "无用户信息");
                        return ;
                    }
                    // The share page receives its nickname, avatar, QR code, image and title
                    // straight from the last user-index response, not from the cached VoUser.
                    intent = new Intent(getActivity(), SharePubActivity.class);
                    intent.putExtra("nickName",userInfo.getNickName());
                    intent.putExtra("avatarUrl",userInfo.getAvatarUrl());
                    intent.putExtra("shareQr",userInfo.getShareQrcode());
                    intent.putExtra("shareImage",userInfo.getShareImage());
                    intent.putExtra("shareTitle",userInfo.getShareTitle());
                    startActivity(intent);
                    break;
                case "TSFK":
                    // 投诉反馈
                    if (!UserPrefs.isLogin()) {
                        toLogin();
                        return;
                    }
                    intent = new Intent(getActivity(), FeedbackSubmitActivity.class);
                    startActivity(intent);
                    break;
                case "MDSH":
                    // 店铺申请
                    if (!UserPrefs.isLogin()) {
                        toLogin();
                        return;
                    }
                    intent = new Intent(getActivity(), StoreApplyActivity.class);
                    startActivity(intent);
                    break;
                case "FPZX":
                    // 发票中心
                    if (!UserPrefs.isLogin()) {
                        toLogin();
                        return;
                    }
                    intent = new Intent(getActivity(), InvoiceActivity.class);
                    startActivity(intent);
                    break;
                case "WDZB":  //我的账本
                    break;
                case "XGMM":  //修改密码
                    break;
                case "WXWDSP": // 维修视频
                    intent = new Intent(getActivity(), PermissListActivity.class);
                    intent.putExtra("title", "维修视频");
                    // The id is passed as the string "0", not as an int extra, together with the
                    // fixed list type "college_maintain".
                    intent.putExtra("id", "0");
                    intent.putExtra("type", "college_maintain");
                    startActivity(intent);
                    break;
                case "EVAL": //评价管理
                    if (!UserPrefs.isLogin()) {
                        toLogin();
                        return;
                    }
                    intent = new Intent(getActivity(), EvaluateActivity.class);
                    startActivity(intent);
                    break;
                case "YHK":
                    // 账户管理
                    if (!UserPrefs.isLogin()) {
                        toLogin();
                        return;
                    }
                    intent = new Intent(getActivity(), BankMineListActivity.class);
                    // fromUser is put as the int 1.
                    intent.putExtra("fromUser",1);
                    startActivity(intent);
                    break;
                case "MDXX":
                    // 店铺信息
                    jumpJoin();
                    break;
                // A Java switch matches by label, not position, so the XZJL case after default is
                // still reached; only tags with no case fall through to this toast.
                default:
                    BaseToast.showToast(getActivity(), "敬请期待...");
                    break;
                case "XZJL":
                    intent = new Intent(getActivity(), DownloadManageActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };


    /**
     * The two goods columns; initRecommendGoods puts item i into lls[i % 2], so slot 0 is the left
     * column and slot 1 the right.
     */
    private LinearLayout[] lls = new LinearLayout[2];
    private LinearLayout ll_left;
    private LinearLayout ll_right;
    private FlowScrollView sv_flow;
    private TextView tv_isfoot;
    VoRecomendGoodsList recommendGoods;
    /**
     * Computed once in initUserView as half the screen width minus a 30dp margin. For example, on
     * a 1080-pixel screen where dip2px(30) gives 90, the result is (1080 - 90) / 2 = 495.
     */
    int goodsWidth = 0;


    @Override
    protected int getFragmentContentId() {
        // Returns 0.
        return 0;
    }

    @Override
    protected void handIntent(Bundle bundle) {

    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // iv_level is the one widget looked up in the fragment's own layout rather than in
        // userView.
        iv_level = (ImageView) view.findViewById(R.id.iv_level);

        // Must come before initUserView, which adds userView into the sv_view assigned here; if
        // this lookup failed, sv_view stays null and initUserView would throw at removeAllViews.
        initPullRefreshView(view);

        initUserView();

        // Runs on every initView call; mkdirs is skipped when the folder already exists.
        initDownloadDir();
    }

    private void initDownloadDir(){
        // The target is a QNHL/DOWNLOAD folder under the external storage root; mkdirs also
        // creates the missing QNHL parent, and its boolean result is ignored.
        String path = Environment.getExternalStorageDirectory().getPath() + "/QNHL/DOWNLOAD/";
        File file = new File(path);
        if (!file.exists()) {  //判断路径是否存在
            file.mkdirs();  //不存在，就去创建
        }
    }

    private void initPullRefreshView(View view) {
        // Any exception here is swallowed, leaving pls_data and sv_view possibly null for the code
        // that uses them later.
        try {
            pls_data = (PullToRefreshScrollView) view.findViewById(R.id.pls_data);
            pls_data.setPullRefreshEnabled(true);
            // Only pull-down refresh is enabled; the pull-up handler below merely closes the
            // indicators.
            pls_data.setScrollLoadEnabled(false);
            pls_data.setPullLoadEnabled(false);
            pls_data.setOnRefreshListener(mRefreshListener);
            // 获取可刷新的滚动视图
            sv_view = pls_data.getRefreshableView();
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // 未登录
        if (!UserPrefs.isLogin()) {
            if (iv_avatar != null)
                iv_avatar.setImageResource(R.drawable.ic_avatar_default);
            if (tv_nickname != null) {
                tv_nickname.setText("请登录");
                tv_nickname.setTextColor(Color.parseColor("#000000"));
            }

            if (tv_mobile != null) {
                tv_mobile.setText("暂无信息");
                tv_mobile.setTextColor(Color.parseColor("#999999"));
            }
            if (iv_level != null) {
                iv_level.setImageResource(R.drawable.bg_level_normal);
            }

            if (iv_avatar_remark != null) {
                iv_avatar_remark.setVisibility(View.GONE);
            }

            if (iv_avatar_remark != null) {
                tv_level_name.setVisibility(View.GONE);
            }

            if (ll_goods_state != null) {
                ll_goods_state.setVisibility(View.GONE);
            }

            if (tv_dfk_count != null) {
                tv_dfk_count.setVisibility(View.GONE);
            }

            if (tv_dfh_count != null) {
                tv_dfh_count.setVisibility(View.GONE);
            }

            if (tv_dsh_count != null) {
                tv_dsh_count.setVisibility(View.GONE);
            }
            if (tv_dpj_count != null) {
                tv_dpj_count.setVisibility(View.GONE);
            }

            if (tv_sh_count != null) {
                tv_sh_count.setVisibility(View.GONE);
            }

            if (iv_manage != null) {
                iv_manage.setVisibility(View.GONE);
            }

            return;
        }

        // 登录
        VoUser userCache = UserPrefs.getCacheUserInfo();

        // 名称
        if (userCache != null && tv_nickname != null) {
            tv_nickname.setText(userCache.getNickName());
            String mobile = userCache.getBinding();
            // The bound mobile number is shown with its middle masked: the first 3 and last 4
            // characters are kept, so "13812345678" becomes "138****5678". A value shorter than 4
            // characters is shown unmasked, and a null value shows nothing.
            if (mobile != null && mobile.length() >= 4) {
                tv_mobile.setText(mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
            } else {
                tv_mobile.setText(mobile);
            }

            // 头像
            ImageTool.loadRemoteImage(mContext, iv_avatar, ConfigPrefs.getOssUrl(), userCache.getAvatarUrl());

            // 用户身份
            String level = userCache.getLevel();
            if (!TextUtils.isEmpty(level)) {
                if (level.equals("-1") || level.equals("0")) {
                    tv_level_name.setVisibility(View.GONE);
                    iv_avatar_remark.setVisibility(View.GONE);
                    iv_manage.setVisibility(View.GONE);
                    iv_level.setImageResource(R.drawable.bg_level_normal);
                    tv_nickname.setTextColor(Color.parseColor("#000000"));
                    tv_mobile.setTextColor(Color.parseColor("#999999"));
                    iv_setting.setImageResource(R.drawable.ic_user_setting);
                } else {
                    tv_level_name.setVisibility(View.VISIBLE);
                    tv_level_name.setText(userCache.getLevelName());
                    iv_avatar_remark.setVisibility(View.VISIBLE);
                    iv_manage.setVisibility(View.VISIBLE);
                    if (level.equals("1")) {
                        iv_level.setImageResource(R.drawable.bg_level_md);
                        tv_nickname.setTextColor(Color.parseColor("#2C3A4B"));
                        tv_mobile.setTextColor(Color.parseColor("#5F7083"));
                        iv_setting.setImageResource(R.drawable.ic_user_setting);
                    } else if (level.equals("2")) {
                        iv_level.setImageResource(R.drawable.bg_level_ywjl);
                        tv_nickname.setTextColor(Color.parseColor("#7B4307"));
                        tv_mobile.setTextColor(Color.parseColor("#92674A"));
                        iv_setting.setImageResource(R.drawable.ic_user_setting);
                    } else if (level.equals("3")) {
                        iv_level.setImageResource(R.drawable.bg_level_qyjl);
                        tv_nickname.setTextColor(Color.parseColor("#643513"));
                        tv_mobile.setTextColor(Color.parseColor("#92674A"));
                        iv_setting.setImageResource(R.drawable.ic_user_setting);
                    } else if (level.equals("4")) {
                        iv_level.setImageResource(R.drawable.bg_level_zjl);
                        tv_nickname.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_mobile.setTextColor(Color.parseColor("#DFDDE0"));
                        iv_setting.setImageResource(R.drawable.ic_settting_write);
                    }
                }
            }
        }

        // Before the first successful user-index response, the logged-in header is drawn but the
        // join button keeps its current visibility.
        if (userIndex == null)
            return;

        // 入驻申请的状态
        VoAgentStore agentStore = userIndex.getAgentStore();
        if (iv_join != null) {
            if (agentStore == null) {
                iv_join.setVisibility(View.VISIBLE);
            } else {
                String isStore = agentStore.getIsStore();
                String storeApply = agentStore.getStoreApply();
                if (TextUtils.isEmpty(isStore) || TextUtils.isEmpty(storeApply)) {
                    iv_join.setVisibility(View.VISIBLE);
                } else {
                    if (isStore.equals("true")) {
                        if (storeApply.equals("true")) {
                            iv_join.setVisibility(View.GONE);
                        } else {
                            iv_join.setVisibility(View.GONE);
                        }
                    } else {
                        if (storeApply.equals("true")) {
                            iv_join.setVisibility(View.VISIBLE);
                        } else {
                            iv_join.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        }
    }

    /**
     * 初始化用户视图
     */
    private void initUserView() {
        // Built with no parent and attached to sv_view only at the end of this method, so all
        // lookups below run on the detached tree.
        userView = getLayoutInflater().inflate(R.layout.fragment_user, null);

        ll_modules = (LinearLayout) userView.findViewById(R.id.ll_modules);

        iv_avatar_remark = (ImageView) userView.findViewById(R.id.iv_avatar_remark);
        tv_level_name = (TextView) userView.findViewById(R.id.tv_level_name);

        // 用户头像
        iv_avatar = (CircleImageView) userView.findViewById(R.id.iv_avatar);
        // 用户昵称
        tv_nickname = (TextView) userView.findViewById(R.id.tv_nickname);
        // 用户手机号
        tv_mobile = (TextView) userView.findViewById(R.id.tv_mobile);

        // Nickname and avatar go through the shared listener, which opens UserInfoActivity once
        // login is confirmed.
        tv_nickname.setOnClickListener(onClickListener);
        iv_avatar.setOnClickListener(onClickListener);

        // 设置
        iv_setting = (ImageView) userView.findViewById(R.id.iv_setting);
        // Unlike the shared listener, the settings icon opens SettingActivity without a login
        // check.
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });
        // 全部订单
        userView.findViewById(R.id.tv_order_all).setOnClickListener(onClickListener);

        // 待付款
        tv_order_dfk = (TextView) userView.findViewById(R.id.tv_order_dfk);
        // 待发货
        tv_order_dfh = (TextView) userView.findViewById(R.id.tv_order_dfh);
        // 待收货
        tv_order_dsh = (TextView) userView.findViewById(R.id.tv_order_dsh);
        // 待评价
        tv_order_dpj = (TextView) userView.findViewById(R.id.tv_order_dpj);
        // 售后
        tv_order_sh = (TextView) userView.findViewById(R.id.tv_order_sh);

        tv_order_dfk.setOnClickListener(onClickListener);
        tv_order_dfh.setOnClickListener(onClickListener);
        tv_order_dsh.setOnClickListener(onClickListener);
        tv_order_dpj.setOnClickListener(onClickListener);
        tv_order_sh.setOnClickListener(onClickListener);

        // 待付款数量
        tv_dfk_count = (TextView) userView.findViewById(R.id.tv_dfk_count);
        // 待发货数量
        tv_dfh_count = (TextView) userView.findViewById(R.id.tv_dfh_count);
        // 待收货数量
        tv_dsh_count = (TextView) userView.findViewById(R.id.tv_dsh_count);
        // 待评价数量
        tv_dpj_count = (TextView) userView.findViewById(R.id.tv_dpj_count);
        // 售后数量
        tv_sh_count = (TextView) userView.findViewById(R.id.tv_sh_count);

        // Count badges get the same listener as their labels, so tapping a number opens the same
        // order tab as tapping its label.
        tv_dfk_count.setOnClickListener(onClickListener);
        tv_dfh_count.setOnClickListener(onClickListener);
        tv_dsh_count.setOnClickListener(onClickListener);
        tv_dpj_count.setOnClickListener(onClickListener);
        tv_sh_count.setOnClickListener(onClickListener);

        // 物流状态布局
        ll_goods_state = (LinearLayout) userView.findViewById(R.id.ll_goods_state);
        // 商家后台
        iv_manage = (ImageView) userView.findViewById(R.id.iv_manage);
        // 商家入驻
        iv_join = (ImageView) userView.findViewById(R.id.iv_join);

        iv_join.setOnClickListener(onClickListener);
        iv_manage.setOnClickListener(onClickListener);

        // 物流滚动布局
        vf_logistics = (ViewFlipper) userView.findViewById(R.id.vf_logistics);

        // 快捷操作展示列表
        gv_actions = (FullGridView) userView.findViewById(R.id.gv_actions);
        // A transparent cache hint and selector remove the default highlight when a grid cell is
        // pressed.
        gv_actions.setCacheColorHint(Color.TRANSPARENT);
        gv_actions.setSelector(new ColorDrawable(Color.TRANSPARENT));

        sv_flow = (FlowScrollView) userView.findViewById(R.id.sv_flow);

        ll_left = (LinearLayout) userView.findViewById(R.id.ll_left);
        ll_right = (LinearLayout) userView.findViewById(R.id.ll_right);

        // Filling the array after the lookups lets initRecommendGoods choose a column by index.
        lls[0] = ll_left;
        lls[1] = ll_right;

        DisplayMetrics disPlay = new DisplayMetrics();
        // getActivity() must be non-null here, which holds while initView runs on an attached
        // fragment.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(disPlay);
        goodsWidth = (disPlay.widthPixels - DensityUtil.dip2px(getActivity(), 30)) / 2;

        tv_isfoot = (TextView) userView.findViewById(R.id.tv_isfoot);

        sv_flow.setOnScrollListener(new FlowScrollView.OnScrollListener() {
            @Override
            public void loadMore() {
            }
        });


        // A ScrollView accepts only one direct child, so any existing child is cleared before
        // userView is added.
        sv_view.removeAllViews();
        sv_view.addView(userView);
    }

    /**
     * 跳转加入
     */
    private void jumpJoin() {
        if (!UserPrefs.isLogin()) {
            toLogin();
            return;
        }

        if (userIndex == null) {
            BaseToast.showToast(mContext, "获取用户主页数据失败");
            return;
        }

        VoAgentStore agentStore = userIndex.getAgentStore();
        if (agentStore == null) {
            Intent intent = new Intent(getActivity(), StoreApplyEditActivity.class);
            startActivity(intent);
        } else {
            String isStore = agentStore.getIsStore();
            String storeApply = agentStore.getStoreApply();
            if (TextUtils.isEmpty(isStore) || TextUtils.isEmpty(storeApply)) {
                Intent intent = new Intent(getActivity(), StoreApplyEditActivity.class);
                startActivity(intent);
            } else {
                if (isStore.equals("true")) {
                    if (storeApply.equals("true")) {
                        Intent intent = new Intent(getActivity(), IndexWebActivity.class);
                        intent.putExtra("url", IndexWap.WAP_STORE_DETAIL);
                        intent.putExtra("showTitle", true);
                        startActivity(intent);
                    }
                } else {
                    if (storeApply.equals("true")) {
                        Intent intent = new Intent(getActivity(), StoreApplyEditActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), StoreApplyEditActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * 登录
     */
    private void toLogin() {
        Intent intent = new Intent(getActivity(), LoginSmsActivity.class);
        startActivity(intent);
    }


    /**
     * Called by pull-down and usable from outside. When logged in, it fetches the user index
     * without a loading dialog, and that request's onFinish redraws the header. When logged out,
     * it resets the header directly. Actions are fetched either way, and goods only on the first
     * call.
     */
    public void refresh() {
        if (UserPrefs.isLogin()) {
            _requestUserIndex(false);
        } else {
            initUserInfo();
        }
        // 操作列表
        _requestUserActions();
        if (isFirst) {
            _requestRecommendGoods(true);
        }
        isFirst = false;
    }

    /**
     * Same as refresh() but shows a loading dialog for the user-index request, and when logged out
     * it does not call initUserInfo, leaving the header as it was.
     */
    public void refreshShow() {
        if (UserPrefs.isLogin()) {
            _requestUserIndex(true);
        }
        // 操作列表
        _requestUserActions();
        if (isFirst) {
            _requestRecommendGoods(true);
        }
        isFirst = false;
    }


    /**
     * 下拉刷新监听
     */
    private PullToRefreshBase.OnRefreshListener<ScrollView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            refresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            try {
                pls_data.onPullDownRefreshComplete();
                pls_data.onPullUpRefreshComplete();
            } catch (Exception e) {

            }

        }
    };

    /**
     * 强制提醒
     */
    private void _requestForceRemind() {
        ApiImpl.forceRemind(getActivity(), false, new ApiCallBack<RespForceRemind>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(RespForceRemind resp) {
                if (resp == null) {
                    return;
                }
                List<VoForceRemind> result = resp.getData();
                if (result == null) {
                    return;
                }
                if (result.size() > 0) {
                    VoForceRemind voForceRemind = result.get(0);
                    if (voForceRemind == null) {
                        return;
                    }
                    // The pager index 4 is compared directly; on any other page the reminder is
                    // ignored and iv_join keeps the listener set in initUserView.
                    if (((IndexActivity) getActivity()).vp_content.getCurrentItem() == 4) {
                        BaseDialog.dismissDialog();
                        if(voForceRemind.getType().equals("check")){//审核
                            iv_join.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), StoreApplyEditActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }

            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onUpProgress(long now, long total, float fraction, long networkSpeed) {

            }

            @Override
            public void onHandle(RespForceRemind resp, int code) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }


    /**
     * 显示对话框
     */
    private void showDialogRemind(final VoForceRemind voForceRemind) {
        View cView = getLayoutInflater().inflate(R.layout.view_dialog_power_tip, null);

        cView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissDialog();
            }
        });

        // 标题
        ((TextView) cView.findViewById(R.id.tv_tip_title)).setText(voForceRemind.getTitle());
        // 内容
        ((TextView) cView.findViewById(R.id.tv_tip_content)).setText(voForceRemind.getContent());

        Button btn_operate = (Button) cView.findViewById(R.id.btn_operate);
        btn_operate.setText(voForceRemind.getButton());
        btn_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissDialog();
                String type = voForceRemind.getType();
                switch (type) {
                    case "goods":
                        ((IndexActivity) getActivity()).switchTab(2);
                        break;
                    case "check":
                        Intent intent = new Intent(getActivity(), StoreApplyEditActivity.class);
                        startActivity(intent);
                        break;
                    case "baoming":
                        ((IndexActivity) getActivity()).switchTab(1);
                        break;
                }
            }
        });

        BaseDialog.showDialogCenter(getActivity(), cView);
    }

    /**
     * 获取快速入口列表数据
     */
    private void _requestUserActions() {

        if ((getActivity() instanceof Activity)
                && !SysHelper.isNetWorkConnected(getActivity())) {
            BaseToast.showToast(getActivity(), R.string.str_net_error);
            pls_data.onPullDownRefreshComplete();
            pls_data.onPullUpRefreshComplete();
            return;
        }
        ApiImpl.getUserActionsByType(getActivity(), false, "ys", new ApiCallBack<RespActionList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                try {
                    // Closing the indicators in onFinish ends the pull-down spinner whether the
                    // request succeeded or failed.
                    pls_data.onPullDownRefreshComplete();
                    pls_data.onPullUpRefreshComplete();
                } catch (Exception e) {

                }

            }

            @Override
            public void onSuccess(RespActionList resp) {
                if (resp == null) {
                    return;
                }

                // The list is replaced, not merged. An empty or null list hides the whole module
                // block and leaves the adapter holding its previous data.
                actionList = resp.getData();
                if (actionList == null || actionList.size() <= 0) {
                    ll_modules.setVisibility(View.GONE);
                    return;
                } else {
                    ll_modules.setVisibility(View.VISIBLE);
                }

                // The adapter and its click listener are created on the first non-empty response
                // only; later responses just swap the data.
                if (actionAdapter == null) {
                    actionAdapter = new UserActionAdapter(getActivity(), actionList);
                    actionAdapter.setListener(onActionListener);
                    gv_actions.setAdapter(actionAdapter);
                } else {
                    actionAdapter.setData(actionList);
                }
            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onUpProgress(long now, long total, float fraction, long networkSpeed) {

            }

            @Override
            public void onHandle(RespActionList resp, int code) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    /**
     * 用户主页数据
     */
    private VoUserIndex userIndex;

    /**
     * isShow decides whether a loading dialog appears. When offline it closes the indicators and
     * redraws the header from the cache, but only if pls_data exists. Otherwise onFinish dismisses
     * the dialog, closes the indicators, redraws the header through initUserInfo, and then asks
     * for the force reminder.
     */
    private void _requestUserIndex(final boolean isShow) {
        if ((getActivity() instanceof Activity)
                && !SysHelper.isNetWorkConnected(getActivity())) {
            BaseToast.showToast(getActivity(), R.string.str_net_error);
            if (null != pls_data) {
                try {
                    pls_data.onPullDownRefreshComplete();
                    pls_data.onPullUpRefreshComplete();
                } catch (Exception e) {

                }
                initUserInfo();
            }

            return;
        }
        ApiImpl.userIndex(mContext, false, new ApiCallBack<RespUserIndex>() {
            @Override
            public void onStart() {
                // The loading dialog is skipped when mContext is null, finishing or destroyed.
                if (isShow && mContext != null && !mContext.isFinishing() &&
                        !mContext.isDestroyed()) {
                    BaseDialog.showDialogLoading(mContext, "请稍候...");
                }
            }

            @Override
            public void onFinish() {
                // Dismissed unconditionally, so this also closes any other dialog shown through
                // BaseDialog.
                BaseDialog.dismissDialog();
                try {
                    pls_data.onPullDownRefreshComplete();
                    pls_data.onPullUpRefreshComplete();
                } catch (Exception e) {

                }

                // 初始化用户信息
                initUserInfo();

                // 强制提醒
                _requestForceRemind();
            }

            @Override
            public void onSuccess(RespUserIndex resp) {
                if (resp == null) {
                    return;
                }

                userIndex = resp.getData();
                if (userIndex == null) {
                    return;
                }
                VoUserInfo userInfo = userIndex.getUserInfo();
                // Copies level, level name, rename, remobile, money and gender onto the cached
                // user and saves it under "user_info". This updates the cache that initUserInfo
                // reads, and nothing happens if there is no cached user yet.
                if (null != userInfo) {// 同步缓存的用户信息
                    VoUser voUserTemp = UserPrefs.getCacheUserInfo();
                    if (voUserTemp != null) {
                        voUserTemp.setLevel(userInfo.getLevel());
                        voUserTemp.setLevelName(userInfo.getLevelName());
                        voUserTemp.setRename(userInfo.getRename());
                        voUserTemp.setRemobile(userInfo.getRemobile());
                        voUserTemp.setMoney(userInfo.getMoney());
                        voUserTemp.setGender(userInfo.getGender());
                        UserPrefs.saveObject("user_info", voUserTemp);
                    }
                }

                // 入驻申请的状态
                VoAgentStore agentStore = userIndex.getAgentStore();
                if (agentStore == null) {
                    iv_join.setVisibility(View.VISIBLE);
                } else {
                    String isStore = agentStore.getIsStore();
                    String storeApply = agentStore.getStoreApply();
                    if (TextUtils.isEmpty(isStore) || TextUtils.isEmpty(storeApply)) {
                        iv_join.setVisibility(View.VISIBLE);
                    } else {
                        if (isStore.equals("true")) {
                            if (storeApply.equals("true")) {
                                iv_join.setVisibility(View.VISIBLE);
                            } else {
                                iv_join.setVisibility(View.GONE);
                            }
                        } else {
                            iv_join.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // 物流信息
                VoUserExpress userExpress = userIndex.getExpressInfo();
                if (userExpress != null) {
                    // The flipper is cleared on each response and then receives at most one item,
                    // the latest shipment.
                    vf_logistics.removeAllViews();
                    // An empty express id hides the logistics strip even though the express object
                    // exists.
                    if (!TextUtils.isEmpty(userExpress.getId())) {
                        ll_goods_state.setVisibility(View.VISIBLE);

                        View itemView = View.inflate(getActivity(), R.layout.view_logistics, null);
                        SelectableRoundedImageView iv_goods = (SelectableRoundedImageView)
                                itemView.findViewById(R.id.iv_goods);
                        ImageTool.loadRemoteImage(mContext, iv_goods, ConfigPrefs.getOssUrl(),
                                userExpress.getImg());
                        TextView tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                        tv_state.setText(userExpress.getStatus());
                        MarqueeTextView tv_context = (MarqueeTextView) itemView.findViewById(R.id.tv_context);
                        tv_context.setText(userExpress.getContext());
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        tv_time.setText(userExpress.getTime());
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                                // The click reads the id from the captured userExpress when
                                // tapped, so the order opened matches the shipment that built this
                                // view.
                                intent.putExtra("orderId", userExpress.getId());
                                startActivity(intent);
                            }
                        });
                        vf_logistics.addView(itemView);
                    } else {
                        ll_goods_state.setVisibility(View.GONE);
                    }
                } else {
                    ll_goods_state.setVisibility(View.GONE);
                }

                // 订单信息
                VoOrderCount orderCount = userIndex.getOrderCount();
                if (orderCount != null) {
                    initOrderCount(orderCount);
                }

            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onUpProgress(long now, long total, float fraction, long networkSpeed) {

            }

            @Override
            public void onHandle(RespUserIndex resp, int code) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    /**
     * 初始化订单数量
     */
    private void initOrderCount(VoOrderCount orderCount) {
        String dfkCount = orderCount.getDfkCount();
        if (TextUtils.isEmpty(dfkCount)) {
            tv_dfk_count.setVisibility(View.GONE);
        } else {
            if (dfkCount.equals("0")) {
                tv_dfk_count.setVisibility(View.GONE);
            } else {
                tv_dfk_count.setVisibility(View.VISIBLE);
                tv_dfk_count.setText(dfkCount);
            }
        }

        String dfhCount = orderCount.getDfhCount();
        if (TextUtils.isEmpty(dfhCount)) {
            tv_dfh_count.setVisibility(View.GONE);
        } else {
            if (dfhCount.equals("0")) {
                tv_dfh_count.setVisibility(View.GONE);
            } else {
                tv_dfh_count.setVisibility(View.VISIBLE);
                tv_dfh_count.setText(dfhCount);
            }
        }

        String dshCount = orderCount.getDshCount();
        if (TextUtils.isEmpty(dshCount)) {
            tv_dsh_count.setVisibility(View.GONE);
        } else {
            if (dshCount.equals("0")) {
                tv_dsh_count.setVisibility(View.GONE);
            } else {
                tv_dsh_count.setVisibility(View.VISIBLE);
                tv_dsh_count.setText(dshCount);
            }
        }

        String dpjCount = orderCount.getDpjCount();
        if (TextUtils.isEmpty(dpjCount)) {
            tv_dpj_count.setVisibility(View.GONE);
        } else {
            if (dpjCount.equals("0")) {
                tv_dpj_count.setVisibility(View.GONE);
            } else {
                tv_dpj_count.setVisibility(View.VISIBLE);
                tv_dpj_count.setText(dpjCount);
            }
        }

        String shCount = orderCount.getShCount();
        if (TextUtils.isEmpty(shCount)) {
            tv_sh_count.setVisibility(View.GONE);
        } else {
            if (shCount.equals("0")) {
                tv_sh_count.setVisibility(View.GONE);
            } else {
                tv_sh_count.setVisibility(View.VISIBLE);
                tv_sh_count.setText(shCount);
            }
        }

    }

    /**
     * Set back to 1 for a refresh and incremented otherwise, by _requestRecommendGoods.
     */
    private int pageIndex = 1;

    /**
     * 获取推荐商品列表
     */
    private void _requestRecommendGoods(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        ApiImpl.getRecommendGoods(getActivity(), false, new ApiCallBack<RespRecommendGoods>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // The footer text appears once any response has stored non-null goods data and
                // stays hidden while recommendGoods is null, including after a failed first
                // request.
                if (recommendGoods != null) {
                    tv_isfoot.setVisibility(View.VISIBLE);
                } else {
                    tv_isfoot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(RespRecommendGoods resp) {
                if (resp == null) {
                    return;
                }

                // A response whose data is null also clears recommendGoods, which hides the footer
                // in onFinish.
                recommendGoods = resp.getData();
                if (recommendGoods == null) {
                    return;
                }

                initRecommendGoods(recommendGoods.getGoodsList());
            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onUpProgress(long now, long total, float fraction, long networkSpeed) {

            }

            @Override
            public void onHandle(RespRecommendGoods resp, int code) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    /**
     * 初始化商品
     */
    private void initRecommendGoods(List<VoGoods> goodsList) {
        if (goodsList == null) {
            return;
        }

        LogUtil.e("======================================", "" + goodsList.size());

        for (int i = 0; i < goodsList.size(); i++) {
            final VoGoods vo = goodsList.get(i);
            View itemView = getLayoutInflater().inflate(R.layout.view_gv_item_goods_main, null);

            SelectableRoundedImageView iv_goods = (SelectableRoundedImageView) itemView.findViewById(R.id.iv_goods);
            // Images are loaded through ImageProcessTool here, while the header and logistics
            // images use ImageTool; both take the OSS base from ConfigPrefs plus the item's path.
            ImageProcessTool.loadRemoteImage(mContext, iv_goods, ConfigPrefs.getOssUrl(), vo.getPicUrl());

            // 商品名称
            TextView tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_name.setText(vo.getName());

            // 销量
            TextView tv_goods_sales = (TextView) itemView.findViewById(R.id.tv_goods_sales);
            // The sales value is appended directly after the label with no separator.
            tv_goods_sales.setText("销量" + vo.getSales());

            // 商品价格
            TextView tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tv_goods_price.setText(vo.getPrice());

            TextView tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            if (TextUtils.isEmpty(vo.getAdvantages())) {
                // INVISIBLE rather than GONE keeps the remark's space in the card when there is no
                // advantages text.
                tv_remark.setVisibility(View.INVISIBLE);
            } else {
                tv_remark.setVisibility(View.VISIBLE);
                tv_remark.setText(vo.getAdvantages());
            }

            LinearLayout ll_fq = (LinearLayout) itemView.findViewById(R.id.ll_fq);
            TextView tv_fq_count = (TextView) itemView.findViewById(R.id.tv_fq_count);

            // 售罄状态
            ImageView iv_sale_over = (ImageView) itemView.findViewById(R.id.iv_sale_over);
            // The sold-out mark is driven only by isSaleOver(); the card stays clickable either
            // way.
            iv_sale_over.setVisibility(vo.isSaleOver() ? View.VISIBLE : View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startGoodsDetail(vo);
                }
            });
            // 左右两列交替放置
            lls[i % 2].addView(itemView);
        }
    }

    /**
     * 跳转商品详情页
     */
    private void startGoodsDetail(VoGoods goods) {
        // Only the goods id is passed; the detail screen gets everything else on its own.
        Intent intent = new Intent(getActivity(), GoodsDeatilActivity.class);
        intent.putExtra("id", goods.getId());
        startActivity(intent);
    }


}
