/*
 * Binds invited users to rows with a remote avatar, username, labelled mobile number and an
 * optional identity line, and forwards row taps to an optional OnInviteUserListener. The avatar is
 * loaded through ImageTool from the user's head image path and the base URL returned by
 * ConfigPrefs.getOssUrl. The identity line appears only when the user has info set and carries an
 * invite-user setting; it is hidden otherwise.
 */
package qn.qianniangy.net.meet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.meet.entity.VoInviteUser;
import qn.qianniangy.net.meet.listener.OnInviteUserListener;

/**
 * @describe 邀请人员
 */

public class MeetInviteUserAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoInviteUser> dataList;
    private OnInviteUserListener mListener;

    public MeetInviteUserAdapter(Context mContext, List<VoInviteUser> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setListener(OnInviteUserListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Replaces the list reference and redraws; getCount reads its size, so the list must be
     * non-null.
     */
    public void setData(List<VoInviteUser> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_invite_user, null);
            viewHolder.iv_avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            viewHolder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            viewHolder.tv_identity = (TextView) convertView.findViewById(R.id.tv_identity);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final VoInviteUser vo = dataList.get(position);
        // The avatar is requested on every bind, so a reused row view is pointed at this user's
        // image.
        ImageTool.loadRemoteImage(mContext, viewHolder.iv_avatar, ConfigPrefs.getOssUrl(), vo.getHeadimg());
        viewHolder.tv_username.setText(vo.getUsername());
        viewHolder.tv_mobile.setText("联系方式：" + vo.getMobile());
        // Both branches that hide the identity line matter for reused rows: without setting GONE,
        // a row last bound to a user with an identity would keep showing that user's text.
        if (vo.isSetInfo()) {//设置身份信息
            if (vo.getInviteUserSet() != null) {
                viewHolder.tv_identity.setVisibility(View.VISIBLE);
                viewHolder.tv_identity.setText("身份：" + vo.getInviteUserSet().getIdentity());
            } else {
                viewHolder.tv_identity.setVisibility(View.GONE);
            }
        } else {//不设置
            viewHolder.tv_identity.setVisibility(View.GONE);
        }

        // The listener is set again on each bind so the callback carries this row's position and
        // user.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onInviteUserClick(position, vo);
                }
            }
        });

        return convertView;
    }

    static final class ViewHolder {
        CircleImageView iv_avatar;
        TextView tv_username;
        TextView tv_mobile;
        TextView tv_identity;
    }
}
