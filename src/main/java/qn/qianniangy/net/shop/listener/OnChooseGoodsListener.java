/*
 * Callback that hands over a chosen order goods item and its position.
 */
package qn.qianniangy.net.shop.listener;

import qn.qianniangy.net.shop.entity.VoOrderGoods;

public interface OnChooseGoodsListener {

    void onChooseGoods(int position, VoOrderGoods goods);
}
