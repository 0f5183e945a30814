/*
 * Collects the server endpoints for the user area. It holds two base addresses, one on the test
 * host and one on the live host, and relative paths for the user, address, bonus, withdrawal,
 * team, tool, bank-card, store application and identity requests. getBaseApi picks a base by
 * ApiConfig.isDebug. The constants hold only paths, and joining a path to a base is left to the
 * callers. Several names share one path, so requests sent under either name go to the same
 * endpoint.
 */
package qn.qianniangy.net.user.api;

import cn.melvalix.library.network.api.ApiConfig;
import cn.melvalix.library.network.base.AppConstants;

/**
 * Has only static members and keeps no state of its own.
 */
public class ApiUser {

    /**
     * Both bases are built from AppConstants when the class initializes and end at the index.php
     * entry; the paths below start without a slash.
     */
    public static final String YW_API = AppConstants.IP_TEST + "/addons/zjhj_mall/core/web/index.php";
    /**
     * Same entry path as the test base, under the live host from AppConstants.IP.
     */
    public static final String YW_API_ONLINE = AppConstants.IP + "/addons/zjhj_mall/core/web/index.php";


    /**
     * 地址  服务器
     */
    public static String getBaseApi() {
        // Reads the flag on each call, so if ApiConfig.isDebug changes at run time, later calls
        // follow it while the two constants stay fixed.
        return ApiConfig.isDebug ? YW_API : YW_API_ONLINE;
    }

    // 我的奖金 bonus
    public static final String BONUS_LIST = "api/ysxapp/money";

    // 反馈
    public static final String FEED_LISt = "api/feedback/index";
    // 反馈提交
    public static final String FEED_BACK_SAVE = "api/feedback/feed-save";
    /**
     * USER_SMS and USER_CANCEL_SMS are separate paths; the first goes to the user-hand-binding
     * action.
     */
    public static final String USER_SMS = "api/user/user-hand-binding";
    /**
     * Lives in the default module, like the coupon and street paths.
     */
    public static final String USER_GET_SERVICE_AGREEMENT = "api/default/get-service-agreement";
    // 用户注销获取验证码
    public static final String USER_CANCEL_SMS = "api/user/cancel-sms";
    // 用户注销
    public static final String USER_CANCEL = "api/user/user-cancel";
    // 优惠券
    public static final String USER_COUPON_LIST = "api/default/get-user-coupon";
    // 添加客户
    public static final String CUSTOMER_SAVE = "api/ysxapp/add-customer";
    // 我的客户
    public static final String CUSTOMER_LIST = "api/ysxapp/mycustomer";

    /**
     * 我的-配置
     */
    public static final String USER_ACTIONS = "api/ysxapp/module-config";

    /**
     * The address list, default, delete and edit paths all sit under api/user, while the street
     * list sits under api/default.
     */
    public static final String USER_ADDR_LIST = "api/user/address-list";

    // 新增商品
    public static final String FINANCE_GOODS = "api/third-order/submit";
    // 我两的订单 商品列表 订单详情
    public static final String FINANCE_GOODS_RECORD = "api/third-order/list";
    /**
     * Order detail path.
     */
    public static final String FINANCE_GOODS_DETAIL = "api/third-order/detail";

    /**
     * 我的绩效业绩目标
     */
    // 业绩目标信息
    public static final String USER_MODULE_TARGETINFO = "api/agent/agent/target-info";
    // 保存业绩目标
    public static final String USER_TARGETINFO_SET = "api/agent/agent/target-save";
    // 保存业绩目标
    public static final String USER_TARGETINFO_UPDATE = "api/agent/agent/target-save";
    /**
     * USER_MODULE_ACHIEVEMENT and USER_MODULE_ACHIEVEMENT_ORDER hold the same path, so the
     * constants alone do not tell the two requests apart.
     */
    public static final String USER_MODULE_ACHIEVEMENT = "api/ysxapp/achievement";
    public static final String USER_MODULE_ACHIEVEMENT_ORDER = "api/ysxapp/achievement";
    // 提现
    public static final String WITHDRAW_APPLY = "api/ysxapp/withdraw";

    /**
     * 添加收货地址或修改地址；
     */
    public static final String USER_ADDR_DEFAULT = "api/user/address-set-default";
    /**
     * Delete and set-default use their own actions next to the list.
     */
    public static final String USER_ADDR_DELETE = "api/user/address-delete";
    /**
     * Edit uses the add-save action; no separate add path is declared here.
     */
    public static final String USER_ADDR_EDIT = "api/user/add-save";
    /**
     * 获取身街道列表
     */
    public static final String USER_ADDR_STREETS = "api/default/area-street-list";

    /**
     * 用户我的信息
     */
    public static final String USER_GET_INFO = "api/user/get-user-info";

    /**
     * 修改用户资料
     */
    public static final String USER_EDIT_INFO = "api/user/edit-user";
    /**
     * 用户修改密码
     */
    public static final String USER_RESET_PWD = "api/user/reset-pwd";
    /**
     * 提现信息
     */
    public static final String USER_BOUNDS_MINE = "api/minute-profit/pt-user-profit";
    //查看下级团队级队员
    public static final String USER_MODULE_AGENT = "api/agent/agent/childrens";
    /**
     * Same path as USER_MODULE_AGENT. In the same way USER_MODULE_MINUTE_PROFIT repeats
     * USER_BOUNDS_MINE, USER_TARGETINFO_UPDATE repeats USER_TARGETINFO_SET and
     * USER_TOOL_BONUS_TRANS repeats BONUS_LIST, so changing one path of a pair leaves the other at
     * the old endpoint.
     */
    public static final String USER_BOUNDS_MINE_AGENTS = "api/agent/agent/childrens";
    //团队管理的目标绩效和实际业绩 自己管理的
    public static final String USER_MODULE_TEAM = "api/agent/agent/team";
    /**
     * 提现记录
     */
    public static final String USER_BOUNDS_MINE_RECORD = "api/z-withdraw-apply-order/zwao-info";
    /**
     * 用户提现申请
     */
    public static final String USER_BOUNDS_MINE_APPLY = "api/minute-profit/withdraw-apply";
    /**
     *培训列表
     */
    public static final String USER_MODULE_TRAIN = "api/train/index";

    /**
     * 我的业绩-业绩详情
     */
    public static final String USER_BOUNDS_MINE_ORDER_LIST = "api/z-withdraw-apply-order/order-list";
    /**
     * 分享订单
     */
    public static final String USER_MODULE_GETORDERS = "api/share/get-order";
    /**
     * 用户已经领取的订单
     */
    public static final String USER_MODULE_GETORDER_COUNT = "api/share/get-order-count";
    /**
     * 待分享已共享的订单数量
     */
    public static final String USER_MODULE_WAITORDERS_TOTAL = "api/share/wait-share-order-total";
    /**
     * 待分享列表信息
     */
    public static final String USER_MODULE_WAITORDERS = "api/share/wait-share-order";
    /**
     * 分享列表查看(树状图)
     */
    public static final String USER_TEAM_TRANSFOR = "api/share/share-down-index";
    /**
     * 分享列表查看(树状图)
     */
    public static final String USER_TEAM_TRANSFOR_DETAIL = "api/share/share-one-down-index";

    /**
     * 我的绩效-返回对应贡献的返回百分比
     */
    public static final String USER_MODULE_MINUTE_PROFIT = "api/minute-profit/pt-user-profit";
    //服务商信息
    public static final String USER_TOOL_SERVICE_INFO = "api/agent/agent/up-service";

    /**
     * 工具列表
     */
    public static final String USER_TOOL_LIST = "api/tool/tool-list";
    /**
     * 工具分类列表
     */
    public static final String USER_TOOL_TYPE_LIST = "api/tool/tool-type-list";

    /**
     * 用户申请分拥列表
     */
    public static final String USER_TOOL_BONUS_TOTAL = "api/ysxapp/mymoney";
    /**
     * 提交奖金分拥
     */
    public static final String USER_TOOL_BONUS_TRANS = "api/ysxapp/money";
    /**
     * 奖金分拥详情
     */
    public static final String USER_TOOL_BONUS_TRANS_DETAIL = "api/ysxapp/cash-detail";

    /**
     * 团队管理的提现信息
     */
    public static final String USER_BOUNDS_TEAM = "api/minute-profit/team-withdraw-apply-total";
    /**
     * 提现申请
     */
    public static final String USER_BOUNDS_TEAM_APPLY = "api/minute-profit/team-withdraw-apply";
    /**
     * 查询用户所属的超级服务商
     */
    public static final String USER_SUPPLIER_INFO = "api/supplier-apply/read";
    /**
     * 供应商申请提交
     */
    public static final String USER_SUPPLIER_SAVE = "api/supplier-apply/save";

    /**
     * 用户开户
     */
    public static final String USER_BANK_OPEN_ACCOUNT = "api/ls_pay/ls-pay/open-account";
    /**
     * 用户绑定的银行卡
     */
    public static final String USER_BANK_MINE = "api/ls_pay/ls-pay/user-bank";
    /**
     * 选择的银行返回唯一标识和描述
     */
    public static final String USER_BANK_SELECT_LIST = "api/ls_pay/ls-pay/bank-code";
    /**
     * 解绑银行卡
     */
    public static final String USER_BANK_DELETE = "api/ls_pay/ls-pay/del-bank";
    /**
     * 绑定银行卡
     */
    public static final String USER_BANK_BIND = "api/ls_pay/ls-pay/bind-bank";
    /**
     * 根据银行卡号获取银行信息
     */
    public static final String USER_BANK_MATCH = "api/ls_pay/ls-pay/bank-info";


    /**
     * 创店申请列表
     */
    public static final String USER_STORE_APPLY_LIST = "api/store-apply/store-apply-list";
    /**
     * 检测创店申请
     */
    public static final String USER_STORE_APPLY_CHECK = "api/store-apply/store-apply-check";
    /**
     * 创店申请提交
     */
    public static final String STORE_APPLY_SUBMIT = "api/store-apply/sumbit-store";
    /**
     * 创店申请获取用户信息
     */
    public static final String STORE_APPLY_USERINFO = "api/store-apply/userinfo";

    /**
     * 用户上传身份信息
     */
    public static final String USER_UPLOAD_IDENTITY = "api/user/ability-save";
    /**
     * 用户上传身份信息详情
     */
    public static final String USER_UPLOAD_IDENTITY_INFO = "api/user/ability-detail";
}
