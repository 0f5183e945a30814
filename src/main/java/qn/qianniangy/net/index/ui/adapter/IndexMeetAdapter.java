/*
 * Renders meeting rows with an icon, name, date and sign-up figure, plus a horizontal strip of
 * lecturer cards built on the fly from each meeting's lecture list. A row is inflated once and its
 * views cached in a ViewHolder tag. Every bind rewrites the fields and, when lecturers exist,
 * rebuilds the strip from scratch. Tapping a lecturer card starts MeetLecturerActivity with that
 * lecturer's id, while tapping elsewhere on the row goes to the OnMeetListener registered through
 * setLitener. setData replaces the list reference and triggers a rebind.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.content.Intent;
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

public class IndexMeetAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoMeet> dataList;
    private OnMeetListener mListener;

    public IndexMeetAdapter(Context context, List<VoMeet> dataList){
        mContext = context;
        this.dataList = dataList;
    }

    /**
     * Must be set before any row is tapped, because the row click calls the listener without a
     * null check.
     */
    public void setLitener(OnMeetListener listener){
        mListener = listener;
    }

    public void setData(List<VoMeet> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Declared final so the row click handler can capture it.
        final VoMeet vo = dataList.get(i);
        ViewHolder holder = null;
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_lv_item_meeting, null);
            holder.tv_meeting_info = view.findViewById(R.id.tv_meeting_info);
            holder.iv_meettype = view.findViewById(R.id.iv_meettype);
            holder.tv_meeting_title = view.findViewById(R.id.tv_meeting_title);
            holder.tv_meeting_time = view.findViewById(R.id.tv_meeting_time);
            holder.tv_meeting_bao = view.findViewById(R.id.tv_meeting_bao);
            holder.hlv_person = view.findViewById(R.id.hlv_person);
            holder.tv_time_tip = view.findViewById(R.id.tv_time_tip);
            holder.ll_time = view.findViewById(R.id.ll_time);
            holder.tv_days = view.findViewById(R.id.tv_days);
            holder.tv_hh = view.findViewById(R.id.tv_hh);
            holder.tv_mm = view.findViewById(R.id.tv_mm);
            holder.tv_ss = view.findViewById(R.id.tv_ss);
            holder.ll_persons = view.findViewById(R.id.ll_persons);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        ImageTool.loadRemoteImage(mContext, holder.iv_meettype, ConfigPrefs.getOssUrl(), vo.getIcon());
        holder.tv_meeting_title.setText(vo.getName());
        // A meeting with no type shows an empty time instead of failing on the nested date.
        holder.tv_meeting_time.setText(vo.getMeetType() == null ? "" : vo.getMeetType().getOnDate());
        holder.tv_meeting_bao.setText(vo.getBaomingCount());

        // The strip is shown only if the relations object is non-null and getMeetLectureList
        // returns at least one entry; in every other case it is hidden.
        if (vo.getMeetLecturerRelations() != null) {
            List<VoMeetLectureRelation> lectureList = vo.getMeetLectureList();
            if(lectureList != null && lectureList.size() > 0){
                holder.hlv_person.setVisibility(View.VISIBLE);
                // A recycled row still holds the previous meeting's cards, so they are cleared
                // before new ones are added; without this, each rebind would append another set.
                holder.ll_persons.removeAllViews();
                for(VoMeetLectureRelation vmlr : lectureList){
                    final VoMeetLecture vml = vmlr.getMeetLecturer();
                    // Relations without a lecturer are skipped, so three relations with one null
                    // lecturer yield two cards.
                    if(vml != null){
                        // Each card is inflated per bind and has no recycling of its own, so a
                        // meeting with N lecturers creates N new views every time its row is
                        // shown.
                        View lectureView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_gv_item_meeting_person,null);
                        CircleImageView iv_avatar = lectureView.findViewById(R.id.iv_avatar);
                        TextView tv_name = lectureView.findViewById(R.id.tv_name);
                        TextView tv_desc = lectureView.findViewById(R.id.tv_desc);
                        ImageTool.loadRemoteImage(mContext, iv_avatar, ConfigPrefs.getOssUrl(), vml.getCoverUrl());
                        tv_name.setText(vml.getName());
                        tv_desc.setText(vml.getRole());
                        lectureView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the lecturer screen directly from the adapter's context
                                // and passes the lecturer's id under the key "id".
                                Intent intent = new Intent(mContext, MeetLecturerActivity.class);
                                intent.putExtra("id",vml.getId());
                                mContext.startActivity(intent);
                            }
                        });
                        holder.ll_persons.addView(lectureView);
                    }
                }
            }else{
                // With an empty list, the old cards stay in ll_persons but are hidden along with
                // the strip; they are cleared on the next bind that has lecturers.
                holder.hlv_person.setVisibility(View.GONE);
            }
        }else{
            holder.hlv_person.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onMeetClick(i,vo);
            }
        });

        return view;
    }

    static final class ViewHolder{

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
