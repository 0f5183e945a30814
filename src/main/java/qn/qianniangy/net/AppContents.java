package qn.qianniangy.net;

/**
 * App 配置信息
 */
public class AppContents {
    /**
     * 数量更新广播的 Action
     */
    public static final String UPDATE_CART_COUNT = "UPDATE.CART.MSG";
}
