/*
 * Callback asking for the detail of the bonus record at a position.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoBonusMineRecord;

public interface OnBonusRecord {
    void onBonusRecordDetail(int position, VoBonusMineRecord vo);
}
