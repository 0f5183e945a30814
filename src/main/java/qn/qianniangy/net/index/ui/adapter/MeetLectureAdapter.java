/*
 * Binds a list of lecturer relations to grid cells, each showing the relation's lecturer avatar,
 * name and role. The caller supplies the list at construction and may swap it through setData,
 * which asks the attached view to redraw. getView reuses a cell's ViewHolder from the view tag,
 * and it skips reloading the avatar when the cell already shows the same cover url.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoMeetLecture;
import qn.qianniangy.net.index.entity.VoMeetLectureRelation;

public class MeetLectureAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned by the caller and read on every getCount and getView call; it must be non-null,
     * because getCount calls size on it.
     */
    private List<VoMeetLectureRelation> dataList;

    public MeetLectureAdapter(Context context, List<VoMeetLectureRelation> list) {
        this.mContext = context;
        this.dataList = list;
    }

    public void setData(List<VoMeetLectureRelation> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as the item, not the relation, so callers have to read the
        // data from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated once for each new cell; the ViewHolder kept in the tag saves the
            // findViewById lookups when the cell is recycled.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_gv_item_meeting_person, null);
            holder.iv_avatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A relation with no lecturer clears the recycled cell.
        VoMeetLecture lecture = dataList.get(position).getMeetLecturer();
        if (lecture == null) {
            holder.tv_name.setText("");
            holder.tv_desc.setText("");
            holder.iv_avatar.setImageDrawable(null);
            // Clearing the tag means that the next lecturer bound here never matches a stale key,
            // so that lecturer's avatar is always loaded.
            holder.iv_avatar.setTag(null);
        }
        if (lecture != null) {
            holder.tv_name.setText(lecture.getName());
            holder.tv_desc.setText(lecture.getRole());

            // The avatar is reloaded whenever the cell is bound to a different cover url; the tag
            // holds the url last loaded into this view.
            String coverKey = String.valueOf(lecture.getCoverUrl());
            if (!coverKey.equals(holder.iv_avatar.getTag())) {
                ImageProcessTool.loadRemoteImage(mContext, holder.iv_avatar, ConfigPrefs.getOssUrl(), lecture.getCoverUrl());
                holder.iv_avatar.setTag(coverKey);
            }
        }
        return view;
    }

    final static class ViewHolder {
        CircleImageView iv_avatar;
        TextView tv_name;
        TextView tv_desc;
    }
}
