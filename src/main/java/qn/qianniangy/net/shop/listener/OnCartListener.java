/*
 * Callbacks a cart item raises to sync its selection, lower or raise its quantity, or open a
 * quantity input, each with its position.
 */
package qn.qianniangy.net.shop.listener;

import cn.melvalix.library.network.entity.VoCart;

public interface OnCartListener {

    // 初始化购物车的商品选中状态
    void onUpdateState(int position, VoCart cart);

    // 减购物车数量
    void onJianNum(int position, VoCart cart);

    // 显示数量输入框
    void onShowDialogNum(int position, VoCart cart);

    // 添加购物车数量
    void onJiaNum(int position, VoCart cart);
}
