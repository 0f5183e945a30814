/*
 * Fills a list of meetings, where each row shows an icon, a name, a date, a sign-up count, a
 * horizontal strip of lecturer cards and a countdown area. Meetings that report isTimeDown use a
 * separate top layout, and getViewTypeCount and getItemViewType declare these two kinds so that
 * recycled views match their items. getView rebuilds the lecturer strip on every bind, splits the
 * meeting's time string into day, hour, minute and second fields, and picks a red or gray style. A
 * row tap goes to the OnMeetListener set through setLitener, while a lecturer card tap opens
 * MeetLecturerActivity with that lecturer's id.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoMeet;
import qn.qianniangy.net.index.entity.VoMeetLecture;
import qn.qianniangy.net.index.entity.VoMeetLectureRelation;
import qn.qianniangy.net.index.listener.OnMeetListener;
import qn.qianniangy.net.meet.ui.MeetLecturerActivity;

public class MeetListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Set through setLitener. The row click in getView calls it without a null check, so it has to
     * be set before any row is tapped.
     */
    private OnMeetListener mListener;
    private List<VoMeet> dataList;

    public MeetListAdapter(Context context, List<VoMeet> list) {
        this.mContext = context;
        this.dataList = list;
    }

    public void setLitener(OnMeetListener listener) {
        this.mListener = listener;
    }

    public void setData(List<VoMeet> list) {
        this.dataList = list;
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
    public int getViewTypeCount() {
        // Two view types, matching the 0 and 1 that getItemViewType returns; the list keeps a
        // separate recycle pool for each.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).isTimeDown() ? 1 : 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        final VoMeet vo = dataList.get(position);
        if (view == null) {
            holder = new ViewHolder();
            // The layout is chosen from isTimeDown, as getItemViewType is, so a recycled view
            // always comes from an item of the same layout.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(vo.isTimeDown() ? R.layout.view_lv_item_meeting_top : R.layout.view_lv_item_meeting, null);
            holder.tv_meeting_info = (TextView) view.findViewById(R.id.tv_meeting_info);
            holder.iv_meettype = (ImageView) view.findViewById(R.id.iv_meettype);
            holder.tv_meeting_title = (TextView) view.findViewById(R.id.tv_meeting_title);
            holder.tv_meeting_time = (TextView) view.findViewById(R.id.tv_meeting_time);
            holder.tv_meeting_bao = (TextView) view.findViewById(R.id.tv_meeting_bao);
            holder.hlv_person = (HorizontalScrollView) view.findViewById(R.id.hlv_person);
            holder.tv_time_tip = (TextView) view.findViewById(R.id.tv_time_tip);
            holder.ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
            holder.tv_days = (TextView) view.findViewById(R.id.tv_days);
            holder.tv_hh = (TextView) view.findViewById(R.id.tv_hh);
            holder.tv_mm = (TextView) view.findViewById(R.id.tv_mm);
            holder.tv_ss = (TextView) view.findViewById(R.id.tv_ss);
            holder.ll_persons = (LinearLayout) view.findViewById(R.id.ll_persons);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ImageTool.loadRemoteImage(mContext, holder.iv_meettype, ConfigPrefs.getOssUrl(), vo.getIcon());
        holder.tv_meeting_title.setText(vo.getName());
        // An absent meet type writes an empty date, so the row does not keep the previous item's
        // date.
        holder.tv_meeting_time.setText(vo.getMeetType() == null ? "" : vo.getMeetType().getOnDate());
        holder.tv_meeting_bao.setText(vo.getBaomingCount());
        // The strip is shown only when the relations value is non-null and the lecture list has at
        // least one entry. Otherwise it is hidden, and its old cards stay in ll_persons until a
        // later shown bind clears them.
        if (vo.getMeetLecturerRelations() != null) {
            final List<VoMeetLectureRelation> list = vo.getMeetLectureList();
            if (list != null && list.size() > 0) {
                holder.hlv_person.setVisibility(View.VISIBLE);
                // Removes cards left by an earlier bind of this recycled row, so lecturers are not
                // appended twice.
                holder.ll_persons.removeAllViews();
                for (final VoMeetLectureRelation relation : list) {
                    final VoMeetLecture lecture = relation.getMeetLecturer();
                    // A relation without a lecturer adds no card. The strip can therefore hold
                    // fewer cards than the list has entries, and it stays visible but empty if
                    // none of the entries has a lecturer.
                    if (lecture != null) {
                        // Each card is a fresh inflation of the same cell layout that
                        // MeetLectureAdapter uses; cards are built anew on every bind and are not
                        // recycled.
                        View view_item = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_gv_item_meeting_person, null);
                        CircleImageView iv_avatar = (CircleImageView) view_item.findViewById(R.id.iv_avatar);
                        TextView tv_name = (TextView) view_item.findViewById(R.id.tv_name);
                        TextView tv_desc = (TextView) view_item.findViewById(R.id.tv_desc);
                        ImageTool.loadRemoteImage(mContext, iv_avatar, ConfigPrefs.getOssUrl(), lecture.getCoverUrl());
                        tv_name.setText(lecture.getName());
                        tv_desc.setText(lecture.getRole());
                        view_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, MeetLecturerActivity.class);
                                // Each card captures its own lecturer, so a tap opens that
                                // lecturer's page with the id under the extra key "id".
                                intent.putExtra("id", lecture.getId());
                                mContext.startActivity(intent);
                            }
                        });
                        holder.ll_persons.addView(view_item);
                    }
                }
            } else {
                holder.hlv_person.setVisibility(View.GONE);
            }
        } else {
            holder.hlv_person.setVisibility(View.GONE);
        }
        // Only a pre-start meeting with a non-empty time string shows the countdown. Both other
        // cases reset the fields the same way, hide ll_time and use the gray style.
        if (vo.isPre()) {
            String str = vo.getMeetTimeStr();
            if (!TextUtils.isEmpty(str)) {
                // The string must hold a day token, a space and an hh:mm:ss part. For "D
                // 05:12:40", tv_days gets "D" and the hour, minute and second fields get 05, 12
                // and 40.
                String[] arr = str.split(" ");
                String days = arr[0];
                String timestr = arr[1];
                String[] timearr = timestr.split(":");
                // A zero-day countdown hides the day field and uses the red style; other
                // pre-start rows use the gray style.
                if (days.equals("0\u5929")) {
                    holder.tv_days.setVisibility(View.GONE);
                    holder.tv_days.setText(days);
                    holder.tv_hh.setText(timearr[0]);
                    holder.tv_mm.setText(timearr[1]);
                    holder.tv_ss.setText(timearr[2]);
                    holder.tv_meeting_info.setBackgroundResource(R.drawable.bg_meet_detail_btn_red);
                    holder.tv_meeting_info.setTextColor(Color.parseColor("#FE0402"));
                } else {
                    // Visibility is set in both branches, because a recycled row may still carry
                    // GONE from an earlier zero-day bind.
                    holder.tv_days.setVisibility(View.VISIBLE);
                    holder.tv_days.setText(days);
                    holder.tv_hh.setText(timearr[0]);
                    holder.tv_mm.setText(timearr[1]);
                    holder.tv_ss.setText(timearr[2]);
                    holder.tv_meeting_info.setBackgroundResource(R.drawable.bg_meet_detail_btn_gray);
                    holder.tv_meeting_info.setTextColor(Color.parseColor("#B6B6B6"));
                }
                holder.ll_time.setVisibility(View.VISIBLE);
                holder.tv_time_tip.setText("倒计时");
            } else {
                // Writes zeros into the countdown fields so that a recycled row holds no stale
                // time, even though ll_time is hidden.
                holder.tv_days.setText("");
                holder.tv_hh.setText("00");
                holder.tv_mm.setText("00");
                holder.tv_ss.setText("00");
                holder.ll_time.setVisibility(View.GONE);
                holder.tv_time_tip.setText("会议已开始");
                holder.tv_meeting_info.setBackgroundResource(R.drawable.bg_meet_detail_btn_gray);
                holder.tv_meeting_info.setTextColor(Color.parseColor("#B6B6B6"));
            }
        } else {
            // Same reset as for an empty time string. tv_days keeps whatever visibility the last
            // bind left, which does not show while ll_time is gone.
            holder.tv_days.setText("");
            holder.tv_hh.setText("00");
            holder.tv_mm.setText("00");
            holder.tv_ss.setText("00");
            holder.ll_time.setVisibility(View.GONE);
            holder.tv_time_tip.setText("会议已开始");
            holder.tv_meeting_info.setBackgroundResource(R.drawable.bg_meet_detail_btn_gray);
            holder.tv_meeting_info.setTextColor(Color.parseColor("#B6B6B6"));
        }

        // The listener is replaced on each bind, so a recycled row reports its current position
        // and meeting rather than the ones it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onMeetClick(position, vo);
            }
        });
        return view;
    }

    /**
     * Caches the views of either layout. Both layouts are searched with the same ids, so each
     * layout needs every one of them for the setters in getView to work.
     */
    final static class ViewHolder {
        TextView tv_meeting_info;
        ImageView iv_meettype;
        TextView tv_meeting_title;
        TextView tv_meeting_time;
        TextView tv_meeting_bao;
        HorizontalScrollView hlv_person;
        TextView tv_time_tip;
        LinearLayout ll_time;
        TextView tv_days;
        TextView tv_hh;
        TextView tv_mm;
        TextView tv_ss;
        LinearLayout ll_persons;
    }
}
