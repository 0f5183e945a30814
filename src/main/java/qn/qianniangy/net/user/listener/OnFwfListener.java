/*
 * Callbacks for share-order rows: one opens an order's detail by position, the other receives a
 * list of VoShareOrderUser entries with no position.
 */
package qn.qianniangy.net.user.listener;

import java.util.List;

import qn.qianniangy.net.user.entity.VoShareOrder;
import qn.qianniangy.net.user.entity.VoShareOrderUser;

public interface OnFwfListener {
    void onFwfOrderDetail(int position, VoShareOrder vo);
    void onFwfUsersDetail(List<VoShareOrderUser> users);
}
