/*
 * Callbacks for a search screen: a tapped result goods row, or a tapped history keyword, each with
 * its position.
 */
package qn.qianniangy.net.shop.listener;

import cn.melvalix.library.db.Goods;
import cn.melvalix.library.db.Search;

public interface OnGoodsSearchListener {

    // 点击搜索商品结果列表中的某个商品
    void onGoodsSearchDetail(int position, Goods goods);

    // 点击某个历史关键字
    void onSearchHistory(int position, Search searchKey);
}
