/*
 * Callbacks for a supplier product row, to open it or delete it, each with its position and item.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoSupplierProduct;

public interface OnSupplierProductListener {
    public void onProductClick(int position,VoSupplierProduct vo);
    public void onProductDelete(int position,VoSupplierProduct vo);
}
