/*
 * Central table of the shop's server addresses. getBaseApi chooses between a test and a live entry
 * script, and every other constant is a relative route such as "api/order/list", with no host and
 * no leading slash. The routes group by their second segment: default for catalogue and home data,
 * order for checkout, order lists and after-sale, cart, user, star for the plan flows, and invoice
 * for invoice titles, addresses and records. Nothing here sends a request; the class only supplies
 * strings. SHOP_REFUND_SUBMIT and SHOP_REFUND hold the same route, "api/order/refund", so both
 * names reach one endpoint.
 */
package qn.qianniangy.net.shop.api;

import cn.melvalix.library.network.api.ApiConfig;
import cn.melvalix.library.network.base.AppConstants;

/**
 * Every member is static, so the class is used without an instance. The constants are public and
 * final, so code elsewhere can read them but never reassign them at runtime.
 */
public class ApiShop {

    /**
     * Returns the entry script for the current mode. ApiConfig.isDebug is read on every call
     * rather than cached, so a caller that flips the flag later gets the other base on its next
     * call.
     */
    public static String getBaseApi() {
        // A true debug flag selects the test host held in YW_API.
        if (ApiConfig.isDebug)
            return YW_API;
        // When the flag is false, control falls through to here and the live entry script is
        // returned.
        return YW_API_ONLINE;
    }

    /**
     * Test entry point: AppConstants.IP_TEST followed by the script path. The two base constants
     * differ only in their host prefix, so a change to the path must be made in both. They are
     * declared below getBaseApi but are read only inside a method, so this textual order causes no
     * forward-reference problem.
     */
    public static final String YW_API = AppConstants.IP_TEST + "/addons/zjhj_mall/core/web/index.php";
    /**
     * Live entry point, built the same way from AppConstants.IP and the same script path.
     */
    public static final String YW_API_ONLINE = AppConstants.IP + "/addons/zjhj_mall/core/web/index.php";

    // 首页最新推荐
    public static final String SHOP_GOODS_NEW = "api/msg-reminder/one-index";
    // 首页猜你喜欢
    public static final String SHOP_RECOMMEND_NEWS = "api/default/goods-recommend-new";
    // 首页-精品
    public static final String SHOP_GOODS_FEATURED = "api/default/featured-goods-list";

    // 商品列表
    public static final String GOODS_LIST = "api/default/goods-list";
    // 商品搜索
    public static final String GOODS_SEARCH = "api/default/search";
    // 商品详情
    public static final String GOODS_DETAIL = "api/default/goods";
    // 商品评论列表
    public static final String GOODS_COMMENT_LIST = "api/default/comment-list";
    // 商品评论
    public static final String GOODS_COMMENT = "api/order/comment";
    // 商品提醒
    public static final String SHOP_GOODS_REMIND = "api/default/goods-remind";
    // 检查限购商品
    public static final String SHOP_GOODS_CHECK = "api/order/check-goods";

    // 地址列表
    public static final String SHOP_ADDR_LIST = "api/user/address-list";

    // 订单预览，立即购买
    public static final String SHOP_GOODS_BUYNOW = "api/order/new-submit-preview";
    // 提交订单
    public static final String SHOP_ORDER_SUBMIT = "api/order/new-submit";

    // 订单支付
    public static final String SHOP_ORDER_PAY = "api/order/pay-data";
    // 订单支付
    public static final String SHOP_ORDER_PAY_WEI = "api/order/pay-data-wei";

    // 订单列表
    public static final String SHOP_ORDER_LIST = "api/order/list";
    // 订单详情
    public static final String SHOP_ORDER_DETAIL = "api/order/detail";
    // 订单物流
    public static final String SHOP_ORDER_EXPRESS = "api/order/express-detail";

    // 确认收货
    public static final String SHOP_ORDER_CONFIRM = "api/order/confirm";
    // 取消订单
    public static final String SHOP_ORDER_REVOKE = "api/order/revoke";

    // 扫码收款订单
    public static final String SHOP_ORDER_SON_LIST = "api/order/order-son-list";

    // 购物车添加
    public static final String SHOP_CART_ADD = "api/cart/add-cart";
    // 购物车编辑
    public static final String SHOP_CART_EDIT = "api/cart/new-cart-edit";
    // 购物车删除
    public static final String SHOP_CART_DELETE = "api/cart/delete";

    // 售后列表
    public static final String SHOP_ORDER_AFTER_LIST = "api/order/refund-list";

    // 用户街道列表
    public static final String USER_ADDR_STREETS = "api/default/area-street-list";
    // 根据订单id获取售后信息
    public static final String SHOP_REFUND_PREVIEW = "api/order/refund-preview";
    // 申请售后单
    public static final String SHOP_REFUND_SUBMIT = "api/order/refund";
    // 取消售后申请
    public static final String SHOP_REFUND_CANCEL = "api/order/cancel-apply";
    // 售后详情
    public static final String SHOP_REFUND_DETAIl = "api/order/refund-detail";

    // 退货物流
    public static final String SHOP_REFUND_EXPRESS_LOGISTICS = "api/order/refund-express";

    // 星选租赁提交退货物流
    public static final String SHOP_REFUND_SUBMIT_EXPRESS = "api/order/refund-send";
    // 星选计划退款
    public static final String SHOP_REFUND = "api/order/refund";
    // 星选买断退款记录
    public static final String SHOP_REFUND_HISTORY = "api/order/refund-log";
    // 售后原因
    public static final String SHOP_REFUND_REASON = "api/order/refund-reason";
    // 买家秀列表
    public static final String SHOP_ORDER_SHOW_LIST = "api/default/buyer-show";
    // 买家秀详情
    public static final String SHOP_ORDER_SHOW_DETAIL = "api/default/buyer-show-detail";

    // 星选计划支付
    public static final String SHOP_ORDER_STAR_PAY = "api/star/order";
    // 星选计划确认
    public static final String SHOP_ORDER_STAR_CONFIRM = "api/star/confirm";
    // 星选再签约
    public static final String SHOP_ORDER_STAR_RECONTRACT = "api/star/re-contract";
    // 星选计划买断
    public static final String SHOP_ORDER_STAR_BUYOUT = "api/star/do-buy-out";
    // 星选计划违约退款
    public static final String SHOP_ORDER_STAR_REFUND = "api/star/refund";
    // 发票类型选择列表（普票/专票）
    public static final String SHOP_INVOICE_TYPE = "api/invoice/invoice/type-new";
    // 发票相关参数config
    public static final String SHOP_INVOICE_HELP = "api/invoice/invoice/help";
    // 确认订单查询
    public static final String SHOP_INVOICE_ORDERS = "api/invoice/invoice/orders";
    // 获取订单支付受理地址
    public static final String SHOP_INVOICE_PAYMENT = "api/invoice/invoice/payment";
    // 查询订单对应发票的邮费
    public static final String SHOP_INVOICE_POSTAGE = "api/invoice/invoice/postage";
    // 查询发票支付配置列表
    public static final String SHOP_INVOICE_PAY_TYPES = "api/invoice/invoice/pay-type";
    // 开票抬头新增
    public static final String SHOP_INVOICE_HEAD_CREATE = "api/invoice/head/create";
    // 抬头列表查询
    public static final String SHOP_INVOICE_HEAD_LIST = "api/invoice/head/list";
    /// 抬头编辑
    public static final String SHOP_INVOICE_HEAD_UPDATE = "api/invoice/head/update";
    // 抬头删除
    public static final String SHOP_INVOICE_HEAD_DELETE = "api/invoice/head/delete";
    // 开票地址新增
    public static final String SHOP_INVOICE_ADDR_CREATE = "api/invoice/address/create";
    // 开票地址列表
    public static final String SHOP_INVOICE_ADDR_LIST = "api/invoice/address/list";
    // 开票地址修改
    public static final String SHOP_INVOICE_ADDR_UPDATE = "api/invoice/address/update";
    // 开票地址删除
    public static final String SHOP_INVOICE_ADDR_DELETE = "api/invoice/address/delete";
    // 订单信息提交生成开票
    public static final String SHOP_INVOICE_CREATE = "api/invoice/record/create";
    // 发票列表查看
    public static final String SHOP_INVOICE_RECORD_LIST = "api/invoice/record/list";
    // 发票列表详情-基本信息&订单列表（分页）
    public static final String SHOP_INVOICE_RECORD_DETAIL = "api/invoice/record/detail";
    // 发票已开具订单或发票详情-订单列表总数
    public static final String SHOP_INVOICE_COUNT = "api/invoice/invoice/count";

}
