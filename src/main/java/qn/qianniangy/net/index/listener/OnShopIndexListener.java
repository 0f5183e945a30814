/*
 * Shop-category callbacks, with separate methods for VoShopCate1 and VoShopCate2 taps, each with
 * its position.
 */
package qn.qianniangy.net.index.listener;

import qn.qianniangy.net.index.entity.VoShopCate1;
import qn.qianniangy.net.index.entity.VoShopCate2;

/**
 * 分类点击
 */
public interface OnShopIndexListener {

    void onCate1Click(int position, VoShopCate1 data);

    void onCate2Click(int position, VoShopCate2 data);

}
