/*
 * Callback fired with the tapped VoHotGoods item and its position.
 */
package qn.qianniangy.net.index.listener;

import cn.melvalix.library.network.entity.VoHotGoods;

/**
 * 商品点击
 */
public interface OnGoodsListener {

    void onGoodsClick(int position, VoHotGoods data);

}
