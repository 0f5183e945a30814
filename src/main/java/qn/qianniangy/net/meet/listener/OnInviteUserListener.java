package qn.qianniangy.net.meet.listener;

import qn.qianniangy.net.meet.entity.VoInviteUser;

/**
 * 邀请用户 点击
 *
 */
public interface OnInviteUserListener {

    /**
     * 邀请用户 点击
     *
     * @param item 邀请用户
     */
    void onInviteUserClick(int position, VoInviteUser item);

}
